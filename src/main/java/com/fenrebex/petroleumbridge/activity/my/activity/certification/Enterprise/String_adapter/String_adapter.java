package com.fenrebex.petroleumbridge.activity.my.activity.certification.Enterprise.String_adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;

import java.util.Arrays;
import java.util.List;

/**
 * Plain text list for the pickers and the filter panels. The selected row shows in red; the
 * selection is a row index set with setSelectItem (-1 = none). The list is kept by reference, so
 * callers change it and then call notifyDataSetChanged.
 */
public class String_adapter extends BaseAdapter {
    private Context mContext;
    private List<String> list;
    private int selectItem = -1;

    public String_adapter(Context mContext, String[] list) {
        this(mContext, Arrays.asList(list));
    }

    public String_adapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    /**
     * Whether the row at position shows as selected.
     */
    protected boolean isSelect(int position) {
        return position == selectItem;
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_string_list, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(list.get(position));
        holder.tv_name.setTextColor(mContext.getResources().getColor(isSelect(position) ? R.color.wenhong : R.color.huian));
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
    }
}
