/*
 * Binds a list of Industry items, or of a subtype such as Information, to rows that show a title
 * and an optional picture. Rows are recycled through a ViewHolder stored in the view tag, and the
 * picture view is hidden when an item has no pictures.
 */
package com.fenrebex.petroleumbridge.activity.home.Oil_headlines.fragment_adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.Bean.Industry;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.zcolin.frame.imageloader.ImageLoaderUtils;

import java.util.List;

/**
 * 行业动态列表：标题和第一张图片
 */
public class OilHeadLineAdapter extends BaseAdapter {
    private Context context;
    /**
     * The wildcard type lets OilHeadLineAdapter2 pass a List<Information> without copying it.
     */
    private List<? extends Industry> list;

    public OilHeadLineAdapter(Context context, List<? extends Industry> list) {
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_oil_headline, null);
            holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_headline_pic);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_headline_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Industry item = list.get(position);
        holder.tvTitle.setText(item.getTitle());
        List<String> picture = item.getPicture();
        // A null or empty picture list hides the image view.
        if (picture != null && picture.size() > 0) {
            holder.ivPic.setVisibility(View.VISIBLE);
            // Picture paths are relative, so HttpUrl.lll is prefixed to the first one; the
            // placeholder shows until the image loads.
            ImageLoaderUtils.displayImageCenterCrop(context, HttpUrl.lll + picture.get(0), holder.ivPic, R.drawable.ic_placeholder);
        } else {
            // GONE must be set explicitly, because a recycled row may still show the image view
            // from an item that had a picture.
            holder.ivPic.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView ivPic;
        TextView tvTitle;
    }
}
