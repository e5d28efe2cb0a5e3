/*
 * Shows a second-level menu of drilling formula calculators and opens the calculator the user
 * taps. onCreate reads the "type" string extra, shows it as the bar title, and calls one
 * setAdapter method. That method fills the shared lists field with the category's labels and binds
 * them to the ListView. The click listener then reads the tapped label from lists and starts the
 * matching activity, so each label string is a key that must be spelled identically in its
 * setAdapter method and in the listener. Some targets also receive the label back as their own
 * "type" extra.
 */
package com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.DingXiangJingFormula2Activity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.DingXiangJingFormula3Activity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.DingXiangJingFormula4Activity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.MeasureFormulaActivity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.QiCeFormulaActivity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.TheoryFormulaActivity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.ZhiJingFormula3Activity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.ZhiJingFormula4Activity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.ZhiJingFormula_jingdi2Activity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.ZhiJingFormula_xiejiao_Activity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.ZuanJingFormula1Activity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.ZuanJingFormula2Activity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.ZuanJingFormula3Activity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.ZuanJingFormula4Activity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.ZuanJingFormula5Activity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.ZuanJingYeFormula11Activity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.ZuanJingYeFormula12Activity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.ZuanJingYeFormula14Activity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.ZuanJingYeFormula21Activity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.ZuanJingYeFormula22Activity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.ZuanJingYeFormula23Activity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.ZuanJingYeFormula24Activity;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ZuanJingFormulaActivity extends BarBaseActivity {
    /**
     * Category key from the launching intent; it only selects which list onCreate builds and is
     * not read after that.
     */
    String formulaType;
    /**
     * Labels currently on screen, written by whichever setAdapter method ran and read by the click
     * listener to turn a row position back into its label; stays null when no category matched.
     */
    private List<String> lists;
    private ArrayAdapter<String> adapter;
    private ListView lvFormulaList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuan_jing_formula);
        setTitleString(getIntent().getStringExtra("type"));
        // getStringExtra returns null when the extra is absent, and a Java switch on a null String
        // throws NullPointerException.
        formulaType=getIntent().getStringExtra("type");
        initView();
        // The case strings include the four labels Zuanjin_main_activity can send as "type". Any
        // value that matches no case sets no adapter, so the list shows no rows, while the
        // listener below is still attached.
        switch (formulaType){
            case "直井井身质量计算":
                setAdapter2();
                break;
            case "钻井计算公式":
                setAdapter();
                break;
            case "定向井井身质量计算":
                setAdapter3();
                break;
            case "钻井液计算公式":
                setAdapter4();
                break;
            case "配置加重钻井液的计算":
                setAdapter5();
                break;
            case "迟到时间计算公式":
                setAdapter6();
                break;
            case "气测后效":
                setAdapter7();
                break;

        }

        // Attached in every case; with no adapter the ListView has no rows, so the listener never
        // runs and never reads a null lists.
        setListener();

    }

    /**
     * Must run before any setAdapter method, since each one calls setAdapter on lvFormulaList.
     */
    private void initView() {
        lvFormulaList = (ListView) findViewById(R.id.lv_formula_list);
    }

    /**
     * List for the "迟到时间计算公式" category: two entries, each opening its own calculator with the
     * label passed as "type".
     */
    private void setAdapter6() {
        lists = new ArrayList<>();
        String s1 = "理论计算法";
        String s2 = "实测法";
        lists.add(s1);
        lists.add(s2);
        // ArrayAdapter renders each string with item_for_formula_list, so row n of the ListView is
        // index n of lists, which the click listener relies on.
        adapter = new ArrayAdapter<>(this,R.layout.item_for_formula_list,lists);
        lvFormulaList.setAdapter(adapter);
    }

    /**
     * Single-entry list whose only label equals the category key "气测后效"; the listener maps it to
     * QiCeFormulaActivity.
     */
    private void setAdapter7() {
        lists = new ArrayList<>();
        String s1 = "气测后效";
        lists.add(s1);
        adapter = new ArrayAdapter<>(this,R.layout.item_for_formula_list,lists);
        lvFormulaList.setAdapter(adapter);
    }

    /**
     * Four weighting calculations for "配置加重钻井液的计算", which the listener maps in order to
     * ZuanJingYeFormula21, 22, 23 and 24 activities, each given the label as "type".
     */
    private void setAdapter5() {
        lists = new ArrayList<>();
        String s1 = "对现有体积的钻井液加重所需加重剂的重量";
        String s2 = "配置预定体积的加重钻井液所需加重剂的重量";
        String s3 = "用重晶石加重钻井液时体积增加";
        String s4 = "降低钻井液密度所需加水量";
        lists.add(s1);
        lists.add(s2);
        lists.add(s3);
        lists.add(s4);
        adapter = new ArrayAdapter<>(this,R.layout.item_for_formula_list,lists);
        lvFormulaList.setAdapter(adapter);
    }

    /**
     * Three entries for "钻井液计算公式", which the listener maps to ZuanJingYeFormula11, 12 and 14
     * activities.
     */
    private void setAdapter4() {
        lists = new ArrayList<>();
        String s1 = "配置低密度钻井液所需粘土量";
        String s2 = "配置低密度钻井液所需水量";
        String s4 = "两种不同密度钻井液混合后的密度";
        lists.add(s1);
        lists.add(s2);
        lists.add(s4);
        adapter = new ArrayAdapter<>(this,R.layout.item_for_formula_list,lists);
        lvFormulaList.setAdapter(adapter);
    }

    /**
     * Six entries for "定向井井身质量计算". The first and last two open the same activities as the
     * vertical-well list, but their label strings differ, so the listener needs separate branches
     * for them.
     */
    private void setAdapter3() {
        lists = new ArrayList<>();
        String s1 = "井斜角全角变化率计算公式";
        String s2 = "定向井井底水平偏差距";
        String s3 = "定向井井底垂直偏差距";
        String s4 = "定向井实际井底与设计井底的空间距离";
        String s5 = "平均井径扩大系数计算";
        String s6 = "最大井径扩大系数计算";
        lists.add(s1);
        lists.add(s2);
        lists.add(s3);
        lists.add(s4);
        lists.add(s5);
        lists.add(s6);
        adapter = new ArrayAdapter<>(this,R.layout.item_for_formula_list,lists);
        lvFormulaList.setAdapter(adapter);
    }

    /**
     * Four entries for "直井井身质量计算". These labels are prefixes of some setAdapter3 labels but never
     * equal to them, so equals keeps the two sets apart.
     */
    private void setAdapter2() {
        lists = new ArrayList<>();
        String s1 = "井斜角全角变化率";
        String s2 = "井底水平位移";
        String s3 = "平均井径扩大系数";
        String s4 = "最大井径扩大系数";
        lists.add(s1);
        lists.add(s2);
        lists.add(s3);
        lists.add(s4);
        adapter = new ArrayAdapter<>(this,R.layout.item_for_formula_list,lists);
        lvFormulaList.setAdapter(adapter);
    }

    /**
     * Five entries for "钻井计算公式", which the listener maps to ZuanJingFormula1 through 5 activities
     * in the same order.
     */
    private void setAdapter() {
        lists = new ArrayList<>();
        String s1 = "卡点深度";
        String s2 = "钻具被卡长度";
        String s3 = "漏失速度计算公式";
        String s4 = "泥浆循环一周所需时间计算";
        String s5 = "泥浆上返速度计算";
        lists.add(s1);
        lists.add(s2);
        lists.add(s3);
        lists.add(s4);
        lists.add(s5);
        adapter = new ArrayAdapter<>(this,R.layout.item_for_formula_list,lists);
        lvFormulaList.setAdapter(adapter);
    }

    private void setListener() {
        // Each if tests the tapped label on its own rather than through else-if. Every label
        // across all the setAdapter methods is distinct and has exactly one branch, so one tap
        // starts exactly one activity. For example, tapping row 1 in the "钻井计算公式" list reads
        // lists.get(1) = "钻具被卡长度" and starts ZuanJingFormula2Activity. A label added to an adapter
        // without a matching branch here opens nothing.
        lvFormulaList.setOnItemClickListener((parent, view, position, id) -> {
            if(lists.get(position).equals("井斜角全角变化率")){
                // Of the two branches leading to ZhiJingFormula_xiejiao_Activity, only this one
                // passes the label as "type"; the "井斜角全角变化率计算公式" branch starts it with no extra.
                Intent intent=new Intent(this, ZhiJingFormula_xiejiao_Activity.class);
                intent.putExtra("type",lists.get(position));
                startActivity(intent);
            }
            // Branches without putExtra start their target with no "type" extra at all.
            if(lists.get(position).equals("井底水平位移")){
                Intent intent=new Intent(this, ZhiJingFormula_jingdi2Activity.class);
                startActivity(intent);
            }
            if(lists.get(position).equals("平均井径扩大系数")){
                Intent intent=new Intent(this, ZhiJingFormula3Activity.class);
                startActivity(intent);
            }
            if(lists.get(position).equals("最大井径扩大系数")){
                Intent intent=new Intent(this, ZhiJingFormula4Activity.class);
                startActivity(intent);
            }

            // Labels from setAdapter3 start here; the first one reuses the vertical-well
            // inclination screen.
            if(lists.get(position).equals("井斜角全角变化率计算公式")){
                Intent intent=new Intent(this, ZhiJingFormula_xiejiao_Activity.class);
                startActivity(intent);
            }
            if(lists.get(position).equals("定向井井底水平偏差距")){
                Intent intent=new Intent(this, DingXiangJingFormula2Activity.class);
                startActivity(intent);
            }
            if(lists.get(position).equals("定向井井底垂直偏差距")){
                Intent intent=new Intent(this, DingXiangJingFormula3Activity.class);
                startActivity(intent);
            }
            if(lists.get(position).equals("定向井实际井底与设计井底的空间距离")){
                Intent intent=new Intent(this, DingXiangJingFormula4Activity.class);
                startActivity(intent);
            }
            // Same targets as the "平均井径扩大系数" and "最大井径扩大系数" branches, reached through the
            // directional-well labels.
            if(lists.get(position).equals("平均井径扩大系数计算")){
                Intent intent=new Intent(this, ZhiJingFormula3Activity.class);
                startActivity(intent);
            }
            if(lists.get(position).equals("最大井径扩大系数计算")){
                Intent intent=new Intent(this, ZhiJingFormula4Activity.class);
                startActivity(intent);
            }
            if(lists.get(position).equals("卡点深度")){
                Intent intent=new Intent(this, ZuanJingFormula1Activity.class);
                startActivity(intent);
            }if(lists.get(position).equals("钻具被卡长度")){
                Intent intent=new Intent(this, ZuanJingFormula2Activity.class);
                startActivity(intent);
            }if(lists.get(position).equals("漏失速度计算公式")){
                Intent intent=new Intent(this, ZuanJingFormula3Activity.class);
                startActivity(intent);
            }if(lists.get(position).equals("泥浆循环一周所需时间计算")){
                Intent intent=new Intent(this, ZuanJingFormula4Activity.class);
                startActivity(intent);
            }if(lists.get(position).equals("泥浆上返速度计算")){
                // Of the five drilling-formula branches, only this one passes the label as "type".
                Intent intent=new Intent(this, ZuanJingFormula5Activity.class);
                intent.putExtra("type",lists.get(position));
                startActivity(intent);
            }
            if(lists.get(position).equals("配置低密度钻井液所需粘土量")){
                Intent intent=new Intent(this, ZuanJingYeFormula11Activity.class);
                intent.putExtra("type",lists.get(position));
                startActivity(intent);
            }if(lists.get(position).equals("配置低密度钻井液所需水量")){
                Intent intent=new Intent(this, ZuanJingYeFormula12Activity.class);
                intent.putExtra("type",lists.get(position));
                startActivity(intent);
            }if(lists.get(position).equals("两种不同密度钻井液混合后的密度")){
                Intent intent=new Intent(this, ZuanJingYeFormula14Activity.class);
                intent.putExtra("type",lists.get(position));
                startActivity(intent);
            }if(lists.get(position).equals("对现有体积的钻井液加重所需加重剂的重量")){
                Intent intent=new Intent(this, ZuanJingYeFormula21Activity.class);
                intent.putExtra("type",lists.get(position));
                startActivity(intent);
            }if(lists.get(position).equals("配置预定体积的加重钻井液所需加重剂的重量")){
                Intent intent=new Intent(this, ZuanJingYeFormula22Activity.class);
                intent.putExtra("type",lists.get(position));
                startActivity(intent);
            }
            if(lists.get(position).equals("用重晶石加重钻井液时体积增加")){
                Intent intent=new Intent(this, ZuanJingYeFormula23Activity.class);
                intent.putExtra("type",lists.get(position));
                startActivity(intent);
            }
            if(lists.get(position).equals("降低钻井液密度所需加水量")){
                Intent intent=new Intent(this, ZuanJingYeFormula24Activity.class);
                intent.putExtra("type",lists.get(position));
                startActivity(intent);
            }
            // Branches for the setAdapter6 and setAdapter7 labels; each passes its label as
            // "type".
            if(lists.get(position).equals("理论计算法")){
                Intent intent=new Intent(this, TheoryFormulaActivity.class);
                intent.putExtra("type",lists.get(position));
                startActivity(intent);
            }if(lists.get(position).equals("气测后效")){
                Intent intent=new Intent(this, QiCeFormulaActivity.class);
                intent.putExtra("type",lists.get(position));
                startActivity(intent);
            }if(lists.get(position).equals("实测法")){
                Intent intent=new Intent(this, MeasureFormulaActivity.class);
                intent.putExtra("type",lists.get(position));
                startActivity(intent);
            }

        });
    }
}
