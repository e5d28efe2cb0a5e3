/*
 * Renders category groups. Each row shows a title from list and a nested GridView of entry names
 * taken from classifications at the same index. The two lists are matched by position, so
 * classifications needs at least as many items as list. Tapping a grid cell opens
 * ExpertsClassificationActivity with that entry's id and name. These are read back from
 * classifications using the row position captured in AdapterView1 and the cell position reported
 * by the grid.
 */
package com.fenrebex.petroleumbridge.amodule.consulting.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.gridviewad;
import com.fenrebex.petroleumbridge.amodule.consulting.activity.ExpertsClassificationActivity;
import com.fenrebex.petroleumbridge.amodule.consulting.bean.Classificationinfo;

import java.util.ArrayList;
import java.util.List;

public class ExpertsAllCategoriesGridViewAdapter extends BaseAdapter {
    private Context mContext;
    List<String> list;
    private Activity activity;
    /**
     * Parallel to list: the item at index i holds the entries for the title at list index i.
     */
    List<Classificationinfo> classifications;

    /**
     * Shared by all rows and cleared on every bind, so after a bind it holds only the ids of the
     * row bound last.
     */
    List<String> list1 = new ArrayList<>();

    public ExpertsAllCategoriesGridViewAdapter(Context context, List<String> list, List<Classificationinfo> list1) {
        mContext = context;

        this.list = list;
        classifications = list1;
    }

    @Override
    public int getCount() {
        // A null title list gives no rows instead of throwing.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Indicator indicator;
        if (convertView == null) {
            indicator = new Indicator();
            // The graidview layout supplies the title view and the nested grid.
            convertView = View.inflate(mContext, R.layout.graidview, null);
            indicator.gallery = (GridView) convertView.findViewById(R.id.gallery);
            indicator.lv_titlname = (TextView) convertView.findViewById(R.id.lv_titlname);

            convertView.setTag(indicator);
        } else {
            indicator = (Indicator) convertView.getTag();
        }
        indicator.lv_titlname.setText(list.get(position));

        // Each row's grid gets its own list of the current category's entries.
        List<String> list2 = new ArrayList<>();
        list1.clear();
        int count = classifications.get(position).getList().size();
        // A category with 3 entries gives 3 names in list2, one per grid cell, in entry order.
        for (int j = 0; j < count; j++) {
            list2.add(classifications.get(position).getList().get(j).getNames());
            list1.add(classifications.get(position).getList().get(j).getId());
        }
        // A new gridviewad is built on each bind, so a recycled row's grid always shows the
        // current category's names.
        indicator.gallery.setAdapter(new gridviewad(mContext, list2));
        // A new listener captures this row's position, so taps in a recycled grid go to the
        // category it now shows.
        indicator.gallery.setOnItemClickListener(new AdapterView1(position));
        return convertView;
    }


    public class AdapterView1 implements GridView.OnItemClickListener {
        int position;

        public AdapterView1(int position) {
            this.position = position;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent5 = new Intent(mContext, ExpertsClassificationActivity.class);
            intent5.putExtra("classid", classifications.get(this.position).getList().get(position).getId());
            intent5.putExtra("name", classifications.get(this.position).getList().get(position).getNames());
            mContext.startActivity(intent5);
        }
    }


    public class Indicator {
        public GridView gallery;
        TextView         lv_titlname;
    }
}
