/*
 * Takes three numbers from a form and, on a button press, shows the difference of the first two
 * divided by sixty times the third. The layout is set in onCreate before initview looks up the
 * views. While any field is empty, a toast appears and NT keeps its old text.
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

//    泥浆循环一周所需时间
public class ZuanJingFormula4Activity extends BarBaseActivity {
    EditText N1, N2, N3;
    TextView NT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuan_jing_formula4);
        setTitleString("泥浆循环一周所需时间");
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
        // Each of the three fields must be non-empty. The | operator evaluates every test, and
        // whitespace-only text still passes on to Double.parseDouble.
        if (N1.getText().toString().equals("") | N2.getText().toString().equals("") | N3.getText().toString().equals("")) {
            ToastUtil.toastShort("完善参数");
        } else {
            double N1l, N2l, N3l;
            N1l = Double.parseDouble(N1.getText().toString());
            N2l = Double.parseDouble(N2.getText().toString());
            // N3 is scaled by 60 before it becomes the divisor, so T = (N1 − N2) / (60 × N3); e.g.
            // N1 = 1500, N2 = 300, N3 = 10 gives 1200 / 600 = 2.
            N3l = 60 * Double.parseDouble(N3.getText().toString());
            // Only the difference goes through Arith.sub. The division is plain double arithmetic,
            // so N3 = 0 shows Infinity or NaN.
            double T = Arith.sub(N1l, N2l) / N3l;
            // The value is printed in Double's string form, so a result of 2 appears as 2.0.
            NT.setText(T + "");
        }
    }
}
