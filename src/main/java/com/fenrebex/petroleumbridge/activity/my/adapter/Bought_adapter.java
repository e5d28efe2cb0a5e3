/*
 * Binds a list of purchased package records to rows of item_bought, showing the price, the start
 * and end times and a title built from the package name plus a label for each service flag.
 * getView reuses rows through a ViewHolder kept in the view tag, so findViewById runs only when a
 * row is first inflated. The title is assembled step by step in the TextView itself and then
 * trimmed and closed.
 */
package com.fenrebex.petroleumbridge.activity.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.bean.Modeinfo;

import java.util.List;

/**
 * 这个用来实现列表中的视图填充
 */
public class Bought_adapter extends BaseAdapter {
    private Context context;
    private List<Modeinfo> list1;

    public Bought_adapter(Context context, List<Modeinfo> list1) {
        this.context = context;
        this.list1 = list1;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView are not reached for it.
        return list1 != null ? list1.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list1.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_bought, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.price = (TextView) convertView.findViewById(R.id.price);
            viewHolder.start = (TextView) convertView.findViewById(R.id.start);
            viewHolder.end = (TextView) convertView.findViewById(R.id.end);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The price is shown after a yuan sign with no formatting, so "12.5" shows as "￥12.5".
        viewHolder.price.setText("￥"+list1.get(position).getPrice());
        viewHolder.start.setText(list1.get(position).getStarttime());
        viewHolder.end.setText(list1.get(position).getEndtime());
        // Each later step reads back the current text and appends to it, so the order of the
        // checks below fixes the order of the labels. Every flag must be non-null, because equals
        // is called on it.
        viewHolder.title.setText(list1.get(position).getPackname()+"(");
        // A flag equal to "0" leaves its label out, and any other value adds it. Example: packname
        // "A", rental "1", chat "1", the rest "0" gives "A(设备租凭+私密沟通）"; with chat "0" it
        // gives "A(设备租凭）".
        if (!list1.get(position).getRental().equals("0")){
            viewHolder.title.setText(viewHolder.title.getText().toString()+"设备租凭"+"+");

        }


        if (!list1.get(position).getRecruit().equals("0")){
            viewHolder.title.setText(viewHolder.title.getText().toString()+"人才招聘"+"+");

        }


        if (!list1.get(position).getProject().equals("0")){
            viewHolder.title.setText(viewHolder.title.getText().toString()+"项目发布"+"+");

        }


        if (!list1.get(position).getConsultation().equals("0")){
            viewHolder.title.setText(viewHolder.title.getText().toString()+"技术咨询"+"+");

        }


        if (!list1.get(position).getChat().equals("0")){
            viewHolder.title.setText(viewHolder.title.getText().toString()+"私密沟通"+"+");
        }
        String title = viewHolder.title.getText().toString();
        // Drops the one trailing "+" and closes with a full-width bracket. If every flag is "0",
        // "A(" becomes "A(）".
        viewHolder.title.setText(title.substring(0, title.endsWith("+") ? title.length() - 1 : title.length()) + "）");



        return convertView;
    }
    class ViewHolder {
        public  TextView title;
        public TextView price;
        public TextView start;
        public TextView end;

    }
}
