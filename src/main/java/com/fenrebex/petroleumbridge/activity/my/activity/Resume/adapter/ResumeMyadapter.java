/*
 * Shows each resume's title with a tappable open/closed label and passes label taps to a Callback.
 * Resume_setting uses it and changes is_public on the bean before calling notifyDataSetChanged,
 * which redraws the label.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Resume.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.Resume.bean.Resumeinfo;

import java.util.ArrayList;
import java.util.List;

public class ResumeMyadapter extends BaseAdapter {
    List<Resumeinfo> items = new ArrayList<>();
    private Context mContext;
    Callback mcallback;
    List<String> statusList;
    /**
     * Stores the caller's lists by reference, so updates made by the activity show after
     * notifyDataSetChanged.
     */
    public ResumeMyadapter(Context context, List<Resumeinfo> items, List<String> statusList, Callback callback){
        this.mContext = context;
        this.items = items;
        this.statusList = statusList;
        this.mcallback = callback;
    }



    @Override
    public int getCount() {
        return items.size() != 0 ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {

        Indicator indicator = null;
        if (convertView == null) {
            indicator = new Indicator();
            convertView = View.inflate(mContext, R.layout.item_resume1, null);
            indicator.title = (TextView) convertView
                    .findViewById(R.id.title);
            indicator.date = (TextView) convertView
                    .findViewById(R.id.date);
            indicator.default_rb = (ImageView) convertView
                    .findViewById(R.id.default_rb);
            indicator.is_publick = (TextView) convertView
                    .findViewById(R.id.is_publick);

            convertView.setTag(indicator);
        } else {
            indicator = (Indicator) convertView.getTag();
        }
        indicator.title.setText(items.get(position).getTitle());
        indicator.date.setText(items.get(position).getTime());
        // The date view is filled but always hidden, so a row shows only the title and the status
        // label.
        indicator.date.setVisibility(View.GONE);
        // An is_public of "1" shows 开放 (open); any other value shows 未开放 (not open).
        if (items.get(position).getIs_public().equals("1")){
            indicator.is_publick.setText("开放");

        }else {
            indicator.is_publick.setText("未开放");
        }
        // Taps are forwarded with the label view; the position tag set just below is what the
        // callback reads to find the resume.
        indicator.is_publick.setOnClickListener(v -> mcallback.click(v));
        // The tag is set on every bind, because a recycled label would otherwise keep the position
        // of its earlier row.
        indicator.is_publick.setTag(position);
        return convertView;
    }
    public interface Callback {
        void click(View view);
    }

    /**
     * Holds the views of one row; default_rb is looked up but not bound here.
     */
    public class Indicator {
        TextView title;
        TextView date;
        ImageView default_rb;
        TextView is_publick;
    }
}
