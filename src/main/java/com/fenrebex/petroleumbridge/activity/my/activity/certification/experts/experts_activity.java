/*
 * Builds an expert application from four pickers: the specialty comes from chooseactivity, and the
 * education, title and work years come from choose_activity through an stype extra. The chosen
 * values are read from static APP fields and copied into the TextViews in onResume. Submit
 * requires all four values and posts the specialty as an id. Getsuccess closes the screen on msg
 * 1.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.certification.experts;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Enterprise.choose_activity;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Enterprise.chooseactivity;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.zcolin.frame.util.ToastUtil;

/**
 * 专家认证：专业在 chooseactivity 中选择，学历、职称、工作年限在 choose_activity 中选择（选中的值在 APP 中）
 */
public class experts_activity extends BarBaseActivity {
    TextView professionalTv, educationTv, titleTv, yearTv;
    /**
     * Tag passed to Post and returned as what in Getsuccess.
     */
    int requestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experts);
        setTitleString("专家认证");
        professionalTv = getView(R.id.professionalTv);
        educationTv = getView(R.id.educationTv);
        titleTv = getView(R.id.titleTv);
        yearTv = getView(R.id.yearTv);
        professionalTv.setOnClickListener(this);
        educationTv.setOnClickListener(this);
        titleTv.setOnClickListener(this);
        yearTv.setOnClickListener(this);
        getView(R.id.submit).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The specialty shows APP.professional, while submit checks and sends APP.Professionalid.
        // They are separate fields, and nothing here keeps them in step.
        professionalTv.setText(APP.professional);
        educationTv.setText(APP.Record_formal);
        titleTv.setText(APP.TheTitle);
        yearTv.setText(APP.induWorking_year);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.professionalTv:
                // No stype extra is sent, because the specialty has its own picker.
                startActivity(new Intent(mContext, chooseactivity.class));
                break;
            case R.id.educationTv:
                startActivity(new Intent(mContext, choose_activity.class).putExtra("stype", "学历"));
                break;
            case R.id.titleTv:
                startActivity(new Intent(mContext, choose_activity.class).putExtra("stype", "职称"));
                break;
            case R.id.yearTv:
                startActivity(new Intent(mContext, choose_activity.class).putExtra("stype", "工作年限"));
                break;
            case R.id.submit:
                // Checks the specialty id, not its displayed name, so a shown name without an id
                // is still rejected.
                if (TextUtils.isEmpty(APP.Professionalid) || TextUtils.isEmpty(APP.Record_formal)
                        || TextUtils.isEmpty(APP.TheTitle) || TextUtils.isEmpty(APP.induWorking_year)) {
                    ToastUtil.toastShort("请完善信息！");
                } else {
                    RequestParams params = new RequestParams();
                    params.put("uid", APP.uuid);
                    // The specialty id goes under classificationwzzid, the same key Probleminfo
                    // uses for a question's category.
                    params.put("classificationwzzid", APP.Professionalid);
                    params.put("education", APP.Record_formal);
                    params.put("title", APP.TheTitle);
                    // Education, title and work years are posted as the chosen text.
                    params.put("workyear", APP.induWorking_year);
                    Post(HttpUrl.zhuanjiarenzheng, params, requestCode);
                }
                break;
        }
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // Any msg other than 1, including a missing msg read as 0, counts as failure and keeps the
        // form open.
        if (jsonObject.getIntValue("msg") == 1) {
            ToastUtil.toastShort("提交成功！");
            finish();
        } else {
            ToastUtil.toastShort("提交失败！");
        }
    }
}
