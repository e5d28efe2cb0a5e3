/*
 * Edits the basic section of a resume: name, phone, email, education, gender, work years and a
 * province-city-area location. On start it builds a three-wheel picker popup and requests the
 * region tree with request id 101. When the intent's type is "2", it also prefills the fields from
 * static APP fields. Education and work years come back from ChooseListActivity through
 * onActivityResult, gender comes from a bottom dialog, and the location comes from the popup's
 * confirm button. The submit button validates the fields and copies them into APP before
 * finishing, so APP carries the values between visits.
 */
package com.fenrebex.petroleumbridge.activity.publish.activity.FillResume;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.publish.activity.FillResume.bean.SelecterCityBean;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.fenrebex.petroleumbridge.utils.RegularUtil;
import com.zcolin.frame.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：简历基本信息编辑
 */
public class BasicInfoActiivty extends BarBaseActivity {
  Button bt;
  TextView yearUnit;
  private TextView cityTv;
  private TextView genderTv;
  private EditText nameEt;
  private EditText phoneEt;
  private EditText emailEt;
  private TextView xueli;
  RelativeLayout years;
  private RelativeLayout cityLayout;

  /**
   * The month and day arrays are used only in initPopView, to seed the three pickers before region
   * data arrives.
   */
  private String[] datasyue = { "1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月" };

  private String[] datasri1 = { "1号", "2号", "3号", "4号", "5号", "6号", "7号", "8号", "9号", "10号", "11号", "12号", "13号", "14号",
    "15号", "16号", "17号", "18号", "19号", "20号", "21号", "22号", "23号", "24号", "25号", "26号", "27号", "28号", "29号", "30号", "31号" };

  private String[] datasri2 = { "1号", "2号", "3号", "4号", "5号", "6号", "7号", "8号", "9号", "10号", "11号", "12号", "13号", "14号",
    "15号", "16号", "17号", "18号", "19号", "20号", "21号", "22号", "23号", "24号", "25号", "26号", "27号", "28号", "29号", "30号" };

