/*
 * Loads one existing resume by the id in the launching intent, shows it, and lets the user edit it
 * and upload it again. getData posts the id, and Getsuccess case 2 fills the shared APP lists, the
 * APP fields and the views from the response; onResume then redraws the header from those APP
 * fields whenever the screen returns to the front. A new avatar comes from the gallery or the
 * camera, is cropped square into the external cache file headimage.png, resized to 640 px wide and
 * compressed as JPEG into the field is. Saving checks the required fields in shangchuan, asks for
 * a title in showTitleDialog, and posts every field plus the serialised lists with request code
 * START; a successful save clears the lists and closes the screen.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Resume;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Bean.education;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Bean.jianl;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Bean.projectjy;
import com.fenrebex.petroleumbridge.activity.my.activity.expect;
import com.fenrebex.petroleumbridge.activity.publish.activity.FillResume.AddEducationHistoryActivity;
import com.fenrebex.petroleumbridge.activity.publish.activity.FillResume.AddProjectExperienceActivity;
import com.fenrebex.petroleumbridge.activity.publish.activity.FillResume.AddWorkExperienceActivity;
import com.fenrebex.petroleumbridge.activity.publish.activity.FillResume.BasicInfoActiivty;
import com.fenrebex.petroleumbridge.activity.publish.activity.FillResume.VariousEditActivity;
import com.fenrebex.petroleumbridge.activity.publish.adapter.EducationHistoryAdapter;
import com.fenrebex.petroleumbridge.activity.publish.adapter.HideFromCoAadapter;
import com.fenrebex.petroleumbridge.activity.publish.adapter.ProjectExperienceAdapter;
import com.fenrebex.petroleumbridge.activity.publish.adapter.WorkExperienceAdapter;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;
import com.fenrebex.petroleumbridge.widget.MyListView;
import com.zcolin.frame.imageloader.ImageLoaderUtils;
import com.zcolin.frame.util.ToastUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

public class changeResumeActivity extends NoBarBaseActivity {
    /**
     * Request codes for the photo flow, which onActivityResult routes on; each must differ from
     * the edit codes 80, 1944 and 8550, or two switch cases would collide.
     */
    private static final int GET_BASIC_INFO = 101;
    private static final int CHOOSE_PICTURE = 102;
    private static final int TAKE_PICTURE = 103;
    private static final int CUTPIC = 104;
    /**
     * START is the request code of the save post and of getdatae; Getsuccess handles it as the
     * literal case 1, so the two must stay equal.
     */
    int START = 1;
    int SJAKGJ = 1;
    private ImageView avatarIv;
    private TextView nameTv, genderTv, yearForWorkTv, cityTv, phoneTv, emailTv, xueliTv, jobExpectedTv, selfDescriptionTv, skillEvaluationTv;
    TextView selfDescriptionEditTv;
    private MyListView workExperienceListView;
    private MyListView educationHistoryListView;
    private MyListView projectExperienceListView;
    private WorkExperienceAdapter workExperienceAdapter;
    private HideFromCoAadapter hideFromCoAadapter;
    private MyListView hideFromCoListView;
    private EducationHistoryAdapter educationHistoryAdapter;
    private ProjectExperienceAdapter projectExperienceAdapter;
    /**
     * These edit request codes are also the result codes that onActivityResult expects back, so an
     * editor must call setResult with the same number and put the new text under the extra
     * editType.
     */
    public static final int EDIT_SKILL = 8550;
    public static final int EDIT_EXPECTED_JOB = 1944;
    private AlertDialog titleDialog;
    private AlertDialog picDialog;
    /**
     * Must stay 2, because Getsuccess switches on the literal value rather than on this field.
     */
    private final int loadRequestCode = 2;
    TextView addExperienceTv, addEducationHistoryTv, addProjectTv, look;
    public static final int EDIT_SELF_DESCRIPTION = 80;
    private File imageFile;
    /**
     * Compressed JPEG bytes of the cropped avatar; only a successful crop in onActivityResult sets
     * it, it is sent as the fil part on save, and it is null until then.
     */
    private ByteArrayInputStream is;
    LinearLayout movre;
    private String[] educationLevels = new String[]{"不限", "大专以下", "大专", "本科", "硕士"};
    TextView jianli, jobschool, jobprice;
    /**
     * Resume title from the load response, used only to prefill the title box in showTitleDialog.
     */
    String titlename;
    /**
     * Last JSON serialisations of the three shared lists; the save dialog refreshes each one only
     * when the matching list has items.
     */
    private String education, project, jjson;
    /**
     * Title box of the save dialog, bound again each time the dialog opens and read on confirm.
     */
    EditText title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_resume);
        // initViews runs before getData so that the adapters and text views exist before any load
        // response is applied to them.
        initViews();
        getData();
    }

    /**
     * Requests the resume whose id came in the launching intent's extras; the extras and the id
     * string must be present, and the same id goes out again on save.
     */
    public void getData() {
        RequestParams params = new RequestParams();
        params.put("id", getIntent().getExtras().getString("id"));
        Post(HttpUrl.myresumexx, params, loadRequestCode);
    }

    private void initViews() {
        jianli = (TextView) getView(R.id.jianli);
        getView(R.id.backIcon).setOnClickListener(this);
        getView(R.id.saveIcon).setOnClickListener(this);
        avatarIv = (ImageView) getView(R.id.avatarIv);
        avatarIv.setOnClickListener(this);
        movre = (LinearLayout) getView(R.id.movre);
        getView(R.id.basicInfoEditTv).setOnClickListener(this);
        getView(R.id.addExperienceTv).setOnClickListener(this);
        getView(R.id.addEducationHistoryTv).setOnClickListener(this);
        getView(R.id.jobExpectedEditTv).setOnClickListener(this);
        getView(R.id.addProjectTv).setOnClickListener(this);
        getView(R.id.editSkillTv).setOnClickListener(this);
        getView(R.id.selfDescriptionEditTv).setOnClickListener(this);
        getView(R.id.addHideCoTv).setOnClickListener(this);
        look = (TextView) getView(R.id.look);
        look.setOnClickListener(this);
        look.setVisibility(View.GONE);
        nameTv = (TextView) getView(R.id.nameTv);
        genderTv = (TextView) getView(R.id.genderTv);
        yearForWorkTv = (TextView) getView(R.id.yearForWorkTv);
        cityTv = (TextView) getView(R.id.cityTv);
        phoneTv = (TextView) getView(R.id.phoneTv);
        emailTv = (TextView) getView(R.id.emailTv);
        xueliTv = (TextView) getView(R.id.xueliTv);
        selfDescriptionEditTv = (TextView) getView(R.id.selfDescriptionEditTv);
        workExperienceListView = (MyListView) getView(R.id.workExperienceListView);
        educationHistoryListView = (MyListView) getView(R.id.educationHistoryListView);
        projectExperienceListView = (MyListView) getView(R.id.projectExperienceListView);
        jobExpectedTv = (TextView) getView(R.id.jobExpectedTv);
        jobschool = (TextView) getView(R.id.jobschool);
        jobprice = (TextView) getView(R.id.jobprice);
        skillEvaluationTv = (TextView) getView(R.id.skillEvaluationTv);
        selfDescriptionTv = (TextView) getView(R.id.selfDescriptionTv);
        // Each adapter wraps the shared APP list object itself, so Getsuccess and onResume refresh
        // the rows by changing those lists and calling notifyDataSetChanged, never by setting new
        // adapters.
        workExperienceListView.setAdapter(workExperienceAdapter = new WorkExperienceAdapter(mContext, APP.workExperienceList));
        educationHistoryListView.setAdapter(educationHistoryAdapter = new EducationHistoryAdapter(mContext, APP.educationlist));
        projectExperienceListView.setAdapter(projectExperienceAdapter = new ProjectExperienceAdapter(mContext, APP.projectjylist));
        // Tapping a row opens its editor in edit mode with the row index as pson; the work editor
        // gets type as the int 2, while the education and project editors get the String "2", so
        // each receiver must read the matching type.
        workExperienceListView.setOnItemClickListener((parent, view, position, id) -> {
            startActivity(new Intent(mContext, AddWorkExperienceActivity.class).putExtra("type", 2).putExtra("pson", position));
        });
        educationHistoryListView.setOnItemClickListener((parent, view, position, id) -> {
            startActivity(new Intent(mContext, AddEducationHistoryActivity.class).putExtra("type", "2").putExtra("pson", position));
        });
        projectExperienceListView.setOnItemClickListener((parent, view, position, id) -> {
            startActivity(new Intent(mContext, AddProjectExperienceActivity.class).putExtra("type", "2").putExtra("pson", position));
        });
    }

    /**
     * Posts an empty request with code START, so its response is handled by Getsuccess case 1 in
     * the same way as a save.
     */
    public void getdatae() {
        RequestParams params = new RequestParams();
        Post(HttpUrl.resume, params, START);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIcon:
                finish();
                break;
            case R.id.saveIcon:
                // Save goes through shangchuan, which opens the title dialog only when the
                // required fields are filled.
                shangchuan();
                break;
            case R.id.basicInfoEditTv:
                // The basic info, expected job, add and hidden company screens are started without
                // a result, so this screen sees their changes only through the APP fields that
                // onResume reads.
                Intent intent1 = new Intent(mContext, BasicInfoActiivty.class).putExtra("type", "2");
                startActivity(intent1);
                break;
            case R.id.avatarIv:
                showPicDialog();
                break;
            case R.id.selfDescriptionEditTv:
                // Self description and skill share one editor, chosen by editType 0 or 2, and both
                // report back through onActivityResult.
                startActivityForResult(new Intent(mContext, VariousEditActivity.class).putExtra("editType", 0).putExtra("type", 0), EDIT_SELF_DESCRIPTION);
                break;
            case R.id.editSkillTv:
                startActivityForResult(new Intent(mContext, VariousEditActivity.class).putExtra("editType", 2).putExtra("type", 0), EDIT_SKILL);
                break;
            case R.id.jobExpectedEditTv:
                startActivity(new Intent(mContext, expect.class).putExtra("type", "2"));
                break;
            case R.id.addEducationHistoryTv:
                startActivity(new Intent(mContext, AddEducationHistoryActivity.class).putExtra("type", "1"));
                break;
            case R.id.addExperienceTv:
                startActivity(new Intent(mContext, AddWorkExperienceActivity.class).putExtra("type", 1).putExtra("index", 2));
                break;
            case R.id.addProjectTv:
                startActivity(new Intent(mContext, AddProjectExperienceActivity.class).putExtra("type", "1"));
                break;
            case R.id.addHideCoTv:
                startActivity(new Intent(mContext, company_activity.class));
                break;
            case R.id.look:
                // look starts hidden in initViews; tapping it shows the movre section and hides
                // look itself.
                movre.setVisibility(View.VISIBLE);
                look.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Bottom sheet for choosing the avatar source. The dialog is shown first and only then is its
     * window positioned, sized and given content; the gallery and camera buttons close it after
     * launching their picker, and outside taps cancel it.
     */
    public void showPicDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        picDialog = builder.create();
        picDialog.show();
        Window window = picDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.white);
        final View v = View.inflate(this, R.layout.photo_popup, null);
        picDialog.setCanceledOnTouchOutside(true);
        //获取屏幕宽高
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lParams = window.getAttributes();
        // display.getWidth gives the width in pixels, so the sheet spans the whole screen at the
        // bottom.
        lParams.width = display.getWidth();
        window.setAttributes(lParams);

        //点击从相册选取
        v.findViewById(R.id.upload_from_local).setOnClickListener(view -> {
            choosePics();
            picDialog.cancel();
        });
        //点击拍摄图片
        v.findViewById(R.id.take_picture).setOnClickListener(view -> {
            takePics();
            picDialog.dismiss();
        });
        //点击取消
        v.findViewById(R.id.pic_cancel).setOnClickListener(view -> picDialog.dismiss());
        window.setContentView(v);
    }

    /**
     * 从相册选取
     */
    private void choosePics() {
        // The pick result arrives as CHOOSE_PICTURE; a returned Uri goes straight to cropping.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(intent, CHOOSE_PICTURE);
    }

    /**
     * 拍摄图片
     */
    private void takePics() {
        // The camera writes the photo to headimage.png at the external storage root; imageFile
        // holds that path, and the TAKE_PICTURE branch rebuilds the same path to crop it.
        File path = Environment.getExternalStorageDirectory();
        imageFile = new File(path, "headimage.png");

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        startActivityForResult(intent, TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap imageBitmap;
        switch (requestCode) {
            // the edit cases fall through to the next one when the result code does not match
            case EDIT_SELF_DESCRIPTION:
                // Returned text goes only into the view; the save dialog reads the self
                // description and the skill from these views, not from APP.self or APP.skill.
                if (resultCode == EDIT_SELF_DESCRIPTION) {
                    if (data != null) {
                        String property = data.getStringExtra("editType");
                        if (property != null) {
                            selfDescriptionTv.setText(property);
                        }
                    }
                    break;
                }
            case EDIT_EXPECTED_JOB:
                if (resultCode == EDIT_EXPECTED_JOB) {
                    if (data != null) {
                        String property = data.getStringExtra("editType");
                        if (property != null) {
                            jobExpectedTv.setText(property);
                        }
                    }
                    break;
                }
            case EDIT_SKILL:
                if (resultCode == EDIT_SKILL) {

                    if (data != null) {
                        String property = data.getStringExtra("editType");
                        if (property != null) {
                            skillEvaluationTv.setText(property);
                        }
                    }
                }
                break;
            // 如果是调用相册
            case CHOOSE_PICTURE:
                // With a Uri the picked image is cropped directly; without one, the code falls
                // back to the cache file headimage.png, scales it to 640 px wide, inserts it into
                // the MediaStore and crops the Uri that insertImage returns.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Uri mImageCaptureUri = data.getData();

                        if (mImageCaptureUri != null) {
                            startPhotoZoom(mImageCaptureUri);
                        } else {

                            imageBitmap = getBitmapForFile(new File(mContext.getApplicationContext().getExternalCacheDir(), "headimage.png").getAbsolutePath());
                            imageBitmap = resizeBitmap(imageBitmap, 640);
                            mImageCaptureUri = Uri.parse(MediaStore.Images.Media.insertImage(mContext.getContentResolver(), imageBitmap, null, null));

                            startPhotoZoom(mImageCaptureUri);
                        }
                    } else {

                        imageBitmap = getBitmapForFile(new File(mContext.getApplicationContext().getExternalCacheDir(), "headimage.png").getAbsolutePath());
                        imageBitmap = resizeBitmap(imageBitmap, 640);
                        Uri mImageCaptureUri = Uri.parse(MediaStore.Images.Media.insertImage(mContext.getContentResolver(), imageBitmap, null, null));
                        startPhotoZoom(mImageCaptureUri);
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(mContext, "取消选择", Toast.LENGTH_SHORT).show();
                }
                break;
            // 如果是直接从相机获取
            case TAKE_PICTURE:
                Log.e("===RESULT_OK", "RESULT_OK");
                if (resultCode == RESULT_OK) {
                    // uri points at the same file that takePics gave the camera as its output, so
                    // the crop reads the photo just taken.
                    Uri uri = null;
                    try {
                        uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "headimage.png"));
                        Log.e("===uri", (uri == null) + "");
                    } catch (Exception e) {

                        e.printStackTrace();
                        Log.e("===catch", Log.getStackTraceString(e));
                    }
                    startPhotoZoom(uri);
                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(mContext, "取消拍照", Toast.LENGTH_SHORT).show();
                }
                break;
            // 取得裁剪后的图片
            case CUTPIC:
                Log.e("===cupic", "cupic");
                if (resultCode == RESULT_OK) {
                    // The crop app writes its result to the cache file named in startPhotoZoom,
                    // because return-data was false, so the image is decoded from that file rather
                    // than taken from data.
                    imageBitmap = getBitmapForFile(new File(mContext.getApplicationContext().getExternalCacheDir(), "headimage.png").getAbsolutePath());
                    // A crop app may report success without writing the file; the avatar then stays as it was.
                    if (imageBitmap == null) {
                        Toast.makeText(mContext, "图片获取失败", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // A 150 by 150 crop is scaled up here to 640 by 640, since resizeBitmap keeps
                    // the aspect ratio of 1.
                    imageBitmap = resizeBitmap(imageBitmap, 640);
                    Log.e("===imageBitmap.size", imageBitmap.getByteCount() + "");
                    File file = new File(mContext.getApplicationContext().getExternalCacheDir(), "headimage.png");
                    // The avatar view shows the new bitmap at once, while the compressed copy
                    // waits in is until the user saves.
                    avatarIv.setImageBitmap(imageBitmap);
                    is = compressImage(imageBitmap);

                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(mContext, "取消裁剪", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Encodes the bitmap as JPEG into memory and keeps encoding it again until the size, counted
     * in whole KB by integer division, is at most 100. The first pass uses quality 60; if that is
     * too large, later passes try 100, 90, 80 and so on, 10 lower each round. For example, a first
     * output of 180,000 bytes counts as 175 KB and starts the loop at quality 100, while an output
     * of 102,399 bytes counts as 99 KB and ends it.
     */
    private ByteArrayInputStream compressImage(Bitmap image) {

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                image.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                int options = 100;
                while (baos.toByteArray().length / 1024 > 100) {    //循环判断如果压缩后图片是否大于100kb,大于继续压缩
                    baos.reset();//重置baos即清空baos
                    image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
                    options -= 10;//每次都减少10
                }
                Log.e( "aaaaa", options + "-----" + baos);
                return new ByteArrayInputStream(baos.toByteArray());

    }

    /**
     * 裁剪
     */
    @SuppressWarnings("deprecation")
    public void startPhotoZoom(Uri uri) {
        // Asks a crop app for a 1:1 crop scaled to 150 by 150. With return-data false and output
        // set, the app writes the file instead of returning a bitmap, and the CUTPIC branch of
        // onActivityResult reads that same cache path.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // yAspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("output", Uri.fromFile(new File(mContext.getApplicationContext().getExternalCacheDir(), "headimage.png")));
        // If no activity handles the crop action, the exception is only logged, no CUTPIC result
        // ever arrives and the avatar stays unchanged.
        try {
            startActivityForResult(intent, CUTPIC);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("===CUTPIC ", "-===");
        }
    }

    /**
     * BitmapFactory returns null rather than throwing when the file is missing or cannot be
     * decoded, so callers must check the result before resizing it.
     */
    public static Bitmap getBitmapForFile(String filePath) {
        return BitmapFactory.decodeFile(filePath);
    }

    /**
     * Scales to newWidth while keeping the aspect ratio, then recycles the input, so callers must
     * use only the returned bitmap and must pass a non-null one. For 1280 by 960 and newWidth 640:
     * temp is 0.75, newHeight is 480, and both scales are 0.5.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int newWidth) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float temp = (float) height / width;
        int newHeight = (int) (newWidth * temp);
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        bitmap.recycle();
        return resizedBitmap;
    }



    /**
     * Handles both posts of this screen by their what code, 1 for a save and 2 for the first load;
     * in either case a msg of 1 marks success, and any other value leaves the shown data
     * untouched.
     */
    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what) {
            case 1:
                // A successful save clears the three shared lists before closing; on failure only
                // a toast appears and everything stays in place for another try.
                if (jsonObject.getIntValue("msg") == 1) {
                    APP.educationlist.clear();
                    APP.projectjylist.clear();
                    APP.workExperienceList.clear();
                    ToastUtil.toastShort("上传成功");
                    finish();
                } else {
                    ToastUtil.toastShort("上传失败");
                }
                break;

            case 2:
                // what 2 is the load request from getData.
                if (jsonObject.getIntValue("msg") == 1) {
                    // The lists are cleared before the refill so that a repeated load does not
                    // double the rows; the adapters already hold these list objects and only need
                    // notifyDataSetChanged.
                    APP.projectjylist.clear();
                    APP.workExperienceList.clear();
                    APP.educationlist.clear();
                    JSONObject object = jsonObject.getJSONObject("resumeinfo");
                    JSONArray jsonArray = object.getJSONArray("edtexperience");
                    JSONArray jsonArray1 = object.getJSONArray("workexperience");
                    JSONArray jsonArray2 = object.getJSONArray("projectjy");
                    // edtexperience maps to education beans, workexperience to jianl and projectjy
                    // to projectjy; each array is turned back into JSON text and then parsed into
                    // its bean class.
                    APP.educationlist.addAll(JSONObject.parseArray(jsonArray.toJSONString(), education.class));
                    APP.workExperienceList.addAll(JSONObject.parseArray(jsonArray1.toJSONString(), jianl.class));
                    APP.projectjylist.addAll(JSONObject.parseArray(jsonArray2.toJSONString(), projectjy.class));

                    // header is a relative path that is joined onto HttpUrl.lll before loading.
                    ImageLoaderUtils.displayImageCenterCrop(mContext, HttpUrl.lll + object.getString("header"), avatarIv);
                    workExperienceAdapter.notifyDataSetChanged();
                    educationHistoryAdapter.notifyDataSetChanged();
                    projectExperienceAdapter.notifyDataSetChanged();
                    nameTv.setText(object.getString("name"));
                    // Any gender value other than the string 0 is shown as male; the save dialog
                    // maps this back to 1 for 男 and 0 for anything else.
                    if (object.getString("gender").equals("0")) {
                        APP.sex = "女";

                    } else {
                        APP.sex = "男";

                    }

                    genderTv.setText(APP.sex);
                    xueliTv.setText(object.getString("education"));
                    // workyear 20 shows as "20年以上", 0 shows as "实习生", and any other n shows as
                    // "n年". workYears keeps the raw number, because that is what is sent back on
                    // save.
                    if (object.getIntValue("workyear") == 20) {
                        APP.workYears = object.getIntValue("workyear");
                        yearForWorkTv.setText(object.getIntValue("workyear") + "年以上");
                        APP.workYearsText = object.getString("workyear") + "年以上";
                    } else if (object.getIntValue("workyear") == 0) {
                        yearForWorkTv.setText("实习生");
                        APP.workYears = object.getIntValue("workyear");
                        APP.workYearsText = "实习生";
                    } else {
                        yearForWorkTv.setText(object.getIntValue("workyear") + "年");
                        APP.workYearsText = object.getIntValue("workyear") + "年";
                        APP.workYears = object.getIntValue("workyear");

                    }

                    cityTv.setText(object.getString("hostcity"));
                    phoneTv.setText(object.getString("telephone"));
                    emailTv.setText(object.getString("email"));
                    // The APP copies are what onResume redraws and what the save dialog sends, so
                    // each loaded field must be stored there as well as shown.
                    APP.resumeName = object.getString("name");
                    APP.phones = object.getString("telephone");
                    APP.email = object.getString("email");
                    APP.xuel = object.getString("education");
                    // titlename is not shown on this screen; it only prefills the title box of the
                    // save dialog.
                    titlename = object.getString("title");
                    APP.city = object.getString("hostcity");
                    jobExpectedTv.setText(object.getString("position"));
                    jobschool.setText(object.getString("workplace") + "  |  " + object.getString("jobtype"));
                    jobprice.setText(object.getString("salary"));
                    APP.zhiwei = object.getString("position");
                    APP.workplace = object.getString("workplace");
                    APP.leix = object.getString("jobtype");
                    APP.salary = object.getString("salary");
                    skillEvaluationTv.setText(object.getString("skill"));
                    selfDescriptionTv.setText(object.getString("self"));
                    APP.skill = object.getString("skill");
                    APP.self = object.getString("self");



                }

                break;
        }
    }

    @Override
    protected void onResume() {
        // Redraws the header fields, the job section and the list rows from the shared APP state
        // every time the screen comes to the front.
        super.onResume();
        workExperienceAdapter.notifyDataSetChanged();
        educationHistoryAdapter.notifyDataSetChanged();
        projectExperienceAdapter.notifyDataSetChanged();
        nameTv.setText(APP.resumeName);
        genderTv.setText(APP.sex);
        xueliTv.setText(APP.xuel);
        yearForWorkTv.setText(APP.workYearsText);
        cityTv.setText(APP.city);
        phoneTv.setText(APP.phones);
        emailTv.setText(APP.email);
        // The job section is overwritten only once a position has been set, so a blank APP.zhiwei
        // leaves the loaded values in place.
        if (!APP.zhiwei.equals("")) {
            jobExpectedTv.setText(APP.zhiwei);

            jobschool.setText(APP.workplace + "  |  " + APP.leix);
            jobprice.setText(APP.salary);
        }
        skillEvaluationTv.setText(APP.skill);
        selfDescriptionTv.setText(APP.self);

    }

    /**
     * Asks for the resume title, prefilled from titlename, and on confirm posts the whole resume.
     * The width is 2.7/3.1 of the display, about 87 percent: a 1080 px wide display gives 2916 /
     * 3.1 = 940 px. The view with id upload_from_local acts as cancel and pic_cancel as confirm.
     */
    private void showTitleDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        titleDialog = builder.create();
        titleDialog.show();
        Window window = titleDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        final View v = View.inflate(mContext, R.layout.dialog_titlayout, null);
        TextView cancelTv = v.findViewById(R.id.upload_from_local);
        TextView confirmTv = v.findViewById(R.id.pic_cancel);
        title=v.findViewById(R.id.title);
        title.setText(titlename);
        titleDialog.setCanceledOnTouchOutside(true);
        //获取屏幕宽高
        WindowManager windowManager = mContext.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lParams = window.getAttributes();
        lParams.width = (int) (display.getWidth() * 2.7 / 3.1); //设置宽度
        window.setAttributes(lParams);
        cancelTv.setOnClickListener(view -> titleDialog.dismiss());
        confirmTv.setOnClickListener(view -> {
            String selfDescription = selfDescriptionTv.getText().toString();
            String skill = skillEvaluationTv.getText().toString();
            // Each list is serialised only when it has items; an empty list leaves its field
            // holding the earlier value, which is null until that list has been serialised once.
            if (APP.educationlist.size() != 0) {
                education = JSONArray.toJSONString(APP.educationlist);
            }
            if (APP.projectjylist.size() != 0) {
                project = JSONArray.toJSONString(APP.projectjylist);
            }
            if (APP.workExperienceList.size() != 0) {
                jjson = JSONArray.toJSONString(APP.workExperienceList);
            }

            RequestParams params = new RequestParams();
            // uid identifies the user, and id is the same resume id that getData loaded.
            params.put("uid", APP.uuid);
            params.put("id", getIntent().getExtras().getString("id"));
            // is holds the compressed avatar from the last crop, or null when no crop succeeded on
            // this screen.
            params.put("fil", is, "tem.png", "image/png");
            params.put("title",title.getText().toString());
            params.put("name", APP.resumeName);
            if (APP.sex.equals("男")) {
                params.put("gender", 1);
            } else {
                params.put("gender", 0);
            }
            params.put("education", APP.xuel);
            // workYears is the raw number, 0 for an intern and 20 for twenty years or more, not
            // the display text.
            params.put("workyear", APP.workYears);
            params.put("hostcity", APP.city);
            params.put("telephone", APP.phones);
            params.put("email", APP.email);
            params.put("position", APP.zhiwei);
            params.put("jobtype", APP.leix);
            params.put("workplace", APP.workplace);
            params.put("salary", APP.salary);
            params.put("skill", skill);
            params.put("self", selfDescription);
            params.put("worke", jjson);
            params.put("edtexperiences", education);
            params.put("projectjy", project);
            Post(HttpUrl.resume, params, START);
            // The dialog closes right after posting, without waiting for the reply; a failed save
            // then shows only a toast and keeps the screen open.
            titleDialog.dismiss();
        });
        window.setContentView(v);
        // An AlertDialog window built without an input view does not take keyboard focus; clearing
        // these flags lets the title EditText take focus, and the soft input mode asks for the
        // keyboard to be shown.
        titleDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        titleDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    }

    /**
     * Checks that the required fields are not empty before asking for a title. The single &
     * evaluates every operand; the expected job and the salary are read from the views, the rest
     * from APP fields, and any blank one shows a toast and sends nothing.
     */
    public void shangchuan() {
        String job = jobExpectedTv.getText().toString();
        boolean isSave = !APP.resumeName.equals("") & !APP.sex.equals("") & !APP.xuel.equals("") & !APP.workYearsText.equals("") & !educationLevels.equals("") &
                !APP.phones.equals("") & !APP.email.equals("") & !job.equals("") & !APP.workplace.equals("")
                & !APP.zhiwei.equals("") & !APP.leix.equals("") & !jobprice.getText().toString().equals("");
        if (isSave) {
            showTitleDialog();
        } else {
            ToastUtil.toastShort("信息要填全哦！");
        }
    }
}
