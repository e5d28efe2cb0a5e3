/*
 * Shows and edits the signed-in user's profile. onCreate requests the profile for APP.uuid, and
 * Getsuccess, keyed by the request tag, fills the text views and header image that initView binds.
 * Text fields open separate edit screens whose returned values go straight into the views; gender
 * and birthday post changes from a dialog and update the views only after the server answers msg
 * 1. A new header image goes from camera or gallery to the system crop screen, then JPEG
 * compression and an upload, after which the profile is fetched again.
 */
package com.fenrebex.petroleumbridge.activity.my.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.web2;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.LocalImageHelper;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;
import com.fenrebex.petroleumbridge.widget.RoundImageView;
import com.zcolin.frame.imageloader.ImageLoaderUtils;
import com.zcolin.frame.util.ToastUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;

public class InfoActivity extends NoBarBaseActivity {
    RadioButton female;
    LinearLayout birth, skill, intro, passChange, qrcode, saying, header, name, phone, gender;
    RoundImageView headerIv;
    TextView tvName, info_tv, introTv, phoneTv, birthTv, genderTv, sayingTv, skillTv, tv_grade;
    RadioButton male;
    ImageView back, qrcodeIv;
    AlertDialog genderDialog;

    /**
     * Radio choice of the last gender request, 0 for male and 1 for female, read when its response
     * arrives; it starts at 3 and stays there until the dialog is used.
     */
    int selectedGender = 3;
    /**
     * Request codes for the edit screens. onActivityResult matches these numbers against the
     * result code, so an edit only reaches its view when the screen finishes with the same number
     * as its result.
     */
    private final int data_name = 18;
    private final int data_saying = 19;
    private final int data_skill = 21;
    private final int data_intro = 22;
    /**
     * Request codes for the image flow, which callbackImg matches against the request code; they
     * stay clear of the edit-screen numbers above.
     */
    private final int RESULT_CAMERA_IMAGE = 1;
    private final int RESULT_PHOTO_IMAGE = 2;
    private final int PHOTO_REQUEST_CUT = 3;
    private String imageName;
    private File imageFile;
    /**
     * Request tags for Post. They are a separate channel from the activity request codes above, so
     * sharing values with them does not clash.
     */
    final int REQUEST_INDEX_PERSONAL = 1;
    final int REQUEST_UPLOAD_HEADER = 2;
    final int REQUEST_MODIFY_GENDER = 3;
    final int REQUEST_MODIFY_BIRTHDAY = 4;
    private static Uri imageUri;
    ByteArrayInputStream compressedImageStream;
    /**
     * Reset to 0 each time the date dialog opens and set to 1 once a birthday request is sent, so
     * at most one post goes out per opening.
     */
    int birthdaySent = 0;

    private static Uri uriTempFile;

    private static Bitmap bitmap;
    private Intent intent;
    private String brief;
    /**
     * Always 0 in this class, set on each birth tap, so the date listener always stores and posts
     * the picked date.
     */
    private int dayChoicePosition;
    /**
     * Server gender code, 0 for female and 1 for male, loaded from the profile and updated after a
     * gender change; it decides which radio starts checked.
     */
    int sex;

