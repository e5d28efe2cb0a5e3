package com.fenrebex.petroleumbridge.activity.my.activity.certification;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.amodule.consulting.bean.Classificationinfo;
import com.fenrebex.petroleumbridge.app.APP;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row shows a title from list and, below it, a nested grid of names from the
 * Classificationinfo at the same position. classifications must hold at least as many entries
 * as list, or get(position) throws.
 */
public class gridview_adapter3 extends BaseAdapter {
    private Context mContext;
    List<String> list;
    List<String> list2=new ArrayList<String>();
    List<String> list1=new ArrayList<String>();
    List<Classificationinfo> classifications;

    public gridview_adapter3(Context mContext,
                             List<String> list, List<Classificationinfo> classifications) {
        super();
        this.mContext = mContext;
        this.list = list;
        this.classifications = classifications;
    }
    private Activity activity;


    @Override
    public int getCount() {
        // A null list gives an empty grid. classifications is not checked here.
        return list != null ?list.size() : 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        Indicator indicator;
        if (convertView == null) {
            indicator = new Indicator();
            convertView = View.inflate(mContext, R.layout.graidview, null);
            indicator.gallery = (GridView) convertView.findViewById(R.id.gallery);
            indicator.lv_titlname = (TextView) convertView.findViewById(R.id.lv_titlname);
            convertView.setTag(indicator);
        } else {
            indicator = (Indicator) convertView.getTag();
        }

        indicator.lv_titlname.setText(list.get(position));
        // list2 and list1 are shared by every row and reused on each call, so they are cleared
        // before being refilled for this position.
        list2.clear();
        list1.clear();
        int  count= classifications.get(position).getList().size();
        for(int j=0;j<count;j++){
            list2.add(classifications.get(position).getList().get(j).getNames());
            list1.add(classifications.get(position).getList().get(j).getId());
        }
        // each row keeps its own copy, list2 is refilled for every row
        final List<String> names = new ArrayList<String>(list2);
        indicator.gallery.setAdapter(new gridviewad(mContext,names));
        // A tap stores the chosen name in APP.professional. A later tap in any row overwrites it.
        indicator.gallery.setOnItemClickListener((parent1, view, position1, id) -> APP.professional = names.get(position1));
        return convertView;
    }

    public class Indicator {
        public GridView gallery;
        TextView lv_titlname;
    }

}
