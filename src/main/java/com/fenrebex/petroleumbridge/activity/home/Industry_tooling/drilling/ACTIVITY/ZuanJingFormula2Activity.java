/*
 * Reads four numbers from a form and, when the button is pressed, shows L = N1 − N2 × N3 / N4 in
 * NT. onCreate sets the layout before initview binds the button and views. onClick shows a toast
 * while any field is empty, and NT then keeps whatever text it had.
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

//    钻具被卡长度
public class ZuanJingFormula2Activity extends BarBaseActivity {
    EditText N1, N2, N3, N4;
    TextView NT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuan_jing_formula2);
        setTitleString("钻具被卡长度");
        initview();
    }

    public void initview() {
        getView(R.id.btn_go).setOnClickListener(this);
        N1 = getView(R.id.N1);
        N2 = getView(R.id.N2);
        N3 = getView(R.id.N3);
        N4 = getView(R.id.N4);
        NT = getView(R.id.NT);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The non-short-circuit | evaluates every test. Only an exactly empty string fails the
        // check, so any other text goes on to Double.parseDouble.
        if (N1.getText().toString().equals("") | N2.getText().toString().equals("") | N3.getText().toString().equals("") | N4.getText().toString().equals("")
                ) {
            ToastUtil.toastShort("完善参数");
        } else {
            double N1l, N2l, N3l, N4l;
            N1l = Double.parseDouble(N1.getText().toString());
            N2l = Double.parseDouble(N2.getText().toString());
            N3l = Double.parseDouble(N3.getText().toString());
            N4l = Double.parseDouble(N4.getText().toString());
            // K is N2 × N3 / N4 in plain double arithmetic. For example, N1 = 1000, N2 = 20, N3 =
            // 300 and N4 = 10 give K = 600 and L = 400. A zero N4 makes K Infinity or NaN.
            double K = (N2l * N3l) / N4l;
            double L = Arith.sub(N1l, K);
            NT.setText(L + "");
        }
    }
}
