/*
 * Collects a new resume on one screen and uploads it. Each section is edited in a separate
 * activity that writes into static fields and lists on APP. onResume copies those values into this
 * screen's views and refreshes the three list adapters, so the screen shows what the child screens
 * left behind. The avatar is picked or photographed, then cropped by a system crop app into
 * headimage.png in the external cache dir, then resized and JPEG-compressed into imageStream.
 * Saving runs shangchuan's twelve required-value checks, then asks for a title in showTitleDialog
 * and posts everything to HttpUrl.resume; Getsuccess reads the reply and closes the screen on msg
 * 1.
 */
package com.fenrebex.petroleumbridge.activity.publish.activity.FillResume;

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
import com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment.Position_activity;
import com.fenrebex.petroleumbridge.activity.my.activity.Resume.company_activity;
import com.fenrebex.petroleumbridge.activity.my.activity.expect;
import com.fenrebex.petroleumbridge.activity.publish.adapter.EducationHistoryAdapter;
import com.fenrebex.petroleumbridge.activity.publish.adapter.HideFromCoAadapter;
import com.fenrebex.petroleumbridge.activity.publish.adapter.ProjectExperienceAdapter;
import com.fenrebex.petroleumbridge.activity.publish.adapter.WorkExperienceAdapter;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;
import com.fenrebex.petroleumbridge.widget.MyListView;
import com.zcolin.frame.util.ToastUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 填写简历界面
 */
public class FillResumeActivity extends NoBarBaseActivity {

    private static final int GET_BASIC_INFO = 101;

    private ImageView avatarIv;// 头像
    private TextView nameTv;
    private TextView genderTv;// 性别
    private TextView phoneTv;// 手机号
    private TextView emailTv;// 邮箱
    private TextView jobExpectedTv;// 期望工作
    private TextView skillEvaluationTv;// 技能评价
    private TextView selfDescriptionTv;// 自我描述
    private TextView yearForWorkTv;// 工作年限
    private TextView cityTv;// 现居城市

    private MyListView workExperienceListView;// 工作经验
    private MyListView projectExperienceListView;   //项目经验
    private MyListView educationHistoryListView;// 教育经历

    TextView selfDescriptionEditTv;
    /**
     * These three codes serve twice: as request codes for startActivityForResult and as the result
     * codes VariousEditActivity passes to setResult for editType 0, 1 and 2, so onActivityResult
     * can compare both against the same constant.
     */
    public static final int EDIT_SELF_DESCRIPTION = 0x050;
    public static final int EDIT_SKILL = 0x2166;
    public static final int EDIT_EXPECTED_JOB = 0x798;

    private WorkExperienceAdapter workExperienceAdapter;
    private EducationHistoryAdapter educationHistoryAdapter;
    private ProjectExperienceAdapter projectExperienceAdapter;
    TextView jobprice;
    TextView jobschool;
    private HideFromCoAadapter hideFromCoAadapter;

    private MyListView hideFromCoListView;
    /**
     * Request code handed to Post for both the save and getData; Getsuccess does not look at it,
     * so both replies take the same path.
     */
    int START = 1;
    int SJAKGJ = 1;
    EditText title;
    private String jjson;

    private static final int TAKE_PICTURE = 103;        //请求码 获取系统原图
    private static final int CHOOSE_PICTURE = 102;      //本地图片的请求码
    private static final int CUTPIC = 104;              //剪切图片
    /**
     * Camera output target chosen in takePics; the TAKE_PICTURE branch rebuilds the same path
     * instead of reading this field.
     */
    private File imageFile;

