/*
 * Edits a listing that was already published: the screen loads it by the id in the launching
 * intent, fills the form, lets the user change fields, the end date, the region, the condition and
 * the pictures, and then posts the changes. onCreate calls getData, which sends a load request
 * with type "1". Getsuccess fills the widgets and sets type. Judge checks the required fields for
 * that type and sends a save request with type "2", whose reply closes the screen on success. The
 * screen shares state with the chooser screens through APP.region, APP.oldNew and
 * LocalImageHelper's checked items, which onResume reads back each time the screen shows. A click
 * on a banner picture opens a full-screen zoom pager in the parent overlay, and the back key
 * closes that overlay first.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.pblish_fragment;

import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.adapter.CBPageAdapter;
import com.bigkoo.convenientbanner.view.CBLoopViewPager;
import com.bm.library.PhotoView;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement.UploadPicActivity;
import com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement.adapter.ChooseAreaActivity2;
import com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement.old_new_activity;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.LocalImageHelper;
import com.fenrebex.petroleumbridge.utils.NetworkImageHolderView2;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;
import com.zcolin.frame.imageloader.ImageLoaderUtils;
import com.zcolin.frame.util.BitmapUtil;
import com.zcolin.frame.util.ToastUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 修改已发布的设备/专业服务信息
 */
