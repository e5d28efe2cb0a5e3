package com.fenrebex.petroleumbridge.activity.my.activity.certification.Enterprise;

import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.adapter.classadapter;
import com.fenrebex.petroleumbridge.amodule.consulting.bean.Classificationinfo;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads professional classifications from HttpUrl.expert and lists their names.
 */
public class chooseactivity extends BarBaseActivity {
    ListView listview;
    private classadapter adapter;
    List<Classificationinfo> classifications=new ArrayList<>();
    List<String> list=new ArrayList<String>();
    List<String> list1=new ArrayList<String>();
    List<String> list2=new ArrayList<String>();
    int requestCode=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chooseactivity);
        setTitleString("专业选择");
        initView();
        getData();
    }
    public void initView(){
        listview=(ListView)getView(R.id.list);
        // The adapter keeps references to list and classifications. Both are filled in place,
        // and notifyDataSetChanged redraws them.
        listview.setAdapter(adapter=new classadapter(mContext,list,classifications));

    }
    public void getData(){
        RequestParams params=new RequestParams();
        Post(HttpUrl.expert,params,requestCode);
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // Only msg equal to 1 counts as success. Any other value leaves the list unchanged.
        int rel=jsonObject.getIntValue("msg");
        if(rel==1){
            JSONArray jsonArray=jsonObject.getJSONArray("classificationinfo");
            // When msg is 1, "classificationinfo" must be present. fastjson returns null for a
            // missing key, and size() would then throw.
            if(jsonArray.size()!=0){
                int  count=jsonArray.size();
                classifications.addAll(JSONObject.parseArray(jsonArray.toJSONString(), Classificationinfo.class));
                // Reads indices 0 to count-1 of classifications. These are the new entries
                // only because the list starts empty and a single request is made.
                for(int i=0;i<count;i++){
                    list.add(classifications.get(i).getNames());
                    int  childCount= classifications.get(i).getList().size();
                }
               adapter.notifyDataSetChanged();
            }
        }

    }
}
