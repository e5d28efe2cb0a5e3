/*
 * Builds a scrolling tab strip and a ViewPager of ItemListFragment pages from the category list
 * stored through UuidUtil, with a leading "全部" entry whose id is "0". If nothing is stored yet,
 * createView posts a category request, and Getsuccess saves up to five children of the first
 * returned category before building the tabs. InitViewPager may only run once userLists is filled.
 * It creates one page and one tab per entry and links tab clicks, pager scrolling, the indicator
 * line and the strip's scroll position. onResume rebuilds everything when the stored list no
 * longer matches the tabs after "全部".
 */
package com.fenrebex.petroleumbridge.amodule.consulting.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.amodule.base.BaseFragment;
import com.fenrebex.petroleumbridge.amodule.consulting.adapter.QuestionPagerAdapter;
import com.fenrebex.petroleumbridge.amodule.consulting.bean.Classificationinfo;
import com.fenrebex.petroleumbridge.bean.UserList;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.UuidUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionFragment extends BaseFragment {


    /**
     * One page per userLists entry, in the same order; cleared and refilled on every InitViewPager
     * call.
     */
    private ArrayList<ItemListFragment> innerFragments = new ArrayList<>();
    private ViewPager mPager;
    private LinearLayout modelLayout;
    private HorizontalScrollView horizontal_scroll_view;
    private View indicatorLine;
    private LinearLayout.LayoutParams indicatorParams;
    private ArrayList<LinearLayout> modelViews;
    /**
     * Returned to Getsuccess as `what`; this fragment issues only this one request, so Getsuccess
     * does not check it.
     */
    private int questionRequestCode=1;
 /**
  * Parsed response entries are appended here, and Getsuccess reads only index 0.
  */
 private List<Classificationinfo> classificationinfos1=new ArrayList<>();//分类

    public QuestionFragment() {
    }


    @Override
    protected int getRootViewLayId() {
        return R.layout.fragment_question;
    }


    /**
     * Tab entries: once built, index 0 is the "全部" entry with id "0", followed by the stored list
     * in stored order.
     */
    private List<UserList> userLists=new ArrayList<>();
    @Override
    protected void createView(@Nullable Bundle savedInstanceState) {
        super.createView(savedInstanceState);
       ImageView all_add= (ImageView) getView(R.id.all_add);
        all_add.setOnClickListener(v ->
        {
            //跳转到问题加关
            Intent intent = new Intent(getActivity(), QuestionCategoryFragment.class);
            startActivity(intent);
        });

          // The stored list is read here only to test whether it is empty; the else branch clears
          // it and reads it again so that "全部" comes first.
          userLists.addAll(UuidUtil.GetList(getContext()));
            if (userLists.size()==0) {
            // With nothing stored, the tabs and pages are built later in Getsuccess, once the
            // response arrives.
            getData();
        }
        else {
            userLists.clear();
            UserList userList=new UserList();
            userList.setId("0");
            userList.setName("全部");
            userLists.add(userList);
            userLists.addAll(UuidUtil.GetList(getContext()));
            InitViewPager();
        }

    }

    /*
    * 获取问题分类
    * */
    public void getData()
    {
        HashMap<String, String> params = new HashMap<>();
        httpPost(HttpUrl.putquestionsto,params,questionRequestCode);
    }

    private void InitViewPager() {
        mPager = (ViewPager) getView(R.id.id_viewpager);
        modelLayout = (LinearLayout) getView(R.id.modelLayout);
        horizontal_scroll_view = (HorizontalScrollView) getView(R.id.horizontal_scroll_view);
        indicatorLine = getView(R.id.indicatorLine);

        // onPageScrolled moves the indicator by this width per page, so the indicator's width sets
        // the step between tabs.
        indicatorParams = (LinearLayout.LayoutParams) indicatorLine.getLayoutParams();

        // Clearing first means a rebuild from onResume does not duplicate pages.
        innerFragments.clear();
        for (int i = 0; i < userLists.size(); i++) {
            String id=userLists.get(i).getId();
            innerFragments.add(ItemListFragment.getInstance(id));
        }
        FragmentManager m=  getChildFragmentManager();
        m.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);


        addModelViews();
        modelEvent();

        mPager.setAdapter(new QuestionPagerAdapter(getChildFragmentManager(), innerFragments));

        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Example: width 120, position 1, positionOffset 0.5 gives leftMargin 180, halfway
                // between the second and third tabs.
                indicatorParams.leftMargin = (int) ((position + positionOffset) * indicatorParams.width);

                indicatorLine.setLayoutParams(indicatorParams);
            }

            @Override
            public void onPageSelected(int position) {
                selectedModel(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Centers the first tab at the start, before any page change has been reported.
        selectedModel(0);
    }

    private void addModelViews() {
        modelLayout.removeAllViews();

        if (modelViews == null) {
            modelViews = new ArrayList<>();
        }

        modelViews.clear();

        for (int i = 0; i < userLists.size(); i++) {
            LinearLayout v = (LinearLayout) View.inflate(getContext(), R.layout.text_tab_layout_in_mall_fragment, null);

            TextView tv = (TextView) v.findViewById(R.id.textView);
            tv.setTextSize(13);
            tv.setTextColor(getResources().getColor(R.color.grey));
            tv.setText(userLists.get(i).getName());

            // modelEvent later sets the same index again from the child order.
            v.setTag(i);

            modelViews.add(v);
            modelLayout.addView(v);
        }
    }

    private void modelEvent() {
        // Expects modelLayout's children to be the tabs just added by addModelViews, so it must
        // run after it.
        for (int i = 0; i < modelLayout.getChildCount(); i++) {
            View modelView = modelLayout.getChildAt(i);
            modelView.setTag(i);
            modelView.setOnClickListener(v -> {
                int position = (int) v.getTag();
                mPager.setCurrentItem(position);
            });
        }
    }

    private void selectedModel(int position) {
        View modelView = modelLayout.getChildAt(position);

        int left = modelView.getLeft();

        int sw = getResources().getDisplayMetrics().widthPixels;

        // Scroll offset that centers the tab on screen. Example: left 400, screen width 1080, tab
        // width 200 gives 400 - 540 + 100 = -40, which smoothScrollTo clamps to 0.
        int offset = left - sw / 2 + modelView.getWidth() / 2;

        horizontal_scroll_view.smoothScrollTo(offset, 0);


    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);

        JSONArray jsonArray=jsonObject.getJSONArray("classificationinfo");
        // Requires a "classificationinfo" array in the response, and get(0) below requires at
        // least one entry.
        classificationinfos1.addAll(JSONArray.parseArray(jsonArray.toJSONString(),Classificationinfo.class));
        // the first category's first five children (fewer if it has fewer)
        int citycount= Math.min(5, classificationinfos1.get(0).getList().size());
            // Example: with 8 children, the first 5 are stored; with 3, all 3 are stored.
            for (int j=0;j<citycount;j++)
            UuidUtil.AddList(getActivity(),
                    classificationinfos1.get(0).getList().get(j).getNames(),
                    classificationinfos1.get(0).getList().get(j).getId());
            // userLists is still empty here, because createView only sends the request when the
            // stored list was empty.
            UserList userList=new UserList();
            userList.setId("0");
            userList.setName("全部");
            userLists.add(userList);
            userLists.addAll(UuidUtil.GetList(getContext()));
            InitViewPager();

    }

    @Override
    public void onResume() {
        super.onResume();
       // userLists starts with "全部"
       if (!UuidUtil.GetList(getContext()).toString().equals(userLists.subList(Math.min(1, userLists.size()), userLists.size()).toString()))
       {
           userLists.clear();
           UserList userList=new UserList();
           userList.setId("0");
           userList.setName("全部");
           userLists.add(userList);
           userLists.addAll(UuidUtil.GetList(getContext()));
        // An exception thrown while rebuilding is printed and not rethrown.
        try {

            InitViewPager();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        }
    }
}
