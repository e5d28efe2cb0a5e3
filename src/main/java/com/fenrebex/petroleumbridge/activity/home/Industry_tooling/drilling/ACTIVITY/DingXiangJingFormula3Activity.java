/*
 * Shows the difference between two entered numbers. initview binds N1, N2 and NT and routes btn_go
 * clicks to onClick, which checks both fields, parses them and writes the value returned by
 * Arith.sub(N1, N2) into NT.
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

/**
 * function：定向井井底垂直偏差距
 */

public class DingXiangJingFormula3Activity extends BarBaseActivity {
    Button btn_go;
    TextView NT;
    EditText N1;
    EditText N2;
    private double ol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ding_xiang_jing_formula3);
        setTitleString("定向井井底垂直偏差距");
        initview();
    }

    public void initview() {
        getView(R.id.btn_go).setOnClickListener(this);
        NT = (TextView) getView(R.id.NT);
        N1 = (EditText) getView(R.id.N1);
        N2 = (EditText) getView(R.id.N2);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Either empty field shows the toast and skips parsing. Text that is not numeric makes
        // Double.parseDouble throw NumberFormatException.
        if (N1.getText().toString().equals("")
                | N2.getText().toString().equals("")){
            ToastUtil.toastShort("完善参数");
        }else{
            double N1l = Double.parseDouble(N1.getText().toString());
            double N2l = Double.parseDouble(N2.getText().toString());
            ol=N1l-N2l;
            // The order of the arguments matters: N1 is the minuend. With plain subtraction, N1
            // 1200 and N2 1150 show 50.0, and swapping them shows −50.0.
            NT.setText(Arith.sub(N1l,N2l)+"");
        }
    }
}
