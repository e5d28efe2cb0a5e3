/*
 * Reads the entered values on a btn_go click and writes the computed T into NT. initview runs
 * right after setContentView, binds N1 to N5 and NT, and makes the activity the click listener.
 * The check in onClick requires five non-empty fields and an N1 other than the text "0". The
 * values are then parsed and combined with plain double arithmetic.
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
 * Theoretical-calculation screen. It computes T = (N2² − N3²) · N4/(4·N1) · 3.1415926.
 */
public class TheoryFormulaActivity extends BarBaseActivity {
    EditText N1;
    EditText N2;
    EditText N3;
    EditText N4;
    EditText N5;
    TextView NT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theory_formula);
        setTitleString("理论计算法");
        initview();
    }

    public void initview() {
        getView(R.id.btn_go).setOnClickListener(this);
        N1 = (EditText) getView(R.id.N1);
        N2 = (EditText) getView(R.id.N2);
        N3 = (EditText) getView(R.id.N3);
        N4 = (EditText) getView(R.id.N4);
        N5 = (EditText) getView(R.id.N5);
        NT = (TextView) getView(R.id.NT);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // All six tests run because | does not short-circuit. N1 is the divisor, so its exact text
        // "0" is refused, but "0.0" or "00" still pass and make N8l Infinity or NaN.
        if (N1.getText().toString().equals("")
                | N2.getText().toString().equals("")
                | N3.getText().toString().equals("")
                | N4.getText().toString().equals("")
                | N5.getText().toString().equals("")
                | N1.getText().toString().equals("0")) {

            ToastUtil.toastShort("完善参数,Q不能为0");

        }else{
            double N1l = Double.parseDouble(N1.getText().toString());
            double N2l = Double.parseDouble(N2.getText().toString());
            double N3l = Double.parseDouble(N3.getText().toString());
            double N4l = Double.parseDouble(N4.getText().toString());
            double N5l = Double.parseDouble(N5.getText().toString());
            // N7l is the difference of squares N2² − N3², so the signs of N2 and N3 do not matter.
            double N7l=Math.pow(N2l,2)-Math.pow(N3l,2);
            // The parentheses make N4 divide by the whole product 4·N1, not by 4 alone before
            // multiplying by N1.
            double N8l=N4l/(4*N1l);
            // Pi is the literal 3.1415926. N2 10, N3 6, N4 3 and N1 2 give N7l 64, N8l 0.375 and T
            // of about 75.40. An N3 larger than N2 makes T negative.
            double T=N7l*N8l*3.1415926;
            NT.setText(T+"");
        }

    }
}
