/*
 * Reads four inputs and, on a button press, shows V = (N3 − N2) × N4 / (N1 − N3) in NT. While any
 * field is empty it shows a toast and leaves NT as it was. initview binds the button and fields
 * after onCreate sets the layout, looking them up in reverse order.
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

// 降低钻井液密度所需加水量
public class ZuanJingYeFormula24Activity extends BarBaseActivity {
    EditText N1, N2, N3, N4;
    TextView NT;
    Button btn_go;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuan_jing_ye_formula24);
        setTitleString("降低钻井液密度所需加水量");
        initview();
    }

    public void initview() {
        getView(R.id.btn_go).setOnClickListener(this);
        NT = getView(R.id.NT);
        N4 = getView(R.id.N4);
        N3 = getView(R.id.N3);
        N2 = getView(R.id.N2);
        N1 = getView(R.id.N1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // All four tests are evaluated because | does not short-circuit, and only exactly empty
        // text is refused.
        if (N1.getText().toString().equals("") | N2.getText().toString().equals("") | N3.getText().toString().equals("") | N4.getText().toString().equals("")
                ) {
            ToastUtil.toastShort("完善参数");
        } else {
            double N1l, N2l, N3l, N4l, P, P1;
            N1l = Double.parseDouble(N1.getText().toString());
            N2l = Double.parseDouble(N2.getText().toString());
            N3l = Double.parseDouble(N3.getText().toString());
            N4l = Double.parseDouble(N4.getText().toString());
            // P is measured from N2 up to N3 and P1 from N3 up to N1, so N3 appears in both. N1 =
            // 5, N2 = 1, N3 = 3 and N4 = 10 give P = 2, P1 = 2 and V = 10.0. N1 equal to N3 makes
            // the divisor zero, so V is Infinity or NaN.
            P = Arith.sub(N3l, N2l);
            P1 = Arith.sub(N1l, N3l);
            double V = (P * N4l / P1);
            NT.setText(V + "");

        }

    }
}
