/*
 * Shows a top-level drilling formula menu chosen by the incoming "type" extra and forwards the
 * tapped entry to ZuanJingFormulaActivity. onCreate binds one of two two-item lists to the
 * ListView. The click listener sends the tapped label as that activity's "type", where it becomes
 * the title and the switch key that selects the next list.
 */
package com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class Zuanjin_main_activity  extends BarBaseActivity {


    private List<String> lists;
    private ArrayAdapter<String> adapter;

    ListView lv_zuanjin_list;
    String formulaType;

    private List<String> listy;

    private List<String> listt;
    private List<String> listsh;
    private List<String> listj;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuanjin_main_activity);
        // getExtras() returns null when the intent has no extras, so a missing bundle fails here.
        // A missing "type" fails at formulaType.equals below.
        setTitleString(getIntent().getExtras().getString("type"));
        formulaType=getIntent().getExtras().getString("type");

        lv_zuanjin_list = (ListView) findViewById(R.id.lv_zuanjin_list);

       // Any other type leaves lists null and the ListView without an adapter, so there are no
       // rows to tap.
       if(formulaType.equals("定向计算公式")){
           setAdapter();
       }else if(formulaType.equals("钻井液公式")){
           setAdapter1();
       }
        listlistener();
    }

    private void setAdapter1() {
        lists = new ArrayList<>();
        String s1 = "钻井液计算公式";
        String s2 = "配置加重钻井液的计算";
        lists.add(s1);
        lists.add(s2);

        adapter = new ArrayAdapter<>(this,R.layout.item_for_formula_list,lists);
        lv_zuanjin_list.setAdapter(adapter);
    }

    private void setAdapter() {
        lists = new ArrayList<>();
        String s1 = "直井井身质量计算";
        String s2 = "定向井井身质量计算";
        lists.add(s1);
        lists.add(s2);

        adapter = new ArrayAdapter<>(this,R.layout.item_for_formula_list,lists);
        lv_zuanjin_list.setAdapter(adapter);
    }

    private void listlistener() {
        lv_zuanjin_list.setOnItemClickListener((parent, view, position, id) -> {
            // The label itself is the key. Each of the four labels built here equals a case in
            // ZuanJingFormulaActivity's switch, so renaming one on either side leaves the next
            // screen empty.
            Intent intent=new Intent(this, ZuanJingFormulaActivity.class);
             intent.putExtra("type",lists.get(position));
            startActivity(intent);
        });
    }
}
