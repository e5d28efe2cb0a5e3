/*
 * Lets the user edit a profile brief of up to 140 characters and submit it to the server. initView
 * fills the box from the launching Intent's "into" extra and wires the back, ok and text-change
 * handlers. Pressing ok goes through getData, which posts to HttpUrl.modifys. Getsuccess reads the
 * reply and, when msg is 1, hands the new text back to the caller with result code 22 and closes
 * the screen.
 */
package com.fenrebex.petroleumbridge.activity.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;
import com.zcolin.frame.util.ToastUtil;

public class IntroChangeActivity extends NoBarBaseActivity{
    RelativeLayout back;
    TextView conten;
    TextView ok;
    EditText intro;
    /**
     * Result code sent with setResult when the save succeeds.
     */
    private final int data_intro =22;
    int requestCode=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(com.fenrebex.petroleumbridge.R.layout.activity_intro_change);
        initView();
    }

    public void initView(){
        intro = (EditText)getView(com.fenrebex.petroleumbridge.R.id.intro);
        // getExtras() is used without a check, so the screen must be started with an extras
        // bundle.
        intro.setText(getIntent().getExtras().getString("into"));
        back = (RelativeLayout)getView(com.fenrebex.petroleumbridge.R.id.back);
        conten = (TextView)getView(com.fenrebex.petroleumbridge.R.id.conten);
        ok = (TextView)getView(com.fenrebex.petroleumbridge.R.id.ok);
        back.setOnClickListener(this);
        ok.setOnClickListener(this);
        intro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the characters left, so 100 typed gives "40/140". At exactly
                // 140 a toast also warns that the limit is reached.
                if(intro.getText().length()<=140){
                    conten.setText((140-intro.getText().length())+"/140");
                }
                if(intro.getText().length()==140){
                    ToastUtil.toastShort("个人简介不能超过140字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case com.fenrebex.petroleumbridge.R.id.back:
                finish();
                break;
            case com.fenrebex.petroleumbridge.R.id.ok:
                getData();
                break;
        }
    }

    public void getData(){
        String intro1=intro.getText().toString();
        // Empty text sends nothing and only shows a toast. Otherwise the text goes in the "brief"
        // field, with type "6" and the user id.
        if(!intro1.equals("")) {
            RequestParams params = new RequestParams();
            params.put("id", APP.uuid);
            params.put("type", "6");
            params.put("brief", intro1);
            Post(HttpUrl.modifys, params, requestCode);
        }else{
            ToastUtil.toastShort("请填写您的信息");
        }
    }
    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        if(jsonObject.getIntValue("msg")==1){
            ToastUtil.toastShort("修改成功");
            // The launch Intent is reused as the result, so its original extras travel back
            // together with the new "intro" value.
            Intent i =getIntent();
            i.putExtra("intro",intro.getText().toString());
            setResult(data_intro,i);
            finish();
        }else {
            ToastUtil.toastShort("修改失败");
        }
    }
}
