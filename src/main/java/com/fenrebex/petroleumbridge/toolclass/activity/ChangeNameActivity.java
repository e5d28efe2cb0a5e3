/*
 * Edits the remark for one contact, whose phone arrives in the launching Intent's "nameid" extra.
 * A text watcher shows the clear button while the field has text. Confirming posts the user id,
 * the contact phone and the new remark to the server. When the reply has status 1, the local
 * contact row's nick is updated through UserDao and the screen closes.
 */
package com.fenrebex.petroleumbridge.toolclass.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.toolclass.UserDao;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;

/**
 * 修改名字
 */

public class ChangeNameActivity extends NoBarBaseActivity {

    RelativeLayout back;

    TextView ok;

    EditText name;

    ImageView clear;
    private final int data_name=18;
    /**
     * Code passed to Post; Getsuccess does not check it because this is the only request sent.
     */
    int remarkRequest=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar may be absent, so it is hidden only when one exists.
        if (null != getSupportActionBar()) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_changename);
        initView();
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While text is present, the caret moves to the end and the clear button shows; an
                // empty field hides it.
                if (!TextUtils.isEmpty(name.getText())) {
                    name.setSelection(name.getText().length());
                    clear.setVisibility(View.VISIBLE);
                } else {
                    String name1=name.getText().toString();
                    if (name1==null||name1.equals("")){
                        clear.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });



    }
    public void initView() {

        name= (EditText) getView(R.id.name);
        clear=(ImageView) getView(R.id.clear);
        clear.setOnClickListener(this);
        back=(RelativeLayout) getView(R.id.back);
        ok= (TextView) getView(R.id.ok);
        back.setOnClickListener(this);
        ok.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.clear:
                name.setText("");
                clear.setVisibility(View.GONE);
                break;
            case R.id.ok:
                // An empty remark shows a field error and sends nothing.
                if (TextUtils.isEmpty(name.getText())){
                    name.setError("用户名不能为空");
                }else {
                    RequestParams params = new RequestParams();
                    params.put("id", APP.uuid);
                    // The launching Intent must carry a "nameid" extra; it keys both the server
                    // update and the local update.
                    params.put("user_phone",getIntent().getExtras().getString("nameid"));
                    params.put("user_remark",name.getText().toString());
                    Post(HttpUrl.setRemark, params, remarkRequest);
                }
                break;
        }

    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // Every reply is treated as the remark reply; a status other than 1 leaves the screen open
        // without feedback.
        if (jsonObject.getIntValue("status")==1) {
            UserDao dao = new UserDao(mContext);
            ContentValues values = new ContentValues();
            // The new remark is saved under the local "nick" column of the contact row keyed by
            // the same phone.
            values.put("nick", name.getText().toString());
            dao.updateContact(getIntent().getExtras().getString("nameid"), values);
            finish();
        }

    }
}
