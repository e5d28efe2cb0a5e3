/*
 * Fills project-experience rows from a list of `projectjy` beans inflated from
 * `project_experience_item`. Each row gets a time range, the project name and a sketch. The list
 * is held by reference, so the owner edits it and calls `notifyDataSetChanged` to redraw. Views
 * are recycled through a `ViewHolder` stored as the tag, so views are looked up only on first
 * inflation and every field is rebound on each call.
 */
package com.fenrebex.petroleumbridge.activity.publish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Bean.projectjy;

import java.util.List;

public class ProjectExperienceAdapter extends BaseAdapter {
    private Context context;
    List<projectjy> projectjylist ;
    public ProjectExperienceAdapter(Context context, List<projectjy> projectjylist) {
        this.context = context;
        this.projectjylist = projectjylist;
    }

    @Override
    public int getCount() {
        // Both branches equal the list size; an empty list gives 0 rows.
        if(projectjylist.size()!=0){
            return projectjylist.size();
        }else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return projectjylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it is not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.project_experience_item, null);
            holder.timeTv = (TextView) convertView.findViewById(R.id.timeTv);
            holder.coNameTv = (TextView) convertView.findViewById(R.id.coNameTv);
            // The view found by `projectDescriptionTv` is kept in the holder's `jobDescriptionTv`
            // field.
            holder.jobDescriptionTv = (TextView) convertView.findViewById(R.id.projectDescriptionTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Start and end time are concatenated with "| " between them; a start of "A" and end of
        // "B" shows "A| B".
        holder.timeTv.setText(projectjylist.get(position).getStarttime()+"| "+projectjylist.get(position).getEndtime());
       holder.coNameTv.setText(projectjylist.get(position).getProjectname());
       // Any exception while reading or setting the sketch is printed and swallowed. The
       // `TextView` then keeps its earlier text, which for a recycled row is the previous item's
       // description.
       try {
           holder.jobDescriptionTv.setText(projectjylist.get(position).getSketch());
       }catch (Exception e){
           e.printStackTrace();
       }
        return convertView;
    }

    class ViewHolder {
        public TextView timeTv;
        public TextView coNameTv;
        public TextView jobDescriptionTv;
    }


}
