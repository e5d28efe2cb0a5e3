/*
 * Turns a list of `jianl` work-experience beans into rows of `work_experience_item`. Each row
 * shows a start-to-end time line, the company and position in one field, and the job description.
 * The list is held by reference, so the owner changes it and calls `notifyDataSetChanged`. Views
 * are reused through a `ViewHolder` tag, and all three fields are rebound on every call so
 * recycled rows never show stale text.
 */
package com.fenrebex.petroleumbridge.activity.publish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Bean.jianl;

import java.util.List;

public class WorkExperienceAdapter extends BaseAdapter {
    private Context context;
    List<jianl> experiences ;
    public WorkExperienceAdapter(Context context, List<jianl> experiences) {
        this.context = context;
        this.experiences = experiences;
    }

    @Override
    public int getCount() {
        // Both branches equal `experiences.size()`; an empty list gives 0 rows.
        if(experiences.size()!=0){
            return experiences.size();
        }else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return experiences.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row id is just the position, so it does not follow an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // `findViewById` runs only here, on first inflation; later calls read the cached
            // holder.
            convertView = View.inflate(context, R.layout.work_experience_item, null);
            holder.timeTv = (TextView) convertView.findViewById(R.id.timeTv);
            holder.coNameTv = (TextView) convertView.findViewById(R.id.coNameTv);
            holder.jobDescriptionTv = (TextView) convertView.findViewById(R.id.jobDescriptionTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.timeTv.setText(experiences.get(position).getStarttime()+"至"+experiences.get(position).getEndtime());
        // Company and position share one `TextView`; a company "X" and position "Y" display as "X
        // | Y", and a null part shows as "null".
        holder.coNameTv.setText(experiences.get(position).getCorporatename()+" | "+experiences.get(position).getPositionname());
       holder.jobDescriptionTv.setText(experiences.get(position).getJobdescription());
        return convertView;
    }

    class ViewHolder {
        public TextView timeTv;
        public TextView coNameTv;
        public TextView jobDescriptionTv;
    }


}
