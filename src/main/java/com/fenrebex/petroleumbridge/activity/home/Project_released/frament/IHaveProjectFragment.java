/*
 * Shows a paged list of projects and lets the user narrow it through three drop-down panels under
 * a header row: a two-column category picker, a deadline-order list and a price-order list.
 * onActivityCreated wires the views, the list adapter and the listeners, then asks for the first
 * page and for the category tree. Both replies arrive in Getsuccess, keyed by the request codes 0
 * and 1. Each panel pick sends a first-page request and records listSource (and, for
 * sub-categories, selectedNameid). That lets pull-to-refresh and scrolling to the bottom replay
 * the same query through fetchData with thisPage, while Getsuccess replaces rows on page 1,
 * appends on later pages and updates MaxPage.
 */
package com.fenrebex.petroleumbridge.activity.home.Project_released.frament;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.BaseFragment;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.EquipmentRightAdapter2;
import com.fenrebex.petroleumbridge.activity.home.Project_released.Bean.Projectinfo;
import com.fenrebex.petroleumbridge.activity.home.Project_released.adapter.ProjectReleaseAdapter;
import com.fenrebex.petroleumbridge.activity.home.Project_released.frament.Detail.ProjectDetailActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Enterprise.String_adapter.String_adapter;
import com.fenrebex.petroleumbridge.activity.publish.activity.Bean.Classificationinfo;
import com.fenrebex.petroleumbridge.activity.publish.adapter.EquipmentLeftAdapter;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Project list with three filter panels (category, deadline, price) above it. Paging state lives
 * in thisPage and MaxPage, and listSource records which filter request the next page must repeat.
 */
public class IHaveProjectFragment extends BaseFragment {
    private View rootView;
    int posn;
    private ListAdapter adapterNOtif;
    private ProjectReleaseAdapter adapter1;
    private ListView lvIHaveProjectList;
    /**
     * Open flags for the category, deadline and price panels, where 1 means open and 0 closed.
     * Opening one in onClick zeroes the other two, and closefragment zeroes all three, so at most
     * one is ever 1.
     */
    int classPanelOpen = 0,timePanelOpen = 0,numberPanelOpen = 0;
    LinearLayout fragment_class;
    LinearLayout frament_movre;
    private LinearLayout frament_data;
    TextView tv_project_type;
    TextView tv_project_deadline;
    TextView tv_project_sort;
    ImageView lm_class,lm_time,lm_number;
    /**
     * thisPage is the page the next list reply belongs to. MaxPage comes from the "page" field of
     * the last non-empty list reply and stays 0 until one arrives, which keeps the scroll listener
     * from paging before then.
     */
    int thisPage = 1,MaxPage;
    SwipeRefreshLayout swip;
    /**
     * Request code shared by every project-list request; Getsuccess handles it as case 0.
     */
    int projectListWhat=0;
    private List<Projectinfo> projects = new ArrayList<>();
    private EquipmentRightAdapter2 adapter;
    /**
     * Labels of the left category column: "全部" at position 0, then each category name, so any
     * position i from 1 up stands for classificationinfos entry i-1.
     */
    private List<String> stringList = new ArrayList<>();
    /**
     * Right column: names of the sub-items of the tapped category, in the same order as listl.
     */
    private List<String> list = new ArrayList<>();
    private EquipmentLeftAdapter adapter1l;
    ListView list_classl;
    ListView list_classf;
    /**
     * Per-row values sent as nameid when a right-column row is picked. The category tap fills it
     * with getId, the classification reply with getPid.
     */
    private List<String> listl = new ArrayList<>();