  private PopupWindow provinceWindow;
  private View provinceRoot;
  private List<SelecterCityBean> selecterCityBeans = new ArrayList<>();
  /**
   * These are the names currently on each picker wheel. The confirm button indexes them by picker
   * value, so each array must stay in step with the wheel it feeds.
   */
  private String[] nowProvinces, nowCities, nowAreas;
  private NumberPicker numberPicker1, numberPicker2, numberPicker3;
  /**
   * Holds the position of the selected province. The province listener writes it and the city
   * listener reads it.
   */
  private int index = 0;
  private AlertDialog genderDialog;
  /**
   * The gender dialog sets this to 1 for male and 2 for female.
   */
  private int gender = 1;
  private static final int GET_EDUCATION = 100;   //学历
  int GET_SCALE = 1090;
  /**
   * This is both the request code for the work-years list and the result code that
   * ChooseListActivity returns from it.
   */
  public static final int WORK_YEARS = 1101;   //工作年限

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_basic_info_actiivty);
    setTitleString("基本信息");
    cityTv = (TextView) getView(R.id.cityTv);
    cityLayout = (RelativeLayout) getView(R.id.cityLayout);
    cityLayout.setOnClickListener(this);
    getView(R.id.bt).setOnClickListener(this);
    getView(R.id.genderLayout).setOnClickListener(this);
    getView(R.id.years).setOnClickListener(this);
    getView(R.id.workName).setOnClickListener(this);
    getView(R.id.yearEt).setOnClickListener(this);
    genderTv = (TextView) getView(R.id.genderTv);
    yearUnit = (TextView) getView(R.id.yearEt);
    nameEt = (EditText) getView(R.id.nameEt);
    phoneEt = (EditText) getView(R.id.phoneEt);
    emailEt = (EditText) getView(R.id.emailEt);
    xueli = (TextView) getView(R.id.xueli);
    xueli.setOnClickListener(this);
    // The popup and its pickers must exist before the city request goes out, because Getsuccess
    // fills numberPicker1-3 when the response arrives.
    initPopView();
    Post(HttpUrl.getcity, null, 101);
    // This needs an extras bundle with a "type" string. With type "2", the fields are filled from
    // the values the submit button last stored in APP.
    if (getIntent().getExtras().getString("type").equals("2")) {
      fillFromApp();
    }
  }

  public void fillFromApp() {
    nameEt.setText(APP.resumeName);    //姓名
    yearUnit.setText(APP.workYearsText);  //工作年限
    // Restoring yearsIndex lets submit pass the work-years check without choosing the years again.
    yearsIndex = APP.workYears;
    phoneEt.setText(APP.phones);   //手机号
    emailEt.setText(APP.email);    //邮箱
    xueli.setText(APP.xuel);      //学历
    genderTv.setText(APP.sex);    //性别
    cityTv.setText(APP.city);  //城市
  }

  @Override public void Getsuccess(JSONObject data, int whichhttp) {
    super.Getsuccess(data, whichhttp);
    switch (whichhttp) {
      case 101:
        // The response's "list" is a tree of provinces, each with child cities, each city with
        // child areas.
        JSONArray array = data.getJSONArray("list");
        selecterCityBeans.addAll(JSONArray.parseArray(array.toJSONString(), SelecterCityBean.class));
        // The first wheels show all provinces, the cities of province 0 and the areas of its city
        // 0. The unguarded get(0) calls need at least one province with at least one city.
        int provincecount = selecterCityBeans.size();
        int citycount = selecterCityBeans.get(0).getChild().size();
        int areacount = selecterCityBeans.get(0).getChild().get(0).getChild().size();
        String[] provinces = new String[provincecount];
        String[] citys = new String[citycount];
        String[] areas = new String[areacount];
        for (int i = 0; i < provincecount; i++) {
          provinces[i] = selecterCityBeans.get(i).getArea_name();
        }
        nowProvinces = provinces;
        for (int i = 0; i < citycount; i++) {
          citys[i] = selecterCityBeans.get(0).getChild().get(i).getArea_name();
        }
        nowCities = citys;
        for (int i = 0; i < areacount; i++) {
          areas[i] = selecterCityBeans.get(0).getChild().get(0).getChild().get(i).getArea_name();
        }
        nowAreas = areas;
        // Each step has its own try, so a failure on one picker does not stop the other pickers or
        // the listener setup.
        try {
          setPickerValues(provinces, numberPicker1);
        } catch (Exception e) {
          e.printStackTrace();
        }
        try {
          setPickerValues(citys, numberPicker2);
        } catch (Exception e) {
          e.printStackTrace();
        }
        try {
          setPickerValues(areas, numberPicker3);
        } catch (Exception e) {
          e.printStackTrace();
        }
        try {
          setListen();
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
    }
  }

  private void setPickerValues(String[] data, NumberPicker numberPicker) {
    try {
      // Displayed values are cleared before the range changes, because NumberPicker needs the
      // array to cover max-min+1 entries. If the old, shorter array were still set, a larger max
      // could index past its end. For example, going from 3 cities to 10 sets max 9 only after the
      // 3-entry array is gone.
      numberPicker.setDisplayedValues(null);
      numberPicker.setMaxValue(data.length - 1);
      numberPicker.setMinValue(0);
      numberPicker.setDisplayedValues(data);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * A province change always reloads the cities, turns the city picker to that province's first
   * city and shows its areas. index keeps the chosen province so the city listener looks up the
   * right branch.
   */
  private void setListen() {
    numberPicker1.setOnValueChangedListener((picker, oldVal, newVal) -> {
      index = newVal;
      int citycount = selecterCityBeans.get(newVal).getChild().size();
      int areacount = selecterCityBeans.get(newVal).getChild().get(0).getChild().size();
      String[] citys = new String[citycount];
      String[] areas = new String[areacount];
      for (int i = 0; i < citycount; i++) {
        citys[i] = selecterCityBeans.get(newVal).getChild().get(i).getArea_name();
      }
      nowCities = citys;
      for (int i = 0; i < areacount; i++) {
        areas[i] = selecterCityBeans.get(newVal).getChild().get(0).getChild().get(i).getArea_name();
      }
      nowAreas = areas;
      setPickerValues(citys, numberPicker2);
      numberPicker2.setValue(0);
      setPickerValues(areas, numberPicker3);
    });
    numberPicker2.setOnValueChangedListener((picker, oldVal, newVal) -> {
      // The province comes from index rather than numberPicker1, so for any province other than 0
      // this depends on the province listener having run. index starts at 0 to match the initial
      // wheels.
      int areacount = selecterCityBeans.get(index).getChild().get(newVal).getChild().size();
      String[] areas = new String[areacount];
      for (int i = 0; i < areacount; i++) {
        areas[i] = selecterCityBeans.get(index).getChild().get(newVal).getChild().get(i).getArea_name();
      }
      nowAreas = areas;
      setPickerValues(areas, numberPicker3);
    });
  }

  private void initPopView() {
    provinceRoot = LayoutInflater.from(mContext).inflate(R.layout.activity_city_selector, null);
    provinceWindow = new PopupWindow(provinceRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    numberPicker1 = (NumberPicker) provinceRoot.findViewById(R.id.id_province);
    numberPicker2 = (NumberPicker) provinceRoot.findViewById(R.id.id_city);
    numberPicker3 = (NumberPicker) provinceRoot.findViewById(R.id.id_district);
    // With min and max both 0, each picker shows just the first entry of its array until
    // setPickerValues sets the real range.
    numberPicker1.setMinValue(0);
    numberPicker1.setMaxValue(0);
    numberPicker1.setDisplayedValues(datasyue);
    numberPicker2.setMinValue(0);
    numberPicker2.setMaxValue(0);
    numberPicker2.setDisplayedValues(datasri1);
    numberPicker3.setMinValue(0);
    numberPicker3.setMaxValue(0);
    numberPicker3.setDisplayedValues(datasri2);
    // Tapping the backdrop layout or cancel closes the popup without touching cityTv.
    provinceRoot.findViewById(R.id.rl_detail_jubao).setOnClickListener(v -> provinceWindow.dismiss());
    provinceRoot.findViewById(R.id.cancelTv).setOnClickListener(v -> provinceWindow.dismiss());
    provinceRoot.findViewById(R.id.confirmTv).setOnClickListener(v -> {
      provinceWindow.dismiss();
      try {
        // The text is province, city and area joined by "-", taken from the now* arrays at each
        // wheel's position. If the region data never arrived the arrays are null, so the exception
        // is caught and a fixed default location is shown.
        cityTv.setText(nowProvinces[numberPicker1.getValue()] + "-" + nowCities[numberPicker2.getValue()] + "-" + nowAreas[numberPicker3.getValue()]);
      } catch (Exception e) {
        e.printStackTrace();
        cityTv.setText("北京-北京-东城区");
      }
    });
    // A background drawable, together with focusable and outside-touchable, lets outside taps and
    // the back key dismiss the popup.
    provinceWindow.setBackgroundDrawable(new BitmapDrawable());
    provinceWindow.setFocusable(true);
    provinceWindow.setOutsideTouchable(true);
  }

  private void popProvince() {
    provinceWindow.showAtLocation(provinceRoot, Gravity.CENTER, 0, 0);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      // The years, workName and yearEt rows all open the work-years list (type 5) with the same
      // request code.
      case R.id.years:
        startActivityForResult(new Intent(mContext, ChooseListActivity.class)
          .putExtra("listType", 5), WORK_YEARS);
        break;
      case R.id.workName:
        startActivityForResult(new Intent(mContext, ChooseListActivity.class)
          .putExtra("listType", 5), WORK_YEARS);
        break;
      // Type 2 is the education list, whose reply uses the RETURN_EDUCATION result code.
      case R.id.xueli:
        startActivityForResult(new Intent(mContext, ChooseListActivity.class)
          .putExtra("listType", 2), GET_EDUCATION);
        break;
      case R.id.yearEt:
        startActivityForResult(new Intent(mContext, ChooseListActivity.class)
          .putExtra("listType", 5), WORK_YEARS);
        break;
      case R.id.bt:
        String name = nameEt.getText().toString();
        String worlk = yearUnit.getText().toString();
        String phone = phoneEt.getText().toString();
        String email = emailEt.getText().toString();
        String xuel = xueli.getText().toString();
        String sex = genderTv.getText().toString();
        String city = cityTv.getText().toString();

        // Checks run in the order phone, email, work years, then blanks. The first failure shows a
        // toast and returns without saving anything.
        if (!RegularUtil.isPhone(phone)) {
          ToastUtil.toastShort("请正确输入手机号！");
          return;
        }
        if (!RegularUtil.isEmail(email)) {
          ToastUtil.toastShort("请正确输入邮箱地址！");
          return;
        }

        Log.e("sex", sex);

        // yearsIndex stays -1 until a years choice comes back, or the form is prefilled from APP.
        if (yearsIndex == -1) {
          ToastUtil.toastShort("完善工作年限");
          return;
        }

        // The non-short-circuit | evaluates all seven comparisons, and any single empty field
        // blocks saving.
        if (name.equals("") | worlk.equals("") | phone.equals("") | email.equals("") | xuel.equals("") | sex.equals("") | city.equals("")) {
          ToastUtil.toastShort("完善信息");
          return;
        }

        // The values go into APP, which fillFromApp reads back when the screen opens with type
        // "2". No result intent is set before finish.
        APP.resumeName = name;
        APP.workYearsText = worlk;
        APP.phones = phone;
        APP.email = email;
        APP.xuel = xuel;
        APP.sex = sex;
        APP.city = city;

        finish();
        break;
      case R.id.cityLayout:
        popProvince();
        break;
      case R.id.genderLayout:
        showGenderDialog();
        break;
    }
  }

  int yearsIndex = -1;

  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    switch (requestCode) {
      case GET_EDUCATION:
        // Only the education result code with data present updates xueli. Any other result code
        // leaves the text as it was.
        if (resultCode == AddEducationHistoryActivity.RETURN_EDUCATION && data != null) {
          String academicDegree = data.getStringExtra("academicDegree");

          if (academicDegree != null) {
            xueli.setText(academicDegree);
          }
        }
        break;
      case WORK_YEARS:
        if (resultCode == WORK_YEARS && data != null) {
          // The int under "academicDegree" is the tapped row of ChooseListActivity's years list,
          // and that row index equals the year count.
          int years = data.getExtras().getInt("academicDegree");
          yearsIndex = years;
          APP.workYears = yearsIndex;
          // For example, 0 shows 应届毕业生, 20 shows "20年及以上" and 5 shows "5年", matching the rows of
          // the list.
          if (years == 20) {
            yearUnit.setText(years + "年及以上");
          } else if (years == 0) {
            yearUnit.setText("应届毕业生");
          } else {
            yearUnit.setText(years + "年");
          }
        }
        break;
    }

  }

  public void showGenderDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    genderDialog = builder.create();
    // show() runs first so the dialog's default layout is in place before window.setContentView at
    // the end swaps in gender_dialog.
    genderDialog.show();
    Window window = genderDialog.getWindow();
    window.setGravity(Gravity.BOTTOM);
    window.setBackgroundDrawableResource(android.R.color.transparent);
    View v = View.inflate(this, R.layout.gender_dialog, null);
    genderDialog.setCanceledOnTouchOutside(true);
    WindowManager windowManager = getWindowManager();
    Display display = windowManager.getDefaultDisplay();
    WindowManager.LayoutParams lParams = window.getAttributes();
    // This stretches the bottom-docked dialog to the full display width.
    lParams.width = display.getWidth();
    window.setAttributes(lParams);
    // Either choice closes the dialog, sets the label and records its code in gender. Cancel
    // changes nothing.
    v.findViewById(R.id.maleTv).setOnClickListener(view -> {
      genderDialog.cancel();
      genderTv.setText("男");
      gender = 1;
    });
    v.findViewById(R.id.femaleTv).setOnClickListener(view -> {
      genderDialog.dismiss();
      genderTv.setText("女");
      gender = 2;
    });
    v.findViewById(R.id.cancelTv).setOnClickListener(view -> {
      genderDialog.dismiss();
    });
    window.setContentView(v);
  }
}
