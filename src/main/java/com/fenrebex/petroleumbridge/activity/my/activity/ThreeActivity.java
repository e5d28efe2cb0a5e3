/*
 * Shows a QR code for the current user. initView encodes APP.username locally into a 400×400
 * bitmap and shows it in image_content. getData posts the same value as "tel" to HttpUrl.getCode.
 * When that reply has code 1, Getsuccess loads the image at HttpUrl.lll plus the returned "url"
 * into the same ImageView, replacing the local bitmap.
 */
package com.fenrebex.petroleumbridge.activity.my.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.fenrebex.petroleumbridge.zxing.CodeUtils;
import com.zcolin.frame.imageloader.ImageLoaderUtils;

/**
 * 二维码
 */
public class ThreeActivity extends BarBaseActivity {

    public ImageView imageView=null;
    public Bitmap mBitmap=null;
    int requestCode = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three);
        setTitleString("二维码");
        initView();

    }

    public void getData() {
        RequestParams params = new RequestParams();
        params.put("tel", APP.username);
        Postl(HttpUrl.getCode, params, requestCode);
    }

    private void initView()
    {
        imageView = (ImageView) findViewById(R.id.image_content);
        // Encodes the username itself at 400 by 400 pixels, with null as the fourth argument.
        mBitmap = CodeUtils.createImage(APP.username,
                400, 400, null);
        imageView.setImageBitmap(mBitmap);

        imageView.setImageBitmap(mBitmap);

    }


    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // Only code 1 triggers the load; any other value leaves the locally generated bitmap in
        // place.
        int code = jsonObject.getIntValue("code");


        if (code == 1) {
            ImageLoaderUtils.displayImageCenterCrop(this, HttpUrl.lll + jsonObject.getString("url"),imageView);
        }
    }
}
