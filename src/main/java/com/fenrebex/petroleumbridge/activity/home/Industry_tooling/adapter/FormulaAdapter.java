/*
 * Binds the formula categories to rows, each showing an icon from a parallel int array beside the
 * category name. Row views are reused through a ViewHolder kept in the view tag.
 */
package com.fenrebex.petroleumbridge.activity.home.Industry_tooling.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.bean.Formula;

import java.util.List;

/**
 * 小工具的公式分类：图标和名称，图标按位置取自icons
 */
public class FormulaAdapter extends BaseAdapter {

    private Context context;
    private List<Formula> list;
    /**
     * Drawable ids matched to list by position. The array needs at least list.size() entries, or
     * getView throws ArrayIndexOutOfBoundsException for the rows past its end.
     */
    private int[] icons;

    public FormulaAdapter(Context context, List<Formula> list, int[] icons) {
        this.context = context;
        this.list = list;
        this.icons = icons;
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
        // A new row is inflated and its two views are looked up once; a recycled row gets them
        // back from its tag, which skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_formula, null);
            holder.ivCover = (ImageView) convertView.findViewById(R.id.iv_cover);
            holder.tvFormulaName = (TextView) convertView.findViewById(R.id.tv_formula_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // For example, position 2 shows icons[2] beside the name of list.get(2).
        holder.ivCover.setImageResource(icons[position]);
        holder.tvFormulaName.setText(list.get(position).getTvFormulaName());
        return convertView;
    }

    class ViewHolder {
        public ImageView ivCover;
        public TextView tvFormulaName;
    }
}
