/*
 * Validates the password form when OK is pressed, then posts the user's APP.uuid with the old and
 * new passwords. The server's msg text is always shown as a toast. Only code 1 closes the screen,
 * so the user can correct the input and try again.
 */
package com.fenrebex.petroleumbridge.activity.my.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.zcolin.frame.util.ToastUtil;

/**
 * 修改密码：原密码和两次新密码
 */
public class PassChangeActivity extends BarBaseActivity {

    EditText oldPassword;
    EditText password;
    EditText password2;
    /**
     * Tag passed to Post and returned as what in Getsuccess.
     */
    int requestChange = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_change);
        setTitleString("修改密码");
        oldPassword = getView(R.id.old_password);
        password = getView(R.id.password);
        password2 = getView(R.id.password2);
        // The activity is the click listener, and OK is the only view registered, so onClick
        // handles just that button.
        getView(R.id.ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the old password and the first new password are checked for being empty. An empty
        // confirmation is caught by the match test below, because the first new password is
        // already known to be non-empty.
        if (TextUtils.isEmpty(oldPassword.getText()) || TextUtils.isEmpty(password.getText())) {
            Toast.makeText(this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
            return;
        } else if (!password.getText().toString().equals(password2.getText().toString())) {
            ToastUtil.toastShort("两次输入的密码不一致");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("id", APP.uuid);
        params.put("oldpass", oldPassword.getText().toString());
        // Only the first new password is sent. The confirmation is used only for the local match
        // check.
        params.put("password", password.getText().toString());
        Post(HttpUrl.passChange, params, requestChange);
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        ToastUtil.toastShort(jsonObject.getString("msg"));
        // Success is read from code, while the toast text comes from msg. A missing code reads as
        // 0 and keeps the screen open.
        if (jsonObject.getIntValue("code") == 1) {
            finish();
        }
    }
}
