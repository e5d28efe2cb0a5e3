/*
 * Searches by keyword for questions (type 1) or experts (type 2) and loads the results page by
 * page; the kind is picked from a popup. A search, or a scroll to the bottom of either list, sends
 * a GET carrying the page in "list", the kind, and the stored query. Getsuccess then fills list1
 * or list2 and shows the matching ListView while hiding the other. thisPage, MaxPage, type and
 * title are shared by search, paging and reply handling, so a reply is read by the type current
 * when it arrives. Tapping a row opens a question or expert detail page.
 */
package com.fenrebex.petroleumbridge.amodule.consulting.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.amodule.consulting.adapter.ItemListAdapter;
import com.fenrebex.petroleumbridge.amodule.consulting.adapter.SearchListAdapter;
import com.fenrebex.petroleumbridge.amodule.consulting.bean.Probleminfo;
import com.fenrebex.petroleumbridge.amodule.consulting.bean.Recommend;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;
import com.zcolin.frame.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询的中的搜索页面
 */

public class ConsultingSearchActivity extends NoBarBaseActivity {

    private EditText editText;
    private String title;
    private SearchListAdapter recommended_adapter;
    private TextView leibie;
    /**
     * Only one request code is used, so Getsuccess ignores it and branches on type instead.
     */
    private int searchRequestCode = 0x01;
    private LinearLayout seshahj;
    private ItemListAdapter adapter1;
    private RelativeLayout layout;
    private ListView list;
    private ListView list3;
    private PopupWindow popupWindow;
    /**
     * A page-1 reply replaces the results and later pages append. MaxPage is 0 until a question
     * reply sets it, so no paging happens before that.
     */
    private int thisPage = 1;
    private int MaxPage;
    /**
     * 1 means questions and 2 means experts. The value sets both the request's type parameter and
     * how the reply is read.
     */
    private int type = 1;

