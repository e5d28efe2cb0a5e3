/*
 * Exercises the project listing's two tabs, opened from the home screen through the helpers of
 * ListingsTestBase, against rows held in the test server's project table. Each test opens the
 * screen and waits for a tab's list to show the expected titles. It then works the filter panels,
 * paging, pull-to-refresh or the detail screen, and waits again for the list to match. The project
 * helper builds a row in the shape the server table holds, and rows of type 2 land in the first
 * tab, as the paging test shows.
 */
package com.fenrebex.petroleumbridge.activity.home.Project_released;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.ListingsTestBase;
import com.fenrebex.petroleumbridge.activity.home.Project_released.frament.Detail.ProjectDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static com.fenrebex.petroleumbridge.Screens.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProjectsTest extends ListingsTestBase {

    /**
     * Returns the screen's tab fragments, where index 0 is the first tab and 1 the second.
     */
    private List<Fragment> openProjects() {
        return openFromHome(R.id.home_project, ProjectReleaseActivity.class);
    }

    /**
     * Every built project has the same fixed fields (uid 1, category 11, price 1.00, a far
     * deadline, no pictures), so only the id and title tell two of them apart.
     */
    private static JSONObject project(String id, String title) {
        return new JSONObject().fluentPut("id", id).fluentPut("type", "2").fluentPut("uid", "1").fluentPut("nameid", "11")
                .fluentPut("title", title).fluentPut("price", "1.00").fluentPut("endtime", "2030-1-1").fluentPut("picture", new JSONArray());
    }

    @Test
    public void bothTabsListTheirKindNewestFirst() throws Exception {
        List<Fragment> tabs = openProjects();
        // The titles are listed newest first, and each tab shows only its own kind.
        waitForTitles(tabs.get(0).getView().findViewById(R.id.lv_i_have_project), "页岩气井压裂施工", "长庆油田集输站改造", "塔里木深井钻井施工");
        waitForTitles(tabs.get(1).getView().findViewById(R.id.lv_i_wana_project), "求测井服务", "寻固井队伍");
    }

    @Test
    public void haveFiltersAnswerFromTheStoreInTheirOrder() throws Exception {
        // Opens the first tab with 3, the number of rows it shows before any filter, which matches
        // the three seeded projects.
        View tab = openTab(R.id.home_project, ProjectReleaseActivity.class, 0, R.id.lv_i_have_project, R.id.list_classl, 3);
        ListView list = tab.findViewById(R.id.lv_i_have_project);

        choose(tab, R.id.lv_class, R.id.list_classl, 1);
        ListView right = tab.findViewById(R.id.list_classf);
        // Category 1's sub-categories, read straight from the adapter in the order the store gives
        // them.
        assertEquals(Arrays.asList("钻井施工", "固井", "录井"), Arrays.asList(right.getAdapter().getItem(0), right.getAdapter().getItem(1), right.getAdapter().getItem(2)));
        tap(right, 0);
        waitForTitles(list, "塔里木深井钻井施工");
        // Picking a sub-category also hides the category panel.
        assertEquals(View.GONE, tab.findViewById(R.id.fragment_class).getVisibility());

        // deadline near to far, far to near; price high to low, low to high
        choose(tab, R.id.lv_time, R.id.list_data, 1);
        waitForTitles(list, "页岩气井压裂施工", "长庆油田集输站改造", "塔里木深井钻井施工");
        choose(tab, R.id.lv_time, R.id.list_data, 2);
        waitForTitles(list, "塔里木深井钻井施工", "长庆油田集输站改造", "页岩气井压裂施工");
        choose(tab, R.id.lv_number, R.id.list_movre, 1);
        waitForTitles(list, "塔里木深井钻井施工", "页岩气井压裂施工", "长庆油田集输站改造");
        choose(tab, R.id.lv_number, R.id.list_movre, 2);
        waitForTitles(list, "长庆油田集输站改造", "页岩气井压裂施工", "塔里木深井钻井施工");

        // a category with no projects empties the list and shows the empty view
        pickCategory(tab, R.id.list_classl, R.id.list_classf, 2, 1);
        // An empty reply shows the empty layout instead of leaving the old rows in place.
        waitFor(() -> tab.findViewById(R.id.layout).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getCount());
        assertTold(list);
    }

    @Test
    public void wantSortAndCategoryAnswerFromTheStore() throws Exception {
        View tab = openTab(R.id.home_project, ProjectReleaseActivity.class, 1, R.id.lv_i_wana_project, R.id.list_classl, 2);
        ListView list = tab.findViewById(R.id.lv_i_wana_project);

        choose(tab, R.id.lv_sorting, R.id.list_movre, 2);
        waitForTitles(list, "寻固井队伍", "求测井服务");
        choose(tab, R.id.lv_sorting, R.id.list_movre, 1);
        waitForTitles(list, "求测井服务", "寻固井队伍");
        pickCategory(tab, R.id.list_classl, R.id.list_classf, 3, 1);
        waitForTitles(list, "求测井服务");

        // "全部" empties the list until the whole list comes back
        choose(tab, R.id.lv_class, R.id.list_classl, 0);
        assertTold(list);
        waitFor(() -> list.getAdapter().getCount() == 2);
    }

    @Test
    public void aSubCategoryPagesOnInItAfterAnotherCategoryIsShown() throws Exception {
        // Extra rows go into two sub-categories, so that each tab opens with 10 rows, one full
        // page.
        addToSubCategory("project", "2", 100);
        addToSubCategory("project", "1", 200);
        View have = openTab(R.id.home_project, ProjectReleaseActivity.class, 0, R.id.lv_i_have_project, R.id.list_classl, 10);
        assertNextPageKeepsSubCategory(have, have.findViewById(R.id.lv_i_have_project), R.id.list_classl, R.id.list_classf);
        View want = openTab(R.id.home_project, ProjectReleaseActivity.class, 1, R.id.lv_i_wana_project, R.id.list_classl, 10);
        assertNextPageKeepsSubCategory(want, want.findViewById(R.id.lv_i_wana_project), R.id.list_classl, R.id.list_classf);
    }

    @Test
    public void pagingStopsAtTheLastPageAndRefreshStartsAgain() throws Exception {
        // The 12 added rows plus the 3 seeded ones make 15. Page one holds ids 112 down to 103,
        // newest first, so 项目12 is on top.
        for (int i = 1; i <= 12; i++) {
            server.table("project").add(project(String.valueOf(100 + i), "项目" + i));
        }
        Fragment tab = openProjects().get(0);
        ListView list = tab.getView().findViewById(R.id.lv_i_have_project);
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertEquals("项目12", titles(list).get(0));

        scrollToEnd(list);
        // Page two holds the other 5 rows and ends with the oldest seeded project at index 14.
        waitFor(() -> list.getAdapter().getCount() == 15);
        assertEquals("塔里木深井钻井施工", titles(list).get(14));
        // Counted before scrolling past page two, so the check below can show that the next scroll
        // sends nothing.
        long asked = server.requests.stream().filter(path -> path.endsWith("/index_project")).count();
        scrollToEnd(list);
        // Runs all queued main-thread work, so any request the scroll posted is recorded before
        // the counts are compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asked, server.requests.stream().filter(path -> path.endsWith("/index_project")).count());

        // A project added after paging can appear only through the refresh, which loads page 1
        // again: 10 rows, with the new one first.
        server.table("project").add(project("200", "新项目"));
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(tab.getView().findViewById(R.id.swip))).onRefresh();
        waitFor(() -> list.getAdapter().getCount() == 10 && titles(list).get(0).equals("新项目"));
    }

    @Test
    public void detailShowsTheProjectReachesItsPosterAndClosesOnceDeleted() throws Exception {
        // Opens row 2 of the first tab. Each id in the array pairs with the text in the same place
        // after it, so tv_price must read 850.00万 and iv_posion must read 1/2.
        assertDetail(openProjects().get(0).getView().findViewById(R.id.lv_i_have_project), 2, ProjectDetailActivity.class, R.id.nikname, "2",
                "project", "1", "帖子被删除了！", new int[]{R.id.lv_title, R.id.tv_price, R.id.lv_class, R.id.nikname, R.id.lv_liulan, R.id.iv_posion},
                "塔里木深井钻井施工", "850.00万", "钻井施工", "卖家（老王)", "已有12人浏览", "1/2");
    }
}
