/*
 * Shows the user's profile page. onActivityCreated binds the views, makes the fragment the click
 * listener for each of them and, on a first visit, shows a one-page guide. Each onResume fetches
 * the profile when logged in, and Getsuccess fills the name, signature, avatar, level and the
 * message and certification badges from the reply. Getsuccess also stores Classificationid,
 * company and Leverl, which onClick reads to choose between opening a certification or info screen
 * and showing the already-applied toast. Every click first checks the login state and, when logged
 * out, shows a dialog offering the login screen instead.
 */
package com.fenrebex.petroleumbridge.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.shizhefei.guide.GuideHelper;
import com.fenrebex.petroleumbridge.BaseFragment;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.BoughtActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.Consult.ConsultingActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.InfoActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.MarkActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.Message.MessageActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.PublishActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.Resume.ResumeActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.Setup.SetupActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Enterprise.Enterpricse_activity;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.experts.experts_activity;
import com.fenrebex.petroleumbridge.activity.my.bean.userinfo;
import com.fenrebex.petroleumbridge.amodule.login.LoginActivity;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.ShareUtil;
import com.fenrebex.petroleumbridge.utils.UuidUtil;
import com.fenrebex.petroleumbridge.widget.RoundImageView;
import com.zcolin.frame.imageloader.ImageLoaderUtils;
import com.zcolin.frame.util.DisplayUtil;
import com.zcolin.frame.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseFragment {
    /**
     * Tag sent with the profile request; Getsuccess ignores its what argument, so this value does
     * not affect how a reply is handled.
     */
    int requestWhat = 1;
    List<userinfo> companylist = new ArrayList<>();
    RoundImageView header;
    TextView name;
    LinearLayout info;
    LinearLayout mark;
    LinearLayout bought;
    LinearLayout publish;
    LinearLayout setup;
    LinearLayout question;
    LinearLayout resume;
    RelativeLayout message;
    ImageView tag1;
    ImageView tag2;
    ImageView tag3;
    TextView saying;
    LinearLayout information;
    TextView lv_grade;
    /**
     * Enterprise flag from the profile. 0, which is also its value before any reply, lets tag3 and
     * qiye open enterprise certification and selects the uncertified badge.
     */
    int company;
    /**
     * Filled by a successful profile response; "0" (also before it, like company) opens expert
     * certification; any other value shows the already-applied toast.
     */
    String Classificationid = "0";
    private String TongZ;
    private String DaoQi;
    private Intent intent;
    private AlertDialog logoutDialog;
    /**
     * Level string from the profile, null until a reply arrives; it is passed on as the "Leverl"
     * extra to InfoActivity.
     */
    String Leverl;
    private int share=0;
    ImageView img;
    private final int requestCode = 101;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initview();
    }
    /**
     * The profile URL is HttpUrl.mythe with APP.uuid appended, so the request depends on the uuid
     * saved at login.
     */
    public void getData() {
        RequestParams params = new RequestParams();
        httpGet(HttpUrl.mythe+APP.uuid, params, requestWhat);
    }
    /**
     * Must run after onCreateView has inflated fragment_mine, because getView looks up these ids
     * in that layout.
     */
    public void initview() {
        img=getView(R.id.img);
        header = getView(R.id.header);
        name = getView(R.id.name);
        tag1 = getView(R.id.tag1);
        tag2 = getView(R.id.tag2);
        tag3 = getView(R.id.tag3);
        saying = getView(R.id.saying);
        info = getView(R.id.info);
        mark = getView(R.id.mark);
        bought = getView(R.id.bought);
        publish = getView(R.id.publish);
        question = getView(R.id.question);
        message = getView(R.id.message);
        resume = getView(R.id.resume);
        setup = getView(R.id.setup);
        information = getView(R.id.information);
        lv_grade = getView(R.id.lv_grade);
        lv_grade.setOnClickListener(this);
        tag1.setOnClickListener(this);
        tag2.setOnClickListener(this);
        tag3.setOnClickListener(this);
        information.setOnClickListener(this);
        header.setOnClickListener(this);
        info.setOnClickListener(this);
        mark.setOnClickListener(this);
        bought.setOnClickListener(this);
        publish.setOnClickListener(this);
        question.setOnClickListener(this);
        getView(R.id.Sharegift).setOnClickListener(this);
        message.setOnClickListener(this);
        resume.setOnClickListener(this);
        setup.setOnClickListener(this);
        getView(R.id.qiye).setOnClickListener(this);
        getView(R.id.zhuanjia).setOnClickListener(this);
        // first visit: show the guide overlay
        if("".equals(APP.is_guide_mine)){
            show();
        }
    }
    /**
     * Builds a single guide page anchored to the message icon img and then shows it.
     */
    public void show(){
        GuideHelper guideHelper= new GuideHelper(getActivity());
        guideHelper.inflate(R.layout.custom_view_show);
        GuideHelper.TipData tipData1=new GuideHelper.TipData(R.drawable.message2,Gravity.BOTTOM | Gravity.LEFT,img);
        // 0 dp converts to 0 px, so the tip sits exactly where the BOTTOM|LEFT gravity places it
        // next to img.
        tipData1.setLocation(0, -DisplayUtil.dip2px(getContext(),0));
        guideHelper.addPage(tipData1);
        tipData1.setOnClickListener(view -> {

        });
        guideHelper.nextPage();
        // The flag is set and saved before the guide is shown, so later initview calls skip it
        // even if the user leaves without finishing the guide.
        APP.is_guide_mine = "1";
        UuidUtil.saveLoginInfo(getActivity().getApplicationContext());
        guideHelper.show(false);
    }

    @Override
    public void onClick(View v) {
        // The login state is checked on every click rather than once, so logging out elsewhere
        // takes effect on the next tap.
        if (UuidUtil.checkLoginState()) {
            switch (v.getId()) {
                case R.id.Sharegift:
                    ShareUtil.showShareDialog(getActivity(),"石油桥APP","石油桥APP分享", "http://share.example/index.php/Api/Share/index");
                    break;

                case R.id.bought:
                    intent = new Intent(getContext(), BoughtActivity.class);
                    startActivity(intent);
                    break;
                case R.id.message:
                    intent = new Intent(getContext(), MessageActivity.class);
                    startActivity(intent);
                    break;
                case R.id.question:
                    // Sets the shared APP.profileUserId to the current user's uuid before opening
                    // ConsultingActivity, passing id 0 as an extra.
                    APP.profileUserId=APP.uuid;
                    intent = new Intent(getContext(), ConsultingActivity.class);
                    intent.putExtra("id",0);
                    startActivity(intent);
                    break;
                case R.id.mark:
                    intent = new Intent(getContext(), MarkActivity.class);
                    startActivity(intent);
                    break;
                case R.id.publish:
                    intent = new Intent(getContext(), PublishActivity.class);
                    startActivity(intent);
                    break;
                case R.id.resume:
                    intent = new Intent(getContext(), ResumeActivity.class);
                    startActivity(intent);
                    break;
                case R.id.setup:
                    intent = new Intent(getContext(), SetupActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tag2:
                    // tag2 and zhuanjia follow the same rule: Classificationid "0", which is also
                    // the value before a reply, opens expert certification, and any other value
                    // only shows the toast.
                    if(Classificationid.equals("0")) {
                        intent = new Intent(getContext(), experts_activity.class);
                        startActivity(intent);
                    }else{
                        ToastUtil.toastShort("您已经申请过了哦");
                    }
                    break;
                case R.id.tag3:
                    if(company==0) {
                        intent = new Intent(getContext(), Enterpricse_activity.class);
                        startActivity(intent);
                    }else{
                        ToastUtil.toastShort("您已经申请过了哦");
                    }
                    break;
                case R.id.information:
                    intent = new Intent(getContext(), InfoActivity.class);
                    intent.putExtra("Leverl",Leverl);
                    startActivity(intent);
                    break;
                case R.id.header:
                    intent = new Intent(getContext(), InfoActivity.class);
                    intent.putExtra("Leverl",Leverl);
                    startActivity(intent);
                    break;
                case R.id.info:
                    // Only an empty level blocks this. A null Leverl, as before the first reply,
                    // still opens InfoActivity.
                    if(!"".equals(Leverl)) {
                        intent = new Intent(getContext(), InfoActivity.class);
                        intent.putExtra("Leverl", Leverl);
                        startActivity(intent);
                    }
                    break;
                case R.id.qiye:
                    if(company==0) {
                        intent = new Intent(getContext(), Enterpricse_activity.class);
                        startActivity(intent);
                    }else{
                        ToastUtil.toastShort("您已经申请过了哦");
                    }
                    break;
                case R.id.zhuanjia:
                    if(Classificationid.equals("0")) {
                        intent = new Intent(getContext(), experts_activity.class);
                        startActivity(intent);
                    }else{
                        ToastUtil.toastShort("您已经申请过了哦");
                    }
                    break;
            }
        } else {
            LoginDialog();
        }
    }


    @Override
    public void Getsuccess(JSONObject result, int what) {
        super.Getsuccess(result, what);
        // Only msg 1 updates anything. Any other value leaves the views and the stored flags as
        // they were.
        if (result.getIntValue("msg") == 1) {
            JSONObject userinfo = result.getJSONObject("userinfo");
            String Header = userinfo.getString("header");
            APP.header = Header;
            // The avatar path goes into APP.header and is saved with the login info, so it is
            // stored along with the other login data.
            UuidUtil.saveLoginInfo(getContext());
            String Nickname = userinfo.getString("nickname");
            String Autograph = userinfo.getString("autograph");
            Classificationid = userinfo.getString("classificationwzzid");
            company = userinfo.getIntValue("company");
            // The new-message icon needs msg_status to read as int 1 and as string "1". For
            // example, 1 gives xiaox2i, while 0 or a missing key gives xiaox11.
            if(result.getIntValue("msg_status")==1){
                if(result.getString("msg_status").equals("1")){
                    img.setImageResource(R.drawable.xiaox2i);
                }else{
                    img.setImageResource(R.drawable.xiaox11);
                }
            }else{
                img.setImageResource(R.drawable.xiaox11);
            }
            // Expiry and system-notice statuses are only copied into APP globals here; this
            // fragment does not read them.
            APP.DaoQi= result.getIntValue("expire_status");
            APP.TongZ=result.getIntValue("sys_status");
            // The avatar URL is HttpUrl.lll followed by the header path from the reply, and
            // R.drawable.pic is passed as the placeholder image.
            ImageLoaderUtils.displayImageCenterCrop(this, HttpUrl.lll+Header, header, R.drawable.pic);
            Leverl=userinfo.getString("level");
            // Level "3" is shown as "Lv 3", and the same raw string is kept in Leverl for the
            // InfoActivity extra.
            lv_grade.setText("Lv "+userinfo.getString("level"));
            name.setText(Nickname);
            saying.setText(Autograph);
            // These badges use the same tests as onClick, so a badge showing certified always
            // matches the toast branch of its tap.
            if (Classificationid.equals("0")) {
                tag2.setImageDrawable(getResources().getDrawable(R.drawable.zhuanjiarenzheng));
            } else {
                tag2.setImageDrawable(getResources().getDrawable(R.drawable.zhuanja2));
            }
            if (company==0) {
                tag3.setImageDrawable(getResources().getDrawable(R.drawable.qiyerenzheng));
            } else {
                tag3.setImageDrawable(getResources().getDrawable(R.drawable.qiyerenzheng2));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh fetch on each resume picks up certification or profile changes made in the
        // screens that onClick opens.
        if (UuidUtil.checkLoginState()) {
            getData();
        } else {
            name.setText("未登录");
        }
        if(APP.headerBitmap!=null){
            APP.headerBitmap=null;
        }
        // Non-empty APP.nickname and APP.saying replace the label right away. A later Getsuccess
        // then sets both labels again from the server reply.
        if(!APP.nickname.equals("")){
            name.setText(APP.nickname);
        }
        if(!APP.saying.equals("")){
            saying.setText(APP.saying);
        }
    }

    /**
     * Builds the login prompt shown to logged-out users: a tap outside or on upload_from_local
     * closes it, and pic_cancel finishes the host activity and opens LoginActivity.
     */
    private void LoginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        logoutDialog = builder.create();
        logoutDialog.show();
        Window window = logoutDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        View v = View.inflate(getActivity(), R.layout.dialog_login, null);
        TextView logoutcancel = (TextView) v.findViewById(R.id.upload_from_local);
        TextView logoutconfirm = (TextView) v.findViewById(R.id.pic_cancel);
        logoutDialog.setCanceledOnTouchOutside(true);
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lParams = window.getAttributes();
        // The dialog width is about 87% of the screen: a 1080 px display gives 1080 * 2.7 / 3.1 =
        // 940.6, which truncates to 940 px.
        lParams.width = (int) (display.getWidth() * 2.7 / 3.1); // 设置宽度
        window.setAttributes(lParams);
        logoutcancel.setOnClickListener(view ->
                logoutDialog.dismiss()
        );
        logoutconfirm.setOnClickListener(view -> {
            // The host activity is finished before LoginActivity starts, so pressing Back from the
            // login screen does not return to this page.
            getActivity().finish();
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            logoutDialog.dismiss();
        });

        // The content is set on the window after show(), once the dialog has built its own
        // content, so this custom layout replaces the default one.
        window.setContentView(v);
    }
}
