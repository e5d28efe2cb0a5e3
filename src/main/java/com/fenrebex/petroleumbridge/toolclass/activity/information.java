/*
 * Shows another user's profile, chosen by the "username" extra, and offers contact actions on it.
 * onCreate binds the views and picks which action buttons to show from APP.friendList and the chat
 * SDK's blacklist. onResume posts a profile request every time the screen comes back, and
 * Getsuccess fills the views and stores the returned id and avatar path; the chat, record and
 * report actions depend on those values. Contact requests and blacklisting call the blocking SDK
 * methods on a new thread behind a progress dialog and report back on the UI thread. A report sent
 * from the popup menu reloads the profile when the server answers with status 1.
 */
package com.fenrebex.petroleumbridge.toolclass.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.request.RequestOptions;
import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.Consult.ConsultingActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.bean.Modeinfo;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.toolclass.UserDao;
import com.fenrebex.petroleumbridge.toolclass.domain.User;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;
import com.fenrebex.petroleumbridge.widget.RoundImageView;
import com.zcolin.frame.imageloader.ImageLoaderUtils;
import com.zcolin.frame.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class information extends NoBarBaseActivity {
    /**
     * Request codes handed to Postl; the case labels 1 and 2 in Getsuccess match requestData and
     * requestReport.
     */
    int requestData = 1;
    int requestReport = 2;
    RoundImageView header;
    TextView name;
    TextView saying;
    ImageView tag2;
    ImageView tag3;
    TextView push;
    TextView answer;
    TextView adbout;
    TextView beijubao;
    LinearLayout publish;
    LinearLayout project;
    LinearLayout mark;
    LinearLayout bought;
    RelativeLayout add_user;
    TextView chat;
    TextView changge_name;
    TextView add_to_blacklist;
    TextView add_to_user;
    ListView list;
    TextView lv_grade;
    private int share;
    private List<Modeinfo> listall = new ArrayList<>();
    /**
     * Server id of the shown profile, empty until the first successful profile response; publish,
     * project, mark and the report option all use it.
     */
    String id="";
    private List<User> contactListuser = new ArrayList<>();
    PopupWindow popupWindow;
    /**
     * Set from the profile's "header" field; chat does nothing while it is still empty.
     */
    String avatarPath = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        // Loaded before getinitview because getinitview's second loop reads blackList.
        blackList = EMContactManager.getInstance().getBlackListUsernames();
        getinitview();
        contactListuser.clear();
        new UserDao(information.this);
        // On one's own profile the add_user anchor and all four action buttons are hidden,
        // overriding whatever getinitview chose.
        if (getIntent().getExtras().getString("username").equals(APP.username)){
            add_user= (RelativeLayout) getView(R.id.add_user);
            add_user.setVisibility(View.INVISIBLE);
            add_to_blacklist.setVisibility(View.GONE);
            chat.setVisibility(View.GONE);
            changge_name.setVisibility(View.GONE);
            add_to_user.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not in onCreate, refreshes the profile after returning from screens such
        // as the rename screen.
        getData();
    }

    public void getinitview(){
        header=(RoundImageView) getView(R.id.header);
        name=(TextView) getView(R.id.name);
        saying=(TextView) getView(R.id.saying);
        tag2=(ImageView) getView(R.id.tag2);
        tag3=(ImageView) getView(R.id.tag3);
        push=(TextView) getView(R.id.push);
        answer=(TextView) getView(R.id.answer);
        adbout=(TextView) getView(R.id.adbout);
        beijubao=(TextView) getView(R.id.beijubao);
        publish=(LinearLayout) getView(R.id.publish);
        publish.setOnClickListener(this);
        project=(LinearLayout) getView(R.id.project);
        project.setOnClickListener(this);
        mark=(LinearLayout) getView(R.id.mark);
        mark.setOnClickListener(this);
        bought=(LinearLayout) getView(R.id.bought);
        add_user= (RelativeLayout) getView(R.id.add_user);
        chat=(TextView) getView(R.id.chat);
        changge_name=(TextView) getView(R.id.changge_name);
        add_to_blacklist=(TextView) getView(R.id.add_to_blacklist);
        add_to_user=(TextView) getView(R.id.add_to_user);
        add_to_user.setOnClickListener(this);
        chat.setOnClickListener(this);
        changge_name.setOnClickListener(this);
        add_to_blacklist.setOnClickListener(this);
        lv_grade=(TextView) getView(R.id.lv_grade);
        lv_grade.setOnClickListener(this);
        // Each friend that does not match switches to the stranger buttons (add, blacklist); the
        // first match switches to the friend buttons (chat, rename) and stops. With friends [A, B]
        // and username B, A first sets stranger buttons, then B sets friend buttons and breaks.
        // With an empty friendList nothing changes from the layout's defaults.
        for (int x=0;x<APP.friendList.size();x++){
            if (!getIntent().getExtras().getString("username").equals(APP.friendList.get(x).getFriend_phone())){
                chat.setVisibility(View.GONE);
                changge_name.setVisibility(View.GONE);
                add_to_user.setVisibility(View.VISIBLE);
                add_to_blacklist.setVisibility(View.VISIBLE);
            }else{
                chat.setVisibility(View.VISIBLE);
                changge_name.setVisibility(View.VISIBLE);
                add_to_blacklist.setVisibility(View.GONE);
                add_to_user.setVisibility(View.GONE);
                break;
            }
        }
        // Runs after the friend loop, so the blacklist button is relabelled and disabled only when
        // the user is blacklisted and that button is still visible, which for a non-empty
        // friendList means a non-friend.
        for (int i=0;i<blackList.size();i++){
            if (blackList.get(i).equals(getIntent().getExtras().getString("username"))){
                if (add_to_blacklist.getVisibility()==View.VISIBLE){
                    add_to_blacklist.setText("已加入黑名单");
                    add_to_blacklist.setEnabled(false);
                }
                break;
            }
        }
        getView(R.id.back).setOnClickListener(this);
    }
    public void getData(){
        RequestParams params = new RequestParams();
        // The profile is looked up by the username extra; APP.uuid is sent as "id" alongside it.
        params.put("mobilephone",getIntent().getExtras().getString("username"));
        params.put("id", APP.uuid);
        Postl(HttpUrl.datal, params, requestData);
    }
    /**
     * Kept as a field so the callbacks from the add-contact thread can dismiss it; every confirm
     * creates a new one.
     */
    private ProgressDialog progressDialog;
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){

                case R.id.chat:
                    // avatarPath is filled only by a successful profile response, so chat cannot
                    // open before the profile has loaded.
                    if (!avatarPath.equals("")) {
                        startActivity(new Intent(mContext, ChatActivity.class)
                                .putExtra("userId", getIntent().getExtras().getString("username"))
                                .putExtra("id", "0").putExtra("type","0")
                                .putExtra("header", avatarPath));
                    }
                break;
            case R.id.add_to_blacklist:
                final AlertDialog dlgShowBack1 = new AlertDialog.Builder(information.this).create();
                dlgShowBack1.setTitle("温馨提示！");
                dlgShowBack1.setMessage("是否确定加入黑名单");
                // Confirming starts moveToBlacklist and closes the dialog at once; the result
                // arrives later as a toast.
                dlgShowBack1.setButton(AlertDialog.BUTTON_POSITIVE, "确定", (dialog, which) -> {
                    moveToBlacklist(getIntent().getExtras().getString("username"));
                    dialog.dismiss();
                });
                dlgShowBack1.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", (dialog, which) -> dialog.dismiss());
                dlgShowBack1.setCancelable(false);
                dlgShowBack1.show();
                // getButton is called after show() because AlertDialog creates its buttons only
                // when the dialog is shown.
                Button btnNegative1 = dlgShowBack1.getButton(AlertDialog.BUTTON_NEGATIVE);
                btnNegative1.setTextColor(getResources().getColor(R.color.theme_green));
                break;
            case R.id.changge_name:
                startActivity(new Intent(mContext, ChangeNameActivity.class)
                        .putExtra("nameid", getIntent().getExtras().getString("username")));
                break;
            case R.id.add_to_user:
                View dialogView = LayoutInflater.from(information.this).inflate(R.layout.dialog_chang_info, null);

                final TextView view = (TextView) dialogView.findViewById(R.id.name);
                final EditText edittext = (EditText) dialogView.findViewById(R.id.edittext);

                final AlertDialog dlgShowBack = new AlertDialog.Builder(information.this).create();
                dlgShowBack.setMessage("你需要发送验证申请，等待对方通过！");
                dlgShowBack.setView(dialogView);
                dlgShowBack.setButton(AlertDialog.BUTTON_POSITIVE, "确定", (dialog, which) -> {
                    String message = edittext.getText().toString();
                    // An empty request message is replaced with a default greeting and a short
                    // toast is shown; the request is still sent.
                    if ("".equals(message)) {
                        message = "加个好友吧！";
                        ToastUtil.toastShort("修改内容不能为空");
                    }
                    progressDialog = new ProgressDialog(mContext);
                    String stri = getResources().getString(R.string.Is_sending_a_request);
                    progressDialog.setMessage(stri);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                    final String finalMessage = message;
                    // addContact is a blocking SDK call, so it runs on a new thread. Success and
                    // failure both go back through runOnUiThread, because the dialog and the toast
                    // must be touched on the UI thread.
                    new Thread(() -> {
                        try {
                            EMContactManager.getInstance().addContact(getIntent().getExtras().getString("username"), finalMessage);
                            runOnUiThread(() -> {
                                progressDialog.dismiss();
                                String s1 = getResources().getString(R.string.send_successful);
                                Toast.makeText(getApplicationContext(), s1, Toast.LENGTH_SHORT).show();
                            });
                        } catch (final Exception e) {
                            runOnUiThread(() -> {
                                progressDialog.dismiss();
                                String s2 = getResources().getString(R.string.Request_add_buddy_failure);
                                // The failure toast appends the exception's message to the failure
                                // text.
                                Toast.makeText(getApplicationContext(), s2 + e.getMessage(), Toast.LENGTH_SHORT).show();
                            });
                        }
                    }).start();
                    // The input dialog closes immediately while the request thread keeps running.
                    dialog.dismiss();
                });
                dlgShowBack.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", (dialog, which) -> dialog.dismiss());
                dlgShowBack.setCancelable(false);
                dlgShowBack.show();
                Button btnNegative = dlgShowBack.getButton(AlertDialog.BUTTON_NEGATIVE);
                btnNegative.setTextColor(getResources().getColor(R.color.theme_green));
                break;
            case R.id.publish:
                // id stays empty until the profile response, so these three entries do nothing
                // before it arrives. Each passes the profile id to its record screen.
                if (!id.equals("")) {
                    startActivity(new Intent(mContext, projectActivity.class)
                            .putExtra("id",id));
                }
                break;
            case R.id.project:
                if (!id.equals("")) {
                    startActivity(new Intent(mContext, shebeiaactivity.class)
                            .putExtra("id",id));
                }
                break;
            case R.id.mark:
                if (!id.equals("")) {
                    startActivity(new Intent(mContext, ConsultingActivity.class)
                            .putExtra("id", id));
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Usernames on the chat SDK's blacklist, read once in onCreate; blacklisting a user here does
     * not update this list.
     */
    protected List<String> blackList;

    /**
     * Opens the popup menu under the add_user anchor.
     */
    public void Tonck(View view) {
        popwind();
    }

    /**
     * 把user移入到黑名单
     */
    protected void moveToBlacklist(final String username) {
        // Shows the progress dialog before starting the thread; both outcomes dismiss it on the UI
        // thread with a success or failure toast.
        final ProgressDialog pd = new ProgressDialog(mContext);
        String st1 = getResources().getString(R.string.Is_moved_into_blacklist);
        final String st2 = getResources().getString(R.string.Move_into_blacklist_success);
        final String st3 = getResources().getString(R.string.Move_into_blacklist_failure);
        pd.setMessage(st1);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        // addUserToBlackList can throw EaseMobException and runs off the UI thread. Only that
        // exception is caught here.
        new Thread(() -> {
            try {
                //加入到黑名单
                EMContactManager.getInstance().addUserToBlackList(username, false);
                runOnUiThread(() -> {
                    pd.dismiss();
                    Toast.makeText(getApplicationContext(), st2, Toast.LENGTH_SHORT).show();
                });
            } catch (EaseMobException e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    pd.dismiss();
                    Toast.makeText(getApplication(), st3, Toast.LENGTH_SHORT).show();
                });
            }
        }).start();

    }
    /**
     * The popup has two entries: id2 opens the rename screen for the username, and id1 reports the
     * user.
     */
    public void popwind() {
        View view = LayoutInflater.from(information.this).inflate(R.layout.popuwinadd, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RelativeLayout btn = (RelativeLayout) view.findViewById(R.id.id1);
        RelativeLayout btn1 = (RelativeLayout) view.findViewById(R.id.id2);
        // A background drawable together with setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(add_user,-30,30);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(view);
        btn1.setOnClickListener(v ->{
            startActivity(new Intent(mContext, ChangeNameActivity.class)
                    .putExtra("nameid",getIntent().getExtras().getString("username")));
            popupWindow.dismiss();
        });
        btn.setOnClickListener(v -> {
            RequestParams params=new RequestParams();
            // The report sends the profile's server id as be_user_id, which is empty if the
            // profile has not loaded yet, and APP.uuid as user_id.
            params.put("be_user_id",id);
            params.put("user_id",APP.uuid);
            Postl(HttpUrl.report,params,requestReport);
            popupWindow.dismiss();
        });
    }
    @Override
    public void Getsuccess(JSONObject jsonObject,int what) {
        super.Getsuccess(jsonObject,what);
        // what is the request code given to Postl: 1 is the profile load and 2 is the report.
        switch (what){
            case 1:
                int msg=jsonObject.getIntValue("msg");
                // Views and stored values change only when msg is 1; any other value leaves the
                // previous profile shown.
                if (msg==1){
                    JSONObject job=jsonObject.getJSONObject("user");
                    // The id is stored both locally, for this screen's actions, and in
                    // APP.profileUserId.
                    id=job.getString("id");
                    APP.profileUserId=job.getString("id");
                    avatarPath=job.getString("header");
                    // The avatar URL is HttpUrl.lll followed by the returned path, center-cropped
                    // and resized to 70.
                    ImageLoaderUtils.displayImage(information.this,HttpUrl.lll+avatarPath,header, new RequestOptions().centerCrop().override(70));
                    new UserDao(information.this);
                    lv_grade.setText("Lv "+job.getString("level"));
                    name.setText(job.getString("nickname"));
                    saying.setText("注册时间"+job.getString("time"));
                    push.setText(job.getString("fabu"));
                    answer.setText(job.getString("answer"));
                    adbout.setText(job.getString("adopt"));
                    beijubao.setText(job.getString("report_num"));
                    // A classificationid of 0 selects one badge drawable; any other value selects
                    // the other.
                    if (job.getIntValue("classificationid")==0){
                        tag2.setImageDrawable(getResources().getDrawable(R.drawable.zhuanjiarenzheng));
                    }else{
                        tag2.setImageDrawable(getResources().getDrawable(R.drawable.zhuanja2));
                    }
                    // A company value of 0 selects the first badge and hides the bought entry.
                    // Other values only switch the badge.
                    if (job.getIntValue("company")==0){
                        tag3.setImageDrawable(getResources().getDrawable(R.drawable.qiyerenzheng));
                        bought.setVisibility(View.GONE);
                    }else{

                        tag3.setImageDrawable(getResources().getDrawable(R.drawable.qiyerenzheng2));

                    }

                }
                break;
                case 2:
                    // A status of 1 reloads the profile so the report count is refreshed. The
                    // server's "msg" text is shown as a toast either way.
                    if (jsonObject.getIntValue("status")==1){
                        getData();
                    }
                    ToastUtil.toastShort(jsonObject.getString("msg"));
                    break;
        }

    }
}
