/*
 * Covers the recruitment screens: the job search list with its keyword box, filter panels and
 * paging, the job detail with sharing and résumé sending, the list of jobs applied to, and the
 * company page. jobSearch sets the user's recruit field a day ahead, logs in and opens the search,
 * then waits for its six jobs. job opens a detail and waits until its fields are filled. Rows
 * added to the server's recruit, resume and apply tables before an action shape what the replies
 * hold, and names reads the job names an adapter shows so that whole orders can be compared.
 */
package com.fenrebex.petroleumbridge.activity.home.Recruitment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.Screens;
import com.fenrebex.petroleumbridge.ServerTestBase;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment.Position_activity;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment.company.CompanyDetails_activity;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.bean.recurtiuiinfo;
import com.fenrebex.petroleumbridge.activity.my.activity.Resume.ResumeActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.Resume.ResumeTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.fenrebex.petroleumbridge.Screens.choose;
import static com.fenrebex.petroleumbridge.Screens.scrollToEnd;
import static com.fenrebex.petroleumbridge.Screens.tap;
import static com.fenrebex.petroleumbridge.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecruitmentTest extends ServerTestBase {

    /** The job search as the publish menu's "人才招聘" tile opens it, for a user who bought the recruit package. */
    private static Recruitment_activity jobSearch() throws Exception {
        // recruit is set in seconds since the epoch, 86400 seconds (one day) after now, and cast
        // to int before it is stored.
        server.table("user").get(0).put("recruit", (int) (System.currentTimeMillis() / 1000) + 86400);
        logIn("13800000001", "123456");
        Recruitment_activity search = Robolectric.buildActivity(Recruitment_activity.class, new Intent().putExtra("classid", 1)).setup().get();
        ListView jobs = search.findViewById(R.id.list1);
        // Six jobs come back before any filter, and later checks wait for this count again after
        // filters are cleared.
        waitFor(() -> jobs.getAdapter().getCount() == 6);
        return search;
    }

    /**
     * Reads getName of every row in the adapter, in display order.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((recurtiuiinfo) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private static Position_activity job(String id) throws InterruptedException {
        Position_activity job = Robolectric.buildActivity(Position_activity.class, new Intent().putExtra("id", id)).setup().get();
        // the send button works once the details have loaded
        waitFor(() -> ((TextView) job.findViewById(R.id.position)).getText().length() > 0);
        return job;
    }

    @Test
    public void jobSearchFindsByKeywordPagesAndOpensAJob() throws Exception {
        Recruitment_activity search = jobSearch();
        ListView jobs = search.findViewById(R.id.list1);
        for (int i = 1; i <= 10; i++) {
            // Adds ten jobs, ids 11 to 20 named 钻工1 to 钻工10, all at company 1 with the same
            // fields, so only the name and id tell them apart.
            server.table("recruit").add(JSONObject.parseObject("{companyid:'1',pid:'12',monthly:'面议',rtime:'2017-01-01',education:'大专',"
                    + "experience:'1-3年',nature:'全职',address:'新疆克拉玛依市',requirement:''}").fluentPut("id", "" + (10 + i)).fluentPut("name", "钻工" + i));
        }
        type(search, R.id.search, "钻");
        search.findViewById(R.id.lv_seraImage).performClick();
        // The first page of 10 holds the two seeded jobs whose names contain the keyword, followed
        // by the first eight added.
        waitFor(() -> names(jobs).equals(Arrays.asList("钻井工程师", "司钻", "钻工1", "钻工2", "钻工3", "钻工4", "钻工5", "钻工6", "钻工7", "钻工8")));

        // scrolled to the end, the next page comes
        scrollToEnd(jobs);
        // Page two adds the last 2 matches, for 12 in all.
        waitFor(() -> jobs.getAdapter().getCount() == 12);
        assertEquals("钻工10", names(jobs).get(11));

        tap(jobs, 1);
        // Row 1 is job id 2, whose id goes to the detail as a String extra.
        assertEquals("2", shadowOf(search).getNextStartedActivity().getStringExtra("id"));

        // a new keyword starts again at page 1
        type(search, R.id.search, "钻工");
        search.findViewById(R.id.lv_seraImage).performClick();
        // The narrower keyword matches only the ten added jobs, and the list is replaced rather
        // than appended to.
        waitFor(() -> names(jobs).equals(Arrays.asList("钻工1", "钻工2", "钻工3", "钻工4", "钻工5", "钻工6", "钻工7", "钻工8", "钻工9", "钻工10")));
        // "全部" then pages through all sixteen jobs
        ListView categories = search.findViewById(R.id.list_classl);
        // The four categories must load before one can be tapped.
        waitFor(() -> categories.getAdapter().getCount() == 4);
        tap(categories, 0);
        // Category 0 shows all jobs. The six seeded jobs and the ten added make 16: ten on page
        // one and six more after a scroll.
        waitFor(() -> names(jobs).contains("采油工") && jobs.getAdapter().getCount() == 10);
        scrollToEnd(jobs);
        waitFor(() -> jobs.getAdapter().getCount() == 16);
    }

    @Test
    public void eachPanelNarrowsTheJobs() throws Exception {
        Recruitment_activity search = jobSearch();
        ListView jobs = search.findViewById(R.id.list1);
        ListView categories = search.findViewById(R.id.list_classl);
        waitFor(() -> categories.getAdapter().getCount() == 4);

        // category, then one of its sub-categories
        search.findViewById(R.id.lv_class).performClick();
        tap(categories, 1);
        ListView sub = search.findViewById(R.id.list_classf);
        assertEquals(2, sub.getAdapter().getCount());
        tap(sub, 1);
        // Only one job is in sub-category 1 of category 1.
        waitFor(() -> names(jobs).equals(Arrays.asList("司钻")));

        // "全部" clears every filter; then salary
        tap(categories, 0);
        waitFor(() -> jobs.getAdapter().getCount() == 6);
        search.findViewById(R.id.lv_salary).performClick();
        // Salary option 3 leaves two jobs.
        tap(search.findViewById(R.id.list_yuexing), 3);
        waitFor(() -> names(jobs).equals(Arrays.asList("采油工", "录井工")));

        tap(categories, 0);
        waitFor(() -> jobs.getAdapter().getCount() == 6);
        search.findViewById(R.id.lv_experience).performClick();
        // Experience option 5 leaves two jobs.
        tap(search.findViewById(R.id.list_jinyan), 5);
        waitFor(() -> names(jobs).equals(Arrays.asList("地质工程师", "司钻")));

        // "more": education and nature, then the place
        tap(categories, 0);
        waitFor(() -> jobs.getAdapter().getCount() == 6);
        search.findViewById(R.id.lv_more).performClick();
        search.findViewById(R.id.xueli).performClick();
        // Item 3 of the shared list is picked for education and then item 2 for nature; btnqueding
        // applies both at once.
        choose(search, R.id.list, 3);
        search.findViewById(R.id.xingzi).performClick();
        choose(search, R.id.list, 2);
        search.findViewById(R.id.btnqueding).performClick();
        waitFor(() -> names(jobs).equals(Arrays.asList("采油工程师", "钻井工程师")));
        search.findViewById(R.id.dizhi).performClick();
        // The place button starts another activity for a result. The place is fed back as that
        // activity's result, with code 22 and an intro extra, as the picker would return it.
        ShadowActivity.IntentForResult area = shadowOf(search).getNextStartedActivityForResult();
        shadowOf(search).callOnActivityResult(area.requestCode, 22, new Intent().putExtra("intro", "天津市"));
        search.findViewById(R.id.btnqueding).performClick();
        // The place narrows the two jobs kept by education and nature to one, so the earlier
        // choices stay applied.
        waitFor(() -> names(jobs).equals(Arrays.asList("采油工程师")));

        // the date: "以前" lists the earliest first
        tap(categories, 0);
        waitFor(() -> jobs.getAdapter().getCount() == 6);
        // The date option sits inside the more panel's frament_movre view, and choice 1 puts the
        // earliest job first.
        search.findViewById(R.id.frament_movre).findViewById(R.id.lv_year_datae).performClick();
        choose(search, R.id.list, 1);
        search.findViewById(R.id.btnqueding).performClick();
        waitFor(() -> names(jobs).get(0).equals("录井工"));
    }

    @Test
    public void aResumeGoesToAJobOnceAndTheJobShowsAmongThoseAppliedTo() throws Exception {
        // One résumé is seeded, so the send dialog lists exactly one.
        server.table("resume").add(ResumeTest.resume("1", "钻井工程师简历"));
        // ten earlier applications, to job 1: with the new one, two pages
        for (int i = 0; i < 10; i++) {
            // These applications use resumeid 0 and recruitid 1, so they do not clash with the
            // résumé and job used below.
            server.table("apply").add(new JSONObject().fluentPut("uid", "1").fluentPut("resumeid", "0").fluentPut("recruitid", "1"));
        }
        logIn("13800000001", "123456");
        Position_activity job = job("3");
        // A second detail of job 3 is loaded before the first one sends, so it still offers
        // sending.
        Position_activity again = job("3");
        assertEquals("采油工程师", ((TextView) job.findViewById(R.id.position)).getText().toString());
        assertEquals("5000-7000元", ((TextView) job.findViewById(R.id.lt_wage)).getText().toString());
        assertEquals("渤海海洋石油服务有限公司", ((TextView) job.findViewById(R.id.titlename)).getText().toString());
        GridView welfare = job.findViewById(R.id.li_welfare);
        // Job 3 lists three welfare entries.
        assertEquals(3, welfare.getAdapter().getCount());

        job.findViewById(R.id.iv_share).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs queued main-thread work so that the share intent gets started.
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent is a chooser, and the shared text sits in the intent it wraps under
        // EXTRA_INTENT.
        Intent shared = shadowOf(job).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("home/wap/recruit/id/3"));

        job.findViewById(R.id.lv_resume).performClick();
        ListView mine = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        waitFor(() -> mine.getAdapter().getCount() == 1);
        tap(mine, 0);
        // After sending, the button text changes to 已投递 and a toast confirms the send.
        waitFor(() -> ((TextView) job.findViewById(R.id.lv_resume)).getText().toString().equals("已投递"));
        assertTrue(ShadowToast.showedToast("投递成功"));

        // the same résumé again, from the job opened twice, is refused
        again.findViewById(R.id.lv_resume).performClick();
        ListView mineAgain = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        waitFor(() -> mineAgain.getAdapter().getCount() == 1);
        tap(mineAgain, 0);
        waitFor(() -> ShadowToast.showedToast("同一份简历不能投两份哦"));
        // The 10 seeded applications plus the one accepted make 11, so the refused send added
        // nothing.
        assertEquals(11, server.table("apply").size());

        ResumeActivity resumes = Robolectric.buildActivity(ResumeActivity.class).setup().get();
        // The résumé screen's second fragment lists the jobs applied to, 10 per page, with the
        // newest, job 3, first.
        ListView applied = resumes.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.list);
        waitFor(() -> applied.getAdapter().getCount() == 10);
        assertEquals("采油工程师", ((recurtiuiinfo) applied.getAdapter().getItem(0)).getName());
        tap(applied, 0);
        assertEquals("3", shadowOf(resumes).getNextStartedActivity().getStringExtra("id"));
        // the first scroll to the end brings page 2
        scrollToEnd(applied);
        // There are 11 applications in all, so page two holds one.
        waitFor(() -> applied.getAdapter().getCount() == 11);
    }

    @Test
    public void companyPageShowsItsIntroductionAndJobs() throws Exception {
        logIn("13800000001", "123456");
        // tapped before the detail has come, the company opens nothing
        Position_activity job = Robolectric.buildActivity(Position_activity.class, new Intent().putExtra("id", "1")).create().get();
        // Clears the intents recorded so far, so the null below reflects this click alone.
        shadowOf(job).clearNextStartedActivities();
        job.findViewById(R.id.lt_Company).performClick();
        assertNull(shadowOf(job).getNextStartedActivity());

        waitFor(() -> ((TextView) job.findViewById(R.id.titlename)).getText().toString().equals("中油钻探工程有限公司"));
        job.findViewById(R.id.lt_Company).performClick();
        // The controller is kept so that the page can be recreated below.
        ActivityController<CompanyDetails_activity> page = Screens.open(shadowOf(job).getNextStartedActivity());
        CompanyDetails_activity company = page.get();
        assertEquals("中油钻探工程有限公司", ((TextView) company.findViewById(R.id.title)).getText().toString());
        TextView brief = company.findViewById(R.id.lt_Introduction);
        waitFor(() -> brief.getText().toString().equals("从事陆上钻井、固井和井下作业的专业工程公司。"));
        // The company's grid shows four entries.
        assertEquals(4, ((GridView) company.findViewById(R.id.lv_gradview)).getAdapter().getCount());

        company.findViewById(R.id.lt_position).performClick();
        // The jobs view exists only once its tab is shown, hence the null check; the company has
        // two jobs.
        waitFor(() -> company.findViewById(R.id.listview) != null && ((ListView) company.findViewById(R.id.listview)).getAdapter().getCount() == 2);
        tap(company.findViewById(R.id.listview), 1);
        assertEquals("2", shadowOf(company).getNextStartedActivity().getStringExtra("id"));

        // made again (a rotation), the page shows one tab at a time and the company's picture
        CompanyDetails_activity again = page.recreate().get();
        // The picture has loaded once its drawable reports an intrinsic width of 64.
        waitFor(() -> ((ImageView) again.findViewById(R.id.picture)).getDrawable().getIntrinsicWidth() == 64);
        // Exactly one fragment is visible, both before and after switching tabs, so the restored
        // fragments do not overlap.
        assertEquals(1, again.getSupportFragmentManager().getFragments().stream().filter(Fragment::isVisible).count());
        again.findViewById(R.id.lt_position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, again.getSupportFragmentManager().getFragments().stream().filter(Fragment::isVisible).count());
    }
}
