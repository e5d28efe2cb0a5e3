/*
 * Binds each Recommend to a row showing an avatar, nickname, level, two badge icons, goodat text,
 * and answer and caina counts. The child views are looked up once per inflated row and cached in
 * an Indicator through setTag. They are then refilled from the item at the current position on
 * every call. Tapping the avatar opens the information screen, with the person's mobilephone under
 * the "username" extra.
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
import com.fenrebex.petroleumbridge.amodule.consulting.bean.Recommend;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.toolclass.activity.information;
import com.zcolin.frame.imageloader.ImageLoaderUtils;

import java.util.List;

public class SearchListAdapter extends BaseAdapter {

    private Context mContext;
    List<Recommend> list;
    public SearchListAdapter(Context mContext, List<Recommend> list) {
        this.mContext = mContext;

        this.list = list;
    }


    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return 3;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Indicator indicator;
        if (convertView == null) {
            indicator = new Indicator();
            convertView = View.inflate(mContext, R.layout.item_adopt_list, null);
            indicator.lm_lmg = (ImageView) convertView.findViewById(R.id.lm_lmg);
            //名称
            indicator.lv_name = (TextView) convertView.findViewById(R.id.lv_name);
            //等级
            indicator.lv_dengj = (TextView) convertView.findViewById(R.id.lv_dengj);
            //专
            indicator.zhhuanj = (ImageView) convertView.findViewById(R.id.zhhuanj);
//企
            indicator.qiye = (ImageView) convertView.findViewById(R.id.qiye);
            //擅长
            indicator.context = (TextView) convertView.findViewById(R.id.context);
            //回答
            indicator.huida = (TextView) convertView.findViewById(R.id.huida);
            //采纳
            indicator.lv_caina = (TextView) convertView.findViewById(R.id.lv_caina);
            convertView.setTag(indicator);
        } else {
            indicator = (Indicator) convertView.getTag();
        }
        //头像
        ImageLoaderUtils.displayImageCenterCrop(mContext, HttpUrl.lll+list.get(position).getHeader(), indicator.lm_lmg);
        // The lambda captures this call's position, and each bind replaces the previous listener,
        // so a recycled row opens the person it now shows.
        indicator.lm_lmg.setOnClickListener(v -> {
            mContext.startActivity(new Intent(mContext, information.class)
                    .putExtra("username",list.get(position).getMobilephone()));
        });
        //名称
        indicator.lv_name.setText(list.get(position).getNickname());
        //专
        String zhuaj = list.get(position).getClassificationwzzid();
        // Level and the counts below are strings joined to their labels as they are, so level "7"
        // reads "Lv 7" and a null count shows the text null before its suffix.
        int qiye = list.get(position).getCompanyid();
        //等级
        indicator.lv_dengj.setText("Lv " + list.get(position).getLevel());

        // classificationwzzid must not be null here, since equals is called on it. The string "0"
        // hides the zhhuanj icon and any other value, such as "12", shows it.
        if (!zhuaj.equals("0")) {
            indicator.zhhuanj.setVisibility(View.VISIBLE);
        } else {
            indicator.zhhuanj.setVisibility(View.GONE);
        }
        // Both branches set visibility explicitly, because a recycled row would otherwise keep the
        // badge state of the item it showed before. A companyid of 0 hides the qiye icon, and any
        // other value, such as 5, shows it.
        if (qiye != 0) {
            indicator.qiye.setVisibility(View.VISIBLE);
        } else {
            indicator.qiye.setVisibility(View.GONE);
        }
        //擅长
        indicator.context.setText(list.get(position).getGoodat());
        //回答
        indicator.huida.setText(list.get(position).getAnswer_num() + "个回答");
        //采纳
        indicator.lv_caina.setText(list.get(position).getCaina_num()+"个被采纳");
        return convertView;
    }

    /**
     * Holds a row's child views so that findViewById runs only when the row is first inflated.
     */
    public class Indicator {
        ImageView lm_lmg;
        TextView lv_name;
        TextView lv_dengj;
        ImageView zhhuanj;
        ImageView qiye;
        TextView context;
        TextView huida;
        TextView lv_caina;
    }
}
