/*
 * Sends either a phone-and-password login or a third-party login to one endpoint and routes the
 * reply by its code. On success it fills static APP fields, saves them and signs in to the chat
 * service; only when that sign-in succeeds does it close the open activities and start the main
 * screen. Code 2 opens the binding page with the third-party id and type.
 */
package com.fenrebex.petroleumbridge.amodule.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import signin.ThirdPartySignIn;

import com.alibaba.fastjson.JSONObject;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.DemoHelper;
import com.fenrebex.petroleumbridge.MainActivity;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.ActivityUtil;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.fenrebex.petroleumbridge.utils.UuidUtil;
import com.zcolin.frame.util.ToastUtil;

/**
 * 登录：手机号和密码，或第三方账号（还没绑定手机号时去绑定）
 */
public class LoginActivity extends BarBaseActivity {

    EditText phone;
    EditText password;
    /**
     * 两种登录的回复都按 1 处理：code 1 登录成功，2 第三方账号未绑定手机号，其他显示 msg
     */
    int requestLogin = 1;
    /**
     * 第三方账号的类型和账号id
     */
    private int thirdType = 1;
    /**
     * Set on the third-party click and read when the reply arrives, so code 2 passes the id from
     * the latest third-party attempt; it stays null if only phone login was tried.
     */
    private String thirdUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitleString("登录");
        phone = getView(R.id.phone);
        password = getView(R.id.password);
        getView(R.id.login).setOnClickListener(this);
        getView(R.id.third_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        RequestParams params = new RequestParams();
        // Added before the switch, so both login kinds send the push registration id.
        params.put("regid", JPushInterface.getRegistrationID(getApplicationContext()));
        switch (v.getId()) {
            case R.id.login:
                // Phone is checked first, so with both fields empty only the user-name toast
                // shows, and return stops the post.
                if (TextUtils.isEmpty(phone.getText())) {
                    Toast.makeText(this, R.string.User_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(password.getText())) {
                    Toast.makeText(this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                params.put("phone", phone.getText().toString());
                params.put("password", password.getText().toString());
                break;
            case R.id.third_login:
                thirdUid = ThirdPartySignIn.signIn(this, thirdType);
                params.put("uuid", thirdUid);
                // thirdType is 1 here, as nothing in this class changes it.
                params.put("type", thirdType);
                break;
        }
        // Both kinds post with requestLogin, and Getsuccess ignores what, so the reply is routed
        // only by its code.
        Post(HttpUrl.login, params, requestLogin);
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // getIntValue gives 0 for a missing code, which falls into the toast branch.
        int code = jsonObject.getIntValue("code");
        if (code == 1) {
            login(this, jsonObject.getJSONObject("data"));
        } else if (code == 2) {
            // The extras named uid and type carry the third-party id and kind to the binding page.
            startActivity(new Intent(this, BinDingActivity.class).putExtra("uid", thirdUid).putExtra("type", thirdType));
        } else {
            ToastUtil.toastShort(jsonObject.getString("msg"));
        }
    }

    /**
     * 四种套餐的到期时间（秒）：租售、招聘、项目、咨询
     */
    static void readExpiry(JSONObject data) {
        // Static and package-private, so code in this package can call it without a LoginActivity;
        // getIntValue gives 0 for a missing key, so an absent package reads as 0.
        APP.rental1 = data.getIntValue("rental");
        APP.recruit1 = data.getIntValue("recruit");
        APP.project1 = data.getIntValue("project");
        APP.consultation1 = data.getIntValue("consultation");
    }

    /**
     * 登录成功：记下账号、环信密码和四种套餐的到期时间（秒）并保存，登录聊天服务器，回到主页
     */
    static void login(Activity activity, JSONObject data) {
        // The APP fields are filled before saveLoginInfo is called and before the chat login
        // starts.
        APP.uuid = data.getString("id");
        APP.username = data.getString("phone");
        APP.chatPassword = data.getString("chatpassword");
        readExpiry(data);
        UuidUtil.saveLoginInfo(activity);
        // 调用sdk登陆方法登陆聊天服务器
        EMChatManager.getInstance().login(APP.username, APP.chatPassword, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The current user is set before listeners are registered and that user's groups
                // and conversations are loaded.
                DemoHelper.getInstance().setCurrentUserName(APP.username);
                DemoHelper.getInstance().registerGroupAndContactListener();
                EMGroupManager.getInstance().loadAllGroups();
                EMChatManager.getInstance().loadAllConversations();
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                // Closes the activities open before login, then starts MainActivity from the
                // passed activity.
                ActivityUtil.finishAllActivity();
                activity.startActivity(new Intent(activity, MainActivity.class));
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                // runOnUiThread shows the toast on the main thread whichever thread the SDK calls
                // back on; the SDK message is appended to Login_failed, while the APP fields and
                // saved login stay set and no page changes.
                activity.runOnUiThread(() -> Toast.makeText(activity, activity.getString(R.string.Login_failed) + message,
                        Toast.LENGTH_SHORT).show());
            }
        });
    }
}
