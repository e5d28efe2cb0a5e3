/*
 * Tests the second-hand equipment screens, whose have and want tabs list rows from the server's
 * equipment table, using the openFromHome, openTab and list helpers of ListingsTestBase. tab opens
 * one tab together with its list_l category panel and the row count it starts with. The tests
 * check filter and order results as full title sequences, the empty view's visibility, paging
 * inside a sub-category, a keyword search screen that reuses row views, and the detail screen.
 */
package com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.ListingsTestBase;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.search.search_activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EquipmentTest extends ListingsTestBase {

    private List<Fragment> openLeasing() {
        return openFromHome(R.id.home_leasing, Second_hand_leasing_activity.class);
    }

    /**
     * rows is the count of rows the tab shows before any filter: 6 in the first tab and 3 in the
     * second.
     */
    private View tab(int index, int list, int rows) throws Exception {
        return openTab(R.id.home_leasing, Second_hand_leasing_activity.class, index, list, R.id.list_l, rows);
    }

    @Test
    public void bothTabsListTheirKindNewestFirst() throws Exception {
        List<Fragment> tabs = openLeasing();
        waitForTitles(tabs.get(0).getView().findViewById(R.id.have_list), "钻杆一批", "抽油机转让", "PDC钻头", "25吨吊车出租", "F-1300泥浆泵", "ZJ50钻机转让");
        waitForTitles(tabs.get(1).getView().findViewById(R.id.want_list), "求购泥浆泵配件", "求租罐车", "求购二手钻机");
    }

    @Test
    public void haveCategoryAndPriceOrderAnswerFromTheStore() throws Exception {
        View tab = tab(0, R.id.have_list, 6);
        ListView list = tab.findViewById(R.id.have_list);
        // a header tapped again after another panel was opened opens its own panel at once
        tab.findViewById(R.id.lv_class).performClick();
        tab.findViewById(R.id.lv_price).performClick();
        // Category 1, sub-category 1 holds one listing.
        pickCategory(tab, R.id.list_l, R.id.list_R, 1, 1);
        waitForTitles(list, "F-1300泥浆泵");
        // Choosing an order lists all six rows again without the category, and order 2 gives
        // exactly the reverse of order 1.
        choose(tab, R.id.lv_sorting, R.id.list_sorting, 1);
        waitForTitles(list, "ZJ50钻机转让", "钻杆一批", "F-1300泥浆泵", "25吨吊车出租", "PDC钻头", "抽油机转让");
        choose(tab, R.id.lv_sorting, R.id.list_sorting, 2);
        waitForTitles(list, "抽油机转让", "PDC钻头", "25吨吊车出租", "F-1300泥浆泵", "钻杆一批", "ZJ50钻机转让");
    }

    @Test
    public void priceBandsSplitAtTheirBoundsAndLeaveNegotiableOut() throws Exception {
        View tab = tab(0, R.id.have_list, 6);
        ListView list = tab.findViewById(R.id.have_list);
        // Expected titles for each price band, indexed by the band's place in the panel; index 0
        // is never read, since the loop starts at 1. Empty bands must show the empty layout, while
        // the others keep it INVISIBLE rather than GONE.
        String[][] bands = {null, {"PDC钻头"}, {"25吨吊车出租"}, {}, {"F-1300泥浆泵"}, {}, {"钻杆一批", "ZJ50钻机转让"}};
        for (int band = 1; band < bands.length; band++) {
            choose(tab, R.id.lv_price, R.id.list_all, band);
            waitForTitles(list, bands[band]);
            assertTold(list);
            assertEquals(bands[band].length == 0 ? View.VISIBLE : View.INVISIBLE, tab.findViewById(R.id.layout).getVisibility());
        }
    }

    @Test
    public void wantDeadlineOrderAndCategoryAnswerFromTheStore() throws Exception {
        View tab = tab(1, R.id.want_list, 3);
        ListView list = tab.findViewById(R.id.want_list);
        tab.findViewById(R.id.lv_class).performClick();
        tab.findViewById(R.id.lv_sorting).performClick();
        // a category with no listings says so; an order then shows its rows without that word
        pickCategory(tab, R.id.list_l, R.id.list_R, 2, 0);
        waitForTitles(list);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.layout).getVisibility());
        choose(tab, R.id.lv_sorting, R.id.list_sorting, 1);
        waitForTitles(list, "求购泥浆泵配件", "求购二手钻机", "求租罐车");
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.layout).getVisibility());
        choose(tab, R.id.lv_sorting, R.id.list_sorting, 2);
        waitForTitles(list, "求租罐车", "求购二手钻机", "求购泥浆泵配件");
        // Category 2, sub-category 1 then shows one listing.
        pickCategory(tab, R.id.list_l, R.id.list_R, 2, 1);
        waitForTitles(list, "求租罐车");
    }

    @Test
    public void aSubCategoryPagesOnInItAfterAnotherCategoryIsShown() throws Exception {
        // Extra listings go into two sub-categories, so that each tab opens with 10 rows.
        addToSubCategory("equipment", "2", 100);
        addToSubCategory("equipment", "1", 200);
        View have = tab(0, R.id.have_list, 10);
        assertNextPageKeepsSubCategory(have, have.findViewById(R.id.have_list), R.id.list_l, R.id.list_R);
        View want = tab(1, R.id.want_list, 10);
        assertNextPageKeepsSubCategory(want, want.findViewById(R.id.want_list), R.id.list_l, R.id.list_R);
    }

    @Test
    public void searchFindsTitlesWithTheKeywordAndShowsEachRowsCondition() throws Exception {
        openLeasing();
        // screen is the listing activity the helper opened, and its search menu item starts the
        // search screen.
        shadowOf(screen).clickMenuItem(R.id.search);
        search_activity search = Robolectric.buildActivity(search_activity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.editText)).setText("钻");
        search.findViewById(R.id.btn_search).performClick();
        ListView list = search.findViewById(R.id.list);
        // The keyword matches titles from both tabs, listed together.
        waitForTitles(list, "求购二手钻机", "钻杆一批", "PDC钻头", "ZJ50钻机转让");

        // a wanted row has no condition; the row reused for an offered one shows it again
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.textView2).getVisibility());
        // Passing the row back as the convert view rebinds that same view for position 1.
        list.getAdapter().getView(1, row, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.textView2).getVisibility());
        assertEquals("六成新", ((TextView) row.findViewById(R.id.textView2)).getText().toString());

        tap(list, 1);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(Goods_details_activity.class.getName(), detail.getComponent().getClassName());
        // Position 1 is listing 6, whose id goes to Goods_details_activity as a String.
        assertEquals("6", detail.getStringExtra("id"));
    }

    @Test
    public void detailShowsTheListingOpensTheTappedPictureReachesItsPosterAndClosesOnceDeleted() throws Exception {
        // Row 5 of the first tab is the sixth listing. Each view id in the array pairs with the
        // text in the same place, so lv_fenye must read 1/3.
        assertDetail(openLeasing().get(0).getView().findViewById(R.id.have_list), 5, Goods_details_activity.class, R.id.chooname, "1",
                "equipment", "1", "该商品已经被删除了！", new int[]{R.id.lv_title, R.id.lv_prcie, R.id.lv_class, R.id.old_new, R.id.chooname, R.id.lv_fenye},
                "ZJ50钻机转让", "260.00万", "钻采设备,钻机", "八成新", "卖家（老王）", "1/3");
    }
}
