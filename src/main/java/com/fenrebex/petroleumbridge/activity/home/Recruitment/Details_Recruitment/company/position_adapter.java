/*
 * Adapts a list of recruitinfo jobs to list rows. Each row shows a job's name, its monthly pay
 * after a currency sign, and its time. Rows are recycled through the Indicator holder stored as
 * the view's tag, so the view lookups happen only when a row is inflated.
 */
package com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment.company;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment.company.bean.recruitinfo;

import java.util.List;

public class position_adapter extends BaseAdapter {

    private List<recruitinfo> jobs;
    private Context mContext;


    /**
     * The list is kept by reference, so changes the caller makes to it show up after
     * notifyDataSetChanged.
     */
    public position_adapter(Context mContext, List<recruitinfo> info) {
        this.mContext = mContext;
        this.jobs = info;
    }

    @Override
    public int getCount() {
        // A null list reports 8 rows. Every other method indexes jobs, so callers must pass a
        // non-null list.
        return jobs != null ? jobs.size() : 8;
    }

    public Object getItem(int i) {
        return jobs.get(i);
    }

    public long getItemId(int i) {
        // The id is the row position itself.
        return i;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {
        Indicator indicator;
        // A new row is inflated and its three text views cached in an Indicator; a recycled row
        // reuses the cached ones from its tag.
        if (convertView ==
                null) {
            indicator = new Indicator();
            convertView = View.inflate(mContext,
                    R.layout.item_position_list, null);
            indicator.title = (TextView) convertView.findViewById(R.id.title);
            indicator.prcie = (TextView) convertView.findViewById(R.id.prcie);
            indicator.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(indicator);
        } else {
            indicator = (Indicator) convertView.getTag();
        }
        indicator.title.setText(jobs.get(position).getName());
        indicator.prcie.setText("￥" + jobs.get(position).getMonthly());
        indicator.time.setText(jobs.get(position).getRtime());
        return convertView;
    }

    /**
     * Holds the three text views of one row so they are found once for each inflated row.
     */
    public class Indicator {
        TextView title;
        TextView prcie;
        TextView time;
    }
}
