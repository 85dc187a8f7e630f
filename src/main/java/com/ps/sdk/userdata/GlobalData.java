/*
 * Plain static fields shared by the SDK's classes, with no locking. Each setter replaces the
 * previous value, and the values live until the process ends or they are set again.
 */
package com.ps.sdk.userdata;

import android.app.Activity;

import com.ps.sdk.entity.PrivacyDialogEntity;

/**
 * pssdk缓存的数据：init传入的Activity和标识，aly的标识，加载的对话框内容
 */
public class GlobalData {
    /**
     * The Activity on which showDialog builds its AlertDialog. It stays referenced until replaced.
     */
    private static Activity context;
    private static String productId;
    private static String gamerId;
    private static String alyToken;
    /**
     * Null means no dialog is loaded, and showDialog then only logs an error.
     */
    private static PrivacyDialogEntity dialogEntity;

    public static void cacheContext(Activity activity){
        context = activity;
    }

    public static Activity getContext(){
        return context;
    }

    public static void setProductId(String pdtId){
        productId = pdtId;
    }

    public static String getProductId(){
        return productId;
    }

    public static void setGamerId(String id){
        gamerId = id;
    }

    public static String getGamerId(){
        return gamerId;
    }

    public static void setAlyToken(String token){
        alyToken = token;
    }

    public static void setDialogEntity(PrivacyDialogEntity entity){
        dialogEntity = entity;
    }

    public static PrivacyDialogEntity getDialogEntity(){
        return dialogEntity;
    }
}
