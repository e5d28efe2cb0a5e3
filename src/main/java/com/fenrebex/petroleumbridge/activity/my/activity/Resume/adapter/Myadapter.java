/*
 * Lists resumes by title and time and can show whether each one is public. Whether the status
 * shows is fixed when the adapter is built, and the rows read the caller's list directly.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Resume.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.Resume.bean.Resumeinfo;

import java.util.ArrayList;
import java.util.List;

public class Myadapter extends BaseAdapter {
    List<Resumeinfo> items = new ArrayList<>();
    private Context mContext;
    List<String> statusList;
    Boolean showPublicStatus;
    /**
     * Stores the caller's lists by reference. showPublicStatus may be null, and getView treats
     * null like false.
     */
    public Myadapter(Context context, List<Resumeinfo> items, List<String> statusList, Boolean showPublicStatus){
        this.mContext = context;
        this.items = items;
        this.statusList = statusList;
        this.showPublicStatus=showPublicStatus;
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


    /**
     * Binds title, time and, if enabled, the status text, reusing the cached Indicator of a
     * recycled view.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        Indicator indicator = null;
        if (convertView == null) {
            indicator = new Indicator();
            convertView = View.inflate(mContext, R.layout.item_resumetow, null);
            indicator.title = (TextView) convertView
                    .findViewById(R.id.title);
            indicator.date = (TextView) convertView
                    .findViewById(R.id.date);
            indicator.is_publick = (TextView) convertView
                    .findViewById(R.id.is_publick);

            convertView.setTag(indicator);
        } else {
            indicator = (Indicator) convertView.getTag();
        }
        indicator.title.setText(items.get(position).getTitle());
        indicator.date.setText(items.get(position).getTime());
        // Because showPublicStatus never changes after construction, every row of one adapter
        // takes the same branch, so a recycled view never needs its status made visible again.
        if (Boolean.TRUE.equals(showPublicStatus)){
            // An is_public of "1" shows as public (已公开); any other value shows as not public
            // (未公开).
            if (items.get(position).getIs_public().equals("1")){
                indicator.is_publick.setText("已公开");

            }else {
                indicator.is_publick.setText("未公开");
            }
        }else {
            indicator.is_publick.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Caches the three text views of one row so recycled rows skip findViewById.
     */
    public class Indicator {
        TextView title;
        TextView date;
        TextView is_publick;
    }
}
