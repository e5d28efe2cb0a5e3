package com.fenrebex.petroleumbridge.activity.my.activity.Consult.bean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.amodule.consulting.adapter.ListItemGridViewAdapter;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.zcolin.frame.imageloader.ImageLoaderUtils;

import java.util.List;

/**
 * Binds one question per row: author avatar and nickname, title, a picture grid, classification,
 * time and answer count.
 */
public class problemadapter extends BaseAdapter {
    private String[] image = {"http://img.blog.csdn.net/20151115004147583",
            "http://img.blog.csdn.net/20151115004214075",
            "http://img.blog.csdn.net/20151115004236274"};
    List<Probleminfo> list1;
    ListItemGridViewAdapter adapter1;
    private Context mContext;

    public problemadapter(Context mContext, List<Probleminfo> list1) {
        this.mContext = mContext;
        this.list1 = list1;
    }

    @Override
    public int getCount() {
        if (list1 != null) {
            return list1.size();
        }
        return 6;
    }

    @Override
    public Object getItem(int position) {
        return list1.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Indicator indicator;
        // Child views are looked up only when a row is first inflated. Recycled rows get them back
        // from the Indicator stored as the view's tag.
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
            // The grade view is hidden only at inflate time. getView never shows it again, so
            // recycled rows keep it hidden.
            indicator.lv_grade.setVisibility(View.GONE);
            convertView.setTag(indicator);
        } else {
            indicator = (Indicator) convertView.getTag();
        }
        // getPicture() must not be null. An empty list hides the grid.
        if (list1.get(position).getPicture().size() == 0) {
            indicator.question_griadview.setVisibility(View.GONE);
        } else {
            // a recycled row may have hidden the grid
            indicator.question_griadview.setVisibility(View.VISIBLE);
            // A new grid adapter is built on every bind, so a recycled row never shows the
            // previous question's pictures.
            adapter1 = new ListItemGridViewAdapter(mContext, list1.get(position).getPicture());
            indicator.question_griadview.setAdapter(adapter1);
        }

        // The avatar URL is the HttpUrl.lll prefix followed by the user's header path.
        ImageLoaderUtils.displayImageCenterCrop(convertView.getContext(),HttpUrl.lll+list1.get(position).getUser().getHeader(), indicator.lm_img);
        indicator.lt_name.setText(list1.get(position).getUser().getNickname());
        indicator.lt_context.setText(list1.get(position).getTitle());
        // Shown as "pid-names", e.g. pid 3 and names "abc" give "3-abc".
        indicator.lv_classification.setText(list1.get(position).getClassificationwzzid().getPid() + "-"
                + list1.get(position).getClassificationwzzid().getNames());
        indicator.lt_time.setText(list1.get(position).getTime());
        // e.g. a count of 5 shows "5人回答".
        indicator.lv_huida.setText(list1.get(position).getCount() + "人回答");
        return convertView;
    }

    /**
     * Holds one row's child views and is stored as that row's tag.
     */
    public class Indicator {
        ImageView lm_img;
        TextView lt_name;
        TextView lt_context;
        GridView question_griadview;
        TextView lv_grade;
        TextView lv_classification;
        TextView lt_time;
        TextView lv_huida;
    }
}
