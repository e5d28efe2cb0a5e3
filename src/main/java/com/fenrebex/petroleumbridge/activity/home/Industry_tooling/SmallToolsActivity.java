/*
 * Shows two grids of formula categories, each filled from a fixed list of names and a matching
 * icon array. Tapping an item starts a formula screen and passes the tapped item's name as the
 * "type" extra. onCreate must run its steps in order: the layout first, then view lookup, then
 * adapters and listeners, which both use the grids found by initView.
 */
package com.fenrebex.petroleumbridge.activity.home.Industry_tooling;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.adapter.FormulaAdapter;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.bean.Formula;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ZuanJingFormulaActivity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.Zuanjin_main_activity;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SmallToolsActivity extends BarBaseActivity {
    private GridView gvlvJingFormula, gvZuanJingFormula;
    private List<Formula> lists1,lists2;
    private FormulaAdapter adapter1,adapter2;
    /**
     * Each icon array has one entry per list it is paired with in setAdapter: icon has three for
     * lists1 and icon1 has two for lists2.
     */
    private int[] icon={R.drawable.tool1,R.drawable.tool6,R.drawable.tool7};
    private int[] icon1={R.drawable.tool8,R.drawable.too9};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, or findViewById has no layout to search and returns null.
        setContentView(R.layout.activity_small_tools);
        setTitleString("小工具");
        initView();
        setAdapter();
        setListener();
    }

    private void initView() {

        gvlvJingFormula = (GridView) findViewById(R.id.gv_lving_formula);
        gvZuanJingFormula = (GridView) findViewById(R.id.gv_zuanjing_formula);




    }

    private void setListener() {

        // The position follows the order of lists1 in setAdapter. Position 0 opens
        // ZuanJingFormulaActivity. Positions 1 and 2 both open Zuanjin_main_activity and differ
        // only in the "type" extra, which repeats the item's name.
        gvZuanJingFormula.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();

            switch (position) {
                case 0://钻井计算公式
                    intent = new Intent(SmallToolsActivity.this, ZuanJingFormulaActivity.class);
                    intent.putExtra("type", "钻井计算公式");
                    break;
                case 1://定向计算公式
                    intent = new Intent(SmallToolsActivity.this, Zuanjin_main_activity.class);
                    intent.putExtra("type", "定向计算公式");
                    break;
                case 2://钻井液公式
                    intent = new Intent(SmallToolsActivity.this, Zuanjin_main_activity.class);
                    intent.putExtra("type", "钻井液公式");
                    break;
            }
            startActivity(intent);
        });
        // Every item here opens ZuanJingFormulaActivity; only the "type" extra changes. Positions
        // 0 and 1 match the order of lists2.
        gvlvJingFormula.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();

            intent = new Intent(SmallToolsActivity.this, ZuanJingFormulaActivity.class);
            switch (position) {
                case 0://迟到时间计算公式
                    intent.putExtra("type", "迟到时间计算公式");
                    break;
                case 1://气测后效
                    intent.putExtra("type", "气测后效");
                    break;
            }
            startActivity(intent);
        });
    }


    /**
     * The order of the add calls sets the positions that setListener switches on, so reordering or
     * inserting items means updating those cases and the icon arrays together.
     */
    private void setAdapter() {
        lists1 = new ArrayList<>();
        lists2 = new ArrayList<>();

        Formula formula1 = new Formula("钻井计算公式");
        Formula formula2 = new Formula("定向计算公式");
        Formula formula6 = new Formula("钻井液公式");
        Formula formula3 = new Formula("迟到时间计算公式");
        Formula formula4 = new Formula("气测后效");

        lists1.add(formula1);
        lists1.add(formula2);
        lists1.add(formula6);
        lists2.add(formula3);
        lists2.add(formula4);

        //钻井地质公式
        adapter1 = new FormulaAdapter(this, lists1,icon);
        adapter2 = new FormulaAdapter(this, lists2,icon1);
        // lists1 goes to gvZuanJingFormula and lists2 to gvlvJingFormula, the pairing the two
        // click listeners assume.
        gvZuanJingFormula.setAdapter(adapter1);
        gvlvJingFormula.setAdapter(adapter2);

    }
}
