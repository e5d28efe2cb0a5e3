/*
 * Opens a web-layout screen whose title comes from the caller's "type" extra, and keeps that same
 * string in formulaType.
 */
package com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling;

import android.os.Bundle;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

public class ZuanJingFormula1Activity extends BarBaseActivity {
    String formulaType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_layout);
        // If the activity is started without extras, getExtras() returns null and this line
        // throws.
        setTitleString(getIntent().getExtras().getString("type"));
        formulaType = getIntent().getExtras().getString("type");
    }

}
