/*
 * Opens the system image picker as soon as the activity is created, then appends the returned
 * image URIs to the checked list held by the LocalImageHelper singleton. The activity shows no
 * screen of its own: onCreate starts the pick, and onActivityResult ends with finish() in every
 * case, whether the pick succeeded, was cancelled or returned no data.
 */
package com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.fenrebex.petroleumbridge.utils.LocalImageHelper;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;
import com.zcolin.frame.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 从手机相册选图片，连同已选的最多 MaxNumber 张；选中的图片放进 LocalImageHelper 的已选列表，
 * 发布页面在 onResume 时读取
 */
public class UploadPicActivity extends NoBarBaseActivity {
    private static final int RESULT_PHOTO_IMAGE = 1;
    private int maxNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 9 when the caller passes no MaxNumber extra; the cap counts images already
        // in the checked list, not just this pick.
        maxNumber = getIntent().getIntExtra("MaxNumber", 9);
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // EXTRA_ALLOW_MULTIPLE only asks the picker to allow several images; the picker app
        // decides whether it does.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent, RESULT_PHOTO_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // 多选时图片在 ClipData 里，单选时在 getData()
            List<Uri> uris = new ArrayList<>();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            List<LocalImageHelper.LocalFile> checkedItems = LocalImageHelper.getInstance().getCheckedItems();
            for (Uri uri : uris) {
                // Checked before each add, so with 7 already checked, a cap of 9 and 4 picked, the
                // first 2 are added, the toast shows and the other 2 are dropped.
                if (checkedItems.size() >= maxNumber) {
                    ToastUtil.toastShort("最多选择" + maxNumber + "张图片");
                    break;
                }
                LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile();
                // Only the URI string is set on the new LocalFile here.
                localFile.setOriginalUri(uri.toString());
                checkedItems.add(localFile);
            }
        }
        finish();
    }
}
