/*
 * Reuses AnswerActivity's form and submit path, changing only the title, the endpoint and what
 * runs after a successful submit.
 */
package com.fenrebex.petroleumbridge.amodule.consulting.activity;

import android.os.Bundle;

import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.zcolin.frame.util.ToastUtil;

/**
 * 修改自己的问题（type 2）或回答（type 4），id 为问题或回答的id；成功后更新打开它的详情页
 */
public class QuestionModifyActivity extends AnswerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the parent set its title from the type, so it replaces that title.
        setTitleString("修改");
    }

    @Override
    protected String url() {
        return HttpUrl.modify;
    }

    @Override
    protected void done(String content) {
        ToastUtil.toastShort("修改成功");
        // Default 2 again; any other type, 4 included, updates the answer comment page.
        if (getIntent().getIntExtra("type", 2) == 2) {
            // Reaches the detail page through its static field, which must point to the open page
            // when this runs.
            QuestionDetailActivity.questionDetailActivity.updateContent(content);
        } else {
            AnswerCommentDetails2Activity.instance.updateContent(content);
        }
    }
}
