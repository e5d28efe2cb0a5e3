/*
 * Reads two numbers and, when the button is pressed, shows N1 / N2 in NT after checking that
 * neither field is empty. initview binds the button and fields once onCreate has set the layout.
 */
package com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.zcolin.frame.util.ToastUtil;

//    漏失速度计算
public class ZuanJingFormula3Activity extends BarBaseActivity {
    EditText N1, N2;
    TextView NT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuan_jing_formula3);
        setTitleString("漏失速度计算公式");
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
        if (N1.getText().toString().equals("") | N2.getText().toString().equals("")) {
            ToastUtil.toastShort("完善参数");
        } else {
            double N1l, N2l;
            N1l = Double.parseDouble(N1.getText().toString());
            N2l = Double.parseDouble(N2.getText().toString());
            // This is plain double division turned into text. N1 = 30 and N2 = 4 show 7.5, N1 = 8
            // and N2 = 4 show 2.0, and N2 = 0 shows Infinity or NaN.
            NT.setText(N1l / N2l + "");
        }
    }
}
