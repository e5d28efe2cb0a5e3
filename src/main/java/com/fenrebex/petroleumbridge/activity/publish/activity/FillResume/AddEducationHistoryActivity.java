/*
 * Edits one entry of the shared education list APP.educationlist: it adds a new entry, or, when
 * the launching intent carries type "2", replaces the entry at index "pson". onCreate first fills
 * both dates with today, then fillEditedEntry overwrites them and the form from the stored entry,
 * so that order matters. The date labels are set only through the date dialogs, whose shared
 * listener reads dayChoicePosition to know which date was picked and checks the two dates against
 * each other. The degree comes back from ChooseListActivity through onActivityResult, and the save
 * button validates the form, writes the entry and finishes.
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
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Bean.education;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.zcolin.frame.util.ToastUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AddEducationHistoryActivity extends BarBaseActivity {
    /**
     * Request code for the degree chooser; onActivityResult handles only this code.
     */
    private static final int GET_EDUCATION = 100;
    /**
     * Result code the degree chooser must return for its "academicDegree" extra to be applied.
     */
    public static final int RETURN_EDUCATION = 101;
    private EditText collegeEt, majorEt, descriptionEt;
    private TextView enrollmentTv, graduationTv, academicDegreeTv, textNumberTv;
    private ImageView clearIv;
    private TimeListener timeListener;
    /**
     * 0 while the enrollment dialog is in use and 1 for the graduation dialog; TimeListener sets
     * it before showing a dialog, and datelistener reads it to pick which date to store.
     */
    private int dayChoicePosition;
    /**
     * The enrollment date is year1/month1/day1 and the graduation date is year2/month2/day2, with
     * months zero-based as in Calendar, so March is 2.
     */
    public int year1;
    public int year2;
    public int month1;
    public int month2;
    public int day1;
    public int day2;
    TextView contn;
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_education_history);
        setTitleString("教育经历");
        initViews();
        initData();
        fillEditedEntry();
    }

    public void fillEditedEntry() {
        // The intent must carry extras with a "type" string, since equals is called on it
        // directly; any value other than "2" means a new entry and leaves the form blank.
        if (getIntent().getExtras().getString("type").equals("2")) {
            int position = getIntent().getExtras().getInt("pson");
            enrollmentTv.setText(APP.educationlist.get(position).getStarttime());
            graduationTv.setText(APP.educationlist.get(position).getEndtime());
            // The pickers and the order check start from the stored dates, not from today.
            int[] start = AddWorkExperienceActivity.dateOf(APP.educationlist.get(position).getStarttime());
            int[] end = AddWorkExperienceActivity.dateOf(APP.educationlist.get(position).getEndtime());
            year1 = start[0]; month1 = start[1]; day1 = start[2];
            year2 = end[0]; month2 = end[1]; day2 = end[2];
            collegeEt.setText(APP.educationlist.get(position).getSchoolname());
            academicDegreeTv.setText(APP.educationlist.get(position).getEducation());
            majorEt.setText(APP.educationlist.get(position).getMajorname());
            descriptionEt.setText(APP.educationlist.get(position).getSketch());
        }
    }

    private void initData() {
        // Both pickers start at today's date, until an edited record's own dates replace them.
        Calendar myCalendar = Calendar.getInstance(Locale.CHINA);
        Date myDate = new Date();
        myCalendar.setTime(myDate);


        year1 = year2 = myCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based; the labels add 1 only when displaying it.
        month1 = month2 = myCalendar.get(Calendar.MONTH);
        day1 = day2 = myCalendar.get(Calendar.DAY_OF_MONTH);
    }

    private void initViews() {
        tvTitle = getView(R.id.tvTitle);
        tvTitle.setOnClickListener(this);
        getView(R.id.enrollmentLayout).setOnClickListener(timeListener = new TimeListener());
        getView(R.id.graduationLayout).setOnClickListener(timeListener);
        enrollmentTv = getView(R.id.enrollmentTv);
        graduationTv = getView(R.id.graduationTv);
        collegeEt = getView(R.id.collegeEt);
        majorEt = getView(R.id.majorEt);
        descriptionEt = getView(R.id.descriptionEt);
        getView(R.id.academicDegreeLayout).setOnClickListener(this);
        academicDegreeTv = getView(R.id.academicDegreeTv);

        getView(R.id.bt).setOnClickListener(this);
        contn = getView(R.id.contn);

        // Shows how many of 300 characters remain, e.g. 120 typed gives "180/300"; past 300 the
        // counter stops updating, and exactly 300 raises a warning toast.
        descriptionEt.addTextChangedListener(new TextWatcher() {  //EditText控件设置监听
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (descriptionEt.getText().length() <= 300) {
                    contn.setText(300 - descriptionEt.getText().length() + "/300");
                }
                if (descriptionEt.getText().length() == 300) {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.academicDegreeLayout:
                // The chooser gets listType 2, and its pick is applied in onActivityResult under
                // GET_EDUCATION.
                startActivityForResult(new Intent(mContext, ChooseListActivity.class)
                                .putExtra("listType", 2)
                        , GET_EDUCATION);
                break;
            case R.id.tvTitle:
                // The title acts as a delete control only when editing: it removes the entry at
                // "pson" and closes; in add mode, or with an empty list, the tap does nothing.
                if (getIntent().getExtras().getString("type").equals("2")) {
                    if (APP.educationlist.size() != 0) {
                        int position = getIntent().getExtras().getInt("pson");
                        APP.educationlist.remove(position);
                        finish();
                    }
                }

                break;
            case R.id.bt:
                String starttime = enrollmentTv.getText().toString();
                String endtim = graduationTv.getText().toString();
                String schoolname = collegeEt.getText().toString();
                String Degree = academicDegreeTv.getText().toString();
                String majo = majorEt.getText().toString();
                String descrip = descriptionEt.getText().toString();
                // A label still holding "请选择" means no date was picked for it, so saving stops
                // here with a toast.
                if (starttime.equals("请选择")) {
                    ToastUtil.toastShort("请选择开始时间！");
                    break;
                }
                if (endtim.equals("请选择")) {
                    ToastUtil.toastShort("请选择结束时间！");
                    break;
                }
                // Non-short-circuit & evaluates all six checks; the entry is saved only if every
                // field is non-empty.
                boolean b = !starttime.equals("") & !endtim.equals("") & !schoolname.equals("") & !Degree.equals("") & !majo.equals("") & !descrip.equals("");
                if (b) {
                    // When editing, the old entry is removed and the new one appended, so an
                    // edited entry moves to the end: editing index 0 of [A, B, C] gives [B, C,
                    // A'].
                    if (getIntent().getExtras().getString("type").equals("2")) {
                        int position = getIntent().getExtras().getInt("pson");
                        APP.educationlist.remove(position);
                    }
                    education info = new education();
                    info.setStarttime(starttime);
                    info.setEndtime(endtim);
                    info.setSchoolname(schoolname);
                    info.setEducation(Degree);
                    info.setMajorname(majo);
                    info.setSketch(descrip);
                    APP.educationlist.add(info);
                    finish();
                } else {
                    ToastUtil.toastShort("请完善信息");
                }

                break;
            default:
                break;
        }
    }

    private DatePickerDialog.OnDateSetListener datelistener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(
                DatePicker view, int myyear, int monthOfYear, int dayOfMonth) {
            // The picked date is stored before the order check, so a rejected pick still becomes
            // the starting date of the next dialog for that field.
            if (dayChoicePosition == 0) {
                year1 = myyear;
                month1 = monthOfYear;
                day1 = dayOfMonth;
            } else {
                year2 =
                        myyear;
                month2 = monthOfYear;
                day2 = dayOfMonth;
            }
            updateDate();
        }

        private void updateDate() {
            Log.e("===update", "update");
            // Dates are compared as a whole (year, then month, then day)
            int enrollment = year1 * 10000 + month1 * 100 + day1;
            // Months stay at 11 or less and days at 31 or less, so the parts never overlap:
            // 2019-03-05 gives 20190205, which is less than 20200010 for 2020-01-10.
            int graduation = year2 * 10000 + month2 * 100 + day2;
            if (dayChoicePosition == 0) {
                // Equal dates pass; when the check fails, the label keeps its previous text.
                if (enrollment > graduation) {
                    ToastUtil.toastShort("入学时间必需大于等于毕业时间");
                } else {
                    // The label shows the month one-based, so month1 2 with day1 5 in 2019 becomes
                    // "2019-3-5".
                    enrollmentTv.setText(year1 + "-" + (month1 + 1) + "-" + day1);
                }
            } else {
                if (graduation < enrollment) {
                    ToastUtil.toastShort("毕业时间必需大于等于入学时间");
                } else {
                    graduationTv.setText(year2 + "-" + (month2 + 1) + "-" + day2);
                }
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case GET_EDUCATION:
                // Any other result code, a null intent or a missing extra leaves the degree label
                // unchanged.
                if (resultCode == RETURN_EDUCATION && data != null) {
                    String academicDegree = data.getStringExtra("academicDegree");
                    if (academicDegree != null) {
                        academicDegreeTv.setText(academicDegree);
                    }
                }
                break;
        }
    }

    /**
     * One instance serves both date rows, which it tells apart by view id.
     */
    class TimeListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.enrollmentLayout:
                    dayChoicePosition = 0;
                    // The dialog opens at the currently stored date, and setMaxDate blocks dates
                    // after the current moment.
                    DatePickerDialog dpd1 = new DatePickerDialog(mContext, datelistener, year1, month1, day1);
                    dpd1.getDatePicker().setMaxDate(new Date().getTime());
                    dpd1.show();
                    break;
                case R.id.graduationLayout:
                    dayChoicePosition = 1;
                    DatePickerDialog dpd2 = new DatePickerDialog(mContext, datelistener, year2, month2, day2);
                    dpd2.getDatePicker().setMaxDate(new Date().getTime());
                    dpd2.show();
                    break;
            }
        }
    }
}
