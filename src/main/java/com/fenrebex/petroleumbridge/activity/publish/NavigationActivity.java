/*
 * Shows a bottom pop-up grid of publishing choices. The grid slides in half a second after
 * creation and slides out before the screen finishes. Each tap first checks login state and then
 * compares the current Unix time in seconds with the expiry kept in an APP static field for that
 * service. If the time is at or past the expiry, a dialog leads to BoughtActivity. Otherwise the
 * panel animates out and the matching screen starts. Taps on the root view or the close area also
 * run the exit animation, which finishes the activity when it ends.
 */
package com.fenrebex.petroleumbridge.activity.publish;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.Recruitment_activity;
import com.fenrebex.petroleumbridge.activity.my.activity.BoughtActivity;
import com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipmentListActivity;
import com.fenrebex.petroleumbridge.activity.publish.adapter.NavigationAdapter;
import com.fenrebex.petroleumbridge.amodule.login.LoginActivity;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;
import com.fenrebex.petroleumbridge.utils.UuidUtil;

/**
 * 底部弹出的效果
 */
public class NavigationActivity extends NoBarBaseActivity {
    private NavigationAdapter adapter;
    private GridView navigationGridView;
    /**
     * The exit set and its two parts are built on the first exit and then reused.
     */
    private AnimationSet setOut;
    private Animation fadeOut;
    private Animation slideOut;
    /**
     * Each call to LoginDialog or LoginDialog2 creates a new dialog and overwrites its field, so
     * only the latest one is referenced.
     */
    private AlertDialog logoutDialog, logoutDialog1;
    RelativeLayout rootView;

