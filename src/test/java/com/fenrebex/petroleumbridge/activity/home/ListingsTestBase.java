package com.fenrebex.petroleumbridge.activity.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.easemob.chat.EMChatManager;
import com.fenrebex.petroleumbridge.MainActivity;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.ServerTestBase;
import com.fenrebex.petroleumbridge.toolclass.activity.ChatActivity;
import com.fenrebex.petroleumbridge.toolclass.activity.information;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.fenrebex.petroleumbridge.Screens.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** For the project and equipment tests: their screens opened as the app opens them, and what their lists and details share. */
public abstract class ListingsTestBase extends ServerTestBase {

    /** The screen the home tab's entry opened. */
    protected AppCompatActivity screen;

    /** Opens the screen behind an entry of the home tab; returns its two tabs' fragments. */
    protected List<Fragment> openFromHome(int entry, Class<? extends AppCompatActivity> type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(entry).performClick();
        return open(shadowOf(main).getNextStartedActivity(), type);
    }

    /** Opens the screen an intent of the app starts; returns its two tabs' fragments. */
    protected List<Fragment> open(Intent intent, Class<? extends AppCompatActivity> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen.getSupportFragmentManager().getFragments();
    }

    /** A tab of the screen behind a home entry, once its list has these rows and its category panel is filled. */
    protected View openTab(int entry, Class<? extends AppCompatActivity> type, int index, int list, int left, int rows) throws Exception {
        View tab = openFromHome(entry, type).get(index).getView();
        waitFor(() -> ((ListView) tab.findViewById(list)).getAdapter().getCount() == rows && ((ListView) tab.findViewById(left)).getAdapter() != null
                && ((ListView) tab.findViewById(left)).getAdapter().getCount() == 4);
        return tab;
    }

    /** Opens the detail screen that a row of a list on the screen opens, once the row is there. */
    protected <A extends Activity> A openRow(ListView list, int position, Class<A> type) throws Exception {
        waitFor(() -> list.getAdapter().getCount() > position);
        tap(list, position);
        return Robolectric.buildActivity(type, shadowOf(screen).getNextStartedActivity()).setup().get();
    }

    protected static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((JSONObject) JSON.toJSON(list.getAdapter().getItem(i))).getString("title"));
        }
        return titles;
    }

    protected static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The list knows its adapter's count: a change it was not told of makes its next layout or scroll throw. */
    protected static void assertTold(ListView list) {
        assertEquals(list.getAdapter().getCount(), list.getCount());
    }

    /** Waits until the list shows these titles, in this order. */
    protected static void waitForTitles(ListView list, String... titles) throws Exception {
        List<String> expected = Arrays.asList(titles);
        waitFor(() -> titles(list).equals(expected));
    }

    /** Opens a panel by one tap on its header and picks a row of its list (a category: a top one, then a sub-category). */
    protected static void choose(View tab, int header, int options, int row) {
        tab.findViewById(header).performClick();
        assertTrue(tab.findViewById(options).isShown());
        tap(tab.findViewById(options), row);
    }

    protected static void pickCategory(View tab, int left, int right, int top, int sub) {
        choose(tab, R.id.lv_class, left, top);
        tap(tab.findViewById(right), sub);
    }

    /** Twelve listings of a kind, 第1条 to 第12条, ids from firstId + 1: the first eleven in the third sub-category of the first category. */
    protected static void addToSubCategory(String table, String type, int firstId) {
        for (int i = 1; i <= 12; i++) {
            server.table(table).add(((JSONObject) server.table(table).get(0).clone()).fluentPut("id", String.valueOf(firstId + i))
                    .fluentPut("type", type).fluentPut("nameid", i == 12 ? "21" : "13").fluentPut("title", "第" + i + "条"));
        }
    }

    /** Once that sub-category is picked, another category shown (two sub-categories) and the panel closed, the list's end brings its second page. */
    protected static void assertNextPageKeepsSubCategory(View tab, ListView list, int left, int right) throws Exception {
        pickCategory(tab, left, right, 1, 2);
        waitFor(() -> titles(list).size() == 10 && titles(list).get(0).equals("第11条"));
        choose(tab, R.id.lv_class, left, 2);
        tab.findViewById(R.id.lv_class).performClick();
        scrollToEnd(list);
        waitFor(() -> titles(list).size() > 10);
        assertEquals("第1条", titles(list).get(10));
    }

    /**
     * The detail a row opens, of a listing by the first seed user with two pictures or more, seen
     * by the second: once loaded each view shows its text; a tap on the second picture of the
     * banner opens the full-screen viewer on it, back closes it; share hands its title and page on;
     * favourite sends its request; call dials the listing's telephone; the poster's name opens the
     * profile and chat the conversation with the poster about the listing. Once the listing is
     * deleted from its table, the row opens a detail that says so and closes.
     */
    protected <A extends Activity> void assertDetail(ListView list, int position, Class<A> type, int posterName, String chatType, String table,
                                                     String id, String deleted, int[] views, String... texts) throws Exception {
        logIn("13800000002", "123456");
        A detail = openRow(list, position, type);
        waitFor(() -> ((TextView) detail.findViewById(views[0])).getText().length() > 0);
        for (int i = 0; i < views.length; i++) {
            assertEquals(texts[i], ((TextView) detail.findViewById(views[i])).getText().toString());
        }
        shadowOf(Looper.getMainLooper()).idle();
        ((ConvenientBanner) detail.findViewById(R.id.lv_conbaner)).getViewPager().getChildAt(1).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.parent).getVisibility());
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.img)).getCurrentItem());
        detail.findViewById(R.id.backIcon).performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.parent).getVisibility());

        detail.findViewById(R.id.iv_share).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(texts[0]) && share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/id/" + id));
        detail.findViewById(R.id.lm_star).performClick();
        waitFor(() -> server.requests.contains("/index.php/Api/index/collection"));
        detail.findViewById(R.id.ld_photo).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
        detail.findViewById(posterName).performClick();
        Intent profile = shadowOf(detail).getNextStartedActivity();
        assertEquals(information.class.getName(), profile.getComponent().getClassName());
        assertEquals("13800000001", profile.getStringExtra("username"));
        // with the chat connection lost, chat logs in again first
        EMChatManager.getInstance().logout();
        detail.findViewById(R.id.ld_chat).performClick();
        assertChatLogin("13800000002");
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("13800000001", chat.getStringExtra("userId"));
        assertEquals(chatType, chat.getStringExtra("type"));
        assertEquals(id, chat.getStringExtra("id"));

        server.table(table).removeIf(row -> row.getString("id").equals(id));
        A gone = openRow(list, position, type);
        waitFor(gone::isFinishing);
        assertTrue(ShadowToast.showedToast(deleted));
    }
}
