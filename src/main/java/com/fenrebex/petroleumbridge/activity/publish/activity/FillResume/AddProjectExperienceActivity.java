/*
 * Collects one project-experience entry (start date, end date, project name and description) and
 * stores it in the shared APP.projectjylist. When the string extra "type" is "2", it instead edits
 * or deletes the entry at the "pson" index. onCreate binds the views, seeds both dates with today,
 * then in edit mode overwrites the dates and fields from the stored entry, so those three calls
 * must stay in that order. Both date rows share one TimeListener and one date listener, which read
 * dayChoicePosition to know which date is being set. A save checks that every field is filled,
 * appends a new projectjy and finishes.
 */
package com.fenrebex.petroleumbridge.activity.publish.activity.FillResume;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Bean.projectjy;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.zcolin.frame.util.ToastUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AddProjectExperienceActivity extends BarBaseActivity {

    TextView tvTitle;
    private TextView startTv;
    private TextView endTv;
    private EditText nameEt;
    private ImageView clearIv;
    TextView contn;

    /**
     * 0 while the start picker is open and 1 while the end picker is. TimeListener sets it before
     * showing a dialog, and datelistener reads it when the picked date comes back.
     */
    private int dayChoicePosition;
    private EditText projectDescriptionEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_project_experience_history);


        setTitleString("项目经历");
        initViews();
        initData();
        // Runs last so that in edit mode the stored values replace the today defaults from
        // initData. It needs the views that initViews bound.
        fillEditedEntry();
    }
    public void fillEditedEntry(){
        if (getIntent().getExtras().getString("type").equals("2")) {
            // "pson" is the index into APP.projectjylist of the entry being edited.
            int position =getIntent().getExtras().getInt("pson");

            startTv.setText(APP.projectjylist.get(position).getStarttime());
            endTv.setText(APP.projectjylist.get(position).getEndtime());
            // The pickers and the order check start from the stored dates, not from today.
            int[] start = AddWorkExperienceActivity.dateOf(APP.projectjylist.get(position).getStarttime());
            int[] end = AddWorkExperienceActivity.dateOf(APP.projectjylist.get(position).getEndtime());
            year1 = start[0]; month1 = start[1]; day1 = start[2];
            year2 = end[0]; month2 = end[1]; day2 = end[2];

            nameEt.setText(APP.projectjylist.get(position).getProjectname());
            projectDescriptionEt.setText(APP.projectjylist.get(position).getSketch());
        }
    }





    /**
     * Both dates start at today, until an edited entry's own dates replace them. Since the pickers
     * cap at today, a start picked first on a new entry always passes the order check. An end
     * picked first there is only accepted if it is today.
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

        // One TimeListener instance serves both date rows and tells them apart by view id.
        getView(R.id.startLayout).setOnClickListener(timeListener = new TimeListener());
        getView(R.id.endLayout).setOnClickListener(timeListener);

        startTv = (TextView) getView(R.id.startTv);
        endTv = (TextView) getView(R.id.endTv);
        nameEt = (EditText) getView(R.id.nameEt);
        projectDescriptionEt = (EditText) getView(R.id.projectDescriptionEt);
        getView(R.id.bt).setOnClickListener(this);

        contn = (TextView) getView(R.id.contn);
        projectDescriptionEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows characters left, so 280 typed gives "20/300". Past 300 it
                // keeps its last text, and reaching exactly 300 also shows a toast.
                if (projectDescriptionEt.getText().length() <= 300) {
                    contn.setText(300 - projectDescriptionEt.getText().length() + "/300");
                }
                if (projectDescriptionEt.getText().length() == 300) {
                    ToastUtil.toastShort("输入内容不能超过300个字！");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
    private TimeListener timeListener;

    /**
     * The start date is year1/month1/day1 and the end date is year2/month2/day2. Months count from
     * 0 as Calendar and DatePicker give them, and the labels add 1.
     */
    public int year1;
    public int month1;
    public int day1;
    public int year2;
    public int month2;
    public int day2;
    private DatePickerDialog.OnDateSetListener datelistener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int myyear,
                              int monthOfYear, int dayOfMonth) {
            // The picked date is stored before it is checked, so a rejected date still stays in
            // these fields. The next dialog opens on it, and later comparisons use it.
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
            // compare whole dates as yyyyMMdd numbers
            int start = year1 * 10000 + month1 * 100 + day1;
            int end = year2 * 10000 + month2 * 100 + day2;
            // Months 0 to 11 times 100 plus days up to 31 never reach 10000, so the numbers order
            // like the dates. For example, 2014-7-1 gives 20140601 and 2014-12-31 gives 20141131.
            // On rejection the label keeps its previous text and only a toast is shown.
            if (dayChoicePosition == 0) {
                if (start <= end) {
                    // Written as year-month-day with the month from 1 and no zero padding, the
                    // form that AddWorkExperienceActivity.dateOf parses back.
                    startTv.setText(year1 + "-" + (month1 + 1) + "-" + day1);
                } else {
                    ToastUtil.toastShort("项目开始时间必需大于等于完成时间");
                }

            } else {
                if (end >= start) {
                    endTv.setText(year2 + "-" + (month2 + 1) + "-" + day2);
                } else {
                    ToastUtil.toastShort("完成时间必需大于等于开始时间");
                }

            }
        }
    };

    class TimeListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.startLayout:
                    dayChoicePosition = 0;
                    // The dialog opens on the date currently held for that side and cannot go past
                    // the moment it is built.
                    DatePickerDialog dpd1 = new DatePickerDialog(mContext,
                            datelistener, year1, month1, day1);
                    dpd1.getDatePicker().setMaxDate(new Date().getTime());// 只能设置不晚于今天的日期
                    dpd1.show();
                    break;
                case R.id.endLayout:
                    dayChoicePosition = 1;
                    DatePickerDialog dpd2 = new DatePickerDialog(mContext,
                            datelistener, year2, month2, day2);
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
                // The title tap deletes the edited entry. It only acts in edit mode with a
                // non-empty list, and reads the index from "pson".
                if(getIntent().getExtras().getString("type").equals("2") && APP.projectjylist.size()!=0){
                    int position =getIntent().getExtras().getInt("pson");

                    APP.projectjylist.remove(position);
                    finish();
                }
                break;
            case R.id.bt:


                String startime = startTv.getText().toString();
                String endtime = endTv.getText().toString();
                String projectname = nameEt.getText().toString();
                String sketch = projectDescriptionEt.getText().toString();

                // A label still reading "请选择" counts as no date chosen and stops the save with its
                // own message, before the emptiness checks run.
                if(startime.equals("请选择")){
                    ToastUtil.toastShort("请选择开始时间！");
                    break;
                }
                if(endtime.equals("请选择")){
                    ToastUtil.toastShort("请选择结束时间！");
                    break;
                }
                // Each flag ANDs one non-empty test onto the previous one, so b4 is true only when
                // all four texts are non-empty. Text made only of spaces counts as filled.
                boolean b1 = !startime.equals("");
                boolean b2 = !endtime.equals("")&b1;
                boolean b3 = !projectname.equals("")&b2;
                boolean b4 = !sketch.equals("")&b3;

                 if(b4){
                     // In edit mode the old entry is removed by index before the rebuilt one is
                     // appended, so an edited entry moves to the end of the list.
                     if(getIntent().getExtras().getString("type").equals("2")){
                         int position =getIntent().getExtras().getInt("pson");
                         APP.projectjylist.remove(position);
                     }
                     projectjy projectjy =new projectjy();
                     projectjy.setStarttime(startime);
                     projectjy.setEndtime(endtime);
                     projectjy.setProjectname(projectname);
                     projectjy.setSketch(sketch);
                     APP.projectjylist.add(projectjy);

                     finish();

                 }else{

                     ToastUtil.toastShort("请输入完整信息！");
                 }

                break;

        }
    }


}
