/*
 * Binds a list of strings to a grid, one text cell per entry, and keeps each cell's TextView in a
 * ViewHolder tag so recycled cells skip the lookup. getCount and getItem read list1 directly, so a
 * null list throws as soon as the grid asks for its size.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.certification;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;

import java.util.List;

public class gridviewad extends BaseAdapter {
    private Context mContext;
    List<String> list1;
    List<String> list2;

    public gridviewad(Context mContext, List<String> list1) {
        this.mContext = mContext;
        this.list1 = list1;

    }

    //当前列表数量

    @Override
    public int getCount() {
        return list1.size();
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
    public View getView(final int position, View conView, ViewGroup parent) {

        ViewHolder holder;
        // A new cell is inflated only when the grid has none to recycle.
        if (conView == null) {
            holder = new ViewHolder();
            conView = View.inflate(mContext, R.layout.graidview_allcat, null);
            holder.tv_title = (TextView) conView.findViewById(R.id.lv_titlname);
            conView.setTag(holder);
        } else {
            holder = (ViewHolder) conView.getTag();
        }
        // The text is set on every call, whether the cell is new or recycled, so a reused cell
        // never keeps the previous entry's string.
        holder.tv_title.setText(list1.get(position));

        return conView;
    }

    public class ViewHolder {
        private TextView tv_title;
    }


}
