/*
 * Shows the consulting screen: a search bar that opens ConsultingSearchActivity, and a two-tab
 * header that swaps a QuestionFragment and an ExpertsFragment inside one container. initView
 * builds both child fragments once, adds the first through the child fragment manager and records
 * it in fragmentShow. Each tab click runs a TabHostClickListener, which marks the chosen tab
 * selected, calls switchContent to hide the shown fragment and add or show the chosen one, then
 * recolours the tab labels and underlines. Fragments are hidden rather than replaced, so each
 * keeps its state after its first visit.
 */
package com.fenrebex.petroleumbridge.amodule.consulting.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.amodule.base.BaseFragment;
import com.fenrebex.petroleumbridge.amodule.consulting.activity.ConsultingSearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询：问题和专家两个标签页
 */

public class ConsultingFragment extends BaseFragment {
    LinearLayout lay_search;
    RelativeLayout lin1,lin2;
    LinearLayout tabHost;
    List<Fragment> fragmentList;
    FragmentManager manager;
    /**
     * Fragment currently visible in the container; switchContent compares against it and updates
     * it, so it has to be set as soon as the first fragment is added.
     */
    Fragment fragmentShow = null;
    @Override
    protected int getRootViewLayId() {
        return R.layout.fragment_consulting;
    }
    TextView tex_Question,tex_experts;
    View view_Question,view_experts;
    @Override
    protected void createView(@Nullable Bundle savedInstanceState) {
        super.createView(savedInstanceState);
        initView();
    }
    private void initView(){
        lay_search = getView(R.id.lay_search);
        lay_search.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ConsultingSearchActivity.class);
            startActivity(intent);
        });
        lin1 = getView(R.id.lv_Question);
        lin2 = getView(R.id.lv_experts);
        tabHost = getView(R.id.frag_tablehost);
        // Child i of the tab host maps to fragmentList.get(i); onClick only touches children 0 and
        // 1, matching the two fragments added below.
        for(int i=0; i<tabHost.getChildCount(); i++){
            tabHost.getChildAt(i).setOnClickListener(new TabHostClickListener(i));
        }
        fragmentList = new ArrayList<>();
        //把界面添加到集合
        fragmentList.add(new QuestionFragment());
        fragmentList.add(new ExpertsFragment());
         tex_Question = getView(R.id.tex_Question);
         view_Question = getView(R.id.view_Question);
        tex_experts = getView(R.id.tex_experts);
        view_experts = getView(R.id.view_experts);
        manager = getChildFragmentManager();
        //默认显示第一个界面。
        manager.beginTransaction().add(R.id.famer_fragment, fragmentList.get(0)).commit();
        // switchContent hides this fragment on the first tab click, so it must be the same
        // instance that was just added to the container.
        fragmentShow = fragmentList.get(0);
        tabHost.getChildAt(0).setSelected(true);
    }
    class TabHostClickListener implements android.view.View.OnClickListener{

        int index;
        TabHostClickListener(int index){
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // Both flags are derived from index, so exactly one of the two tabs stays selected
            // after any click.
            tabHost.getChildAt(0).setSelected(index == 0);
            tabHost.getChildAt(1).setSelected(index == 1);
            switchContent(fragmentShow, fragmentList.get(index));
            // The colour switch keys on the clicked view's id rather than index, so colours change
            // only for the lv_Question and lv_experts views.
            switch (v.getId()){
                case R.id.lv_Question:
                       view_Question.setBackgroundResource(R.color.wenhong);
                       tex_Question.setTextColor(getResources().getColor(R.color.wenhong));
                       tex_experts.setTextColor(getResources().getColor(R.color.gwe));
                       view_experts.setBackgroundResource(R.color.white);
                    break;
                case R.id.lv_experts:
                       view_Question.setBackgroundResource(R.color.white);
                       tex_Question.setTextColor(getResources().getColor(R.color.gwe));
                       tex_experts.setTextColor(getResources().getColor(R.color.wenhong));
                       view_experts.setBackgroundResource(R.color.wenhong);
                    break;


            }

        }
    }
    public void switchContent(Fragment from, Fragment to) {
        // Tapping the tab that is already shown does nothing; otherwise fragmentShow moves to the
        // target before the transaction is committed.
        if (fragmentShow != to) {
            fragmentShow = to;
            FragmentTransaction transaction = manager.beginTransaction();

            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);//打开界面的动效
            // The first visit adds the fragment to the container; later visits only show it again,
            // so its views and loaded data survive tab switching.
            if(!to.isAdded()){
                transaction.hide(from).add(R.id.famer_fragment,to).commit();
            }else{
                transaction.hide(from).show(to).commit();
            }
        }
    }
}
