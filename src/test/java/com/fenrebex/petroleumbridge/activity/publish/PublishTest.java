/*
 * Drives the publish flow under Robolectric on the ListingsTestBase fixture. The main screen's
 * centre button opens NavigationActivity, where a tile leads to login, to the buy screen or to a
 * two-level category list; a sub-category then opens the publish or question form. The helpers
 * chain these screens by building each activity from the intent the previous one started, so they
 * must be called in that order. `logInPaid` writes expiry times into the first user row before
 * logging in. Tests then read the store's tables, the listing screens and toasts to check what a
 * publish or a payment attempt sent.
 */
package com.fenrebex.petroleumbridge.activity.publish;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.alibaba.fastjson.JSONObject;
import com.fenrebex.petroleumbridge.MainActivity;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.ListingsTestBase;
import com.fenrebex.petroleumbridge.activity.home.Project_released.ProjectReleaseActivity;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.Second_hand_leasing_activity;
import com.fenrebex.petroleumbridge.activity.my.activity.BoughtActivity;
import com.fenrebex.petroleumbridge.activity.publish.activity.Askquestion.AskQuestionActivity;
import com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement.ChooseAreaActivity;
import com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement.PublishNeedEquipment;
import com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement.UploadPicActivity;
import com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement.adapter.ChooseAreaActivity2;
import com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement.old_new_activity;
import com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipmentListActivity;
import com.fenrebex.petroleumbridge.amodule.login.LoginActivity;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishTest extends ListingsTestBase {

    /** Gives user 1 every package until tomorrow (test code only), then logs in. */
    private static void logInPaid() throws InterruptedException {
        // Expiry is kept in Unix seconds, and 86400 is one day. For example, a clock at
        // 1,700,000,000 s gives 1,700,086,400.
        long tomorrow = System.currentTimeMillis() / 1000 + 86400;
        server.table("user").get(0).fluentPut("rental", tomorrow).fluentPut("recruit", tomorrow)
                .fluentPut("project", tomorrow).fluentPut("consultation", tomorrow);
        logIn("13800000001", "123456");
    }

    /** The row added last to a table of the store. */
    private static JSONObject last(String table) {
        // Takes the row at `size() - 1`, so on an empty table `get(-1)` throws.
        return server.table(table).get(server.table(table).size() - 1);
    }

    /** Opens the publish menu from the main screen's centre button and taps a tile. */
    private static NavigationActivity tapTile(int tile) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clears the starts made while MainActivity set up, so that the next started intent is the
        // one from the centre button.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.tab_publish).performClick();
        NavigationActivity menu = Robolectric.buildActivity(NavigationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AdapterView<?> grid = menu.findViewById(R.id.navigationGridView);
        // The tile index serves as both position and id, and no row view is passed.
        grid.performItemClick(null, tile, tile);
        return menu;
    }

    /** Clicks the dialog's confirm word (id pic_cancel) and returns the screen it opens. */
    private static Intent confirm(Activity activity) {
        ShadowDialog.getLatestDialog().findViewById(R.id.pic_cancel).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The category screen of a tile, its categories loaded. */
    private static NeedEquipmentListActivity categories(int tile) throws InterruptedException {
        NavigationActivity menu = tapTile(tile);
        // A non-null adapter on the left list is taken as the sign that the categories have
        // loaded.
        NeedEquipmentListActivity list = Robolectric.buildActivity(NeedEquipmentListActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        waitFor(() -> ((ListView) list.findViewById(R.id.leftListView)).getAdapter() != null);
        return list;
    }

    /** Taps a top category, then one of its sub-categories, and returns the screen that opens. */
    private static Intent pick(NeedEquipmentListActivity list, int top, int sub) {
        ListView left = list.findViewById(R.id.leftListView);
        // A real row view from the adapter is passed as the clicked view here, unlike the null
        // used for the tiles.
        left.performItemClick(left.getAdapter().getView(top, null, left), top, top);
        ListView right = list.findViewById(R.id.rightListView);
        right.performItemClick(right.getAdapter().getView(sub, null, right), sub, sub);
        // The returned intent is whatever the sub-category tap started, so the caller can tell the
        // publish form from the question screen.
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void menuAsksToLogInThenLetsOnlyAPaidPackageThroughAndSendsAnExpiredOneToBuy() throws Exception {
        NavigationActivity menu = tapTile(0);
        // Not logged in: the tile starts nothing, and its dialog's confirm leads to the login
        // screen.
        assertEquals(LoginActivity.class.getName(), confirm(menu).getComponent().getClassName());

        // the rental package is paid until tomorrow (test code only), the project package has expired
        server.table("user").get(0).put("rental", System.currentTimeMillis() / 1000 + 86400);
        logIn("13800000001", "123456");
        Intent list = shadowOf(tapTile(1)).getNextStartedActivity();
        assertEquals(NeedEquipmentListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("我有设备", list.getStringExtra("stye"));
        menu = tapTile(3);
        // An expired package starts nothing directly, and only the dialog's confirm opens the buy
        // screen.
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertEquals(BoughtActivity.class.getName(), confirm(menu).getComponent().getClassName());
    }

    @Test
    public void categoryPickerMarksTheFirstRowAndOpensThePublishOrQuestionScreenOfTheTappedChild() throws Exception {
        logInPaid();
        NeedEquipmentListActivity list = categories(1);
        ListView left = list.findViewById(R.id.leftListView);
        TextView first = (TextView) left.getAdapter().getView(0, null, left);
        // Row 0 carries the `wenhong` colour before any tap, which marks it as the selected
        // category.
        assertEquals(list.getResources().getColor(R.color.wenhong), first.getCurrentTextColor());

        Intent publish = pick(list, 1, 0);
        assertEquals(PublishNeedEquipment.class.getName(), publish.getComponent().getClassName());
        // Top row 1 with its first child gives category id "21". The same id is checked later as
        // the stored `nameid`.
        assertEquals("21", publish.getStringExtra("id"));
        assertEquals("吊车", publish.getStringExtra("name"));
        assertEquals("我有设备", publish.getStringExtra("stye"));

        // Tile 5's categories lead to AskQuestionActivity instead of the publish form.
        Intent ask = pick(categories(5), 0, 0);
        assertEquals(AskQuestionActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("11", ask.getStringExtra("id"));
        assertEquals("钻井液", ask.getStringExtra("name"));
    }

    /** Fills the publish form: title, phone, region, end date, description, price and condition if shown. */
    private static void fill(ActivityController<PublishNeedEquipment> controller) throws InterruptedException {
        PublishNeedEquipment publish = controller.get();
        ((TextView) publish.findViewById(R.id.lv_title)).setText("二手钻机");
        ((TextView) publish.findViewById(R.id.phoneEt)).setText("13800000001");
        ((TextView) publish.findViewById(R.id.lv_annotation)).setText("九成新钻机，可看货");
        ((TextView) publish.findViewById(R.id.prcie_ed)).setText("120");
        publish.findViewById(R.id.positionLayout).performClick();
        // The region picker has two levels: three provinces, then the tapped province's two
        // cities. The second tap closes it with the city.
        Activity area = Robolectric.buildActivity(ChooseAreaActivity2.class, shadowOf(publish).getNextStartedActivity()).setup().get();
        ListView regions = area.findViewById(R.id.listView);
        waitFor(() -> regions.getAdapter().getCount() == 3);
        regions.performItemClick(null, 0, 0);
        waitFor(() -> regions.getAdapter().getCount() == 2);
        regions.performItemClick(null, 0, 0);
        assertTrue(area.isFinishing());
        // The condition field exists only for some categories. Row 8 of its list is the condition
        // that the equipment test checks in the listing.
        if (publish.findViewById(R.id.old_new).getVisibility() == View.VISIBLE) {
            publish.findViewById(R.id.old_new).performClick();
            Activity condition = Robolectric.buildActivity(old_new_activity.class, shadowOf(publish).getNextStartedActivity()).setup().get();
            ((ListView) condition.findViewById(R.id.list)).performItemClick(null, 8, 8);
        }
        publish.findViewById(R.id.endtime).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the tasks queued on the main looper by the date dialog before the screen is paused
        // and resumed to take in the returned values.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().resume();
    }

    @Test
    public void publishedEquipmentWithItsPictureGoesToTheEquipmentListAndTheNextListingStartsEmpty() throws Exception {
        logInPaid();
        Intent pick = pick(categories(1), 1, 0);
        ActivityController<PublishNeedEquipment> controller = Robolectric.buildActivity(PublishNeedEquipment.class, pick).setup();
        PublishNeedEquipment publish = controller.get();
        fill(controller);
        // two pictures from the gallery
        publish.findViewById(R.id.choosePicLayout).performClick();
        Activity upload = Robolectric.buildActivity(UploadPicActivity.class, shadowOf(publish).getNextStartedActivity()).setup().get();
        File picture = File.createTempFile("pick", ".png");
        // `createTempFile` has already made the file, so the copy needs REPLACE_EXISTING.
        Files.copy(ApiServer.class.getResourceAsStream("launch.png"), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Intent picked = new Intent();
        picked.setClipData(ClipData.newRawUri("", Uri.fromFile(picture)));
        // The same file URI is put into the clip twice, once as its first item and once added, so
        // the picker returns two pictures.
        picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(picture)));
        // Answers the gallery intent the upload screen started, with the two-item clip as its
        // data.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivity(), Activity.RESULT_OK, picked);
        controller.pause().resume();
        assertEquals("已经添加2张", ((TextView) publish.findViewById(R.id.numberTv)).getText().toString());
        // tapping the second picture of the banner opens the viewer on it
        shadowOf(Looper.getMainLooper()).idle();
        ((ConvenientBanner) publish.findViewById(R.id.convenientBanner)).getViewPager().getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) publish.findViewById(R.id.img)).getCurrentItem());
        publish.onBackPressed();

        publish.findViewById(R.id.publishTv).performClick();
        confirm(publish);
        waitFor(publish::isFinishing);
        // the closed screen is destroyed, which lets go of its picked pictures (shared by every publish screen)
        controller.destroy();
        // newest first in the list of 我有设备 of the screen it opens, with what was sent
        ListView have = open(shadowOf(publish).getNextStartedActivity(), Second_hand_leasing_activity.class).get(0).getView().findViewById(R.id.have_list);
        waitFor(() -> titles(have).indexOf("二手钻机") == 0);
        // `JSON.toJSON` turns the adapter's bean into a JSONObject, so its fields can be read by
        // name.
        JSONObject row = (JSONObject) JSON.toJSON(have.getAdapter().getItem(0));
        assertEquals("120", row.getString("price"));
        assertEquals("九成新", row.getString("oldnew"));
        assertEquals("东营市", row.getString("address"));
        assertEquals("老王", row.getString("nickname"));
        List<String> pictures = row.getJSONArray("picture").toJavaList(String.class);
        assertEquals(2, pictures.size());
        // The picture path stored with the listing must be a key of the server's uploaded files.
        assertTrue(server.files.containsKey(pictures.get(0)));
        assertEquals("21", last("equipment").getString("nameid"));

        // The same category intent is reused. A new form must not show the condition or city of
        // the listing just sent.
        PublishNeedEquipment next = Robolectric.buildActivity(PublishNeedEquipment.class, pick).setup().get();
        assertEquals("", ((TextView) next.findViewById(R.id.oldtext)).getText().toString());
        assertEquals("", ((TextView) next.findViewById(R.id.cityTv)).getText().toString());
    }

    @Test
    public void publishedProjectGoesToTheProjectListAndAnEmptyFieldIsRefused() throws Exception {
        logInPaid();
        ActivityController<PublishNeedEquipment> controller = Robolectric.buildActivity(PublishNeedEquipment.class, pick(categories(3), 0, 0)).setup();
        PublishNeedEquipment publish = controller.get();
        publish.findViewById(R.id.publishTv).performClick();
        confirm(publish);
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
        // After a refused publish the button is enabled again, so the user can retry.
        assertTrue(publish.findViewById(R.id.publishTv).isEnabled());

        // The same `fill` helper works here because it taps the condition field only when it is
        // shown.
        fill(controller);
        publish.findViewById(R.id.publishTv).performClick();
        confirm(publish);
        waitFor(publish::isFinishing);
        // newest first in the list of 我有项目 of the screen it opens
        ListView have = open(shadowOf(publish).getNextStartedActivity(), ProjectReleaseActivity.class).get(0).getView().findViewById(R.id.lv_i_have_project);
        waitFor(() -> titles(have).indexOf("二手钻机") == 0);
        JSONObject row = last("project");
        assertEquals("九成新钻机，可看货", row.getString("describe"));
        // The project category picked from tile 3 has id "11", which the row stores as `nameid`.
        assertEquals("11", row.getString("nameid"));
    }

    @Test
    public void aRegionPickerTakesACityOnlyOnceTheCitiesAreListed() throws Exception {
        Activity area = Robolectric.buildActivity(ChooseAreaActivity.class, new Intent().putExtra("listType", 1)).setup().get();
        ListView regions = area.findViewById(R.id.listView);
        waitFor(() -> regions.getAdapter().getCount() == 3);
        regions.performItemClick(null, 0, 0);
        // tapped again before the cities have come
        regions.performItemClick(null, 0, 0);
        assertFalse(area.isFinishing());
        waitFor(() -> regions.getAdapter().getCount() == 2);
        // City row 1 comes back in the result's "intro" extra.
        regions.performItemClick(null, 1, 1);
        assertEquals("青岛市", shadowOf(area).getResultIntent().getStringExtra("intro"));

        // a province whose cities do not come keeps the provinces for another tap
        server.table("region").add(JSONObject.parseObject("{id:'4',pid:'0',name:'天津市'}"));
        Activity publishArea = Robolectric.buildActivity(ChooseAreaActivity2.class).setup().get();
        ListView provinces = publishArea.findViewById(R.id.listView);
        waitFor(() -> provinces.getAdapter().getCount() == 4);
        provinces.performItemClick(null, 3, 3);
        // The hidden progress bar marks the end of the request for the fourth province's cities.
        waitFor(() -> !((BarBaseActivity) publishArea).progressBar.isShowing());
        // After that, a tap on province 0 still lists its two cities, and the screen stays open.
        provinces.performItemClick(null, 0, 0);
        assertFalse(publishArea.isFinishing());
        waitFor(() -> provinces.getAdapter().getCount() == 2);
    }

    /** The buy screen as an expired user reaches it: the equipment tile's dialog. */
    private static BoughtActivity buyScreen() throws InterruptedException {
        logIn("13800000001", "123456");
        // The user is logged in without a paid package, so tile 0's dialog confirm opens the buy
        // screen.
        return Robolectric.buildActivity(BoughtActivity.class, confirm(tapTile(0))).setup().get();
    }

    @Test
    public void everyPaymentWayLeavesTheOrderUnpaidAndSaysSo() throws Exception {
        BoughtActivity bought = buyScreen();
        ListView plans = bought.findViewById(R.id.lv_plan_list);
        waitFor(() -> plans.getAdapter().getCount() == 2);
        // Plan row 1 is the 999.00 plan, and every order below carries its `package_id` "2".
        plans.performItemClick(null, 1, 1);
        assertEquals("应付￥999.00元(人民币)", ((TextView) bought.findViewById(R.id.choose)).getText().toString());

        // Alipay is the default way
        bought.findViewById(R.id.goumai).performClick();
        waitFor(() -> "付款失败".equals(ShadowToast.getTextOfLatestToast()));
        // `rl_item2` and `rl_item3` switch the payment way. Each purchase attempt is tried right
        // after its switch.
        bought.findViewById(R.id.rl_item2).performClick();
        bought.findViewById(R.id.goumai).performClick();
        waitFor(() -> "没有安装微信".equals(ShadowToast.getTextOfLatestToast()));
        bought.findViewById(R.id.rl_item3).performClick();
        bought.findViewById(R.id.goumai).performClick();
        // The third way starts its pay screen for result only after a server call, so the test
        // waits for the intent to appear.
        waitFor(() -> shadowOf(bought).peekNextStartedActivityForResult() != null);
        Intent pay = shadowOf(bought).getNextStartedActivityForResult().intent;
        Activity unionPay = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        // The pay screen's own result code and intent are handed back to the buy screen, which
        // reports the failure.
        shadowOf(bought).receiveResult(pay, shadowOf(unionPay).getResultCode(), shadowOf(unionPay).getResultIntent());
        assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());

        // Each of the three attempts stored one order. All are unpaid, and the user's rental
        // expiry stays at 0.
        assertEquals(3, server.table("order").size());
        for (JSONObject order : server.table("order")) {
            assertEquals("2", order.getString("package_id"));
            assertEquals(0, order.getIntValue("status"));
        }
        assertEquals(0, server.table("user").get(0).getIntValue("rental"));
    }

    @Test
    public void recordsListOnlyTheUsersPaidOrders() throws Exception {
        // paid by test code: user 1's year package; unpaid: user 1's month package; user 2's paid one
        server.table("order").add(JSONObject.parseObject("{order_sn:'1',package_id:'2',user_id:'1',price:'999.00',status:1,starttime:'2024-01-01',endtime:'2025-01-01'}"));
        server.table("order").add(JSONObject.parseObject("{order_sn:'2',package_id:'1',user_id:'1',price:'99.00',status:0}"));
        // Of the three rows only the first is both user 1's and paid (`status` 1), so it is the
        // only one the records list may show.
        server.table("order").add(JSONObject.parseObject("{order_sn:'3',package_id:'1',user_id:'2',price:'99.00',status:1}"));
        BoughtActivity bought = buyScreen();
        ListView records = bought.findViewById(R.id.list);
        // Waits for the first row so that the exact count can be asserted without racing the load.
        waitFor(() -> records.getAdapter() != null && records.getAdapter().getCount() > 0);
        assertEquals(1, records.getAdapter().getCount());
        View row = records.getAdapter().getView(0, null, records);
        // The row shows the package title for `package_id` "2", the price with a ¥ prefix and the
        // order's end date.
        assertEquals("全功能年卡(设备租凭+人才招聘+项目发布+技术咨询+私密沟通）", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("￥999.00", ((TextView) row.findViewById(R.id.price)).getText().toString());
        assertEquals("2025-01-01", ((TextView) row.findViewById(R.id.end)).getText().toString());
    }
}
