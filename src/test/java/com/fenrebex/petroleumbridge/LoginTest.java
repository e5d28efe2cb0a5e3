/*
 * Robolectric tests of the account screens, driven through their views against the test server of
 * ServerTestBase. They cover password login, third-party sign-in that binds a phone by SMS code,
 * logout, password change, and restoring the login on restart. Tests seed the server's user table,
 * tap buttons, then wait for a toast or a started screen, since replies arrive asynchronously. A
 * restart is imitated by clearing APP's fields and running the application's onCreate again, then
 * checking which values come back.
 */
package com.fenrebex.petroleumbridge;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.easemob.chat.EMChatManager;
import com.fenrebex.petroleumbridge.activity.my.activity.PassChangeActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.Setup.SetupActivity;
import com.fenrebex.petroleumbridge.amodule.login.BinDingActivity;
import com.fenrebex.petroleumbridge.amodule.login.LoginActivity;
import com.fenrebex.petroleumbridge.amodule.login.passaraegis_activity;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.utils.UuidUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTestBase {

    /** a package paid until 2033 */
    private static final int PAID = 2000000000;

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits for the screen that activity opens and hands back its Intent. */
    private static Intent next(Activity activity) throws InterruptedException {
        // A one-element array is used because the lambda may only capture effectively final
        // locals. Polling continues until the activity has started something.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static void assertOpens(Class<?> screen, Activity activity) throws InterruptedException {
        // Only the class name of the started Intent is compared, not its extras.
        assertEquals(screen.getName(), next(activity).getComponent().getClassName());
    }

    /** The third-party sign-in on the login screen, up to the SMS code asked for the phone on the bind screen. */
    private static BinDingActivity bindWithCode(String phone) throws InterruptedException {
        // Builds the bind screen from the Intent the third-party button started, enters the phone
        // and requests a code. It returns once the sent-code toast appears, and the caller then
        // types a code.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.third_login).performClick();
        BinDingActivity bind = Robolectric.buildActivity(BinDingActivity.class, next(login)).setup().get();
        type(bind, R.id.phone, phone);
        bind.findViewById(R.id.code_fetch).performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return bind;
    }

    @Test
    public void logInSetsTheUserAndPackagesLogsInToChatAndOpensTheMainScreen() throws Exception {
        // Marks the first user's rental package as paid. The login reply must then carry it into
        // APP.rental1 while recruit1 stays 0.
        server.table("user").get(0).put("rental", PAID);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone, "13800000001");
        type(login, R.id.password, "123456");
        login.findViewById(R.id.login).performClick();
        assertOpens(MainActivity.class, login);
        assertEquals("1", APP.uuid);
        assertEquals("13800000001", APP.username);
        assertEquals(PAID, APP.rental1);
        assertEquals(0, APP.recruit1);
        assertChatLogin("13800000001");
        // The registration id the push library gives this context must now be stored on the user
        // at the server.
        assertEquals(JPushInterface.getRegistrationID(login), server.table("user").get(0).getString("regid"));
    }

    @Test
    public void logInRefusesAnEmptyFieldAndAWrongPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty, the user-name check fires first; with only the phone filled, the
        // password check fires. The empty requests list shows that neither reached the server.
        login.findViewById(R.id.login).performClick();
        assertEquals(login.getString(R.string.User_name_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        type(login, R.id.phone, "13800000001");
        login.findViewById(R.id.login).performClick();
        assertEquals(login.getString(R.string.Password_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.isEmpty());

        // A wrong password does reach the server. The test waits for its error toast, then checks
        // that nobody is logged in and no screen opened.
        type(login, R.id.password, "654321");
        login.findViewById(R.id.login).performClick();
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UuidUtil.checkLoginState());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void thirdPartySignInBindsANewPhoneSetsItsPasswordAndLogsIn() throws Exception {
        BinDingActivity bind = bindWithCode("13900000003");
        // The code is read from the server's code table, so the test uses whichever code was
        // issued.
        String code = server.table("code").get(0).getString("code");
        type(bind, R.id.code, code);
        bind.findViewById(R.id.ok).performClick();
        // A phone with no account leads to the password screen, which receives the phone and code
        // as extras.
        Intent password = next(bind);
        assertEquals("13900000003", password.getStringExtra("phone"));
        assertEquals(code, password.getStringExtra("code"));
        passaraegis_activity setPassword = Robolectric.buildActivity(passaraegis_activity.class, password).setup().get();
        type(setPassword, R.id.password, "654321");
        type(setPassword, R.id.password2, "654321");
        setPassword.findViewById(R.id.ok).performClick();
        assertOpens(MainActivity.class, setPassword);
        assertEquals("13900000003", APP.username);

        // the account now has that password, and the third-party account logs straight in
        APP.uuid = "";
        // Clearing uuid logs out in memory so logIn can run, and its success shows the new
        // password was saved. The third-party sign-in after it must reach the same account without
        // the bind screen.
        logIn("13900000003", "654321");
        String id = APP.uuid;
        APP.uuid = "";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.third_login).performClick();
        waitFor(UuidUtil::checkLoginState);
        assertEquals(id, APP.uuid);
    }

    @Test
    public void bindingAPhoneWithAnAccountRefusesAWrongCodeThenLogsInAndSavesItsPackages() throws Exception {
        // The second user, whose uuid the test expects to be "2", gets a paid recruit package.
        // Binding its phone logs into that account.
        server.table("user").get(1).put("recruit", PAID);
        BinDingActivity bind = bindWithCode("13800000002");
        // A wrong code is refused with a toast and leaves the user logged out. The same screen
        // then takes the real code.
        type(bind, R.id.code, "000000");
        bind.findViewById(R.id.ok).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UuidUtil.checkLoginState());

        type(bind, R.id.code, server.table("code").get(0).getString("code"));
        bind.findViewById(R.id.ok).performClick();
        assertOpens(MainActivity.class, bind);
        assertChatLogin("13800000002");
        // Clears the in-memory login and reruns onCreate. Getting the uuid and package back shows
        // the bind stored them.
        APP.uuid = "";
        APP.recruit1 = 0;
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("2", APP.uuid);
        assertEquals(PAID, APP.recruit1);
    }

    @Test
    public void logOutForgetsTheUserAndTheChatLoginAndReturnsToTheMainScreen() throws Exception {
        logIn("13800000001", "123456");
        // Set so the test can check that logout resets it to the empty string.
        APP.nickname = "王工";
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        // Drops any screens started while the settings screen was set up, so the next one read is
        // the one logout opens.
        shadowOf(setup).clearNextStartedActivities();
        setup.findViewById(R.id.logout).performClick();
        assertOpens(MainActivity.class, setup);
        assertFalse(UuidUtil.checkLoginState());
        assertEquals("", APP.nickname);
        // With no chat user logged in, getCurrentUser throws IllegalStateException.
        assertThrows(IllegalStateException.class, EMChatManager.getInstance()::getCurrentUser);
        // After a restart the user is still logged out, so logout also cleared the stored login.
        RuntimeEnvironment.getApplication().onCreate();
        assertFalse(UuidUtil.checkLoginState());
    }

    @Test
    public void changingThePasswordNeedsTheOldOne() throws Exception {
        logIn("13800000001", "123456");
        PassChangeActivity change = Robolectric.buildActivity(PassChangeActivity.class).setup().get();
        // A wrong old password is refused and the screen stays open. With the right one the screen
        // finishes, and the later login with the new password shows the server changed it.
        type(change, R.id.old_password, "111111");
        type(change, R.id.password, "654321");
        type(change, R.id.password2, "654321");
        change.findViewById(R.id.ok).performClick();
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());

        type(change, R.id.old_password, "123456");
        change.findViewById(R.id.ok).performClick();
        waitFor(change::isFinishing);
        APP.uuid = "";
        logIn("13800000001", "654321");
    }

    @Test
    public void theLoginSurvivesARestart() throws Exception {
        server.table("user").get(0).put("consultation", PAID);
        logIn("13800000001", "123456");
        String chatPassword = APP.chatPassword;
        // Chained assignment empties all three fields before the restart.
        APP.uuid = APP.username = APP.chatPassword = "";
        APP.consultation1 = 0;
        // After onCreate, every field must match what the login stored, including the chat
        // password and the paid consultation package.
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(UuidUtil.checkLoginState());
        assertEquals("1", APP.uuid);
        assertEquals("13800000001", APP.username);
        assertEquals(chatPassword, APP.chatPassword);
        assertEquals(PAID, APP.consultation1);
    }
}