    LinearLayout movre;
    TextView look;
    /**
     * Null until a crop succeeds; holds the compressed avatar bytes sent as the "fil" upload part.
     */
    private ByteArrayInputStream imageStream;
    private String project;
    private String[] city = {"不限", "大专以下", "大专", "本科", "硕士"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_resume);
        // 新建简历从空白开始，不带上一份简历的内容
        APP.resumeName = APP.sex = APP.xuel = APP.workYearsText = APP.city = APP.phones = APP.email = APP.zhiwei = APP.workplace = APP.leix = APP.salary = APP.skill = APP.self = "";
        APP.workExperienceList.clear();
        APP.educationlist.clear();
        APP.projectjylist.clear();
        initViews();
    }

    private void initViews() {
        getView(R.id.backIcon).setOnClickListener(this);
        getView(R.id.saveIcon).setOnClickListener(this);
        avatarIv = (ImageView) getView(R.id.avatarIv);
        movre=(LinearLayout) getView(R.id.movre);
        movre.setVisibility(View.GONE);
        avatarIv.setOnClickListener(this);
        getView(R.id.basicInfoEditTv).setOnClickListener(this);
        getView(R.id.addExperienceTv).setOnClickListener(this);
        getView(R.id.addEducationHistoryTv).setOnClickListener(this);
        getView(R.id.jobExpectedEditTv).setOnClickListener(this);
        getView(R.id.addProjectTv).setOnClickListener(this);
        getView(R.id.editSkillTv).setOnClickListener(this);
        getView(R.id.selfDescriptionEditTv).setOnClickListener(this);
        getView(R.id.addHideCoTv).setOnClickListener(this);
        look= (TextView) getView(R.id.look);
        look.setOnClickListener(this);
        nameTv = (TextView) getView(R.id.nameTv);
        genderTv = (TextView) getView(R.id.genderTv);
        yearForWorkTv = (TextView) getView(R.id.yearForWorkTv);
        cityTv = (TextView) getView(R.id.cityTv);
        phoneTv = (TextView) getView(R.id.phoneTv);
        emailTv= (TextView) getView(R.id.emailTv);
        xueliTv= (TextView) getView(R.id.xueliTv);
        selfDescriptionEditTv = (TextView) getView(R.id.selfDescriptionEditTv);
        workExperienceListView = (MyListView) getView(R.id.workExperienceListView);
        educationHistoryListView = (MyListView) getView(R.id.educationHistoryListView);
        projectExperienceListView = (MyListView) getView(R.id.projectExperienceListView);
        jobExpectedTv = (TextView) getView(R.id.jobExpectedTv);
        jobschool= (TextView) getView(R.id.jobschool);
        jobprice= (TextView) getView(R.id.jobprice);
        skillEvaluationTv = (TextView) getView(R.id.skillEvaluationTv);
        selfDescriptionTv = (TextView) getView(R.id.selfDescriptionTv);
        // Each adapter is built over its APP list; the child editors change those lists, and
        // onResume calls notifyDataSetChanged to redraw them.
        workExperienceListView.setAdapter(workExperienceAdapter = new WorkExperienceAdapter(mContext, APP.workExperienceList));
        educationHistoryListView.setAdapter(educationHistoryAdapter = new EducationHistoryAdapter(mContext, APP.educationlist));
        projectExperienceListView.setAdapter(projectExperienceAdapter = new ProjectExperienceAdapter(mContext, APP.projectjylist));
        // Tapping a row opens its editor in edit mode with the row index as "pson". The work
        // editor gets "type" as an int, while the education and project editors below get the
        // string "2", so each receiver must read it with the matching getter.
        workExperienceListView.setOnItemClickListener((arg0, arg1, position, id) -> startActivity(new Intent(mContext, AddWorkExperienceActivity.class).putExtra("type", 2).putExtra("pson", position)));
        educationHistoryListView.setOnItemClickListener((arg0, arg1, position, id) -> startActivity(new Intent(mContext, AddEducationHistoryActivity.class).putExtra("type", "2").putExtra("pson", position)));
        projectExperienceListView.setOnItemClickListener((arg0, arg1, position, id) -> startActivity(new Intent(mContext, AddProjectExperienceActivity.class).putExtra("type", "2").putExtra("pson", position)));
    }
    /**
     * Posts HttpUrl.resume with empty parameters under the same request code START as the save.
     */
    public void getData(){
        RequestParams params = new RequestParams();
        Post(HttpUrl.resume, params, START);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIcon://返回上一层
                finish();
                break;
            case R.id.saveIcon://保存信息
                // Saving does not post at once: shangchuan validates first and only then opens the
                // title dialog that sends the request.
                shangchuan();
                break;

            case R.id.avatarIv://头像
                showPicDialog();
                break;
            case R.id.basicInfoEditTv://基本信息
                // Basic info, expected job and the list sections are started without a result;
                // their values come back through APP and are shown in onResume.
                startActivity(new Intent(mContext, BasicInfoActiivty.class).putExtra("type", "1"));
                break;

            case R.id.addExperienceTv://添加工作经验
                startActivity(new Intent(mContext, AddWorkExperienceActivity.class).putExtra("type", 1).putExtra("index", 1));

                break;

            case R.id.addProjectTv: //添加项目经验
                startActivity(new Intent(mContext, AddProjectExperienceActivity.class).putExtra("type", "1"));
                break;

            case R.id.addEducationHistoryTv://添加教育经历
                startActivity(new Intent(mContext, AddEducationHistoryActivity.class).putExtra("type", "1"));
                break;
            case R.id.addHideCoTv://添加屏蔽公司
                startActivity(new Intent(mContext, company_activity.class));
                break;
            case R.id.look://对谁隐藏简历
                // Reveals the hidden-companies block and hides the link itself, so this toggle
                // works one way only.
                movre.setVisibility(View.VISIBLE);
                look.setVisibility(View.GONE);
                break;
            case R.id.selfDescriptionEditTv://自我描述
                // The request code EDIT_SELF_DESCRIPTION doubles as the result code that VariousEditActivity sets
                // for editType 0, and onActivityResult checks both.
                startActivityForResult(new Intent(mContext, VariousEditActivity.class).putExtra("editType", 0).putExtra("type", 1), EDIT_SELF_DESCRIPTION);
                break;

            case R.id.jobExpectedEditTv://期望工作
                startActivity(new Intent(mContext, expect.class).putExtra("type", "1"));
                break;

            case R.id.editSkillTv://技能评估
                // EDIT_SKILL is used as both the request code and the result code for editType 2.
                startActivityForResult(new Intent(mContext, VariousEditActivity.class).putExtra("editType", 2).putExtra("type", 1), EDIT_SKILL);
                break;
            default:
                break;
        }
    }

    //上传头像
    public void showPicDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // show() runs before the window is set up; setContentView at the end replaces the stock
        // alert layout with photo_popup.
        picDialog = builder.create();
        picDialog.show();
        Window window = picDialog.getWindow();
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setBackgroundDrawableResource(android.R.color.white);
        View popupView = View.inflate(this, R.layout.photo_popup, null);
        picDialog.setCanceledOnTouchOutside(true);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams lParams = window.getAttributes();
        // Stretches the bottom sheet to the full display width.
        lParams.width = d.getWidth();
        window.setAttributes(lParams);
        popupView.findViewById(R.id.upload_from_local).setOnClickListener(v -> {
            choosePics();
            picDialog.cancel();

        });
        popupView.findViewById(R.id.take_picture).setOnClickListener(v -> {
            takePics();
            picDialog.dismiss();

        });
        popupView.findViewById(R.id.pic_cancel).setOnClickListener(v -> picDialog.dismiss());
        window.setContentView(popupView);

    }

    /**
     * 从本地相册选择图片
     */
    private void choosePics() {
        Intent intent = new Intent();
        intent.setType("image/*");
        // The picked image comes back as CHOOSE_PICTURE and is sent straight to cropping.
        intent.setAction("android.intent.action.PICK");
        startActivityForResult(intent, CHOOSE_PICTURE);

    }

    /**
     * 拍照获取图片
     */
    private void takePics() {
        File path = Environment.getExternalStorageDirectory();

        // The camera writes its full-size image here because EXTRA_OUTPUT is set; the cropped
        // result goes to a different file in the external cache dir.
        imageFile = new File(path, "headimage.png");

        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        startActivityForResult(intent, TAKE_PICTURE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The three edit cases share a fall-through chain: a matching result code sets its
        // TextView and breaks, otherwise control drops to the next check. A result code matching
        // none of the three, such as RESULT_CANCELED, ends at the break after the EDIT_SKILL check
        // with nothing changed.
        switch (requestCode) {
            // 结果码不匹配时继续判断下一项
            case EDIT_SELF_DESCRIPTION:
                if (resultCode == EDIT_SELF_DESCRIPTION) {
                    if (data != null) {
                        // The edited text comes back under the extra key "editType", the same key
                        // VariousEditActivity uses.
                        String aa = data.getStringExtra("editType");
                        if (aa != null) {
                            selfDescriptionTv.setText(aa);
                        }
                    }
                    break;
                }

            case EDIT_EXPECTED_JOB:
                if (resultCode == EDIT_EXPECTED_JOB) {
                    if (data != null) {
                        String aa = data.getStringExtra("editType");
                        if (aa != null) {
                            jobExpectedTv.setText(aa);
                        }
                    }
                    break;
                }
            case EDIT_SKILL:
                if (resultCode == EDIT_SKILL) {
                    if (data != null) {
                        String aa = data.getStringExtra("editType");
                        if (aa != null) {
                            skillEvaluationTv.setText(aa);
                        }
                    }
                }
                break;

            case CHOOSE_PICTURE: // 表示调用系统相册
                if (resultCode == RESULT_OK) {
                    Uri mImageCaptureUri;
                    if (data != null) {
                        // With a content URI the image is cropped directly.
                        mImageCaptureUri = data.getData();
                        if (mImageCaptureUri != null) {
                            startPhotoZoom(mImageCaptureUri);
                        } else {
                            // Without a URI the code falls back to headimage.png in the external
                            // cache, resizes it to 640 px wide, and inserts it into MediaStore to
                            // get a content URI the crop app can open.
                            Bitmap bitmap = BitmapFactory.decodeFile(new File(mContext.getApplicationContext().getExternalCacheDir(), "headimage.png").getAbsolutePath());// 直接获得bitmap
                            bitmap = resizeBitmap(bitmap, 640);

                            String path = MediaStore.Images.Media.insertImage(
                                    mContext.getContentResolver(), bitmap,
                                    null, null);
                            mImageCaptureUri = Uri.parse(path);
                            startPhotoZoom(mImageCaptureUri);
                        }
                    } else {
                        Bitmap bitmap = BitmapFactory.decodeFile(new File(mContext.getApplicationContext().getExternalCacheDir(), "headimage.png").getAbsolutePath());// 直接获得bitmap
                        bitmap = resizeBitmap(bitmap, 640);
                        String path = MediaStore.Images.Media.insertImage(
                                mContext.getContentResolver(), bitmap,
                                null, null);
                        mImageCaptureUri = Uri.parse(path);
                        startPhotoZoom(mImageCaptureUri);
                    }

                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(mContext, "取消选择", Toast.LENGTH_SHORT).show();
                }
                break;
            case TAKE_PICTURE: // 表示调用照相机拿到照片
                Log.e("===RESULT_OK", "RESULT_OK");
                if (resultCode == RESULT_OK) {// 用户操作成功
                    Uri mImageCapturedUri = null;
                    try {
                        // Rebuilds the URI of the file takePics handed to the camera, since the
                        // capture intent returns no data when EXTRA_OUTPUT is set.
                        mImageCapturedUri = Uri.fromFile(new File(Environment
                                .getExternalStorageDirectory(), "headimage.png"));
                        Log.e("===uri", (mImageCapturedUri == null) + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("===catch", Log.getStackTraceString(e));
                    }
                    startPhotoZoom(mImageCapturedUri);

                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(mContext, "取消拍照", Toast.LENGTH_SHORT).show();
                }
                break;


            case CUTPIC:// 对图片进行裁剪处理
                Log.e("===cupic", "cupic");

                if (resultCode == RESULT_OK) {


                    // The crop app was told to write here by startPhotoZoom, and return-data was
                    // false, so the result is read from the file and not from data.
                    Bitmap bitmap = BitmapFactory.decodeFile(new File(mContext.getApplicationContext().getExternalCacheDir(), "headimage.png").getAbsolutePath());// 直接获得bitmap
                    // A crop app may report success without writing the file; the avatar then stays as it was.
                    if (bitmap == null) {
                        Toast.makeText(mContext, "图片获取失败", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Scales the cropped image to 640 px wide, keeping its aspect ratio, before it
                    // is shown and compressed.
                    bitmap = resizeBitmap(bitmap, 640);
                    Log.e("===imageBitmap.size", bitmap.getByteCount() + "");
                    File img = new File(mContext.getApplicationContext().getExternalCacheDir(), "headimage.png");

                    avatarIv.setImageBitmap(bitmap);
                    // The compressed bytes are kept for the "fil" upload part in showTitleDialog.
                    imageStream = compressImage(bitmap);


                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(mContext, "取消裁剪", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 压缩图片 ,这里专门把字节流压缩到100k以下，如果是传文件就不用转字节流了
     *
     * @param image Bitmap
     * @return ByteArrayInputStream
     */
    private ByteArrayInputStream compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first pass uses quality 60. If that is still over 100 KB, the loop retries at 100,
        // 90, 80 and so on, dropping 10 each pass.
        image.compress(Bitmap.CompressFormat.JPEG, 60, baos);// 质量压缩方法，这里60表示压缩质量，把压缩后的数据存放到baos中
        int options = 100;
        // Integer KB division: 103423 bytes gives 100 and stops the loop, while 103424 bytes gives
        // 101 and compresses again.
        while ((baos.toByteArray().length / 1024) > 100) { //循环判断如果压缩后图片是否大于100k,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        Log.e("aaaaa",options+"-----"+baos);
        // The bytes are wrapped in a fresh in-memory stream, ready to be attached as the "fil"
        // part in showTitleDialog.
        return new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
    }

    /**
     * 剪切图片
     */
    public void startPhotoZoom(Uri uri) {
        // Asks a crop app for a square 1:1 crop of 150×150, written to headimage.png in the
        // external cache dir; the CUTPIC branch reads that file back.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(mContext.getApplicationContext().getExternalCacheDir(), "headimage.png")));
        // If no app handles the crop action, the exception is caught and logged, and the avatar
        // stays unchanged.
        try {
            startActivityForResult(intent, CUTPIC);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("===CUTPIC ", "-===");
        }
    }

    public static Bitmap getBitmapForFile(String imagePath) {
        return BitmapFactory.decodeFile(imagePath);
    }

    /**
     * Scales to a given width and keeps the aspect ratio. For a 1080×1920 input and target 640:
     * proportion 1.7778, targetHeight 1137, widthScale 0.5926, heightScale 0.5922, giving about
     * 640×1137. The input bitmap is recycled, so callers must use only the returned one.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int targetWidth) {
        //获取bitmap的宽与高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        //获取宽与高的比例
        float proportion = (float) height / width;
        //根据设定的目标宽度，乘以比例系数得到需要转换的高度
        int targetHeight = (int) (targetWidth * proportion);
        //得到宽与高的缩放比例
        float widthScale = (float) targetWidth / width;
        float heightScale = (float) targetHeight / height;

        //使用Matrix类中的postScale方法设置缩放比例
        Matrix matrix = new Matrix();
        matrix.postScale(widthScale, heightScale);

        //通过Bitmap类中的createBitmap方法创建一个新的Bitmap对象，并通过以上设定的比例进行转换
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        //释放原来的bitmap对象
        bitmap.recycle();
        return result;
    }

    private TextView xueliTv;
    private String education;
    private AlertDialog picDialog;
    private AlertDialog titleDialog;

    @Override
    public void Getsuccess(JSONObject result, int requestCode) {
        super.Getsuccess(result, requestCode);
        // fastjson's getIntValue reads a missing msg as 0, which becomes "0" and counts as
        // failure; only the value 1 counts as success.
        String msg = result.getIntValue("msg") + "";
        if (msg.equals("1")) {
            // Only the three lists are cleared here; the string fields on APP are reset the next
            // time onCreate runs.
            APP.educationlist.clear();
            APP.projectjylist.clear();
            APP.workExperienceList.clear();
            ToastUtil.toastShort("上传成功");
            // When this screen was opened with the extra type "1", the static
            // Position_activity.test_a is told to refresh before finishing.
            if(getIntent().getExtras().getString("type").equals("1")){
                Position_activity.test_a.refsh();
            }

            finish();
        } else {
            ToastUtil.toastShort("上传失败");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return from a child editor, so edits made there through the APP lists and
        // fields appear here.
        workExperienceAdapter.notifyDataSetChanged();
        educationHistoryAdapter.notifyDataSetChanged();
        projectExperienceAdapter.notifyDataSetChanged();
        Log.e("sex", APP.sex);
        nameTv.setText(APP.resumeName);
        genderTv.setText(APP.sex);
        xueliTv.setText(APP.xuel);
        yearForWorkTv.setText(APP.workYearsText);
        cityTv.setText(APP.city);
        phoneTv.setText(APP.phones);
        emailTv.setText(APP.email);
        // The expected-job rows are filled only once a position is set; until then jobprice stays
        // empty, which shangchuan's last check relies on.
        if (!APP.zhiwei.equals("")) {

            jobExpectedTv.setText(APP.zhiwei);
            jobschool.setText(APP.workplace + "  |  " + APP.leix);
            jobprice.setText(APP.salary);
        }
        skillEvaluationTv.setText(APP.skill);
        selfDescriptionTv.setText(APP.self);

    }
    /**
     * Shows a centred title prompt pre-filled with "name-position". Confirm refuses an empty
     * title; otherwise it builds the multipart request, posts it with START, shows the loading
     * view and closes the dialog.
     */
    private void showTitleDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        titleDialog = builder.create();
        titleDialog.show();
        Window window = titleDialog.getWindow();
        window.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置
        View view = View.inflate(mContext, R.layout.dialog_titlayout, null);
        // Going by the listeners below, the view with id upload_from_local cancels and the one
        // with id pic_cancel confirms.
        TextView cancelTv = (TextView) view.findViewById(R.id.upload_from_local);
        TextView confirmTv = (TextView) view.findViewById(R.id.pic_cancel);
        title = (EditText) view.findViewById(R.id.title);
        title.setText(APP.resumeName+"-"+APP.zhiwei);
        titleDialog.setCanceledOnTouchOutside(true);
        WindowManager m = mContext.getWindowManager();
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams lParams = window.getAttributes();
        // 2.7/3.1 is about 0.871 of the display width, e.g. 940 px on a 1080 px wide screen.
        lParams.width = (int) (d.getWidth() * 2.7 / 3.1);
        window.setAttributes(lParams);

        cancelTv.setOnClickListener(v -> titleDialog.dismiss());
        confirmTv.setOnClickListener(v -> {
            // Skill and self-description are taken from the shown TextViews, which
            // onActivityResult or onResume last filled.
            String self = selfDescriptionTv.getText().toString();
            String skill = skillEvaluationTv.getText().toString();
            String  title1=title.getText().toString();
            if(title1.equals("")){
                ToastUtil.toastShort("简历名称不能为空！");
            }else {
                RequestParams params = new RequestParams();
                // Each APP list is sent as a JSON array string built by fastjson.
                params.put("worke", JSONArray.toJSONString(APP.workExperienceList));
                params.put("edtexperiences", JSONArray.toJSONString(APP.educationlist));
                params.put("projectjy", JSONArray.toJSONString(APP.projectjylist));
                params.put("uid", APP.uuid);
                params.put("fil", imageStream,"tem.png","image/png");
                params.put("title", title1);
                params.put("name", APP.resumeName);
                params.put("id", "");
                // Only "男" maps to 1; any other gender text sends 0.
                if(APP.sex.equals("男")){
                    params.put("gender", 1);
                }else{
                    params.put("gender", 0);
                }
                params.put("education",APP.xuel );
                // The numeric workYears is sent, while shangchuan only checked that workYearsText
                // is non-empty.
                params.put("workyear", APP.workYears);
                params.put("hostcity", APP.city);
                params.put("telephone", APP.phones);
                params.put("email", APP.email);
                params.put("position", APP.zhiwei);
                params.put("jobtype", APP.leix);
                params.put("workplace", APP.workplace);
                params.put("salary", APP.salary);
                params.put("skill", skill);
                params.put("self", self);
                Log.e("===", params.toString());
                Post(HttpUrl.resume, params, START);
                showLoading();
                titleDialog.dismiss();
            }
        });
        window.setContentView(view);
        // Clearing these flags lets the title EditText take focus and raise the soft keyboard, and
        // the next call asks for the keyboard to be shown.
        titleDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        titleDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
    /**
     * Checks twelve required values, mostly on APP plus two shown TextViews, and opens the title
     * dialog only when all are non-empty; otherwise it shows a toast asking to fill everything in.
     */
    public void shangchuan(){
        String qiwangworlk = jobExpectedTv.getText().toString();
        boolean bn1 = false;
        boolean bn2 = false;
        boolean bn3 = false;
        boolean bn4 = false;
        boolean bn5 = false;
        boolean bn6 = false;
        boolean bn7 = false;
        boolean bn8 = false;
        boolean bn9 = false;
        boolean bn10 = false;
        boolean bn11 = false;
        boolean bn12 = false;
        bn1 = !APP.resumeName.equals("");
        bn2 = !APP.sex.equals("");
        bn3 = !APP.xuel.equals("");
        bn4 = !APP.workYearsText.equals("");
        bn5 = !APP.city.equals("");
        bn6 = !APP.phones.equals("");
        bn7 = !APP.email.equals("");
        // The expected-job check reads the shown text, not APP.zhiwei; bn10 checks APP.zhiwei
        // separately.
        bn8 = !qiwangworlk.equals("");
        bn9 = !APP.workplace.equals("");
        bn10 = !APP.zhiwei.equals("");
        bn11 = !APP.leix.equals("");
        // jobprice is checked by its shown text, which onResume fills from APP.salary only when
        // a position is set.
        bn12 = jobprice.getText().toString().equals("")?false:true;
        // The non-short-circuit & evaluates every flag, but the result is the same as with &&: one
        // empty value blocks the save.
        if (bn1 & bn2 & bn3 & bn4 & bn5 & bn6 & bn7 & bn8 & bn9&bn10&bn11&bn12) {
            showTitleDialog();
        } else {
            ToastUtil.toastShort("信息要填全哦！");
        }

    }
}