    /**
     * The picker first opens at 1 January 1990, since DatePicker months start at 0; later openings
     * start at the last picked date.
     */
    public int year1 = 1990, month1, day1 = 1;
    public int year2, month2, day2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        getData();
        initView();
    }

    public void getData() {
        RequestParams params = new RequestParams();
        params.put("id", APP.uuid);
        Post(HttpUrl.index_Personal, params, REQUEST_INDEX_PERSONAL);
    }

    public void initView() {
        genderTv = (TextView) findViewById(R.id.gender_tv);
        back = getView(R.id.back);
        headerIv = getView(R.id.header_iv);
        header = getView(R.id.header);
        sayingTv = getView(R.id.saying_tv);
        saying = (LinearLayout) getView(R.id.saying);
        tvName = (TextView) getView(R.id.tv_name);
        qrcodeIv = (ImageView) getView(R.id.qrcode_iv);
        qrcode = getView(R.id.qrcode);
        phoneTv = (TextView) getView(R.id.phone_tv);
        gender = (LinearLayout) getView(R.id.gender);
        birthTv = (TextView) getView(R.id.birth_tv);
        birth = (LinearLayout) getView(R.id.birth);
        skillTv = (TextView) getView(R.id.skill_tv);
        skill = (LinearLayout) getView(R.id.skill);
        tv_grade = (TextView) getView(R.id.tv_grade);
        // The launching Intent must carry extras; the level string stored under "Leverl" is shown
        // after "Lv ".
        tv_grade.setText("Lv "+getIntent().getExtras().getString("Leverl"));
        intro = getView(R.id.intro);
        introTv = (TextView) getView(R.id.intro_tv);
        passChange = (LinearLayout) getView(R.id.pass_change);
        LinearLayout name = (LinearLayout) getView(R.id.name);
        back.setOnClickListener(this);
        header.setOnClickListener(this);
        saying.setOnClickListener(this);
        name.setOnClickListener(this);
        qrcode.setOnClickListener(this);
        LinearLayout phone = (LinearLayout) getView(R.id.phone);
        phone.setOnClickListener(this);
        gender.setOnClickListener(this);
        birth.setOnClickListener(this);
        skill.setOnClickListener(this);
        intro.setOnClickListener(this);
        passChange.setOnClickListener(this);
        getView(R.id.grade).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.header:
                changeHeader();
                break;
            case R.id.saying:
                String say = sayingTv.getText().toString();
                intent = new Intent(this, SayingChangeActivity.class);
                intent.putExtra("say", say);
                startActivityForResult(intent, data_saying);
                break;
            case R.id.name:
                String name = tvName.getText().toString();
                intent = new Intent(this, NameChangeActivity.class);
                intent.putExtra("name", name);
                startActivityForResult(intent, data_name);
                break;

            case R.id.gender:
                changeGender();
                break;
            case R.id.birth:
                dayChoicePosition = 0;
                birthdaySent = 0;
                DatePickerDialog dpd1 = new DatePickerDialog(mContext, dateListener, year1, month1, day1);
                dpd1.show();
                break;
            case R.id.skill:
                String kill = skillTv.getText().toString();
                intent = new Intent(this, SkillChangeActivity.class);
                intent.putExtra("skill", kill);
                startActivityForResult(intent, data_skill);
                break;
            case R.id.grade:
                startActivity(new Intent(this, web2.class));
                break;
            case R.id.intro:
                String into = introTv.getText().toString();
                intent = new Intent(this, IntroChangeActivity.class).putExtra("into", into);
                startActivityForResult(intent, data_intro);
                break;
            case R.id.pass_change:
                intent = new Intent(this, PassChangeActivity.class);
                startActivity(intent);
                break;
            case R.id.qrcode:
                startActivity(new Intent(this, ThreeActivity.class));
                break;
        }
    }

    private void changeGender() {

        genderDialog = new AlertDialog.Builder(this, R.style.MenuDialog).create();
        genderDialog.show();
        Window w = genderDialog.getWindow();
        w.setContentView(R.layout.activity_gender_change);//display the content
        male = w.findViewById(R.id.male);
        female = w.findViewById(R.id.female);
        genderDialog.setCanceledOnTouchOutside(true);
        final RadioGroup rg = w.findViewById(R.id.gender);
        // Before the profile loads sex is still 0, so female starts checked. The radio is set
        // before the listener is attached, so this sends no request.
        if (sex == 0) {
            female.setChecked(true);
        } else {
            male.setChecked(true);
        }
        // Each radio change posts a type 4 modify request at once: the male radio sends gender 1
        // and the female radio gender 0, matching the server codes read in Getsuccess, while
        // selectedGender records the choice in the opposite numbering.
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.male:
                    selectedGender = 0;
                    RequestParams params = new RequestParams();
                    params.put("id", APP.uuid);
                    params.put("type", "4");
                    params.put("gender", 1);
                    Post(HttpUrl.modifys, params, REQUEST_MODIFY_GENDER);
                    break;
                case R.id.female:
                    selectedGender = 1;
                    RequestParams params1 = new RequestParams();
                    params1.put("id", APP.uuid);
                    params1.put("type", "4");
                    params1.put("gender", 0);
                    Post(HttpUrl.modifys, params1, REQUEST_MODIFY_GENDER);
                    break;
            }
        });
    }

    private void changeHeader() {

        final AlertDialog headerDialog = new AlertDialog.Builder(this, R.style.MenuDialog).create();
        headerDialog.show();
        final Window w = headerDialog.getWindow();
        w.setContentView(R.layout.activity_header_change);//display the content
        WindowManager.LayoutParams params = w.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        w.setAttributes(params);
        headerDialog.setCanceledOnTouchOutside(true);
        // Both choices close the dialog after starting the picker; the picked image arrives later
        // through onActivityResult and callbackImg.
        w.findViewById(R.id.take).setOnClickListener(v -> {
            takePics();
            headerDialog.dismiss();
        });
        w.findViewById(R.id.pick).setOnClickListener(v -> {
            pickImg();
            headerDialog.dismiss();

        });

    }


    private void takePics() {
        Environment.getExternalStorageDirectory();
        imageName = "info" + System.currentTimeMillis() + ".png";
        // The camera writes to the path LocalImageHelper sets here, and callbackImg reads that
        // path back from it before cropping.
        final String cameraPath = LocalImageHelper.getInstance().setCameraImgPath();
        imageFile = new File(cameraPath);
        //指定开启系统相机的Action
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));

        this.startActivityForResult(intent, RESULT_CAMERA_IMAGE);
    }

    /**
     * 选择相册图片
     */
    public void pickImg() {
        intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        this.startActivityForResult(intent, RESULT_PHOTO_IMAGE);
    }

    /**
     * 调用系统剪裁图片功能
     *
     * @param uri 裁剪地址
     */
    public void startPhotoZoom(Uri uri) {
        // Asks the system crop screen for a 1:1 area scaled to 400 by 400 and written as JPEG to
        // small.jpg at the external storage root; uriTempFile keeps that location for the
        // PHOTO_REQUEST_CUT result.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 设置裁剪框的宽和高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 设置输出图片这的宽和高
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        intent.putExtra("noFaceDetection", true); // no face detection
        uriTempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriTempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
        System.out.println("系统照片编辑器");
    }


    /**
     * Second stage of the image flow, keyed by request code: camera and gallery results both go on
     * to cropping, and the crop result is decoded from uriTempFile, compressed and uploaded as a
     * type 1 modify request.
     */
    public void callbackImg(Activity context, int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RESULT_CAMERA_IMAGE:// 当选择拍照时调用
                if (resultCode == RESULT_OK) {
                    final String cameraPath = LocalImageHelper.getInstance().getCameraImgPath();
                    if (cameraPath == null || cameraPath.equals("")) {
                        Toast.makeText(this, "图片获取失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    File file = new File(cameraPath);
                    Uri uri = Uri.fromFile(file);
                    startPhotoZoom(uri);
                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, "取消拍照", Toast.LENGTH_SHORT).show();
                }
                break;
            case RESULT_PHOTO_IMAGE:// 当选择图片时调用
                // The gallery returns a content Uri in data, which is handed to the crop screen
                // unchanged.
                if (resultCode == RESULT_OK && data != null) {

                    final String uri = data.getData().toString();
                    System.out.println("相册" + uri);
                    startPhotoZoom(Uri.parse(uri));

                }
                break;
            case PHOTO_REQUEST_CUT://剪切后的图片
                System.out.println("剪切后的" + data);
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        try {
                            // The image is read from the file the crop screen wrote, not from
                            // data; data only has to be non-null for this step to run.
                            bitmap = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uriTempFile));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            bitmap = null;
                        }
                        // A missing or undecodable file stops here with a toast, and nothing is
                        // uploaded.
                        if (bitmap == null) {
                            Toast.makeText(this, "图片获取失败", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        compressedImageStream = compressImage(bitmap);

                        RequestParams params = new RequestParams();
                        params.put("id", APP.uuid);
                        params.put("type", "1");
                        params.put("file", compressedImageStream, "tem.png", "image/png");
                        Post(HttpUrl.modifys, params, REQUEST_UPLOAD_HEADER);
                    }
                    break;
                }


        }
    }

    /**
     * Loops until the JPEG is at most 80 whole kilobytes: a first pass at quality 60, then, while
     * the size is over 80, passes at quality 100, 90, 80 and so on. For example 82943 bytes gives
     * 82943 / 1024 = 80, which stops the loop, while 82944 gives 81 and goes on.
     */
    private ByteArrayInputStream compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();//存放压缩后的数据
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        while (baos.toByteArray().length / 1024 > 80) {  //循环判断如果压缩后图片是否大于80kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        // If the loop ran, options is one step below the last quality used; if it never ran, the
        // data comes from quality 60 and options is still 100.
        Log.e("aaaaa", options + "-----" + baos);
        return new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
    }

    /**
     * Returns false and shows a toast when external storage is not mounted, and true otherwise.
     */
    public Boolean isSd(Context context) {
        Boolean isHave = true;
        if (!Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            Toast.makeText(context, "SD卡不可用", Toast.LENGTH_SHORT).show();
            isHave = false;
        }
        return isHave;
    }

    /**
     * Points the given Intent's output at headIco.jpeg in a fixed directory and keeps that Uri in
     * the static imageUri.
     */
    public void SetURL(Intent intent) {
        File file = null;
        String url = "/mnt/ext_sdcard/";
        String fileName = "headIco.jpeg";
        file = new File(url, fileName);
        imageUri = Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) throws NullPointerException {
        // Text edits are matched on the result code the edit screen returns (18, 19, 21 or 22),
        // which cannot equal RESULT_OK (-1) or RESULT_CANCELED (0), so image results never land
        // here. Every result is then also passed to callbackImg, which matches on the request code
        // instead.
        switch (resultCode) {
            case data_name:
                tvName.setText(data.getStringExtra("name"));
                break;
            case data_saying:
                sayingTv.setText(data.getStringExtra("saying"));
                break;
            case data_skill:
                skillTv.setText(data.getStringExtra("skill"));
                break;
            case data_intro:
                introTv.setText(data.getStringExtra("intro"));
                break;
        }
        callbackImg(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int myyear, int monthOfYear, int dayOfMonth) {
            if (dayChoicePosition == 0) {
                year1 = myyear;
                month1 = monthOfYear;
                day1 = dayOfMonth;
            }
            updateDate();
        }

        private void updateDate() {
            Log.e("===update", "update");
            if (dayChoicePosition == 0) {
                if (birthdaySent == 0) {
                    RequestParams params = new RequestParams();
                    params.put("id", APP.uuid);
                    // Picker months start at 0, so one is added: picking 15 March 1990 gives
                    // monthOfYear 2 and sends "1990-3-15".
                    params.put("birthday", year1 + "-" + (month1 + 1) + "-" + day1);
                    Post(HttpUrl.birthday, params, REQUEST_MODIFY_BIRTHDAY);
                    birthdaySent = 1;
                }
            }

        }
    };

    /**
     * Routes each server response by the request tag passed to Post or Postl; every branch treats
     * msg 1 as success.
     */
    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what) {
            case REQUEST_INDEX_PERSONAL:
                int msg = jsonObject.getIntValue("msg");
                if (msg == 1) {
                    JSONObject json = jsonObject.getJSONObject("userinfo");
                    String header = json.getString("header");
                    ImageLoaderUtils.displayImageCenterCrop(this,
                            HttpUrl.lll + header, headerIv, R.drawable.ic_placeholder);
                    String nickname = json.getString("nickname");
                    tvName.setText(nickname);

                    String autograph = json.getString("autograph");
                    sayingTv.setText(autograph);
                    String gender = json.getString("gender");
                    // Gender "0" means female and any other value male; sex mirrors this for the
                    // next gender dialog.
                    if (gender.equals("0")) {
                        genderTv.setText("女");
                        sex = 0;
                    } else {
                        genderTv.setText("男");
                        sex = 1;
                    }
                    String birthday = json.getString("birthday");
                    birthTv.setText(birthday);

                    String goodat = json.getString("goodat");
                    skillTv.setText(goodat);

                    brief = json.getString("brief");
                    introTv.setText(brief);

                    String mobilephone = json.getString("mobilephone");
                    phoneTv.setText(mobilephone);
                }
                break;

            case REQUEST_UPLOAD_HEADER:
                int status = jsonObject.getIntValue("msg");
                if (status == 1) {
                    RequestParams params = new RequestParams();
                    params.put("id", APP.uuid);
                    // Refetches the profile under REQUEST_INDEX_PERSONAL so the branch above
                    // reloads the header image; the uploaded bitmap is also kept in
                    // APP.headerBitmap.
                    Postl(HttpUrl.index_Personal, params, REQUEST_INDEX_PERSONAL);
                    APP.headerBitmap = bitmap;
                    ToastUtil.toastShort("上传照片成功");
                } else {
                    ToastUtil.toastShort("上传照片失败");
                }
                break;

            case REQUEST_MODIFY_GENDER:
                int status1 = jsonObject.getIntValue("msg");
                if (status1 == 1) {
                    // selectedGender 0 is the male radio, which sent gender 1, so sex becomes 1
                    // here; the dialog is closed in every outcome.
                    if (selectedGender == 0) {
                        genderTv.setText("男");
                        ToastUtil.toastLong("修改成功！");
                        sex = 1;
                        genderDialog.dismiss();
                    } else {
                        genderTv.setText("女");
                        sex = 0;
                        ToastUtil.toastLong("修改成功！");
                        genderDialog.dismiss();
                    }
                } else {
                    genderDialog.dismiss();
                    ToastUtil.toastLong("修改失败！");
                }
                break;
            case REQUEST_MODIFY_BIRTHDAY:
                int status2 = jsonObject.getIntValue("msg");
                if (status2 == 1) {
                    // Shows the posted date, built the same way, so the view only changes after
                    // the server accepts it.
                    birthTv.setText(year1 + "-" + (month1 + 1) + "-" + day1);
                    ToastUtil.toastLong("修改成功！");

                } else {
                    ToastUtil.toastLong("修改失败！");
                }
                break;
        }
    }
}
