/*
 * Thin wrappers over android.util.Log that log in every build type under one shared tag.
 */
package com.ps.sdk.base.utils;

import android.util.Log;

import com.ps.sdk.BuildConfig;

/**
 * 日志管理类，如没有特殊说明该类打印出来的日志可以在没有debug版本中查看，谨慎打印非重要信息日志
 *
 */
public class CpLog {

    private static final String TAG = "pssdk" + BuildConfig.VERSION_NAME;


    public static void i(String msg){
        Log.i(TAG, msg);
    }

    public static void w(String msg){
        Log.w(TAG, msg);
    }

    public static void e(String msg){
        Log.e(TAG, msg);
    }
}
