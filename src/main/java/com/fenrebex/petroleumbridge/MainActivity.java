/*
 * Hosts the three bottom tabs as fragments in one container. A checked radio button is matched to
 * its fragment by index, and switchContent hides the shown fragment and then shows or adds the new
 * one, so each tab keeps its state. The publish and contacts buttons open their own screens
 * instead of switching tabs. A push notification's extra is toasted both on first launch and when
 * a new intent reaches the running screen.
 */
package com.fenrebex.petroleumbridge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.fenrebex.petroleumbridge.activity.home.MainFragment;
import com.fenrebex.petroleumbridge.activity.my.MineFragment;
import com.fenrebex.petroleumbridge.activity.publish.NavigationActivity;
import com.fenrebex.petroleumbridge.amodule.consulting.fragment.ConsultingFragment;
import com.fenrebex.petroleumbridge.jpush.ViewIntentInfo;
import com.fenrebex.petroleumbridge.toolclass.activity.AddContactActivity;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;
import com.zcolin.frame.util.ToastUtil;

/**
 * 主页：底部标签切换首页、咨询、我的；中间按钮发布，人脉打开联系人
 */
public class MainActivity extends NoBarBaseActivity {

    //首页、咨询、我的
    private final Fragment[] fragments = {new MainFragment(), new ConsultingFragment(), new MineFragment()};
    /**
     * tabs[i] must stay at the same index as fragments[i]; a checked id that is not in this array
     * switches nothing.
     */
    private final int[] tabs = {R.id.tab_home, R.id.tab_consulting, R.id.tab_mine};
    /**
     * The fragment now visible; it is null until the first tab is checked.
     */
    private Fragment fragmentShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RadioGroup mainTabs = getView(R.id.main_tabs);
        mainTabs.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < tabs.length; i++) {
                if (tabs[i] == checkedId) {
                    switchContent(fragments[i]);
                }
            }
        });
        // Checking home after the listener is set makes the listener fire, which adds MainFragment
        // as the first content.
        mainTabs.check(R.id.tab_home);
        getView(R.id.tab_publish).setOnClickListener(v -> startActivity(new Intent(this, NavigationActivity.class)));
        getView(R.id.tab_contacts).setOnClickListener(v -> startActivity(new Intent(this, AddContactActivity.class)));
        showViewIntent(getIntent());
    }

    /**
     * 点击推送通知回到已打开的主页（singleTask）
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest notification.
        setIntent(intent);
        showViewIntent(intent);
    }

    private void showViewIntent(Intent intent) {
        // If the extra is absent this is null, and no toast is shown.
        ViewIntentInfo info = intent.getParcelableExtra("view_intent");
        if (info != null) {
            ToastUtil.toastLong(info.title + "：" + info.content);
        }
    }

    private void switchContent(Fragment to) {
        // Reselecting the shown fragment does nothing, so no empty transaction is committed.
        if (fragmentShow != to) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (fragmentShow != null) {
                transaction.hide(fragmentShow);
            }
            // Each fragment is added only on its first show; after that it is only hidden and
            // shown.
            if (to.isAdded()) {
                transaction.show(to);
            } else {
                transaction.add(R.id.main_content, to);
            }
            transaction.commit();
            fragmentShow = to;
        }
    }
}
