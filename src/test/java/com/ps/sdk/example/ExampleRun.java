/*
 * Drives HostActivity through the SDK's whole flow as a player would, polling the main looper and
 * accepting the dialog whenever one is showing.
 */
package com.ps.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.ps.sdk.BuildConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import privacy.PrivacyService;

/**
 * Runs HostActivity against the stand-in privacy service at pssdk.api (set in pom.xml) and taps
 * the dialog's accept button as the player. Asserts nothing; Surefire's default run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    @Test
    public void run() throws Exception {
        PrivacyService service = new PrivacyService(BuildConfig.CSERVICE_API);
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // At most 1000 rounds of 10 ms, about 10 s. The loop stops early once HostActivity sets
        // done after its last callback.
        for (int i = 0; i < 1000 && !host.done; i++) {
            Thread.sleep(10);
            // Idling runs the callbacks that HttpRequest posted, and each one moves HostActivity
            // to its next step.
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog shown: " + shadowOf(dialog).getTitle());
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
        }
        service.stop();
    }
}
