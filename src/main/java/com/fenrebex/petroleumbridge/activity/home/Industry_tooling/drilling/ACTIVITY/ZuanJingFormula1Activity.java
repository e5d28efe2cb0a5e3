/*
 * Multiplies 21 by N2 and N1, divides by N3 and shows the result in NT. initview binds the three
 * inputs and NT and makes the activity the btn_go listener. onClick checks and parses the inputs
 * before computing.
 */
package com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.zcolin.frame.util.ToastUtil;

/**
 * 卡点深度 L=21*N2*N1/N3
 */
public class ZuanJingFormula1Activity extends BarBaseActivity {
    EditText N1;
    EditText N2;
    EditText N3;
    TextView NT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuan_jing_formula1);
        setTitleString("卡点深度");
        initview();


    }

    public void initview() {
        getView(R.id.btn_go).setOnClickListener(this);
        N1 = (EditText) getView(R.id.N1);
        N2 = (EditText) getView(R.id.N2);
        N3 = (EditText) getView(R.id.N3);
        NT = (TextView) getView(R.id.NT);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only empty fields are refused. N3 is not checked for zero, so a zero N3 gives Infinity
        // or NaN from the double division rather than an exception.
        if (N1.getText().toString().equals("")
                | N2.getText().toString().equals("")
                | N3.getText().toString().equals("")) {
                ToastUtil.toastShort("完善参数");
        }else {
                double N1l = Double.parseDouble(N1.getText().toString());
                double N2l = Double.parseDouble(N2.getText().toString());
                double N3l = Double.parseDouble(N3.getText().toString());

                double k=21*N2l;
                // N1 10, N2 100 and N3 30 give k 2100, then 21000 / 30, so L is 700.0.
                double L=(k*N1l)/N3l;
                NT.setText(L+"");

            }
    }
}
