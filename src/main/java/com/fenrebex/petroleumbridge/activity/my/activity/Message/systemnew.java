/*
 * Shows one system announcement under the title 系统公告. It fills the title, content and time views
 * from the "title", "news" and "time" extras that MessageSysActivity puts on its intent.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Message;

import android.os.Bundle;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

public class systemnew extends BarBaseActivity {
    TextView title, content, time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_systemnew);
        setTitleString("系统公告");
        title = (TextView) getView(R.id.title);
        content = (TextView) getView(R.id.content);
        time = (TextView) getView(R.id.time);
        title.setText(getIntent().getExtras().getString("title"));
        // Three leading spaces indent the body. If "news" is missing, the concatenation shows the
        // text null after the spaces.
        content.setText("   " + getIntent().getExtras().getString("news"));
        time.setText(getIntent().getExtras().getString("time"));
    }
}
