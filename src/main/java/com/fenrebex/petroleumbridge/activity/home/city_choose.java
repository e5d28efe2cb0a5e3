/*
 * Lets the user pick a city from three sources: a grid of hot cities, the located city text and a
 * full city list that the server fills and the search box filters. onCreate wires the views and
 * posts request 101. Getsuccess flattens the returned provinces into nowCities, tags each city
 * with the first letter of its pinyin, sorts by that letter and refreshes the adapter. Every pick
 * passes a name to MainFragment.mainFragment.setcity and then finishes the activity.
 */
package com.fenrebex.petroleumbridge.activity.home;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Bean.city;
import com.fenrebex.petroleumbridge.activity.publish.activity.FillResume.bean.SelecterCityBean;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.CharacterParser;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;
import com.fenrebex.petroleumbridge.widget.Sidebar2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class city_choose extends NoBarBaseActivity {
    private Sidebar2 sidebar;
    private InputMethodManager inputMethodManager;
    private ListView listView;
    cityadapter adapter;
    EditText query;
    ImageButton clearSearch;
    /**
     * Province beans parsed from the server response, each carrying its child cities.
     */
    private List<SelecterCityBean> selecterCityBeans = new ArrayList<>();
    /**
     * This same list object backs cityadapter, so filling and sorting it in place and then calling
     * notifyDataSetChanged updates the list.
     */
    private List<city> nowCities = new ArrayList<>();
    private List<String> nowProvinces = new ArrayList<>();
    GridView renmcity;

    citygrid gridadapter;

    /**
     * Backs both the grid adapter and the grid click handler, so hotCities[position] is always the
     * clicked cell's text.
     */
    String[] hotCities = {"延安"};
    ScrollView scoll;
    TextView dingweicity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_choose);


        // The window is panned, not resized, when the keyboard opens for the search box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        listView = (ListView) getView(R.id.list);
        sidebar = (Sidebar2) getView(R.id.sideBar);
        scoll = (ScrollView) getView(R.id.scoll);
        dingweicity = (TextView) getView(R.id.dingweicity);
        // The located city is shown and made clickable only when it is a non-empty string;
        // otherwise the dingweicity case in onClick is never reached.
        if (!"".equals(APP.baiduCity)&&APP.baiduCity!=null){
            dingweicity.setText(APP.baiduCity);
            dingweicity.setOnClickListener(this);
        }
        sidebar.setListView(listView);
        renmcity = (GridView) getView(R.id.renmcity);
        gridadapter = new citygrid(mContext, hotCities);
        renmcity.setAdapter(gridadapter);
        adapter = new cityadapter(mContext, R.layout.layout_city, nowCities);
        listView.setAdapter(adapter);
        getView(R.id.back).setOnClickListener(this);
        // The reply arrives in Getsuccess, which handles every request code the same way.
        Post(HttpUrl.getcity, null, 101);
        renmcity.setOnItemClickListener((parent, view, position, id) -> {
            MainFragment.mainFragment.setcity(hotCities[position]);
            finish();
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The name is read through the adapter, not nowCities, so the adapter resolves which
            // city the clicked row holds.
            MainFragment.mainFragment.setcity(adapter.getItem(position).getName());
            finish();
        });
        // The list sits inside a ScrollView, so while a finger moves the parent is told not to
        // steal the touch; returning false lets the ListView still scroll and take clicks.
        listView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                //手指抬起后允许ScrollView重新拦截touch事件
                scoll.requestDisallowInterceptTouchEvent(false);

            } else {
                //列表滑动时禁止ScrollView拦截touch事件
                scoll.requestDisallowInterceptTouchEvent(true);
            }
            return false;
        });
        query = (EditText) getView(R.id.query);
        query.setHint(R.string.search);
        clearSearch = (ImageButton) getView(R.id.search_clear);
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke refilters the list. The clear button shows only while there is
                // text, and INVISIBLE keeps its layout space.
                adapter.getFilter().filter(s);
                if (s.length() > 0) {
                    clearSearch.setVisibility(View.VISIBLE);
                } else {
                    clearSearch.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Clearing the text fires onTextChanged with empty input, which refilters the list and
        // hides the button again.
        clearSearch.setOnClickListener(v -> query.getText().clear());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.dingweicity:
                MainFragment.mainFragment.setcity(APP.baiduCity);
                finish();
                break;
        }
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // Expects a "list" array of provinces, each with a "child" array of cities. All cities are
        // flattened into one list, and the province names go into nowProvinces.
        JSONArray jsonArray = jsonObject.getJSONArray("list");
        selecterCityBeans.addAll(JSONArray.parseArray(jsonArray.toJSONString(), SelecterCityBean.class));
        int provincecount = selecterCityBeans.size();
        nowCities.clear();
        nowProvinces.clear();
        for (int i = 0; i < provincecount; i++) {
            nowProvinces.add(selecterCityBeans.get(i).getArea_name());
            for (int j = 0; j < selecterCityBeans.get(i).getChild().size(); j++) {
                nowCities.add(new city(selecterCityBeans.get(i).getChild().get(j).getArea_name()));
            }
        }
        // The id becomes the upper-cased first letter of the pinyin spelling, for example "yanan"
        // gives "Y". An empty spelling would throw at charAt(0).
        for (int i = 0; i < nowCities.size(); i++) {
            String pinyin = CharacterParser.getInstance().getSpelling(nowCities.get(i).getName());
            nowCities.get(i).setId("" + pinyin.toUpperCase().charAt(0));
        }
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        // Compares only the character codes of the first letters, so 'B' (66) against 'Y' (89)
        // gives -1. Cities with the same letter compare equal.
        Comparator<city> comparator = (lhs, rhs) -> {
            int lhs_ascii = lhs.getId().toUpperCase().charAt(0);
            int rhs_ascii = rhs.getId().toUpperCase().charAt(0);
            if (lhs_ascii - rhs_ascii < 0) {
                return -1;
            } else if (lhs_ascii - rhs_ascii > 0) {
                return 1;
            } else {
                return 0;
            }
        };


        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        // Collections.sort is stable, so cities that share a letter keep their server order.
        Collections.sort(nowCities, comparator);

        adapter.notifyDataSetChanged();
    }
}
