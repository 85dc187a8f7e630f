/*
 * Probes the analytics library by calling it inside try blocks, treating any Throwable as the
 * library being unusable. When the user id is already known it is cached in GlobalData; otherwise
 * a listener caches it once delivered and then unregisters itself. freshParameters re-reads the
 * user id and product id, overwriting GlobalData only with non-empty values, so it can replace the
 * product id passed to init.
 */
package com.ps.sdk.userdata;

import android.text.TextUtils;

import com.aly.analysis.sdk.api.GetUerIdListener;
import com.aly.sdk.ALYAnalysis;

/**
 *此类帮助获取alynasis相关设备标识
 */

public class AlyTokenHelper {

    /**
     * 此方法验证aly是否存在，成功后会往globaldata中加入aly相关信息，
     * 失败说明不存在引用。取不到userId时会注册监听事件。
     */
    public static boolean isExistAlyLib(){

        try{
            String userId = ALYAnalysis.getUserId();
            if(!TextUtils.isEmpty(userId)){
                GlobalData.setAlyToken(userId);
            }else{
                // The listener removes itself after its first callback, even when that id is
                // empty.
                ALYAnalysis.registGetUserIdListener(new GetUerIdListener() {
                    @Override
                    public void onSuccess(String userId) {
                        if(!TextUtils.isEmpty(userId)){
                            GlobalData.setAlyToken(userId);
                        }
                        try{
                            ALYAnalysis.unregistGetUserIdListener(this);
                        }catch (Throwable e){
                            //nothing todo
                        }

                    }
                });
            }

            // True means the library answered, not that a user id is already cached.
            return true;
        }catch (Throwable e){
            return false;
        }
    }

    public static void freshParameters(){
        try{
            String userId = ALYAnalysis.getUserId();
            if(!TextUtils.isEmpty(userId)){
                GlobalData.setAlyToken(userId);
            }
            String pdtId = ALYAnalysis.getProductId();
            if(!TextUtils.isEmpty(pdtId)){
                GlobalData.setProductId(pdtId);
            }
        }catch (Throwable e){

        }

    }
}
