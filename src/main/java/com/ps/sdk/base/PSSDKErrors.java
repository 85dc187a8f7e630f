/*
 * Turns a request's status code into text: -100 means the request body could not be built, any
 * other negative means no answer, otherwise the HTTP code is shown.
 */
package com.ps.sdk.base;

import android.content.Context;

/**
 * 把请求的错误码转成说明文字
 */
public class PSSDKErrors {

    /**
     * @param code HTTP状态码；负数为没有收到应答，-100为请求内容生成失败
     */
    public static String getErrorMessage(Context context, int code){
        if(code == -100){
            return "could not build the request content";
        }
        return code < 0 ? "no answer from the privacy service" : "privacy service answered http " + code;
    }
}
