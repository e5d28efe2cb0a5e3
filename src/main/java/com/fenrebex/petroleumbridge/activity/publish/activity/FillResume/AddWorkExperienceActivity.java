/*
 * Collects one work-experience entry (dates, job and company names, company scale and type, salary
 * and description) and keeps it in the shared APP.workExperienceList. onCreate binds the views and
 * seeds both dates with today. In edit mode it then loads the entry at the "pson" index over those
 * defaults. The date rows go through TimeListener and dateListener, which use dayChoicePosition to
 * choose the date being set and accept a pick only if the entry date stays on or before the leave
 * date. Company scale and type come back from ChooseListActivity through onActivityResult, matched
 * by paired request and result codes. A save requires every field filled, then appends a new jianl
 * and finishes.
 */
package com.fenrebex.petroleumbridge.activity.publish.activity.FillResume;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Bean.jianl;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.zcolin.frame.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Adds a work-experience entry to APP.workExperienceList, or replaces one when the int "type" extra is 2.
 */
public class AddWorkExperienceActivity extends BarBaseActivity {


    private TextView inductionTv;
    private TextView resignationTv;
    private EditText nameEt;
    private EditText positionNameEt;
    private TextView firmScaleTv;
    private TextView firmPropertyTv;
    private EditText positionDescriptionEt;
    private ImageView clearIv;
    private ImageView toggleIv;
    private TextView textNumberTv;
    private EditText salaryEt;

