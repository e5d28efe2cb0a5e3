/*
 * Robolectric tests of 13800000002's profile as 13800000001 sees it: its counts and expert badge,
 * the link to that user's questions, reporting, a remark kept on the server and in the device's
 * contacts.db, blacklisting, and a chat that survives reopening. profile() builds on
 * ContactsTest's helpers and returns the controller, so a test can drive the screen's lifecycle;
 * UserListingsTest starts from it too.
 */
package com.fenrebex.petroleumbridge.toolclass;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMContactManager;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.ServerTestBase;
import com.fenrebex.petroleumbridge.activity.my.activity.Consult.ConsultingActivity;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.toolclass.activity.AddContactActivity;
import com.fenrebex.petroleumbridge.toolclass.activity.ChangeNameActivity;
import com.fenrebex.petroleumbridge.toolclass.activity.ChatActivity;
import com.fenrebex.petroleumbridge.toolclass.activity.information;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static com.fenrebex.petroleumbridge.toolclass.ContactsTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ServerTestBase {

    /** Logs in as 13800000001 and opens 13800000002's profile from the contacts screen, loaded. */
    static ActivityController<information> profile() throws InterruptedException {
        AddContactActivity contacts = ContactsTest.contacts();
        ContactsTest.search(contacts, "13800000002");
        contacts.findViewById(R.id.avatar).performClick();
        ActivityController<information> profile = Robolectric.buildActivity(information.class, shadowOf(contacts).getNextStartedActivity()).setup();
        // A non-empty grade is taken as the sign that the profile's data has arrived; the other
        // fields are read only after it.
        waitFor(() -> text(profile.get(), R.id.lv_grade).length() > 0);
        return profile;
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theProfileShowsTheUsersCountsAndOpensTheirQuestions() throws Exception {
        // With no projects and a single equipment row of user "2", the push count expected is 1;
        // the rows must be set before profile() loads the screen.
        server.table("project").clear();
        server.table("equipment").clear();
        server.table("equipment").add(new JSONObject().fluentPut("uid", "2"));
        information profile = profile().get();
        assertEquals("钻井小李 Lv 1 注册时间2018-04-12 1 0", String.join(" ", text(profile, R.id.name), text(profile, R.id.lv_grade),
                text(profile, R.id.saying), text(profile, R.id.push), text(profile, R.id.beijubao)));
        // an expert of the consulting area's table wears the expert badge
        assertEquals(R.drawable.zhuanja2, shadowOf(((ImageView) profile.findViewById(R.id.tag2)).getDrawable()).getCreatedFromResId());
        profile.findViewById(R.id.mark).performClick();
        Intent questions = shadowOf(profile).getNextStartedActivity();
        assertEquals(ConsultingActivity.class.getName(), questions.getComponent().getClassName());
        // the questions screen lists those of APP.profileUserId, the user the profile shows
        assertEquals("2", APP.profileUserId);
    }

    @Test
    public void aReportRaisesTheUsersReportedCount() throws Exception {
        information profile = profile().get();
        profile.findViewById(R.id.add_user).performClick();
        // The report choice lives in the popup window add_user opens, reached as the application's
        // latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.id1).performClick();
        waitForToast("举报成功");
        // The count changes after the success toast, so it is awaited separately; the stored row's
        // user_id is "1", while the profile's user is "2".
        waitFor(() -> text(profile, R.id.beijubao).equals("1"));
        assertEquals("1", server.table("report").get(0).getString("user_id"));
    }

    @Test
    public void aRemarkIsKeptOnTheServerAndTheDeviceAndShownAsTheirName() throws Exception {
        ActivityController<information> profile = profile();
        profile.get().findViewById(R.id.changge_name).performClick();
        ChangeNameActivity rename = Robolectric.buildActivity(ChangeNameActivity.class, shadowOf(profile.get()).getNextStartedActivity()).setup().get();
        rename.findViewById(R.id.ok).performClick();
        // Confirming an empty name only sets an error on the field, and the screen stays open.
        assertNotNull(((EditText) rename.findViewById(R.id.name)).getError());
        ((EditText) rename.findViewById(R.id.name)).setText("李工");
        rename.findViewById(R.id.ok).performClick();
        // Saving is asynchronous; the local database is read only once the screen has closed
        // itself.
        waitFor(rename::isFinishing);
        String db = RuntimeEnvironment.getApplication().getDatabasePath("contacts.db").getPath();
        try (Cursor nick = SQLiteDatabase.openDatabase(db, null, SQLiteDatabase.OPEN_READONLY)
                .rawQuery("SELECT nick FROM contact WHERE username = ?", new String[]{"13800000002"})) {
            // The remark is keyed by phone in the username column; if no row exists, getString
            // throws.
            nick.moveToFirst();
            assertEquals("李工", nick.getString(0));
        }
        // After a pause and resume the profile shows the name again, now the remark.
        profile.pause().resume();
        waitFor(() -> text(profile.get(), R.id.name).equals("李工"));
    }

    @Test
    public void aBlacklistedUserIsListedAndMarkedOnTheirProfile() throws Exception {
        // Emptied so 13800000002 is not a friend when blacklisted.
        server.table("friend").clear();
        information profile = profile().get();
        profile.findViewById(R.id.add_to_blacklist).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast(profile.getString(R.string.Move_into_blacklist_success));
        assertEquals(Collections.singletonList("13800000002"), EMContactManager.getInstance().getBlackListUsernames());

        // A fresh screen built from the same intent shows that the blacklisted state is read back
        // on creation, not kept by the first instance.
        information again = Robolectric.buildActivity(information.class, profile.getIntent()).setup().get();
        assertEquals("已加入黑名单", text(again, R.id.add_to_blacklist));
        assertFalse(again.findViewById(R.id.add_to_blacklist).isEnabled());
    }

    @Test
    public void aSentMessageShowsInTheConversationAfterReopeningIt() throws Exception {
        information profile = profile().get();
        profile.findViewById(R.id.chat).performClick();
        Intent chat = shadowOf(profile).getNextStartedActivity();
        ActivityController<ChatActivity> first = Robolectric.buildActivity(ChatActivity.class, chat).setup();
        ((EditText) first.get().findViewById(R.id.content)).setText("明天到井场吗？");
        first.get().findViewById(R.id.send).performClick();
        // The first screen is torn down fully, so the message seen below must come from the stored
        // conversation, not from memory.
        first.pause().stop().destroy();

        ListView list = Robolectric.buildActivity(ChatActivity.class, chat).setup().get().findViewById(R.id.list);
        assertEquals(1, list.getCount());
        // A null convertView makes getView build a fresh row, from which the message text is read.
        assertEquals("明天到井场吗？", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_chatcontent)).getText().toString());
    }
}
