/*
 * Robolectric tests of the home tab: its banner, its entry buttons, the city picker and a banner's
 * web page, all served by the shared server. home() returns only after the banner's adapter
 * exists, which happens once the banner reply has been handled. Four public static helpers are
 * also used by other test classes. started clicks a view and checks the target of the intent it
 * starts, and tap builds that target from the same intent. share goes through the share dialog
 * into the system chooser. tapLastPicture replays the page script's picture tap through the
 * WebView's JavaScript bridge.
 */
package com.fenrebex.petroleumbridge.activity.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.fenrebex.petroleumbridge.MainActivity;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.ServerTestBase;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.SmallToolsActivity;
import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.OilHeadLineActivity;
import com.fenrebex.petroleumbridge.activity.home.Project_released.ProjectReleaseActivity;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.Second_hand_leasing_activity;
import com.fenrebex.petroleumbridge.amodule.common.photedetail.PhotoDetailActivity;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ServerTestBase {

    /** The main screen, its home tab shown, with the banner's items loaded. */
    private static MainActivity home() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConvenientBanner banner = main.findViewById(R.id.convenientBanner);
        // The adapter stays null until the server's banner rows arrive, so a non-null adapter
        // means the items are loaded.
        waitFor(() -> banner.getViewPager().getAdapter() != null);
        return main;
    }

    /** The screen a tap on the view starts. */
    public static Intent started(Activity from, int viewId, Class<?> screen) {
        from.findViewById(viewId).performClick();
        // Reading the started intent removes it from the queue, so a later started() call sees
        // only the next start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens what a tap on the view opens, as the app starts it. */
    public static <T extends Activity> T tap(Activity from, int viewId, Class<T> screen) {
        // The app's own intent is passed to the new screen, so its extras reach it exactly as the
        // app sent them.
        return Robolectric.buildActivity(screen, started(from, viewId, screen)).setup().get();
    }

    /** Taps the share button and the share board's "分享": the text handed to the system's share sheet. */
    public static String share(Activity from, int shareId) {
        from.findViewById(shareId).performClick();
        // The share board is the latest dialog shown; its positive button is the one that hands
        // the text on.
        Dialog board = ShadowDialog.getLatestDialog();
        ((AlertDialog) board).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the confirm click posts to the main looper, so the chooser has started before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual ACTION_SEND intent, and its text, in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * Does what the script the screen puts into its page does on a tap on the page's last picture
     * (the WebView here runs no script): the page's pictures go to the bridge method the script
     * names. Returns the picture viewer that opens.
     */
    public static PhotoDetailActivity tapLastPicture(Activity screen, WebView webView) throws Exception {
        // The page is fetched straight from the server at the URL the WebView loaded, because the
        // WebView here neither renders the page nor runs its script.
        String url = shadowOf(webView).getLastLoadedUrl();
        List<String> pictures = new ArrayList<>();
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter reads the whole stream as a single token. Only tags written exactly
            // as <img src="..."> are collected, in page order.
            Matcher img = Pattern.compile("<img src=\"([^\"]+)\"").matcher(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            while (img.find()) {
                pictures.add(img.group(1));
            }
        }
        // Finishing the page makes the screen load its script, so the last loaded URL now holds
        // that script, and the regex below finds the window.native method it calls.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        Matcher call = Pattern.compile("window\\.native\\.(\\w+)\\(").matcher(shadowOf(webView).getLastLoadedUrl());
        assertTrue(call.find());
        Object bridge = shadowOf(webView).getJavascriptInterface("native");
        // The bridge method must take a String[] and an int; getMethod throws
        // NoSuchMethodException for any other signature.
        Method method = bridge.getClass().getMethod(call.group(1), String[].class, int.class);
        assertNotNull(method.getAnnotation(JavascriptInterface.class));
        // The index given is that of the last picture; with one picture it is 0 and the viewer
        // reads 1/1.
        method.invoke(bridge, pictures.toArray(new String[0]), pictures.size() - 1);
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(PhotoDetailActivity.class, viewer).setup().get();
    }

    @Test
    public void homeTabOpensTheBannerItemAndEachOfItsScreens() throws Exception {
        MainActivity main = home();
        ConvenientBanner banner = main.findViewById(R.id.convenientBanner);
        // Each row of the banner table must give exactly one banner page.
        assertEquals(server.table("banner").size(), banner.getViewPager().getAdapter().getCount());
        banner.getViewPager().getChildAt(0).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(web.class.getName(), page.getComponent().getClassName());
        // The url extra carries the banner id, not an address; the page builds HttpUrl.carousel +
        // "?id=1" from it, as checked below.
        assertEquals("1", page.getStringExtra("url"));
        assertEquals("石油桥上线啦", page.getStringExtra("title"));
        assertEquals("Uploads/banner1.png", page.getStringExtra("picUrl"));

        // Each call consumes its own started intent, so these five checks do not see one another's
        // starts.
        started(main, R.id.tv_city, city_choose.class);
        started(main, R.id.home_headline, OilHeadLineActivity.class);
        started(main, R.id.home_project, ProjectReleaseActivity.class);
        started(main, R.id.home_leasing, Second_hand_leasing_activity.class);
        started(main, R.id.home_tools, SmallToolsActivity.class);
    }

    @Test
    public void cityPickedFromTheSearchOrTheLocationComesBackToTheHomeTab() throws Exception {
        MainActivity main = home();
        TextView city = main.findViewById(R.id.tv_city);
        city_choose choose = tap(main, R.id.tv_city, city_choose.class);
        ListView list = choose.findViewById(R.id.list);
        // The picker fills its list with seven cities from the server; the wait ends once all
        // seven are there.
        waitFor(() -> list.getCount() == 7);
        assertEquals("成都市", list.getItemAtPosition(0).toString());
        // the row tapped in a filtered list is the one shown
        ((EditText) choose.findViewById(R.id.query)).setText("延");
        waitFor(() -> list.getCount() == 1);
        list.performItemClick(null, 0, 0);
        assertTrue(choose.isFinishing());
        assertEquals("延安市", city.getText().toString());

        // the located city (the location service's answer) is the one handed back
        APP.baiduCity = "东营市";
        try {
            choose = tap(main, R.id.tv_city, city_choose.class);
            choose.findViewById(R.id.dingweicity).performClick();
            assertEquals("东营市", city.getText().toString());
            assertEquals("东营市", APP.baiduCity);
        } finally {
            APP.baiduCity = null;
        }
    }

    @Test
    public void bannerPageSharesItsLinkAndShowsItsPictures() throws Exception {
        MainActivity main = home();
        ConvenientBanner banner = main.findViewById(R.id.convenientBanner);
        banner.getViewPager().getChildAt(0).performClick();
        web page = Robolectric.buildActivity(web.class, shadowOf(main).getNextStartedActivity()).setup().get();
        WebView webView = page.findViewById(R.id.mWebView);
        assertEquals(HttpUrl.carousel + "?id=1", shadowOf(webView).getLastLoadedUrl());

        // The shared text ends with the banner's public page, built from BASEHTTPURL and the
        // banner id.
        assertTrue(share(page, R.id.rl_share).endsWith(HttpUrl.BASEHTTPURL + "home/wap/banner/id/1"));
        PhotoDetailActivity viewer = tapLastPicture(page, webView);
        // tv_num shows the position over the total, so the last of a single picture reads 1/1.
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.tv_num)).getText().toString());
    }
}