    /**
     * Request codes for ChooseListActivity, each paired with a result code: GET_SCALE expects
     * RETURN_SCALE and GET_PROPERTY expects RETURN_PROPERTY. Any other result code leaves the
     * label unchanged.
     */
    private static final int GET_PROPERTY = 102;
    TextView tvTitle;
    private static final int GET_SCALE = 100;
    public static final int RETURN_SCALE = 101;
    public static final int RETURN_PROPERTY = 103;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_work_experience);


        setTitleString("工作经历");
        initViews();
        initData();
        // Runs after initData so that an edited entry's stored dates and texts replace the today
        // defaults. It also relies on the views bound in initViews.
        fillEditedEntry();
    }
    public void fillEditedEntry(){
        // Only the int value 2 loads an entry. Any other value keeps the today dates and the
        // inputs as the layout left them.
        switch (getIntent().getExtras().getInt("type")){
            case 2:
                int position = getIntent().getExtras().getInt("pson");
                inductionTv.setText(APP.workExperienceList.get(position).getStarttime());
                resignationTv.setText(APP.workExperienceList.get(position).getEndtime());
                // The pickers and the order check start from the stored dates, not from today.
                int[] start = dateOf(APP.workExperienceList.get(position).getStarttime());
                int[] end = dateOf(APP.workExperienceList.get(position).getEndtime());
                year1 = start[0]; month1 = start[1]; day1 = start[2];
                year2 = end[0]; month2 = end[1]; day2 = end[2];

                nameEt.setText(APP.workExperienceList.get(position).getPositionname());
                firmScaleTv.setText(APP.workExperienceList.get(position).getCompanysize());
                firmPropertyTv.setText(APP.workExperienceList.get(position).getCompanytype());
                positionNameEt.setText(APP.workExperienceList.get(position).getCorporatename());
                // The "index" extra chooses which stored field fills the salary input: 1 reads
                // monthly, and any other value reads salary.
                if(getIntent().getExtras().getInt("index")==1){
                    salaryEt.setText(APP.workExperienceList.get(position).getMonthly());
                }else{
                    salaryEt.setText(APP.workExperienceList.get(position).getSalary());

                }
                positionDescriptionEt.setText(APP.workExperienceList.get(position).getJobdescription());
                break;
        }
    }

    /**
     * A date as the labels write it, e.g. "2014-7-1", as year, month from 0 and day.
     */
    public static int[] dateOf(String label) {
        // Expects at least three dash-separated integers. Fewer parts, or a part that is not a
        // number, makes the indexing or parseInt throw. For "2014-7-1" it returns {2014, 6, 1}.
        String[] parts = label.split("-");
        return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2])};
    }

    /**
     * Both dates start at today, until an edited entry's own dates replace them. Because the
     * pickers cap at today, an entry date picked first on a new entry always passes the order
     * check. A leave date picked first there is accepted only if it is today.
     */
    private void initData() {
        Calendar myCalendar = Calendar.getInstance(Locale.CHINA);
        Date myDate = new Date();
        myCalendar.setTime(myDate);

        year1 = year2 = myCalendar.get(Calendar.YEAR);
        month1 = month2 = myCalendar.get(Calendar.MONTH);
        day1 = day2 = myCalendar.get(Calendar.DATE);
    }

    private void initViews() {



        tvTitle= (TextView) getView(R.id.tvTitle);
        tvTitle.setOnClickListener(this);

        // A single TimeListener handles both date rows and tells them apart by view id.
        getView(R.id.inductionLayout).setOnClickListener(timeListener = new TimeListener());
        getView(R.id.resignationLayout).setOnClickListener(timeListener);

        inductionTv = (TextView) getView(R.id.inductionTv);
        resignationTv = (TextView) getView(R.id.resignationTv);
        textNumberTv = (TextView) getView(R.id.textNumberTv);
        nameEt = (EditText) getView(R.id.nameEt);
        positionNameEt = (EditText) getView(R.id.positionNameEt);

        salaryEt = (EditText) getView(R.id.salaryEt);
        positionDescriptionEt = (EditText) getView(R.id.positionDescriptionEt);
        getView(R.id.firmScaleLayout).setOnClickListener(this);
        getView(R.id.firmPropertyLayout).setOnClickListener(this);

        firmPropertyTv = (TextView) getView(R.id.firmPropertyTv);
        firmScaleTv = (TextView) getView(R.id.firmScaleTv);
        getView(R.id.bt).setOnClickListener(this);
        positionDescriptionEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows characters left, so 120 typed gives "180/300". Past 300 it
                // keeps its last text, and reaching exactly 300 adds a toast.
                if (positionDescriptionEt.getText().length() <= 300) {
                    textNumberTv.setText(300 - positionDescriptionEt.getText().length() + "/300");
                }
                if (positionDescriptionEt.getText().length() == 300) {
                    ToastUtil.toastShort("输入内容不能超过300个字！");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    List<jianl> jlistli = new ArrayList<jianl>();
    private TimeListener timeListener;

    /**
     * The entry date is year1/month1/day1 and the leave date is year2/month2/day2. Months count
     * from 0 as DatePicker delivers them, and the labels show the month plus 1.
     */
    public int year1;
    public int month1;
    public int day1;
    public int year2;
    public int month2;
    public int day2;
    private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int myyear,
                              int monthOfYear, int dayOfMonth) {
            // The pick is stored before updateDate checks it, so a rejected date remains in these
            // fields. The next dialog opens on it, and later comparisons use it.
            if (dayChoicePosition == 0) {
                year1 = myyear;
                month1 = monthOfYear;
                day1 = dayOfMonth;
            } else {
                year2 = myyear;
                month2 = monthOfYear;
                day2 = dayOfMonth;
            }
            updateDate();
        }

        private void updateDate() {
            Log.e("===update", "update");
            // compare whole dates as yyyyMMdd numbers
            int start = year1 * 10000 + month1 * 100 + day1;
            int end = year2 * 10000 + month2 * 100 + day2;
            // Month 0 to 11 times 100 plus a day up to 31 stays below 10000, so numeric order
            // equals date order. For example, 2014-7-1 becomes 20140601 and 2014-12-31 becomes
            // 20141131. A rejected pick leaves the label unchanged and only shows a toast.
            if (dayChoicePosition == 0) {
                if (start <= end) {
                    // The label form year-month-day with an unpadded month from 1 is exactly what
                    // dateOf parses when the entry is edited later.
                    inductionTv.setText(year1 + "-" + (month1 + 1) + "-" + day1);
                } else {
                    ToastUtil.toastShort("入职时间必需大于等于离职时间");
                }

            } else {
                if (end >= start) {
                    resignationTv.setText(year2 + "-" + (month2 + 1) + "-" + day2);
                } else {
                    ToastUtil.toastShort("离职时间必需大于等于入职时间");
                }

            }
        }
    };
    /**
     * 0 while the entry-date picker is open and 1 for the leave-date picker. It is set in
     * TimeListener before the dialog shows and read in dateListener.
     */
    private int dayChoicePosition;

    class TimeListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.inductionLayout:
                    dayChoicePosition = 0;
                    // The dialog opens on the date held for that side and caps selection at the
                    // moment it is built.
                    DatePickerDialog dpd1 = new DatePickerDialog(mContext,
                            dateListener, year1, month1, day1);
                    dpd1.getDatePicker().setMaxDate(new Date().getTime());// 只能设置不晚于今天的日期
                    dpd1.show();
                    break;
                case R.id.resignationLayout:
                    dayChoicePosition = 1;
                    DatePickerDialog dpd2 = new DatePickerDialog(mContext,
                            dateListener, year2, month2, day2);
                    dpd2.getDatePicker().setMaxDate(new Date().getTime());// 只能设置不晚于今天的日期
                    dpd2.show();
                    break;

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTitle:
                // A title tap removes the edited entry, using the "pson" index. It does nothing
                // outside edit mode or when the list is empty.
                if(getIntent().getExtras().getInt("type")==2 && APP.workExperienceList.size()!=0){
                    int position =getIntent().getExtras().getInt("pson");

                    APP.workExperienceList.remove(position);
                    finish();
                }
                break;
            case R.id.firmPropertyLayout:

                // listType 1 goes with GET_PROPERTY, so the chosen item returns through
                // onActivityResult into firmPropertyTv.
                startActivityForResult(new Intent(mContext,ChooseListActivity.class).putExtra("listType",1), GET_PROPERTY);

                break;
            case R.id.firmScaleLayout:

                // listType 0 goes with GET_SCALE, and its answer lands in firmScaleTv.
                startActivityForResult(new Intent(mContext,ChooseListActivity.class).putExtra("listType",0), GET_SCALE);

                break;
            case R.id.bt:

                String startime = inductionTv.getText().toString();
                String endTime = resignationTv.getText().toString();
                String name = nameEt.getText().toString();
                String guimo = firmScaleTv.getText().toString();
                String companyType = firmPropertyTv.getText().toString();
                String corporateName = positionNameEt.getText().toString();
                String salary = salaryEt.getText().toString();
                String content = positionDescriptionEt.getText().toString();

                // A label still reading "请选择" means no date was accepted and stops the save with
                // its own message, before any emptiness check.
                if(startime.equals("请选择")){
                    ToastUtil.toastShort("请选择开始时间！");
                    break;
                }
                if(endTime.equals("请选择")){
                    ToastUtil.toastShort("请选择结束时间！");
                    break;
                }
                // Each flag ANDs one non-empty test onto the one before, so b8 holds only when all
                // eight texts are non-empty. Text of spaces alone counts as filled.
                boolean b1 = !startime.equals("");
                boolean b2 = !endTime.equals("")&b1;
                boolean b3 = !name.equals("")&b2;
                boolean b4 = !guimo.equals("")&b3;
                boolean b5 = !companyType.equals("")&b4;
                boolean b6 = !content.equals("")&b5;
                boolean b7 = !corporateName.equals("")&b6;
                boolean b8 = !salary.equals("")&b7;

                 if(b8){
                     // An edit removes the old entry and appends the rebuilt one, so it moves to
                     // the end of workExperienceList.
                     switch (getIntent().getExtras().getInt("type")){
                         case 2:

                             int position =getIntent().getExtras().getInt("pson");
                             APP.workExperienceList.remove(position);

                             break;
                     }

                     // Each setter takes the text of one input, and fillEditedEntry reads the same
                     // getters back into the same inputs, so an edit round-trips every field.
                     jianl jili = new jianl();
                     jili.setStarttime(startime);
                     jili.setEndtime(endTime);
                     jili.setPositionname(name);
                     jili.setCompanysize(guimo);
                     jili.setCompanytype(companyType);
                     jili.setCorporatename(corporateName);
                     // One input fills both monthly and salary, so either field read back in
                     // fillEditedEntry gives the same text.
                     jili.setMonthly(salary);
                     jili.setSalary(salary);
                     jili.setJobdescription(content);
                     APP.workExperienceList.add(jili);

                     finish();

                 }else{

                     ToastUtil.toastShort("请完善信息！");
                 }


                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The label changes only when the request code, its paired result code, the data intent
        // and the named extra all line up. Otherwise the earlier choice stays.
        switch (requestCode) {
            case GET_SCALE:
                if (resultCode == RETURN_SCALE) {
                    if (data != null) {
                        String scale = data.getStringExtra("scale");
                        if (scale != null) {
                            firmScaleTv.setText(scale);
                        }
                    }
                }
                break;
            case GET_PROPERTY:
                if (resultCode == RETURN_PROPERTY) {
                    if (data != null) {
                        String property = data.getStringExtra("property");
                        if (property != null) {
                            firmPropertyTv.setText(property);
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

}
