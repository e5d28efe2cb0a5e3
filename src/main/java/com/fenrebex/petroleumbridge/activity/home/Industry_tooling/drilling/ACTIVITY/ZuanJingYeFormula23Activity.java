/*
 * From two inputs, shows V = 100 × (N2 − N1) / (4.2 − N2) in NT on a button press. The constant
 * 4.2 is fixed in code rather than read from the form. While either field is empty it shows a
 * toast and leaves NT unchanged.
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

// 重晶石加重钻井液时体积增加
public class ZuanJingYeFormula23Activity extends BarBaseActivity {
    EditText N1, N2;
    TextView NT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuan_jing_ye_formula23);
        setTitleString("重晶石加重钻井液时体积增加");
        initview();
    }

    public void initview() {
        getView(R.id.btn_go).setOnClickListener(this);
        N1 = getView(R.id.N1);
        N2 = getView(R.id.N2);
        NT = getView(R.id.NT);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (N1.getText().toString().equals("") | N2.getText().toString().equals("")
                ) {
            ToastUtil.toastShort("完善参数");
        } else {
            double N1l, N2l, P, V,N;
            N1l = Double.parseDouble(N1.getText().toString());
            N2l = Double.parseDouble(N2.getText().toString());
            P = Arith.sub(N2l, N1l);
            // N1 = 1.2 and N2 = 2.2 give P = 1.0, N = 2.0 and V = 50.0. N2 = 4.2 makes N zero, so
            // V is Infinity or NaN, and N2 above 4.2 flips the sign of V.
            N=Arith.sub(4.2,N2l);
            V=100*P/N;
            NT.setText("" + V);
        }
    }
}
