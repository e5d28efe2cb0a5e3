/*
 * Binds Probleminfo questions to item_simeple_list rows. Each row shows the asker's avatar, name
 * and level, the question title with a "问题：" prefix, a category name, the time, the answer count
 * and an optional picture grid. A row with pictures gets a new ListItemGridViewAdapter over that
 * question's picture list, and a row without pictures hides the grid. Row views are recycled
 * through an Indicator tag. Tapping the avatar opens the information activity for the asker's
 * mobile phone.
 */
package com.fenrebex.petroleumbridge.amodule.consulting.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.amodule.consulting.bean.Probleminfo;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.toolclass.activity.information;
import com.zcolin.frame.imageloader.ImageLoaderUtils;

import java.util.List;

public class ItemListAdapter extends BaseAdapter {
    private Context     mContext;
    List<Probleminfo> list1;


    public ItemListAdapter(Context context, List<Probleminfo> list1) {
        mContext = context;
        this.list1 = list1;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return list1 != null ? list1.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list1.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id.
        return position;
    }
    /**
     * Holds the grid adapter built by the latest bind that had pictures; each row's GridView keeps
     * its own adapter reference.
     */
    ListItemGridViewAdapter adapter1;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Indicator indicator;
        // Inflation and view lookup happen only for a fresh row; a reused row takes its holder
        // from the tag.
        if (convertView == null) {
            indicator = new Indicator();
            convertView = View.inflate(mContext, R.layout.item_simeple_list, null);
            indicator.lm_img = (ImageView) convertView.findViewById(R.id.lm_img);
            indicator.lt_name = (TextView) convertView.findViewById(R.id.lt_name);
            indicator.lt_context = (TextView) convertView.findViewById(R.id.lt_context);
            indicator.question_griadview = (GridView) convertView.findViewById(R.id.question_griadview);
            indicator.lv_classification = (TextView) convertView.findViewById(R.id.lv_classification);
            indicator.lt_time = (TextView) convertView.findViewById(R.id.lt_time);
            indicator.lv_huida = (TextView) convertView.findViewById(R.id.lv_huida);
            indicator.lv_grade = (TextView) convertView.findViewById(R.id.lv_grade);
            convertView.setTag(indicator);
        } else {
            indicator = (Indicator) convertView.getTag();
        }
        indicator.lv_grade.setText("Lv " + list1.get(position).getLevel());

        // getPicture must not return null. An empty list hides the grid, and a recycled row's grid
        // then keeps its old adapter but stays out of sight.
        if (list1.get(position).getPicture().size() != 0) {
            adapter1 = new ListItemGridViewAdapter(mContext, list1.get(position).getPicture());
            indicator.question_griadview.setAdapter(adapter1);
            indicator.question_griadview.setVisibility(View.VISIBLE);
        } else {
            indicator.question_griadview.setVisibility(View.GONE);
        }

        ImageLoaderUtils.displayImageCenterCrop(mContext, HttpUrl.lll + list1.get(position).getHeader(), indicator.lm_img);
        // Reassigned on each bind, so the tap uses the question now at this position.
        indicator.lm_img.setOnClickListener(v -> {
            mContext.startActivity(new Intent(mContext, information.class).putExtra("username", list1.get(position).getMobilephone()));
        });
        indicator.lt_name.setText(list1.get(position).getNickname());
        // For example, a title "X" is shown as "问题：X".
        indicator.lt_context.setText("问题：" + list1.get(position).getTitle());
        // getType must not be null; its names value becomes the category label.
        indicator.lv_classification.setText(list1.get(position).getType().getNames());
        indicator.lt_time.setText(list1.get(position).getTime());
        // This getCount is the question's own field, not the adapter method; 4 shows as "4人回答".
        indicator.lv_huida.setText(list1.get(position).getCount() + "人回答");
        return convertView;
    }

    /**
     * Holder for the eight child views of a question row, including the nested picture grid.
     */
    public class Indicator {
        ImageView  lm_img;
        TextView   lt_name;
        TextView   lt_context;
        TextView   lv_grade;
        GridView   question_griadview;
        TextView   lv_classification;
        TextView   lt_time;
        TextView   lv_huida;

    }
}
