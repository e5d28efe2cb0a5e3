/*
 * Divides N1 by N2 and shows the quotient in NT. initview binds the fields and makes the activity
 * the btn_go listener. onClick rejects empty input and a literal zero divisor, then parses both
 * values and stores the quotient in Dc before displaying it.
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

/**
 * function：平均井径扩大系数
 */

public class ZhiJingFormula3Activity extends BarBaseActivity {
    Button btn_go;
    TextView NT;
    EditText N1;
    EditText N2;
    private double Dc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_jing_formula3);
        setTitleString("平均井径扩大系数");
        initview();
    }

    public void initview() {
        getView(R.id.btn_go).setOnClickListener(this);
        NT = (TextView) getView(R.id.NT);
        N2 = (EditText) getView(R.id.N2);
        N1 = (EditText) getView(R.id.N1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the exact text "0" in N2 is refused. Other spellings of zero such as "0.0" reach
        // the division and give Infinity or NaN. N1 330 and N2 300 give 1.1.
        if (N1.getText().toString().equals("")
                | N2.getText().toString().equals("")
                | N2.getText().toString().equals("0")) {
            ToastUtil.toastShort("完善参数");
        } else {
            double N1l = Double.parseDouble(N1.getText().toString());
            double N2l = Double.parseDouble(N2.getText().toString());
            Dc = N1l / N2l;
            NT.setText(Dc + "");
        }
    }
}
