/*
 * Binds a list of `Region` beans to `ListView` rows, showing each region's name in one `TextView`.
 * The adapter keeps the caller's list by reference, so the owner changes the rows by editing that
 * list and calling `notifyDataSetChanged`. A row view is inflated, and its `TextView` cached in a
 * `ViewHolder` tag, only when `convertView` is null.
 */
package com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.publish.activity.Bean.Region;

import java.util.List;

public class ProvinceAdapter extends BaseAdapter {


    private Context context;
    List<Region> region;

    private String[] names = {"自定义", "自定义1", "自定义2", "自定义3", "自定义4", "自定义5", "自定义6",
            "自定义7",};


    public ProvinceAdapter(Context context, List<Region> region) {
        this.context = context;
        this.region = region;
    }


    @Override
    public int getCount() {
        // Both branches yield `region.size()`, so an empty list simply gives 0 rows.
        if (region.size() != 0) {
            return region.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return region.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids do not stay attached to a region when the list is
        // refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.province_item_layout, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.provinceNameTv);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every call, new or recycled, so a reused row never keeps the name from its
        // previous position.
        holder.nameTv.setText(region.get(position).getName());

        return convertView;
    }

    class ViewHolder {
        public TextView nameTv;
    }


}
