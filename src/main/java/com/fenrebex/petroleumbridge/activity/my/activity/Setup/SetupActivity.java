/*
 * Only the logout button is registered, so any click on this screen runs the logout sequence in
 * onClick.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Setup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenrebex.petroleumbridge.DemoHelper;
import com.fenrebex.petroleumbridge.MainActivity;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.utils.ActivityUtil;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.fenrebex.petroleumbridge.utils.UuidUtil;

/**
 * 设置：退出登录
 */
public class SetupActivity extends BarBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        setTitleString("设置");
        getView(R.id.logout).setOnClickListener(this);
    }

    /**
     * 退出登录：清掉登录信息和昵称、签名（引导页标记留着），退出聊天，回到未登录的主页
     */
    @Override
    public void onClick(View v) {
        // uuid and username become empty strings, while header and chatPassword become null. Code
        // that reads these fields must handle both forms.
        APP.uuid = "";
        APP.username = "";
        APP.header = APP.chatPassword = null;
        APP.nickname = APP.saying = "";
        APP.rental1 = APP.recruit1 = APP.project1 = APP.consultation1 = 0;
        // Called after the fields are cleared, so it saves the empty login values.
        UuidUtil.saveLoginInfo(this);
        DemoHelper.getInstance().logout(false, null);
        // The open activities are finished before MainActivity starts, so the new main screen is
        // not closed along with them.
        ActivityUtil.finishAllActivity();
        startActivity(new Intent(this, MainActivity.class));
    }
}
