/*
 * Shows type 2 equipment in have_list and lets the user narrow it with three drop-down panels: a
 * two-level category picker, price rows and a price sort. Each pick sends a request and records
 * the query mode in page (with max for sorting and selectedNameid for categories), so fetchData
 * can later repeat the same query for another page, sending thisPage as the list parameter.
 * Replies reach Getsuccess keyed by the REQUEST_ codes. A first-page reply replaces list, and
 * later pages are appended until MaxPage is reached. The panel headers are toggles handled in
 * onClick, and close folds every panel after each pick that sends a request.
 */
package com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.BaseFragment;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.EquipmentRightAdapter2;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.Goods_details_activity;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.adapter.have_list_adapter;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.bean.Carouselinfo;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Enterprise.String_adapter.String_adapter;
import com.fenrebex.petroleumbridge.activity.publish.activity.Bean.Classificationinfo;
import com.fenrebex.petroleumbridge.activity.publish.adapter.EquipmentLeftAdapter;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;

import java.util.ArrayList;
import java.util.List;

public class HaveTheEquipment_fragment extends BaseFragment {
    private View rootView;
    /**
     * Top-level categories parsed from the classification reply. Entry i here is row i+1 of the
     * left list, because that list's row 0 is 全部.
     */
    private List<Classificationinfo> classificationinfos = new ArrayList<>();
    /**
     * Equipment items behind have_list through adapter. They are cleared by a first-page reply or
     * a failed reply, and later pages are appended.
     */
    private List<Carouselinfo> list = new ArrayList<Carouselinfo>();
    ImageView lm_class, lm_price, lm_sorting;
    TextView lt_class, lt_price, lt_sorting;
    ListView list_l, list_R, list_all, list_sorting, have_list;
    /**
     * Open flags for the category, price and sort panels, 0 closed and 1 open. Opening one sets
     * the other two to 0, so at most one is ever 1.
     */
    int class_nu;
    int price;
    int sorting;
    LinearLayout thme_backguang, thme_back_all, thme_back_sorting;
    have_list_adapter adapter;
    EquipmentLeftAdapter adapter1;
    String_adapter adapter5;
    EquipmentRightAdapter2 adapter2;
    String_adapter adapter4;
    SwipeRefreshLayout swip;
    RelativeLayout layout;
    /**
     * Query mode that fetchData replays: 0 all items, 1 a sub-category, 2 price row 1, 3 a sort
     * order, 4 the last price row, and 5 to 8 price rows 2 to 5.
     */
    int page;
    int posn;
    /**
     * Sort row last tapped (0, 1 or 2). Case 3 of fetchData uses it to choose between the
     * theheight and minimum endpoints.
     */
    int max;
    private List<String> mms;
    /**
     * Request codes passed to the http calls and handed back as what in Getsuccess. REQUEST_LIST
     * and REQUEST_PRICE replies are handled alike, except on failure.
     */
    final int REQUEST_LIST = 1;
    final int REQUEST_CLASSIFICATION = 2;
    final int REQUEST_PRICE = 3;
    String[] provinces;
    /**
     * Positions in this array pick the request branch in the list_all handler, so reordering the
     * labels changes which price values are sent.
     */
    String[] priceRanges = {"全部", "3万以下", "3万-10万", "10万-30万", "30万-50万", "50万-100万", "100万以上"};
    /**
     * Row 1 asks theheight and row 2 asks minimum; row 0 reloads all items.
     */
    String[] sortOptions = {"全部", "价格由高到低", "价格由低到高"};
    /**
     * Row tapped in the left category list; 0 is the 全部 row.
     */
    int selectedClassIndex;
    int selectedSubIndex;
    /** The id of the sub-category picked at selectedSubIndex, which later pages of page 1 send. */
    String selectedNameid;
    /**
     * Sub-category names shown in list_R. list4 holds one flag string per list1 row, and the two
     * are cleared and refilled together.
     */
    List<String> list1 = new ArrayList<>();
    private List<String> pictures = new ArrayList<>();
    private List<String> list3 = new ArrayList<>();
    /**
     * Left-list labels, with 全部 first and then each category name. list4kl holds one flag string
     * per row of it.
     */
    private List<String> stringList = new ArrayList<>();
    /**
     * Page number sent as list. It is reset to 1 by every new filter and by pull-to-refresh, and
     * raised by one for each scroll-triggered load.
     */
    int thisPage = 1;
    /**
     * Taken from the page field of the last reply that carried items; infinite scroll stops when
     * thisPage reaches it.
     */
    int MaxPage;
    private List<String> list4 = new ArrayList<>();
    private List<String> list4kl = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_haveequipment, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Getsuccess writes to adapter and layout, which havelist_view sets up. The classification
        // reply rebuilds adapters on the ListViews that list_l finds.
        havelist_view();
        getData();
        getClassifications();
        list_l();
        listlistener();
    }

    /**
     * Loads all type 2 items by POST with no list parameter. Every caller leaves thisPage at 1
     * first, so the reply replaces list instead of being appended.
     */
    public void getData() {
        RequestParams params = new RequestParams();
        params.put("type", 2);
        httpPostWithBar(HttpUrl.index, params, REQUEST_LIST);
    }

    /**
     * Sends APP.uuid as uid. The reply fills classificationinfos and the left and right lists in
     * Getsuccess.
     */
    public void getClassifications() {
        RequestParams params = new RequestParams();
        params.put("uid", APP.uuid);
        httpGet(HttpUrl.index_calssification, params, REQUEST_CLASSIFICATION);
    }

    public void havelist_view() {
        layout = (RelativeLayout) getView(R.id.layout);
        have_list = (ListView) rootView.findViewById(R.id.have_list);
        adapter = new have_list_adapter(getActivity(), list);
        have_list.setAdapter(adapter);
        swip = (SwipeRefreshLayout) rootView.findViewById(R.id.swip);
    }

    /**
     * Greys all headers, finds the panel views and the four filter lists, then builds their
     * adapters through initData. At this point the category lists are still empty.
     */
    public void list_l() {
        getView(R.id.lv_class).setOnClickListener(this);
        getView(R.id.lv_price).setOnClickListener(this);
        getView(R.id.lv_sorting).setOnClickListener(this);
        thme_backguang = (LinearLayout) getView(R.id.thme_backguang); //分类
        thme_back_all = (LinearLayout) getView(R.id.thme_back_all);   //价格
        thme_back_sorting = (LinearLayout) getView(R.id.thme_back_sorting);//排序

        lt_class = (TextView) getView(R.id.lt_class);
        lm_class = (ImageView) getView(R.id.lm_class);
        lt_price = (TextView) getView(R.id.lt_price);
        lm_price = (ImageView) getView(R.id.lm_price);

        lt_sorting = (TextView) getView(R.id.lt_sorting);
        lm_sorting = (ImageView) getView(R.id.lm_sorting);
        lt_class.setTextColor(getResources().getColor(R.color.grey));
        lt_price.setTextColor(getResources().getColor(R.color.grey));
        lt_sorting.setTextColor(getResources().getColor(R.color.grey));
        lm_class.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
        lm_price.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
        lm_sorting.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
        list_l = (ListView) getView(R.id.list_l);
        list_R = (ListView) getView(R.id.list_R);
        list_all = (ListView) getView(R.id.list_all);
        list_sorting = (ListView) getView(R.id.list_sorting);
        // jk and the three panels send clicks to onClick, which has no case for them, so they fall
        // to its default branch. Setting a listener also makes each of these views clickable.
        getView(R.id.jk).setOnClickListener(this);
        getView(R.id.thme_back_all).setOnClickListener(this);
        getView(R.id.thme_back_sorting).setOnClickListener(this);
        getView(R.id.thme_backguang).setOnClickListener(this);
        initData();
    }

    /**
     * Creates all four filter adapters and their row handlers. The left-row handler uses adapter4
     * and adapter5, which are assigned further down; this works because handlers run only on later
     * taps.
     */
    private void initData() {
        list1.clear();
        list4.clear();
        adapter1 = new EquipmentLeftAdapter(getActivity(), stringList, list4kl);
        list_l.setAdapter(adapter1);
        // Left row tap: marks the tapped row "ture" and every other row "flase" in list4kl, then
        // either shows that category's sub-categories or reloads everything.
        list_l.setOnItemClickListener((parent, view, position, id) -> {
            view.setSelected(true);
            selectedClassIndex = position;
            list1.clear();
            list3.clear();
            list4.clear();
            posn = position;
            list4kl.clear();
            for (int i = 0; i < stringList.size(); i++) {
                if (i == position) {
                    list4kl.add("ture");
                } else {
                    list4kl.add("flase");
                }
            }
            // Rows above 0 only fill the right list and send no request. For example, tapping row
            // 3 loads the names and ids from classificationinfos.get(2).
            if (selectedClassIndex != 0) {
                int citycount = classificationinfos.get(selectedClassIndex - 1).getList().size();
                for (int j = 0; j < citycount; j++) {
                    list1.add(classificationinfos.get(selectedClassIndex - 1).getList().get(j).getName());
                    // list3 holds the ids in the same order as the names in list1.
                    // selectedSubIndex indexes both, so they must always be filled and cleared
                    // together.
                    list3.add(classificationinfos.get(selectedClassIndex - 1).getList().get(j).getId());
                    list4.add("flase");
                }
            } else {
                // The 全部 row returns to mode 0, drops the price and sort highlights and loads page
                // 1 of all items.
                page = 0;
                thisPage = 1;
                list1.clear();
                list4.clear();
                adapter4.setSelectItem(-1);
                adapter5.setSelectItem(-1);
                adapter4.notifyDataSetChanged();
                adapter5.notifyDataSetChanged();
                fetchData();
                close();
            }
            adapter1.notifyDataSetChanged();
            adapter2.notifyDataSetChanged();
        });
        adapter2 = new EquipmentRightAdapter2(getActivity(), list1, list4);
        list_R.setAdapter(adapter2);
        // Sub-category tap: clears the price and sort highlights, flags the tapped row, then
        // queries that sub-category's first page.
        list_R.setOnItemClickListener((parent, view, position, id) -> {
            view.setSelected(true);
            adapter4.setSelectItem(-1);
            adapter4.notifyDataSetChanged();
            adapter5.setSelectItem(-1);
            adapter5.notifyDataSetChanged();
            // Rebuilds list4 with "true" at the tapped row and "flase" elsewhere, one entry per
            // list1 row.
            list4.clear();
            for (int i = 0; i < list1.size(); i++) {
                if (i == position) {
                    list4.add("true");
                } else {
                    list4.add("flase");
                }
            }
            thisPage = 1;
            adapter2.notifyDataSetChanged();
            selectedSubIndex = position;
            RequestParams params = new RequestParams();
            // The assignment inside put also keeps the id for fetchData case 1.
            params.put("nameid", selectedNameid = list3.get(selectedSubIndex));
            params.put("type", 2);
            // The first page goes by POST. page is set to 1 so that later pages and refreshes go
            // through fetchData by GET.
            httpPostWithBar(HttpUrl.classified, params, REQUEST_LIST);
            page = 1;
            close();
        });

        list_all.setAdapter(adapter4 = new String_adapter(getActivity(), priceRanges));
        // Price row tap: sets every category flag to "flase" and drops the sort highlight, so only
        // the price filter shows as active.
        list_all.setOnItemClickListener((parent, view, position, id) -> {
            list_all.setSelection(position);
            adapter4.setSelectItem(position);
            adapter4.notifyDataSetChanged();
            adapter5.setSelectItem(-1);
            adapter5.notifyDataSetChanged();
            list4kl.clear();
            for (int i = 0; i < stringList.size(); i++) {
                list4kl.add("flase");
            }
            list4.clear();
            for (int i = 0; i < list1.size(); i++) {
                list4.add("flase");
            }
            adapter1.notifyDataSetChanged();
            adapter2.notifyDataSetChanged();
            thisPage = 1;
            // Row 0 (全部) returns to mode 0 and reloads all items.
            if (position == 0) {
                getData();
                page = 0;
            } else {
                // Row 1 uses mode 2 and posts price 3 with type 1 to prices.
                if (position == 1) {
                    page = 2;
                    RequestParams params = new RequestParams();
                    params.put("price", 3);
                    params.put("type", 1);
                    httpPostWithBar(HttpUrl.prices, params, REQUEST_PRICE);
                } else if (position == priceRanges.length - 1) {
                    page = 4;
                    RequestParams params = new RequestParams();
                    params.put("price", 100);
                    params.put("type", 2);
                    httpPostWithBar(HttpUrl.prices, params, REQUEST_PRICE);
                } else {
                    RequestParams params = new RequestParams();
                    if (position == 2) {
                        page = 5;
                        params.put("price1", 10);
                        params.put("price2", 3);
                    }
                    if (position == 3) {
                        page = 6;
                        params.put("price1", 30);
                        params.put("price2", 10);
                    }
                    if (position == 4) {
                        page = 7;
                        params.put("price1", 50);
                        params.put("price2", 30);
                    }
                    if (position == 5) {
                        page = 8;
                        params.put("price1", 100);
                        params.put("price2", 50);
                    }
                    httpPostWithBar(HttpUrl.priceis, params, REQUEST_PRICE);
                }
            }
            close();
        });
        list_sorting.setAdapter(adapter5 = new String_adapter(getActivity(), sortOptions));
        // Sort row tap: clears the price highlight and every category flag, then records the row
        // in max.
        list_sorting.setOnItemClickListener((parent, view, position, id) -> {
            list_sorting.setSelection(position);
            adapter5.setSelectItem(position);
            adapter4.setSelectItem(-1);
            adapter4.notifyDataSetChanged();
            list4kl.clear();
            for (int i = 0; i < stringList.size(); i++) {
                list4kl.add("flase");
            }
            list4.clear();
            for (int i = 0; i < list1.size(); i++) {
                list4.add("flase");
            }
            adapter1.notifyDataSetChanged();
            adapter2.notifyDataSetChanged();
            max = position;
            thisPage = 1;
            // Rows 1 and 2 both set mode 3; max tells fetchData which endpoint to call again.
            if (position == 1) {
                RequestParams params = new RequestParams();
                params.put("type", "2");
                httpPostWithBar(HttpUrl.theheight, params, REQUEST_LIST);
                page = 3;
                close();
            } else if (position == 2) {
                RequestParams params = new RequestParams();
                params.put("type", "2");
                httpPostWithBar(HttpUrl.minimum, params, REQUEST_LIST);
                page = 3;
                close();
            } else {
                getData();
                page = 0;
                close();
            }
            adapter5.notifyDataSetChanged();
        });
    }

    public void listlistener() {
        // Opens Goods_details_activity for the tapped item, passing its id as a string, mai set to
        // "1" and its picture list.
        have_list.setOnItemClickListener((parent, view, position, id) -> {
            pictures.clear();
            // The pictures are copied into the field pictures, an ArrayList, so the cast for
            // putStringArrayListExtra holds.
            pictures.addAll(list.get(position).getPicture());
            Intent intent = new Intent(getActivity(), Goods_details_activity.class);
            intent.putExtra("id", "" + list.get(position).getId());
            intent.putExtra("mai", "1");
            intent.putStringArrayListExtra("list", (ArrayList<String>) pictures);
            startActivity(intent);
        });
        have_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page only when the last row is visible, MaxPage has not been
                // reached and progressBar is not showing. While a request's bar is up, scrolling
                // does not start another request.
                if (view.getLastVisiblePosition() == view.getCount() - 1 && (thisPage < MaxPage & !progressBar.isShowing())) {
                    thisPage++;
                    fetchData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Stops the spinner at once and reloads page 1 of the current mode. Mode 0 goes through
        // fetchData's GET with list 1 rather than getData.
        swip.setOnRefreshListener(() -> {
            swip.setRefreshing(false);
            thisPage = 1;
            fetchData();
        });
    }

    /**
     * Repeats the current mode's query by GET with list set to thisPage. Callers set thisPage
     * first, to 1 for a refresh or one higher for scrolling. A mode outside 0 to 8 sends nothing.
     */
    private void fetchData() {
        switch (page) {
            case 0:
                RequestParams params1 = new RequestParams();
                params1.put("type", 2);
                params1.put("list", thisPage);
                httpGetWithBar(HttpUrl.index, params1, REQUEST_LIST);
                break;
            case 1:
                RequestParams params = new RequestParams();
                params.put("list", thisPage);
                params.put("type", 2);
                // The id kept at the pick: list3 may hold another category's ids by now.
                params.put("nameid", selectedNameid);
                httpGetWithBar(HttpUrl.classified, params, REQUEST_LIST);
                break;
            case 2:
                RequestParams params2 = new RequestParams();
                params2.put("list", thisPage);
                params2.put("price", 3);
                params2.put("type", 1);
                httpGetWithBar(HttpUrl.prices, params2, REQUEST_PRICE);
                break;
            case 3:
                // The sort handler sets mode 3 only for rows 1 and 2, so max is 1 or 2 whenever
                // this case runs.
                if (max == 1) {
                    RequestParams params3 = new RequestParams();
                    params3.put("list", thisPage);
                    params3.put("type", 2);
                    httpGetWithBar(HttpUrl.theheight, params3, REQUEST_LIST);
                } else if (max == 2) {
                    RequestParams params0 = new RequestParams();
                    params0.put("list", thisPage);
                    params0.put("type", 2);
                    httpGetWithBar(HttpUrl.minimum, params0, REQUEST_LIST);
                }
                break;
            case 4:
                RequestParams params4 = new RequestParams();
                params4.put("price", 100);
                params4.put("list", thisPage);
                params4.put("type", 2);
                httpGetWithBar(HttpUrl.prices, params4, REQUEST_PRICE);
                break;
            case 5:
                RequestParams params5 = new RequestParams();
                params5.put("price1", 10);
                params5.put("list", thisPage);
                params5.put("price2", 3);
                httpGetWithBar(HttpUrl.priceis, params5, REQUEST_PRICE);
                break;
            case 6:
                RequestParams params6 = new RequestParams();
                params6.put("price1", 30);
                params6.put("list", thisPage);
                params6.put("price2", 10);
                httpGetWithBar(HttpUrl.priceis, params6, REQUEST_PRICE);
                break;
            case 7:
                RequestParams params7 = new RequestParams();
                params7.put("price1", 50);
                params7.put("list", thisPage);
                params7.put("price2", 30);
                httpGetWithBar(HttpUrl.priceis, params7, REQUEST_PRICE);
                break;
            case 8:
                RequestParams params8 = new RequestParams();
                params8.put("price1", 100);
                params8.put("list", thisPage);
                params8.put("price2", 50);
                httpGetWithBar(HttpUrl.priceis, params8, REQUEST_PRICE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Each header toggles its own panel. The open branch recolours all three headers and
        // arrows, and the close branch resets only its own.
        switch (view.getId()) {
            case R.id.lv_class:
                // class_nu, price and sorting are open/closed toggles for their own header.
                // Opening one panel hides the other two, marks them closed and raises it above the list.
                if (class_nu == 0) {
                    thme_backguang.setVisibility(View.VISIBLE);
                    thme_back_sorting.setVisibility(View.GONE);
                    thme_back_all.setVisibility(View.GONE);
                    thme_backguang.bringToFront();
                    lt_class.setTextColor(getResources().getColor(R.color.wenzihong));
                    lt_price.setTextColor(getResources().getColor(R.color.grey));
                    lt_sorting.setTextColor(getResources().getColor(R.color.grey));
                    lm_class.setImageDrawable(getResources().getDrawable(R.drawable.uprowd1));
                    lm_price.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
                    lm_sorting.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
                    class_nu = 1;
                    price = sorting = 0;
                } else {
                    thme_backguang.setVisibility(View.GONE);
                    lt_class.setTextColor(getResources().getColor(R.color.grey));
                    lm_class.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
                    class_nu = 0;
                }
                break;
            case R.id.lv_price:
                if (price == 0) {
                    thme_back_all.setVisibility(View.VISIBLE);
                    thme_backguang.setVisibility(View.GONE);
                    thme_back_sorting.setVisibility(View.GONE);
                    thme_back_all.bringToFront();
                    lt_class.setTextColor(getResources().getColor(R.color.grey));
                    lt_price.setTextColor(getResources().getColor(R.color.wenhong));
                    lt_sorting.setTextColor(getResources().getColor(R.color.grey));
                    lm_class.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
                    lm_price.setImageDrawable(getResources().getDrawable(R.drawable.uprowd1));
                    lm_sorting.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
                    price = 1;
                    class_nu = sorting = 0;
                } else {
                    thme_back_all.setVisibility(View.GONE);
                    lt_price.setTextColor(getResources().getColor(R.color.grey));
                    lm_price.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
                    price = 0;
                }
                break;
            case R.id.lv_sorting:
                if (sorting == 0) {
                    thme_back_sorting.setVisibility(View.VISIBLE);
                    thme_backguang.setVisibility(View.GONE);
                    thme_back_all.setVisibility(View.GONE);
                    thme_back_sorting.bringToFront();
                    lt_class.setTextColor(getResources().getColor(R.color.grey));
                    lt_price.setTextColor(getResources().getColor(R.color.grey));
                    lt_sorting.setTextColor(getResources().getColor(R.color.wenhong));
                    lm_class.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
                    lm_price.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
                    lm_sorting.setImageDrawable(getResources().getDrawable(R.drawable.uprowd1));
                    sorting = 1;
                    class_nu = price = 0;
                } else {
                    thme_back_sorting.setVisibility(View.GONE);
                    lt_sorting.setTextColor(getResources().getColor(R.color.grey));
                    lm_sorting.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
                    sorting = 0;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides all three panels and returns every header to the grey, closed look, so the next tap on
     * a header opens its panel. It runs after each filter choice.
     */
    public void close() {
        thme_back_sorting.setVisibility(View.GONE);
        thme_backguang.setVisibility(View.GONE);
        thme_back_all.setVisibility(View.GONE);
        thme_back_sorting.setVisibility(View.GONE);
        lt_class.setTextColor(getResources().getColor(R.color.grey));
        lt_price.setTextColor(getResources().getColor(R.color.grey));
        lt_sorting.setTextColor(getResources().getColor(R.color.grey));
        lm_class.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
        lm_price.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
        lm_sorting.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
        class_nu = price = sorting = 0;
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what) {
            case REQUEST_LIST:
                if (jsonObject.getIntValue("msg") == 1) {
                    if (thisPage == 1) {
                        list.clear();
                    }
                    JSONArray jsonArray = jsonObject.getJSONArray("carouselinfo");
                    // An empty array leaves list and MaxPage unchanged, so an empty later page
                    // adds nothing, while on page 1 list has already been cleared.
                    if (jsonArray.size() != 0) {
                        List<Carouselinfo> newEquipments = JSONObject.parseArray(jsonArray.toJSONString(), Carouselinfo.class);
                        list.addAll(newEquipments);
                        MaxPage = jsonObject.getIntValue("page");
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                // layout is visible only while list is empty.
                if (list.size() != 0) {
                    layout.setVisibility(View.INVISIBLE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                }
                break;
            case REQUEST_CLASSIFICATION:
                // Builds the category data. Names go into stringList after 全部, so left row n
                // matches classificationinfos entry n-1.
                if (jsonObject.getIntValue("msg") == 1) {
                    list1.clear();
                    list3.clear();
                    JSONArray jsonArray1 = jsonObject.getJSONArray("classificationinfo");
                    if (jsonArray1.size() != 0) {
                        classificationinfos.addAll(JSONArray.parseArray(jsonArray1.toJSONString(), Classificationinfo.class));
                        int provincecount = classificationinfos.size();
                        // The first category's sub-categories fill list1 and list3 below; the
                        // non-empty check above guarantees that get(0) exists.
                        int citycount = classificationinfos.get(0).getList().size();
                        provinces = new String[provincecount];
                        stringList.add("全部");
                        for (int i = 0; i < provincecount; i++) {
                            provinces[i] = classificationinfos.get(i).getName();
                            stringList.add(classificationinfos.get(i).getName());
                        }
                        for (int i = 0; i < citycount; i++) {
                            list1.add(classificationinfos.get(0).getList().get(i).getName());
                            list3.add(classificationinfos.get(0).getList().get(i).getId());
                        }
                        // Flags row 0 (全部) as "ture" and every category row as "flase".
                        list4kl.clear();
                        for (int i = 0; i < stringList.size(); i++) {
                            if (i == 0) {
                                list4kl.add("ture");
                            } else {
                                list4kl.add("flase");
                            }
                        }
                        // initData rebuilds the adapters on the filled lists. It starts by
                        // clearing list1 and list4, so the right list stays empty until a category
                        // row is tapped, while list3, stringList and list4kl keep what was filled
                        // here. Exceptions are printed and not rethrown.
                        try {
                            initData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case REQUEST_PRICE:
                // Same handling as REQUEST_LIST when msg is 1.
                if (jsonObject.getIntValue("msg") == 1) {
                    if (thisPage == 1) {
                        list.clear();
                    }
                    JSONArray jsonArray = jsonObject.getJSONArray("carouselinfo");
                    if (jsonArray.size() != 0) {
                        List<Carouselinfo> newEquipments = JSONObject.parseArray(jsonArray.toJSONString(), Carouselinfo.class);
                        list.addAll(newEquipments);
                        MaxPage = jsonObject.getIntValue("page");
                    }
                    adapter.notifyDataSetChanged();
                }
                // Only msg 0 clears list here; any other value leaves the current items in place.
                if (jsonObject.getIntValue("msg") == 0) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                layout.setVisibility(list.size() != 0 ? View.INVISIBLE : View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
