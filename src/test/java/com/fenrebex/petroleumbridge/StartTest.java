/*
 * Robolectric tests of the splash screen against the shared server. Each test starts InitActivity,
 * moves the main looper's clock past the splash delay, and then checks one of three things: which
 * screen it starts next, what it asked the server for, or what it left in shared preferences. The
 * private splash helper is the common path. The guide test depends on the application's onCreate
 * reading a saved flag back. The notification test chains MyReceiver, the splash and a
 * MainActivity that is already running.
 */
package com.fenrebex.petroleumbridge;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.jpush.MyReceiver;
import com.zcolin.frame.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTestBase {

    /** Starts the splash as the launcher does, lets its 3 s pass and returns the screen it opens. */
    private Intent splash(Intent intent) {
        InitActivity init = Robolectric.buildActivity(InitActivity.class, intent).setup().get();
        // idleFor moves the looper's clock forward three seconds, so the splash's delayed posts
        // run; a plain idle() would only run posts that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(init.isFinishing());
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call returns a
        // different started screen, or null when none is left.
        return shadowOf(init).getNextStartedActivity();
    }

    @Test
    public void firstLaunchGoesThroughTheGuideOnceAndLaterOnesStraightToTheMainScreen() {
        // The store has just been reset and no guide flag is saved yet, so this first start goes
        // to the guide.
        Intent guide = splash(null);
        assertEquals(WelcomeGuideActivity.class.getName(), guide.getComponent().getClassName());
        WelcomeGuideActivity welcome = Robolectric.buildActivity(WelcomeGuideActivity.class, guide).setup().get();
        welcome.findViewById(R.id.btn_enter).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        // a restart of the app restores the flag saved when the guide was passed
        APP.is_guide = "";
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(MainActivity.class.getName(), splash(null).getComponent().getClassName());
    }

    @Test
    public void backDuringTheSplashOpensNoScreenAfterIt() {
        ActivityController<InitActivity> init = Robolectric.buildActivity(InitActivity.class).setup();
        // Back is pressed and the lifecycle is run to destroy before the three-second delay ends;
        // the null check below shows that the delayed start was dropped.
        init.get().onBackPressed();
        init.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(init.get()).getNextStartedActivity());
    }

    @Test
    public void firstRunReportClearsItsFlagOnlyOnMsg1() throws Exception {
        // Replying msg 0 means the report is answered but not accepted. The default of true passed
        // to getBoolean treats an unsaved flag as still being the first run.
        server.on("OCPC", params -> new JSONObject().fluentPut("msg", 0));
        splash(null);
        waitFor(() -> server.requests.stream().anyMatch(path -> path.endsWith("/OCPC")));
        // waitFor returns as soon as the request is recorded, which can be before the reply's
        // callback has run; this idle lets that callback run before the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SPUtil.getBoolean("IS_FIRST_RUN", true));

        // After reset, the second splash's report gets the server's usual reply; the flag clears
        // and the ocpc table ends up with exactly one row.
        server.reset();
        splash(null);
        waitFor(() -> !SPUtil.getBoolean("IS_FIRST_RUN", true));
        assertEquals(1, server.table("ocpc").size());
    }

    @Test
    public void launchPictureIsLoadedFromTheServerRootPlusTheReplysUrl() throws Exception {
        Robolectric.buildActivity(InitActivity.class).setup();
        // Passes only once the server has logged a request for this exact path, which is the
        // server root joined to the url from the splash reply.
        waitFor(() -> server.requests.contains("/Uploads/launch.png"));
    }

    @Test
    public void notificationOpenedWhileTheAppRunsLeavesOneMainScreen() throws Exception {
        // Marks the guide as passed, so the splash reached from the notification opens the main
        // screen instead of the guide.
        APP.is_guide = "1";
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Built like JPush's notification-opened broadcast, with an empty JSON extra, a title and
        // an alert.
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{}")
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "到期提醒")
                .putExtra("cn.jpush.android.ALERT", "您的套餐即将到期");
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), opened);
        Intent toSplash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InitActivity.class.getName(), toSplash.getComponent().getClassName());

        // The receiver's own intent goes into the splash, so its extras travel on to the intent
        // the splash starts.
        Intent toMain = splash(toSplash);
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(toMain.getComponent(), PackageManager.GET_META_DATA);
        // Main is singleTask in the manifest, so the system delivers this start to the running
        // instance as a new intent; main.newIntent plays that delivery.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        main.newIntent(toMain);
        assertFalse(main.get().isFinishing());
        // The toast joins the title and the alert with a full-width colon.
        assertEquals("到期提醒：您的套餐即将到期", ShadowToast.getTextOfLatestToast());
    }
}
