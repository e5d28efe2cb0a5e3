/*
 * Shows a two-level category picker: a left list of top categories and a right list of the
 * children of the selected one. The "stye" extra picks the title and the endpoint that onCreate
 * queries; Getsuccess parses the "classificationinfo" array, preselects the first category and
 * calls initData to bind the adapters. Tapping a left entry rebuilds the flag and child lists in
 * place. Tapping a child opens AskQuestionActivity for style "发问题" or PublishNeedEquipment
 * otherwise, passing the child's id, the style and the child's name. Style "发问题" is parsed into
 * the consulting Classificationinfo type, and every other style into the publish one.
 */
package com.fenrebex.petroleumbridge.activity.publish.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.publish.activity.Askquestion.AskQuestionActivity;
import com.fenrebex.petroleumbridge.activity.publish.activity.Bean.Classificationinfo;
import com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement.PublishNeedEquipment;
import com.fenrebex.petroleumbridge.activity.publish.adapter.EquipmentLeftAdapter2;
import com.fenrebex.petroleumbridge.activity.publish.adapter.EquipmentRightAdapter;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class NeedEquipmentListActivity extends BarBaseActivity{
    /**
     * Set to the latest created instance in onCreate and not cleared in this class.
     */
    public static NeedEquipmentListActivity instance=null;
    String []categoryNames;
    String []citys;
    String []citys2;
    String style;
    /**
     * Position of the last tapped left entry; it stays 0 until a tap, matching the first category
     * that Getsuccess preselects.
     */
    int index;

    private EquipmentRightAdapter adapter;
    private EquipmentLeftAdapter2 adapterlist;
    private ListView leftListView;
    private ListView rightListView;

    /**
     * Tags passed to Get; Getsuccess does not read them and branches on style instead.
     */
    int classificationWhat = 1;
    int questionWhat = 2;
    /**
     * Parallel to categoryNames, with one "ture" or "flase" flag per top category; list holds the
     * names of the selected category's children shown on the right.
     */
    List<String>selectedFlags=new ArrayList();
    List<String>provincesList=new ArrayList();
    List<String>provin=new ArrayList();
    List<String>list=new ArrayList();

    private List<Classificationinfo> classificationinfos=new ArrayList<>();
    /**
     * Used only when style is "发问题"; classificationinfos holds the data for every other style.
     */
    private List<com.fenrebex.petroleumbridge.amodule.consulting.bean.Classificationinfo> classificationinfos1=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_need_equipment);
        // The extra must be present, because switching on a null string throws; "发问题" and any
        // style not listed below fall to the default branch.
        style = getIntent().getExtras().getString("stye");
        instance = this;
        switch (style){
            case "发项目":
                setTitleString("发布项目");
                getProjectCategories();
                break;
            case  "专业服务":
                setTitleString("寻找项目");
                getProjectCategories();
                break;
            case  "我要设备":
            case "我有设备":
                setTitleString(style);
                getEquipmentCategories();
                break;
            default:
                setTitleString("我要咨询");
                getQuestionCategories();
                break;
        }

        // The list views are looked up here, while initData, which needs them, runs only from
        // Getsuccess.
        initViews();

    }
