/*
 * Sends the three server calls for privacy data, dialog content and the user's choice, each
 * building its URL from CSERVICE_API, the product id, the analytics user id and, for two of them,
 * the gamer id. Responses are JSON envelopes that count as success only when "status" is 200 and
 * "message" is "ok"; anything else, a parse error or a transport failure ends in onFail. The
 * static timestamps are shared by all callers, and the class-level synchronized on each method
 * keeps the check-and-set of a throttle atomic. getPrivacyDialogData also stores the parsed dialog
 * in GlobalData.
 */
package com.ps.sdk.business;

import android.content.Context;

import com.aly.sdk.ALYAnalysis;
import com.ps.sdk.BuildConfig;
import com.ps.sdk.base.PSSDKErrors;
import com.ps.sdk.base.utils.LogUtils;
import com.ps.sdk.callback.LoadPrivacyDialogCallBack;
import com.ps.sdk.callback.PrivacyDataCallBack;
import com.ps.sdk.callback.PrivacySendCallBack;
import com.ps.sdk.entity.PrivacyData;
import com.ps.sdk.entity.PrivacyDialogEntity;
import com.ps.sdk.entity.PrivacyResultData;
import com.ps.sdk.request.HttpCallback;
import com.ps.sdk.request.HttpRequest;
import com.ps.sdk.userdata.GlobalData;

import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取隐私信息详情的请求处理类
 */

public class BusinessRequest {


    /**
     * 记录上次调用getPrivacyData方法的时间，用于限频控制
     */
    private static AtomicLong getUserPrivacyDataCalledLastTime = new AtomicLong(0);
    /**
     * 记录上次调用savePrivacyResult2Server方法的时间，用于限频控制
     */
    private static AtomicLong updateUserResultCalledLastTime = new AtomicLong(0);
    /**
     * 记录上次发送到服务器的隐私名称，不同名称的结果不限频
     */
    private static String updateUserResultLastPrivacyName;
    /**
     * 记录上次调用getPrivacyDialogData方法的时间，用于限频控制
     */
    private static AtomicLong getPrivacyDialogCalledLastTime = new AtomicLong(0);

    /**
     * 30 * 1000 = 30000 ms. Each throttled method accepts at most one call per 30 seconds and
     * keeps its own timestamp; savePrivacyResult2Server only throttles a repeat of the last name.
     */
    private static int defaultTimeInterval = 30 * 1000;

    /**
     * 从服务器获取隐私数据
     * @param callback
     */
    public static synchronized void getPrivacyData(PrivacyDataCallBack callback){
        String gamerId = GlobalData.getGamerId();

        // A zero timestamp means no earlier call, so the first call always passes and only records
        // its time.
        if(getUserPrivacyDataCalledLastTime.get() == 0){
            getUserPrivacyDataCalledLastTime.set(System.currentTimeMillis());
        }else{
            long timeSpan = System.currentTimeMillis() - getUserPrivacyDataCalledLastTime.get();
            // A throttled call returns without invoking the callback. Example: first call at
            // t=1000 ms, next at t=20000 gives 19000 < 30000 and is dropped; one at t=40000 gives
            // 39000 and passes, resetting the timestamp.
            if(timeSpan < defaultTimeInterval){
                return ;
            }
            getUserPrivacyDataCalledLastTime.set(System.currentTimeMillis());
        }

        // Example: product "p1", user "u1" and an empty gamer id give CSERVICE_API + "p1/u1/".
        String url = BuildConfig.CSERVICE_API +GlobalData.getProductId()  + "/"+ ALYAnalysis.getUserId() +"/" + gamerId;

        LogUtils.i("getPrivacyData url is " + url);

        HttpRequest.requestHttpByGet(url, null, new HttpCallback<String>() {
            @Override
            public void onResponseSuccess(String result) {
                LogUtils.i("getPrivacyData result is " + result);

                try{
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    // getInt and getString throw when a key is missing, which lands in the catch
                    // below and reports the exception message.
                    String msg  = jsonObject.getString("message");

                    boolean isSuccess = msg.equals("ok");

                    PrivacyData privacyData = new PrivacyData();
                    // The body is parsed before the status check, so a malformed payload fails
                    // through the catch even when the status is 200.
                    privacyData.parseData(result);

                    if(status == 200 && isSuccess){
                        callback.onSuccess(privacyData.getSource(),privacyData.isIgnore(),privacyData.getType(),privacyData.isStatus());
                    }else{
                        callback.onFail(msg + " code " +status);
                    }
                }catch (Throwable e){
                    LogUtils.w("getPrivacyData has error :" + e.getMessage(),e);
                    callback.onFail(e.getMessage());
                }
            }

            @Override
            public void onResponseFail(Throwable e, int status) {
                // The failure text joins the exception message with the message that PSSDKErrors
                // maps from the status code.
                callback.onFail(e.getMessage() + " code :"+ PSSDKErrors.getErrorMessage(GlobalData.getContext(),status));
            }
        });
    }


