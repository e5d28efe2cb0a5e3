/*
 * Adapts a list of server-relative image paths. Each path is prefixed with HttpUrl.lll and shown
 * center-cropped in its own cell.
 */
package com.fenrebex.petroleumbridge.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.zcolin.frame.imageloader.ImageLoaderUtils;

import java.util.List;

/**
 * 九宫格里的网络图片，路径是服务器上的相对路径
 */
public class NetworkImageAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public NetworkImageAdapter(Context context, List<String> list) {
        this.context = context;
        // The list is kept by reference, so changes to it show after notifyDataSetChanged.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The item layout's root must be an ImageView, since the view is cast to one below.
            // Recycled views are reused, and only the image is reloaded.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_network_image, parent, false);
        }
        ImageLoaderUtils.displayImageCenterCrop(context, HttpUrl.lll + list.get(position), (ImageView) convertView, R.drawable.ic_placeholder);
        return convertView;
    }
}