    @Override
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        setTransparentStatusBar();
        initViews();
        // Applies a fade to the transition into this screen. The exit path repeats the call for
        // the transition out.
        overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.umeng_socialize_fade_out);
        // The delay lets the window appear before the grid slides in. Until then, the grid keeps
        // whatever visibility the layout gives it.
        navigationGridView.postDelayed(new Runnable() {

            @Override
            public void run() {
                showInAnimation();
            }
        }, 500);
    }

    public void setTransparentStatusBar() {
        // On API 21 and later, content is laid out behind a transparent status bar with a black
        // navigation bar. Older versions keep the default bars.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.BLACK);
        }

    }

    /**
     * 隐藏statusBar
     */
    private void hideStatusBar() {
        // requestFeature must run before any content is set, so this method can only be used
        // before setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);

        }
    }

    private void showInAnimation() {
        // The enter animation is loaded fresh on each call and is not cached like the exit set.
        Animation in = AnimationUtils.loadAnimation(mContext, R.anim.umeng_socialize_shareboard_animation_in);
        in.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
                // The grid becomes visible at the start of the animation, so the slide-in is seen
                // from its first frame.
                navigationGridView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {

            }
        });
        navigationGridView.startAnimation(in);

    }

    private void initViews() {
        navigationGridView = (GridView) getView(R.id.navigationGridView);
        adapter = new NavigationAdapter(mContext);
        navigationGridView.setAdapter(adapter);
        navigationGridView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent;
            //(方法)获取当前的时间戳
            Long tsLong = System.currentTimeMillis() / 1000;
            // The seconds value is parsed into an int, which works while it stays within
            // Integer.MAX_VALUE. Past that, parseInt throws NumberFormatException.
            int ts = Integer.parseInt(tsLong.toString());
            switch (position) {
                case 0://我要设备
                    if (!UuidUtil.checkLoginState()) {
                        LoginDialog();
                    } else {
                        // Reaching the expiry counts as expired: with rental1 = 1000 and ts =
                        // 1000, LoginDialog2 opens. Choices 0 and 1 share this rental1 expiry.
                        if (ts >= APP.rental1) {
                            LoginDialog2();
                        } else {
                            // The next screen starts while the panel is still sliding out. This
                            // activity finishes only when the exit animation ends.
                            showOutAnimation();
                            intent = new Intent(mContext, NeedEquipmentListActivity.class);
                            intent.putExtra("stye", "我要设备");
                            startActivity(intent);
                        }
                    }
                    break;
                case 1://我有设备
                    if (!UuidUtil.checkLoginState()) {
                        LoginDialog();
                    } else {
                        if (ts >= APP.rental1) {
                            LoginDialog2();
                        } else {
                            showOutAnimation();
                            intent = new Intent(mContext, NeedEquipmentListActivity.class);
                            intent.putExtra("stye", "我有设备");
                            startActivity(intent);
                        }
                    }
                    break;
                case 2://人才招聘
                    if (!UuidUtil.checkLoginState()) {
                        LoginDialog();
                    } else {
                        if (ts >= APP.recruit1) {
                            LoginDialog2();
                        } else {
                            showOutAnimation();
                            // This screen receives an int classid extra instead of the "stye"
                            // string.
                            intent = new Intent(mContext, Recruitment_activity.class)
                                    .putExtra("classid", 1);
                            startActivity(intent);
                        }
                    }
                    break;
                case 3://发项目
                    if (!UuidUtil.checkLoginState()) {
                        LoginDialog();
                    } else {
                        if (ts >= APP.project1) {
                            LoginDialog2();
                        } else {
                            showOutAnimation();
                            intent = new Intent(mContext, NeedEquipmentListActivity.class);
                            intent.putExtra("stye", "发项目");
                            startActivity(intent);
                        }
                    }
                    break;
                case 4://专业服务
                    if (!UuidUtil.checkLoginState()) {
                        LoginDialog();
                    } else {
                        // Choice 4 is gated by the same project1 expiry as choice 3.
                        if (ts >= APP.project1) {
                            LoginDialog2();
                        } else {
                            showOutAnimation();
                            intent = new Intent(mContext, NeedEquipmentListActivity.class);
                            intent.putExtra("stye", "专业服务");
                            startActivity(intent);
                        }
                    }
                    break;

                case 5://发问题
                    if (!UuidUtil.checkLoginState()) {
                        LoginDialog();
                    } else {
                        if (ts >= APP.consultation1) {
                            LoginDialog2();
                        } else {
                            showOutAnimation();
                            intent = new Intent(mContext, NeedEquipmentListActivity.class);
                            intent.putExtra("stye", "发问题");
                            startActivity(intent);
                        }
                    }
                    break;
                // Positions beyond 5 do nothing.
                default:
                    break;
            }

        });
        // Both views are handled by onClick below, which treats them the same.
        getView(R.id.rootView).setOnClickListener(this);
        getView(R.id.closeLayout).setOnClickListener(this);
    }


    private void showOutAnimation() {
        if (fadeOut == null) {
            fadeOut = AnimationUtils.loadAnimation(mContext, R.anim.umeng_socialize_fade_out);
        }
        if (slideOut == null) {
            slideOut = AnimationUtils.loadAnimation(mContext, R.anim.umeng_socialize_slide_out_from_bottom);
        }
        if (setOut == null) {
            setOut = new AnimationSet(true);
            setOut.addAnimation(fadeOut);
            setOut.addAnimation(slideOut);
            // Setting the duration on the set applies 200 ms to both the fade and the slide.
            setOut.setDuration(200);
        }

        // A new listener replaces the previous one on each call. A second tap restarts the same
        // set, and the activity still finishes once when it ends.
        setOut.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                navigationGridView.setVisibility(View.GONE);
                finish();
                // Called after finish so the fade applies to leaving this screen.
                overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.umeng_socialize_fade_out);
            }
        });
        navigationGridView.startAnimation(setOut);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rootView:
                showOutAnimation();
                break;

            case R.id.closeLayout:
                showOutAnimation();
                break;

            default:
                break;
        }
    }

    /**
     * Shows a centered login prompt sized to 2.7/3.1 of the display width. For example, 1080 px
     * gives 1080 × 2.7 / 3.1 = 940.6, which truncates to 940. The view with id upload_from_local
     * dismisses the prompt, and the one with id pic_cancel opens LoginActivity. The navigation
     * panel stays open behind the prompt.
     */
    private void LoginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        logoutDialog = builder.create();
        // show() comes first because the dialog installs its own layout when it is shown. The
        // window content set at the end replaces that layout.
        logoutDialog.show();
        Window window = logoutDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        View v = View.inflate(this, R.layout.dialog_login, null);
        TextView logoutcancel = (TextView) v.findViewById(R.id.upload_from_local);
        TextView logoutconfirm = (TextView) v.findViewById(R.id.pic_cancel);
        logoutDialog.setCanceledOnTouchOutside(true);
        final WindowManager m = getWindowManager();
        final Display d = m.getDefaultDisplay();
        final WindowManager.LayoutParams lParams = window.getAttributes();
        lParams.width = (int) (d.getWidth() * 2.7 / 3.1);
        window.setAttributes(lParams);
        //取消按钮 点击事件 对本界面 没什么影响啊
        logoutcancel.setOnClickListener(view -> logoutDialog.dismiss());
        logoutconfirm.setOnClickListener(view -> {
            Intent intent = new Intent(NavigationActivity.this, LoginActivity.class);
            startActivity(intent);
            logoutDialog.dismiss();
        });
        window.setContentView(v);
    }

    /**
     * Shows the same kind of centered prompt, built from dialog_img, for a service whose expiry
     * has passed. The view with id pic_cancel opens BoughtActivity and dismisses the prompt, while
     * upload_from_local only dismisses it.
     */
    private void LoginDialog2() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        logoutDialog1 = builder.create();
        logoutDialog1.show();
        Window window = logoutDialog1.getWindow();
        window.setGravity(Gravity.CENTER);
        View v = View.inflate(this, R.layout.dialog_img, null);
        TextView logoutcancel = (TextView) v.findViewById(R.id.upload_from_local);
        TextView logoutconfirm = (TextView) v.findViewById(R.id.pic_cancel);
        logoutDialog1.setCanceledOnTouchOutside(true);
        final WindowManager m = getWindowManager();
        final Display d = m.getDefaultDisplay();
        final WindowManager.LayoutParams lParams = window.getAttributes();
        lParams.width = (int) (d.getWidth() * 2.7 / 3.1);
        window.setAttributes(lParams);
        logoutcancel.setOnClickListener(view -> logoutDialog1.dismiss());
        logoutconfirm.setOnClickListener(view -> {
            Intent intent = new Intent(NavigationActivity.this, BoughtActivity.class);
            startActivity(intent);
            logoutDialog1.dismiss();
        });
        window.setContentView(v);
    }

}
