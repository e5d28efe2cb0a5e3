/*
 * Shows the experts tab: a grid of up to six category shortcuts, a recommended-experts list and an
 * adopted-experts list, fed by two POST requests. createView sends both requests, binds each view
 * to an adapter over a field list, then wires the click handlers. Getsuccess tells the replies
 * apart by request code: code 1 refills the adopted and recommended lists, code 2 fills the
 * parallel listid and listname lists from the first classification. The adapters share those
 * lists, so a reply only changes the lists and calls notifyDataSetChanged. onResume asks for the
 * expert lists again each time the fragment comes back.
 */
package com.fenrebex.petroleumbridge.amodule.consulting.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.amodule.base.BaseFragment;
import com.fenrebex.petroleumbridge.amodule.consulting.activity.ExpertsAdoptListActivity;
import com.fenrebex.petroleumbridge.amodule.consulting.activity.ExpertsAllCategories;
import com.fenrebex.petroleumbridge.amodule.consulting.activity.ExpertsClassificationActivity;
import com.fenrebex.petroleumbridge.amodule.consulting.activity.ExpertsDetailsActivity;
import com.fenrebex.petroleumbridge.amodule.consulting.adapter.AdoptListAdapter;
import com.fenrebex.petroleumbridge.amodule.consulting.adapter.ExpertsGridViewAdapter;
import com.fenrebex.petroleumbridge.amodule.consulting.adapter.SearchListAdapter;
import com.fenrebex.petroleumbridge.amodule.consulting.bean.Adopts;
import com.fenrebex.petroleumbridge.amodule.consulting.bean.Classificationinfo;
import com.fenrebex.petroleumbridge.amodule.consulting.bean.Recommend;
import com.fenrebex.petroleumbridge.http.HttpUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 专家fragment
 */

public class ExpertsFragment extends BaseFragment {
    GridView lv_gradview;
    ListView recommended_list,adopt_list;
    ExpertsGridViewAdapter experts_Gridview_adapter;
    SearchListAdapter recommended_adapter;
    AdoptListAdapter adopt_adapter;
    List<Classificationinfo>classifications=new ArrayList<>();
    TextView lv_movre,gomovre;
    @Override
    protected int getRootViewLayId() {
        return R.layout.fragment_experts;
    }
    @Override
    protected void createView(@Nullable Bundle savedInstanceState) {
        super.createView(savedInstanceState);
        // Getsuccess calls notifyDataSetChanged on the adapters, so the adapter setup further down
        // must be done before any reply is handled.
        getCategories();
        getExperts();
        Gradview();
        recommended_listview();
        adopt_listview();
        listener();
    }
    /**
     * Request codes passed to httpPost and handed back as what in Getsuccess: 1 for the expert
     * lists, 2 for the categories.
     */
    int adoptsRequestCode=1;
    int expertRequestCode=2;
    public void getExperts(){
        HashMap<String,String>params=new HashMap<>();
        // An empty parameter map is sent; the reply carries both the adopts and recommend arrays
        // read in Getsuccess case 1.
        httpPost(HttpUrl.experts,params,adoptsRequestCode);
    }
    public void getCategories(){
        HashMap<String,String>params=new HashMap<>();
        httpPost(HttpUrl.expert,params,expertRequestCode);
    }

