/*
 * Forms a weighted average of N1 and N2, weighted by N3 and N4, and shows it in NT on a button
 * press: (N1 × N3 + N2 × N4) / (N3 + N4). While any field is empty it shows a toast and leaves NT
 * unchanged. initview binds the views after onCreate sets the layout.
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

// 两种不同密度钻井液混合后的密度
public class ZuanJingYeFormula14Activity extends BarBaseActivity {
    EditText N1, N2, N3, N4;
    TextView NT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuan_jing_ye_formula14);
        setTitleString("两种不同密度钻井液混合后的密度");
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
        if (N1.getText().toString().equals("") | N2.getText().toString().equals("") | N3.getText().toString().equals("") | N4.getText().toString().equals("")
                ) {
            ToastUtil.toastShort("完善参数");
        } else {
            double N1l, N2l, N3l, N4l, VP1, VPl2, VIP, V;
            N1l = Double.parseDouble(N1.getText().toString());
            N2l = Double.parseDouble(N2.getText().toString());
            N3l = Double.parseDouble(N3.getText().toString());
            N4l = Double.parseDouble(N4.getText().toString());
            // Each value is paired with its own weight: N1 with N3 and N2 with N4. Pairing them
            // the other way changes the result. N1 = 1, N2 = 4, N3 = 2 and N4 = 1 give VP1 = 2,
            // VPl2 = 4, VIP = 6, V = 3 and P = 2.0.
            VP1 = N3l * N1l;
            VPl2 = N2l * N4l;
            VIP = Arith.add(VP1, VPl2);
            V = Arith.add(N3l, N4l);
            // If N3 + N4 is zero, P is Infinity or NaN, and that is what NT shows.
            double P = VIP / V;
            NT.setText("" + P);
        }
    }
}
