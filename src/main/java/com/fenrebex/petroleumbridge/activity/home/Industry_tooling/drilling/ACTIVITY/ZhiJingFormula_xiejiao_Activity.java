/*
 * Computes a rate of angle change per 30 units of length. From angles αa and αb, a change Φab and
 * a length Lab, it forms √((αa − αb)² + sin²((αa + αb)/2) · Φab²) and scales it by 30 / Lab.
 * Unlike the other screens, it binds its own button queren and output Gab from
 * activity_zhi_jing_formula1. onClick reads and checks the four inputs, computes, and writes the
 * result into Gab.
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

public class ZhiJingFormula_xiejiao_Activity extends BarBaseActivity {
    Button queren;
    TextView Gab;
    EditText Lab;
    EditText αa;
    EditText αb;
    EditText Φab;
    private double lab;
    private double gab;
    private double il;
    private double bl;
    private double ml;
    private double jj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_jing_formula1);
        setTitleString("井斜角全角变化率");
        initview();
    }

    public void initview() {
        Gab = (TextView) getView(R.id.Gab);
        Lab = (EditText) getView(R.id.Lab);
        αa = (EditText) getView(R.id.αa);
        αb = (EditText) getView(R.id.αb);
        Φab = (EditText) getView(R.id.Φab);

        queren = (Button) getView(R.id.queren);
        queren.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // All five tests run because | does not short-circuit. Lab divides 30, so its exact text
        // "0" is refused, but "0.0" passes and makes lab Infinity.
        if (Φab.getText().toString().equals("") | Lab.getText().toString().equals("") | αa.getText().toString().equals("") | αb.getText().toString().equals("")  | Lab.getText().toString().equals("0")) {
            ToastUtil.toastShort("完善参数");
        } else {
            double Φab1 = Double.parseDouble(Φab.getText().toString());
            double Lab1 = Double.parseDouble(Lab.getText().toString());
            double αa1 = Double.parseDouble(αa.getText().toString());
            double αb1 = Double.parseDouble(αb.getText().toString());
            double A=αa1 - αb1; //两个井斜角的差
            double C=(αa1 + αb1) / 2; //计算两井斜角平均值
            il=Math.pow(A,2);
            // Math.sin takes radians, so the average C (degrees) is turned into radians.
            bl=Math.pow(Math.sin(Math.toRadians(C)),2);
            // Only the average C passes through toRadians, so A and Φab stay in the units the user
            // typed.
            ml=Math.pow(Φab1,2);
             // jj = √(A² + sin²C · Φab²), the full angle change over the interval.
             jj=Math.sqrt(il+bl*ml);

            // With αa and αb both 90 and Φab 3, A is 0, sin² of 90° is 1 and jj is 3. Lab 10 then
            // makes lab 3.0 and gab 9.0.
            lab=30/Lab1;

            gab=jj*lab;
            Gab.setText(gab+"");
        }
    }
}
