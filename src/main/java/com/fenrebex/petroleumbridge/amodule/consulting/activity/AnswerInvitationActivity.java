/*
 * Lets the user search other users by a keyword and invite one of them to answer a question. The
 * search button posts the text to the invite endpoint, and the reply replaces contactList, which
 * the adapter shows. The adapter's row button calls back into click, which posts an invitation for
 * the chosen user and the problemid. Both replies return through Getsuccess, told apart by the two
 * request codes, and a successful invitation closes the page.
 */
package com.fenrebex.petroleumbridge.amodule.consulting.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.amodule.consulting.adapter.AnswerInvitationListAdapter;
import com.fenrebex.petroleumbridge.amodule.consulting.bean.UserList;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.zcolin.frame.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请回答页面
 */

public class AnswerInvitationActivity extends BarBaseActivity implements AnswerInvitationListAdapter.Callback {
    ListView lv_invitation;
    EditText editText;
    RelativeLayout search;
    RelativeLayout layout;
    String id;
    AnswerInvitationListAdapter adapter;
    /**
     * Backing list handed to the adapter in initViews. It is cleared and refilled in place, so the
     * adapter keeps the same reference.
     */
    private List<UserList> contactList = new ArrayList<UserList>();
    private List<String> list = new ArrayList<String>();
    /**
     * These request codes let Getsuccess tell the invitation reply from the search reply.
     */
    final int inviteAnswerCode = 0x01;
    final int inviteCode = 0x02;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_activity);
        initViews();
    }

    private void initViews() {
        lv_invitation = (ListView) getView(R.id.lv_invitation);
        editText = (EditText) getView(R.id.editText);
        search = (RelativeLayout) getView(R.id.search);
        layout = (RelativeLayout) getView(R.id.layout);
        search.setOnClickListener(this);
        lv_invitation.setAdapter(adapter = new AnswerInvitationListAdapter(mContext, contactList, this));
        setTitleString("邀请回答");
        setLv_invitationlistener();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.search:
                // Empty text shows a toast and sends nothing, but text made only of spaces is
                // still sent.
                if (!editText.getText().toString().equals("")) {
                    RequestParams requestParams = new RequestParams();
                    requestParams.put("data", editText.getText().toString());
                    Post(HttpUrl.invite, requestParams, inviteCode);
                } else {
                    ToastUtil.toastShort("搜索内容不能为空！");
                }
                break;
        }
    }

    public void setLv_invitationlistener() {
        this.lv_invitation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
            }
        });
    }


    @Override
    public void click(View v) {
        // The row's tag is used as the index into contactList. A row whose phone equals the
        // signed-in APP.username gets a toast instead of a request.
        if (!contactList.get((int) v.getTag()).getPhone().equals(APP.username)) {
            //邀请回答按钮
            RequestParams params1 = new RequestParams();
            params1.put("phone", APP.username);
            params1.put("friend_phone", contactList.get((int) v.getTag()).getPhone());
            // Requires the launching intent to carry extras with a problemid.
            params1.put("problemid", getIntent().getExtras().getString("problemid"));
            Post(HttpUrl.inviteAnswer, params1, inviteAnswerCode);
        } else {
            ToastUtil.toastShort("不能邀请自己回答问题哦！");
        }
    }


    @Override
    public void Getsuccess(JSONObject jsonObject, int requestCode) {
        super.Getsuccess(jsonObject, requestCode);
        switch (requestCode) {
            case inviteAnswerCode:
                // Only msg 1 gives the toast and closes the page. Any other value leaves the page
                // open, with no message from here.
                if (jsonObject.getIntValue("msg") == 1) {
                    ToastUtil.toastShort("发送邀请成功");
                    finish();
                }
                break;
            case inviteCode:
                int code = jsonObject.getIntValue("code");
                // The search reply is judged by code rather than msg. On code 1 the old results
                // are dropped and the new ones shown; if there are none, layout is made visible.
                // Any other code keeps the previous results and opens the Empty dialog.
                if (code == 1) {
                    contactList.clear();
                    JSONArray data = jsonObject.getJSONArray("data");
                    List<UserList> userLists = JSONObject.parseArray(data.toJSONString(), UserList.class);
                    contactList.addAll(userLists);
                    if (contactList.size() != 0) {
                        layout.setVisibility(View.INVISIBLE);
                    } else {
                        layout.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    Empty();
                }
                break;
        }
    }

    /**
     * Both buttons only dismiss the dialog; nothing else on the page changes.
     */
    public void Empty() {
        AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage("没有获取到数据");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
