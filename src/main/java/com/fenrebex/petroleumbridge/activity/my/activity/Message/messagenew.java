/*
 * Shows one message in detail under the title 系统详情. It fills the content and title views from the
 * "news" and "title" string extras of the starting intent.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Message;

import android.os.Bundle;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

public class messagenew extends BarBaseActivity {
    TextView contents;
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messagenew);
        setTitleString("系统详情");
        contents=(TextView)getView(R.id.content);
        title=(TextView) getView(R.id.title);
        // getExtras() must return a non-null bundle, otherwise this line throws.
        contents.setText(getIntent().getExtras().getString("news"));
        title.setText(getIntent().getExtras().getString("title"));

    }
}
