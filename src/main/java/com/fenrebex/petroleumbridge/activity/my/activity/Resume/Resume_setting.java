/*
 * Shows the user's resumes with a toggle for whether each is open, plus the list of blocked
 * company keywords, both loaded by one request. onCreate binds each ListView to an adapter that
 * shares this activity's lists and uses the activity as its callback, then getData fetches.
 * Getsuccess refills the lists and resizes each ListView to fit its rows. Tapping a resume's
 * status or a keyword's clean icon saves the row index from the view tag and posts a request whose
 * reply updates that row. The add row opens company_activity, and a success result from it
 * triggers a refetch.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Resume;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.Resume.adapter.Keywordsadapter;
import com.fenrebex.petroleumbridge.activity.my.activity.Resume.adapter.ResumeMyadapter;
import com.fenrebex.petroleumbridge.activity.my.activity.Resume.bean.Keywords;
import com.fenrebex.petroleumbridge.activity.my.activity.Resume.bean.Resumeinfo;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.zcolin.frame.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class Resume_setting extends BarBaseActivity implements ResumeMyadapter.Callback,Keywordsadapter.Callback{
    /**
     * The three lists are shared by reference with the adapters, so they must be changed in place
     * (clear, addAll, remove) and never reassigned, or the adapters would keep showing the old
     * lists.
     */
    List<Resumeinfo> resumeList =new ArrayList<>();
    /**
     * Refilled with one entry per resume on each load, so its size tracks resumeList.
     */
    private List<String> statusList =new ArrayList<>();
    List<Keywords> keywordList =new ArrayList<>();
    Keywordsadapter keywordAdapter;
    ResumeMyadapter resumeAdapter;
    ListView resumeListView,keywordListView;
    Keywordsadapter.Callback mcllbak;
    final int initialFlag=1;
    private RelativeLayout add_to_user;
    private final int thirdFlag=3;
    /**
     * Used both as the request code for company_activity and as the result code that activity
     * returns on success.
     */
    public static final int ADD_BLOCKED_COMPANY = 1101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_setting);
        setTitleString("隐私设置");
        resumeListView=(ListView)getView(R.id.list);
        keywordListView=(ListView)getView(R.id.list2);
        add_to_user=(RelativeLayout)getView(R.id.add_to_user);
        add_to_user.setOnClickListener(this);
        resumeAdapter=new ResumeMyadapter(mContext,resumeList,statusList,this);
        resumeListView.setAdapter(resumeAdapter);
        keywordAdapter=new Keywordsadapter(mContext,keywordList,this);
        keywordListView.setAdapter(keywordAdapter);
        // Both lists are still empty here, so these calls return at once; the real sizing happens
        // in Getsuccess after the data arrives.
        setListViewHeightBasedOnChildren(resumeListView);
        setListViewHeightBasedOnChildren(keywordListView);
        getData();
    }
    public  void getData(){

        RequestParams params=new RequestParams();

        // Asks for the current user's data with type 1; the reply is handled in Getsuccess under
        // initialFlag.
        params.put("id", APP.uuid);
        params.put("type", 1);
        Postl(HttpUrl.myresume,params,initialFlag);
    }

    /**
     * Sets the ListView's fixed height to the sum of its rows plus dividers, so the whole list
     * shows without scrolling inside its parent. When the adapter is missing or empty, the height
     * is left as it was.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        if (listAdapter.getCount() == 0) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            // Each row is inflated fresh (null convertView) and measured with unspecified bounds,
            // which gives its natural height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);    //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();   //统计所有子项的总高度

        }
        System.out.println("aaa==="+totalHeight);
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers only sit between rows, hence count - 1; for example, three rows of 120 px with
        // a 2 px divider give 360 + 2 * 2 = 364 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        //listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }


    @Override
    public void Getsuccess(JSONObject jsonObject, int flag) {
        super.Getsuccess(jsonObject, flag);
        switch (flag){
            case initialFlag:
                int msg3=jsonObject.getIntValue("msg");
                if (msg3==1){
                    // All three lists are cleared before refilling, so repeated getData() calls
                    // do not duplicate rows.
                    resumeList.clear();
                    statusList.clear();
                    keywordList.clear();
                    // A reply with msg 1 carries both arrays; fastjson parses each one into beans
                    // that are appended to the shared lists.
                    JSONArray jsonArray=jsonObject.getJSONArray("resumeinfo");
                    List<Resumeinfo> resumeinfos=JSONObject.parseArray(jsonArray.toJSONString(),Resumeinfo.class);
                    resumeList.addAll(resumeinfos);
                    JSONArray jsonarray=jsonObject.getJSONArray("keywords");
                    List<Keywords> keywords=JSONObject.parseArray(jsonarray.toJSONString(),Keywords.class);
                    keywordList.addAll(keywords);
                    for (int i=0;i<resumeList.size();i++){
                        statusList.add("flase");
                    }
                    resumeAdapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(resumeListView);
                    keywordAdapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(keywordListView);
                    // An empty keyword list is hidden, because the resize above returns early on
                    // an empty adapter and would leave the old height.
                    if (keywordList.size()==0){
                        keywordListView.setVisibility(View.GONE);
                    }else {
                        keywordListView.setVisibility(View.VISIBLE);
                    }
                }else {
                    // On any other msg only the resume side is emptied; keywords keep their
                    // previous contents.
                    resumeList.clear();
                    statusList.clear();
                    resumeAdapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(resumeListView);
                }
                break;
            case thirdFlag:
                // Code 1 means the resume was opened, 0 means failure, and any other code means it
                // was closed; selectedIndex is the row saved in click.
                if (jsonObject.getIntValue("code")==1){
                    ToastUtil.toastShort("开放成功！");
                    resumeList.get(selectedIndex).setIs_public("1");
                    resumeAdapter.notifyDataSetChanged();
                }else if (jsonObject.getIntValue("code")==0){
                    ToastUtil.toastShort("失败");
                }else {
                    ToastUtil.toastShort("取消开放成功！");
                    resumeList.get(selectedIndex).setIs_public("0");
                    resumeAdapter.notifyDataSetChanged();
                }
                break;
            case fourthFlag:
                if (jsonObject.getIntValue("code")==1){
                    // keywordIndex was saved in Clean before the request; the row is removed
                    // locally rather than refetched.
                    keywordList.remove(keywordIndex);
                    // When the last keyword is removed, the list is hidden instead of resized, for
                    // the same empty-adapter reason as above.
                    if (keywordList.size()==0){
                        keywordListView.setVisibility(View.GONE);
                    }else {
                        keywordAdapter.notifyDataSetChanged();
                        setListViewHeightBasedOnChildren(keywordListView);
                        keywordListView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case ADD_KEYWORD_REQUEST:
                // Code 1 refetches so the new keyword appears, and code 4 reports that the limit
                // has been reached.
                if (jsonObject.getIntValue("code")==1){
                    getData();
                    ToastUtil.toastShort("添加成功！");
                }else if (jsonObject.getIntValue("code")==0){
                    ToastUtil.toastShort("添加成功！");
                }else if (jsonObject.getIntValue("code")==4){
                    ToastUtil.toastShort("不能再添加更多了！");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.add_to_user:
                // listType 5 is sent as an extra, and the result comes back in onActivityResult
                // under ADD_BLOCKED_COMPANY.
                startActivityForResult(new Intent(mContext,company_activity.class).putExtra("listType", 5), ADD_BLOCKED_COMPANY);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ADD_BLOCKED_COMPANY:
                // company_activity reports success with ADD_BLOCKED_COMPANY as the result code, not
                // RESULT_OK. The returned "property" is read and ignored, and the list is
                // refetched.
                if (resultCode == ADD_BLOCKED_COMPANY) {
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        bundle.getString("property");
                        getData();
                    }
                }
                break;
        }
    }

    @Override
    public void click(View v) {
        // The tag is the row position set by ResumeMyadapter; it is stored so the thirdFlag reply
        // updates the same row.
        selectedIndex=(Integer) v.getTag();
        RequestParams params=new RequestParams();
        params.put("id", resumeList.get((Integer) v.getTag()).getId());
        Post(HttpUrl.publicResume,params,thirdFlag);
    }
    int keywordIndex;
    @Override
    public void Clean(View v) {
        // The tag is the row position set by Keywordsadapter; the delete request sends that
        // keyword's id and its uid.
        keywordIndex=(Integer) v.getTag();
        Keywords keyword=keywordList.get((Integer) v.getTag());
        RequestParams params=new RequestParams();
        params.put("id", keyword.getId());
        params.put("uid", keyword.getUid());
        Post(HttpUrl.delKeywords,params,fourthFlag);
    }
    private final int ADD_KEYWORD_REQUEST=1097,fourthFlag=4;
    /**
     * Stays -1 until the first status click; it is read only in the thirdFlag reply.
     */
    private int selectedIndex=-1;
}
