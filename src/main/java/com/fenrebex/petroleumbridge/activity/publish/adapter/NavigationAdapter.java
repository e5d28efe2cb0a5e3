/*
 * Serves six fixed labels from an in-memory array to an AdapterView. Each row view is inflated
 * once, then reused with its ViewHolder kept in the view's tag.
 */
package com.fenrebex.petroleumbridge.activity.publish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;

/**
 * 发布菜单的六个入口，顺序与 NavigationActivity 的点击处理一致
 */
public class NavigationAdapter extends BaseAdapter {
    /**
     * A click handler gets only the position back (getItemId returns the position too), so
     * reordering or inserting labels here changes what each click means.
     */
    private String[] names = {"我要设备", "我有设备", "人才招聘", "发项目", "专业服务", "发问题"};
    private Context context;

    public NavigationAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries its ViewHolder in the tag, so findViewById runs only
        // when a row is first inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the layout params of the XML root are not applied to
            // the row.
            convertView = View.inflate(context, R.layout.item_navigation, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.navigationNameTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameTv.setText(names[position]);
        return convertView;
    }

    class ViewHolder {
        public TextView nameTv;
    }
}
