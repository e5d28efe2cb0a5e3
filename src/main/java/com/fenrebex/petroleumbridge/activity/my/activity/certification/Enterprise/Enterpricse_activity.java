/*
 * Collects the company name from an EditText, and the size, nature and industry from
 * choose_activity, which is started with an stype extra naming the field. onResume copies
 * APP.size, APP.nature and APP.industry into the TextViews each time the screen returns. Submit
 * validates all four values and posts them with APP.uuid, and Getsuccess closes the screen on msg
 * 1.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.certification.Enterprise;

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

/**
 * 企业认证：公司名称，规模、性质、行业在 choose_activity 中选择（选中的值在 APP 中）
 */
public class Enterpricse_activity extends BarBaseActivity {
    EditText companyname;
    TextView sizeTv, natureTv, industryTv;
    /**
     * Tag passed to Post and returned as what in Getsuccess.
     */
    int requestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterpricse);
        setTitleString("企业认证");
        companyname = getView(R.id.companyname);
        sizeTv = getView(R.id.sizeTv);
        natureTv = getView(R.id.natureTv);
        industryTv = getView(R.id.industryTv);
        sizeTv.setOnClickListener(this);
        natureTv.setOnClickListener(this);
        industryTv.setOnClickListener(this);
        getView(R.id.submit).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs when the screen first appears, so values left in APP from an earlier
        // visit show up already filled in.
        sizeTv.setText(APP.size);
        natureTv.setText(APP.nature);
        industryTv.setText(APP.industry);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sizeTv:
                // The stype extra is a Chinese label telling the picker which field is being
                // chosen. Each label differs only in this string.
                startActivity(new Intent(mContext, choose_activity.class).putExtra("stype", "公司规模"));
                break;
            case R.id.natureTv:
                startActivity(new Intent(mContext, choose_activity.class).putExtra("stype", "公司性质"));
                break;
            case R.id.industryTv:
                startActivity(new Intent(mContext, choose_activity.class).putExtra("stype", "所属行业"));
                break;
            case R.id.submit:
                String name = companyname.getText().toString().trim();
                // Checks APP, not the TextViews, so validation sees the same values that are
                // posted. Example: a name of only spaces trims to "" and is rejected.
                if (name.equals("") || TextUtils.isEmpty(APP.size) || TextUtils.isEmpty(APP.nature) || TextUtils.isEmpty(APP.industry)) {
                    ToastUtil.toastShort("请完善信息！");
                } else {
                    RequestParams params = new RequestParams();
                    // uid carries the logged-in user's APP.uuid.
                    params.put("uid", APP.uuid);
                    params.put("companyname", name);
                    params.put("size", APP.size);
                    params.put("nature", APP.nature);
                    params.put("industry", APP.industry);
                    Post(HttpUrl.qiyerenzheng, params, requestCode);
                }
                break;
        }
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // Success means msg equals 1. Any other value, including a missing msg read as 0, shows
        // the failure toast and keeps the form open.
        if (jsonObject.getIntValue("msg") == 1) {
            ToastUtil.toastShort("提交成功！");
            finish();
        } else {
            ToastUtil.toastShort("提交失败！");
        }
    }
}
