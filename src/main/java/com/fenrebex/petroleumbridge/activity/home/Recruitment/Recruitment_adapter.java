/*
 * Adapter that turns a list of job summaries into list rows, reusing row views through a holder
 * kept in each row's tag. Each row shows the title, price, company name and logo, five welfare
 * tags whose visibility follows string flags, and an expired mark.
 */
package com.fenrebex.petroleumbridge.activity.home.Recruitment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.bean.recurtiuiinfo;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.zcolin.frame.imageloader.ImageLoaderUtils;

import java.util.List;

public class Recruitment_adapter extends BaseAdapter {
private Context mContext;//上下文
    /**
     * Held by reference, so the caller can change this list and then call notifyDataSetChanged.
     */
    List<recurtiuiinfo> list;//数据

    public Recruitment_adapter(Context c, List<recurtiuiinfo> list){
        mContext = c;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Both branches give list.size(), so an empty list simply yields 0.
        return list.size()!=0 ? list.size() : 0;
    }
    @Override
    public Object getItem(int position) {
       return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Indicator holder = null;
        //把item_recruitment布局转换为View对象
        if (list.size()==0) convertView = View.inflate(mContext,R.layout.item_recruitment,null);
        // A new row inflates the layout once and caches its views in an Indicator set as the tag;
        // a recycled row gets them back from the tag instead of calling findViewById again.
        if (convertView == null) {
            holder = new Indicator();
            convertView = View.inflate(mContext,R.layout.item_recruitment,null);
        //创建Indicator对象
            holder.img = (ImageView)convertView.findViewById(R.id.lm_img);
            holder.title = (TextView)convertView.findViewById(R.id.iv_title);
            holder.lv_prcie = (TextView)convertView.findViewById(R.id.lv_prcie);
            holder.lv_year= (TextView)convertView.findViewById(R.id.lv_year);
            holder.lv_year_datae= (TextView)convertView.findViewById(R.id.lv_year_datae);
            holder.lv_fuli= (TextView)convertView.findViewById(R.id.lv_fuli);
            holder.lv_crvompry= (TextView)convertView.findViewById(R.id.lv_crvompry);
            holder.canbu= (TextView)convertView.findViewById(R.id.canbu);
            holder.quanq= (TextView)convertView.findViewById(R.id.quanq);
            holder.imgguoqi= (ImageView) convertView.findViewById(R.id.imgguoqi);
            convertView.setTag(holder);
        }else{
            //取出Indicator对象
            holder = (Indicator)convertView.getTag();
        }
        // Every field is set on each call, because a recycled row still shows the values of the
        // item it last held.
        holder.title.setText(list.get(position).getName());
        holder.lv_prcie.setText("￥"+list.get(position).getMonthly());
        // Only the exact string "1" shows a tag; GONE removes its space so the remaining tags
        // close up.
        if (list.get(position).getFangjoa().equals("1")){
            holder.lv_year.setVisibility(View.VISIBLE);
        }else {
            holder.lv_year.setVisibility(View.GONE);
        }
        if (list.get(position).getBonus().equals("1")){
            holder.lv_year_datae.setVisibility(View.VISIBLE);
        }else {
            holder.lv_year_datae.setVisibility(View.GONE);
        }
        if (list.get(position).getInsurance().equals("1")){
            holder.lv_fuli.setVisibility(View.VISIBLE);
        }else {
            holder.lv_fuli.setVisibility(View.GONE);
        }
        if (list.get(position).getAttendance().equals("1")){
            holder.quanq.setVisibility(View.VISIBLE);
        }else {
            holder.quanq.setVisibility(View.GONE);
        }
        if (list.get(position).getSubsidy().equals("1")){
            holder.canbu.setVisibility(View.VISIBLE);
        }else {
            holder.canbu.setVisibility(View.GONE);
        }
        holder.lv_crvompry.setText(list.get(position).getCompanyname());
        //加载子项图片
        ImageLoaderUtils.displayImageCenterCrop(convertView.getContext(),
                HttpUrl.lll+ list.get(position).getPicture(),
                holder.img,R.drawable.ic_placeholder);
        // Unlike the tags, the expired mark uses INVISIBLE, so it keeps its space whether shown or
        // not.
        if (list.get(position).getExpired()==1) holder.imgguoqi.setVisibility(View.VISIBLE);
        else holder.imgguoqi.setVisibility(View.INVISIBLE);
        return convertView;
    }
    /**
     * Cache of one row's views, stored as that row's tag.
     */
    public class Indicator {
        ImageView img;
        TextView lv_prcie,lv_year,lv_year_datae,lv_fuli,lv_crvompry,title,canbu,quanq;
        ImageView imgguoqi;
    }

}
