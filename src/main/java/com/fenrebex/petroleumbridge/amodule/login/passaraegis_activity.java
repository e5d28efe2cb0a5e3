/*
 * Final step of binding a phone number that has no account yet: the user types a password twice,
 * and onClick checks both fields before posting to the third-party binding endpoint. The request
 * carries the password, the push registration id, and the phone, code, uuid and type taken from
 * the launching Intent's extras. Getsuccess handles the reply: a code of 1 passes the reply's data
 * to LoginActivity.login, and any other code shows the server's msg.
 */
package com.fenrebex.petroleumbridge.amodule.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.zcolin.frame.util.ToastUtil;

/**
 * 绑定的手机号还没有账号：设置密码，连同验证码再绑定一次，成功即登录
 */
public class passaraegis_activity extends BarBaseActivity {

    EditText password;
    EditText password2;
    /**
     * Request tag passed to Post; Getsuccess never checks what, since this screen sends only one
     * request.
     */
    int requestBind = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passaraegis);
        setTitleString("设置密码");
        password = getView(R.id.password);
        password2 = getView(R.id.password2);
        getView(R.id.ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The empty check runs first, so two empty fields stop here even though they are equal.
        if (TextUtils.isEmpty(password.getText())) {
            Toast.makeText(this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
            return;
        } else if (!password.getText().toString().equals(password2.getText().toString())) {
            ToastUtil.toastShort("两次输入的密码不一致");
            return;
        }
        // The extras must come from the launching screen; getExtras returns null when there are
        // none, and the getString calls below would then throw.
        Bundle extras = getIntent().getExtras();
        RequestParams params = new RequestParams();
        params.put("regid", JPushInterface.getRegistrationID(getApplicationContext()));
        params.put("phone", extras.getString("phone"));
        params.put("code", extras.getString("code"));
        params.put("uuid", extras.getString("uuid"));
        // Read with getInt, so a launcher that stored type as a string sends 0.
        params.put("type", extras.getInt("type"));
        params.put("password", password.getText().toString());
        Post(HttpUrl.thirdParty, params, requestBind);
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        if (jsonObject.getIntValue("code") == 1) {
            LoginActivity.login(this, jsonObject.getJSONObject("data"));
        } else {
            ToastUtil.toastShort(jsonObject.getString("msg"));
        }
    }
}
