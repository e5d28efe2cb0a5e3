/*
 * Drives the oil-headlines screens through Robolectric against the test server that ServerTestBase
 * supplies, seeding its tables and reading its recorded request paths. headlines opens the list
 * screen from the home tab, and list finds one tab fragment's ListView. firstHeadline waits for
 * the industry tab to load and turns the intent started by a tap on row 0 into a running detail
 * activity. Rows are seeded before a screen opens so that its first load includes them, and each
 * check then polls with waitFor until the replies reach the views.
 */
package com.fenrebex.petroleumbridge.activity.home.Oil_headlines;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenrebex.petroleumbridge.MainActivity;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.ServerTestBase;
import com.fenrebex.petroleumbridge.activity.home.HomeTest;
import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.Bean.Information;
import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.frament.Detail.OilHeadLineDetailActivity;
import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.frament.IndustryTrendsFragment;
import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.frament.OilInformationFragment;
import com.fenrebex.petroleumbridge.amodule.common.photedetail.PhotoDetailActivity;
import com.fenrebex.petroleumbridge.http.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static com.fenrebex.petroleumbridge.Screens.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OilHeadLineTest extends ServerTestBase {

    /** The headlines screen, opened from the home tab. */
    private static OilHeadLineActivity headlines() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return HomeTest.tap(main, R.id.home_headline, OilHeadLineActivity.class);
    }

    /**
     * Finds the tab by class among the activity's fragments, so the order they were added in does
     * not matter; the fragment's view must already exist, as it does once the activity is set up.
     */
    private static ListView list(OilHeadLineActivity headlines, Class<? extends Fragment> tab) {
        for (Fragment fragment : headlines.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.lv_headline_list);
            }
        }
        // Fails the test with the tab class as the message when no such fragment is attached.
        throw new AssertionError(tab);
    }

    /** The first headline of the industry tab, opened as a tap on it opens it. */
    private static OilHeadLineDetailActivity firstHeadline() throws InterruptedException {
        OilHeadLineActivity headlines = headlines();
        ListView list = list(headlines, IndustryTrendsFragment.class);
        // The list fills only after the server replies, so a click before then would hit an empty
        // list.
        waitFor(() -> list.getCount() > 0);
        // Fires the item-click listener for position 0 with a null view and id 0.
        list.performItemClick(null, 0, 0);
        // Robolectric records the started intent instead of launching it; building the detail from
        // that same intent gives it the extras the list put there.
        Intent detail = shadowOf(headlines).getNextStartedActivity();
        return Robolectric.buildActivity(OilHeadLineDetailActivity.class, detail).setup().get();
    }

    private static long headlineRequests() {
        // Counts the recorded request paths ending in /theheadlines, the endpoint the industry
        // list pages through.
        return server.requests.stream().filter(path -> path.endsWith("/theheadlines")).count();
    }

    private static int picture(ImageView view) {
        // Yields the drawable resource the image was created from, so the star's state can be
        // compared with R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eachTabListsItsNewsPageByPageUpToTheLastAndRefreshes() throws Exception {
        // Adds 22 industry rows (type 1, ids 100 to 121) with no pictures; with the rows the store
        // already holds, the industry list ends at 25.
        for (int i = 0; i < 22; i++) {
            server.table("news").add(new JSONObject().fluentPut("id", String.valueOf(100 + i)).fluentPut("type", "1")
                    .fluentPut("title", "行业动态" + i).fluentPut("picture", new JSONArray()));
        }
        OilHeadLineActivity headlines = headlines();
        ListView information = list(headlines, OilInformationFragment.class);
        // The information tab shows two rows and none of the added industry rows.
        waitFor(() -> information.getCount() == 2);
        assertEquals("油田冬季安全生产提示", ((Information) information.getItemAtPosition(0)).getTitle());

        // 25 industry news: pages of 10, the reply's last page is 3
        ListView industry = list(headlines, IndustryTrendsFragment.class);
        waitFor(() -> industry.getCount() == 10);
        // Each scroll to the end appends the next page of 10: the count goes from 10 to 20 to 25.
        scrollToEnd(industry);
        waitFor(() -> industry.getCount() == 20);
        scrollToEnd(industry);
        waitFor(() -> industry.getCount() == 25);
        // Taken before scrolling past the last page; the refresh below must then be the only new
        // request, which shows that this scroll asked for nothing.
        long asked = headlineRequests();
        scrollToEnd(industry);

        // pulling down loads page 1 again in place of the list
        SwipeRefreshLayout swip = (SwipeRefreshLayout) industry.getParent();
        // The listener is a private field of SwipeRefreshLayout; reflection reaches the one the
        // fragment registered, so onRefresh runs just as a pull-down would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swip)).onRefresh();
        // The refresh replaces all 25 rows with page 1 alone, 10 rows.
        waitFor(() -> industry.getCount() == 10);
        assertEquals(asked + 1, headlineRequests());
    }

    @Test
    public void headlineStarsAndUnstarsSharesAndShowsItsPictures() throws Exception {
        // Logged in, so the star is shown; the last test checks that the star depends on login.
        logIn("13800000001", "123456");
        OilHeadLineDetailActivity detail = firstHeadline();
        WebView webView = detail.findViewById(R.id.mWebView);
        // The first industry headline has id 1, which is passed to the headline page URL as a
        // query parameter.
        assertEquals(HttpUrl.Headlinesindex + "?id=1", shadowOf(webView).getLastLoadedUrl());

        ImageView star = detail.findViewById(R.id.lm_star);
        assertEquals(View.VISIBLE, star.getVisibility());
        star.performClick();
        // Once the reply arrives, the star switches to the filled star2 drawable.
        waitFor(() -> picture(star) == R.drawable.star2);
        // A single tap stores exactly one collection row: user 1, type 1, headline 1.
        assertEquals(new JSONObject().fluentPut("uid", "1").fluentPut("type", "1").fluentPut("id", "1"), server.table("collection").get(0));
        // a second tap removes it
        star.performClick();
        waitFor(() -> picture(star) == R.drawable.star);
        assertTrue(server.table("collection").isEmpty());

        // The shared text ends with the public page link for headline 1.
        assertTrue(HomeTest.share(detail, R.id.iv_share).endsWith(HttpUrl.BASEHTTPURL + "home/wap/news/id/1"));
        PhotoDetailActivity viewer = HomeTest.tapLastPicture(detail, webView);
        // Opened on the last of the page's pictures, the viewer shows 2/2, so the headline has two
        // pictures.
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.tv_num)).getText().toString());
    }

    @Test
    public void starShowsOnlyWhenLoggedInAndStartsFilledForAFavourite() throws Exception {
        OilHeadLineDetailActivity detail = firstHeadline();
        // While logged out, the star is GONE rather than just invisible.
        assertEquals(View.GONE, detail.findViewById(R.id.lm_star).getVisibility());

        // A favourite seeded before login makes the second detail open with the star already
        // filled, with no tap.
        server.table("collection").add(new JSONObject().fluentPut("uid", "1").fluentPut("type", "1").fluentPut("id", "1"));
        logIn("13800000001", "123456");
        ImageView star = firstHeadline().findViewById(R.id.lm_star);
        assertEquals(View.VISIBLE, star.getVisibility());
        waitFor(() -> picture(star) == R.drawable.star2);
    }
}
