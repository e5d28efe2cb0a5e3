/*
 * Shows a list of education entries using the work-experience row layout. Each row puts the start
 * and end time on one line, the school name in the company-name field, and the sketch in the
 * description field. The caller's list is held by reference; edits show after
 * `notifyDataSetChanged`. Rows are recycled through a `ViewHolder` kept as the view's tag, so the
 * three `findViewById` lookups run only when a row is first inflated.
 */
package com.fenrebex.petroleumbridge.activity.publish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Bean.education;

import java.util.List;

public class EducationHistoryAdapter extends BaseAdapter {
    private Context context;
    List<education> educationlist ;
    public EducationHistoryAdapter(Context context, List<education> educationlist) {
        this.context = context;
        this.educationlist = educationlist;
    }

    @Override
    public int getCount() {
        // Both branches equal `educationlist.size()`; an empty list gives 0 rows.
        if(educationlist.size()!=0){
            return educationlist.size();
        }else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return educationlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the row id, so ids shift when entries are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Reuses `work_experience_item`, so the ids below are those of the work-experience
            // layout, not an education-specific one.
            convertView = View.inflate(context, R.layout.work_experience_item, null);
            holder.timeTv = (TextView) convertView.findViewById(R.id.timeTv);
            holder.coNameTv = (TextView) convertView.findViewById(R.id.coNameTv);
            holder.jobDescriptionTv = (TextView) convertView.findViewById(R.id.jobDescriptionTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The two dates are joined by string concatenation. A null date would show as the text
        // "null".
        holder.timeTv.setText(educationlist.get(position).getStarttime()+"至"+educationlist.get(position).getEndtime());
        holder.coNameTv.setText(educationlist.get(position).getSchoolname());
       holder.jobDescriptionTv.setText(educationlist.get(position).getSketch());
        return convertView;
    }

    class ViewHolder {
        public TextView timeTv;
        public TextView coNameTv;
        public TextView jobDescriptionTv;
    }


}
