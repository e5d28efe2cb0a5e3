/*
 * Computes √((N1 − N2)² + (N3 − N4)²), the distance between the points (N1, N3) and (N2, N4), and
 * shows it in NT. It inflates activity_zhi_jing_formula2, which must contain btn_go, NT and N1 to
 * N4 for initview to bind them. onClick takes the differences with Arith.sub, squares them into OL
 * and ML, adds them with Arith.add, and stores the root in OOP before showing it.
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

public class ZhiJingFormula_jingdi2Activity extends BarBaseActivity {
    EditText N4;
    EditText N3;
    EditText N2;
    EditText N1;
    TextView NT;
    Button btn_go;
    private double OL;
    private double ML;
    private double OOP;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_jing_formula2);
        setTitleString("井底水平位移");
        initview();
    }

    public void initview() {
        getView(R.id.btn_go).setOnClickListener(this);
        NT = (TextView) getView(R.id.NT);
        N4 = (EditText) getView(R.id.N4);
        N3 = (EditText) getView(R.id.N3);
        N2 = (EditText) getView(R.id.N2);
        N1 = (EditText) getView(R.id.N1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Any empty field shows the toast, and | still evaluates all four tests. Values need no
        // sign check because squaring removes the sign.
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
            double M=Arith.sub(N1l,N2l);
            double N=Arith.sub(N3l,N4l);
            // If Arith works as plain arithmetic, N1 5, N2 2, N3 6 and N4 2 give M 3, N 4, OL 9,
            // ML 16, L 25 and OOP 5.0.
            OL= Math.pow(M,2);
            ML=Math.pow(N,2);
            double L=Arith.add(OL,ML);
            OOP=Math.sqrt(L);

            NT.setText(OOP+"");
        }
    }
}