public class PublishEquipmentDetails extends NoBarBaseActivity {
    TextView classname;
    RelativeLayout priceLayout;
    RelativeLayout phoneLayout;
    TextView xuetitle;
    /**
     * Starts as "1" in initViews and is replaced by the load reply's "nameid". Every save branch
     * in Judge sends it back unchanged.
     */
    String nameid;
    //===========需求
    private TextView cityTv;
    /**
     * Each call first resets year1/month1/day1 to today, then overwrites them with the picked date
     * when dayChoicePosition is 0. For any other position, year2/month2/day2 take the picked date
     * and the first set keeps today.
     */
    private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int myyear, int monthOfYear, int dayOfMonth) {
            Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
            Date mydate = new Date();
            mycalendar.setTime(mydate);
            year1 = mycalendar.get(Calendar.YEAR);
            month1 = mycalendar.get(Calendar.MONTH);
            day1 = mycalendar.get(Calendar.DAY_OF_MONTH);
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

        // Only position 0 is shown. The day is first written alone so its text length tells one
        // digit from two: day 7 gives "7", length 1, so "-07" is appended; day 17 gives length 2
        // and "-17". The month is shown as month1 + 1 because Calendar months count from zero, and
        // it is never padded.
        private void updateDate() {
            Log.e("===update", "update");
            if (dayChoicePosition == 0) {
                // 日为一位数时补0
                endtime.setText("" + day1);
                if (endtime.getText().length() == 2) {
                    endtime.setText(year1 + "-" + (month1 + 1) + "-" + day1);
                } else {
                    endtime.setText(year1 + "-" + (month1 + 1) + "-0" + day1);
                }
            }
        }
    };
    /**
     * Holds the stream for the picture being added in Judge. Each loop pass replaces it, so after
     * a save it refers only to the last picture.
     */
    InputStream is;
    /**
     * These defaults are replaced before they are shown, either when the endtime dialog opens or
     * when the listener reports a date.
     */
    public int year1 = 2016, month1, day1;
    public int year2, month2, day2;
    private int dayChoicePosition; //日期选择的位置,为0时更新year1/month1/day1并显示到endtime
    TextView endtime;
    RelativeLayout old_new;
    TextView oldtext;
    EditText prcie_ed;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is the one used for publishing a new listing, so onCreate and initViews
        // relabel it (button text "修改", title "发布修改") and hide the banner view for this edit
        // screen.
        setContentView(R.layout.activity_publish_need_equipment);
        priceLayout = (RelativeLayout) getView(R.id.priceLayout);
        xuetitle = (TextView) getView(R.id.xuetitle);
        phoneLayout = (RelativeLayout) getView(R.id.phoneLayout);

        old_new = (RelativeLayout) getView(R.id.old_new);
        old_new.setOnClickListener(this);
        oldtext = (TextView) getView(R.id.oldtext);
        getView(R.id.baner).setVisibility(View.GONE);
        // getData runs before initViews, but its reply handler writes into fields that initViews
        // assigns. The reply must therefore not be delivered before initViews returns.
        getData();
        initViews();
        // The banner is bound to allItems, which is still empty here. onResume fills that same
        // list and notifies the adapter.
        initAdsView();
    }

    /**
     * The launching intent must carry extras with a String "id" and an int "type". An int type of
     * 1 loads from the rental edit endpoint and tags the reply rentInfoWhat; any other value uses
     * the general edit endpoint with editInfoWhat. The parameter "type" = "1" marks the request as
     * a load, unlike the "2" that Judge sends.
     */
    public void getData() {
        RequestParams params = new RequestParams();
        params.put("id", getIntent().getExtras().getString("id"));
        params.put("type", "1");
        if(getIntent().getExtras().getInt("type")==1){
            Postl(HttpUrl.Retal_edit, params, rentInfoWhat);
        }else{
            Postl(HttpUrl.edit, params, editInfoWhat);
        }
    }
    //==========发表

    private void initViews() {
        publishTv = (TextView) getView(R.id.publishTv);
        publishTv.setOnClickListener(this);
        publishTv.setText("修改");
        getView(R.id.backIcon).setOnClickListener(this);
        img = (ViewPager) getView(R.id.img);
        lv_lunchl = (TextView) getView(R.id.lv_lunch);
        parent = (RelativeLayout) getView(R.id.parent);
        parent.setOnClickListener(this);
        mBg = (ImageView) findViewById(R.id.bg);
        textView10 = (TextView) getView(R.id.textView10);
        textView10.setText("发布修改");
        classname = (TextView) getView(R.id.classname);
        // Default sent with a save when no load reply has replaced it.
        nameid = "1";
        old_new_tv = (TextView) getView(R.id.old_new_tv);
        old_new_tv.setOnClickListener(this);
        prcie_ed = (EditText) getView(R.id.prcie_ed);
        lv_title = (EditText) getView(R.id.lv_title);
        phoneEt = (EditText) getView(R.id.phoneEt);
        endtime = (TextView) getView(R.id.endtime);
        endtime.setOnClickListener(this);
        lv_annotation = (EditText) getView(R.id.lv_annotation);
        choosePicLayout = (LinearLayout) getView(R.id.choosePicLayout);
        choosePicLayout.setOnClickListener(this);
        getView(R.id.positionLayout).setOnClickListener(this);
        choosePicLayout2 = (LinearLayout) getView(R.id.choosePicLayout2);
        cityTv = (TextView) getView(R.id.cityTv);
        // Only a first value: onResume runs after onCreate and replaces it with APP.region or
        // APP.baiduCity.
        cityTv.setText(APP.baiduCity);
        choosePicLayout2.setOnClickListener(this);
        numberTv = (TextView) getView(R.id.numberTv);
        convenientBanner = (ConvenientBanner) getView(R.id.convenientBanner);
        // The toast fires only when the length is exactly 24 after a change. Typing the 24th
        // character shows it, and so does deleting from 25 back to 24. The listener itself never
        // trims the text.
        lv_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (lv_title.getText().length() == 24) {
                    ToastUtil.toastShort("标题不能超过24字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same pattern as the title: the warning shows only at exactly 9 characters, and the text
        // is left as it is.
        prcie_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (prcie_ed.getText().length() == 9) {
                    ToastUtil.toastShort("价格不能超过9位数");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    ViewPager img;

    TextView lv_lunchl;

    /**
     * Builds a fresh adapter over allItems each time the overlay opens, so it reflects the current
     * picture list. Each page is a zoomable PhotoView loaded with a placeholder. destroyItem
     * removes pages that leave the pager's range. The counter is updated from onPageScrolled as
     * position + 1 over the list size; for example, the first of 3 pictures reads "1/3".
     */
    public void getviewpager() {
        img.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return allItems.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView p = new PhotoView(PublishEquipmentDetails.this);
                p.enable();
                p.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoaderUtils.displayImageCenterCrop(mContext,allItems.get(position),p,R.drawable.ic_placeholder);
                container.addView(p);
                return p;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // currentPosition is the banner index that was clicked, so the overlay opens on the same
        // picture.
        img.setCurrentItem(currentPosition);
        img.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

                lv_lunchl.setText((arg0 + 1) + "/" + allItems.size());


            }

            @Override
            public void onPageSelected(int arg0) {


            }

            @Override
            public void onPageScrollStateChanged(int arg0) {


            }
        });
    }

    //===========图片轮播===============================
    PagerAdapter adapter2;
    private ConvenientBanner convenientBanner;
    private LinearLayout choosePicLayout;
    private LinearLayout choosePicLayout2;
    private TextView numberTv;

    /**
     * NetworkImageHolderView2 builds each banner page from the same allItems instance. This is why
     * clearing and refilling the list in onResume, followed by notifyDataSetChanged, is enough and
     * setPages is not called again. Clicking a page records its index, rebuilds the zoom pager and
     * brings the parent overlay in front of the form.
     */
    private void initAdsView() {
        convenientBanner.setPages(NetworkImageHolderView2::new, allItems)
                //指示器居中
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                })
                .setOnItemClickListener(clickedPosition -> {
                    currentPosition = clickedPosition;
                    getviewpager();
                    parent.setVisibility(View.VISIBLE);
                    parent.bringToFront();
                });

    }


    private ImageView mBg;

    /**
     * Runs for failed loads and failed saves alike. It re-enables the publish button that the
     * confirm click disabled and closes the progress dialog opened in Judge.
     */
    @Override
    public void GetFail(int what) {
        super.GetFail(what);
        lonnenl = false;
        publishTv.setEnabled(true);
        dismiss();
    }

    /**
     * Each chooser started here reports back through shared state rather than a result intent, so
     * the form is refreshed in onResume and not here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.old_new:
                startActivity(new Intent(mContext, old_new_activity.class));
                break;

            case R.id.backIcon:
                finish();
                break;
            case R.id.publishTv:
                showSaveDialog();
                break;
            case R.id.positionLayout:
                // listType 1 is passed to the area chooser; the region picked there comes back
                // through APP.region.
                startActivity(new Intent(mContext, ChooseAreaActivity2.class).putExtra("listType", 1));
                break;
            // Both picture entries open the same picker with a limit of 9. Only one of them is
            // visible at a time, depending on whether any picture is selected, as onResume
            // decides.
            case R.id.choosePicLayout:
                Intent intent = new Intent(mContext, UploadPicActivity.class);

                intent.putExtra("MaxNumber", 9);
                startActivity(intent);
                break;
            case R.id.choosePicLayout2:
                Intent intent2 = new Intent(mContext, UploadPicActivity.class);
                intent2.putExtra("MaxNumber", 9);
                startActivity(intent2);
                break;
            // Only this entry sets dayChoicePosition to 0, so dates picked from this dialog are
            // the ones written into endtime.
            case R.id.endtime:
                dayChoicePosition = 0;
                try {
                    Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
                    Date mydate = new Date();
                    mycalendar.setTime(mydate);
                    year1 = mycalendar.get(Calendar.YEAR);
                    month1 = mycalendar.get(Calendar.MONTH);
                    day1 = mycalendar.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog dpd1 = new DatePickerDialog(mContext, dateListener, year1, month1, day1);
                    // The minimum is one second before the current time, so today can still be
                    // picked and earlier days cannot.
                    dpd1.getDatePicker().setMinDate(new Date().getTime() - 1000);
                    dpd1.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("===", Log.getStackTraceString(e));
                }
                break;
            default:
                break;
        }
    }

    private AlertDialog saveDialog;

    /**
     * The dialog is shown before its window is edited. Its content is replaced after show(), once
     * the dialog has built its own layout, so the custom view is what appears.
     */
    private void showSaveDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        saveDialog = builder.create();
        saveDialog.show();
        Window window = saveDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        View v = View.inflate(this, R.layout.dialog_avatar, null);
        // Despite their ids, upload_from_local dismisses the dialog and pic_cancel confirms the save.
        TextView cancelTv = (TextView) v.findViewById(R.id.upload_from_local);
        TextView confirmTv = (TextView) v.findViewById(R.id.pic_cancel);
        saveDialog.setCanceledOnTouchOutside(true);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lParams = window.getAttributes();
        // The width is 2.7/3.1 of the display width, about 87%. On a 1080 px display, 1080 * 2.7 /
        // 3.1 = 940.6, which the int cast truncates to 940.
        lParams.width = (int) (display.getWidth() * 2.7 / 3.1);
        window.setAttributes(lParams);
        cancelTv.setOnClickListener(v12 -> saveDialog.dismiss());
        confirmTv.setOnClickListener(v1 -> {
            saveDialog.dismiss();
            // Disabling the button before Judge stops a second tap from sending a duplicate save.
            // Judge re-enables it on a validation failure, and Getsuccess or GetFail re-enable it
            // after a failed reply.
            publishTv.setEnabled(false);
            Judge();
        });
        window.setContentView(v);
    }

    //=======判断
    private final int editInfoWhat =1011 ;
    private final int rentInfoWhat = 1024;
    Boolean lonnenl = false;
    String type;
    TextView old_new_tv;
    EditText phoneEt;

    EditText lv_title;
    EditText lv_annotation;
    TextView  textView10;

    /**
     * Reads every form field as text and picks the required set and endpoint by type. Any empty
     * required field re-enables the button and shows the same toast. A valid form opens the
     * progress dialog and sends the id, type "2", uid and nameid along with the fields. Rental
     * types post to the rental edit endpoint and send the text as "demand"; "专业服务" and the default
     * post to the general edit endpoint as "describe". The save reply is always tagged
     * publishRequestWhat.
     */
    public void Judge() {
        String phone = phoneEt.getText().toString();
        String title = lv_title.getText().toString();
        String tv_city = cityTv.getText().toString();
        String annotation = lv_annotation.getText().toString();
        String time = endtime.getText().toString();
        String oldnew = oldtext.getText().toString();
        String price = prcie_ed.getText().toString();
        // type is assigned only in Getsuccess when the load reply arrives, so before that (or after
        // a failed load) a save only asks for the details. The edit reply maps to "专业服务" or the
        // project default; the rental reply maps to "我要设备" or "我有设备".
        if (type == null) {
            publishTv.setEnabled(true);
            ToastUtil.toastShort("请完善信息");
            return;
        }
        switch (type) {
            case "我要设备":
                // Requires phone, title, city, description and end time. Price and condition are
                // not checked or sent in this branch.
                if (!phone.equals("") && !title.equals("") && !tv_city.equals("") && !annotation.equals("") && !time.equals("")) {

                    ProgressDialogView();
                    RequestParams params = new RequestParams();
                    params.put("id", getIntent().getExtras().getString("id"));
                    params.put("type", "2");
                    params.put("title", title);
                    params.put("address", tv_city);
                    params.put("telephone", phone);
                    params.put("demand", annotation);
                    params.put("uid", APP.uuid);
                    params.put("endtime",  time);
                    params.put("nameid", nameid);
                    // Each entry in allItems is a URI string. It is turned into a file path,
                    // decoded within 900x1600 bounds and attached as img0, img1 and so on. Three
                    // pictures give img0, img1 and img2, each named "tem.png" with type image/png.
                    if(allItems!=null) {
                        for (int i = 0; i < allItems.size(); i++) {
                            Uri uri = Uri.parse(allItems.get(i));
                            is = BitmapUtil.bitmapToInputStream(
                                    BitmapUtil.decodeBitmap(getRealFilePath
                                            (mContext, uri), 900, 1600));
                            params.put("img" + i,
                                    is,"tem.png" ,"image/png");
                        }
                    }
                    // Posted to the same endpoint the rental load used, so the server edits the
                    // listing with the same id.
                    Postl(HttpUrl.Retal_edit, params, publishRequestWhat);
                } else {
                    publishTv.setEnabled(true);
                    lonnenl = false;
                    ToastUtil.toastShort("请完善信息");
                }
                break;
            case "我有设备":

                // This branch requires a price and a condition in APP.oldNew but not an end time,
                // unlike the "我要设备" branch.
                if (!phone.equals("") && !title.equals("") && !tv_city.equals("") && !annotation.equals("") && !price.equals("") && !APP.oldNew.equals("")) {
                    ProgressDialogView();
                    RequestParams params = new RequestParams();
                    params.put("id", getIntent().getExtras().getString("id"));
                    params.put("type", "2");
                    params.put("title", title);
                    params.put("price", price);
                    params.put("new", APP.oldNew);
                    params.put("address", tv_city);
                    params.put("telephone", phone);
                    params.put("demand", annotation);
                    params.put("uid", APP.uuid);
                    params.put("endtime", time);
                    params.put("nameid", nameid);
                    // An empty list skips the loop, and the save is sent with no img fields.
                    if (allItems.size() != 0) {

                        for (int i = 0; i < allItems.size(); i++) {
                            Uri uri = Uri.parse(allItems.get(i));
                            is = BitmapUtil.bitmapToInputStream(
                                    BitmapUtil.decodeBitmap(getRealFilePath
                                            (mContext, uri), 900, 1600));
                            params.put("img" + i,
                                    is,"tem.png" ,"image/png");
                        }
                    }
                    Postl(HttpUrl.Retal_edit, params, publishRequestWhat);
                } else {
                    publishTv.setEnabled(true);
                    lonnenl = false;
                    ToastUtil.toastShort("请完善信息");
                }
                break;
            case "专业服务":

                // The checks match "我要设备", but this branch sends the description as "describe" and
                // posts to the general edit endpoint.
                if (!phone.equals("") && !title.equals("") && !tv_city.equals("") && !annotation.equals("") && !time.equals("")) {
                    ProgressDialogView();
                    RequestParams params = new RequestParams();
                    params.put("id", getIntent().getExtras().getString("id"));
                    params.put("type", "2");
                    params.put("title", title);
                    params.put("address", tv_city);
                    params.put("telephone", phone);
                    params.put("describe", annotation);
                    params.put("uid", APP.uuid);
                    params.put("endtime", time);
                    params.put("nameid", nameid);
                    if (allItems.size() != 0) {
                        for (int i = 0; i < allItems.size(); i++) {
                            Uri uri = Uri.parse(allItems.get(i));
                            is = BitmapUtil.bitmapToInputStream(
                                    BitmapUtil.decodeBitmap(getRealFilePath
                                            (mContext, uri), 900, 1600));
                            params.put("img" + i,
                                    is,"tem.png" ,"image/png");
                        }
                    }

                    Postl(HttpUrl.edit, params, publishRequestWhat);
                } else {
                    publishTv.setEnabled(true);
                    lonnenl = false;
                    ToastUtil.toastShort("请完善信息");
                }
                break;
            // Reached for "发项目", the other value the edit load can assign. It requires everything
            // the service branch does plus a price, and sends that price.
            default:
                if (!phone.equals("") && !title.equals("") && !tv_city.equals("") && !annotation.equals("") && !time.equals("") && !price.equals("")) {
                    ProgressDialogView();
                    RequestParams params = new RequestParams();
                    params.put("id", getIntent().getExtras().getString("id"));
                    params.put("type", "2");
                    params.put("title", title);
                    params.put("price", price);
                    params.put("address", tv_city);
                    params.put("telephone", phone);
                    params.put("describe", annotation);
                    params.put("uid", APP.uuid);
                    params.put("endtime", time);
                    params.put("nameid", nameid);
                    if (allItems.size() != 0) {
                        for (int i = 0; i < allItems.size(); i++) {
                            Uri uri = Uri.parse(allItems.get(i));
                            is = BitmapUtil.bitmapToInputStream(
                                    BitmapUtil.decodeBitmap(getRealFilePath
                                            (mContext, uri), 900, 1600));
                            params.put("img" + i,
                                    is,"tem.png" ,"image/png");
                        }
                    }
                    Postl(HttpUrl.edit, params, publishRequestWhat);
                } else {
                    publishTv.setEnabled(true);
                    lonnenl = false;
                    ToastUtil.toastShort("请完善信息");
                }
                break;

        }
    }
    // ===========填入数据
    int currentPosition;
    /**
     * Every save uses this code, and Getsuccess treats its reply as the end of the edit.
     */
    final int publishRequestWhat = 1;

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what) {
            // editInfoWhat and rentInfoWhat are kept different from publishRequestWhat, which
            // every save request uses, so load replies and save replies are told apart.
            case publishRequestWhat:
                int status = jsonObject.getIntValue("msg");
                if (status == 1) {
                    ToastUtil.toastShort("成功");
                    finish();
                    return;
                } else {
                    publishTv.setEnabled(true);
                    lonnenl = false;
                    ToastUtil.toastShort("失败");
                }
                break;
            case editInfoWhat:
                // The edit reply's msg is read as an int, while the rental reply below compares it
                // with the string "1".
                if (jsonObject.getIntValue("msg") == 1) {
                    JSONObject object = jsonObject.getJSONObject("list");
                    classname.setText(object.getString("class_name"));
                    nameid = object.getString("nameid");
                    phoneEt.setText(object.getString("telephone"));
                    lv_title.setText(object.getString("title"));

                    cityTv.setText(object.getString("address"));
                    APP.region = object.getString("address");
                    lv_annotation.setText(object.getString("describe"));
                    endtime.setText(object.getString("endtime"));
                    prcie_ed.setText( object.getString("price"));
                    // A listing type of 1 becomes "专业服务", and any other value becomes "发项目".
                    if (object.getIntValue("type") == 1) {
                        type = "专业服务";
                    } else {
                        type = "发项目";
                    }

                    // After the edit load, type is either "发项目" or "专业服务". "发项目" shows the price
                    // row and hides the condition row. "专业服务" hides the condition row and leaves
                    // the price row as the layout set it.
                    switch (type) {
                        case "发项目":
                            priceLayout.setVisibility(View.VISIBLE);
                            old_new.setVisibility(View.GONE);
                            xuetitle.setText("详细描述");
                            break;
                        case "专业服务":
                            xuetitle.setText("描述");
                            old_new.setVisibility(View.GONE);
                            break;
                        case "我有设备":
                            priceLayout.setVisibility(View.VISIBLE);
                            old_new.setVisibility(View.VISIBLE);
                            xuetitle.setText("商品描述");
                            break;
                        default:
                            old_new.setVisibility(View.GONE);
                            break;
                    }
                }
                break;
            case rentInfoWhat:
                if ("1".equals(jsonObject.getString("msg"))) {
                    JSONObject object = jsonObject.getJSONObject("list");
                    classname.setText(object.getString("class_name"));
                    nameid = object.getString("nameid");
                    phoneEt.setText(object.getString("telephone"));
                    lv_title.setText(object.getString("title"));

                    cityTv.setText(object.getString("address"));
                    APP.region = object.getString("address");
                    // The rental reply keeps its description under "demand" and also carries
                    // "oldnew", which the edit reply handler does not read.
                    lv_annotation.setText(object.getString("demand"));
                    endtime.setText(object.getString("endtime"));
                    oldtext.setText( object.getString("oldnew"));
                    // Copied into APP.oldNew so that onResume keeps showing it and Judge can send
                    // it as "new".
                    APP.oldNew=object.getString("oldnew");
                    prcie_ed.setText( object.getString("price"));
                    if (object.getIntValue("type") == 1) {
                        type = "我要设备";
                    } else {
                        type = "我有设备";
                    }
                    // Here type is either "我要设备" or "我有设备". "我有设备" shows the price and condition
                    // rows; "我要设备" falls to default, which hides the condition row.
                    switch (type) {
                        case "发项目":
                            priceLayout.setVisibility(View.VISIBLE);
                            old_new.setVisibility(View.GONE);
                            xuetitle.setText("详细描述");
                            break;
                        case "专业服务":
                            xuetitle.setText("描述");
                            old_new.setVisibility(View.GONE);
                            break;
                        case "我有设备":
                            priceLayout.setVisibility(View.VISIBLE);
                            old_new.setVisibility(View.VISIBLE);
                            xuetitle.setText("商品描述");
                            break;
                        default:
                            old_new.setVisibility(View.GONE);
                            break;
                    }
                }
                break;
            default:

                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // The condition chooser reports back through APP.oldNew; an empty value leaves the label
        // as it was.
        if(!APP.oldNew.equals("")){
            oldtext.setText(APP.oldNew);
        }
        // This runs on every return to the screen. The city field then shows the picked region (the
        // listing's own until another is picked), or the located city when there is none.
        if(APP.region.equals("")){
            cityTv.setText(APP.baiduCity);
        }else{
            cityTv.setText(APP.region);
        }
        // Auto-turning every 3000 ms starts here and is stopped in onPause, so the banner only
        // turns while the screen is in front.
        convenientBanner.startTurning(3000);

        // allItems is cleared and rebuilt from the picker's current selection, so it mirrors that
        // selection instead of adding to it. Returning from the picker with the same pictures
        // therefore gives no duplicates.
        List<LocalImageHelper.LocalFile> checks = LocalImageHelper.getInstance().getCheckedItems();
        allItems.clear();
        for (LocalImageHelper.LocalFile f : checks) {

            allItems.add(f.getOriginalUri());

        }
        CBLoopViewPager pager = convenientBanner.getViewPager();
        CBPageAdapter adapter = (CBPageAdapter) pager.getAdapter();
        adapter.notifyDataSetChanged();

        // With no pictures, the first picker entry shows and the count is hidden. With some
        // pictures, the count shows, for example "已经添加3张" for three, and the second entry replaces
        // the first.
        if (allItems.size() == 0) {
            numberTv.setVisibility(View.GONE);
            choosePicLayout.setVisibility(View.VISIBLE);
            choosePicLayout2.setVisibility(View.GONE);
        } else {
            numberTv.setVisibility(View.VISIBLE);
            numberTv.setText("已经添加" + allItems.size() + "张");
            choosePicLayout.setVisibility(View.GONE);
            choosePicLayout2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Decodes the whole file at full size with no sampling. BitmapFactory returns null when the
     * file cannot be decoded.
     */
    public static Bitmap getBitmapForFile(String filePath) {
        return BitmapFactory.decodeFile(filePath);
    }

    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri)
            return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    //==================图片数据====================
    private List<String> allItems = new ArrayList<>();
    private Bitmap imgbitm;
    //=============轮播===========
    RelativeLayout baner;

    @Override
    public void onPause() {
        super.onPause();
        convenientBanner.stopTurning();
    }


    RelativeLayout parent;
    TextView publishTv;

    AlphaAnimation in = new AlphaAnimation(0, 1);
    AlphaAnimation out = new AlphaAnimation(1, 0);

    /**
     * While the zoom overlay is visible, the back key hides the overlay and fades the background
     * instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (parent.getVisibility() == View.VISIBLE) {
            mBg.startAnimation(out);
            parent.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalImageHelper.getInstance().getCheckedItems().clear();
    }

}
