/*
 * Lists the user's own resumes (type 1 from myresume) and lets the user add, open, delete, or
 * switch a resume between public and not public. onResume calls getData on every return to the
 * screen, so changes made in FillResumeActivity or changeResumeActivity show up afterward. A long
 * press stores selectedPosition and opens a dialog whose buttons post a delete or a publish
 * request. Getsuccess tells the replies apart by their request code. list1 and statusList are both
 * handed to Myadapter and are rebuilt together so they stay the same length.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Resume;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.BaseFragment;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.Resume.adapter.Myadapter;
import com.fenrebex.petroleumbridge.activity.my.activity.Resume.bean.Resumeinfo;
import com.fenrebex.petroleumbridge.activity.publish.activity.FillResume.FillResumeActivity;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.zcolin.frame.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class Resume1Fragment extends BaseFragment {

    Myadapter myadapter;
    /**
     * Holds one placeholder string per resume, in the same order as list1.
     */
    private List<String> statusList = new ArrayList<>();
    ListView list;
    /**
     * Matches case 1 in Getsuccess.
     */
    int requestWhat = 1;
    List<Resumeinfo> list1 = new ArrayList<>();
    private AlertDialog optionsDialog;
    /**
     * Stays -1 until a long press. The dialog buttons and the publish reply read list1 at this
     * index, so it must be set before they run.
     */
    private int selectedPosition = -1;
    private final int deleteCode=2;
    private final int publicCode=3;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_resume1, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setView must run first because listlistener attaches to list. Data loading is left to
        // onResume.
        setView();
        listlistener();
    }

    public void getData() {
        RequestParams params = new RequestParams();
        params.put("id", APP.uuid);
        params.put("type", 1);
        httpPost(HttpUrl.myresume, params, requestWhat);
    }

    public void setView() {
        list = (ListView) getView(R.id.list);
        myadapter = new Myadapter(getActivity(), list1, statusList, true);
        list.setAdapter(myadapter);
        // add is the only view registered here, so onClick treats every click as a request to add
        // a resume.
        getView(R.id.add).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Allows at most three resumes. With 0, 1 or 2 in list1 the form opens with type "2". With
        // 3 a toast refuses.
        if(list1.size()<=2){
            startActivity(new Intent(getActivity(), FillResumeActivity.class).putExtra("type", "2"));
        }else{
            ToastUtil.toastShort("新建简历不能超过三份！");
        }
    }

    public void listlistener() {
        list.setOnItemClickListener((parent, view, position, id) -> {
            // statusList is emptied before the editor opens. The onResume reload refills it when
            // the user comes back.
            statusList.clear();
            startActivity(new Intent(getActivity(), changeResumeActivity.class).putExtra("id", list1.get(position).getId()));
        });
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            selectedPosition = position;
            showOptionsDialog();
            return true;
        });
    }

    private void showOptionsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        optionsDialog = builder.create();
        // The dialog is shown before its window is configured. The window's content is replaced
        // with the inflated layout at the end of this method.
        optionsDialog.show();
        Window window = optionsDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        View v = View.inflate(getActivity(), R.layout.clean_dialog, null);
        TextView deleteTv = (TextView) v.findViewById(R.id.clean);
        TextView closeTv = (TextView) v.findViewById(R.id.returnl);
        TextView push = (TextView) v.findViewById(R.id.push);
        // When the resume is already public, the push button reads 取消公开. Otherwise it keeps the
        // layout's text. getIs_public() must not be null here.
        if(list1.get(selectedPosition).getIs_public().equals("1")){
            push.setText("取消公开");
        }
        optionsDialog.setCanceledOnTouchOutside(true);
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lParams = window.getAttributes();
        // The dialog takes 2.7/3.1 of the screen width, about 87%. For example, a 1080 px screen
        // gives 1080 * 2.7 / 3.1 ≈ 940.6, which is truncated to 940.
        lParams.width = (int) (display.getWidth() * 2.7 / 3.1);
        window.setAttributes(lParams);
        deleteTv.setOnClickListener(v1 -> {
            RequestParams params = new RequestParams();
            params.put("uid", APP.uuid);
            params.put("type", 2);
            params.put("id", list1.get(selectedPosition).getId());
            // The reply arrives in Getsuccess under deleteCode.
            httpPostWithBar(HttpUrl.delResume, params, deleteCode);
            optionsDialog .dismiss();
        });
        closeTv.setOnClickListener(v1 -> optionsDialog .dismiss());
        push.setOnClickListener(v1 -> {
            RequestParams params = new RequestParams();
            params.put("id", list1.get(selectedPosition).getId());
            // The same endpoint both publishes and withdraws.
            httpPostWithBar(HttpUrl.publicResume, params, publicCode);
            optionsDialog .dismiss();
        });
       window.setContentView(v);
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what){
            case 1:
                int msg = jsonObject.getIntValue("msg");
                if (msg == 1) {
                    // Both success and failure rebuild list1 and statusList together, so no stale
                    // rows remain.
                    list1.clear();
                    statusList.clear();
                    JSONArray jsonArray = jsonObject.getJSONArray("resumeinfo");
                    list1.addAll(JSONObject.parseArray(jsonArray.toJSONString(), Resumeinfo.class));
                    for(int i=0;i<list1.size();i++){
                        statusList.add("flase");
                    }
                    myadapter.notifyDataSetChanged();
                } else {
                    list1.clear();
                    statusList.clear();
                    myadapter.notifyDataSetChanged();
                }
                break;
            case deleteCode:
                if(jsonObject.getIntValue("msg")==1){
                    ToastUtil.toastShort("删除成功！");
                    // On success the whole list is fetched again rather than removing one row
                    // locally.
                    getData();
                }else{
                    ToastUtil.toastShort("删除失败！");
                }
                optionsDialog .dismiss();
                break;
            case publicCode:
                // This reply is read from "code", not "msg". A code of 1 marks the resume public,
                // 0 means failure, and any other value marks it withdrawn. For example, code 2
                // sets is_public to "0".
                if(jsonObject.getIntValue("code")==1){
                    ToastUtil.toastShort("公开成功！");
                    // Only the local copy is updated, at selectedPosition, so that index must
                    // still point to the same resume as when the request was sent.
                    list1.get(selectedPosition).setIs_public("1");
                    myadapter.notifyDataSetChanged();

                }else if(jsonObject.getIntValue("code")==0){
                    ToastUtil.toastShort("失败");
                }else{
                    ToastUtil.toastShort("取消公告成功！");
                    list1.get(selectedPosition).setIs_public("0");
                    myadapter.notifyDataSetChanged();
                }
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first display and on every return, so the list is always fetched again here.
        getData();
    }
}
