/*
 * Drives the consulting screens end to end under Robolectric against the server tables that
 * ServerTestBase shares with every test. Each test seeds rows with addQuestions or add, optionally
 * logs a user in, then builds an activity and clicks its views. Because loads finish
 * asynchronously, every assertion on a list, toast, dialog or table is preceded by waitFor or by
 * idling the main looper. Navigation is followed by reading the intent the current screen started
 * last and building the target activity from it. reload pauses and resumes a controller, which is
 * how the screens are made to fetch their data again.
 */
package com.fenrebex.petroleumbridge.amodule.consulting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.fenrebex.petroleumbridge.MainActivity;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.ServerTestBase;
import com.fenrebex.petroleumbridge.activity.publish.activity.Askquestion.AskQuestionActivity;
import com.fenrebex.petroleumbridge.amodule.consulting.activity.AnswerActivity;
import com.fenrebex.petroleumbridge.amodule.consulting.activity.AnswerCommentDetails2Activity;
import com.fenrebex.petroleumbridge.amodule.consulting.activity.AnswerInvitationActivity;
import com.fenrebex.petroleumbridge.amodule.consulting.activity.ConsultingSearchActivity;
import com.fenrebex.petroleumbridge.amodule.consulting.activity.ExpertsAdoptListActivity;
import com.fenrebex.petroleumbridge.amodule.consulting.activity.ExpertsAllCategories;
import com.fenrebex.petroleumbridge.amodule.consulting.activity.ExpertsClassificationActivity;
import com.fenrebex.petroleumbridge.amodule.consulting.activity.ExpertsDetailsActivity;
import com.fenrebex.petroleumbridge.amodule.consulting.activity.QuestionDetailActivity;
import com.fenrebex.petroleumbridge.amodule.consulting.activity.QuestionModifyActivity;
import com.fenrebex.petroleumbridge.amodule.consulting.adapter.QuestionPagerAdapter;
import com.fenrebex.petroleumbridge.amodule.consulting.fragment.QuestionCategoryFragment;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.toolclass.activity.ChatActivity;
import com.fenrebex.petroleumbridge.utils.LocalImageHelper;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;
import com.fenrebex.petroleumbridge.utils.UuidUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import static com.fenrebex.petroleumbridge.Screens.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The consulting tab: questions, answers, comments and experts, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConsultingTest extends ServerTestBase {

    /** The main screen with its consulting tab shown. */
    private static ActivityController<MainActivity> consulting() {
        // The static flag is set before the activity is built, so setup already sees it.
        APP.is_guide = "1";
        // setup() drives the activity through create, start and resume and makes it visible, so
        // its views exist on return.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_consulting).performClick();
        // The tab click posts work to the main looper; idling runs it so the consulting content
        // exists before callers look it up.
        idle();
        return main;
    }

    /** The main screen with the experts page of its consulting tab shown, once its six field cells arrived. */
    private static MainActivity experts() throws InterruptedException {
        MainActivity main = consulting().get();
        // The grid fills asynchronously, so its cell count is the readiness signal; the sixth cell
        // is the one everyRowOfAllFieldsShowsItsOwnFields opens as "全部领域".
        main.findViewById(R.id.lv_experts).performClick();
        idle();
        GridView fields = main.findViewById(R.id.lv_gradview);
        waitFor(() -> fields.getCount() == 6);
        return main;
    }

    /** The question list of the given tab of the questions page. */
    private static ListView questionList(MainActivity main, int tab) throws InterruptedException {
        ViewPager pager = main.findViewById(R.id.id_viewpager);
        // The pager gets its adapter only after the category tabs have loaded, so selecting a tab
        // before then would find no pages.
        waitFor(() -> pager.getAdapter() != null);
        pager.setCurrentItem(tab);
        // Idling after the page change lets the pager create that tab's fragment, whose view is
        // read on the next line.
        idle();
        return ((QuestionPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.lv_questiom);
    }

    /** Builds the screen that the activity started last, with that intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen can be consumed only once. The class check makes a wrong navigation fail here
        // instead of as a cast error later.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T extends Activity> T open(Class<T> type, String id) {
        // Opens a detail screen directly with extras "id" and "type" = 2; the deleted-notice test
        // builds its screen separately because it needs type 1.
        return Robolectric.buildActivity(type, new Intent().putExtra("id", id).putExtra("type", 2)).setup().get();
    }

    /** Brings the screen back to the front and waits until it has reloaded. */
    private static void reload(ActivityController<? extends NoBarBaseActivity> controller) throws InterruptedException {
        // Resuming is what makes these screens load again. The wait passes as soon as the progress
        // bar is hidden, so it depends on resume showing the bar before this line returns.
        controller.pause().resume();
        waitFor(() -> !controller.get().progressBar.isShowing());
    }

    /** Lets the screen lay out, then scrolls it to its bottom. */
    private static void scrollToBottom(Activity activity) {
        // Advancing the paused looper's clock by 100 ms runs delayed layout work, so the scroll
        // content has its real height when it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ScrollView scroll = activity.findViewById(R.id.lv_scrollview);
        // Scrolling to the full child height reaches the bottom, which is what makes the detail
        // screens request their next page; callers then wait for the larger count.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
    }

    /** Waits for the "deleted" notice, checks that chat stays logged in, and taps its button. */
    private static void closeDeletedNotice() throws InterruptedException {
        // Both checks are needed: a loading dialog can be the latest one, and a dismissed dialog
        // stays the latest until another is shown.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // The account logged in by the test must still be the chat user after the notice appears.
        assertEquals("13800000002", EMChatManager.getInstance().getCurrentUser());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Runs the button's handler, which finishes the screen that the caller then checks.
        idle();
    }

    /** Types the text into the screen's search field and taps 搜索. */
    private static void search(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.editText)).setText(text);
        // The click only starts the search; callers wait on the result list themselves.
        screen.findViewById(R.id.search).performClick();
    }

    private static void idle() {
        // Runs every task already due on the main looper without advancing its clock, unlike
        // scrollToBottom's idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row view the list shows at position. */
    private static View row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row each call, so each call reflects
        // the adapter's current data. A click on the returned view reaches the adapter's handlers
        // even though the view is not a child of the list.
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Seeded questions get ids from 100, all by user "1" with typeid "13" and no pictures. Titles
     * are numbered, for example title "套管变形" gives "套管变形0" to "套管变形11" for count 12.
     */
    private static void addQuestions(int count, String title) {
        for (int i = 0; i < count; i++) {
            server.table("problem").add(new JSONObject().fluentPut("id", String.valueOf(100 + i)).fluentPut("userid", "1").fluentPut("typeid", "13")
                    .fluentPut("title", title + i).fluentPut("content", "").fluentPut("time", "2018-06-01 08:00").fluentPut("picture", new String[0]));
        }
    }

    /**
     * Rows get ids from 200 and by user "2". key links each row to its parent (problemid for
     * answers, answerid for comments). "content" and "conte" both carry the same "第i条" text, and
     * "abopt" starts at "0".
     */
    private static void add(String table, int count, String key, String id) {
        for (int i = 0; i < count; i++) {
            server.table(table).add(new JSONObject().fluentPut("id", String.valueOf(200 + i)).fluentPut(key, id).fluentPut("userid", "2")
                    .fluentPut("content", "第" + i + "条").fluentPut("conte", "第" + i + "条").fluentPut("abopt", "0").fluentPut("picture", new String[0]));
        }
    }

    /** The notices of a type (2 reply, 3 invitation) in the store. */
    private static List<JSONObject> notices(int type) {
        // Filters the notice table by integer type; the tests that use it read the first match or
        // the count.
        return server.table("notice").stream().filter(notice -> notice.getIntValue("type") == type).collect(Collectors.toList());
    }

    private static String text(View parent, int id) {
        // Throws ClassCastException if the view with that id is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void questionsAreListedByTheFirstFiveCategoriesAndPagedFromPageOne() throws Exception {
        // 22 seeded questions plus the 2 already in the table make 24, which pages of 10 show as
        // 10, 20, then 24.
        addQuestions(22, "定向井问题");
        MainActivity main = consulting().get();
        LinearLayout tabs = main.findViewById(R.id.modelLayout);
        // Six tabs are "全部" plus the five categories that UuidUtil.GetList holds, as the next two
        // asserts check.
        waitFor(() -> tabs.getChildCount() == 6);
        assertEquals("全部", text(tabs.getChildAt(0), R.id.textView));
        assertEquals(5, UuidUtil.GetList(RuntimeEnvironment.getApplication()).size());

        ListView all = questionList(main, 0);
        waitFor(() -> all.getCount() == 10);
        // Counting the dialogs shown so far lets the assert below see exactly how many loads the
        // two scrolls started.
        int loading = ShadowDialog.getShownDialogs().size();
        scrollToEnd(all);
        // the list settles at its end once more before page 2 has come: page 2 alone is loading
        scrollToEnd(all);
        // Only one new loading dialog after two scrolls means the second scroll did not start a
        // duplicate request for page 2.
        assertEquals(loading + 1, ShadowDialog.getShownDialogs().size());
        waitFor(() -> all.getCount() == 20);
        scrollToEnd(all);
        waitFor(() -> all.getCount() == 24);
        // pulled down: page 1 again
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(all.getParent(), "mListener")).onRefresh();
        waitFor(() -> all.getCount() == 10);

        // Tab 1 holds none of the seeded typeid 13 questions, so it shows the single question
        // already in the table, with its title prefixed by "问题：".
        ListView drilling = questionList(main, 1);
        waitFor(() -> drilling.getCount() == 1);
        assertEquals("问题：钻井液漏失怎么处理？", text(row(drilling, 0), R.id.lt_context));
        drilling.performItemClick(null, 0, 0);
        // A row tap opens the question detail with that question's id as a string extra.
        assertEquals("1", next(main, QuestionDetailActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void categoriesAreFollowedAndUnfollowedAndTheTabsFollow() throws Exception {
        ActivityController<MainActivity> main = consulting();
        LinearLayout tabs = main.get().findViewById(R.id.modelLayout);
        waitFor(() -> tabs.getChildCount() == 6);

        main.get().findViewById(R.id.all_add).performClick();
        // QuestionCategoryFragment is built here as an activity, since that is the class the tap
        // starts.
        QuestionCategoryFragment categories = next(main.get(), QuestionCategoryFragment.class);
        ListView tree = categories.findViewById(R.id.lv_list);
        // Three rows in the category tree; row 1's grid holds the categories whose first cell is
        // followed next.
        waitFor(() -> tree.getCount() == 3);
        GridView production = row(tree, 1).findViewById(R.id.gallery);
        production.performItemClick(null, 0, 0);
        // Following a category finishes the picker at once.
        assertTrue(categories.isFinishing());
        // The tabs are rebuilt on resume, so pausing and resuming is needed before counting them:
        // 6 becomes 7, with "压裂" appended last.
        main.pause().resume();
        assertEquals(7, tabs.getChildCount());
        assertEquals("压裂", text(tabs.getChildAt(6), R.id.textView));

        main.get().findViewById(R.id.all_add).performClick();
        categories = next(main.get(), QuestionCategoryFragment.class);
        GridView followed = categories.findViewById(R.id.gridviewclean);
        // The followed grid now has 6 cells: the original five plus the one just added.
        assertEquals(6, followed.getCount());
        followed.performItemClick(null, 0, 0);
        main.pause().resume();
        assertEquals(6, tabs.getChildCount());
        // Unfollowing cell 0 takes the first category out, so the tab after "全部" becomes "固井" and
        // the count is back to 6.
        assertEquals("固井", text(tabs.getChildAt(1), R.id.textView));
    }

    @Test
    public void aQuestionAskedWithAPictureAppearsInItsCategory() throws Exception {
        logIn("13800000002", "123456");
        File png = File.createTempFile("pic", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A real 20×20 PNG is written so the upload reads actual image bytes.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalImageHelper.LocalFile picked = new LocalImageHelper.LocalFile();
        picked.setOriginalUri(Uri.fromFile(png).toString());
        // AskQuestionActivity reads the picked images from this singleton during setup, which is
        // why the count text already says one picture.
        LocalImageHelper.getInstance().getCheckedItems().add(picked);
        // as the publish menu's 发问题 list opens it
        ActivityController<AskQuestionActivity> controller = Robolectric.buildActivity(AskQuestionActivity.class,
                new Intent().putExtra("id", "12").putExtra("stye", "发问题").putExtra("name", "固井")).setup();
        AskQuestionActivity ask = controller.get();
        assertEquals("已经添加1张", text(ask.getWindow().getDecorView(), R.id.numberTv));
        ((EditText) ask.findViewById(R.id.lv_title)).setText("固井水泥返高不够");
        ((EditText) ask.findViewById(R.id.lv_content)).setText("设计返到井口，实际差两百米。");
        ask.findViewById(R.id.publishTv).performClick();
        waitFor(ask::isFinishing);
        // The ask screen is destroyed once it finishes, before the main screen is built below.
        controller.destroy();
        // Index 2 is the third problem row, after the two the table started with. The picture path
        // being rewritten to "Uploads/…" shows the file was uploaded.
        JSONObject asked = server.table("problem").get(2);
        assertEquals("2", asked.getString("userid"));
        assertTrue(asked.getJSONArray("picture").getString(0).startsWith("Uploads/"));

        // Tab 2 is the category passed as extra id "12", so the new question lists there with its
        // one picture.
        ListView cementing = questionList(consulting().get(), 2);
        waitFor(() -> cementing.getCount() == 1);
        assertEquals("问题：固井水泥返高不够", text(row(cementing, 0), R.id.lt_context));
        assertEquals(1, ((GridView) row(cementing, 0).findViewById(R.id.question_griadview)).getCount());
    }

    @Test
    public void anAnswerIsLikedOnceAndOnlyTheAskerCanAdoptIt() throws Exception {
        logIn("13800000001", "123456");
        QuestionDetailActivity detail = open(QuestionDetailActivity.class, "1");
        ListView answers = detail.findViewById(R.id.lv_Answer_list);
        waitFor(() -> answers.getCount() == 1);
        assertEquals("钻井液漏失怎么处理？", text(detail.getWindow().getDecorView(), R.id.lv_title));
        assertEquals(View.GONE, detail.findViewById(R.id.poppullwiond).getVisibility());
        // A viewer who did not ask the question gets no edit menu and an invisible adopt button.
        assertEquals(View.INVISIBLE, row(answers, 0).findViewById(R.id.shifucania).getVisibility());
        row(answers, 0).findViewById(R.id.collection).performClick();
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> "1".equals(text(row(answers, 0), R.id.lv_collection)));
        row(answers, 0).findViewById(R.id.collection).performClick();
        // The second like only toasts; the zan table still has one row, so a user can like an
        // answer once.
        waitFor(() -> "已经赞过啦！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.table("zan").size());

        logIn("13800000002", "123456");
        QuestionDetailActivity asker = open(QuestionDetailActivity.class, "1");
        View menu = asker.findViewById(R.id.poppullwiond);
        // The menu is shown only after the detail loads and the logged-in user turns out to be the
        // asker, hence the wait.
        waitFor(() -> menu.getVisibility() == View.VISIBLE);
        ListView asked = asker.findViewById(R.id.lv_Answer_list);
        View adopt = row(asked, 0).findViewById(R.id.shifucania);
        assertEquals(View.VISIBLE, adopt.getVisibility());
        adopt.performClick();
        // Adopting hides the menu, and the fresh row shows "已采纳" while the answer row's abopt
        // becomes "1".
        waitFor(() -> menu.getVisibility() == View.GONE);
        assertEquals("已采纳", text(row(asked, 0), R.id.shifucania));
        assertEquals("1", server.table("answer").get(0).getString("abopt"));
    }

    @Test
    public void theAskerEditsAndDeletesTheQuestion() throws Exception {
        logIn("13800000001", "123456");
        QuestionDetailActivity detail = open(QuestionDetailActivity.class, "2");
        View menu = detail.findViewById(R.id.poppullwiond);
        waitFor(() -> menu.getVisibility() == View.VISIBLE);
        menu.performClick();
        // Item id1 of the popup opens the edit screen; id2 is delete.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.id1).performClick();
        QuestionModifyActivity modify = next(detail, QuestionModifyActivity.class);
        ((EditText) modify.findViewById(R.id.lv_content)).setText("压裂三个月后产量降了一半，含水上升。");
        modify.findViewById(R.id.publishTv).performClick();
        waitFor(modify::isFinishing);
        // The detail shows the new content without a reload, and the server row at index 1 holds
        // it too.
        assertEquals("压裂三个月后产量降了一半，含水上升。", text(detail.getWindow().getDecorView(), R.id.lv_context));
        assertEquals("压裂三个月后产量降了一半，含水上升。", server.table("problem").get(1).getString("content"));

        menu.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.id2).performClick();
        // Delete asks for confirmation in a dialog, and confirmTv accepts it; the problem table
        // then goes from 2 rows to 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmTv).performClick();
        waitFor(detail::isFinishing);
        assertEquals(1, server.table("problem").size());
    }

    @Test
    public void anAnswerNotifiesTheAskerAndAnswersArePagedFromPageOne() throws Exception {
        // 11 seeded answers plus the one already on question 1 make 12, so the first page shows
        // 10.
        add("answer", 11, "problemid", "1");
        logIn("13800000001", "123456");
        ActivityController<QuestionDetailActivity> controller = Robolectric.buildActivity(QuestionDetailActivity.class,
                new Intent().putExtra("id", "1").putExtra("type", 2)).setup();
        QuestionDetailActivity detail = controller.get();
        ListView answers = detail.findViewById(R.id.lv_Answer_list);
        waitFor(() -> answers.getCount() == 10);

        detail.findViewById(R.id.lv_answer).performClick();
        AnswerActivity answer = next(detail, AnswerActivity.class);
        ((EditText) answer.findViewById(R.id.lv_content)).setText("用随钻堵漏剂试试。");
        answer.findViewById(R.id.publishTv).performClick();
        waitFor(answer::isFinishing);
        // Posting an answer stores a type 2 notice for the asker, user "2", carrying the question
        // id "1".
        JSONObject notice = notices(2).get(0);
        assertEquals("2", notice.getString("uid"));
        assertEquals(2, notice.getIntValue("type"));
        assertEquals("1", notice.getString("id"));

        reload(controller);
        // After the new answer there are 13 answers, yet a resume shows 10 again because loading
        // restarts at page 1.
        assertEquals(10, answers.getCount());
        scrollToBottom(detail);
        // Page 2 adds the remaining 3, giving 13, and the new answer is last at index 12.
        waitFor(() -> answers.getCount() == 13);
        assertEquals("用随钻堵漏剂试试。", text(row(answers, 12), R.id.lt_title));
        // back on the screen: the first page again
        reload(controller);
        // A second resume resets to 10 again instead of keeping the 13 already loaded.
        assertEquals(10, answers.getCount());
    }

    @Test
    public void aDeletedQuestionOrAnswerClosesItsScreenWithoutLoggingOutOfChat() throws Exception {
        logIn("13800000002", "123456");
        // a notice whose question was deleted since
        QuestionDetailActivity question = Robolectric.buildActivity(QuestionDetailActivity.class,
                new Intent().putExtra("id", "99").putExtra("type", 1)).setup().get();
        closeDeletedNotice();
        assertTrue(question.isFinishing());

        // The same holds for an answer detail opened with a missing id.
        AnswerCommentDetails2Activity answer = open(AnswerCommentDetails2Activity.class, "99");
        closeDeletedNotice();
        assertTrue(answer.isFinishing());
    }

    @Test
    public void theAskerInvitesAnotherUserWhoIsNotified() throws Exception {
        logIn("13800000002", "123456");
        QuestionDetailActivity detail = open(QuestionDetailActivity.class, "1");
        // For the asker the answer button reads "邀请回答", and the same view opens the invitation
        // screen.
        waitFor(() -> "邀请回答".equals(text(detail.getWindow().getDecorView(), R.id.textView15)));
        detail.findViewById(R.id.lv_answer).performClick();
        AnswerInvitationActivity invite = next(detail, AnswerInvitationActivity.class);
        ListView users = invite.findViewById(R.id.lv_invitation);
        // The prefix matches both users, so the list shows two rows, and row 1 is the logged-in
        // asker.
        search(invite, "1380000000");
        waitFor(() -> users.getCount() == 2);
        row(users, 1).findViewById(R.id.btn).performClick();
        // Inviting oneself is refused with a toast and no notice.
        assertEquals("不能邀请自己回答问题哦！", ShadowToast.getTextOfLatestToast());
        View invited = row(users, 0);
        invited.findViewById(R.id.btn).performClick();
        // the row's view, reused for another user, does not say invited
        assertEquals("邀请", text(users.getAdapter().getView(1, invited, users), R.id.btn));
        waitFor(invite::isFinishing);
        // Exactly one type 3 notice reaches user "1", titled with the question.
        assertEquals(1, notices(3).size());
        JSONObject notice = notices(3).get(0);
        assertEquals("1", notice.getString("uid"));
        assertEquals(3, notice.getIntValue("type"));
        assertEquals("钻井液漏失怎么处理？", notice.getString("title"));
    }

    @Test
    public void anAnswerShowsItsPicturesOnceAndItsPagedCommentsAndItsAuthorDeletesIt() throws Exception {
        // The answer already in the table gets two pictures, and the 10 seeded comments reference
        // answer id "3".
        server.table("answer").get(0).put("picture", new String[]{"Uploads/a.png", "Uploads/b.png"});
        add("comment", 10, "answerid", "3");
        logIn("13800000001", "123456");
        QuestionDetailActivity question = open(QuestionDetailActivity.class, "1");
        ListView answers = question.findViewById(R.id.lv_Answer_list);
        waitFor(() -> answers.getCount() == 1);
        answers.performItemClick(null, 0, 0);
        // The intent is taken without next() because no class check is wanted, and a controller is
        // kept so the screen can be reloaded.
        Intent opened = shadowOf(question).getNextStartedActivity();
        ActivityController<AnswerCommentDetails2Activity> controller = Robolectric.buildActivity(AnswerCommentDetails2Activity.class, opened).setup();
        AnswerCommentDetails2Activity detail = controller.get();
        View page = detail.getWindow().getDecorView();
        View menu = detail.findViewById(R.id.poppullwiond);
        // The menu shows once the answer has loaded and the viewer is its author, user "1".
        waitFor(() -> menu.getVisibility() == View.VISIBLE);
        assertEquals("钻井液漏失怎么处理？", text(page, R.id.content));
        assertEquals("先确定漏失层位，再按漏速选用堵漏材料。", text(page, R.id.context));
        GridView pictures = detail.findViewById(R.id.question_griadview);
        // Reloading before counting checks that a second load keeps two pictures instead of
        // appending them again.
        reload(controller);
        assertEquals(2, pictures.getCount());
        pictures.performItemClick(null, 1, 1);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.parent).getVisibility());
        // Tapping picture 1 opens the viewer at the second of two, shown as "2/2"; back closes it.
        assertEquals("2/2", text(page, R.id.lv_lunch));
        detail.onBackPressed();

        detail.findViewById(R.id.editText3).performClick();
        AnswerActivity comment = next(detail, AnswerActivity.class);
        ((EditText) comment.findViewById(R.id.lv_content)).setText("补充一点：注意循环压耗。");
        comment.findViewById(R.id.publishTv).performClick();
        waitFor(comment::isFinishing);
        ListView comments = detail.findViewById(R.id.lv_Answer_list);
        reload(controller);
        // After the new comment there are 11, but a reload shows the first page of 10.
        assertEquals(10, comments.getCount());
        scrollToBottom(detail);
        // Scrolling fetches page 2, and the new comment appears last at index 10.
        waitFor(() -> comments.getCount() == 11);
        assertEquals("补充一点：注意循环压耗。", text(row(comments, 10), R.id.lt_title));

        menu.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.id2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmTv).performClick();
        waitFor(detail::isFinishing);
        // Popup id2 plus confirmation deletes the answer, leaving the answer table empty.
        assertTrue(server.table("answer").isEmpty());
    }

    @Test
    public void aNewSearchStartsFromPageOneAndExpertsAreFoundByName() throws Exception {
        addQuestions(12, "套管变形");
        MainActivity main = consulting().get();
        main.findViewById(R.id.lay_search).performClick();
        ConsultingSearchActivity search = next(main, ConsultingSearchActivity.class);
        ListView questions = search.findViewById(R.id.list);
        search(search, "套管");
        // Only the 12 seeded titles contain "套管", so pages of 10 show 10, then 12 after scrolling.
        waitFor(() -> questions.getCount() == 10);
        scrollToEnd(questions);
        waitFor(() -> questions.getCount() == 12);
        // Searching again restarts at page 1, dropping back to 10.
        search.findViewById(R.id.search).performClick();
        waitFor(() -> questions.getCount() == 10);

        search.findViewById(R.id.seshahj).performClick();
        // Popup item id2 switches the search to experts, whose results go to the separate list2,
        // shown only in that mode.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.id2).performClick();
        search(search, "老王");
        ListView experts = search.findViewById(R.id.list2);
        waitFor(() -> experts.getVisibility() == View.VISIBLE && experts.getCount() == 1);
        experts.performItemClick(null, 0, 0);
        // The one match opens the expert detail with id "1".
        assertEquals("1", next(search, ExpertsDetailsActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void expertsAreListedByFieldAndRankingAndOpenTheirProfileAndChat() throws Exception {
        logIn("13800000002", "123456");
        MainActivity main = experts();
        GridView fields = main.findViewById(R.id.lv_gradview);
        ListView recommended = main.findViewById(R.id.lv_recommended_list);
        // Two recommended experts load after the field grid; the first is "老王".
        waitFor(() -> recommended.getCount() == 2);
        assertEquals("全部领域", text(fields.getAdapter().getView(5, null, fields), R.id.lv_titlname));
        assertEquals("老王", text(row(recommended, 0), R.id.lv_name));

        main.findViewById(R.id.gomovre).performClick();
        ExpertsAdoptListActivity ranking = next(main, ExpertsAdoptListActivity.class);
        ListView ranked = ranking.findViewById(R.id.lv_classification_list);
        // The ranking screen lists the same two experts.
        waitFor(() -> ranked.getCount() == 2);

        fields.performItemClick(null, 0, 0);
        ExpertsClassificationActivity field = next(main, ExpertsClassificationActivity.class);
        ListView inField = field.findViewById(R.id.lv_classification_list);
        // Field cell 0 has one expert, whose detail lists one answered question and the count text
        // "1个回答".
        waitFor(() -> inField.getCount() == 1);
        inField.performItemClick(null, 0, 0);
        ExpertsDetailsActivity expert = next(field, ExpertsDetailsActivity.class);
        ListView answered = expert.findViewById(R.id.exper_det_list);
        waitFor(() -> answered.getCount() == 1);
        View page = expert.getWindow().getDecorView();
        assertEquals("1个回答", text(page, R.id.lv_huida));
        assertEquals("钻井液漏失怎么处理？", text(row(answered, 0), R.id.textView));
        answered.performItemClick(null, 0, 0);
        assertEquals("1", next(expert, QuestionDetailActivity.class).getIntent().getStringExtra("id"));
        // Chat is logged out first, so the tap must log the current user back in before
        // ChatActivity opens with the expert's account as userId.
        EMChatManager.getInstance().logout();
        expert.findViewById(R.id.ld_chat).performClick();
        assertChatLogin("13800000002");
        assertEquals("13800000001", next(expert, ChatActivity.class).getIntent().getStringExtra("userId"));
    }

    @Test
    public void everyRowOfAllFieldsShowsItsOwnFields() throws Exception {
        MainActivity main = experts();
        ((GridView) main.findViewById(R.id.lv_gradview)).performItemClick(null, 5, 5);
        ExpertsAllCategories all = next(main, ExpertsAllCategories.class);
        ListView rows = all.findViewById(R.id.lv_list);
        waitFor(() -> rows.getCount() == 3);
        GridView drilling = row(rows, 0).findViewById(R.id.gallery);
        GridView production = row(rows, 1).findViewById(R.id.gallery);
        // Each row's grid has its own adapter: row 0 holds 6 fields starting with "钻井液", row 1
        // holds 3.
        assertEquals(6, drilling.getAdapter().getCount());
        assertEquals("钻井液", drilling.getAdapter().getItem(0));
        assertEquals(3, production.getAdapter().getCount());
        production.performItemClick(null, 2, 2);
        Intent opened = shadowOf(all).getNextStartedActivity();
        // Tapping row 1's third field passes that field's classid "23" and name "人工举升" to the next
        // screen.
        assertEquals("23", opened.getStringExtra("classid"));
        assertEquals("人工举升", opened.getStringExtra("name"));
    }
}
