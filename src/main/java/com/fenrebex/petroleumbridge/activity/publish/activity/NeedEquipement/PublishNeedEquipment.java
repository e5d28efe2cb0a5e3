/*
 * Collects a publish form (title, phone, region, end date, description, and for some types a price
 * and an old/new state), chosen by the publish type passed in the "stye" extra, then posts it with
 * the selected photos as a multipart request. Photos, region and old/new state are not picked
 * here: other screens write them into LocalImageHelper's checked list, APP.region and APP.oldNew,
 * and onResume copies them into the form each time this screen returns to the front. Selected
 * photos show in an auto-turning banner; tapping one opens a full-screen zoomable pager over the
 * form. The publish button opens a confirm dialog and is disabled on confirm; Judge then validates
 * and uploads. Failed validation, GetFail or a non-1 "msg" re-enables the button, while success
 * closes this screen and the list screen and opens a listing screen.
 */
package com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement;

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
import com.fenrebex.petroleumbridge.activity.home.Project_released.ProjectReleaseActivity;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.Second_hand_leasing_activity;
import com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement.adapter.ChooseAreaActivity2;
import com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipmentListActivity;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.ActivityUtil;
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
 * 类描述：发布中的所有界面
 */
public class PublishNeedEquipment extends NoBarBaseActivity {

    /**
     * Banner of the selected photos; its pages come from allItems, so onResume must notify its
     * adapter after refilling that list.
     */
    private ConvenientBanner convenientBanner;
    private TextView numberTv;
    /**
     * Shown only while no photo is selected; choosePicLayout2 takes its place once at least one
     * is.
     */
    private LinearLayout choosePicLayout;
    private LinearLayout choosePicLayout2;
    private TextView cityTv;
    RelativeLayout priceLayout;
    RelativeLayout phoneLayout;

    //    判断选择新旧
    RelativeLayout old_new;
    TextView old_new_tv;
    TextView oldtext;

    //    发布按钮
    TextView publishTv;
    /**
     * Rebuilt on every publish tap by showPublishDialog, so it always refers to the latest dialog.
     */
    private AlertDialog publishDialog;

    //    标题
    TextView xuetitle;

    //    标题，时间，描述等
    EditText prcie_ed;
    EditText lv_title;
    EditText phoneEt;
    TextView endtime;
    EditText lv_annotation;

    //所属分类，分类Id
    TextView classname;
    /**
     * Category id from the "id" extra, sent as "nameid" with every publish request.
     */
    String nameid;

    // 图片预览界面
    ViewPager img;
    TextView lv_lunchl;
    private ImageView mBg;
    RelativeLayout parent;

    //传值请求码
    int requestCode = 1;
    //    传输文件流
    private Bitmap imgbitm;
    InputStream is;

    //选中的图片
    private List<String> allItems = new ArrayList<>();
    PagerAdapter adapter2;
    /**
     * Banner index that was tapped, used as the first page of the full-screen preview.
     */
    int currentPosition;
    Boolean lonnenl = false;

    // 发布类型：我要设备、我有设备、发项目、专业服务等
    String type;

