/*
 * Fills a plan ListView from two lists matched by position: list1 holds plackage rows and list2
 * holds one selection flag string per row. getView reuses rows through the Indicator holder kept
 * in each view's tag. It picks the selected or unselected icon from the flag. It builds the title
 * from the package name plus a label for each service whose day count is not "0", sets the
 * validity line from those counts, and prefixes the price with "￥". Row ids are simply positions.
 */
package com.fenrebex.petroleumbridge.activity.buy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.Bought.bean.plackage;

import java.util.List;

public class plan_adapter extends BaseAdapter {
    private Context mContext;
    List<plackage> list1;
    String state;
    List<String> list2;

    /**
     * Keeps the given lists as they are, so entry i of list2 must describe the same row as entry i
     * of plist.
     */
    public plan_adapter(Context context, List<plackage> plist, List<String> list2) {
        mContext = context;
        this.list1 = plist;
        this.list2 = list2;
    }

    @Override
    public int getCount() {
        // Both branches return the size, so an empty list gives 0 rows.
        if (list1.size() != 0) {
            return list1.size();
        }
        return 0;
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
        Indicator indicator;
        // A fresh row is inflated and its four child views are looked up once; the holder is
        // stored as the tag so recycled rows skip findViewById.
        if (convertView == null) {
            indicator = new Indicator();
            convertView = View.inflate(mContext, R.layout.item_plan_list, null);
            indicator.lv_selected = (ImageView) convertView.findViewById(R.id.lv_selected);
            indicator.lv_title = (TextView) convertView.findViewById(R.id.lv_title);
            indicator.lv_time = (TextView) convertView.findViewById(R.id.lv_time);
            indicator.price = (TextView) convertView.findViewById(R.id.price);
            convertView.setTag(indicator);
        } else {
            indicator = (Indicator) convertView.getTag();
        }
        // An empty list2 leaves the icon untouched; a non-empty one must be at least as long as
        // list1, or get(position) throws. Only the exact string "true" picks chongzhi_xu.
        if (list2.size() != 0) {
            if (list2.get(position).equals("true")) {
                indicator.lv_selected.setBackgroundResource(R.drawable.chongzhi_xu);
            } else {
                indicator.lv_selected.setBackgroundResource(R.drawable.chongzhi_wei_xu);
            }
        }

        // Each service field is compared as a string with "0", so any other value, such as "00",
        // counts as present. Each present field appends its label plus "+" and overwrites lv_time,
        // so the last present field's days are shown. Example: rental "30", chat "90", the rest
        // "0" gives the title "Name(设备租凭+私密沟通+" and the time "有效期  90天".
        indicator.lv_title.setText(list1.get(position).getPackname() + "(");
        if (!list1.get(position).getRental().equals("0")) {
            indicator.lv_time.setText("有效期  " + list1.get(position).getRental() + "天");
            indicator.lv_title.setText(indicator.lv_title.getText().toString() + "设备租凭+");
        }
        if (!list1.get(position).getRecruit().equals("0")) {
            indicator.lv_time.setText("有效期  " + list1.get(position).getRecruit() + "天");
            indicator.lv_title.setText(indicator.lv_title.getText().toString() + "人才招聘+");
        }
        if (!list1.get(position).getProject().equals("0")) {
            indicator.lv_time.setText("有效期  " + list1.get(position).getProject() + "天");
            indicator.lv_title.setText(indicator.lv_title.getText().toString() + "项目发布+");
        }
        if (!list1.get(position).getConsultation().equals("0")) {
            indicator.lv_time.setText("有效期  " + list1.get(position).getConsultation() + "天");
            indicator.lv_title.setText(indicator.lv_title.getText().toString() + "技术咨询+");
        }
        if (!list1.get(position).getChat().equals("0")) {
            indicator.lv_time.setText("有效期  " + list1.get(position).getChat() + "天");
            indicator.lv_title.setText(indicator.lv_title.getText().toString() + "私密沟通+");
        }
        String title = indicator.lv_title.getText().toString();
        // Drops one trailing "+" and closes with "）", so the example becomes "Name(设备租凭+私密沟通）".
        // With no services present the title is "Name(）".
        indicator.lv_title.setText(title.substring(0, title.endsWith("+") ? title.length() - 1 : title.length()) + "）");
        indicator.price.setText("￥" + list1.get(position).getPrice());
        return convertView;
    }

    /**
     * Caches a row's child views so recycled rows skip the lookups.
     */
    public class Indicator {
        ImageView lv_selected;
        TextView lv_title, lv_time, price;
    }
}
