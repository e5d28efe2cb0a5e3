/*
 * Opens a screen without a title bar that only inflates the company search layout and has no
 * behaviour of its own.
 */
package com.fenrebex.petroleumbridge.activity.my;

import android.os.Bundle;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;

public class CompanySearch_Activity extends NoBarBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_search_);
    }
}