    //    标题
    TextView textView10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_need_equipment);
        // The same extra is read again in initViews for the header; both switches must agree on
        // the type strings.
        type = getIntent().getExtras().getString("stye");
        // 新的发布从空白开始，不沿用上一条的新旧程度和地区
        APP.oldNew = "";
        // The region is reset too, so cityTv falls back to APP.baiduCity in onResume until a
        // region is picked.
        APP.region = "";
        priceLayout = (RelativeLayout) getView(R.id.priceLayout);
        xuetitle = (TextView)getView(R.id.xuetitle);
        phoneLayout = (RelativeLayout) getView(R.id.phoneLayout);
        old_new = (RelativeLayout) getView(R.id.old_new);
        old_new.setOnClickListener(this);
        oldtext = (TextView) getView(R.id.oldtext);

        // Chooses which optional rows appear for the type; Judge checks price for the same types
        // whose price row is shown here, and checks the old/new value only for the type that shows
        // old_new.
        switch (type){
            case "我有设备":
                priceLayout.setVisibility(View.VISIBLE);
                old_new.setVisibility(View.VISIBLE);
                xuetitle.setText("商品描述");
                break;
            case "发项目":
                priceLayout.setVisibility(View.VISIBLE);
                old_new.setVisibility(View.GONE);
                xuetitle.setText("详细描述");
                break;
            case "专业服务":
                old_new.setVisibility(View.GONE);
                xuetitle.setText("描述");
                break;
            default:
                old_new.setVisibility(View.GONE);
                break;

        }

        // initViews must run first: it assigns convenientBanner, which initAdsView uses straight
        // away.
        initViews();

        initAdsView();
    }

    @Override
    public void GetFail(int what) {
        // A network failure ends the request: the button is re-enabled and the progress dialog
        // opened by Judge is closed so the user can retry.
        super.GetFail(what);
        lonnenl = false;
        publishTv.setEnabled(true);
        dismiss();
    }

    private void initViews() {

        publishTv = (TextView) getView(R.id.publishTv);
        publishTv.setOnClickListener(this);
        getView(R.id.backIcon).setOnClickListener(this);
        img = (ViewPager) getView(R.id.img);
        lv_lunchl = (TextView) getView(R.id.lv_lunch);
        parent = (RelativeLayout) getView(R.id.parent);
        parent.setOnClickListener(this);
        mBg = (ImageView) findViewById(R.id.bg);
        textView10 = (TextView)getView(R.id.textView10);
        String mm = getIntent().getExtras().getString("stye");
        // Any type not listed, including an unknown one, falls to the default header text.
        switch (mm) {
            default:
                textView10.setText("我要咨询");
                break;
            case "专业服务":
                textView10.setText("寻找项目");
                break;
            case "我要设备":
                textView10.setText(mm);
                break;
            case "我有设备":
                textView10.setText(mm);
                break;
            case "发项目":
                textView10.setText("发布项目");
                break;
        }

        classname = (TextView) getView(R.id.classname);
        // Category name shown read-only; the matching id is kept in nameid for the upload.
        classname.setText(getIntent().getExtras().getString("name"));

        nameid = getIntent().getExtras().getString("id");

        old_new_tv = (TextView)getView(R.id.old_new_tv);
        old_new_tv.setOnClickListener(this);


        prcie_ed = (EditText)getView(R.id.prcie_ed);

        lv_title = (EditText)getView(R.id.lv_title);

        phoneEt = (EditText)getView(R.id.phoneEt);

//设置时间
        endtime = (TextView)getView(R.id.endtime);
        endtime.setOnClickListener(this);

//    描述
        lv_annotation = (EditText)getView(R.id.lv_annotation);

        choosePicLayout = (LinearLayout) getView(R.id.choosePicLayout);
        choosePicLayout.setOnClickListener(this);
        getView(R.id.positionLayout).setOnClickListener(this);

        choosePicLayout2 = (LinearLayout) getView(R.id.choosePicLayout2);
        cityTv = (TextView) getView(R.id.cityTv);
        // Starts with the located city; onResume replaces it with APP.region once a region has
        // been chosen.
        cityTv.setText(APP.baiduCity);
        choosePicLayout2.setOnClickListener(this);
        numberTv = (TextView) getView(R.id.numberTv);


        convenientBanner = (ConvenientBanner) getView(R.id.convenientBanner);

        // Watches the title field so the user is warned when it reaches the limit.
        lv_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires only when the length equals 24 exactly, e.g. on typing the 24th character
                // or deleting from 25 back to 24.
                if(lv_title.getText().length()==24){
                    ToastUtil.toastShort("标题不能超过24字");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        prcie_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule for price: the toast appears when the text is exactly 9 characters
                // long.
                if (prcie_ed.getText().length() ==  9) {
                    ToastUtil.toastShort("价格不能超过9位数");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void getviewpager() {
        // A fresh adapter is set on every open, so the preview always reflects the current
        // allItems.
        img.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return allItems.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(PublishNeedEquipment.this);
                photoView.enable();
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Each page is a zoom-enabled PhotoView loaded from the stored URI string, with a
                // placeholder shown while loading.
                ImageLoaderUtils.displayImageCenterCrop(mContext, String.valueOf(allItems.get(position)), photoView, R.drawable.ic_placeholder);
                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

        });
        // Opens the preview on the tapped banner page instead of the first one.
        img.setCurrentItem(currentPosition);
        img.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Counter is 1-based: position 0 of 3 photos shows "1/3".
                lv_lunchl.setText((position + 1) + "/" + allItems.size());
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initAdsView() {
        // The banner holds the same allItems list object, so clearing and refilling it in onResume
        // changes the pages without calling setPages again.
        convenientBanner.setPages(() -> new NetworkImageHolderView2(), allItems)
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
                }).setOnItemClickListener(position -> {
            // Tapping a banner photo opens the preview on top of the form; onBackPressed hides it
            // again.
            currentPosition = position;
            getviewpager();
            parent.setVisibility(View.VISIBLE);
            parent.bringToFront();
        });
    }

    @Override
    public void onClick(View v) {
        // Both picture layouts open the same picker with a cap of 9; its result comes back through
        // LocalImageHelper in onResume.
        switch (v.getId()) {
            case R.id.backIcon:
                finish();
                break;
            case R.id.choosePicLayout:
                Intent intent = new Intent(mContext, UploadPicActivity.class);
                intent.putExtra("MaxNumber", 9);
                startActivity(intent);

                break;
            case R.id.positionLayout:
                // The chosen region comes back through APP.region, read in onResume.
                startActivity(new Intent(mContext, ChooseAreaActivity2.class).putExtra("listType", 1));

                break;
            case R.id.choosePicLayout2:
                Intent intent2 = new Intent(mContext, UploadPicActivity.class);
                intent2.putExtra("MaxNumber", 9);
                startActivity(intent2);
                break;

            // The chosen state comes back through APP.oldNew, read in onResume and checked in
            // Judge.
            case R.id.old_new:
//                选择当前商品的状态
                startActivity(new Intent(mContext, old_new_activity.class));
                break;

            // Publishing is not started here: it starts only after the dialog's confirm button.
            case R.id.publishTv:
//                弹出确认发布的dialog
                showPublishDialog();
                break;
            // Resets the picker target to the end-date field before opening the dialog.
            case R.id.endtime:
//                弹出日期选择框
                dayChoicePosition = 0;
                try {
                    Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
                    Date mydate = new Date();
                    mycalendar.setTime(mydate);
                    year1 = mycalendar.get(Calendar.YEAR);
                    month1 = mycalendar.get(Calendar.MONTH);
                    day1 = mycalendar.get(Calendar.DAY_OF_MONTH);

                    DatePickerDialog dpd1 = new DatePickerDialog(mContext, dateListener, year1, month1, day1);
                    // One second is taken off now so today stays selectable as the minimum day.
                    dpd1.getDatePicker().setMinDate(new Date().getTime()-1000);

                    dpd1.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("===", Log.getStackTraceString(e));
                }
                break;

        }
    }

    private void showPublishDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        publishDialog = builder.create();
        // The dialog is shown before its window is read and before setContentView, since the
        // window content is replaced below.
        publishDialog.show();
        Window window = publishDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        final View v = View.inflate(this, R.layout.dialog_avatar, null);

        TextView cancelTv = (TextView) v.findViewById(R.id.upload_from_local);
        TextView confirmTv = (TextView) v.findViewById(R.id.pic_cancel);
        publishDialog.setCanceledOnTouchOutside(true);

