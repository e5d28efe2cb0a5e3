/*
 * Binds a third-party login to a phone number. While the user types, the number is formatted as
 * 3-4-4 digit groups with spaces. code_fetch checks for 13 characters and posts the stripped
 * number with request code 1; if the server reports success, a 60-second countdown disables that
 * button. ok checks the number and the code, then posts them together with the push registration
 * id and the "uid"/"type" intent extras, using request code 2. On status 1, Getsuccess stores the
 * account data and logs in to the chat server, which leads to MainActivity; on status 2 it opens
 * passaraegis_activity with the same values.
 */
package com.fenrebex.petroleumbridge.amodule.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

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
import com.fenrebex.petroleumbridge.toolclass.utils.EaseCommonUtils;
import com.fenrebex.petroleumbridge.utils.ActivityUtil;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;
import com.fenrebex.petroleumbridge.utils.UuidUtil;
import com.zcolin.frame.util.ToastUtil;

import java.util.regex.Pattern;

public class BinDingActivity extends NoBarBaseActivity {

    ImageView back,clear;
    EditText phone;
    EditText code;
    /**
     * Latest phone text, including spaces, updated on every change; getData and the ok branch
     * strip the whitespace from it.
     */
    String phonetext;
    /**
     * Set to false when the progress dialog is cancelled, so chat-login callbacks that arrive
     * afterwards return without acting.
     */
    private boolean progressShow;
    private String currentPassword;
    private String phontname;
    TextView codeFetch;
    private CountDownTimer timer;
    /**
     * Holds the raw phone text while a code is being requested; getRegisterData replaces it with
     * the entered code, which the status 2 branch passes on.
     */
    String codel;
    Button ok;
    /**
     * Returned as `what` in Getsuccess, which switches on the literal values 1 and 2 that match
     * these codes.
     */
    private int bindRequestCode=2,codeRequestCode=1;
    private String phont;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bin_ding);
        findViews();
        initPhoneWatcher();
    }

    /*
    *
    * 初始化控件
    * */
    public void findViews()
    {
        back=(ImageView)getView(R.id.back);
        phone= (EditText) getView(R.id.phone);
        clear=(ImageView)getView(R.id.clear);
        codeFetch=(TextView)getView(R.id.code_fetch);
        code=(EditText) getView(R.id.code);
        ok=(Button)getView(R.id.ok);
        back.setOnClickListener(this);
        clear.setOnClickListener(this);
        ok.setOnClickListener(this);
        codeFetch.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching codeFetch after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        super.onDestroy();
    }

    public void initPhoneWatcher() {
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phonetext=phone.getText().toString();
                // Shows the clear button whenever there is text; the next check hides it when the
                // text is empty.
                if(!TextUtils.isEmpty(phone.getText()))//判断不为空，则显示清空按钮
                {
                    clear.setVisibility(View.VISIBLE);
                }
                if(phonetext.equals("")||phonetext==null) {
                    clear.setVisibility(View.GONE);
                }

                // Empty text needs no formatting, and returning here also keeps sb.charAt(start)
                // below from reading an empty buffer.
                if(s==null||s.length()==0) {
                    return;
                }
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    // Spaces are dropped except at indexes 3 and 8, the separator positions.
                    if(i!=3&&i!=8&&s.charAt(i)==' ') {
                        continue;
                    }
                    else {
                        sb.append(s.charAt(i));
                        //按 3-4-4 格式插入空格
                        if((sb.length()==4||sb.length()==9)&&sb.charAt(sb.length()-1)!=' ') {
                            // Inserts a space before the character just appended. Example: typing
                            // "13812345678" yields "138 1234 5678", which is 13 characters.
                            sb.insert(sb.length()-1, ' ');
                        }
                    }
                }
                // setText fires this listener again, so the text is set only when formatting
                // changed it; once the text already matches its formatted form, the chain stops.
                if(!sb.toString().equals(s.toString())) {
                    // Cursor lands after the edited character; when formatting put a space at
                    // start, the cursor moves past it on insert and back on delete. Example:
                    // typing "1" after "138" gives "138 1", and index goes from 4 to 5.
                    int index = start+1;
                    if(sb.charAt(start)==' ') {
                        if(before==0) {
                            index++;
                        }
                        else {
                            index--;
                        }
                    }
                    else {
                        if(before ==1) {
                            index--;
                        }
                    }
                    phone.setText(sb.toString());
                    phone.setSelection(index);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    private boolean isMobile(String str) {
        // Requires exactly 11 digits starting with 1 and no spaces, which is why the caller
        // removes the spaces first.
        return Pattern.compile("^[1][0-9]{1}[0-9]{9}$").matcher(str).matches(); // 验证手机号
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.back:
                finish();
                break;
            case R.id.clear:
                phone.setText("");
                clear.setVisibility(View.INVISIBLE);
                break;
            case R.id.code_fetch:
                codel=phone.getText().toString();
                if (codel.equals("")|codel==null) {
                    ToastUtil.toastLong("请输入手机号");
                    return;
                }
                else if (codel.length()!=13) {
                    ToastUtil.toastLong("请输入正确手机号");
                    return;
                }
                // The countdown starts only after Getsuccess case 1 reports success, not when the
                // button is tapped.
                getData();

                break;
            case R.id.ok://注册
                if(!isMobile(phone.getText().toString().replace(" ",""))){
                    Toast.makeText(BinDingActivity.this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();

                }else if(TextUtils.isEmpty(code.getText())){
                    Toast.makeText(BinDingActivity.this,"请输入验证码",Toast.LENGTH_SHORT).show();
                }else {
                // phont becomes the value sent as "phone"; phontname additionally drops '*'
                // characters.
                phont=phonetext.replaceAll("\\s","");//去除空格
                //替换掉*
              phontname= phont.replaceAll("\\*","");
                getRegisterData();
                }

                break;

        }
    }

    private void fetchCode() {
        codeFetch.setTextColor(getResources().getColor(R.color.gray_normal));
        codeFetch.setText("重新获取(60S)");
        codeFetch.setClickable(false);


        // Runs for 60000 ms in total and ticks every 1000 ms; onFinish makes the button clickable
        // again.
        timer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 45300 ms left shows "重新获取(45)".
                codeFetch.setText("重新获取(" + (int) (millisUntilFinished / 1000) + ")");

            }

            @Override
            public void onFinish() {
                codeFetch.setTextColor(getResources().getColor(R.color.themeRed));
                codeFetch.setText("获取验证码");
                codeFetch.setClickable(true);
            }

        };
        timer.start();
    }

    /*
    *
    * 获取验证码
    * */
    public void getData()
    {

        // Uses phonetext as last recorded by the watcher, not the field's current contents.
        phont=phonetext.replaceAll("\\s","");//去除空格
        RequestParams params = new RequestParams();
        params.put("phone",phont);

        PostlWithAuth(HttpUrl.codelbang, params, codeRequestCode);
    }


    public void getRegisterData()
    {
        // Sent as "regid" so the server can link this device's push registration to the account.
        String registration =  JPushInterface.getRegistrationID(getApplicationContext());
        codel=code.getText().toString();
        RequestParams params = new RequestParams();
        params.put("regid",registration);
        params.put("phone",phont);
        params.put("code",codel);
        // Requires the starting Intent to carry the extras "uid" and "type".
        params.put("uuid",getIntent().getExtras().getString("uid"));
        params.put("type",getIntent().getExtras().getInt("type"));
        Post(HttpUrl.thirdParty, params, bindRequestCode);



    }



    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);

        switch (what)
        {
            case 1:
                ToastUtil.toastShort(jsonObject.getString("message"));
                // The server message is shown either way; only success starts the countdown.
                if (jsonObject.getBoolean("success")) {
                    fetchCode();

                }

                break;
            case 2:
                // Status 1 stores the account and logs in, status 2 opens passaraegis_activity,
                // and any other status only shows "msg".
                int status=      jsonObject.getIntValue("code");
                if (status==1){
                    JSONObject json = jsonObject.getJSONObject("data");
                    // The APP fields are set before saveLoginInfo and login run; login reads
                    // APP.chatPassword as the chat password.
                    APP.uuid=json.getString("id");
                    APP.username = json.getString("phone");
                    APP.chatPassword = json.getString("chatpassword");
                    LoginActivity.readExpiry(json);
                    UuidUtil.saveLoginInfo(this);
                    login(json.getString("phone"));

                } else if (status==2){
                    startActivity(new Intent(BinDingActivity.this,passaraegis_activity.class)
                            .putExtra("phone",phont)
                            .putExtra("uuid",getIntent().getExtras().getString("uid"))
                            .putExtra("type",getIntent().getExtras().getInt("type"))
                            .putExtra("code",codel));
                }
                // Shown for every status, including after the navigation above.
                ToastUtil.toastShort( jsonObject.getString("msg"));

                break;
        }
    }


    public void login(String currentUsername) {
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            return;
        }
        // 输入账号非法时的提示
        currentPassword=APP.chatPassword;
        if (TextUtils.isEmpty(currentUsername)) {
            Toast.makeText(this, R.string.User_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(currentPassword)) {
            Toast.makeText(this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        progressShow = true;
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        // Cancelling the dialog makes both callbacks below return early.
        pd.setOnCancelListener(dialog -> progressShow = false);
        pd.setMessage(getString(R.string.Is_landing));
        pd.show();


        final long start = System.currentTimeMillis();
        // 调用sdk登陆方法登陆聊天服务器
        EMChatManager.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

            @Override
            public void onSuccess() {

                if (!progressShow) {
                    return;
                }
                // After a successful chat login: records the user, registers listeners, loads
                // groups and conversations, then fetches the profile.
                DemoHelper.getInstance().setCurrentUserName(currentUsername);
                //注册群组和联系人监听
                DemoHelper.getInstance().registerGroupAndContactListener();
                EMGroupManager.getInstance().loadAllGroups();
                EMChatManager.getInstance().loadAllConversations();
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();

                // The dialog is dismissed only while the activity is not finishing and the dialog
                // is still showing.
                if (!BinDingActivity.this.isFinishing() && pd.isShowing()) {
                    pd.dismiss();
                }
                // Closes the activities tracked by ActivityUtil before opening MainActivity.
                ActivityUtil.finishAllActivity();
                Intent intent = new Intent(BinDingActivity.this, MainActivity.class);
                startActivity(intent);
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, final String message) {
                if (!progressShow) {
                    return;
                }
                // The dialog and the toast are handled on the UI thread, and the SDK's message is
                // appended to the failure text.
                BinDingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.Login_failed) + message,
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
