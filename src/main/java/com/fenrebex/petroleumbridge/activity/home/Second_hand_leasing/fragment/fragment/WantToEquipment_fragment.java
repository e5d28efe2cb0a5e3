/*
 * Shows a paged list of wanted-equipment items fetched from the server, with a two-level category
 * drop-down and a sort drop-down above it. onActivityCreated builds the list view, requests the
 * first page, wires the header panels and adapters, requests the categories and then attaches the
 * list listeners, in that order. Each filter or sort choice stores a mode in page and a page
 * number in thisPage. fetchData reads both to call the matching endpoint again for swipe-refresh
 * and scroll paging. Getsuccess routes every response by its request code: list responses replace
 * or extend the shared item list, and the category response fills the lists the drop-down adapters
 * read.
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
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.adapter.want_list_adapter;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.bean.Carouselinfo;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Enterprise.String_adapter.String_adapter;
import com.fenrebex.petroleumbridge.activity.publish.activity.Bean.Classificationinfo;
import com.fenrebex.petroleumbridge.activity.publish.adapter.EquipmentLeftAdapter;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;

import java.util.ArrayList;
import java.util.List;

public class WantToEquipment_fragment extends BaseFragment {

    /**
     * Open (1) or closed (0) state of the category panel; close and the sorting toggle reset it to
     * 0.
     */
    int class_nu;
    RelativeLayout layout;
    /**
     * Parsed categories, each holding its own sub-category list; left-list row n maps to entry n-1
     * because row 0 is the added "全部" row.
     */
    private List<Classificationinfo> classificationinfos = new ArrayList<>();
    /**
     * Items shown in want_list; the adapter holds this same list, so responses change it in place
     * and then call notifyDataSetChanged.
     */
    private List<Carouselinfo> list = new ArrayList<>();
    final int REQUEST_LIST = 1;
    final int REQUEST_CLASSIFICATION = 2;
    final int REQUEST_SORT = 3;
    /**
     * Sub-category names shown in the right list, kept index-aligned with the ids in list3 and the
     * marker strings in list4.
     */
    private List<String> list1 = new ArrayList<>();
    private List<String> pictures = new ArrayList<>();
    private List<String> list3 = new ArrayList<>();
    private List<String> list4 = new ArrayList<>();
    private List<String> mms;
    int selectedClassIndex;
    EquipmentLeftAdapter adapter1;
    EquipmentRightAdapter2 adapter2;
    String_adapter adapter4;
    LinearLayout thme_backguang;
    LinearLayout thme_back_all;
    LinearLayout thme_back_sorting;
    /**
     * selectedSubIndex is the picked right-list position; fetchData sends its id, kept in
     * selectedNameid, in mode 1. The sort handler also writes it, but then sets page to 0 or 3.
     */
    int posn;
    String selectedNameid;
    ImageView lm_class;
    TextView lt_class;
    ImageView lm_price;
    TextView lt_price;
    ImageView lm_sorting;
    TextView lt_sorting;
    ListView list_l;
    ListView list_R;
    ListView list_all;
    ListView list_sorting;
    ListView want_list;
    int MaxPage;//最大页
    /**
     * Filter mode read by fetchData: 0 is unfiltered, 1 is by sub-category, 2 is by price range, 3
     * is by deadline order (with k).
     */
    int page;
    String[] provinces;
    want_list_adapter adapter;
    /**
     * 1-based page counter; a value of 1 makes Getsuccess replace the list rather than append to
     * it.
     */
    int thisPage = 1;
    int price;
    int sorting;
    View v;
    /**
     * Deadline sort type sent as "type" in mode 3: 1 or 2, set by the sort list.
     */
    int k = 0;
    int selectedSubIndex;
    SwipeRefreshLayout swip;
    String[] mm = {"3万-5万", "8万-15万", "30万-50万", "39万-90万"};
    String[] sortOptions = {"全部", "截止日期远到近", "截止日期近到远"};
    /**
     * Left-list labels: "全部" first, then one name per category in server order.
     */
    private List<String> stringList = new ArrayList<>();
    /**
     * One marker string per left-list row, where the picked row gets a different value than the
     * rest; EquipmentLeftAdapter reads it to highlight the row.
     */
    private List<String> list4kl = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_wantoequipment, null);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setWant_listview();
        // Requests page 1 of the unfiltered list; page is still 0 here, so later paging stays in
        // unfiltered mode.
        getData();
        list_l();
        // Runs after list_l because the category response calls initData again, which rebuilds
        // adapters onto views that list_l looked up.
        getClassifications();
        listlistener();
    }


    /**
     * 获取数据
     */
    public void getData() {
        // Posts type 1 with no "list" parameter for the first page; fetchData adds "list" for
        // later pages.
        RequestParams params = new RequestParams();
        params.put("type", 1);
        httpPostWithBar(HttpUrl.index, params, REQUEST_LIST);
    }

    public void getClassifications() {
        RequestParams params = new RequestParams();
        // The categories are requested with the app-wide APP.uuid.
        params.put("uid", APP.uuid);
        httpGet(HttpUrl.index_calssification, params, REQUEST_CLASSIFICATION);
    }

    /**
     * 展示数据
     */
    public void setWant_listview() {
        layout = (RelativeLayout) getView(R.id.layout);
        want_list = (ListView) v.findViewById(R.id.want_list);
        // The adapter wraps the field list itself, so later clear/addAll calls show up after
        // notifyDataSetChanged.
        adapter = new want_list_adapter(getActivity(), list);
        want_list.setAdapter(adapter);
        swip = (SwipeRefreshLayout) v.findViewById(R.id.swip);
    }

    /**
     * 详情
     */
    public void listlistener() {
        want_list.setOnItemClickListener((parent, view, position, id) -> {
            // pictures is a reused field: it is emptied and refilled with the tapped item's
            // pictures before being passed as an ArrayList extra.
            pictures.clear();
            pictures.addAll(list.get(position).getPicture());
            Intent intent = new Intent(getActivity(), Goods_details_activity.class);
            // The id is sent as a string; "mai" is sent as "2" for this list.
            intent.putExtra("id", list.get(position).getId() + "");
            intent.putExtra("list", list.get(position).getPrice());
            intent.putExtra("mai", "2");
            intent.putStringArrayListExtra("list", (ArrayList<String>) pictures);
            startActivity(intent);
        });
        want_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // listView滑动到底进行数据的加载
                // 判断页面滑动到了最后一条和有没有数据在加载
                if (view.getLastVisiblePosition() == view.getCount() - 1 && thisPage < MaxPage & !progressBar.isShowing()) {
                    thisPage++;//当前页数加一
                    fetchData();//拿下一页数据
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        swip.setOnRefreshListener(() -> {
            // The spinner is hidden at once; the reload restarts at page 1 in the current mode, so
            // Getsuccess clears the list first.
            swip.setRefreshing(false);
            thisPage = 1;
            fetchData();
        });
    }

    //按当前筛选加载数据
    private void fetchData() {
        // Rebuilds the request for the current mode with list = thisPage. Modes 0 and 1 return
        // under REQUEST_LIST and modes 2 and 3 under REQUEST_SORT, and Getsuccess treats both
        // codes the same way.
        switch (page) {
            case 0:
                RequestParams params1 = new RequestParams();
                params1.put("type", 1);
                params1.put("list", thisPage);
                httpGetWithBar(HttpUrl.index, params1, REQUEST_LIST);
                break;
            case 1:
                RequestParams params = new RequestParams();
                params.put("list", thisPage);
                params.put("type", 1);
                // The id kept at the pick: list3 may hold another category's ids by now.
                params.put("nameid", selectedNameid);
                httpGetWithBar(HttpUrl.classified, params, REQUEST_LIST);
                break;
            case 2:
                RequestParams params2 = new RequestParams();
                params2.put("list", thisPage);
                // Mode 2 always sends the fixed bounds 3 and 4 as price1 and price2.
                params2.put("price1", 3);
                params2.put("price2", 4);
                httpPostWithBar(HttpUrl.priceis, params2, REQUEST_SORT);
                break;
            case 3:
                RequestParams params3 = new RequestParams();
                params3.put("type", k);//  1 ：远到近 2 ：近到远
                params3.put("list", thisPage);//页数
                httpPostWithBar(HttpUrl.newest, params3, REQUEST_SORT);
                break;

        }
    }


    public void list_l() {
        // The activity registers itself as click listener for both header buttons; onClick toggles
        // their panels.
        getView(R.id.lv_class).setOnClickListener(this);
        getView(R.id.lv_sorting).setOnClickListener(this);
        thme_backguang = (LinearLayout) getView(R.id.thme_backguang);
        thme_back_all = (LinearLayout) getView(R.id.thme_back_all);
        thme_back_sorting = (LinearLayout) getView(R.id.thme_back_sorting);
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
        list_all = (ListView) getView(R.id.list_all);//价格
        list_sorting = (ListView) getView(R.id.list_sorting);//排序
        // Builds adapters on the lists as they stand now; the category response calls initData
        // again once stringList and list4kl are filled.
        initData();
    }

    /**
     * 初始化分类和排序列表
     */
    private void initData() {
        // Empties list1 and list4, so the right list stays empty until a left row is tapped, even
        // right after categories load.
        list1.clear();
        list4.clear();
        adapter1 = new EquipmentLeftAdapter(getActivity(), stringList, list4kl);
        list_l.setAdapter(adapter1);
        // A left-list tap marks that row, then either loads its sub-categories into the right list
        // or, for row 0, returns to the unfiltered list.
        list_l.setOnItemClickListener((parent, view, position, id) -> {
            view.setSelected(true);
            selectedClassIndex = position;
            posn = position;
            list1.clear();
            list3.clear();
            list4kl.clear();
            // Rebuilds the markers for every row so that only the tapped position differs.
            for (int i = 0; i < stringList.size(); i++) {
                if (i == position) {
                    list4kl.add("ture");
                } else {
                    list4kl.add("flase");
                }
            }
            if (selectedClassIndex != 0) {
                // Offsets by one for the "全部" row: tapping row 2 reads the sub-categories of
                // classificationinfos.get(1).
                int citycount = classificationinfos.get(selectedClassIndex - 1).getList().size();
                for (int i = 0; i < citycount; i++) {
                    list1.add(classificationinfos.get(selectedClassIndex - 1).getList().get(i).getName());
                    list3.add(classificationinfos.get(selectedClassIndex - 1).getList().get(i).getId());
                }
                list4.clear();
                for (int i = 0; i < list1.size(); i++) {
                    list4.add("flase");
                }
            } else {
                // Row 0 switches to mode 0, restarts at page 1, clears any sort highlight and
                // closes the panels. Picking a real category fetches nothing until a sub-category
                // is tapped.
                page = 0;
                list1.clear();
                list4.clear();
                thisPage = 1;
                fetchData();
                // adapter4 is created further down in this method, but the listener only runs on a
                // later tap, by which time it exists.
                adapter4.setSelectItem(-1);
                adapter4.notifyDataSetChanged();
                close();
            }
            adapter1.notifyDataSetChanged();
            adapter2.notifyDataSetChanged();
        });

        adapter2 = new EquipmentRightAdapter2(getActivity(), list1, list4);
        list_R.setAdapter(adapter2);
        // A right-list tap fetches the list for that sub-category in mode 1 and clears the sort
        // highlight.
        list_R.setOnItemClickListener((parent, view, position, id) -> {
            view.setSelected(true);
            selectedSubIndex = position;
            thisPage = 1;
            list4.clear();
            for (int i = 0; i < list1.size(); i++) {
                if (i == position) {
                    list4.add("true");
                } else {
                    list4.add("flase");
                }
            }
            adapter2.notifyDataSetChanged();
            page = 1;
            RequestParams params = new RequestParams();
            // Stores the picked id in selectedNameid so that fetchData's later pages use it even
            // if list3 is refilled for another category.
            params.put("nameid", selectedNameid = list3.get(selectedSubIndex));
            params.put("type", 1);
            // Page 1 is posted here with no "list" parameter, while fetchData pages this mode with
            // a GET to the same endpoint.
            httpPostWithBar(HttpUrl.classified, params, REQUEST_LIST);
            adapter4.setSelectItem(-1);
            adapter4.notifyDataSetChanged();
            close();
        });


        adapter4 = new String_adapter(getActivity(), sortOptions);
        list_sorting.setAdapter(adapter4);
        // Picking a sort option clears both category highlights and loads page 1 in the matching
        // mode.
        list_sorting.setOnItemClickListener((parent, view, position, id) -> {
            list_sorting.setSelection(position);
            adapter4.setSelectItem(position);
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
            // selectedSubIndex is written here as position + 1, so picking "截止日期远到近" (position 1)
            // leaves 2.
            selectedSubIndex = position + 1;
            thisPage = 1;
            if (position == 0) {
                // Option 0 reloads the unfiltered list through getData, whose REQUEST_LIST result
                // replaces the list because thisPage was just reset to 1.
                getData();
                page = 0;
                close();
                adapter4.notifyDataSetChanged();
            } else if (position == 1) {//截止日期远到近
                // k is kept so that fetchData can send the same sort type when paging in mode 3.
                k = 1;
                page = 3;
                RequestParams params = new RequestParams();
                params.put("type", k);//  1 ：远到近 2 ：近到远
                httpPostWithBar(HttpUrl.newest, params, REQUEST_SORT);
                close();
                adapter4.notifyDataSetChanged();
            } else if (position == 2) {//截止日期近到远
                k = 2;
                page = 3;
                RequestParams params = new RequestParams();
                params.put("type", k);//  1 ：远到近 2 ：近到远
                httpPostWithBar(HttpUrl.newest, params, REQUEST_SORT);
                close();
                adapter4.notifyDataSetChanged();
            }
        });
    }

    /**
     * 隐藏显示
     */
    public void close() {
        // Hides all three drop-down panels and resets every header label, arrow and toggle to the
        // grey, collapsed look.
        thme_back_sorting.setVisibility(View.GONE);
        thme_backguang.setVisibility(View.GONE);
        thme_back_all.setVisibility(View.GONE);
        thme_back_sorting.bringToFront();
        lt_class.setTextColor(getResources().getColor(R.color.grey));
        lt_price.setTextColor(getResources().getColor(R.color.grey));
        lt_sorting.setTextColor(getResources().getColor(R.color.grey));
        lm_class.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
        lm_price.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
        lm_sorting.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
        // Resetting both toggles to 0 makes the next header tap open its panel rather than close
        // it.
        class_nu = sorting = 0;
    }

    /**
     * 处理请求结果
     */
    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what) {
            case REQUEST_LIST:
            case REQUEST_SORT:
                // A msg of 1 means items came back; any other value empties the list.
                int msg = jsonObject.getIntValue("msg");
                if (msg == 1) {
                    if (thisPage == 1) {
                        // Page 1 replaces the list and later pages append, so scroll paging grows
                        // the list while refresh and filter changes start over.
                        list.clear();
                    }
                    JSONArray jsonArray = jsonObject.getJSONArray("carouselinfo");
                    List<Carouselinfo> newEquipments = JSONObject.parseArray(jsonArray.toJSONString(), Carouselinfo.class);
                    list.addAll(newEquipments);
                    // The response's "page" field sets the last page number that the scroll
                    // listener may request.
                    MaxPage = jsonObject.getIntValue("page");
                    adapter.notifyDataSetChanged();
                } else {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                // The empty-state layout is shown only when no items remain.
                if (list.size() == 0) {
                    layout.setVisibility(View.VISIBLE);
                } else {
                    layout.setVisibility(View.INVISIBLE);
                }
                break;
            case REQUEST_CLASSIFICATION:
                // list1 and list3 are cleared here, but classificationinfos and stringList are
                // only appended to. The left list is built from this response and holds one extra
                // leading "全部" row.
                list1.clear();
                list3.clear();
                JSONArray jsonArray1 = jsonObject.getJSONArray("classificationinfo");
                classificationinfos.addAll(JSONArray.parseArray(jsonArray1.toJSONString(), Classificationinfo.class));
                int provincecount = classificationinfos.size();//几个分类
                // Reads the first category's sub-categories, so the response must hold at least
                // one category.
                int citycount = classificationinfos.get(0).getList().size();//几个二级分类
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
                // Marks row 0 ("全部") as selected to match the unfiltered list loaded at start.
                list4kl.clear();
                for (int i = 0; i < stringList.size(); i++) {
                    if (i == 0) {
                        list4kl.add("ture");
                    } else {
                        list4kl.add("flase");
                    }
                }
                try {
                    // Rebuilds all three adapters and their listeners over the now-filled lists;
                    // any exception is only printed, which leaves the earlier adapters in place.
                    initData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lv_class:
                // class_nu and sorting are open or closed toggles for the two header buttons.
                // Opening one panel hides the others, marks the other closed and brings it to the front.
                if (class_nu == 0) {
                    thme_backguang.setVisibility(View.VISIBLE);
                    thme_back_sorting.setVisibility(View.GONE);
                    thme_back_all.setVisibility(View.GONE);//价格
                    thme_backguang.bringToFront();
                    lt_class.setTextColor(getResources().getColor(R.color.wenzihong));
                    lt_price.setTextColor(getResources().getColor(R.color.grey));
                    lt_sorting.setTextColor(getResources().getColor(R.color.grey));
                    lm_class.setImageDrawable(getResources().getDrawable(R.drawable.uprowd1));
                    lm_price.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
                    lm_sorting.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
                    class_nu = 1;
                    sorting = 0;
                } else {
                    thme_backguang.setVisibility(View.GONE);
                    lt_class.setTextColor(getResources().getColor(R.color.grey));
                    lm_class.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
                    class_nu = 0;
                }
                break;
            case R.id.lv_sorting:
                // The sort header works like the category header: it opens its own panel in the
                // highlighted style and marks the category toggle closed.
                if (sorting == 0) {
                    thme_back_sorting.setVisibility(View.VISIBLE);
                    thme_backguang.setVisibility(View.GONE);
                    thme_back_all.setVisibility(View.GONE);//价格
                    thme_back_sorting.bringToFront();
                    lt_class.setTextColor(getResources().getColor(R.color.grey));
                    lt_price.setTextColor(getResources().getColor(R.color.grey));
                    lt_sorting.setTextColor(getResources().getColor(R.color.wenhong));
                    lm_class.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
                    lm_price.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
                    lm_sorting.setImageDrawable(getResources().getDrawable(R.drawable.uprowd1));
                    sorting = 1;
                    class_nu = 0;
                } else {
                    thme_back_sorting.setVisibility(View.GONE);
                    lt_sorting.setTextColor(getResources().getColor(R.color.grey));
                    lm_sorting.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
                    sorting = 0;
                }
                break;
        }
    }


}