//      这部分是设置dialog的宽度的，因为默认宽度有点宽
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lParams = window.getAttributes();
        // Narrows the dialog to about 87% of the screen width, e.g. a 1080 px wide display gives
        // 1080 * 2.70 / 3.10 = 940 px.
        lParams.width = (int) (display.getWidth() * 2.70 / 3.10);
        window.setAttributes(lParams);

//      点击事件
        cancelTv.setOnClickListener(v1 -> publishDialog.dismiss());
        // The button is disabled before Judge runs; every path that stops without posting, or ends
        // with a failure, must set it back to enabled.
        confirmTv.setOnClickListener(v12 -> {
            publishDialog.dismiss();
            publishTv.setEnabled(false);
            Judge();
        });

        // Replaces the builder's default content with the inflated layout, so both buttons above
        // live in this view.
        window.setContentView(v);
    }

    public void Judge() {
        // Values are read as text; an empty string counts as missing, but spaces alone pass as
        // filled.
        String phone = phoneEt.getText().toString();
        String title = lv_title.getText().toString();
        String tv_city = cityTv.getText().toString();
        String annotation = lv_annotation.getText().toString();
        String time = endtime.getText().toString();
        String old = oldtext.getText().toString();
        String price = prcie_ed.getText().toString();

        // Each type sends a different field set and endpoint: the first and third cases post type
        // "1", the others type "2"; only the "我有设备" case sends "new", and the description goes as
        // "demand" to index_Myrelease or as "describe" to hairitems_myrelease.
        switch (type) {
            case "我要设备":
                // Price is not required here because this type hides the price row.
                if (phone.equals("") || title.equals("") || tv_city.equals("") || annotation.equals("") || time.equals("")) {
//                                没有填写，或者没有真确填写
                    publishTv.setEnabled(true);
                    lonnenl = false;
                    ToastUtil.toastShort("请完善信息");
                } else {
//                                上传数据
                    ProgressDialogView();
                    // Shows the progress dialog before building the request; dismiss in Getsuccess
                    // or GetFail closes it.
                    RequestParams params = new RequestParams();
                    params.put("type", "1");
                    params.put("title", title);
                    params.put("address", tv_city);
                    params.put("telephone", phone);
                    params.put("demand", annotation);
                    params.put("uid", APP.uuid);
                    params.put("endtime", time);
                    params.put("nameid", nameid);
                    // Each selected photo becomes a part named img0, img1, …, so three photos send
                    // img0 to img2, each re-encoded as PNG named "tem.png".
                    if (allItems != null) {
                        for (int i = 0; i < allItems.size(); i++) {
                            // A URI that is neither file nor content resolves to a null path in
                            // getRealFilePath before it is decoded.
                            Uri uri = Uri.parse(allItems.get(i));
                            Bitmap photoPhoto = BitmapUtil.decodeBitmap(getRealFilePath(mContext, uri), 900, 1600);
                            is = BitmapUtil.bitmapToInputStream(photoPhoto);
                            params.put("img" + i, is, "tem.png", "image/png");
                        }
                    }
                    // requestCode is 1, which is the case Getsuccess handles.
                    Postl(HttpUrl.index_Myrelease , params, requestCode);
                }
                break;
            case "我有设备":
                // Only this type needs an old/new value, and it is checked from APP.oldNew rather
                // than from the oldtext label.
                if (phone.equals("") || title.equals("") || tv_city.equals("") || annotation.equals("") || price.equals("") || APP.oldNew.equals("") || time.equals("")) {
//                                没有填写，或者没有真确填写
                    publishTv.setEnabled(true);
                    lonnenl = false;
                    ToastUtil.toastShort("请完善信息");
                } else {


//                                上传数据
                    ProgressDialogView();
                    // Sends both the price and the old/new value held in APP.oldNew.
                    RequestParams params = new RequestParams();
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
                    if (allItems.size() != 0) {
                        for (int i = 0; i < allItems.size(); i++) {
                            Uri uri = Uri.parse(allItems.get(i));
                            Bitmap photoPhoto = BitmapUtil.decodeBitmap(getRealFilePath(mContext, uri), 900, 1600);
                            is = BitmapUtil.bitmapToInputStream(photoPhoto);
                            params.put("img" + i, is, "tem.png", "image/png");
                        }
                    }
                    // Same endpoint as the first case, told apart by type "2".
                    Postl(HttpUrl.index_Myrelease , params, requestCode);
                }

                break;
            case "专业服务":
                // Same checks as the first case; price is not required because this type never
                // shows the price row.
                if (phone.equals("") || title.equals("") || tv_city.equals("") || annotation.equals("") || time.equals("")) {
//                                没有填写，或者没有真确填写
                    publishTv.setEnabled(true);
                    lonnenl = false;
                    ToastUtil.toastShort("请完善信息");
                } else {
//                                上传数据
                    ProgressDialogView();
                    RequestParams params = new RequestParams();
                    // Posts to the project endpoint with type "1" and the text as "describe".
                    params.put("type", "1");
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
                            Bitmap photoPhoto = BitmapUtil.decodeBitmap(getRealFilePath(mContext, uri), 900, 1600);
                            is = BitmapUtil.bitmapToInputStream(photoPhoto);
                            params.put("img" + i, is, "tem.png", "image/png");
                        }
                    }
                    Postl(HttpUrl.hairitems_myrelease, params, requestCode);
                }

                break;
            default:
                // Reached by "发项目" and any unknown type, both of which require a price.
                if (phone.equals("") || title.equals("") || tv_city.equals("") || annotation.equals("") || time.equals("") || price.equals("")) {
//                                没有填写，或者没有真确填写
                    publishTv.setEnabled(true);
                    lonnenl = false;
                    ToastUtil.toastShort("请完善信息");
                } else {
//                                上传数据
                    ProgressDialogView();
                    RequestParams params = new RequestParams();
                    // Project endpoint with type "2" and a price.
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
                            Bitmap photoPhoto = BitmapUtil.decodeBitmap(getRealFilePath(mContext, uri), 900, 1600);
                            is = BitmapUtil.bitmapToInputStream(photoPhoto);
                            params.put("img" + i, is, "tem.png", "image/png");
                        }
                    }
                    Postl(HttpUrl.hairitems_myrelease, params, requestCode);
                }

                break;

        }
    }

    @Override
    public void Getsuccess(com.alibaba.fastjson.JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // Closes the progress dialog for any response before reading it.
        dismiss();
        // Only request code 1 is handled; other codes are ignored.
        switch (what) {
            case 1:
//                    得到成功的反馈
                int status = jsonObject.getIntValue("msg");
                if (status == 1) {
//                        发布成功
                    ToastUtil.toastShort("成功");

//                    需要刷新fragment，还有返回到上层
                    Intent intent = new Intent();
                    // The broadcast carries only extras asking for a switch to tab 0; receivers
                    // are registered elsewhere.
                    intent.putExtra("type", "switchTab");
                    intent.putExtra("index", 0);
                    sendBroadcast(intent);
                    // Closes the list screen this was opened from as well as this one, then opens
                    // the matching listing screen.
                    ActivityUtil.finishActivity(NeedEquipmentListActivity.class);
                    finish();

                    // Both equipment types go to the leasing listing; the service, project and
                    // unknown types go to the project listing.
                    if(type.equals("我有设备") || type.equals("我要设备")){
                        Intent intent1 = new Intent(mContext, Second_hand_leasing_activity.class);
                        startActivity(intent1);
                    }else {
                        Intent intent2 = new Intent(mContext, ProjectReleaseActivity.class);
                        startActivity(intent2);
                    }


                } else {
                    // On failure the form stays filled so the user can publish again.
                    publishTv.setEnabled(true);
                    lonnenl = false;
                    ToastUtil.toastShort("失败");
                }

                break;


        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // The old/new choice arrives the same way, through APP.oldNew set by old_new_activity; an
        // empty value leaves the label unchanged.
        if (!APP.oldNew.equals("")) {
            oldtext.setText(APP.oldNew);
        }

        // An empty region means none was picked yet, so the located city is shown instead.
        if (APP.region.equals("")) {
            cityTv.setText(APP.baiduCity);
        } else {
            cityTv.setText(APP.region);
        }
//      开始轮播
        convenientBanner.startTurning(3000);

        // Rebuilds allItems from the picker's checked files each time, so removals made in the
        // picker also show here.
        List<LocalImageHelper.LocalFile> checks = LocalImageHelper.getInstance().getCheckedItems();
        // Cleared in place instead of replaced, since the banner and preview adapters hold this
        // same list.
        allItems.clear();
        for (LocalImageHelper.LocalFile f : checks) {
            allItems.add(f.getOriginalUri());
        }
        // The banner adapter has to be notified by hand, since allItems was changed behind its
        // back.
        CBLoopViewPager pager = convenientBanner.getViewPager();
        CBPageAdapter adapter = (CBPageAdapter) pager.getAdapter();
        adapter.notifyDataSetChanged();
        // Zero photos shows the first add button and hides the count; otherwise the count, e.g.
        // "已经添加3张", and the second add button appear.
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
     * Decodes a file path straight to a full-size bitmap with no scaling.
     */
    public static Bitmap getBitmapForFile(String filePath) {
        return BitmapFactory.decodeFile(filePath);
    }

    /**
     * Turns a URI into a file system path: a null URI gives null, no scheme or "file" gives the
     * URI path, "content" is looked up in the MediaStore DATA column, and any other scheme gives
     * null.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // The query may return null or an empty cursor; both leave data as null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // A missing DATA column gives index -1, which also leaves data as null.
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

    @Override
    public void onPause() {
        super.onPause();
//      停止轮播
        convenientBanner.stopTurning();
    }

    @Override
    public void onBackPressed() {
        // When the photo preview is open, back closes it instead of leaving the screen.
        if (parent.getVisibility() == View.VISIBLE) {
            mBg.startAnimation(out);
            parent.setVisibility(View.GONE);

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Fade animations for the preview background; only out is started in this file.
     */
    AlphaAnimation in = new AlphaAnimation(0.0f, 1.0f);
    AlphaAnimation out = new AlphaAnimation(1.0f, 0.0f);



    /**
     * Fields hold the picked date; month values are 0-based as Calendar returns them.
     */
    public int year1 = 2016;
    public int month1;
    public int day1;
    public int year2;
    public int month2;
    public int day2;
    /**
     * Stays 0 for the end-date field, the only picker this screen opens; a nonzero value would
     * fill the second date set instead.
     */
    private int dayChoicePosition;//选择的是开始日期和截至日期
    /**
     * Receives the picked day and writes it to endtime as year-month-day.
     */
    private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

        //监听日期刷新TextView
        @Override
        public void onDateSet(DatePicker view, int myyear, int monthOfYear,
                              int dayOfMonth) {
            // Fills the first date fields with today before the picked values overwrite them
            // below.
            Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
            Date mydate = new Date(); // 获取当前日期Date对象
            mycalendar.setTime(mydate);// //为Calendar对象设置时间为当前日期
            year1 = mycalendar.get(Calendar.YEAR); // 获取Calendar对象中的年
            month1 = mycalendar.get(Calendar.MONTH);// 获取Calendar对象中的月
            day1 = mycalendar.get(Calendar.DAY_OF_MONTH);// 获取这个月的第几天


            // With dayChoicePosition 0, the picked day lands in year1, month1 and day1.
            if (dayChoicePosition == 0) {
                year1 = myyear;
                month1 = monthOfYear;
                day1 = dayOfMonth;
            } else {
                year2 = myyear;
                month2 = monthOfYear;
                day2 = dayOfMonth;
            }
            // The second date set is stored but not shown; updateDate writes only the first.
            updateDate();
        }

        // 当DatePickerDialog关闭时，更新日期显示
        private void updateDate() {
            Log.e("===update", "update");
            // The day is first written alone so its digit count can be read from the field.
            if (dayChoicePosition == 0) {
                endtime.setText("" + day1);
//              年月日按格式回显
                if (endtime.getText().length() == 2) {
                    endtime.setText(year1 + "-" + (month1 + 1) + "-" + day1);
                } else {
                    endtime.setText(year1 + "-" + (month1 + 1) + "-0" + day1);
                }
            }
        }


    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared selection so the next publish screen starts with no photos.
        LocalImageHelper.getInstance().getCheckedItems().clear();

    }
}
