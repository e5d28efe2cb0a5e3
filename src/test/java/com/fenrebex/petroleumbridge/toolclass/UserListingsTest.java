/*
 * Robolectric tests of two listing screens reached from a profile: equipment, opened by publish
 * into projectActivity, and projects, opened by project into shebeiaactivity. listings() seeds the
 * server, opens the screen and waits for the first page. The tests then scroll to load page 2 and
 * click rows to check the extras each detail screen gets.
 */
package com.fenrebex.petroleumbridge.toolclass;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.ServerTestBase;
import com.fenrebex.petroleumbridge.activity.home.Project_released.frament.Detail.ProjectDetailActivity;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.Goods_details_activity;
import com.fenrebex.petroleumbridge.toolclass.activity.information;
import com.fenrebex.petroleumbridge.toolclass.activity.projectActivity;
import com.fenrebex.petroleumbridge.toolclass.activity.shebeiaactivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static com.fenrebex.petroleumbridge.Screens.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user's listings, opened from their profile (13800000002's, as 13800000001 sees it). */
@RunWith(RobolectricTestRunner.class)
public class UserListingsTest extends ServerTestBase {

    /** Puts rows of user 2 into a listings table, with the fields the lists show, and opens the list from the profile. */
    private static ListView listings(String table, int rows, int button, Class<?> screen) throws InterruptedException {
        // Cleared first so only the rows added here exist; ids run from 101 to 100 + rows, so 15
        // rows give 101 to 115, all with uid "2", the profile's user.
        server.table(table).clear();
        for (int i = 1; i <= rows; i++) {
            server.table(table).add(new JSONObject().fluentPut("id", String.valueOf(100 + i)).fluentPut("uid", "2")
                    .fluentPut("title", "钻机" + i).fluentPut("price", "0.00").fluentPut("address", "新疆库尔勒")
                    .fluentPut("oldnew", "九成新").fluentPut("endtime", "2030-06-30").fluentPut("picture", Collections.singletonList("Uploads/header.png")));
        }
        information profile = ProfileTest.profile().get();
        profile.findViewById(button).performClick();
        Intent intent = shadowOf(profile).getNextStartedActivity();
        // Checks that the button opened the expected screen before building it; asSubclass throws
        // ClassCastException for a class that is not an Activity.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ListView list = Robolectric.buildActivity(screen.asSubclass(android.app.Activity.class), intent).setup().get().findViewById(R.id.list);
        waitFor(() -> list.getCount() > 0);
        return list;
    }

    @Test
    public void theUsersEquipmentIsPagedFromPage1AndARowOpensItsDetail() throws Exception {
        ListView list = listings("equipment", 15, R.id.publish, projectActivity.class);
        // Ten of the 15 rows come first, so a page holds 10 and page 2 brings the other 5.
        assertEquals(10, list.getCount());
        // scrolled to the end, the list asks for page 2
        scrollToEnd(list);
        waitFor(() -> list.getCount() == 15);

        shadowOf(list).performItemClick(0);
        Intent detail = shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
        assertEquals(Goods_details_activity.class.getName(), detail.getComponent().getClassName());
        // Row 0 carries id 115, the last one added, so the list runs in descending id order.
        assertEquals("115", detail.getStringExtra("id"));
        assertEquals(Collections.singletonList("Uploads/header.png"), detail.getStringArrayListExtra("list"));
    }

    @Test
    public void theUsersProjectsPageOnWhereTheListStandsAndARowOpensItsDetail() throws Exception {
        ListView list = listings("project", 15, R.id.project, shebeiaactivity.class);
        // page 2 comes below the rows shown, the list stays where it was scrolled to
        scrollToEnd(list);
        waitFor(() -> list.getCount() == 15);
        // The list is laid out at 480×800 so that getFirstVisiblePosition reflects where it is
        // scrolled; a list that jumped back to the top would give 0.
        list.layout(0, 0, 480, 800);
        assertTrue(list.getFirstVisiblePosition() > 0);
        shadowOf(list).performItemClick(14);
        Intent detail = shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 14 is id 101, the first one added, in the same descending order as the equipment
        // list.
        assertEquals("101", detail.getStringExtra("id"));
        assertEquals("1", detail.getStringExtra("type"));
    }
}
