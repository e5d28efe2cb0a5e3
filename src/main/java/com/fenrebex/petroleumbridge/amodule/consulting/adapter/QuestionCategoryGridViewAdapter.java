/*
 * Backs a list of question categories in which each row shows a category title above an inner
 * GridView of that category's subcategory names. getView pairs the row position with the same
 * index in both the title list and the Classificationinfo list, builds the inner names, and
 * attaches a click listener for that row. Tapping a subcategory passes its name and id to
 * UuidUtil.AddList and then finishes the hosting Activity, so the constructor's context must be an
 * Activity.
 */
package com.fenrebex.petroleumbridge.amodule.consulting.adapter;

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
import com.fenrebex.petroleumbridge.utils.UuidUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题分类页面  适配器
 */
public class QuestionCategoryGridViewAdapter extends BaseAdapter {

    private Context mContext;

    private List<String> list;
    private List<Classificationinfo> classifications;

    /**
     * list and Classificationinfo run in parallel: the second must hold an entry at every index of
     * the first, because only list sets the row count.
     */
    public QuestionCategoryGridViewAdapter(Context mContext,List<String> list,List<Classificationinfo> Classificationinfo) {
        this.mContext = mContext;
        this.list = list;
        this.classifications = Classificationinfo;
    }

    @Override
    public int getCount() {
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
            convertView = View.inflate(mContext, R.layout.graidview, null);
            indicator.gallery = (GridView) convertView.findViewById(R.id.gallery);
            indicator.lv_titlname = (TextView) convertView.findViewById(R.id.lv_titlname);
            convertView.setTag(indicator);
        } else {
            indicator = (Indicator) convertView.getTag();
        }
        indicator.lv_titlname.setText(list.get(position));
        // Names are copied in order, so if position 2 has three subcategories, the inner grid gets
        // three cells and cell 1 maps back to entry 1 of category 2.
        List<String> list2 = new ArrayList<>();
        list2.clear();
      int  count =classifications.get(position).getList().size();
        for (int j =0; j<count; j++){
            list2.add(classifications.get(position).getList().get(j).getNames());
        } indicator.gallery.setAdapter(new gridviewad(mContext, list2));
        // The inner adapter and this listener are replaced on every bind, so a recycled row shows
        // and reports its current category, not the one it last showed.
        indicator.gallery.setOnItemClickListener(new AdapterView1(position));
        return convertView;
    }

    public class Indicator {
        public GridView gallery;

        TextView lv_titlname;
    }
    /**
     * psn keeps the outer row index, because the position that onItemClick receives is the cell
     * index inside the inner grid.
     */
    public class AdapterView1 implements AdapterView.OnItemClickListener {
     int   psn;

        public AdapterView1(int j) {
            psn=j;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            UuidUtil.AddList(mContext,classifications.get(psn).getList().get(position).getNames(),classifications.get(psn).getList().get(position).getId());


            ((Activity)mContext).finish();
        }

    }
}
