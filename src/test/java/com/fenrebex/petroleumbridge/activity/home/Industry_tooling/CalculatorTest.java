/*
 * Reaches each industry calculator through its menu labels and checks its answer against a value
 * worked by hand. Before each test, openTools records the intent that the home tab's tools entry
 * starts, so every path begins from a fresh tools screen. open() follows a path of labels,
 * searching all four menu views for each one and building whatever screen the click starts.
 * calculate() fills the screen's fields in view-tree order, presses its button and reads the
 * result. assertResult compares that result within 1e-9.
 */
package com.fenrebex.petroleumbridge.activity.home.Industry_tooling;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.MainActivity;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.ServerTestBase;
import com.fenrebex.petroleumbridge.activity.home.HomeTest;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.bean.Formula;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest extends ServerTestBase {

    /**
     * A screen may hold only some of these views; findViewById gives null for the others, and the
     * search loop skips them.
     */
    private static final int[] MENUS = {R.id.gv_zuanjing_formula, R.id.gv_lving_formula, R.id.lv_zuanjin_list, R.id.lv_formula_list};
    private Intent tools;

    @Before
    public void openTools() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tools = HomeTest.started(main, R.id.home_tools, SmallToolsActivity.class);
    }

    /** From the tools screen, taps each menu label in turn and returns the screen the last one opens. */
    @SuppressWarnings("unchecked")
    private Activity open(String... labels) throws ClassNotFoundException {
        Activity screen = Robolectric.buildActivity(SmallToolsActivity.class, tools).setup().get();
        for (String label : labels) {
            // When a label occurs in more than one menu or row, the last match found is the one
            // tapped.
            int[] found = null;
            for (int id : MENUS) {
                AdapterView<?> menu = screen.findViewById(id);
                for (int i = 0; menu != null && i < menu.getCount(); i++) {
                    Object item = menu.getItemAtPosition(i);
                    // Formula rows are compared by their formula name; any other row is compared
                    // as an object, so a String row matches the label directly.
                    if (label.equals(item instanceof Formula ? ((Formula) item).getTvFormulaName() : item)) {
                        found = new int[]{id, i};
                    }
                }
            }
            // The label is used as the failure message, so a failure names the entry that was not
            // found.
            assertTrue(label, found != null);
            ((AdapterView<?>) screen.findViewById(found[0])).performItemClick(null, found[1], found[1]);
            Intent next = shadowOf(screen).getNextStartedActivity();
            // The class to build is read from the started intent, so a path can cross screens of
            // any type; the cast is unchecked.
            screen = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        }
        return screen;
    }

    /**
     * Walks the tree depth-first with children in index order, so fields are collected in layout
     * order, which calculate() relies on to match values to fields.
     */
    private static void fields(View view, List<EditText> found) {
        if (view instanceof EditText) {
            found.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fields(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Fills the calculator's fields in the order they are shown, taps its button, returns the result text. */
    private static String calculate(Activity calculator, String... values) {
        List<EditText> inputs = new ArrayList<>();
        fields(calculator.findViewById(android.R.id.content), inputs);
        // Every field on the screen must get a value; a count mismatch fails before anything is
        // typed.
        assertEquals(values.length, inputs.size());
        for (int i = 0; i < values.length; i++) {
            inputs.get(i).setText(values[i]);
        }
        // The dogleg screen is the only one recognized by having queren; it uses queren and Gab
        // where the others use btn_go and NT.
        boolean dogleg = calculator.findViewById(R.id.queren) != null;
        calculator.findViewById(dogleg ? R.id.queren : R.id.btn_go).performClick();
        return ((TextView) calculator.findViewById(dogleg ? R.id.Gab : R.id.NT)).getText().toString();
    }

    private void assertResult(double expected, String[] labels, String... values) throws ClassNotFoundException {
        // The message joins the path with " > ", so a failure names the calculator, for example
        // 钻井计算公式 > 卡点深度.
        assertEquals(String.join(" > ", labels), expected, Double.parseDouble(calculate(open(labels), values)), 1e-9);
    }

    private static String[] path(String... labels) {
        return labels;
    }

    @Test
    public void eachCalculatorReachedByItsMenuLabelGivesTheHandWorkedValue() throws Exception {
        // 钻井: stuck point L = 21·F·ΔL/P; stuck length H − K·ΔL/P; loss Q/t; one cycle (V井 − V钻具)/(60·Q);
        // annular velocity 12.7·Q/(D² − d²)
        assertResult(1575, path("钻井计算公式", "卡点深度"), "50", "30", "20");
        assertResult(1740, path("钻井计算公式", "钻具被卡长度"), "3000", "630", "40", "20");
        assertResult(3, path("钻井计算公式", "漏失速度计算公式"), "12", "4");
        assertResult(15, path("钻井计算公式", "泥浆循环一周所需时间计算"), "30000", "3000", "30");
        assertResult(0.9525, path("钻井计算公式", "泥浆上返速度计算"), "30", "25", "15");
        // 直井: dogleg √(Δα² + Δφ²·sin²ᾱ)·30/L = √(16 + 36·0.25)·30/25; displacement √(3² + 4²); D/d
        assertResult(6, path("定向计算公式", "直井井身质量计算", "井斜角全角变化率"), "25", "28", "32", "6");
        // The two offsets are 5 − 2 = 3 and 6 − 2 = 4; the diameter factors below are 24/20 and
        // 30/20.
        assertResult(5, path("定向计算公式", "直井井身质量计算", "井底水平位移"), "5", "2", "6", "2");
        assertResult(1.2, path("定向计算公式", "直井井身质量计算", "平均井径扩大系数"), "24", "20");
        assertResult(1.5, path("定向计算公式", "直井井身质量计算", "最大井径扩大系数"), "30", "20");
        // 定向井: offsets √(8² + 6²), 1250 − 1200, distance √(6² + 8²)
        assertResult(10, path("定向计算公式", "定向井井身质量计算", "定向井井底水平偏差距"), "108", "100", "46", "40");
        assertResult(50, path("定向计算公式", "定向井井身质量计算", "定向井井底垂直偏差距"), "1250", "1200");
        assertResult(10, path("定向计算公式", "定向井井身质量计算", "定向井实际井底与设计井底的空间距离"), "6", "8");
        // 钻井液: clay ρ土·V·(ρ − ρ水)/(ρ土 − ρ水) = 2·100·0.1/1; water V − W土/ρ土; mix (12 + 30)/30
        assertResult(20, path("钻井液公式", "钻井液计算公式", "配置低密度钻井液所需粘土量"), "2", "1", "1.1", "100");
        // 100 − 20/2 = 90; the mixture is (1.2·10 + 1.5·20)/30 = 42/30 = 1.4.
        assertResult(90, path("钻井液公式", "钻井液计算公式", "配置低密度钻井液所需水量"), "2", "20", "100");
        assertResult(1.4, path("钻井液公式", "钻井液计算公式", "两种不同密度钻井液混合后的密度"), "1.2", "1.5", "10", "20");
        // weighting: existing volume ρs·V·(ρ2 − ρ1)/(ρs − ρ2) = 126/2.7; final volume ρs·V·(ρ2 − ρ1)/(ρs − ρ1)
        // = 126/3; barite 100·(ρ2 − ρ1)/(4.2 − ρ2); water V·(ρ1 − ρ2)/(ρ2 − ρ水) = 100·0.2/0.3
        assertResult(126 / 2.7, path("钻井液公式", "配置加重钻井液的计算", "对现有体积的钻井液加重所需加重剂的重量"), "1.2", "1.5", "4.2", "100");
        assertResult(42, path("钻井液公式", "配置加重钻井液的计算", "配置预定体积的加重钻井液所需加重剂的重量"), "1.2", "1.5", "4.2", "100");
        // Only the two densities are entered here; the 100 and the 4.2 of 100·0.3/2.7 belong to
        // the calculator itself.
        assertResult(30 / 2.7, path("钻井液公式", "配置加重钻井液的计算", "用重晶石加重钻井液时体积增加"), "1.2", "1.5");
        // The water density is entered first: 100·(1.5 − 1.3)/(1.3 − 1) = 20/0.3.
        assertResult(20 / 0.3, path("钻井液公式", "配置加重钻井液的计算", "降低钻井液密度所需加水量"), "1", "1.5", "1.3", "100");
        // lag time π(D² − d²)·H/(4Q) = 3.1415926·0.08·1000/8; measured 40 − (3 + 1)/2;
        // gas rise (H − h/t·(T1 − T2))/T0 = (1500 − 40·20)/10
        assertResult(31.415926, path("迟到时间计算公式", "理论计算法"), "2", "0.3", "0.1", "1000", "0.08");
        assertResult(38, path("迟到时间计算公式", "实测法"), "40", "3", "1", "2");
        // h/t = 1200/30 = 40 and T1 − T2 = 50 − 30 = 20, so (1500 − 40·20)/10 = 70.
        assertResult(70, path("气测后效", "气测后效"), "1500", "1200", "30", "10", "50", "30");
    }

    @Test
    public void anEmptyFieldIsRefused() throws Exception {
        Activity calculator = open("钻井计算公式", "卡点深度");
        // With the third field empty, no result is written, so the result text stays empty and a
        // toast asks for the missing parameters.
        assertEquals("", calculate(calculator, "50", "30", ""));
        assertEquals("完善参数", ShadowToast.getTextOfLatestToast());
    }
}
