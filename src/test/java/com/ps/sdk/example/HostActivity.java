/*
 * Chains the SDK calls through its own callbacks. Loading leads to showing the dialog, and the
 * player's choice is sent. A successful send leads to requesting the privacy data, and that answer
 * or any failure sets done.
 */
package com.ps.sdk.example;

import android.app.Activity;
import android.os.Bundle;

import com.aly.sdk.ALYAnalysis;
import com.ps.sdk.PSSDK;
import com.ps.sdk.callback.LoadPrivacyDialogCallBack;
import com.ps.sdk.callback.PrivacyDataCallBack;
import com.ps.sdk.callback.PrivacyInfoStatusCallBack;
import com.ps.sdk.callback.PrivacySendCallBack;
import com.ps.sdk.privacy.PrivacyManager.PrivacyInfoStatusEnum;

/** A game app's Activity doing the host's part: it calls the SDK's methods in turn and prints each result. */
public class HostActivity extends Activity
        implements LoadPrivacyDialogCallBack, PrivacyInfoStatusCallBack, PrivacySendCallBack, PrivacyDataCallBack {
    public boolean done;
    /**
     * Null until the player chooses. It tells the shared no-argument onSuccess whether loading or
     * sending succeeded.
     */
    private PrivacyInfoStatusEnum sent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started before init, as in PSSDKTest's setUp, because the SDK's requests use this
        // analytics product id over the one given to init.
        ALYAnalysis.init("p1");
        PSSDK.init(this, "p1", "gamer1");
        PSSDK.loadPrivacyDialog(this);
    }

    @Override
    public void onSuccess() {
        if (sent == null) {
            System.out.println("privacy dialog loaded");
            PSSDK.showPrivacyDialog(this);
        } else {
            System.out.println(sent + " sent");
            PSSDK.requestPrivacyData(this);
        }
    }

    @Override
    public void onResult(String privacyName, PrivacyInfoStatusEnum status) {
        System.out.println("player chose " + status + " for " + privacyName);
        sent = status;
        PSSDK.updateAccessPrivacyInfoStatus(privacyName, status, this);
    }

    @Override
    public void onSuccess(String source, boolean ignore, int type, boolean status) {
        System.out.println("privacy data: source=" + source + " ignore=" + ignore + " type=" + type + " status=" + status);
        done = true;
    }

    @Override
    public void onFail(String msg) {
        System.out.println("failed: " + msg);
        // Any failure ends the run, so ExampleRun stops waiting.
        done = true;
    }
}
