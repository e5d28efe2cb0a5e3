package com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement;

import android.os.Bundle;
import android.widget.ListView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement.adapter.stadapter2;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

/**
 * Condition grades in ascending order, one tenth per step up to "全新". The same array feeds the
 * adapter and the click handler, so list positions and array indices line up.
 */
public class old_new_activity extends BarBaseActivity {
    private String[] names = {"一成新", "二成新", "三成新", "四成新", "五成新", "六成新", "七成新", "八成新", "九成新", "全新"};

    ListView list;
    stadapter2 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_new_activity);
        setTitleString("新旧程度");
        list = (ListView) getView(R.id.list);
        adapter = new stadapter2(mContext, names);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The pick goes into APP.oldNew rather than an activity result. This index is valid
            // only while the adapter is built from this same array.
            APP.oldNew = names[position];
            finish();
        });
    }
}
