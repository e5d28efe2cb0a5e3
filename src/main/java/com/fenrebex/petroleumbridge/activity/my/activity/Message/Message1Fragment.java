package com.fenrebex.petroleumbridge.activity.my.activity.Message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.BaseFragment;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;

/**
 * The first message tab. Its two icons reflect the system-notice and expiry status flags from the
 * server.
 */
public class Message1Fragment extends BaseFragment {


    ImageView xitong;
    LinearLayout sys;
    TextView detail;
    TextView detailTime;
    LinearLayout timeup;
    ImageView imageView8;
    private Intent intent;


    private int requestCode = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message1, container, false);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setview runs here, after onCreateView has returned the layout, so the id lookups find
        // the inflated views.
        setview();
    }

    public void setview() {
        xitong = (ImageView) getView(R.id.xitong);
        imageView8 = (ImageView) getView(R.id.imageView8);
        // The fragment is the listener for both rows, and onClick tells them apart by view id.
        getView(R.id.sys).setOnClickListener(this);
        getView(R.id.timeup).setOnClickListener(this);
        detail = (TextView) getView(R.id.detail);
        detailTime = (TextView) getView(R.id.detail_time);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sys:
                intent = new Intent(getContext(), MessageSysActivity.class);
                startActivity(intent);
                break;
            case R.id.timeup:
                intent = new Intent(getContext(), MessageDateActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    public void getData() {
        RequestParams params = new RequestParams();
        // The uuid is appended to the URL path, not sent as a parameter.
        httpGet(HttpUrl.mythe+ APP.uuid, params, requestCode);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Status is fetched on every resume, so the icons update after returning from either
        // detail screen.
        getData();
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // fastjson getIntValue yields 0 for a missing key, so an absent flag takes the else branch
        // below. Both flags are also kept in the shared APP fields.
        APP.DaoQi = jsonObject.getIntValue("expire_status");
        APP.TongZ = jsonObject.getIntValue("sys_status");
        // Only the value 1 selects the alternate icon; any other value gets the default one.
        if (APP.TongZ == 1){
            xitong.setImageResource(R.drawable.xitong2);
        }else {
            xitong.setImageResource(R.drawable.xitongtongzhi_11);

        }
        if (APP.DaoQi == 1){
            imageView8.setImageResource(R.drawable.daoqi);
        }else {
            imageView8.setImageResource(R.drawable.daoqitongzhi);
        }
    }
}
