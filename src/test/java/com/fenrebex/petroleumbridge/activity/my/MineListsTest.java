/*
 * Robolectric tests for the mine area's favourites tabs, published listings, certification forms
 * and question list, run against a fake server whose tables each test seeds through server.table.
 * The small helpers build seed rows, switch a tab pager to a page and wait for its rows, read row
 * ids through the adapter, and tap or long-press rows. Each test seeds its tables, logs in, and
 * opens the mine tab with the MineTest helpers. It then follows each started Intent by building
 * that activity with Robolectric. Finally it checks toasts, the started intents and the server
 * tables after each action.
 */
package com.fenrebex.petroleumbridge.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenrebex.petroleumbridge.MainActivity;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.ServerTestBase;
import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.frament.Detail.OilHeadLineDetailActivity;
import com.fenrebex.petroleumbridge.activity.home.Project_released.frament.Detail.ProjectDetailActivity;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment.Position_activity;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.Goods_details_activity;
import com.fenrebex.petroleumbridge.activity.my.activity.Consult.ConsultingActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.MarkActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.PublishActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Enterprise.Enterpricse_activity;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Enterprise.chooseactivity;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.experts.experts_activity;
import com.fenrebex.petroleumbridge.activity.my.activity.mark_fragment.Mark1Fragment;
import com.fenrebex.petroleumbridge.activity.my.activity.mark_fragment.Mark2Fragment;
import com.fenrebex.petroleumbridge.activity.my.activity.mark_fragment.Mark3Fragment;
import com.fenrebex.petroleumbridge.activity.my.activity.mark_fragment.Mark4Fragment;
import com.fenrebex.petroleumbridge.activity.my.activity.mark_fragment.Mark5Fragment;
import com.fenrebex.petroleumbridge.activity.my.activity.pblish_fragment.Publish1Fragment;
import com.fenrebex.petroleumbridge.activity.my.activity.pblish_fragment.Publish2Fragment;
import com.fenrebex.petroleumbridge.activity.my.activity.pblish_fragment.PublishEquipmentDetails;
import com.fenrebex.petroleumbridge.amodule.consulting.activity.QuestionDetailActivity;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.utils.LocalImageHelper;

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
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import server.ApiServer;

import static com.fenrebex.petroleumbridge.activity.my.MineTest.drawn;
import static com.fenrebex.petroleumbridge.activity.my.MineTest.loggedIn;
import static com.fenrebex.petroleumbridge.activity.my.MineTest.mineTab;
import static com.fenrebex.petroleumbridge.activity.my.MineTest.next;
import static com.fenrebex.petroleumbridge.activity.my.MineTest.text;
import static com.fenrebex.petroleumbridge.activity.my.MineTest.waitForIdle;
import static com.fenrebex.petroleumbridge.Screens.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * server, logIn and waitFor are not declared here or statically imported, so they come from
 * ServerTestBase; every test depends on them.
 */
@RunWith(RobolectricTestRunner.class)
public class MineListsTest extends ServerTestBase {

    /** An equipment or project row as the listings area keeps it. */
    static JSONObject listing(String id, String uid, String type, String title) {
        // id, owner uid, type and title vary, and every other field is fixed. The edit test relies
        // on this when it checks that oldnew "八成新" and address "黑龙江大庆" survive an edit. The empty
        // picture array means that after a save, picture 0 can only be the uploaded file.
        return new JSONObject().fluentPut("id", id).fluentPut("type", type).fluentPut("uid", uid).fluentPut("nameid", "11")
                .fluentPut("title", title).fluentPut("price", "12.00").fluentPut("oldnew", "八成新").fluentPut("address", "黑龙江大庆")
                .fluentPut("telephone", "13800000001").fluentPut("demand", "随时看货").fluentPut("describe", "三口井")
                .fluentPut("starttime", "2018-06-01").fluentPut("endtime", "2030-1-1").fluentPut("picture", new JSONArray());
    }

    /** A favourite of user 1 as the detail screens add it. */
    static void favourite(String type, String id) {
        // The owner is always "1". The type string picks the area: the first test pairs "3" with
        // equipment, "2" with project, "6" with problem, "1" with news and "4" with recruit.
        server.table("collection").add(new JSONObject().fluentPut("uid", "1").fluentPut("type", type).fluentPut("id", id));
    }

