/*
 * Shows one of several fixed option lists, chosen by the "stype" intent extra that also becomes
 * the screen title, and records the tapped option in a static field on APP before closing.
 * onCreate reads title first, then setListView binds an array, then listlistener maps a click
 * position back into an array. Both switches must pair each title with the same array, or the
 * stored value will not match the row that was tapped.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.certification.Enterprise;

import android.os.Bundle;
import android.widget.ListView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Enterprise.String_adapter.String_adapter;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

public class choose_activity extends BarBaseActivity {

    ListView listView;
    String title;
    /**
     * Each array's order is the row order on screen, and the click handler reads the stored text
     * by that same index.
     */
    private String [] size={"1-49人","50-99人","100-499人","500-999人","1000以上"};//公司规模
    private String [] nature={"私营企业","国有企业","股份公司","集体企业","行政机关","事业单位","社会团体","外商独资","中外合资","中外合作","其他"};//公司性质
    private String [] industry={"1-49人","50-99人","100-499人","500-999人","1000以上"};//所属行业
    private String [] Record_formal={"不限","大专以下","大专","本科","硕士","博士","博士后",};//学历
    private String [] TheTitle={"技术员","助理工程师","工程师","高级工程师"};//职称
    private String [] induWorking_year={"5-10年","10-15年","15年以上"};//从事行年
    private String [] workchoos={"5-10年","10-15年","15年以上"};//从事行年

    int SATAR=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_activity);
        // If the extra is missing, title is null, and the switch on it in setListView throws a
        // NullPointerException.
        title=getIntent().getStringExtra("stype");
        setTitleString(getIntent().getStringExtra("stype"));
        setListView();
        listlistener();
    }

    public void setListView(){
        listView=(ListView)getView(R.id.list);
        // Case labels must match the "stype" titles exactly. Any title that matches no case shows
        // the industry array.
        switch (title){
            case "公司规模":
                listView.setAdapter(new String_adapter(mContext,size));
                break;
            case "公司性质":
                listView.setAdapter(new String_adapter(mContext,nature));
                break;
            case "工作年限":
                listView.setAdapter(new String_adapter(mContext,induWorking_year));
                break;
            case "学历":
                listView.setAdapter(new String_adapter(mContext,Record_formal));
                break;
            case "职称":
                listView.setAdapter(new String_adapter(mContext,TheTitle));
                break;
            case "所属行业":
                listView.setAdapter(new String_adapter(mContext,industry));
                break;
            default:
                listView.setAdapter(new String_adapter(mContext,industry));
                break;

        }
    }


    public void listlistener(){
        // position indexes straight into the array chosen for this title, which works because the
        // adapter was built from that same array. For example, tapping row 2 under 学历 stores 大专 in
        // APP.Record_formal.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            switch (title){
                case "公司规模":
                    APP.size=size[position];
                    break;
                case "公司性质":
                    APP.nature=nature[position];
                    break;
                case "学历":
                    APP.Record_formal=Record_formal[position];
                    break;
                case "职称":
                    APP.TheTitle=TheTitle[position];
                    break;
                case "工作年限":
                    APP.induWorking_year=induWorking_year[position];
                    break;
                case "所属行业":
                    APP.industry=industry[position];
                    break;
                default:
                    APP.industry=industry[position];
                    break;

            }
            // finish runs after every tap, so one tap both stores the choice and closes the
            // screen. No result is set on an intent; only the APP field changes.
            finish();
        });
    }



}
