/*
 * Reads four numbers N1 to N4 and shows √((N1 − N2)² + (N3 − N4)²), the planar distance between
 * the points (N1, N3) and (N2, N4). onCreate sets the layout before calling initview, so the ids
 * that initview looks up belong to the inflated view tree. initview binds the inputs and NT and
 * makes the activity the listener of btn_go. Each click then validates, computes and writes into
 * NT, and Ml, M2 and KL keep the last values between clicks.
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
 * function：定向井井底水平偏差距
 */

public class DingXiangJingFormula2Activity extends BarBaseActivity {
    Button btn_go;
    TextView NT;
    EditText N1;
    EditText N2;
    EditText N3;
    EditText N4;
    private double Ml;
    private double M2;
    private double KL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ding_xiang_jing_formula2);
        setTitleString("定向井井底水平偏差距");
        initview();
    }

    public void initview() {
        getView(R.id.btn_go).setOnClickListener(this);
        NT = (TextView) getView(R.id.NT);
        N1 = (EditText) getView(R.id.N1);
        N2 = (EditText) getView(R.id.N2);
        N3 = (EditText) getView(R.id.N3);
        N4 = (EditText) getView(R.id.N4);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The | operator does not short-circuit, so all four tests run, and any empty field shows
        // the toast and skips the calculation. Text that is not a number still reaches
        // Double.parseDouble, which throws NumberFormatException.
        if (N1.getText().toString().equals("")
                | N2.getText().toString().equals("")
                | N3.getText().toString().equals("")
                | N4.getText().toString().equals("")) {
            ToastUtil.toastShort("完善参数");
        } else {
            double N1l = Double.parseDouble(N1.getText().toString());
            double N2l = Double.parseDouble(N2.getText().toString());
            double N3l = Double.parseDouble(N3.getText().toString());
            double N4l = Double.parseDouble(N4.getText().toString());

            Ml = Arith.sub(N1l, N2l);
            M2 = Arith.sub(N3l, N4l);
            // Squaring removes the sign of each difference. If Arith.sub and Arith.add return the
            // plain difference and sum, N1 10, N2 7, N3 8 and N4 4 give Ml 3, M2 4, mk 25 and KL
            // 5.0.
            double mk = Arith.add(Math.pow(Ml, 2), Math.pow(M2, 2));
            KL = Math.sqrt(mk);
            NT.setText(KL + "");
        }

    }
}
