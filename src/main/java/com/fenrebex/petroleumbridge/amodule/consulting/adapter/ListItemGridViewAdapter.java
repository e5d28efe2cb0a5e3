/*
 * Backs a grid of image thumbnails from a list of server image names. Each cell is inflated once
 * with its ImageView cached in a ViewHolder, and the image is loaded again on every getView.
 */
package com.fenrebex.petroleumbridge.amodule.consulting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.zcolin.frame.imageloader.ImageLoaderUtils;

import java.util.List;

/**
 * 问题图片缩略图，图片名接在 HttpUrl.lll 后
 */
public class ListItemGridViewAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, so the caller's later changes show once notifyDataSetChanged is called.
     */
    private List<String> list;

    public ListItemGridViewAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Follows the list size, so an empty list shows an empty grid.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only new cells inflate and look up the ImageView; recycled ones take the holder from the
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_question_img, null);
            holder.img = (ImageView) convertView.findViewById(R.id.iv_pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Loads on every bind, recycled cells included, so a reused cell gets the image for its
        // new position; a name a.jpg loads HttpUrl.lll followed by a.jpg.
        ImageLoaderUtils.displayImageCenterCrop(mContext, HttpUrl.lll + list.get(position), holder.img, R.drawable.ic_placeholder);
        return convertView;
    }

    public class ViewHolder {
        ImageView img;
    }
}
