/*
 * Binds a shared list of question objects to ListView rows, reusing each row's child views through
 * an Indicator holder stored as the view tag. getView fills a row with level, title, nickname,
 * classification, time and answer count, loads the avatar through ImageLoaderUtils, and shows a
 * picture grid only when the item has pictures. Tapping the avatar opens information with the
 * item's mobile phone as username. The list is held by reference, so its owner changes it and then
 * calls notifyDataSetChanged.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.mark_fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.amodule.consulting.adapter.ListItemGridViewAdapter;
import com.fenrebex.petroleumbridge.amodule.consulting.bean.question;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.toolclass.activity.information;
import com.zcolin.frame.imageloader.ImageLoaderUtils;

import java.util.List;

public class question_adapter extends BaseAdapter {
    private Context mContext;
    List<question> list1;
    /**
     * Replaced for every row that has pictures, so it holds only the grid adapter built last.
     */
    ListItemGridViewAdapter gridAdapter;

    public question_adapter(Context context, List<question> l) {
        this.mContext = context;
        list1 = l;
    }

    @Override
    public int getCount() {
        // Returns the list size; an empty list gives 0.
        return list1.size() != 0 ? list1.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list1.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it shifts when earlier rows are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Indicator viewha = null;
        // With no recycled row, a new one is inflated and its child views are cached in a holder;
        // otherwise the holder comes back from the tag.
        if (convertView == null) {
            viewha = new Indicator();

            convertView = View.inflate(mContext, R.layout.item_simeple_list, null);
            viewha.lm_img = (ImageView) convertView.findViewById(R.id.lm_img);
            viewha.lt_name = (TextView) convertView.findViewById(R.id.lt_name);
            viewha.lt_context = (TextView) convertView.findViewById(R.id.lt_context);
            viewha.question_griadview = (GridView) convertView.findViewById(R.id.question_griadview);
            viewha.lv_classification = (TextView) convertView.findViewById(R.id.lv_classification);
            viewha.lt_time = (TextView) convertView.findViewById(R.id.lt_time);
            viewha.lv_huida = (TextView) convertView.findViewById(R.id.lv_huida);
            viewha.lv_grade = (TextView) convertView.findViewById(R.id.lv_grade);

            convertView.setTag(viewha);
        } else {

            viewha = (Indicator) convertView.getTag();
        }

        viewha.lv_grade.setText("Lv "+list1.get(position).getLevel());
        // Recycled rows must be set both ways, or a grid left from an earlier item would show on a
        // row without pictures.
        if (list1.get(position).getPicture().size() != 0) {
            gridAdapter = new ListItemGridViewAdapter(mContext, list1.get(position).getPicture());
            viewha.question_griadview.setAdapter(gridAdapter);
            viewha.question_griadview.setVisibility(View.VISIBLE);
        } else {
            viewha.question_griadview.setVisibility(View.GONE);
        }

        // The avatar url is HttpUrl.lll followed by the item's header value.
        ImageLoaderUtils.displayImageCenterCrop(mContext, HttpUrl.lll + list1.get(position).getHeader(), viewha.lm_img);
        // Set again on every bind, so a recycled row opens the user of its current position.
        viewha.lm_img.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, information.class).putExtra("username", list1.get(position).getMobilephone())));
        viewha.lt_name.setText(list1.get(position).getNickname());
        viewha.lt_context.setText(list1.get(position).getTitle());
        // The classification label is the pid and the names joined by a dash.
        viewha.lv_classification.setText(list1.get(position).getClassificationid().getPid() + "-" + list1.get(position).getClassificationid().getNames());
        viewha.lt_time.setText(list1.get(position).getTime() + "小时前");
        // An empty count string would print nothing, so a 0 is put before the suffix; otherwise
        // the count is printed as it is.
        if (list1.get(position).getCount().equals("")) {
            viewha.lv_huida.setText(list1.get(position).getCount() + "0人回答");
        } else {
            viewha.lv_huida.setText(list1.get(position).getCount() + "人回答");
        }
        return convertView;
    }

    /**
     * Holder for one row's child views, cached on the row through setTag.
     */
    public class Indicator {
        ImageView lm_img;
        TextView lt_name, lt_context, lt_time;
        GridView question_griadview;
        TextView lv_classification, lv_huida,lv_grade;
    }
}
