/*
 * QR scanner screen. Once the preview surface exists it opens the camera, asking for the camera
 * permission first if needed, and registers itself for preview frames. Each frame goes to decode,
 * which runs ZXing's QR reader over the frame's luminance. The first frame that decodes ends the
 * screen with RESULT_OK and the text under the extra result. The camera is released when the
 * surface is destroyed, so leaving the screen frees it.
 */
package com.fenrebex.petroleumbridge.toolclass.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zcolin.frame.util.ToastUtil;

/**
 * 扫一扫：相机预览的每一帧交给 zxing 解码，扫到的文字放在 extras "result" 里交回
 */
public class MipcaActivityCapture extends BarBaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    SurfaceView preview;
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        setTitleString("扫一扫");
        preview = getView(R.id.preview_view);
        preview.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The camera is opened only from here or after the permission grant, because
        // setPreviewDisplay needs a live surface holder.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            // The result handler below ignores this request code and opens the camera on any first
            // grant.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    private void openCamera() {
        try {
            // Camera.open with no argument opens the first back-facing camera; any failure in
            // these four steps shows a toast instead of crashing the screen.
            camera = Camera.open();
            camera.setPreviewDisplay(preview.getHolder());
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            ToastUtil.toastShort("无法打开相机");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // The callback is cleared before stopping and releasing, so no frame reaches decode
            // with a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        decode(data, size.width, size.height);
    }

    /**
     * 解码一帧预览（NV21：前 width*height 个字节是亮度），扫到二维码就交回结果
     */
    public void decode(byte[] data, int width, int height) {
        // Frames can still arrive after finish is called, so a finishing screen ignores them
        // instead of setting the result a second time.
        if (isFinishing()) {
            return;
        }
        try {
            String result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)))).getText();
            setResult(RESULT_OK, new Intent().putExtra("result", result));
            finish();
        } catch (ReaderException e) {
            // 这一帧里没有二维码，等下一帧
        }
    }
}
