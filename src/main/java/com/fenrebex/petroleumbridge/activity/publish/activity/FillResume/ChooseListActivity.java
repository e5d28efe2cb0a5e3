/*
 * Shows one fixed list of choices picked by the "listType" extra and titles the screen to match.
 * When a row is tapped, it returns the choice to the calling screen and finishes. Each type
 * replies with its own result code, taken from the screen that uses it, so the caller can match it
 * in onActivityResult. Types 0 to 4 return the row's text, while type 5 returns the row position
 * as an int. Types 2 to 5 all put their value under the extra key "academicDegree".
 */
package com.fenrebex.petroleumbridge.activity.publish.activity.FillResume;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.expect;
import com.fenrebex.petroleumbridge.activity.publish.activity.FillResume.adapter.ScaleAdapter;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

/**
 * 按 listType 选择列表项并返回结果
 */

public class ChooseListActivity extends BarBaseActivity {
    private int listType;
    private ListView listView;
    private ScaleAdapter adapter;

    private String[] jobTypes={"全职","兼职","实习"};
    private String[] scales = {"1 - 49人", "50 - 99人", "100 - 499人", "500 - 999人", "1000人以上"};
    private String[] properties = {"私营企业", "国有企业", "股份公司", "集体企业", "行政机关", "事业单位", "社会团体", "外商独资","中外合资","中外合作","其他"};
    private String[] academicDegrees = {"不限", "大专以下","大专", "本科", "硕士", "博士", "博士后"};
    private String[] salaries = {"面议","2000以下", "2000-3000", "3001-5000", "5001-7000", "7001-10000", "10001-15000", "15001-20000", "20001-30000", "30000以上"};
    /**
     * The row index equals the years of work: 0 is a new graduate and 20 stands for twenty or
     * more.
     */
    private String[] yearslist = {"应届毕业生", "1年", "2年", "3年","4年","5年","6年","7年","8年","9年", "10年","11年","12年","13年","14年","15年", "16年","17年","18年","19年","20年及以上"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_list);

        // Without the extra, the type defaults to 0, the company-scale list. Values outside 0 to 5
        // match no case and leave the list without an adapter.
        listType = getIntent().getIntExtra("listType", 0);
        listView = (ListView) getView(R.id.listView);
        switch (listType) {
            case 0:
                setTitleString("公司规模");
                listView.setAdapter(adapter = new ScaleAdapter(mContext, scales));
                listView.setOnItemClickListener((parent, view, position, id) -> {
                    // The scale and property replies use their own keys, "scale" and "property".
                    setResult(AddWorkExperienceActivity.RETURN_SCALE, new Intent().putExtra("scale", scales[position]));
                    finish();
                });
                break;
            case 1:
                setTitleString("公司性质");
                listView.setAdapter(adapter = new ScaleAdapter(mContext, properties));
                listView.setOnItemClickListener((parent, view, position, id) -> {
                    setResult(AddWorkExperienceActivity.RETURN_PROPERTY, new Intent().putExtra("property", properties[position]));
                    finish();
                });
                break;
            case 2:
                setTitleString("学历");
                listView.setAdapter(adapter = new ScaleAdapter(mContext, academicDegrees));
                listView.setOnItemClickListener((parent, view, position, id) -> {
                    setResult(AddEducationHistoryActivity.RETURN_EDUCATION, new Intent().putExtra("academicDegree", academicDegrees[position]));
                    finish();
                });
                break;
            case 3:
                setTitleString("工作类型");
                listView.setAdapter(adapter = new ScaleAdapter(mContext, jobTypes));
                listView.setOnItemClickListener((parent, view, position, id) -> {
                    // The job type and salary text are also sent under the "academicDegree" key.
                    setResult(expect.CHOOSE_JOB_TYPE, new Intent().putExtra("academicDegree", jobTypes[position]));
                    finish();
                });
                break;
            case 4:
                setTitleString("期望薪资");
                listView.setAdapter(adapter = new ScaleAdapter(mContext, salaries));
                listView.setOnItemClickListener((parent, view, position, id) -> {
                    setResult(expect.CHOOSE_SALARY, new Intent().putExtra("academicDegree", salaries[position]));
                    finish();
                });
                break;
            case 5:
                setTitleString("工作年限");
                listView.setAdapter(adapter = new ScaleAdapter(mContext, yearslist));
                listView.setOnItemClickListener((parent, view, position, id) -> {
                    // This sends the position rather than the text. For example, tapping "3年"
                    // returns 3 with result code WORK_YEARS, and BasicInfoActiivty turns that
                    // number back into a label.
                    setResult(BasicInfoActiivty.WORK_YEARS, new Intent().putExtra("academicDegree", position));
                    finish();
                });
                break;
        }
    }
}
