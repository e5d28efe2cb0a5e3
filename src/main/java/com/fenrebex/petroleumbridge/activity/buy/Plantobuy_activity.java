/*
 * Shows the purchase screen: onCreate sets the layout and the title text "购买", then calls
 * setListener, which attaches an item-click handler to the plan list view. The three-entry
 * stateall array holds the same "true" string flags that plan_adapter reads for row selection.
 */
package com.fenrebex.petroleumbridge.activity.buy;

import android.os.Bundle;
import android.widget.ListView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

public class Plantobuy_activity extends BarBaseActivity {
    ListView lv_plan_list;
    plan_adapter adapter;
    private String[] stateall = {"true", "flase", "flase"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plantobuy_activity);
        setTitleString("购买");
        setListener();
    }

    public void setListener() {
        lv_plan_list.setOnItemClickListener((parent, view, position, id) -> {

        });
    }
}