    public static synchronized void getPrivacyDialogData(LoadPrivacyDialogCallBack callback){

        // Same 30-second throttle as getPrivacyData, with its own timestamp, so one call does not
        // block the other.
        if(getPrivacyDialogCalledLastTime.get() == 0){
            getPrivacyDialogCalledLastTime.set(System.currentTimeMillis());
        }else{
            long timeSpan = System.currentTimeMillis() - getPrivacyDialogCalledLastTime.get();
            if(timeSpan < defaultTimeInterval){
                return ;
            }
            getPrivacyDialogCalledLastTime.set(System.currentTimeMillis());
        }

        // This URL carries no gamer id segment.
        String url = BuildConfig.CSERVICE_API + GlobalData.getProductId() + "/" + ALYAnalysis.getUserId();

        LogUtils.i("getPrivacyDialogData url is " + url);

        HttpRequest.requestHttpByGet(url, null, new HttpCallback<String>() {
            @Override
            public void onResponseSuccess(String result) {
                LogUtils.i("getPrivacyDialogData result is " + result);
                try{
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    String msg  = jsonObject.getString("message");

                    boolean isSuccess = msg.equals("ok");

                    PrivacyDialogEntity privacyDialogEntity = new PrivacyDialogEntity();
                    privacyDialogEntity.parseData(result);

                    if(status == 200 && isSuccess){
                        // The entity is cached only on success, so an earlier dialog stays in
                        // GlobalData after a failed reload.
                        GlobalData.setDialogEntity(privacyDialogEntity);
                        callback.onSuccess();
                    }else{
                        callback.onFail(msg + " code " +status);
                    }
                }catch (Throwable e){
                    LogUtils.w("getPrivacyDialogData has error :" + e.getMessage(),e);
                    callback.onFail(e.getMessage());
                }
            }

            @Override
            public void onResponseFail(Throwable e, int status) {
                callback.onFail(e.getMessage() + " code :"+ PSSDKErrors.getErrorMessage(GlobalData.getContext(),status));
            }
        });
    }

    /**
     * 保存结果到服务器
     * @param privacyName
     * @param accept
     * @param callback
     */
    public static synchronized void savePrivacyResult2Server(String privacyName, boolean accept, PrivacySendCallBack callback){

        Context context = GlobalData.getContext();
        String gamerId = GlobalData.getGamerId();

        String url = BuildConfig.CSERVICE_API + GlobalData.getProductId() + "/"+ ALYAnalysis.getUserId() + "/"+gamerId;

        // The throttle applies only when the name repeats: a new name passes and restarts the
        // timer. Example: "camera" at t=0 is sent, "camera" at t=10 s is dropped, "location" at
        // t=12 s is sent, and "camera" at t=20 s is sent because the last name was "location".
        if(updateUserResultCalledLastTime.get() == 0 || !privacyName.equals(updateUserResultLastPrivacyName)){
            updateUserResultCalledLastTime.set(System.currentTimeMillis());
        }else{
            long timeSpan = System.currentTimeMillis() - updateUserResultCalledLastTime.get();
            if(timeSpan < defaultTimeInterval){
                return ;
            }
            updateUserResultCalledLastTime.set(System.currentTimeMillis());
        }
        // Stored only after the throttle passes, so a dropped call never changes the name compared
        // next time.
        updateUserResultLastPrivacyName = privacyName;

        String content = "";

        LogUtils.i("savePrivacyResult2Server url is " + url);

        PrivacyResultData resultData = new PrivacyResultData(privacyName,accept);

        try {
            content = resultData.getJson();
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON build failure is reported as code -100 and no request is sent.
            callback.onFail(PSSDKErrors.getErrorMessage(context,-100));
            return ;
        }

        LogUtils.i("savePrivacyResult2Server content is " + content);

        HttpRequest.requestHttpByPost(url, content,new HttpCallback<String>() {
            @Override
            public void onResponseSuccess(String result) {
                LogUtils.i("savePrivacyResult2Server result is " + result);

                // Only this method checks for a null callback inside its response handlers.
                if(callback == null){
                    return ;
                }

                try{
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    String msg  = jsonObject.getString("message");
                    if(status == 200 && msg.equals("ok")){
                        callback.onSuccess();
                    }else{
                        callback.onFail(msg + " code " +status);
                    }
                }catch (Throwable e){
                    LogUtils.w("savePrivacyResult2Server has error :" + e.getMessage(),e);
                    callback.onFail(e.getMessage());
                }
            }

            @Override
            public void onResponseFail(Throwable e, int status) {
                if(callback!= null){
                    callback.onFail(e.getMessage() + " code :"+ PSSDKErrors.getErrorMessage(GlobalData.getContext(),status));
                }
            }
        });
    }



    public interface PrivacyDialogContentCallback{
        void onSuccess(PrivacyDialogEntity dialogEntity);
        void onFail(String msg);
    }
}
