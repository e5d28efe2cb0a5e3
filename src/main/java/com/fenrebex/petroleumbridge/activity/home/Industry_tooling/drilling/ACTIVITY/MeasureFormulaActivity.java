/*
 * Computes T = N1 − (N2 + N3) / N4 from four entered numbers and shows it in NT. initview binds
 * the inputs and output and makes the activity the listener of btn_go. onClick checks the fields,
 * parses them, combines them with Arith.add, a plain division and Arith.sub, and writes the
 * result.
 */
package com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.Arith;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.zcolin.frame.util.ToastUtil;

public class MeasureFormulaActivity extends BarBaseActivity {
    TextView NT;
    EditText N1;
    EditText N2;
    EditText N3;
    EditText N4;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_measure_formula);
        setTitleString("实测法");
        initview();
    }

    public void initview() {
        getView(R.id.btn_go).setOnClickListener(this);
        N1 = (EditText) getView(R.id.N1);
        N2 = (EditText) getView(R.id.N2);
        N3 = (EditText) getView(R.id.N3);
        N4 = (EditText) getView(R.id.N4);
        NT = (TextView) getView(R.id.NT);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // All five tests run because | does not short-circuit. Only the exact text "0" in N4 is
        // refused. Another spelling of zero such as "0.0" reaches the division, where double
        // division gives Infinity or NaN instead of an exception.
        if (N1.getText().toString().equals("")
                | N2.getText().toString().equals("")
                | N3.getText().toString().equals("")
                | N4.getText().toString().equals("")
                | N4.getText().toString().equals("0")){
            ToastUtil.toastShort("完善参数，Q不能为0！");
        }else{
            double N1l = Double.parseDouble(N1.getText().toString());
            double N2l = Double.parseDouble(N2.getText().toString());
            double N3l = Double.parseDouble(N3.getText().toString());
            double N4l = Double.parseDouble(N4.getText().toString());

          double h=Arith.add(N2l,N3l);

            // N4 divides the whole sum h. If Arith adds and subtracts plainly, N1 100, N2 30, N3
            // 20 and N4 5 give h 50, h1 10 and T 90.0.
            double h1=h/N4l;
           double T=Arith.sub(N1l,h1);

            NT.setText(T+"");
        }
    }
}
