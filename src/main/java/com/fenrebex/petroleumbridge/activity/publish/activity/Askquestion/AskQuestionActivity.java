/*
 * Posts a new question under a category passed in the intent, with optional pictures. Pictures are
 * picked in UploadPicActivity and shared through the checked list of the LocalImageHelper
 * singleton. onResume shows how many are in that list, publishing encodes each one as a scaled PNG
 * part, and onDestroy clears the list. On msg 1 the screen also asks ActivityUtil to close
 * NeedEquipmentListActivity before finishing itself.
 */
package com.fenrebex.petroleumbridge.activity.publish.activity.Askquestion;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement.PublishNeedEquipment;
import com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement.UploadPicActivity;
import com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipmentListActivity;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.ActivityUtil;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.fenrebex.petroleumbridge.utils.LocalImageHelper;
import com.zcolin.frame.util.BitmapUtil;
import com.zcolin.frame.util.ToastUtil;

import java.util.List;

/**
 * 发问题：在所选分类（id、name）下填写标题、内容，可附最多9张图片
 */
public class AskQuestionActivity extends BarBaseActivity {
    EditText lv_title;
    EditText lv_content;
    TextView numberTv;
    //分类id
    String id;
    /**
     * Tag passed to Post and returned as what in Getsuccess.
     */
    int requestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_question);
        // The screen title comes from the stye extra, and the category name shown comes from the
        // name extra.
        setTitleString(getIntent().getStringExtra("stye"));
        // Sent to the server as typeid.
        id = getIntent().getStringExtra("id");
        ((TextView) getView(R.id.classname)).setText(getIntent().getStringExtra("name"));
        lv_title = getView(R.id.lv_title);
        lv_content = getView(R.id.lv_content);
        numberTv = getView(R.id.numberTv);
        getView(R.id.choosePicLayout).setOnClickListener(this);
        getView(R.id.publishTv).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 选中的图片经 LocalImageHelper 带回
        numberTv.setText("已经添加" + LocalImageHelper.getInstance().getCheckedItems().size() + "张");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choosePicLayout:
                startActivity(new Intent(mContext, UploadPicActivity.class).putExtra("MaxNumber", 9));
                break;
            case R.id.publishTv:
                String title = lv_title.getText().toString().trim();
                String content = lv_content.getText().toString().trim();
                // The trimmed text is both checked and sent, so input made only of whitespace
                // counts as empty.
                if (title.equals("") || content.equals("")) {
                    ToastUtil.toastShort("请完善信息");
                } else {
                    RequestParams params = new RequestParams();
                    params.put("uid", APP.uuid);
                    params.put("typeid", id);
                    params.put("title", title);
                    params.put("content", content);
                    // 图片依次为 img0、img1……，以 PNG 上传
                    List<LocalImageHelper.LocalFile> checks = LocalImageHelper.getInstance().getCheckedItems();
                    for (int i = 0; i < checks.size(); i++) {
                        // Each picked URI is turned into a file path before the image is decoded.
                        String path = PublishNeedEquipment.getRealFilePath(mContext, Uri.parse(checks.get(i).getOriginalUri()));
                        // decodeBitmap receives 900 and 1600 as size bounds. Every part has the
                        // same file name, tem.png, so only the keys tell the parts apart.
                        params.put("img" + i, BitmapUtil.bitmapToInputStream(BitmapUtil.decodeBitmap(path, 900, 1600)), "tem.png", "image/png");
                    }
                    // With no pictures the loop is skipped, and only uid, typeid, title and
                    // content are posted.
                    Post(HttpUrl.problem, params, requestCode);
                }
                break;
        }
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        if (jsonObject.getIntValue("msg") == 1) {
            ToastUtil.toastShort("发布成功");
            ActivityUtil.finishActivity(NeedEquipmentListActivity.class);
            finish();
        } else {
            // On failure the form and the chosen pictures stay, so publishing can be tried again.
            ToastUtil.toastShort("发布失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 清空选中的图片，下次发布不再带上
        LocalImageHelper.getInstance().getCheckedItems().clear();
    }
}
