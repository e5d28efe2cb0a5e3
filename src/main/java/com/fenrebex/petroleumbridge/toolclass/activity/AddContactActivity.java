/*
 * Finds a user by typed name, by scanned code or from the phone book, and sends them a contact
 * request. On start it asks the server for the current user's friends and fills the shared friend
 * list that the duplicate check later reads. A typed search posts to the server, and the reply
 * fills the avatar, phone and nickname views and stores the phone. Tapping the add control checks
 * for self and existing friends, then asks for a greeting and sends the request on a worker
 * thread. Results from the scanner and the phone book come back through onActivityResult and go
 * through the same checks with a fixed greeting.
 */
package com.fenrebex.petroleumbridge.toolclass.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.toolclass.domain.friend;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;
import com.zcolin.frame.imageloader.ImageLoaderUtils;
import com.zcolin.frame.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找好友
 */
public class AddContactActivity extends NoBarBaseActivity {
    private EditText editText;
    private LinearLayout searchedUserLayout;
    LinearLayout backgunag;
    private TextView nameText;
    private Button searchBtn;
    private ImageView avatar;
    private InputMethodManager inputMethodManager;
    private String toAddUsername;
    TextView phonel;

    private ProgressDialog progressDialog;
    /**
     * Scanned or picked value kept in a field because the worker thread in onActivityResult reads
     * it after the method has returned.
     */
    private String result;
    /**
     * Tags the scanner and phone-book launches so onActivityResult can tell their replies apart.
     */
    private static final int REQUEST_CODE = 1099;
    /**
     * Phone of the last successful search; it stays null until a search reply with code 1 arrives,
     * and it is the target of both the profile link and the add request.
     */
    String phone;
    /**
     * Flag that is either 0 or 1; it is set to 1 when the checked phone matches a friend's phone.
     */
    int alreadyFriend;
    private TextView mTextView;
    /**
     * Same list object as APP.friendList, so clearing or filling it here changes the app-wide list
     * too.
     */
    public List<friend> contactList = APP.friendList;
    private boolean isRunning=true;
    private Runnable klam;
    private List<String> usernames = new ArrayList<String>();
    /**
     * Request codes passed to Postl and switched on in Getsuccess; the three values 1, 2 and 3
     * must stay distinct.
     */
    private final int friendListRequest=3;
    final int searchRequest=1,addRequest=2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contact);
        EMChatManager.getInstance().getChatOptions().setUseRoster(true);
        // Loaded at start so the duplicate check has data; until the reply arrives, contactList
        // holds whatever APP.friendList already had.
        loadFriendList();
        mTextView = (TextView) findViewById(R.id.add_list_friends);
        // The indicator view is the add-friend trigger handled in onClick.
        getView(R.id.indicator).setOnClickListener(this);
        editText = (EditText) findViewById(R.id.edit_note);
        String strAdd = getResources().getString(R.string.add_friend);
        mTextView.setText(strAdd);
        phonel= (TextView) getView(R.id.phonel);
        String strUserName = getResources().getString(R.string.user_name);
        editText.setHint(strUserName);
        searchedUserLayout = (LinearLayout) findViewById(R.id.ll_user);
        nameText = (TextView) findViewById(R.id.name);
        searchBtn = (Button) findViewById(R.id.search);
        avatar = (ImageView) findViewById(R.id.avatar);
        avatar.setOnClickListener(this);
        backgunag= (LinearLayout) getView(R.id.backgunag);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }
    /**
     * Posts the logged-in user's phone; the reply is handled by the friendListRequest branch of
     * Getsuccess.
     */
    public void loadFriendList() {
        RequestParams params=new RequestParams();
        params.put("phone",APP.username);
        Postl(HttpUrl.friendList, params, friendListRequest);
    }

    /**
     * 查找contact
     *
     * @param v
     */
    public void searchContact(final View v) {
        final String name = editText.getText().toString();
        String saveText = searchBtn.getText().toString();

        // Searches only while the button shows the search label; any other label makes the tap do
        // nothing.
        if (getString(R.string.button_search).equals(saveText)) {
            toAddUsername = name;
            if (TextUtils.isEmpty(name)) {
                String st = getResources().getString(R.string.Please_enter_a_username);
                ToastUtil.toastShort(st);
                return;
            }
            RequestParams params=new RequestParams();
            params.put("data",name);
            Log.e("data",""+name);
            // The reply comes back asynchronously to Getsuccess under searchRequest.
            Postl(HttpUrl.getsearch, params, searchRequest);
    }

    }


    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what) {
            case searchRequest:
                // Code 1 means a user was found; any other code only shows a not-found toast and
                // leaves earlier results on screen.
                if (jsonObject.getIntValue("code") == 1) {
                    // Saved for the later add request and profile link, which read this field
                    // instead of the views.
                    phone = jsonObject.getString("phone");
                    // The avatar URL is the HttpUrl.lll prefix joined with the returned icon path,
                    // with a default drawable used as placeholder.
                    ImageLoaderUtils.displayImageCenterCrop(this, HttpUrl.lll +jsonObject.getString("icon"), avatar, R.drawable.touxiang);
                    phonel.setText(jsonObject.getString("phone"));
                    searchedUserLayout.setVisibility(View.VISIBLE);
                    nameText.setText(jsonObject.getString("nickname"));
                } else {
                    ToastUtil.toastShort("查无此人！");
                }
                break;
            case addRequest:
                if (jsonObject.getIntValue("msg")==1) {
                     // The contact call blocks, so it runs on a new thread, and dialog and toast
                     // work is posted back with runOnUiThread because views may only be touched on
                     // the main thread.
                     new Thread(() -> {
                            try {
                                String s = getResources().getString(R.string.Add_a_friend);
                                EMContactManager.getInstance().addContact(phone, s);
                                runOnUiThread(() -> {
                                    progressDialog.dismiss();
                                    String s1 = getResources().getString(R.string.send_successful);
                                    Toast.makeText(getApplicationContext(), s1, Toast.LENGTH_SHORT).show();
                                });
                            } catch (Exception e) {
                                runOnUiThread(() -> {
                                    progressDialog.dismiss();
                                    String s2 = getResources().getString(R.string.Request_add_buddy_failure);
                                    Toast.makeText(getApplicationContext(), s2 + e.getMessage(), Toast.LENGTH_SHORT).show();
                                });
                            }
                     }).start();
               }
                break;
            case friendListRequest:
                int code = jsonObject.getIntValue("code");
                if (code == 1) {
                    // Cleared first so a reload replaces the list instead of appending duplicates.
                    contactList.clear();
                    JSONArray friendArray = jsonObject.getJSONArray("data");
                    String friendJson = friendArray.toJSONString();
                    // The array is serialized back to text and parsed into friend objects by
                    // fastjson, matching JSON fields to friend's properties.
                    List<friend> friends = JSONObject.parseArray(friendJson, friend.class);
                    contactList.addAll(friends);
                }
                break;
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.avatar:
                // Opens the profile of the searched phone; before any successful search the extra
                // is null.
                startActivity(new Intent(this, information.class).putExtra("username",phone));
                break;
            case R.id.indicator:
                String s = nameText.getText().toString();
                // APP.username is the user's phone, as loadFriendList sends it, so matching the
                // searched phone means adding oneself.
                if (APP.username.equals(phone)) {
                    String str = getString(R.string.not_add_myself);
                    Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Empty nickname text means there is no search result to add.
                if (nameText.getText().toString().equals("")){
                    ToastUtil.toastShort("名字不能为空");
                    return;
                }
                // 每次检查前重置，避免上次结果影响本次判断
                alreadyFriend=0;
                // Linear scan comparing the shown phone text with each friend's phone, stopping at
                // the first match.
                for (int i=0;i<contactList.size();i++){
                    if (phonel.getText().toString().equals(contactList.get(i).getFriend_phone())){
                        alreadyFriend=1;
                        break;
                    }
                }
                if (alreadyFriend==1){
                    String strin = getString(R.string.This_user_is_already_your_friend);
                    Toast.makeText(getApplicationContext(), strin, Toast.LENGTH_SHORT).show();
                }else {
                    View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_chang_info, null);
                    TextView view= (TextView) dialogView.findViewById(R.id.name);
                    EditText edittext= (EditText) dialogView.findViewById(R.id.edittext);
                    final AlertDialog dlgShowBack = new AlertDialog.Builder(this).create();
                    dlgShowBack.setTitle("");
                    dlgShowBack.setMessage("你需要发送验证申请，等待对方通过！");
                    dlgShowBack.setView(dialogView);
                    dlgShowBack.setButton(DialogInterface.BUTTON_POSITIVE, "确定", (dialog, which) -> {
                        String message = edittext.getText().toString();
                        // An empty greeting is replaced by a default text before sending, so the
                        // request always carries a message.
                        if ("".equals(message)) {
                            message="加个好友吧！";
                            ToastUtil.toastShort("修改内容不能为空");
                        }
                        // Created before the thread starts so both the success and the failure
                        // callback have a dialog to dismiss.
                        progressDialog = new ProgressDialog(mContext);
                        String stri = getResources().getString(R.string.Is_sending_a_request);
                        progressDialog.setMessage(stri);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();
                        // Copied into an effectively final local because the lambda cannot capture
                        // the reassigned message variable.
                        String finalMessage = message;
                        new Thread(() -> {
                            try {
                                EMContactManager.getInstance().addContact(phone, finalMessage);
                                runOnUiThread(() -> {
                                    alreadyFriend=0;
                                    progressDialog.dismiss();
                                    String s1 = getResources().getString(R.string.send_successful);
                                    Toast.makeText(getApplicationContext(), s1, Toast.LENGTH_SHORT).show();
                                });
                            }catch (Exception e){
                                runOnUiThread(() -> {
                                    progressDialog.dismiss();
                                    String s2 = getResources().getString(R.string.Request_add_buddy_failure);
                                    Toast.makeText(getApplicationContext(), s2 + e.getMessage(), Toast.LENGTH_SHORT).show();
                                });
                            }
                        }).start();
                        // The input dialog closes at once; the outcome is reported later by toast
                        // from the worker thread.
                        dialog.dismiss();
                    });
                    dlgShowBack.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (dialog, which) -> {
                        dialog.dismiss(); });
                    // Not cancelable, so the dialog closes only through one of its two buttons.
                    dlgShowBack.setCancelable(false);
                    dlgShowBack.show();
                    // getButton returns the button only after show(), so the recolor must follow
                    // it.
                    Button btnNegative = dlgShowBack.getButton(DialogInterface.BUTTON_NEGATIVE);
                    btnNegative.setTextColor(getResources().getColor(R.color.theme_green));
                }
                break;


        }
    }
    public void Tongxunl(View v){
        // Reuses REQUEST_CODE, so the phone book's result is handled exactly like a scan result.
        startActivityForResult(new Intent(this, MobileBook.class), REQUEST_CODE);
    }


    public void addContact(View view) {
    }

    /**
     * 进入添加好友的二维码界面
     */
    public void Sao(View v) {
        Intent intent = new Intent(this, MipcaActivityCapture.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 接收二维码的扫描结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE:
                // Only a successful result is processed; a cancelled scan or pick does nothing.
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    result = bundle.getString("result");
                    // Self check comes first, so scanning one's own phone reports that before the
                    // empty-value check.
                    if (APP.username.equals(bundle.getString("result"))) {
                        String str = getString(R.string.not_add_myself);
                        Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
                        return;
                    }   if (bundle.getString("result").equals("")){
                        Toast.makeText(getApplicationContext(), "不正确二维码图案", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // 每次检查前重置，避免上次结果影响本次判断
                    alreadyFriend=0;
                    // Compares the scanned value with each friend's phone and stops at the first
                    // match.
                    for (int i=0;i<contactList.size();i++){
                        if (bundle.getString("result").equals(contactList.get(i).getFriend_phone())){
                            alreadyFriend=1;
                            String strin = getString(R.string.This_user_is_already_your_friend);
                            Toast.makeText(getApplicationContext(), strin, Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                    if (alreadyFriend==1){
                        String strin = getString(R.string.This_user_is_already_your_friend);
                        Toast.makeText(getApplicationContext(), strin, Toast.LENGTH_SHORT).show();
                    }else {
                        progressDialog = new ProgressDialog(AddContactActivity.this);
                        String stri = getResources().getString(R.string.Is_sending_a_request);
                        progressDialog.setMessage(stri);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();

                        String s = getResources().getString(R.string.Add_a_friend);
                        // Unlike the manual path, no greeting dialog is shown; the request carries
                        // the fixed Add_a_friend text.
                        new Thread(() -> {
                            try {
                                String s1 = getResources().getString(R.string.Add_a_friend);
                                EMContactManager.getInstance().addContact(result, s1);
                                runOnUiThread(() -> {
                                    alreadyFriend=0;
                                    progressDialog.dismiss();
                                    String s11 = getResources().getString(R.string.send_successful);
                                    Toast.makeText(getApplicationContext(), s11, Toast.LENGTH_SHORT).show();
                                });
                            } catch (Exception e) {
                                runOnUiThread(() -> {
                                    progressDialog.dismiss();
                                    String s2 = getResources().getString(R.string.Request_add_buddy_failure);
                                    Toast.makeText(getApplicationContext(), s2 + e.getMessage(), Toast.LENGTH_SHORT).show();
                                });
                            }
                        }).start();
                    }
                }
                break;
        }

    }
    public void back(View v) {
        finish();
    }
}
