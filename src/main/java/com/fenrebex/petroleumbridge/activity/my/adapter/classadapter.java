/*
 * Builds list rows that each show a heading and a nested GridView of classification names. Tapping
 * a name writes that name and its id to static fields on APP and finishes the hosting screen. The
 * context must be an Activity, because the click handler casts it. Each grid's listener keeps the
 * row position it was bound with, so a tap reads the classification entry for that row rather than
 * for the tapped cell alone.
 */
package com.fenrebex.petroleumbridge.activity.my.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.gridviewad;
import com.fenrebex.petroleumbridge.amodule.consulting.bean.Classificationinfo;
import com.fenrebex.petroleumbridge.app.APP;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个用来实现列表中的视图填充
 */
public class classadapter extends BaseAdapter {
    /**
     * Each row shows a heading from list1 and a GridView of the names at the same index in
     * classifications, so classifications needs at least as many entries as list1.
     */
    private Context context;
    private List<String> list1;
    /**
     * The entry at each index supplies the grid items for the heading at the same index in list1.
     */
    private List<com.fenrebex.petroleumbridge.amodule.consulting.bean.Classificationinfo> classifications;

    public classadapter(Context context, List<String> list1, List<com.fenrebex.petroleumbridge.amodule.consulting.bean.Classificationinfo> classifications) {
        this.context = context;
        this.list1 = list1;
        this.classifications = classifications;

    }

    @Override
    public int getCount() {
        return list1 != null ? list1.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list1.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.graidview, null);
            viewHolder.gallery = (GridView) convertView.findViewById(R.id.gallery);
            viewHolder.lv_titlname = (TextView) convertView.findViewById(R.id.lv_titlname);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A recycled row gets its heading, grid adapter and listener replaced on every bind, so
        // nothing from the previous row remains visible.
        viewHolder.lv_titlname.setText(list1.get(position));


        // New lists are made on each bind, so the lists handed to adapters for earlier rows are
        // not changed by this call.
        list2=new ArrayList<>();
        list3=new ArrayList<>();
        list2.clear();

        list3.clear();
        // The position must be a valid index in classifications as well as in list1, or get throws
        // IndexOutOfBoundsException.
        final int count = classifications.get(position).getList().size();
        for (int i = 0; i < count; i++) {
            // list2 and list3 stay parallel: index i holds the name and the id of the same entry.
            list2.add(classifications.get(position).getList().get(i).getNames());
            list3.add(classifications.get(position).getList().get(i).getId());
        }

        // The grid shows only the names. The ids are looked up again from classifications when a
        // cell is tapped.
        viewHolder.gallery.setAdapter(new gridviewad(context, list2));
        viewHolder.gallery.setOnItemClickListener(new AdapterView1(position));
        return convertView;
    }
    /**
     * Resolves a grid tap using two indexes: psn picks the row's classification, and the tap
     * position picks the entry within it.
     */
    public class AdapterView1 implements AdapterView.OnItemClickListener {
        int psn;

        public AdapterView1(int position) {
            super();
            psn = position;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The selection is handed back through static fields on APP rather than an Intent
            // result, so whoever reads them sees the most recent tap.
            APP.professional = classifications.get(psn).getList().get(position).getNames();
            APP.Professionalid = classifications.get(psn).getList().get(position).getId();
            ((Activity) context).finish();

        }

    }
    List<String> list2,list3;

    class ViewHolder {
        public GridView gallery;
        TextView lv_titlname;
    }
}