    /**
     * list1 holds question results for adapter1 and list2 holds expert results for
     * recommended_adapter; both adapters keep these same list objects.
     */
    private List<Probleminfo> list1 = new ArrayList<Probleminfo>();
    private List<Recommend> list2 = new ArrayList<Recommend>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchpronemple);
        getView(R.id.search).setOnClickListener(this);
        getView(R.id.back).setOnClickListener(this);
        layout = (RelativeLayout) getView(R.id.layout);
        list = (ListView) getView(R.id.list);
        seshahj = (LinearLayout) getView(R.id.seshahj);
        seshahj.setOnClickListener(this);
        leibie = (TextView) getView(R.id.leibie);
        editText = (EditText) getView(R.id.editText);
        list3 = (ListView) getView(R.id.list2);
        recommended_adapter = new SearchListAdapter(this, list2);
        list3.setAdapter(recommended_adapter);
        adapter1 = new ItemListAdapter(mContext, list1);
        list.setAdapter(adapter1);
        listener();
    }

    /**
     * Builds a new popup on each tap. Each choice sets type and the label leibie, then closes the
     * popup. The choice affects only the next search or page request, not the results already
     * shown.
     */
    public void popwind() {
        View view = LayoutInflater.from(this).inflate(R.layout.popsearchl, null);//加载布局
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        LinearLayout btn = (LinearLayout) view.findViewById(R.id.id1);
        LinearLayout btn1 = (LinearLayout) view.findViewById(R.id.id2);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // The offsets shift the popup left and down from the seshahj row, in pixels.
        popupWindow.showAsDropDown(seshahj, -120, 30);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(view);
        btn1.setOnClickListener(view1 -> {
            type = 2;
            leibie.setText("专家");
            popupWindow.dismiss();
        });
        btn.setOnClickListener(v -> {
            type = 1;
            leibie.setText("问题");
            popupWindow.dismiss();
        });
    }

    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search:
                // The query is kept in a field because getData resends it for every further page.
                title = editText.getText().toString();
                // An empty query shows a toast and sends nothing.
                if (!title.equals("")) {
                    RequestParams requestParams = new RequestParams();
                    // A new search starts from page 1, whose response clears the old results.
                    thisPage = 1;
                    requestParams.put("list", thisPage);
                    requestParams.put("type", type);
                    requestParams.put("search_name", title);
                    Get(HttpUrl.index_problem, requestParams, searchRequestCode);
                } else {
                    ToastUtil.toastShort("搜索内容不能为空！");
                }
                break;
            case R.id.seshahj:
                popwind();
                break;
        }
    }

    /**
     * 点击列表进入详情页面
     */
    public void listener() {
        //专家
        list3.setOnItemClickListener((adapterView, view, position, id) -> {
            Intent intent2 = new Intent(ConsultingSearchActivity.this, ExpertsDetailsActivity.class);
            // The row position indexes list2 directly, since list3 is backed by list2. The id,
            // name, answer count and adopt count go on as extras.
            intent2.putExtra("id", list2.get(position).getId());
            intent2.putExtra("title", list2.get(position).getNickname());
            intent2.putExtra("huida", list2.get(position).getAercount());
            intent2.putExtra("caina", list2.get(position).getAdopt());
            startActivity(intent2);
        });

        //专家列表
        list3.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // This runs on every scroll-state change, so resting at the bottom can fire it
                // several times. A page is asked for only while none is loading (its progress bar
                // shows until the reply), and MaxPage caps the pages.
                if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                    if (thisPage < MaxPage && !progressBar.isShowing()) {
                        // For example, with MaxPage 3, reaching the bottom on page 1 asks for page
                        // 2 and then page 3. At page 3 nothing more is asked for.
                        thisPage++;
                        Toast.makeText(mContext, "上拉加载更多！", Toast.LENGTH_SHORT).show();
                        getData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        //问题列表
        list.setOnItemClickListener((parent, v, position, id) -> {
            // Chooses the detail page by the type as it is now, so rows open according to the last
            // chosen kind.
            switch (type) {
                case 1:
                    Intent intent1 = new Intent(mContext, QuestionDetailActivity.class);
                    intent1.putExtra("id", list1.get(position).getId());
                    intent1.putExtra("type", 2);
                    startActivity(intent1);
                    break;
                case 2:
                    Intent intent2 = new Intent(ConsultingSearchActivity.this, ExpertsDetailsActivity.class);
                    intent2.putExtra("id", list2.get(position).getId());
                    intent2.putExtra("title", list2.get(position).getNickname());
                    intent2.putExtra("huida", list2.get(position).getAercount());
                    intent2.putExtra("caina", list2.get(position).getAdopt());
                    startActivity(intent2);
                    break;
                default:
                    break;
            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Same rule as the expert list. Both lists share thisPage and MaxPage, so paging
                // one also moves the page counter for the other.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (thisPage < MaxPage && !progressBar.isShowing()) {
                        thisPage++;
                        Toast.makeText(mContext, "上拉加载更多！", Toast.LENGTH_SHORT).show();
                        getData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });
    }

    /**
     * Sends the same query as the search button, reusing title from the last search but with the
     * current thisPage; Getsuccess merges the reply.
     */
    public void getData() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("list", thisPage);
        requestParams.put("type", type);
        requestParams.put("search_name", title);
        Get(HttpUrl.index_problem, requestParams, searchRequestCode);
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int requestCode) {
        super.Getsuccess(jsonObject, requestCode);
        // Data are taken only when msg is 1. Otherwise the lists keep their contents, but the view
        // switch below still runs.
        if (jsonObject.getIntValue("msg") == 1) {
            switch (type) {
                case 1:
                    if (thisPage == 1) {
                        list1.clear();
                    }
                    JSONArray data = jsonObject.getJSONArray("probleminfo");
                    List<Probleminfo> problems = JSONObject.parseArray(data.toJSONString(), Probleminfo.class);
                    // MaxPage is read only here, from question replies, so the expert branch
                    // reuses whatever value is left.
                    MaxPage = jsonObject.getIntValue("page");
                    list1.addAll(problems);
                    break;
                case 2:
                    if (thisPage == 1) {
                        list2.clear();
                    }
                    JSONArray data1 = jsonObject.getJSONArray("recommend");
                    // An empty recommend array adds nothing. On page 1 list2 has already been
                    // cleared, so the empty state shows.
                    if (data1.size() != 0) {
                        list2.addAll(JSONObject.parseArray(data1.toJSONString(), Recommend.class));
                    }
                    break;
                default:
                    break;
            }
        }
        // Runs for every reply, so layout ends up visible exactly when the list for the current
        // type is empty.
        switch (type) {
            case 1:
                list3.setVisibility(View.INVISIBLE);
                list.setVisibility(View.VISIBLE);
                adapter1.notifyDataSetChanged();

                if (list1.size() != 0) {
                    layout.setVisibility(View.INVISIBLE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                }
                break;

            case 2:
                list3.setVisibility(View.VISIBLE);
                list.setVisibility(View.INVISIBLE);
                recommended_adapter.notifyDataSetChanged();
                if (list2.size() != 0) {
                    layout.setVisibility(View.INVISIBLE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }
}
