/*
 * Debug-only logging under the tag "PSSDK": each method logs only when BuildConfig.LOG_DEBUG is
 * true, which it is not here, so these calls print nothing.
 */
package com.ps.sdk.base.utils;

import android.util.Log;

import com.ps.sdk.BuildConfig;

/**
 *
 * debug版本打印日志，release版本不打印
 */

public class LogUtils {
    private static final String TAG = "PSSDK";
    public static void i(String message){
        if(BuildConfig.LOG_DEBUG)
            Log.i(TAG,message);
    }

    public static void w(String message,Throwable e){
        if(BuildConfig.LOG_DEBUG)
            Log.w(TAG,message,e);
    }
}