//将分类列表传给NeedEquipement/PublishNeedEquipment中的页面
    public void getEquipmentCategories() {
        RequestParams params = new RequestParams();
        params.put("uid", APP.uuid);
        Get(HttpUrl.index_calssification, params, classificationWhat);
    }
    //将项目分类传递给发项目，找项目页面
    public void getProjectCategories() {
        RequestParams params = new RequestParams();
        params.put("uid", APP.uuid);
        Get(HttpUrl.projectis, params, classificationWhat);
    }
    //向askquestion活动中传递值
    public void getQuestionCategories() {
        RequestParams params = new RequestParams();
        params.put("uid", APP.uuid);
        Get(HttpUrl.putquestionsto, params, questionWhat);
    }

    /**
     * The adapters wrap categoryNames, selectedFlags and list. The click handler clears and refills these
     * same list instances before notifying, so they must not be reassigned.
     */
    private void initData() {
        leftListView.setAdapter(adapterlist = new EquipmentLeftAdapter2(mContext,categoryNames,selectedFlags));

        leftListView.setOnItemClickListener((parent, view, position, id) -> {
            view.setSelected(true);
            index=position;
            // selectedFlags keeps one flag per left entry, "ture" only at the tapped position and
            // "flase" elsewhere. These spellings are handed to EquipmentLeftAdapter2 and must stay
            // as they are.
            list.clear();
            selectedFlags.clear();
            for(int i=0;i<categoryNames.length;i++){
                if (i==position){
                    selectedFlags.add("ture");
                }else {
                    selectedFlags.add("flase");
                }
            }
            // Child names come from the category at the tapped position, read with getNames or
            // getName depending on which bean type holds the data.
            if (style.equals("发问题")){
                int childCount = classificationinfos1.get(index).getList().size();
                for (int j=0;j<childCount;j++){
                    list.add(classificationinfos1.get(index).getList().get(j).getNames());
                }
            }else{
                int childCount = classificationinfos.get(index).getList().size();
                for (int j=0;j<childCount;j++){
                    list.add(classificationinfos.get(index).getList().get(j).getName());
                }
            }

            adapterlist.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
        });


        adapter=new EquipmentRightAdapter(mContext,list);
        rightListView.setAdapter(adapter);
        rightListView.setOnItemClickListener((parent, view, position, id) -> {
            view.setSelected(true);
            // The tapped position indexes the children of category index, which is the last left
            // tap or 0; id and name are sent as strings.
            if (style.equals("发问题")){
                Intent intent = new Intent(NeedEquipmentListActivity.this, AskQuestionActivity.class);
                intent.putExtra("id", classificationinfos1.get(index).getList().get(position).getId()+"");
                intent.putExtra("stye", style+"");
                intent.putExtra("name", classificationinfos1.get(index).getList().get(position).getNames()+"");
                startActivity(intent);
            }else {
                Intent intent = new Intent(NeedEquipmentListActivity.this, PublishNeedEquipment.class);
                intent.putExtra("id", classificationinfos.get(index).getList().get(position).getId()+"");
                intent.putExtra("stye", style+"");
                intent.putExtra("name", classificationinfos.get(index).getList().get(position).getName()+"");
                startActivity(intent);
            }
        });
    }

    private void initViews() {

        leftListView = (ListView) getView(R.id.leftListView);
        rightListView = (ListView) getView(R.id.rightListView);

    }

    @SuppressLint("WrongConstant")
    @Override
    public void Getsuccess(JSONObject jsonObject,int what) {
        super.Getsuccess(jsonObject, what);
        // Only msg 1 counts as success; any other response leaves the lists empty and the adapters
        // unbound.
        if (jsonObject.getIntValue("msg") == 1) {
            JSONArray jsonArray= jsonObject.getJSONArray("classificationinfo");
            if (style.equals("发问题")){
                // Parsed entries are appended to what is already held, and at least one category
                // is required, because the first category's children are read next.
                classificationinfos1.addAll(JSONArray.parseArray(jsonArray.toJSONString(), com.fenrebex.petroleumbridge.amodule.consulting.bean.Classificationinfo.class));
                int categoryCount=classificationinfos1.size();
                int childCount=classificationinfos1.get(0).getList().size();
                categoryNames=new String[categoryCount];
                // For example, 3 categories whose first has 4 children give categoryNames of
                // length 3, flags "ture", "flase", "flase", and 4 names in list.
                selectedFlags.clear();
                for (int i=0;i<categoryNames.length;i++){
                    if (i==0){
                        selectedFlags.add("ture");
                    }else {
                        selectedFlags.add("flase");
                    }
                }
                for (int i=0 ;i<categoryCount;i++){
                    categoryNames[i]=classificationinfos1.get(i).getNames();
                }
                list.clear();
                for(int i=0;i<childCount;i++){
                    list.add(classificationinfos1.get(0).getList().get(i).getNames());
                }
                // An exception while binding is printed and not rethrown.
                try {
                    initData();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }else{
                // Same steps as the branch above for every other style, reading names with
                // getName.
                classificationinfos.addAll(JSONArray.parseArray(jsonArray.toJSONString(), Classificationinfo.class));
                int categoryCount=classificationinfos.size();
                int childCount=classificationinfos.get(0).getList().size();
                categoryNames=new String[categoryCount];
                selectedFlags.clear();
                for (int i=0;i<categoryNames.length;i++){
                    if (i==0){
                        selectedFlags.add("ture");
                    }else {
                        selectedFlags.add("flase");
                    }
                }
                for (int i=0 ;i<categoryCount;i++){
                    categoryNames[i]=classificationinfos.get(i).getName();
                }
                list.clear();
                for(int i=0;i<childCount;i++){
                    list.add(classificationinfos.get(0).getList().get(i).getName());
                }
                try {
                    initData();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

        }
    }
}
