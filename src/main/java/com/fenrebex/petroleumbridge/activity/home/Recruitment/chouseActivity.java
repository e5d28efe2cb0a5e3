/*
 * Lists one fixed set of choices picked by the "into" extra: 1 for time, 2 for education and 3 for
 * job nature. It returns the tapped choice to the caller under the key "intro" and closes. Each
 * list type returns its own result code.
 */
package com.fenrebex.petroleumbridge.activity.home.Recruitment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Enterprise.String_adapter.String_adapter;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

import java.util.Arrays;
import java.util.List;

public class chouseActivity extends BarBaseActivity {
    private final int data_name = 0X12;
    private final int data_xueli = 0X13;
    private final int data_xinz = 0X15;
    private final int data_intro = 0X16;
    private String[] Record = {"不限", "大专以下", "大专", "本科", "硕士", "博士", "博士后",};//学历
    private String[] Nature = {"不限", "全部", "全职", "兼职", "临时", "实习",};//性质
    private String[] time = {"最近", "以前"};//时间
    private List<String> classls;
    String_adapter adapter1;
    ListView list;
    /**
     * Value returned for the time list: "0" for the first entry and "1" for any other.
     */
    String index="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chouse);
        setTitleString("选择");
        list=(ListView)getView(R.id.list);
        // The intent must carry extras holding "into"; only 1, 2 and 3 load a list.
        int data_type = getIntent().getExtras().getInt("into");
        switch (data_type){
            case 1:
                classls= Arrays.asList(time);
                break;
            case 2:
                classls= Arrays.asList(Record);
                break;
            case 3:
                classls= Arrays.asList(Nature);
                break;
        }
        adapter1=new String_adapter(this,classls);
        list.setAdapter(adapter1);
        list.setOnItemClickListener((parent, view, position, id) -> {
            int data_type2 = getIntent().getExtras().getInt("into");
            switch (data_type2){
                case 1:
                    // The time list returns a position code, not the text; tapping the second
                    // entry gives "1" with result code 0x12.
                    if (position==0) index="0";else index="1";
                    setResult(data_name, new Intent().putExtra("intro", index));
                    finish();
                    break;
                case 2:
                    // Education and nature return the tapped text itself; the fourth education
                    // entry comes back as that string with result code 0x13, and a nature choice
                    // uses 0x15.
                    setResult(data_xueli, new Intent().putExtra("intro", classls.get(position)));
                    finish();
                    break;
                case 3:
                    setResult(data_xinz, new Intent().putExtra("intro", classls.get(position)));
                    finish();
                    break;
            }
        });
    }
}
