/*
 * From four inputs, shows W = (N3 − N2) × N1 × N4 / (N1 − N2) in NT when the button is pressed.
 * While any field is empty it shows a toast and leaves NT unchanged. onCreate sets the layout
 * first so that initview can bind the button and fields.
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

// 配置低密度钻井液所需黏土量
public class ZuanJingYeFormula11Activity extends BarBaseActivity {
    EditText N1, N2, N3, N4;
    TextView NT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuan_jing_ye_formula11);
        setTitleString("配置低密度钻井液所需黏土量");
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
        // Every field is tested because | does not short-circuit. Only exactly empty text is
        // refused.
        if (N1.getText().toString().equals("") | N2.getText().toString().equals("") | N3.getText().toString().equals("") | N4.getText().toString().equals("")
                ) {
            ToastUtil.toastShort("完善参数");
        } else {
            double N1l, N2l, N3l, N4l;
            N1l = Double.parseDouble(N1.getText().toString());
            N2l = Double.parseDouble(N2.getText().toString());
            N3l = Double.parseDouble(N3.getText().toString());
            N4l = Double.parseDouble(N4.getText().toString());
            // P is the divisor and P1 a factor, and both are measured from N2. N1 = 3, N2 = 1, N3
            // = 5 and N4 = 2 give P = 2, P1 = 4, P2 = 24 and W = 12.0. N1 equal to N2 makes P
            // zero, so W becomes Infinity or NaN.
            double P = Arith.sub(N1l, N2l);
            double P1 = Arith.sub(N3l, N2l);
            double P2 = P1 * N1l * N4l;
            double W = P2 / P;
            NT.setText("" + W);
        }
    }
}
