/*
 * Shows √(N1² + N2²), the hypotenuse for two entered legs. initview binds both inputs and NT and
 * makes the activity the btn_go listener. onClick requires both fields to hold text, squares each
 * value into ml and nl, and writes the square root of their sum, formed by Arith.add, into NT.
 */
package com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.Arith;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.zcolin.frame.util.ToastUtil;

/**
 * function：定向井实际井底与设计井底的空间距离
 */

public class DingXiangJingFormula4Activity extends BarBaseActivity {
    Button btn_go;
    EditText N1;
    EditText N2;
    TextView NT;
    private double ml;
    private double nl;
    private double jk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ding_xiang_jing_formula4);
        setTitleString("定向井实际井底与设计井底的空间距离");
        initview();
    }

    public void initview() {
        getView(R.id.btn_go).setOnClickListener(this);
        N1 = (EditText) getView(R.id.N1);
        N2 = (EditText) getView(R.id.N2);
        NT = (TextView) getView(R.id.NT);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both tests run because | does not short-circuit, and either empty field shows the toast
        // instead of a result.
        if (N1.getText().toString().equals("") | N2.getText().toString().equals("")) {
            ToastUtil.toastShort("完善参数");
        } else {
            double N1l = Double.parseDouble(N1.getText().toString());
            double N2l = Double.parseDouble(N2.getText().toString());
            // Squaring drops the sign, so negative inputs give the same result as positive ones.
            // N1 6 and N2 8 give ml 36, nl 64 and 10.0, if Arith.add returns the plain sum.
            ml = Math.pow(N1l, 2);
            nl = Math.pow(N2l, 2);
            NT.setText(Math.sqrt(Arith.add(ml, nl)) + "");

        }
    }
}
