/*
 * Shows ListMovre records in item_adopt_list rows: avatar, nickname, level, specialty, answer and
 * adoption counts, and two optional badges. getView reuses a recycled row and its cached Indicator
 * when one is given, and inflates a new one otherwise. It then sets badge visibility before
 * loading the avatar and text. Tapping the avatar starts the information activity with the
 * record's mobile phone as the username extra.
 */
package com.fenrebex.petroleumbridge.amodule.consulting.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.amodule.consulting.bean.ListMovre;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.toolclass.activity.information;
import com.zcolin.frame.imageloader.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpertsClassificationListAdapter extends BaseAdapter {
    private Context       mContext;
    /**
     * Overwritten by the constructor, so it holds whatever list the caller passed, by reference.
     */
    List<ListMovre> list = new ArrayList<>();


    public ExpertsClassificationListAdapter(Context context, List<ListMovre> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView still index the list directly.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position is returned as the id; the underlying records carry no id used here.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Indicator indicator;
        // Inflation and the eight findViewById calls happen once per row view; reuse skips them.
        if (convertView == null) {
            indicator = new Indicator();
            convertView = View.inflate(mContext, R.layout.item_adopt_list, null);
            indicator.lm_lmg = (ImageView) convertView.findViewById(R.id.lm_lmg);
            indicator.lv_name = (TextView) convertView.findViewById(R.id.lv_name);
            indicator.lv_dengj = (TextView) convertView.findViewById(R.id.lv_dengj);
            indicator.zhhuanj = (ImageView) convertView.findViewById(R.id.zhhuanj);
            indicator.qiye = (ImageView) convertView.findViewById(R.id.qiye);
            indicator.context = (TextView) convertView.findViewById(R.id.context);
            indicator.huida = (TextView) convertView.findViewById(R.id.huida);
            indicator.lv_caina = (TextView) convertView.findViewById(R.id.lv_caina);
            convertView.setTag(indicator);
        } else {
            indicator = (Indicator) convertView.getTag();
        }
        String zhuaj = list.get(position).getClassificationwzzid();
        int qiye = list.get(position).getCompanyid();
        //如果classificationwzzid不为0则这个图标显示
        if (!zhuaj.equals("0")) {
            indicator.zhhuanj.setVisibility(View.VISIBLE);
        } else {
            indicator.zhhuanj.setVisibility(View.GONE);
        }
        // Any nonzero companyid shows the company badge; 0 hides it again on a reused row.
        if (qiye != 0) {//企业
            indicator.qiye.setVisibility(View.VISIBLE);
        } else {
            indicator.qiye.setVisibility(View.GONE);
        }
        // The touxiang drawable is used as the placeholder while the avatar from HttpUrl.lll plus
        // the header path loads.
        ImageLoaderUtils.displayImageCenterCrop(mContext, HttpUrl.lll + list.get(position).getHeader(), indicator.lm_lmg, R.drawable.touxiang);
        // Rebound on every getView, so a recycled row never opens a stale profile.
        indicator.lm_lmg.setOnClickListener(v -> {
            mContext.startActivity(new Intent(mContext, information.class).putExtra("username", list.get(position).getMobilephone()));
        });
        indicator.lv_name.setText(list.get(position).getNickname());
        // The level shows as "Lv " plus the value, for example "Lv 4".
        indicator.lv_dengj.setText("Lv " + list.get(position).getLevel());
        indicator.context.setText(list.get(position).getGoodat());
        indicator.huida.setText(list.get(position).getAnswer_num() + "个回答");
        // Counts come first, so 0 adoptions read "0个被采纳".
        indicator.lv_caina.setText(list.get(position).getCaina_num() + "个被采纳");
        return convertView;
    }

    /**
     * Holder for the row's child views, stored as the row's tag.
     */
    public class Indicator {
        ImageView lm_lmg;
        TextView  lv_name;
        TextView  lv_dengj;
        ImageView zhhuanj;
        ImageView qiye;
        TextView  context;
        TextView  huida;
        TextView  lv_caina;

    }
}
