/*
 * Shows a paged list of type 1 projects in a ListView, with a two-level category panel and a sort
 * panel that choose which server listing fills it. Every request reports back through Getsuccess
 * with a what code: 0 fills or extends projects, and 1 builds the category lists and then runs
 * initData, which wires the category and sort panels. Those panels therefore respond only after
 * the category reply arrives. listSource and thisPage record the current listing and page, so
 * infinite scroll and pull-to-refresh reissue the same query through fetchData.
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
import com.fenrebex.petroleumbridge.activity.home.Project_released.adapter.ProjectReleaseAdapter2;
import com.fenrebex.petroleumbridge.activity.home.Project_released.frament.Detail.ProjectDetailActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Enterprise.String_adapter.String_adapter;
import com.fenrebex.petroleumbridge.activity.publish.activity.Bean.Classificationinfo;
import com.fenrebex.petroleumbridge.activity.publish.adapter.EquipmentLeftAdapter;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IWanaProjectFragment extends BaseFragment {
    private View rootView;
    private ListView lvIWanaProjectList;
    private ProjectReleaseAdapter2 adapter1;
    private EquipmentRightAdapter2 adapter;
    private EquipmentLeftAdapter adapter1l;
    String[] provinces;
    /**
     * thisPage is the last page requested, starting at 1. MaxPage is the page count from the last
     * non-empty list reply and stays 0 until one arrives, so the scroll listener cannot page ahead
     * before then (1 < 0 is false).
     */
    int thisPage = 1, MaxPage;
    /**
     * Request code for the category tree, matched by case 1 in Getsuccess.
     */
    int classificationWhat = 1;
    RelativeLayout layout;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initView(inflater);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setinAdapter binds the panel views that its own closefragment call styles. setAdapter
        // must create adapter1 before any reply or category tap calls notifyDataSetChanged on it.
        initview();
        setinAdapter();
        setAdapter();
        setListener();
        // Two requests are sent: the project list comes back with what 0 (projectListWhat), and the category
        // tree with what 1 (classificationWhat).
        getData();
        getClassifications();
    }
    private List<String> mms;
    /**
     * Requests the first page of all type 1 projects without a "list" page number. Callers leave
     * thisPage at 1, so Getsuccess clears projects before adding the reply.
     */
    public void getData(){
        RequestParams params = new RequestParams();
        params.put("type",1);
        httpPostWithBar(HttpUrl.index_project,params,projectListWhat);
    }
    /**
     * Fetches the category tree for the current user id; the reply lands in Getsuccess case 1.
     */
    public void getClassifications(){
        RequestParams params=new RequestParams();
        params.put("uid", APP.uuid);
        httpGet(HttpUrl.projectis,params,classificationWhat);
    }
    private void initView(LayoutInflater inflater) {
        // Inflated without a parent and returned by onCreateView as the fragment's view, so later
        // lookups find their views inside it.
        rootView = inflater.inflate(R.layout.fragment_i_wana_project, null);
        lvIWanaProjectList = (ListView) rootView.findViewById(R.id.lv_i_wana_project);
        swip=(SwipeRefreshLayout)rootView.findViewById(R.id.swip);
        // list3 feeds the sort panel, so its rows are the number labels. Rows 0, 1 and 2 map to the
        // cases in the list_movre handler.
        time1= Arrays.asList(number);
        list3.addAll(time1);
    }
    private void setAdapter() {
        adapter1 = new ProjectReleaseAdapter2(getContext(),projects);
        lvIWanaProjectList.setAdapter(adapter1);
    }

    private void setListener() {
        lvIWanaProjectList.setOnItemClickListener((parent, view, position, id) -> {
            //项目详情
            pictures.clear();
            pictures.addAll(projects.get(position).getPicture());
            Intent intent = new Intent(getContext(), ProjectDetailActivity.class);
            intent.putExtra("id",projects.get(position).getId());
            intent.putExtra("type","1");
            intent.putExtra("mai","2");
            // pictures is an ArrayList, so the cast holds. It is refilled with the tapped project's
            // pictures on every tap.
            intent.putStringArrayListExtra("list",(ArrayList<String>)pictures);
            startActivity(intent);
        });
        lvIWanaProjectList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Acts only when the last row is visible as the scroll state changes, i.e. the
                // user reached the bottom.
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    // Pages only while more pages remain and no progress dialog is showing.
                    // Example: with MaxPage 3 and thisPage 1, two bottom hits load pages 2 and 3,
                    // and a third finds 3 < 3 false and stops.
                    if ((thisPage < MaxPage) & (!progressBar.isShowing())) {
                        thisPage++;
                        fetchData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        swip.setOnRefreshListener(()->{
            // The indicator is stopped at once. Resetting to page 1 makes the reply replace
            // projects rather than append to it.
            swip.setRefreshing(false);
            thisPage=1;
            fetchData();

        });
    }
    int posn;

    private void fetchData() {
        // listSource records which listing is showing, so paging and pull-to-refresh repeat the
        // same source: 0 all projects, 2 theold, 3 thenew, 4 sortorder for one category; 1 sends
        // nothing.
        switch (listSource) {
            case 0:
                RequestParams params = new RequestParams();
                params.put("list", thisPage);
                params.put("type",1);
                httpGetWithBar(HttpUrl.index_project, params, projectListWhat);
                break;
            case 1:
                break;
            case 2:
                RequestParams params2 = new RequestParams();

                params2.put("list",thisPage);
                params2.put("type","1");
                httpGetWithBar(HttpUrl.theold,params2,projectListWhat);
                break;
            case 3:
                RequestParams params3 = new RequestParams();
                params3.put("list",thisPage);
                params3.put("type","1");
                httpGetWithBar(HttpUrl.thenew,params3,projectListWhat);
                break;
            case 4:
                RequestParams params1 = new RequestParams();
                params1.put("type",1);
                // The id kept when selectedSubIndex was picked in the right list: listl may hold another
                // category's ids by now.
                params1.put("nameid",selectedNameid);
                params1.put("list",thisPage);
                httpPostWithBar(HttpUrl.sortorder,params1,projectListWhat);
                break;

        }
    }

    /**
     * Starts at 0, the all-projects listing, and is set by the panel handlers after each new
     * first-page request.
     */
    public int listSource;
    //分类
    LinearLayout fragment_class,frament_movre;
    ImageView lm_class,lm_sorting;
    TextView tv_project_type,tv_project_sort;
    ListView list_classf,list_classl,list_movre;
    String_adapter classRAadapter;
    SwipeRefreshLayout swip;
    private List<String> stringList = new ArrayList<>();
    /**
     * The left row last tapped; used to find that row's category.
     */
    int index;
    private List<Classificationinfo> classificationinfos = new ArrayList<>();
    private List<String> list = new ArrayList<>();
    /**
     * Ids parallel to list, row by row. The right-panel tap reads the id at the tapped row.
     */
    private List<String> listl = new ArrayList<>();
    int projectListWhat = 0;
    /**
     * Backs adapter1. Page 1 replies replace it, and later pages append.
     */
    private List<Projectinfo> projects = new ArrayList<>();
    //分类信息
    String []time={"全部","最近时间","以前"};
    String []number={"全部","截止时间近到远","截止时间远到近"};
    private  List<String>time1=new ArrayList<>();
    private List<String> pictures=new ArrayList<>();
    private List<String> list3=new ArrayList<>();
    /**
     * Highlight flags for the right list, kept the same length as list. The selected row holds
     * "true" and the rest "flase".
     */
    private List<String>list4=new ArrayList<>();
    /**
     * Highlight flags for the left list, parallel to stringList. The picked row holds "ture".
     */
    private List<String> list4kl=new ArrayList<>();
    public int selectedSubIndex;
    /** The id of the sub-category picked at selectedSubIndex, which later pages of source 4 send. */
    String selectedNameid;
    /**
     * Set to 1 while the category or sort panel is open. onClick leaves at most one of them at 1,
     * and closefragment clears both.
     */
    int classPanelOpen = 0, sortPanelOpen = 0;

    public void initview() {
        // layout is the empty-state view that Getsuccess shows whenever projects is empty.
        layout = getView(R.id.layout);
        getView(R.id.lv_class).setOnClickListener(this);
        getView(R.id.lv_sorting).setOnClickListener(this);
    }

    public void setinAdapter() {
        list_classl = getView(R.id.list_classl);
        list_classf = getView(R.id.list_classf);
        classRAadapter = new String_adapter(getActivity(), list3);
        list_movre = getView(R.id.list_movre);
        list_movre.setAdapter(classRAadapter);
        fragment_class = getView(R.id.fragment_class);
        frament_movre = getView(R.id.frament_movre);
        fragment_class.setOnClickListener(this);
        frament_movre.setOnClickListener(this);
        tv_project_type = getView(R.id.tv_project_type);
        tv_project_sort=getView(R.id.tv_project_sort);
        lm_class = getView(R.id.lm_class);
        lm_sorting = getView(R.id.lm_sorting);
        // Both panels start hidden, with both tabs in their grey, closed look.
        closefragment();
    }

    /**
     * Runs after each successful category reply, once stringList and classificationinfos are
     * filled. It empties list and listl, so the right panel is blank until a left row is picked.
     * It then attaches the adapters and tap handlers of all three panel lists.
     */
    private void initData() {
        list.clear();
        listl.clear();
        list4.clear();
        list_classl.setAdapter(adapter1l = new EquipmentLeftAdapter(getActivity(), stringList,list4kl));
        list_classl.setOnItemClickListener((parent, view, position, id) -> {
            view.setSelected(true);
            index = position;
            posn=position;
            list.clear();
            list4.clear();
            listl.clear();
            list4kl.clear();
            // Rebuilds the left flags so that only the tapped row is marked.
            for (int i = 0; i < stringList.size(); i++) {
                if (i == position) {
                    list4kl.add("ture");
                } else {
                    list4kl.add("flase");
                }
            }
            // Row 0 of stringList is "全部" (all), so row n maps to classificationinfos n-1. Tapping
            // row 2, for example, lists the sub-categories of classificationinfos[1] along with
            // their ids.
            if (index != 0) {
                int citycount = classificationinfos.get(index-1).getList().size();
                for (int j = 0; j < citycount; j++) {
                    list.add(classificationinfos.get(index-1).getList().get(j).getName());
                    listl.add(classificationinfos.get(index-1).getList().get(j).getId());
                    list4.add("flase");
                }
        }else {
                // Picking "全部" returns to the full listing at page 1 and closes the panel without
                // loading a sub-list.
                listSource=0;
                thisPage = 1;
                fetchData();
                projects.clear();
                adapter1.notifyDataSetChanged();
                listl.clear();
                list4.clear();
                closefragment();
            }
            adapter1l.notifyDataSetChanged();
            // adapter is created further down in initData, before any tap can reach this handler.
            adapter.notifyDataSetChanged();
        });
        adapter = new EquipmentRightAdapter2(getActivity(), list,list4);
        list_classf.setAdapter(adapter);
        list_classf.setOnItemClickListener((parent, view, position, id) -> {
            view.setSelected(true);
            // Resets the page so the reply for this category replaces projects.
            thisPage = 1;
            selectedSubIndex = position;
            // Clears the sort panel's selection, since a category listing replaces any sort
            // listing.
            classRAadapter.setSelectItem(-1);
            classRAadapter.notifyDataSetChanged();
            list4.clear();
            for(int i=0;i<list.size();i++){
                if(i==position){
                    list4.add("true");
                }else {
                    list4.add("flase");
                }
            }
            adapter.notifyDataSetChanged();
            RequestParams params=new RequestParams();
            params.put("type",1);
            // Reads listl at the tapped row, so listl must stay in step with list.
            params.put("nameid",selectedNameid = listl.get(selectedSubIndex));
            // The first page of a category is sent here without a "list" value. Setting listSource
            // to 4 makes later pages and refreshes go through fetchData case 4.
            httpPostWithBar(HttpUrl.sortorder,params,projectListWhat);
            listSource=4;
            closefragment();
        });
        list_movre.setOnItemClickListener((parent, view, position, id) -> {
            list_movre.setSelection(position);
                classRAadapter.setSelectItem(position);
            classRAadapter.notifyDataSetChanged();
            // Both category highlight sets go back to unmarked, since a sort choice replaces any
            // category filter.
            list4kl.clear();
            for(int i=0;i<stringList.size();i++){
                list4kl.add("flase");
            }
            list4.clear();
            for(int i=0;i<list.size();i++){
                list4.add("flase");
            }
            thisPage = 1;
            // Row 1 requests thenew and row 2 theold. Each sets listSource, so later pages hit the
            // same endpoint through fetchData cases 3 and 2.
            switch (position) {
                case 0:
                    getData();
                    listSource = 0;
                    closefragment();
                    break;
                case 1:
                    RequestParams params2=new RequestParams();
                    params2.put("type",1);
                    httpPostWithBar(HttpUrl.thenew,params2,projectListWhat);
                    listSource = 3;
                    closefragment();
                    break;
                case 2:
                    RequestParams params1=new RequestParams();
                    params1.put("type",1);
                    httpPostWithBar(HttpUrl.theold,params1,projectListWhat);
                    listSource = 2;
                    closefragment();
                    break;
            }
            adapter.notifyDataSetChanged();
            adapter1l.notifyDataSetChanged();
        });
    }
    /**
     * Called after every choice in a panel, and from onClick when an open tab is tapped again, so
     * both tabs return to grey with the uprowd2 arrow.
     */
    public void closefragment() {
        tv_project_type.setTextColor(getResources().getColor(R.color.grey));
        lm_class.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
        tv_project_sort.setTextColor(getResources().getColor(R.color.grey));
        lm_sorting.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
        fragment_class.setVisibility(View.GONE);
        frament_movre.setVisibility(View.GONE);
        classPanelOpen = sortPanelOpen = 0;
    }
    @Override
    public void onClick(View v) {
        // Each tab toggles its own panel. Opening one highlights its tab, hides the other panel
        // and clears the other's flag, so the next tap on either tab works from current state.
        switch (v.getId()) {
            case R.id.lv_class:
                if (classPanelOpen == 0) {
                    tv_project_type.setTextColor(getResources().getColor(R.color.wenhong));
                    lm_class.setImageDrawable(getResources().getDrawable(R.drawable.uprowd1));
                    tv_project_sort.setTextColor(getResources().getColor(R.color.grey));
                    lm_sorting.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
                    fragment_class.setVisibility(View.VISIBLE);
                    // Raises the opened panel above its sibling views in the layout.
                    fragment_class.bringToFront();
                    frament_movre.setVisibility(View.GONE);
                    classPanelOpen = 1;
                    sortPanelOpen = 0;

                } else {
                    closefragment();
                    classPanelOpen = 0;
                }
                break;
            case R.id.lv_sorting:
                if (sortPanelOpen == 0) {
                    tv_project_type.setTextColor(getResources().getColor(R.color.grey));
                    lm_class.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
                    tv_project_sort.setTextColor(getResources().getColor(R.color.wenhong));
                    lm_sorting.setImageDrawable(getResources().getDrawable(R.drawable.uprowd1));
                    fragment_class.setVisibility(View.GONE);
                    frament_movre.setVisibility(View.VISIBLE);
                    frament_movre.bringToFront();
                    classPanelOpen = 0;
                    sortPanelOpen = 1;
                } else {
                    closefragment();
                    sortPanelOpen = 0;
                }
                break;

        }

    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what){
            case 0:
                try {
                    // msg 1 marks a successful reply; any other value empties the list.
                    if (jsonObject.getIntValue("msg") == 1) {
                        // Page 1 replaces the list; later pages append to it.
                        if (thisPage == 1) {
                            projects.clear();
                        }
                        JSONArray project=jsonObject.getJSONArray("projectinfo");
                        // An empty array adds nothing and leaves MaxPage as it was.
                        if(project.size()!=0){
                            List<Projectinfo> newProjects = JSONObject.parseArray(project.toJSONString(), Projectinfo.class);
                            projects.addAll(newProjects);
                            MaxPage=jsonObject.getIntValue("page");
                            Log.e("===a",projects.toString());
                        }
                        adapter1.notifyDataSetChanged();
                    }else {
                        projects.clear();
                        adapter1.notifyDataSetChanged();
                    }
                    // The empty-state layout appears whenever projects ends up empty, including
                    // after a failed reply.
                    if (projects.size()!=0){
                        layout.setVisibility(View.INVISIBLE);
                    }else {
                        layout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("===",Log.getStackTraceString(e));
                }
                break;
            case 1:
                if (jsonObject.getIntValue("msg") == 1) {
                    list.clear();
                    listl.clear();
                    JSONArray jsonArray = jsonObject.getJSONArray("classificationinfo");
                    if (jsonArray.size() != 0) {
                        // Parsed categories are appended to classificationinfos. Entry i here
                        // becomes row i+1 of stringList, after the "全部" row.
                        classificationinfos.addAll(JSONArray.parseArray(jsonArray.toJSONString(), Classificationinfo.class));
                        int provincecount = classificationinfos.size();
                        int citycount = classificationinfos.get(0).getList().size();
                        provinces = new String[provincecount];
                        // mms is a fixed-size view over provinces, so the names written into
                        // provinces below show through it.
                        mms = Arrays.asList(provinces);
                        //一级
                        stringList.add("全部");
                        for (int i = 0; i < provincecount; i++) {
                            provinces[i] = classificationinfos.get(i).getName();
                            stringList.add(classificationinfos.get(i).getName());
                        }
                        //二级
                        for (int i = 0; i < citycount; i++) {
                            listl.add(classificationinfos.get(0).getList().get(i).getPid());
                            list.add(classificationinfos.get(0).getList().get(i).getName());
                        }
                        list4kl.clear();
                        for(int i=0;i<stringList.size();i++){
                            // Row 0, "全部", starts marked, matching the full listing requested at
                            // start.
                            if (i==0){
                                list4kl.add("ture");
                            }else {
                                list4kl.add("flase");
                            }
                        }
                        // initData is what attaches the panel tap handlers, so if it throws, the
                        // panels stay unresponsive and the error is only printed.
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
