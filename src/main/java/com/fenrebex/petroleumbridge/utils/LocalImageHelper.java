/*
 * Keeps one process-wide instance that carries local image choices between screens: the checked
 * gallery images and the path for the latest camera shot. getCheckedItems returns the live list,
 * so every screen reads and changes the same one.
 */
package com.fenrebex.petroleumbridge.utils;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地图片选择的共享状态：相册选中的图片，和拍照时的保存路径
 */
public class LocalImageHelper {

    private static final LocalImageHelper instance = new LocalImageHelper();
    //选中的图片，发布页面在onResume里读取
    private final List<LocalFile> checkedItems = new ArrayList<>();
    //拍照图片的保存路径
    private String cameraImgPath;

    public static LocalImageHelper getInstance() {
        return instance;
    }

    public List<LocalFile> getCheckedItems() {
        return checkedItems;
    }

    /**
     * 为一次拍照生成新的保存路径并记下
     */
    public String setCameraImgPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        // Each call builds a new name from the current millisecond, such as img<millis>.jpg, and
        // replaces the stored path. getCameraImgPath returns null until this has run once.
        cameraImgPath = new File(dir, "img" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        return cameraImgPath;
    }

    public String getCameraImgPath() {
        return cameraImgPath;
    }

    public static class LocalFile {
        //图片的Uri（content://或file://）
        private String originalUri;

        public String getOriginalUri() {
            return originalUri;
        }

        public void setOriginalUri(String originalUri) {
            this.originalUri = originalUri;
        }
    }
}
