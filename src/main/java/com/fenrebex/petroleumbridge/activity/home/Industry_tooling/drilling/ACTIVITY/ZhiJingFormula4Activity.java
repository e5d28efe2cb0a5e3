/*
 * Shows the ratio N1 / N2 in NT and keeps it in Cmax. initview binds the views and registers the
 * activity for btn_go clicks. onClick validates, parses, divides and displays.
 */
package com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.zcolin.frame.util.ToastUtil;

public class ZhiJingFormula4Activity extends BarBaseActivity {
    Button btn_go;
    EditText N2;
    EditText N1;
    TextView NT;
    private double Cmax;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_jing_formula4);
        setTitleString("最大井径扩大系数");
        initview();
    }

    public void initview() {
        getView(R.id.btn_go).setOnClickListener(this);
        NT = (TextView) getView(R.id.NT);
        N1 = (EditText) getView(R.id.N1);
        N2 = (EditText) getView(R.id.N2);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Empty fields or an N2 of exactly "0" show the toast. "0.0" passes, and the double
        // division then yields Infinity or NaN. N1 360 and N2 300 give 1.2.
        if (N1.getText().toString().equals("")
                | N2.getText().toString().equals("")
                | N2.getText().toString().equals("0")) {
            ToastUtil.toastShort("完善参数");
        } else {
            double N1l = Double.parseDouble(N1.getText().toString());
            double N2l = Double.parseDouble(N2.getText().toString());
            Cmax = N1l / N2l;
            NT.setText(Cmax + "");
        }
    }
}
