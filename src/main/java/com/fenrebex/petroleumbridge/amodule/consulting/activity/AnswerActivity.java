/*
 * Collects text from one field and posts it with the intent's type and id and the current user's
 * uuid. Subclasses change the endpoint through url() and the success action through done(). A
 * reply whose msg is 1 runs done() and closes the page; any other msg shows a failure toast and
 * leaves it open.
 */
package com.fenrebex.petroleumbridge.amodule.consulting.activity;

import android.os.Bundle;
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
 * 回答问题（type 2，id 为问题id）或评论回答（type 3，id 为回答id），title 为问题标题
 */
public class AnswerActivity extends BarBaseActivity {
    EditText lv_content;
    int requestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        // Type defaults to 2 when the intent has none; only 3 changes the title.
        setTitleString(getIntent().getIntExtra("type", 2) == 3 ? "评论" : "回答");
        ((TextView) getView(R.id.lv_title)).setText(getIntent().getStringExtra("title"));
        lv_content = getView(R.id.lv_content);
        getView(R.id.publishTv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String content = lv_content.getText().toString().trim();
        // The text is trimmed, so input of only spaces counts as empty and is not sent.
        if (content.equals("")) {
            ToastUtil.toastShort("内容不能为空！");
        } else {
            RequestParams params = new RequestParams();
            // Same default of 2 as the title, so a caller without a type posts as 2.
            params.put("type", getIntent().getIntExtra("type", 2));
            params.put("id", getIntent().getStringExtra("id"));
            params.put("uid", APP.uuid);
            params.put("content", content);
            // requestCode comes back as the what value in Getsuccess, which does not check it.
            Post(url(), params, requestCode);
        }
    }

    //提交的接口
    protected String url() {
        return HttpUrl.answer;
    }

    //提交成功
    protected void done(String content) {
        ToastUtil.toastShort("提交成功");
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // getIntValue gives 0 for a missing msg, which takes the failure branch.
        if (jsonObject.getIntValue("msg") == 1) {
            // Re-reads the field, so done() gets the trimmed text in the box when the reply
            // arrives.
            done(lv_content.getText().toString().trim());
            finish();
        } else {
            ToastUtil.toastShort("提交失败");
        }
    }
}
