/*
 * Computes W = N4 × N3 × (N2 − N1) / (N3 − N2) from four inputs and shows it in NT when the button
 * is pressed. While any field is empty it shows a toast and leaves NT unchanged. onCreate sets the
 * layout before initview binds the button and fields.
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

// 对现有体积的钻井液加重所需加重剂的重量
public class ZuanJingYeFormula21Activity extends BarBaseActivity {
    /**
     * The arithmetic here matches ZuanJingYeFormula22Activity but for the divisor (N3 − N2 here,
     * N3 − N1 there); a change to one formula does not reach the other.
     */
    EditText N1, N2, N3, N4;
    TextView NT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuan_jing_ye_formula21);
        setTitleString("对现有体积的钻井液加重所需加重剂的重量");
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
        // refused, so anything else goes to Double.parseDouble.
        if (N1.getText().toString().equals("") | N2.getText().toString().equals("") | N3.getText().toString().equals("") | N4.getText().toString().equals("")
                ) {
            ToastUtil.toastShort("完善参数");
        } else {
            double N1l, N2l, N3l, N4l, P1, P2, P3, P4, W;
            N1l = Double.parseDouble(N1.getText().toString());
            N2l = Double.parseDouble(N2.getText().toString());
            N3l = Double.parseDouble(N3.getText().toString());
            N4l = Double.parseDouble(N4.getText().toString());
            // P1 is the rise from N1 to N2, and P4 is the gap from N2 to N3. N1 = 1, N2 = 2, N3 =
            // 4 and N4 = 10 give P1 = 1, P2 = 40, P3 = 40, P4 = 2 and W = 20.0.
            P1 = Arith.sub(N2l, N1l);
            P2 = N4l * N3l;
            P3 = P2 * P1;
            P4 = Arith.sub(N3l, N2l);
            // N3 equal to N2 makes P4 zero, so W is Infinity or NaN. When N3 exceeds N2, an N2
            // below N1 makes W negative.
            W = P3 / P4;
            NT.setText("" + W);
        }
    }
}
