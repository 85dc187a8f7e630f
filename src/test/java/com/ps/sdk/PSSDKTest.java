/*
 * Runs the SDK under Robolectric against the local PrivacyService and checks each public call
 * through Recorder, which turns every callback into a string in calls. Requests answer on another
 * thread and post back to the main looper, so next polls and idles that looper until a string
 * arrives. Before every test, setUp resets BusinessRequest's three timestamps and starts a fresh
 * service and analytics id. tearDown stops the service so the next test can bind the same address
 * again.
 */
package com.ps.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.aly.sdk.ALYAnalysis;
import com.ps.sdk.base.PSSDKErrors;
import com.ps.sdk.business.BusinessRequest;
import com.ps.sdk.callback.LoadPrivacyDialogCallBack;
import com.ps.sdk.callback.PrivacyDataCallBack;
import com.ps.sdk.callback.PrivacyInfoStatusCallBack;
import com.ps.sdk.callback.PrivacySendCallBack;
import com.ps.sdk.privacy.PrivacyManager.PrivacyInfoStatusEnum;
import com.ps.sdk.userdata.GlobalData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import privacy.PrivacyService;

@RunWith(RobolectricTestRunner.class)
public class PSSDKTest {
    private final List<String> calls = new ArrayList<>();
    private final Recorder recorder = new Recorder();
    private PrivacyService service;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Set to 0 so that a call from an earlier test does not count as a recent one. The last
        // test shows that a second loadPrivacyDialog right after the first gets no answer.
        for (String name : new String[] {"getUserPrivacyDataCalledLastTime", "updateUserResultCalledLastTime", "getPrivacyDialogCalledLastTime"}) {
            Field field = BusinessRequest.class.getDeclaredField(name);
            field.setAccessible(true);
            ((AtomicLong) field.get(null)).set(0);
        }
        service = new PrivacyService(BuildConfig.CSERVICE_API);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Requests use this analytics product id where one is set; see
        // analyticsProductIdReplacesTheOneFromInit.
        ALYAnalysis.init("p1");
    }

    @After
    public void tearDown() {
        service.stop();
    }

    @Test
    public void initCachesActivityAndIdsUnlessProductIdIsEmpty() {
        // A null gamerId is stored as the empty string.
        PSSDK.init(activity, "p1", null);
        assertSame(activity, GlobalData.getContext());
        assertEquals("p1", GlobalData.getProductId());
        assertEquals("", GlobalData.getGamerId());

        // An empty productId makes init change nothing: the first Activity and the empty gamer id
        // remain, and g2 is not stored.
        PSSDK.init(Robolectric.buildActivity(Activity.class).get(), "", "g2");
        assertSame(activity, GlobalData.getContext());
        assertEquals("", GlobalData.getGamerId());
    }

    @Test
    public void acceptedDialogIsSentAndThenReported() throws Exception {
        chooseSendAndRequest(AlertDialog.BUTTON_POSITIVE, PrivacyInfoStatusEnum.ACCEPT, "eu true 1 true");
    }

    @Test
    public void refusedDialogIsReportedAsNotAccepted() throws Exception {
        chooseSendAndRequest(AlertDialog.BUTTON_NEGATIVE, PrivacyInfoStatusEnum.REFUSE, "eu true 1 false");
    }

    @Test
    public void analyticsProductIdReplacesTheOneFromInit() throws Exception {
        PSSDK.init(activity, "p9", "g1");
        PSSDK.requestPrivacyData(recorder);
        // No choice was sent, so ignore and status are both false. The answer comes for p1, since
        // the next test shows the service does not know p9.
        assertEquals("eu false 1 false", next());
    }

    @Test
    public void unsuccessfulAnswerAndMissingServerReachOnFail() throws Exception {
        // With an empty analytics product id, init's p9 is used, and the service's answer reports
        // it unknown with status 404.
        ALYAnalysis.init("");
        PSSDK.init(activity, "p9", "g1");
        PSSDK.requestPrivacyData(recorder);
        assertEquals("fail unknown product code 404", next());

        // With the service stopped no status is read, so the message carries the text for -1.
        service.stop();
        PSSDK.loadPrivacyDialog(recorder);
        String fail = next();
        assertTrue(fail, fail.endsWith(" code :" + PSSDKErrors.getErrorMessage(activity, -1)));
    }

    @Test
    public void throttledCallEmptyPrivacyNameAndNoLoadedDialogDoNothing() throws Exception {
        PSSDK.init(activity, "p1", "g1");
        GlobalData.setDialogEntity(null);
        // No dialog is loaded, so showDialog only logs and shows nothing.
        PSSDK.showPrivacyDialog(recorder);
        assertNull(ShadowDialog.getLatestDialog());
        // An empty privacy name makes the update give no callback at all.
        PSSDK.updateAccessPrivacyInfoStatus("", PrivacyInfoStatusEnum.ACCEPT, recorder);
        PSSDK.loadPrivacyDialog(recorder);
        // The second call follows at once and gets no answer, so only one ok arrives.
        PSSDK.loadPrivacyDialog(recorder);
        assertEquals("ok", next());
        // Waits and drains the looper, so any late callback would land in calls before the empty
        // check.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), calls);
    }

    /**
     * Loads and shows the dialog, clicks button, sends the choice under two names, then requests
     * the data. reported is the expected "source ignore type status" line, such as "eu true 1
     * true" after an accept.
     */
    private void chooseSendAndRequest(int button, PrivacyInfoStatusEnum status, String reported) throws Exception {
        PSSDK.init(activity, "p1", "g1");
        PSSDK.loadPrivacyDialog(recorder);
        assertEquals("ok", next());
        PSSDK.showPrivacyDialog(recorder);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your privacy", shadowOf(dialog).getTitle());
        // The click reaches onResult with the dialog's privacy name and the mapped status.
        dialog.getButton(button).performClick();
        assertEquals("privacy_p1_v1 " + status, next());
        PSSDK.updateAccessPrivacyInfoStatus("privacy_p1_v1", status, recorder);
        assertEquals("ok", next());
        // A second update right after the first still answers ok.
        PSSDK.updateAccessPrivacyInfoStatus("privacy_p1_v2", status, recorder);
        assertEquals("ok", next());
        PSSDK.requestPrivacyData(recorder);
        // Once a choice is sent, ignore is true and status matches the choice.
        assertEquals(reported, next());
    }

    private String next() throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 s, idling the main looper each time so posted
        // callbacks run. If nothing arrives, remove(0) throws and the test fails.
        for (int i = 0; i < 500 && calls.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return calls.remove(0);
    }

    /**
     * One object serves all four callback types. The no-argument onSuccess, shared by load and
     * send, records ok for both, so tests tell them apart only by order.
     */
    private class Recorder implements PrivacyDataCallBack, LoadPrivacyDialogCallBack, PrivacySendCallBack, PrivacyInfoStatusCallBack {
        @Override
        public void onSuccess(String source, boolean ignore, int type, boolean status) {
            calls.add(source + " " + ignore + " " + type + " " + status);
        }

        @Override
        public void onSuccess() {
            calls.add("ok");
        }

        @Override
        public void onFail(String msg) {
            calls.add("fail " + msg);
        }

        @Override
        public void onResult(String privacyName, PrivacyInfoStatusEnum status) {
            calls.add(privacyName + " " + status);
        }
    }
}