    /** A question category tree as the consulting area keeps it. */
    static void category() {
        // Parent 9 has the one child 91, and problems refer to the child through typeid. The
        // consulting row later shows "9-固井", which is the parent id joined to the child's name.
        server.table("category").add(JSONObject.parseObject("{\"id\":\"9\",\"names\":\"钻井工程\",\"list\":[{\"id\":\"91\",\"pid\":\"9\",\"names\":\"固井\"}]}"));
    }

    /** The page of a tab screen, once it shows at least the given number of rows. */
    static ListView page(FragmentActivity screen, int index, Class<? extends Fragment> page, int rows) throws InterruptedException {
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(index);
        // The main looper is idled after the page switch so that the fragment for that page is
        // attached before the fragment manager is searched. findFirst().get() throws if it is
        // still missing.
        waitForIdle();
        Fragment fragment = screen.getSupportFragmentManager().getFragments().stream().filter(page::isInstance).findFirst().get();
        ListView list = fragment.getView().findViewById(R.id.list);
        // The wait ends at "at least" rows, so rows is a minimum; callers that need an exact count
        // assert it afterwards.
        waitFor(() -> list.getCount() >= rows);
        return list;
    }

    /** The ids of the list's items, row by row. */
    static List<String> ids(ListView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // toJSON turns whatever the adapter holds, a bean or a JSONObject, into a JSONObject,
            // so "id" is read the same way for every tab.
            ids.add(((JSONObject) JSONObject.toJSON(list.getAdapter().getItem(i))).getString("id"));
        }
        return ids;
    }

    /**
     * Presence is asserted first, so an absent id fails the test instead of yielding -1 and
     * clicking a nonexistent row.
     */
    static int row(ListView list, String id) {
        assertTrue(ids(list).contains(id));
        return ids(list).indexOf(id);
    }

    /**
     * getNextStartedActivity consumes the intent, and it is null when the click started nothing,
     * as for a favourite whose item is gone.
     */
    static Intent tap(Activity screen, ListView list, int row) {
        list.performItemClick(null, row, 0);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Long-presses the row and taps the view of the dialog that opens. */
    static void longPress(ListView list, int row, int choice) {
        // The listener is invoked directly, with the position as the id. choice is a view id in
        // the resulting dialog: on favourites R.id.clean deletes, while on published listings
        // R.id.clean opens the editor and R.id.push deletes.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
    }

    @Test
    public void aFavouriteIsListedUnderItsOwnTabAndItsDeleteRemovesIt() throws Exception {
        // items of the other areas' tables, favourited with the types their detail screens send
        server.table("equipment").add(listing("70", "2", "2", "二手泥浆泵"));
        server.table("project").add(listing("80", "2", "2", "固井施工"));
        category();
        // The timestamp is three hours before now, in the "yyyy-MM-dd HH:mm" form, so the question
        // tab has to render "3小时前".
        server.table("problem").add(JSONObject.parseObject("{\"id\":\"90\",\"userid\":\"2\",\"typeid\":\"91\",\"title\":\"固井水泥返高不够？\",\"picture\":[]}")
                .fluentPut("time", LocalDateTime.now().minusHours(3).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))));
        server.table("news").add(JSONObject.parseObject("{\"id\":\"95\",\"type\":\"1\",\"title\":\"国际油价上涨\",\"picture\":[],\"is_del\":0}"));
        server.table("recruit").add(JSONObject.parseObject("{\"id\":\"85\",\"companyid\":\"50\",\"name\":\"司钻\",\"monthly\":\"8000\",\"expired\":0}"));
        // Recruit 85 refers to company 50 through companyid, so the recruit row has its company to
        // join.
        server.table("company").add(JSONObject.parseObject("{\"id\":\"50\",\"companyname\":\"大庆钻探\",\"picture\":\"\",\"insurance\":\"1\",\"bonus\":\"0\",\"fangjoa\":\"1\",\"attendance\":\"0\",\"subsidy\":\"0\"}"));
        favourite("3", "70");
        favourite("2", "80");
        favourite("6", "90");
        favourite("1", "95");
        favourite("4", "85");
        favourite("3", "71");
        logIn("13800000001", "123456");
        MainActivity main = mineTab();
        main.findViewById(R.id.mark).performClick();
        // next asserts that the started intent targets MarkActivity before building it, so a wrong
        // screen fails here.
        MarkActivity mark = next(MarkActivity.class, main);

        // 租售: the newest first, a favourite whose item is gone only says so
        ListView equipment = page(mark, 0, Mark1Fragment.class, 2);
        // The returned intent is discarded: a missing item should show a toast instead of opening
        // a screen.
        tap(mark, equipment, row(equipment, "71"));
        assertEquals("该帖子已经被删除了！", ShadowToast.getTextOfLatestToast());
        Intent goods = tap(mark, equipment, row(equipment, "70"));
        assertEquals(Goods_details_activity.class.getName(), goods.getComponent().getClassName());
        assertEquals("70", goods.getStringExtra("id"));
        longPress(equipment, row(equipment, "70"), R.id.clean);
        // Of the two equipment favourites only 71 remains, so the count drops from 2 to 1.
        waitFor(() -> equipment.getCount() == 1);

        // 招聘, 项目, 问答, 文章: each holds its own favourite, which opens its detail and is deleted there
        Object[][] tabs = {{1, Mark2Fragment.class, Position_activity.class, "85"}, {2, Mark3Fragment.class, ProjectDetailActivity.class, "80"}, {3, Mark4Fragment.class, QuestionDetailActivity.class, "90"},
                {4, Mark5Fragment.class, OilHeadLineDetailActivity.class, "95"}};
        for (Object[] tab : tabs) {
            ListView list = page(mark, (int) tab[0], (Class<? extends Fragment>) tab[1], 1);
            assertEquals(1, list.getCount());
            if (tab[1] == Mark4Fragment.class) {
                // Rendering row 0 with a null convertView builds a fresh row view, which lets the
                // relative time text be read.
                assertEquals("3小时前", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.lt_time)).getText().toString());
            }
            Intent detail = tap(mark, list, 0);
            assertEquals(((Class<?>) tab[2]).getName(), detail.getComponent().getClassName());
            assertEquals(tab[3], detail.getStringExtra("id"));
            longPress(list, 0, R.id.clean);
            waitFor(() -> list.getCount() == 0);
        }
        // Five of the six favourites were deleted through the UI; only the dangling 71 is left in
        // the server table.
        assertEquals(1, server.table("collection").size());
        assertEquals("71", server.table("collection").get(0).getString("id"));
    }

    @Test
    public void scrollingLoadsTheNextPageAndReturningStartsAgainFromTheFirst() throws Exception {
        // The ids run "71" to "712", because "7" + 12 is "712", and all twelve are favourited as
        // equipment.
        for (int i = 1; i <= 12; i++) {
            server.table("equipment").add(listing("7" + i, "2", "2", "设备" + i));
            favourite("3", "7" + i);
        }
        logIn("13800000001", "123456");
        MainActivity main = mineTab();
        main.findViewById(R.id.mark).performClick();
        // The controller is kept, instead of calling next, so that the test can pause and resume
        // the screen later.
        ActivityController<MarkActivity> mark = Robolectric.buildActivity(MarkActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // The first page shows ten rows, and scrolling to the end loads the remaining two, giving
        // 12.
        ListView list = page(mark.get(), 0, Mark1Fragment.class, 10);
        scrollToEnd(list);
        waitFor(() -> list.getCount() == 12);

        mark.pause().resume();
        // Resuming reloads from the first page: the count drops back to 10 and the first row is
        // "712", the last one seeded.
        waitFor(() -> list.getCount() == 10);
        assertEquals("712", ids(list).get(0));
    }

    @Test
    public void anEditedListingKeepsItsIdAndItsChangesAndADeletedOneIsGone() throws Exception {
        // Both equipment rows and the project are owned by uid "1", so they appear under this
        // user's published tabs.
        server.table("equipment").add(listing("70", "1", "2", "ZJ40钻机"));
        server.table("equipment").add(listing("71", "1", "1", "求购钻杆"));
        server.table("project").add(listing("80", "1", "2", "测井施工"));
        logIn("13800000001", "123456");
        MainActivity main = mineTab();
        main.findViewById(R.id.publish).performClick();
        PublishActivity publish = next(PublishActivity.class, main);

        ListView equipment = page(publish, 0, Publish1Fragment.class, 2);
        longPress(equipment, row(equipment, "70"), R.id.clean);
        // The editor is built but not yet set up, so that setup can run inside the lock below.
        ActivityController<PublishEquipmentDetails> edit = Robolectric.buildActivity(PublishEquipmentDetails.class, shadowOf(publish).getNextStartedActivity());
        // 修改 confirmed before the listing has loaded: the server, busy, holds its reply back
        synchronized (server) {
            // The save click and its confirmation both happen while the lock is held, so the form
            // is still empty. It must refuse with "请完善信息" and stay open, as the two asserts after
            // the block check.
            edit.setup().get().findViewById(R.id.publishTv).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.pic_cancel).performClick();
        }
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.get().isFinishing());
        // Once the lock is released the load reply arrives and fills the title from row 70.
        waitFor(() -> text(edit.get(), R.id.lv_title).equals("ZJ40钻机"));
        ((EditText) edit.get().findViewById(R.id.lv_title)).setText("ZJ50钻机");
        ((EditText) edit.get().findViewById(R.id.prcie_ed)).setText("15.00");
        // a picture the gallery hands back
        File picture = File.createTempFile("picked", ".png");
        // A PNG bundled with ApiServer is copied to a temp file so that it has a file URI, as a
        // gallery result would.
        Files.copy(ApiServer.class.getResourceAsStream("launch.png"), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        LocalImageHelper.LocalFile picked = new LocalImageHelper.LocalFile();
        picked.setOriginalUri(Uri.fromFile(picture).toString());
        // The pick is added to the LocalImageHelper singleton's checked items, and pause/resume
        // makes the screen re-read them, which is how "已经添加1张" appears.
        LocalImageHelper.getInstance().getCheckedItems().add(picked);
        edit.pause().resume();
        assertEquals("已经添加1张", text(edit.get(), R.id.numberTv));
        save(edit.get());
        // the closed screen is destroyed, which lets go of its picked pictures (shared by every publish screen)
        edit.destroy();
        // Only title and price were edited. oldnew and address still hold the listing defaults,
        // and the first picture names a file the server received.
        JSONObject saved = server.table("equipment").stream().filter(row -> "70".equals(row.getString("id"))).findFirst().get();
        assertEquals("ZJ50钻机", saved.getString("title"));
        assertEquals("15.00", saved.getString("price"));
        assertEquals("八成新", saved.getString("oldnew"));
        assertEquals("黑龙江大庆", saved.getString("address"));
        assertTrue(server.files.containsKey(saved.getJSONArray("picture").getString(0)));

        // a project is saved under its id too
        ListView projects = page(publish, 1, Publish2Fragment.class, 1);
        // On the published projects tab R.id.clean also opens the same editor class,
        // PublishEquipmentDetails.
        longPress(projects, row(projects, "80"), R.id.clean);
        PublishEquipmentDetails project = Robolectric.buildActivity(PublishEquipmentDetails.class, shadowOf(publish).getNextStartedActivity()).setup().get();
        waitFor(() -> text(project, R.id.lv_title).equals("测井施工"));
        ((EditText) project.findViewById(R.id.lv_title)).setText("裸眼井测井施工");
        save(project);
        assertEquals("裸眼井测井施工", server.table("project").stream().filter(row -> "80".equals(row.getString("id"))).findFirst().get().getString("title"));

        ListView again = page(publish, 0, Publish1Fragment.class, 2);
        // The count is captured before the delete so the wait can expect exactly one fewer row.
        int count = again.getCount();
        // R.id.push is the delete choice here; the assert after the wait confirms that row 71 is
        // gone from the server as well.
        longPress(again, row(again, "71"), R.id.push);
        waitFor(() -> again.getCount() == count - 1);
        assertFalse(server.table("equipment").stream().anyMatch(row -> "71".equals(row.getString("id"))));
    }

    /** 修改, confirmed in its dialog, until the screen closes. */
    static void save(PublishEquipmentDetails edit) throws InterruptedException {
        // publishTv opens a confirm dialog whose pic_cancel view is the confirming button. The
        // helper waits for the screen to finish itself, which only a successful save triggers in
        // these tests.
        edit.findViewById(R.id.publishTv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pic_cancel).performClick();
        waitFor(edit::isFinishing);
    }

    /** Opens the picker of the row, taps its entry and goes back to the form. */
    static void pick(Activity form, int field, int entry) throws Exception {
        form.findViewById(field).performClick();
        Intent intent = shadowOf(form).getNextStartedActivity();
        // The picker's class is read from the started intent, so one helper serves every field's
        // picker.
        Activity picker = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        ListView list = picker.findViewById(R.id.list);
        waitFor(() -> list.getCount() > 0);
        // A chooseactivity row holds a GridView with id gallery. entry indexes the grid inside row
        // 0, not the list rows.
        if (picker instanceof chooseactivity) {
            // a field in the grid of its top category
            ((GridView) list.getAdapter().getView(0, null, list).findViewById(R.id.gallery)).performItemClick(null, entry, 0);
        } else {
            list.performItemClick(null, entry, 0);
        }
        // The form is never handed a result here, so it can only see the choice through shared
        // state, such as APP.professional checked after the first expert pick.
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aSubmittedCertificationShowsItsBadge() throws Exception {
        // user 1 is not an expert yet
        server.table("expert").removeIf(row -> "1".equals(row.getString("userid")));
        MainActivity main = loggedIn();
        // tag3 starts as qiyerenzheng and should become qiyerenzheng2 once the company form is
        // submitted.
        assertEquals(R.drawable.qiyerenzheng, drawn(main, R.id.tag3));

        main.findViewById(R.id.qiye).performClick();
        Enterpricse_activity company = next(Enterpricse_activity.class, main);
        ((EditText) company.findViewById(R.id.companyname)).setText("大庆钻探");
        pick(company, R.id.sizeTv, 1);
        pick(company, R.id.natureTv, 1);
        pick(company, R.id.industryTv, 0);
        company.findViewById(R.id.submit).performClick();
        waitFor(company::isFinishing);

        main.findViewById(R.id.zhuanjia).performClick();
        experts_activity expert = next(experts_activity.class, main);
        pick(expert, R.id.professionalTv, 0);
        assertEquals("钻井液", APP.professional);
        pick(expert, R.id.educationTv, 3);
        pick(expert, R.id.titleTv, 2);
        pick(expert, R.id.yearTv, 0);
        expert.findViewById(R.id.submit).performClick();
        waitFor(expert::isFinishing);

        MainActivity back = mineTab();
        // A fresh mine tab reloads the profile and should then show both submitted badges.
        waitFor(() -> drawn(back, R.id.tag3) == R.drawable.qiyerenzheng2 && drawn(back, R.id.tag2) == R.drawable.zhuanja2);
        back.findViewById(R.id.qiye).performClick();
        // A second tap on the company row is refused with a toast instead of opening the form
        // again.
        assertEquals("您已经申请过了哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myConsultingListsTheUsersQuestionsEachOpeningItsQuestion() throws Exception {
        category();
        // Problem 92 belongs to user 2 and must not be listed. The single answer on 90 drives the
        // "1人回答" text.
        server.table("problem").add(JSONObject.parseObject("{\"id\":\"90\",\"userid\":\"1\",\"typeid\":\"91\",\"title\":\"固井水泥返高不够？\",\"time\":\"2018-06-01 10:00\",\"picture\":[]}"));
        server.table("problem").add(JSONObject.parseObject("{\"id\":\"92\",\"userid\":\"2\",\"typeid\":\"91\",\"title\":\"别人的问题\",\"time\":\"2018-06-02 10:00\",\"picture\":[]}"));
        server.table("answer").add(new JSONObject().fluentPut("id", "93").fluentPut("problemid", "90").fluentPut("userid", "2"));
        logIn("13800000001", "123456");
        MainActivity main = mineTab();
        main.findViewById(R.id.question).performClick();
        // The click records the profile user id in APP before the list screen loads.
        assertEquals("1", APP.profileUserId);
        ConsultingActivity consulting = next(ConsultingActivity.class, main);
        ListView list = consulting.findViewById(R.id.list);
        waitFor(() -> list.getCount() > 0);
        int row = row(list, "90");
        View shown = list.getAdapter().getView(row, null, list);
        assertEquals("固井水泥返高不够？", ((TextView) shown.findViewById(R.id.lt_context)).getText().toString());
        assertEquals("9-固井", ((TextView) shown.findViewById(R.id.lv_classification)).getText().toString());
        assertEquals("1人回答", ((TextView) shown.findViewById(R.id.lv_huida)).getText().toString());
        assertFalse(ids(list).contains("92"));
        Intent question = tap(consulting, list, row);
        assertEquals(QuestionDetailActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("90", question.getStringExtra("id"));
        // This list opens questions with type 2, while the messages' replies tab opens them with
        // type 1.
        assertEquals(2, question.getIntExtra("type", 0));
    }
}