    /**
     * Request code for the category tree; Getsuccess handles it as case 1.
     */
    int classificationWhat = 1;
    private List<Classificationinfo> classificationinfos = new ArrayList<>();
    /**
     * layout is the view shown when the project list is empty. page is set to 2 when the price tab
     * opens and chooses the branch in the list_movre handler.
     */
    RelativeLayout layout; int page;
    ListView list_movre;
    private ListView list_data;
    private List<String> mms;
    /**
     * classadapter backs the price panel through list3, and classadapter1 backs the deadline panel
     * through time1. The handlers pass -1 to the panel whose pick is not the latest.
     */
    RelativeLayout lv_class,lv_time,lv_number; String_adapter classadapter,classadapter1;
    /**
     * listSource values: 0 plain list, 1 theold, 2 highesti, 3 minimumi, 4 sortorder by
     * sub-category, 5 thenew. Each selection handler sets it so fetchData can fetch further pages
     * of the same query.
     */
    String_adapter classRAadapter; int selectedSubIndex ;int index; int listSource;
    /** The id of the sub-category picked at selectedSubIndex, which later pages of source 4 send. */
    String selectedNameid;
    String[] provinces; String[] citys;
    /**
     * Row labels of the deadline and price panels. The handlers switch on row position, so
     * reordering these changes which request each row sends.
     */
    String[] time={"全部","截止日期近到远","截止日期远到近"};
    String[] number={"全部","价格由高到低","价格由低到高",};
    private List<String> time1 =new ArrayList<>();
    private List<String> number1 =new ArrayList<>();
    private List<String> pictures= new ArrayList<>();
    /**
     * Backing list of list_movre. It stays empty until the price tab is opened, which copies
     * number1 into it.
     */
    private List<String> list3= new ArrayList<>();
    /**
     * Selection flags for the right column, one string per row of list; list4kl does the same for
     * stringList in the left column.
     */
    List<String> list4 = new ArrayList<>();
    private List<String> list4kl = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initView(inflater);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Order matters. setinAdapter needs the inflated view and ends with closefragment, which
        // reads the header views. The list adapter must exist before getData's reply calls
        // notifyDataSetChanged. The category request comes last because its reply calls initData,
        // which uses the panel views set up here.
        super.onActivityCreated(savedInstanceState);
        setinAdapter();
        setAdapter();
        setListener();
        getData();
        getClassifications();
    }
    /**
     * Asks for the unfiltered list by POST with no list field, so Getsuccess treats the reply as
     * whatever page thisPage holds. thisPage starts at 1 and callers reset it to 1 first, so the
     * reply replaces the rows.
     */
    public void getData() {
        RequestParams params = new RequestParams();
        params.put("type","2");
        httpPostWithBar(HttpUrl.index_project, params, projectListWhat);
    }
    /**
     * The reply (case 1 in Getsuccess) builds the category columns and then calls initData.
     */
    public void getClassifications() {
        RequestParams params = new RequestParams();
        params.put("uid", APP.uuid);
        httpGet(HttpUrl.projectis, params, classificationWhat);
    }
    /**
     * Arrays.asList gives fixed-size views over the label arrays. time1 backs the deadline panel
     * directly, while number1 is only copied into list3.
     */
    private void initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_i_have_project, null);
        lvIHaveProjectList = (ListView) rootView.findViewById(R.id.lv_i_have_project);
        swip = ((SwipeRefreshLayout) rootView.findViewById(R.id.swip));
        time1 = Arrays.asList(time);
        number1 = Arrays.asList(number);

    }
    /**
     * The adapter wraps projects itself, so Getsuccess edits that list in place and calls
     * notifyDataSetChanged instead of replacing the adapter.
     */
    public void setAdapter() {
        adapter1 = new ProjectReleaseAdapter(getContext(), projects);
        lvIHaveProjectList.setAdapter(adapter1);
        adapterNOtif = lvIHaveProjectList.getAdapter();
    }
    private void setListener() {
        // Opens the detail screen for the tapped project, passing its id, its picture list and the
        // fixed "mai" and "type" extras.
        lvIHaveProjectList.setOnItemClickListener((parent, view, position, id) -> {
            pictures.clear();
            pictures.addAll(projects.get(position).getPicture());
            Intent intent = new Intent(getContext(), ProjectDetailActivity.class);
            intent.putExtra("id", projects.get(position).getId());
            // pictures is declared as ArrayList, so this cast holds. It is reused across clicks
            // and is refilled with the tapped project's pictures each time.
            intent.putStringArrayListExtra("list",(ArrayList<String>) pictures);
            intent.putExtra("mai", "1");
            intent.putExtra("type","2");
            startActivity(intent);
        });
        lvIHaveProjectList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Runs when the scroll state changes with the last row in view. Paging needs
                // thisPage below MaxPage and progressBar not showing. Example: with MaxPage 3 and
                // thisPage 1 it fetches page 2, then page 3, then stops because 3 < 3 is false.
                if(view.getLastVisiblePosition() == view.getCount()-1){
                    boolean b = (thisPage<MaxPage);
                    boolean b2 = !progressBar.isShowing();
                    if(b &b2){
                        thisPage ++;
                        fetchData();
                    }

                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        swip.setOnRefreshListener(() -> {
            // The spinner is hidden at once, and the in-flight request shows its own progress bar.
            // Paging restarts at 1 with the current listSource filter.
            swip.setRefreshing(false);
            thisPage=1;
            fetchData();
        });
    }
    /**
     * Repeats the last chosen query for thisPage. An unknown listSource sends nothing.
     */
    private void fetchData() {
        switch (listSource) {
            // Unfiltered list, sent by GET with the page number, whereas getData's first page goes
            // by POST without one.
            case 0:
                RequestParams params = new RequestParams();
                params.put("list", thisPage);
                params.put("type","2");
                httpGetWithBar(HttpUrl.index_project, params,projectListWhat);
                break;
            case 1:
                RequestParams params1 = new RequestParams();
                params1.put("list", thisPage);
                params1.put("type","2");
                httpGetWithBar(HttpUrl.theold, params1,projectListWhat);
                break;
            case 2:
                RequestParams params2 = new RequestParams();
                params2.put("list", thisPage);
                params2.put("type","2");

                httpGetWithBar(HttpUrl.highesti, params2,projectListWhat);
                break;
            case 3:
                RequestParams params3 = new RequestParams();
                params3.put("list", thisPage);
                params3.put("type","2");
                httpGetWithBar(HttpUrl.minimumi, params3,projectListWhat);
                break;
            case 4:
                RequestParams params4 = new RequestParams();
                params4.put("list", thisPage);
                // The int goes out as the text "2", since RequestParams stores its values as
                // strings.
                params4.put("type",2);
                // The id kept at the pick: listl may hold another category's ids by now.
                params4.put("nameid", selectedNameid);
                httpGetWithBar(HttpUrl.sortorder, params4,projectListWhat);
                break;
            case 5:
                RequestParams params5 = new RequestParams();
                params5.put("list", thisPage);
                params5.put("type","2");
                httpGetWithBar(HttpUrl.thenew, params5,projectListWhat);
                break;

        }
    }

    /**
     * Binds the header tabs, the panels and the two order adapters, and routes tab taps to
     * onClick. It runs before the category reply, so the category columns only get their adapters
     * later, in initData.
     */
    public void setinAdapter() {
        layout = (RelativeLayout) getView(R.id.layout);
        list_classl = (ListView) getView(R.id.list_classl);
        list_classf = (ListView) getView(R.id.list_classf);
        list_movre = (ListView) getView(R.id.list_movre);
        classadapter = new String_adapter(getActivity(), list3);
        list_movre.setAdapter(classadapter);
        frament_data = (LinearLayout) getView(R.id.frament_data);
        list_data= (ListView)getView(R.id.list_data);
        classadapter1 = new String_adapter(getActivity(), time1);
        list_data.setAdapter(classadapter1);
        fragment_class= (LinearLayout) getView(R.id.fragment_class);
        frament_movre= (LinearLayout)getView(R.id.frament_movre);
        // Registering a listener makes both panel containers clickable, so taps on their empty
        // area are consumed there. onClick has no case for their ids and does nothing with them.
        fragment_class.setOnClickListener(this);
        frament_movre.setOnClickListener(this);
        lv_class = (RelativeLayout) getView(R.id.lv_class);
        lv_time = (RelativeLayout)getView(R.id.lv_time);
        lv_number = (RelativeLayout)getView(R.id.lv_number);
        lv_class.setOnClickListener(this);
        lv_number.setOnClickListener(this);
        lv_time.setOnClickListener(this);
        tv_project_type = (TextView)getView(R.id.tv_project_type);
        tv_project_deadline = (TextView)getView(R.id.tv_project_deadline);
        tv_project_sort = (TextView)getView(R.id.tv_project_sort);
        lm_class= (ImageView) getView(R.id.lm_class);
        lm_time= (ImageView) getView(R.id.lm_time);
        lm_number= (ImageView) getView(R.id.lm_number);
        closefragment();
    }

    /**
     * Called from the category reply after list and listl were filled from the first category.
     * Clearing them here leaves the right column empty until a category is tapped.
     */
    private void initData() {
        list.clear();
        list4.clear();
        listl.clear();
        list_classl.setAdapter(adapter1l = new EquipmentLeftAdapter(getActivity(), stringList, list4kl));
        // Tapping a category only refills the right column; it sends a request only for position
        // 0.
        list_classl.setOnItemClickListener((parent, view, position, id) -> {
            Log.e("citys", "===");
            view.setSelected(true);
            index = position;
            list.clear();
            list4.clear();
            listl.clear();
            posn = position;
            // Rebuilds the left flags so only the tapped row holds "ture" and every other row
            // holds "flase".
            list4kl.clear();
            for (int i = 0; i < stringList.size(); i++) {
                if (i == index) {
                    list4kl.add("ture");
                } else {
                    list4kl.add("flase");
                }
            }

            // Positions run one ahead of classificationinfos because of the "全部" row. Example:
            // tapping position 2 lists the children of entry 1.
            if (index != 0) {
                int citycount = classificationinfos.get(index - 1).getList().size();
                for (int j = 0; j < citycount; j++) {
                    list.add(classificationinfos.get(index - 1).getList().get(j).getName());
                    listl.add(classificationinfos.get(index - 1).getList().get(j).getId());
                    Log.e("citys", "" + classificationinfos.get(index - 1).getList().get(j).getPid());
                }
            } else {
                // "全部" drops every filter at once: it loads page 1 of the plain list, closes the
                // panel and clears the deadline and price selections.
                listSource = 0;
                list.clear();
                list4.clear();
                listl.clear();
                thisPage = 1;
                fetchData();
                closefragment();
                classadapter1.setSelectItem(-1);
                classadapter1.notifyDataSetChanged();
                classadapter.setSelectItem(-1);
                classadapter.notifyDataSetChanged();
            }
            adapter1l.notifyDataSetChanged();
            // adapter is assigned just below, before any tap can reach this listener.
            adapter.notifyDataSetChanged();
        });
        // The right adapter shares list and list4, so the handlers edit those lists and only
        // notify.
        adapter = new EquipmentRightAdapter2(getActivity(), list ,list4);
        list_classf.setAdapter(adapter);
        // Picking a sub-item is what filters the list. It sends page 1 of sortorder by POST, then
        // sets listSource to 4 so fetchData sends later pages with the same nameid.
        list_classf.setOnItemClickListener((parent, view, position, id) -> {
            view.setSelected(true);
            selectedSubIndex = position;
            // Reset before the request so the reply replaces the rows instead of appending to
            // them.
            thisPage = 1;
            list4.clear();
            for (int i = 0; i < list.size(); i++) {
                if (i == position) {
                    list4.add("true");
                } else {
                    list4.add("flase");
                }
            }
            adapter.notifyDataSetChanged();

            RequestParams params = new RequestParams();
            params.put("type",2);
            // listl lines up with list, so the tapped position gives that row's value. It is also
            // kept in selectedNameid for later pages.
            params.put("nameid", selectedNameid = listl.get(selectedSubIndex));
            httpPostWithBar(HttpUrl.sortorder, params,projectListWhat);
            listSource = 4;
            classadapter1.setSelectItem(-1);
            classadapter1.notifyDataSetChanged();
            classadapter.setSelectItem(-1);
            classadapter.notifyDataSetChanged();
            closefragment();
        });
        // Price panel pick. Every left and right flag becomes "flase", so no category row stays
        // marked while a price order is active.
        list_movre.setOnItemClickListener((parent, view, position, id) -> {
            list_movre.setSelection(position);
            classadapter.setSelectItem(position);
            classadapter.notifyDataSetChanged();
            classadapter1.setSelectItem(-1);
            classadapter1.notifyDataSetChanged();
            list4kl.clear();
            for (int i = 0; i < stringList.size(); i++) {
                list4kl.add("flase");
            }
            list4.clear();
            for (int i = 0; i < list.size(); i++) {
                list4.add("flase");
            }
            thisPage = 1;

            // onClick sets page to 2 when the price tab opens. Rows 1 and 2 then send highesti and
            // minimumi by POST and set listSource to 2 and 3, while row 0 returns to the plain
            // list.
            switch (page) {
                case 1:
                    switch (position) {
                        case 0:
                            getData();
                            listSource = 0;
                            break;
                        case 1:
                            RequestParams params1 = new RequestParams();
                            params1.put("type",2);
                            httpGetWithBar(HttpUrl.thenew, params1,projectListWhat);
                            listSource = 5;
                            break;
                        case 2:
                            RequestParams params = new RequestParams();
                            params.put("type",2);
                            httpGetWithBar(HttpUrl.theold, params,projectListWhat);
                            listSource = 1;
                            break;
                    }
                    break;
                case 2:
                    switch (position) {
                        case 0:
                            getData();
                            listSource = 0;
                            break;
                        case 1:
                            RequestParams params1 = new RequestParams();
                            params1.put("type",2);
                            httpPostWithBar(HttpUrl.highesti, params1,projectListWhat);
                            listSource = 2;
                            break;
                        case 2:
                            RequestParams params2 = new RequestParams();
                            params2.put("type",2);
                            httpPostWithBar(HttpUrl.minimumi, params2,projectListWhat);
                            listSource = 3;
                            break;
                    }
                    break;
            }
            adapter.notifyDataSetChanged();
            adapter1l.notifyDataSetChanged();
            closefragment();
        });

        // Deadline panel pick: row 0 loads the plain list, row 1 thenew (source 5) and row 2
        // theold (source 1), each at page 1. The category flags and the price selection are
        // cleared, as in the price handler.
        list_data.setOnItemClickListener((parent, view, position, id) -> {
            thisPage = 1;
            switch (position) {
                case 0:
                    getData();
                    listSource = 0;
                    break;
                case 1:
                    RequestParams params1 = new RequestParams();
                    params1.put("type",2);
                    httpGetWithBar(HttpUrl.thenew, params1,projectListWhat);
                    listSource = 5;
                    break;
                case 2:
                    RequestParams params = new RequestParams();
                    params.put("type",2);
                    httpGetWithBar(HttpUrl.theold, params,projectListWhat);
                    listSource = 1;
                    break;
            }
            list4kl.clear();
            for (int i = 0; i < stringList.size(); i++) {
                list4kl.add("flase");
            }
            list4.clear();
            for (int i = 0; i < list.size(); i++) {
                list4.add("flase");
            }
            classadapter1.setSelectItem(position);
            classadapter1.notifyDataSetChanged();
            classadapter.setSelectItem(-1);
            classadapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
            adapter1l.notifyDataSetChanged();
            closefragment();
        });

    }



    /**
     * Header tab taps. Opening a panel colours its tab with wenhong and uprowd1, greys the other
     * two, shows its panel over the list and hides the others. Tapping the tab of the open panel
     * closes everything.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lv_class:
                if (classPanelOpen == 0) {
                    tv_project_type.setTextColor(getResources().getColor(R.color.wenhong));
                    lm_class.setImageDrawable(getResources().getDrawable(R.drawable.uprowd1));
                    tv_project_deadline.setTextColor(getResources().getColor(R.color.grey));
                    lm_time.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
                    tv_project_sort.setTextColor(getResources().getColor(R.color.grey));
                    lm_number.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
                    fragment_class.setVisibility(View.VISIBLE);
                    fragment_class.bringToFront();
                    frament_movre.setVisibility(View.GONE);
                    frament_data.setVisibility(View.GONE);
                    classPanelOpen = 1;
                    numberPanelOpen = 0;
                    timePanelOpen = 0;
                } else {
                    closefragment();
                    classPanelOpen = 0;
                }
                break;

            case R.id.lv_number:
                if (numberPanelOpen == 0) {
                    // Refills list3 from number1 on each open so the price panel shows those rows,
                    // and sets page for the list_movre handler.
                    page = 2;
                    list3.clear();
                    list3.addAll(number1);
                    classadapter.notifyDataSetChanged();
                    tv_project_type.setTextColor(getResources().getColor(R.color.grey));
                    lm_class.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
                    tv_project_deadline.setTextColor(getResources().getColor(R.color.grey));
                    lm_time.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
                    tv_project_sort.setTextColor(getResources().getColor(R.color.wenhong));
                    lm_number.setImageDrawable(getResources().getDrawable(R.drawable.uprowd1));
                    fragment_class.setVisibility(View.GONE);
                    frament_movre.setVisibility(View.VISIBLE);
                    frament_data.setVisibility(View.GONE);

                    frament_movre.bringToFront();
                    numberPanelOpen = 1;
                    classPanelOpen = 0;
                    timePanelOpen = 0;
                }
                else {
                    closefragment();
                    numberPanelOpen = 0;
                }
                break;
            case R.id.lv_time:
                if (timePanelOpen == 0) {
                    tv_project_type.setTextColor(getResources().getColor(R.color.grey));
                    lm_class.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
                    tv_project_deadline.setTextColor(getResources().getColor(R.color.wenhong));
                    lm_time.setImageDrawable(getResources().getDrawable(R.drawable.uprowd1));
                    tv_project_sort.setTextColor(getResources().getColor(R.color.grey));
                    lm_number.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
                    fragment_class.setVisibility(View.GONE);
                    frament_data.bringToFront();
                    frament_movre.setVisibility(View.GONE);
                    frament_data.setVisibility(View.VISIBLE);
                    timePanelOpen = 1;
                    numberPanelOpen = 0;
                    classPanelOpen = 0;
                }else {
                    closefragment();
                    timePanelOpen = 0;
                }
                break;
        }
    }
    /**
     * Greys every tab, hides all three panels and clears all open flags, so the next tap on any
     * tab opens its panel.
     */
    public void closefragment(){
        tv_project_type.setTextColor(getResources().getColor(R.color.grey));
        lm_class.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
        tv_project_deadline.setTextColor(getResources().getColor(R.color.grey));
        lm_time.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
        tv_project_sort.setTextColor(getResources().getColor(R.color.grey));
        lm_number.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
        fragment_class.setVisibility(View.GONE);
        frament_movre.setVisibility(View.GONE);
        frament_data.setVisibility(View.GONE);
        classPanelOpen = timePanelOpen = numberPanelOpen = 0;
    }
    /**
     * Replies for both request codes land here after the base class has handled them.
     */
    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what) {
            case 0:
                if (jsonObject.getIntValue("msg") == 1) {
                    // Page 1 replaces the rows and later pages append. Example: after 10 rows on
                    // page 1, a page 2 reply with 10 more leaves 20.
                    if(thisPage == 1){
                        projects.clear();
                    }
                    JSONArray projectinfo = jsonObject.getJSONArray("projectinfo");
                    // An empty array adds nothing and leaves MaxPage at its last value.
                    if(projectinfo.size() != 0) {
                        List<Projectinfo> newProjects = JSONObject.parseArray(projectinfo.toJSONString(), Projectinfo.class);
                        projects.addAll(newProjects);
                        MaxPage = jsonObject.getIntValue("page");
                        Log.e("===",projects.toString());
                    }
                    adapter1.notifyDataSetChanged();
                }else{
                    projects.clear();
                    adapter1.notifyDataSetChanged();
                }
                // layout is shown only when no project rows remain.
                if(projects.size() != 0) {
                    layout.setVisibility(View.INVISIBLE);
                }else {
                    layout.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                if (jsonObject.getIntValue("msg") == 1) {
                    list.clear();
                    listl.clear();
                    JSONArray jsonArray = jsonObject.getJSONArray("classificationinfo");
                    if (jsonArray.size() != 0) {
                        classificationinfos.addAll(JSONArray.parseArray(jsonArray.toJSONString(), Classificationinfo.class));
                        int provincecount = classificationinfos.size();
                        // The right column is first filled from the first category. An empty
                        // classificationinfo array skips all of this, and initData is never
                        // called.
                        int citycount = classificationinfos.get(0).getList().size();
                        provinces = new String[provincecount];
                        // "全部" goes first so that stringList positions run one ahead of
                        // classificationinfos, as the left-column handler expects.
                        stringList.add("全部");
                        for (int i = 0; i < provincecount; i++) {
                            provinces[i] = classificationinfos.get(i).getName();
                            stringList.add(classificationinfos.get(i).getName());
                        }
                        for (int i = 0; i < citycount; i++) {
                            list.add(classificationinfos.get(0).getList().get(i).getName());
                            // Stores getPid for each child. initData clears listl straight after,
                            // and a category tap refills it with getId.
                            listl.add(classificationinfos.get(0).getList().get(i).getPid());
                        }

                        list4kl.clear();
                        // Marks the "全部" row as the selected one.
                        for (int i = 0; i < stringList.size(); i++) {
                            if (i == 0) {
                                list4kl.add("ture");
                            } else {
                                list4kl.add("flase");
                            }
                        }
                        // Any exception from initData is printed and dropped, so the reply handler
                        // still finishes; the category columns keep whatever initData set up
                        // before it failed.
                        try {

                            initData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                break;
        }
    }
}
