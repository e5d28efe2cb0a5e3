/*
 * Lets the user add a blocked company keyword and returns to Resume_setting once the server
 * accepts it. A tap on the OK button with a non-empty field posts the keyword under
 * ADD_KEYWORD_REQUEST. Getsuccess then either closes with a result that makes the caller refetch,
 * or shows a toast and stays open so the user can try again.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Resume;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.zcolin.frame.util.ToastUtil;

public class company_activity extends BarBaseActivity {
    EditText ed_name;
    private final int ADD_KEYWORD_REQUEST=1097;
    TextView tv_info;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_activity);
        setTitleString("添加屏蔽公司");
        tv_info=(TextView)getView(R.id.tv_info);
        // The hint tells the user that an entered short name blocks every company whose name
        // contains it; for example, entering 3W also blocks 3W咖啡 and 3W空间.
        tv_info.setText("请输入你 想屏蔽的公司简称。设置后，含有该简称的公司都将被屏蔽。列如： 输入“3W”，则”3W“、”3W咖啡“、”3W空间“等都将被屏蔽。");
        getView(R.id.btn_ok).setOnClickListener(this);
        ed_name=(EditText)getView(R.id.ed_name);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_ok:
                // Empty input only shows a toast asking for a company short name, and no request
                // is sent.
                if (TextUtils.isEmpty(ed_name.getText().toString())){
                    ToastUtil.toastShort("请输入需要屏蔽的公司简称");
                } else {
                    addKeyword();
                }
                break;
        }
    }
    /**
     * Sends the current user id and the raw field text; the reply comes back to Getsuccess under
     * ADD_KEYWORD_REQUEST.
     */
    public void addKeyword() {

        RequestParams params=new RequestParams();
        params.put("uid", APP.uuid);
        params.put("keywords", ed_name.getText().toString());
        Post(HttpUrl.addKeywords,params,ADD_KEYWORD_REQUEST);
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int flag) {
        super.Getsuccess(jsonObject, flag);
        switch (flag){
            case ADD_KEYWORD_REQUEST:
                if (jsonObject.getIntValue("code")==1){
                    // The result code must equal Resume_setting.ADD_BLOCKED_COMPANY, or the caller
                    // will not refresh its keyword list.
                    setResult(Resume_setting.ADD_BLOCKED_COMPANY, new Intent().putExtra("property", ed_name.getText().toString()));
                    finish();
                    ToastUtil.toastShort("添加成功！");
                }else if (jsonObject.getIntValue("code")==0){
                    ToastUtil.toastShort("添加失败！");
                }else if (jsonObject.getIntValue("code")==4){
                    ToastUtil.toastShort("不能再添加更多了！");
                }
                break;
        }
    }
}
