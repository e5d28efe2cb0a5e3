/*
 * Shows Answer2 items in item_eper_details_list rows. Each row holds the answering user's avatar
 * and nickname, the item's title and its time text. getView reuses recycled rows through an
 * Indicator tag and rebinds all four views on every call; the rows have no click handling.
 */
package com.fenrebex.petroleumbridge.amodule.consulting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.amodule.consulting.bean.Answer2;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.zcolin.frame.imageloader.ImageLoaderUtils;

import java.util.List;

public class ExpertsDetailListAdapter extends BaseAdapter {
    private Context      mContext;
    private List<Answer2> list2;

    public ExpertsDetailListAdapter(Context context, List<Answer2> list2) {
        mContext = context;
        this.list2 = list2;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return list2 != null ? list2.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list2.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Indicator indicator;
        // A new row is inflated only when there is nothing to recycle; the holder keeps its four
        // child views.
        if (convertView == null) {
            indicator = new Indicator();
            convertView = View.inflate(mContext, R.layout.item_eper_details_list, null);
            indicator.lm_img = (ImageView) convertView.findViewById(R.id.lm_img);
            indicator.iv_title = (TextView) convertView.findViewById(R.id.iv_title);
            indicator.textView = (TextView) convertView.findViewById(R.id.textView);
            indicator.iv_time = (TextView) convertView.findViewById(R.id.iv_time);
            convertView.setTag(indicator);
        } else {
            indicator = (Indicator) convertView.getTag();
        }

        // getUserid returns a nested user object whose header and nickname fill the avatar and
        // name, so it must not be null. ic_placeholder shows until the image loads.
        ImageLoaderUtils.displayImageCenterCrop(mContext, HttpUrl.lll + list2.get(position).getUserid().getHeader(), indicator.lm_img, R.drawable.ic_placeholder);
        indicator.iv_title.setText(list2.get(position).getUserid().getNickname());
        indicator.textView.setText(list2.get(position).getTitle());
        // The time text is shown exactly as stored, without formatting.
        indicator.iv_time.setText(list2.get(position).getTime());
        return convertView;
    }


    /**
     * Caches the avatar, name, title and time views of one row.
     */
    public class Indicator {
        ImageView lm_img;
        TextView  iv_title;
        TextView  textView;
        TextView  iv_time;
    }
}
