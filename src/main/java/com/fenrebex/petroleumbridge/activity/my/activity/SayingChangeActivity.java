/*
 * Edits the user's signature, capped at 24 characters, and saves it to the modify endpoint.
 * initView loads the current text from the "say" extra, wires back and ok, and adds a watcher that
 * updates the remaining-count label. Pressing ok rejects text over 24 characters before getData
 * posts it. When msg is 1, Getsuccess returns the text under "saying" with result code 19 and
 * stores it in APP.saying.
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
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;
import com.zcolin.frame.util.ToastUtil;

public class SayingChangeActivity extends NoBarBaseActivity{
    RelativeLayout back;
    TextView counter,ok;
    EditText saying;
    int requestCode =1 ;
    /**
     * Result code sent with the "saying" extra when the save succeeds.
     */
    private final int data_saying =19;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.fenrebex.petroleumbridge.R.layout.activity_saying_change);
        initView();
    }
    public void initView(){
        saying = (EditText)getView(com.fenrebex.petroleumbridge.R.id.saying);
        // The extras bundle is read without a check, so the launch Intent must carry one.
        saying.setText(getIntent().getExtras().getString("say"));
        counter = (TextView)getView(com.fenrebex.petroleumbridge.R.id.counter);
        back = (RelativeLayout)getView(com.fenrebex.petroleumbridge.R.id.back);
        ok = (TextView)getView(com.fenrebex.petroleumbridge.R.id.ok);
        back.setOnClickListener(this);
        ok.setOnClickListener(this);
        saying.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows what remains, so 20 typed gives "4/24". Past 24 the label
                // keeps its last value and a toast warns instead. At exactly 24 the label shows
                // "0/24" and the second toast also appears.
                if(saying.getText().length()<=24) {
                    counter.setText((24-saying.getText().length())+"/24");
                }else {

                    ToastUtil.toastShort("个性签名不能超过24个字");
                }
                if(saying.getText().length()==24){
                    ToastUtil.toastShort("个性签名不能超过24个字！");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    public void getData(){
        String say =saying.getText().toString();
        // Empty text only shows a toast. Otherwise type "3" is posted with the text in the
        // "autograph" field.
        if(!say.equals("")) {
            RequestParams params = new RequestParams();
            params.put("id", APP.uuid);
            params.put("type", "3");
            params.put("autograph", say);
            Post(HttpUrl.modifys, params, requestCode);
        }else{
            ToastUtil.toastShort("请完善信息");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
               finish();
                break;
            case R.id.ok:

                // Over-length text is blocked here, and exactly 24 is allowed. getData then
                // rejects empty text.
                if(24<saying.getText().toString().length()){
                    Toast.makeText(this,"签名过长",Toast.LENGTH_SHORT).show();
                }else {
                    getData();
                }
                break;
        }
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        if(jsonObject.getIntValue("msg")==1){
            ToastUtil.toastShort("修改成功");
            // The launch Intent is reused as the result, carrying its original extras plus
            // "saying". APP.saying is also updated before the screen closes.
            Intent i =getIntent();
            i.putExtra("saying",saying.getText().toString());
            setResult(data_saying,i);
            APP.saying = saying.getText().toString();
            finish();
        }else {
            ToastUtil.toastShort("修改失败");
        }
    }
}
