/*
 * Shows V = N3 − N2 / N1 in NT when the button is pressed, using three inputs. While any field is
 * empty it shows a toast and leaves NT as it was. initview binds the views after onCreate sets the
 * layout.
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

// 配置低密度钻井液所需水量
public class ZuanJingYeFormula12Activity extends BarBaseActivity {
    EditText N1, N2, N3;
    TextView NT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuan_jing_ye_formula12);
        setTitleString("配置低密度钻井液所需水量");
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
        // The | operator evaluates all three tests, and only exactly empty text fails.
        if (N1.getText().toString().equals("") | N2.getText().toString().equals("") | N3.getText().toString().equals("")
                ) {
            ToastUtil.toastShort("完善参数");
        } else {
            double N1l, N2l, N3l;
            N1l = Double.parseDouble(N1.getText().toString());
            N2l = Double.parseDouble(N2.getText().toString());
            N3l = Double.parseDouble(N3.getText().toString());
            // The quotient uses plain double division; only the subtraction goes through
            // Arith.sub. N1 = 2, N2 = 6 and N3 = 10 give P = 3 and V = 7.0. N1 = 0 makes P
            // Infinity or NaN before it reaches Arith.sub.
            double P = N2l / N1l;
            double V = Arith.sub(N3l, P);
            NT.setText("" + V);
        }
    }
}
