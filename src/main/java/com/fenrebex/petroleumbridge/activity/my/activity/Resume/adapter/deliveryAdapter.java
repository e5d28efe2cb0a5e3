/*
 * Shows job postings as rows with name, monthly pay, company, a picture and optional benefit
 * badges. Each badge shows only when its field on the posting is "1". The list is the caller's
 * own, and getCount treats a null list as empty.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Resume.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.Resume.bean.Recruitinfo;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.zcolin.frame.imageloader.ImageLoaderUtils;

import java.util.List;

public class deliveryAdapter extends BaseAdapter {
    List<Recruitinfo> recruitList;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Keeps the caller's list by reference; getCount reports 0 when it is null.
     */
    public deliveryAdapter(Context context, List<Recruitinfo> items) {
        this.mContext = context;
        this.recruitList=items;
    }
    @Override
    public int getCount() {
        return recruitList != null ? recruitList.size() : 0;
    }
    @Override
    public Object getItem(int position) {
        return recruitList.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    private static final int TYPE_BANNER = 1;
    private static final int TYPE_COMMON_LIST_ITEM = 2;

    /**
     * Defers to BaseAdapter, which returns 0 for every position, so all rows share the one
     * item_mark2 layout and recycle into each other.
     */
    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }

    /**
     * Two view types are declared, but only type 0 is returned above.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Each row is inflated once with its views cached in an Indicator, then every field is rebound
     * on each call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


            Indicator indicator = null;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_mark2, null);
                indicator = new Indicator();
                indicator.title = (TextView) convertView.findViewById(R.id.title);
                indicator.salary = (TextView) convertView.findViewById(R.id.salary);
                indicator.vocation = (TextView) convertView.findViewById(R.id.vocation);
                indicator.bonus = (TextView) convertView.findViewById(R.id.bonus);
                indicator.insurance = (TextView) convertView.findViewById(R.id.insurance);
                indicator.company = (TextView) convertView.findViewById(R.id.company);
                indicator.pic = (ImageView) convertView.findViewById(R.id.pic);
                indicator.attendance = (TextView) convertView.findViewById(R.id.attendance);
                indicator.subsidy = (TextView) convertView.findViewById(R.id.subsidy);
                convertView.setTag(indicator);
            } else {
                indicator = (Indicator) convertView.getTag();
            }
            indicator.title.setText(recruitList.get(position).getName());
            // The monthly figure is prefixed with the yuan sign, so a value of 8000 shows as
            // ￥8000.
            indicator.salary.setText("￥" + recruitList.get(position).getMonthly());
            // Each badge is set to VISIBLE or GONE on every bind, so a recycled row never keeps a
            // badge from the posting it showed before. For example, a posting with bonus "1" and
            // insurance "0" shows the bonus badge only.
            if (recruitList.get(position).getFangjoa().equals("1")) {
                indicator.vocation.setVisibility(View.VISIBLE);
            } else {
                indicator.vocation.setVisibility(View.GONE);
            }
            if (recruitList.get(position).getBonus().equals("1")) {
                indicator.bonus.setVisibility(View.VISIBLE);
            } else {
                indicator.bonus.setVisibility(View.GONE);
            }
            if (recruitList.get(position).getInsurance().equals("1")) {
                indicator.insurance.setVisibility(View.VISIBLE);
            } else {
                indicator.insurance.setVisibility(View.GONE);
            }
            if (recruitList.get(position).getAttendance().equals("1")) {
                indicator.attendance.setVisibility(View.VISIBLE);
            } else {
                indicator.attendance.setVisibility(View.GONE);
            }
            if (recruitList.get(position).getSubsidy().equals("1")) {
                indicator.subsidy.setVisibility(View.VISIBLE);
            } else {
                indicator.subsidy.setVisibility(View.GONE);
            }
            indicator.company.setText(recruitList.get(position).getCompanyname());
            // The image URL is HttpUrl.lll with the posting's picture path appended, loaded
            // center-cropped into the row's picture view.
            ImageLoaderUtils.displayImageCenterCrop(mContext, HttpUrl.lll + recruitList.get(position).getPicture(), indicator.pic);

            return convertView;
        }

    /**
     * Caches one row's views; date_out is declared but never looked up or bound.
     */
    public class Indicator {
        TextView title;                     //职位名称
        TextView salary;                   //薪酬
        TextView vocation;                  //休假
        TextView bonus;                       //奖金
        TextView insurance;
        TextView company;                   //公司
        ImageView date_out;
        ImageView pic;
        TextView attendance,subsidy;                      //其他

    }
}