    /**
     * Parallel lists: listid.get(i) and listname.get(i) describe the same grid cell, and the grid
     * adapter reads them in place.
     */
    List<String>listid=new ArrayList<>();
    List<String>listname=new ArrayList<>();
    public  void Gradview(){
        lv_gradview=getView(R.id.lv_gradview);
        experts_Gridview_adapter=new ExpertsGridViewAdapter(getActivity(),listid,listname);
        lv_gradview.setAdapter(experts_Gridview_adapter);
    }
    public  void recommended_listview(){
          recommended_list=getView(R.id.lv_recommended_list);
          recommended_adapter=new SearchListAdapter(getActivity(),list1);
          recommended_list.setAdapter(recommended_adapter);
    }
    public  void adopt_listview(){
        adopt_list=getView(R.id.lv_adopt_list);
        adopt_adapter=new AdoptListAdapter(getActivity(),list);
        adopt_list.setAdapter(adopt_adapter);
          lv_movre=getView(R.id.lv_movre);
         // Both more links open the same list screen and differ only in the classid extra, 1 here
         // and 2 for gomovre.
         lv_movre.setOnClickListener(v -> {
              Intent intent1 = new Intent(getActivity(), ExpertsAdoptListActivity.class);
              intent1.putExtra("classid",1);
              startActivity(intent1);
         });
          gomovre=getView(R.id.gomovre);
          gomovre.setOnClickListener(v -> {
              Intent intent1 = new Intent(getActivity(), ExpertsAdoptListActivity.class);
              intent1.putExtra("classid",2);
              startActivity(intent1);
          });
    }
    List<Adopts>list=new ArrayList<>();
    List<Recommend>list1=new ArrayList<>();
    public  void listener(){
        // One Intent is shared by both list click handlers; every tap overwrites the same four
        // extras before starting, so no value carries over from an earlier tap.
        Intent intent=new Intent(getActivity(), ExpertsDetailsActivity.class);
        recommended_list.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes list1 directly, the same list the recommended adapter displays; the
            // adopted handler below does the same with list.
            intent.putExtra("id",list1.get(position).getId());
            intent.putExtra("title",list1.get(position).getNickname());
            intent.putExtra("huida",list1.get(position).getAnswer_num());
            intent.putExtra("caina",list1.get(position).getCaina_num());
            startActivity(intent);
        });
        adopt_list.setOnItemClickListener((parent, view, position, id) -> {
            intent.putExtra("id",list.get(position).getId());
            intent.putExtra("title",list.get(position).getNickname());
            intent.putExtra("huida",list.get(position).getAnswer_num());
            intent.putExtra("caina",list.get(position).getCaina_num());
            startActivity(intent);
        });
        lv_gradview.setOnItemClickListener((parent, view, position, id) -> {
             // Cells 0 to 4 open the classification screen with that cell's id and name; cell 5
             // opens the all-categories screen instead of its own category.
             switch (position){
                 case 0:

                     Intent intent1=new Intent(getActivity(), ExpertsClassificationActivity.class);
                     intent1.putExtra("classid",listid.get(0));
                     intent1.putExtra("name",listname.get(0));
                     startActivity(intent1);
                     break;
                 case 1:
                     Intent intent2=new Intent(getActivity(), ExpertsClassificationActivity.class);
                     intent2.putExtra("classid",listid.get(1));
                     intent2.putExtra("name",listname.get(1));
                     startActivity(intent2);
                     break;
                 case 2:
                     Intent intent3=new Intent(getActivity(), ExpertsClassificationActivity.class);
                     intent3.putExtra("classid",listid.get(2));
                     intent3.putExtra("name",listname.get(2));
                     startActivity(intent3);
                     break;
                 case 3:
                     Intent intent4=new Intent(getActivity(), ExpertsClassificationActivity.class);
                     intent4.putExtra("classid",listid.get(3));
                     intent4.putExtra("name",listname.get(3));
                     startActivity(intent4);
                     break;
                 case 4:
                     Intent intent5=new Intent(getActivity(), ExpertsClassificationActivity.class);
                     intent5.putExtra("classid",listid.get(4));
                     intent5.putExtra("name",listname.get(4));
                     startActivity(intent5);
                     break;
                 case 5:
                     Intent intent6=new Intent(getActivity(), ExpertsAllCategories.class);
                     startActivity(intent6);
                     break;
             }
        });
    }

    @Override
    public void Getsuccess(JSONObject jsonObject,int what) {
        super.Getsuccess(jsonObject, what);
        switch (what){
            case 1:
                // Only msg 1 counts as success; any other value leaves both lists and the grid as
                // they were.
                int msg=jsonObject.getIntValue("msg");
                if(msg==1){
                    // Both lists are cleared before refilling, so a repeated request replaces the
                    // rows instead of appending to them.
                    list.clear();
                    list1.clear();
                    JSONArray jsonArray=jsonObject.getJSONArray("adopts");
                    JSONArray jsonArray1=jsonObject.getJSONArray("recommend");
                    // An empty array skips parsing, leaving that list empty after the clear.
                    if(jsonArray.size()!=0){
                           list.addAll(com.alibaba.fastjson.JSONObject.parseArray(jsonArray.toJSONString(), Adopts.class));
                    }
                    if(jsonArray1.size()!=0){
                        list1.addAll(com.alibaba.fastjson.JSONObject.parseArray(jsonArray1.toJSONString(), Recommend.class));
                    }
                    adopt_adapter.notifyDataSetChanged();
                    recommended_adapter.notifyDataSetChanged();
                }
                break;
            case 2:
                int  msg1=jsonObject.getIntValue("msg");
                if(msg1==1){
                    JSONArray jsonArray=jsonObject.getJSONArray("classificationinfo");
                    if(jsonArray.size()!=0){
                        // classifications is never cleared. The code-2 request is only sent
                        // from createView.
                        classifications.addAll(com.alibaba.fastjson.JSONObject.parseArray(jsonArray.toJSONString(), Classificationinfo.class));
                        // Only the first classification's sub-list feeds the grid. Example: with 4
                        // entries all 4 are copied; with 9 entries k runs from 0 to 5, so the
                        // first 6 are copied.
                        if(classifications.get(0).getList().size()<=5){
                            for(int k=0;k<classifications.get(0).getList().size();k++){
                                listid.add(classifications.get(0).getList().get(k).getId());
                                listname.add(classifications.get(0).getList().get(k).getNames());
                            }
                        }else{
                            //当科技领域大于5时只取前6条
                            for(int k=0;k<=5;k++){
                                listid.add(classifications.get(0).getList().get(k).getId());
                                listname.add(classifications.get(0).getList().get(k).getNames());
                            }
                        }
                        // The grid adapter reads listid and listname, so this refresh makes the
                        // new cells appear.
                        experts_Gridview_adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }
    /**
     * Only the expert lists (code 1) are re-requested on resume. On first show this runs after
     * getExperts, so two requests are sent, and the clear in Getsuccess keeps the lists free of
     * duplicates.
     */
    @Override
    public void onResume() {
        super.onResume();
        HashMap<String, String> params = new HashMap<>();
        httpPost(HttpUrl.experts, params, adoptsRequestCode);
    }
}
