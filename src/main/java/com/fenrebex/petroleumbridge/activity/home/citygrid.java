/*
 * Feeds a GridView from a fixed array of city names, one text cell per entry, with the position
 * used as the item id.
 */
package com.fenrebex.petroleumbridge.activity.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;

public class citygrid  extends BaseAdapter {

    private Context context;
    /**
     * Used as given: the count is its length, so a null array throws in getCount.
     */
    String[] cityNames;

    public citygrid(Context context, String[] result) {
        this.context = context;
        cityNames = result;
    }

    @Override
    public int getCount() {
        return cityNames.length;
    }

    @Override
    public Object getItem(int position) {
        return cityNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取每个item条目的布局
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new cell is inflated only when none is recycled; its TextView, whose id is dingweicity
        // inside item_citygrid, is cached in the tag.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_citygrid, null);
            holder.tvCityName = (TextView) convertView.findViewById(R.id.dingweicity);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        holder.tvCityName.setText(cityNames[position]);

        return convertView;
    }

    class ViewHolder {
        public TextView tvCityName;
    }
}
