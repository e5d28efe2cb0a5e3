/*
 * Takes six numbers and shows V = (N1 − N2 / N3 · (N5 − N6)) / N4 in NT. initview binds the six
 * inputs and NT and makes the activity the listener of btn_go. onClick requires every field to
 * hold text, then parses the values and computes with plain double arithmetic.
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
 * 气测后效公式 V=H/N4
 */
public class QiCeFormulaActivity extends BarBaseActivity {
    TextView NT;
    EditText N1;
    EditText N2;
    EditText N3;
    EditText N4;
    EditText N5;
    EditText N6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qi_ce_formula);
        setTitleString("气测后效");
        initview();

    }

    public void initview() {
        getView(R.id.btn_go).setOnClickListener(this);
        N1 = (EditText) getView(R.id.N1);
        N2 = (EditText) getView(R.id.N2);
        N3 = (EditText) getView(R.id.N3);
        N4 = (EditText) getView(R.id.N4);
        N5 = (EditText) getView(R.id.N5);
        N6 = (EditText) getView(R.id.N6);
        NT = (TextView) getView(R.id.NT);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Any empty field among the six shows the toast. No field is checked for zero, so an N3 or
        // N4 of zero leads to Infinity or NaN from the double divisions rather than to an
        // exception.
        if (N1.getText().toString().equals("")
                | N2.getText().toString().equals("")
                | N3.getText().toString().equals("")
                | N4.getText().toString().equals("")
                | N5.getText().toString().equals("")
                | N6.getText().toString().equals("")){
            ToastUtil.toastShort("完善参数");
        }else{
            double N1l = Double.parseDouble(N1.getText().toString());
            double N2l = Double.parseDouble(N2.getText().toString());
            double N3l = Double.parseDouble(N3.getText().toString());
            double N4l = Double.parseDouble(N4.getText().toString());
            double N5l = Double.parseDouble(N5.getText().toString());
            double N6l = Double.parseDouble(N6.getText().toString());
            double t1=N5l-N6l;
            double t2=N5l/N3l;
            double t3=t1/t2;
            double t4=N5l-N6l;
            double t5=t4/t3;
            // to holds the difference N5 − N6, and h is that difference scaled by the ratio N2 /
            // N3. N2 / N3 is evaluated first because / and * share precedence and group left to
            // right.
            double to=t1;
            double h=N2l/N3l*to;

            // Worked example: N1 100, N2 20, N3 10, N4 5, N5 50 and N6 30 give to 20, h 40, H 60
            // and V 12.0.
            double H=N1l-h;
                // H is divided by N4 last. When h exceeds N1, H is negative and so is the
                // displayed V.
                double V=H/N4l;
            NT.setText(V+"");
        }

    }
}
