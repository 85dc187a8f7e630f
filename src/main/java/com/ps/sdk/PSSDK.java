/*
 * Public entry point of the SDK. init checks the Activity, the product id and that the analytics
 * library responds, then stores the context, product id and gamer id in GlobalData, where request
 * code such as BusinessRequest reads them to build URLs. The other four methods log a missing
 * callback, check only what they need, and hand the work to AccessPrivacyInfoRequest, so init
 * should run before them.
 */
package com.ps.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.ps.sdk.base.utils.CpLog;
import com.ps.sdk.callback.LoadPrivacyDialogCallBack;
import com.ps.sdk.callback.PrivacyDataCallBack;
import com.ps.sdk.callback.PrivacyInfoStatusCallBack;
import com.ps.sdk.callback.PrivacySendCallBack;
import com.ps.sdk.privacy.AccessPrivacyInfoRequest;
import com.ps.sdk.privacy.PrivacyManager;
import com.ps.sdk.userdata.AlyTokenHelper;
import com.ps.sdk.userdata.GlobalData;

/**
 * pssdk收集隐私信息主类
 *
 */
public class PSSDK {
    /**
     * 初始化pssdk
     * @param context
     * @param pdtId 产品id
     * @param gamerId 玩家标识,可以为空
     */
    public static void init(final Activity context, final String pdtId, final String gamerId){

        // Each failed check logs and returns before GlobalData is written, so any values cached by
        // an earlier init stay as they were.
        if(context ==null){
            CpLog.e("context is null or context is not an Activity ");
            return;
        }

        if(TextUtils.isEmpty(pdtId)){
            CpLog.e("pdtid is null");
            return;
        }

        // isExistAlyLib does more than check: it caches the analytics user id, or registers a
        // listener for it, as a side effect.
        if(!AlyTokenHelper.isExistAlyLib()){
            CpLog.e("missed alynasis SDK, can't call requestPrivacyData.");
            return;
        }
        GlobalData.cacheContext(context);
        GlobalData.setProductId(pdtId);
        // A null or empty gamer id is stored as an empty string, so URLs that append it end with a
        // trailing slash.
        GlobalData.setGamerId(TextUtils.isEmpty(gamerId)?"":gamerId);
    }

    /**
     * 从服务器请求数据
     * @param callBack
     */
    public static void requestPrivacyData(PrivacyDataCallBack callBack){
        // A null callback is only logged; the request is still forwarded.
        if(callBack == null){
            CpLog.e("no callback in requestPrivacyData");
        }

        AccessPrivacyInfoRequest.getConfigFromServer(callBack);
    }

    /**
     * 从服务器请求对话框内容
     * @param callback
     */
    public static void loadPrivacyDialog(LoadPrivacyDialogCallBack callback){
        if(callback == null){
            CpLog.e("no callback in showPrivacyDialog");
        }
        AccessPrivacyInfoRequest.loadDialogDataFromServer(callback);
    }

    /**
     * 弹出权限对话框
     * @param callback
     */
    public static void showPrivacyDialog(PrivacyInfoStatusCallBack callback){
        if(callback ==null){
            CpLog.e("no callback in showPrivacyDialog");
        }

        AccessPrivacyInfoRequest.showDialog(callback);
    }

    /**
     *更新用户操作状态到服务器
     * @param privacyName
     * @param status
     * @param callBack
     */
    public static void updateAccessPrivacyInfoStatus(String privacyName, PrivacyManager.PrivacyInfoStatusEnum status, PrivacySendCallBack callBack){
        if(callBack == null){
            CpLog.e("no callback in updateAccessPrivacyInfoStatus");
        }

        // Unlike a missing callback, an empty or null name stops the call here.
        if(TextUtils.isEmpty(privacyName)){
            CpLog.e("no privacyName in saveConfigToServer");
            return ;
        }
        AccessPrivacyInfoRequest.saveConfigToServer(privacyName, status, callBack);
    }
}
