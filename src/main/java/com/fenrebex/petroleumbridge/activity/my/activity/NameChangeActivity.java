/*
 * Edits the user's nickname, limited to 15 characters by the counter, and saves it through the
 * modify endpoint. onCreate calls initView first, which loads the current name from the "name"
 * extra and wires the click targets. It then looks up the counter and attaches a text watcher that
 * keeps the counter and the clear icon in step with the text. Pressing ok posts through getData.
 * Getsuccess tells apart success, a name already in use and other failures; on success it returns
 * the name with result code 18 and updates APP.nickname.
 */
package com.fenrebex.petroleumbridge.activity.my.activity;

import android.content.Intent;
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
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;
import com.zcolin.frame.util.ToastUtil;

public class NameChangeActivity extends NoBarBaseActivity {
    RelativeLayout back;
    TextView conten,ok;
    ImageView clear;
    EditText name;
    int requestCode=1;
    /**
     * Result code paired with the "name" extra on a successful save.
     */
    private final int data_name =18;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_name_change);
        initView();
        conten = (TextView)getView(R.id.conten);
        // Set once here because the watcher only fires on later edits, so a 10-character starting
        // name shows "5/15".
        conten.setText((15-name.getText().length())+"/15");
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                conten.setText((15-name.getText().length())+"/15");
                if(name.getText().length()==15){
                    ToastUtil.toastShort("您不能再进行输入了，已达最大限制！");
                }

                if (!TextUtils.isEmpty(name.getText())) {
                    // Keeps the cursor at the end after each change and shows the clear icon
                    // whenever there is text; empty text hides it.
                    name.setSelection(name.getText().length());
                    clear.setVisibility(View.VISIBLE);
                } else {
                    String content = name.getText().toString();
                    if (content == null || content.equals("")) {
                        clear.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    public void getData(){
        String names = name.getText().toString();
        if(!names.equals("")) {
            RequestParams params = new RequestParams();
            params.put("id", APP.uuid);
            // Type "2" with the "name" field and the user id goes to the same modify endpoint used
            // by the other edit screens.
            params.put("type", "2");
            params.put("name", names);
            Post(HttpUrl.modifys, params, requestCode);
        }else{
            ToastUtil.toastShort("完善信息");
        }
    }

    public void initView(){
        name = (EditText)getView(R.id.name);
        name.setText(getIntent().getExtras().getString("name"));
        clear = (ImageView)getView(R.id.clear);
        clear.setOnClickListener(this);
        back =(RelativeLayout)getView(R.id.back);
        ok = (TextView)getView(R.id.ok);
        back.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.clear:
                // Clearing the text also fires the watcher, which resets the counter to "15/15".
                name.setText("");
                clear.setVisibility(View.GONE);
                break;
            case R.id.ok:
                // Empty input sets an inline error on the field instead of posting.
                if(!TextUtils.isEmpty(name.getText())) {
                    getData();
                }else{
                    name.setError("用户名不能为空");
                }
                break;
        }
    }
    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // msg 1 means saved, 3 shows the name-in-use toast and anything else shows a generic
        // failure. Only case 1 closes the screen.
        int status = jsonObject.getIntValue("msg");
        if(status==1){
            ToastUtil.toastShort("修改成功");
            // The launch Intent is reused as the result, so its extras go back with the new "name"
            // value.
            Intent i =getIntent();
            i.putExtra("name",name.getText().toString());
            setResult(data_name,i);
            APP.nickname = name.getText().toString();
            finish();
        }else if(status==3){
            ToastUtil.toastShort("该昵称已被使用！");
        }else{
            ToastUtil.toastShort("修改失败");
        }


    }

}
