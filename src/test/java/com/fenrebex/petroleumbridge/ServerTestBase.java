package com.fenrebex.petroleumbridge;

import android.os.Looper;
import android.widget.EditText;

import com.easemob.chat.EMChatManager;
import com.fenrebex.petroleumbridge.amodule.login.LoginActivity;
import com.fenrebex.petroleumbridge.utils.UuidUtil;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the server stand-in (started before the app first reads HttpUrl, its
 * store reset before each test), and waiting for replies that arrive on the main looper.
 */
public abstract class ServerTestBase {

    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = ApiServer.start();
    }

    @Before
    public void resetServer() throws IOException {
        server.reset();
        // pictures are asked of the server again, not taken from the last test's cache
        Glide.tearDown();
    }

    /**
     * Lets the replies to the requests a test leaves open land in that test, not in the next one
     * (whose pictures a torn-down Glide would refuse): the main looper runs until the server has
     * had no new request for a fifth of a second.
     */
    @After
    public void settle() throws InterruptedException {
        for (int seen = -1; seen != server.requests.size(); ) {
            seen = server.requests.size();
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
    }

    /** Logs in with a phone and password of the server's store, through the login screen. */
    protected static void logIn(String phone, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        waitFor(UuidUtil::checkLoginState);
    }

    /** The chat is logged in as the phone's account, with the chat password the server made for that account. */
    protected static void assertChatLogin(String phone) {
        assertEquals(phone, EMChatManager.getInstance().getCurrentUser());
        String password = server.table("user").stream().filter(row -> phone.equals(row.getString("mobilephone"))).findFirst().get().getString("chatpassword");
        assertEquals(password, RuntimeEnvironment.getApplication().getSharedPreferences("easemob", 0).getString("password", null));
    }

    /** Runs the main looper until the condition holds, for at most thirty seconds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
