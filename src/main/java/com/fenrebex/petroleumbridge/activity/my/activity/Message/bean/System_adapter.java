/*
 * Renders each News entry into an item_system row. Recycled rows are reused through a ViewHolder
 * kept in the view's tag. getCount and getItem read the list passed to the constructor, and
 * getItemId returns the row position.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Message.bean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.Message.News;

import java.util.List;

/**
 * 消息列表：标题、时间和正文。list 是调用方的列表，改动后调用 notifyDataSetChanged()
 */
public class System_adapter extends BaseAdapter {
    private Context context;
    private List<News> list;

    public System_adapter(Context context, List<News> list) {
        this.context = context;
        this.list = list;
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
        // Positions serve as ids, so an id does not stay with its entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up the three TextViews only for a new row. A recycled row already
        // carries its holder in its tag, which saves findViewById calls while scrolling.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_system, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every bind sets all three fields, so a reused row never keeps text from the entry it
        // showed before.
        holder.title.setText(list.get(position).getTitle());
        holder.time.setText(list.get(position).getTimes());
        holder.content.setText(list.get(position).getCount());
        return convertView;
    }

    class ViewHolder {
        TextView title, time, content;
    }
}
