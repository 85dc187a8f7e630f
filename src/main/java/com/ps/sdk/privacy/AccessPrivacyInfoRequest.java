/*
 * Starts the three privacy requests and shows the loaded dialog. Each server call first runs
 * AlyTokenHelper.freshParameters and then hands the work to BusinessRequest, which reports to the
 * given callback. showDialog makes no request. It displays the dialog content stored in
 * GlobalData, on the Activity cached there, so a load must have succeeded before it.
 */
package com.ps.sdk.privacy;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ps.sdk.base.utils.CpLog;
import com.ps.sdk.business.BusinessRequest;
import com.ps.sdk.callback.LoadPrivacyDialogCallBack;
import com.ps.sdk.callback.PrivacyDataCallBack;
import com.ps.sdk.callback.PrivacyInfoStatusCallBack;
import com.ps.sdk.callback.PrivacySendCallBack;
import com.ps.sdk.entity.PrivacyDialogEntity;
import com.ps.sdk.userdata.AlyTokenHelper;
import com.ps.sdk.userdata.GlobalData;

/**
 * PSSDK的请求入口，每次请求前刷新aly的标识
 */
public class AccessPrivacyInfoRequest {

    public static void getConfigFromServer(PrivacyDataCallBack callBack){
        AlyTokenHelper.freshParameters();
        BusinessRequest.getPrivacyData(callBack);
    }

    public static void loadDialogDataFromServer(LoadPrivacyDialogCallBack callback){
        AlyTokenHelper.freshParameters();
        BusinessRequest.getPrivacyDialogData(callback);
    }

    public static void saveConfigToServer(String privacyName, PrivacyManager.PrivacyInfoStatusEnum status, PrivacySendCallBack callBack){
        AlyTokenHelper.freshParameters();
        // Only ACCEPT sends true; REFUSE or a null status sends false.
        BusinessRequest.savePrivacyResult2Server(privacyName, status == PrivacyManager.PrivacyInfoStatusEnum.ACCEPT, callBack);
    }

    /**
     * 在缓存的Activity上弹出已加载的隐私对话框
     */
    public static void showDialog(final PrivacyInfoStatusCallBack callback){
        final PrivacyDialogEntity entity = GlobalData.getDialogEntity();
        // Without a loaded dialog, only an error is logged and the callback is never called.
        if(entity == null){
            CpLog.e("no privacy dialog loaded, call loadPrivacyDialog first");
            return;
        }
        // One listener serves both buttons: BUTTON_POSITIVE maps to ACCEPT, and any other button
        // maps to REFUSE.
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            if(callback != null){
                callback.onResult(entity.getPrivacyName(), which == DialogInterface.BUTTON_POSITIVE
                        ? PrivacyManager.PrivacyInfoStatusEnum.ACCEPT : PrivacyManager.PrivacyInfoStatusEnum.REFUSE);
            }
        };
        new AlertDialog.Builder(GlobalData.getContext())
                .setTitle(entity.getTitle())
                .setMessage(entity.getContent())
                .setCancelable(false)
                .setPositiveButton("Accept", listener)
                .setNegativeButton("Refuse", listener)
                .show();
    }
}
