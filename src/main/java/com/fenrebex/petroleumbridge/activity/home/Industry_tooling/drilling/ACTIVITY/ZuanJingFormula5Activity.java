/*
 * Reads three numbers and, on a button press, shows 12.7 × N1 / (N2² − N3²) in NT. While any field
 * is empty it shows a toast instead and leaves NT as it was. initview binds the views after
 * onCreate sets the layout.
 */
package com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.zcolin.frame.util.ToastUtil;

//    泥浆上返速度计算
public class ZuanJingFormula5Activity extends BarBaseActivity {
    EditText N1, N2, N3;
    TextView NT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuan_jing_formula5);
        setTitleString("泥浆上返速度计算");
        initview();
    }

    public void initview() {
        getView(R.id.btn_go).setOnClickListener(this);
        N1 = getView(R.id.N1);
        N2 = getView(R.id.N2);
        N3 = getView(R.id.N3);
        NT = getView(R.id.NT);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (N1.getText().toString().equals("") | N2.getText().toString().equals("") | N3.getText().toString().equals("")) {
            ToastUtil.toastShort("完善参数");
        } else {
            double N1l, N2l, N3l, NTl;
            N1l = Double.parseDouble(N1.getText().toString());
            N2l = Double.parseDouble(N2.getText().toString());
            N3l = Double.parseDouble(N3.getText().toString());
            double Q = (12.7) * N1l;
            // D is a difference of squares, so only the sizes of N2 and N3 matter, not their
            // signs. N2 = 10 and N3 = 6 give D = 64; with N1 = 20, Q = 254 and the result is
            // 3.96875. Equal magnitudes make D zero and the result Infinity or NaN, and N3 larger
            // than N2 makes it negative.
            double D = Math.pow(N2l, 2) - Math.pow(N3l, 2);
            NTl = Q / D;
            NT.setText(NTl + "");
        }
    }
}
