/*
 * Binds a list of Carouselinfo listings to rows of the item_second_have layout for an
 * adapter-backed list view. getView inflates a row only when no recycled view is passed in, caches
 * its seven child views in an Indicator stored as the view's tag, and on each call rewrites the
 * title, price, condition label, nickname, address, first picture and expired badge from the item
 * at that position. The list is held by reference, so changes made to it by the owner show once
 * the adapter is told the data changed.
 */
package com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.bean.Carouselinfo;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.zcolin.frame.imageloader.ImageLoaderUtils;

import java.util.List;

/*
* 在售适配
* */
public class have_list_adapter extends BaseAdapter {

    private Context mContext;

    /**
     * Taken as is from the constructor and must be non-null, because getCount and getView call
     * into it with no check.
     */
    List<Carouselinfo> list;

    public have_list_adapter(Context context, List<Carouselinfo> list) {
        mContext=context;
        this.list=list;
    }

    @Override
    public int getCount() {
        // Both branches give list.size(), so an empty list yields 0 rows and a null list throws
        // here.
        return list.size() != 0 ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Indicator holder;
        // A null convertView means there is no row to reuse, so a fresh one is inflated and its
        // children are looked up once.
        if (convertView == null) {
            holder = new Indicator();
            convertView = View.inflate(mContext, R.layout.item_second_have, null);

            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.textView2 = (TextView) convertView.findViewById(R.id.textView2);
            holder.compry = (TextView) convertView.findViewById(R.id.compry);
            holder.address = (TextView) convertView.findViewById(R.id.address);
            holder.imgguoqi = (ImageView) convertView.findViewById(R.id.imgguoqi);

            // Keeping the holder as the tag lets a recycled row skip the findViewById lookups in
            // the else branch.
            convertView.setTag(holder);

        } else {

            holder = (Indicator) convertView.getTag();

        }

            holder.title.setText(list.get(position).getTitle());
            // This is an exact text match: "0.00" shows 面议 and "12.50" shows 12.50万, but "0" or
            // "0.0" would show 0万; a null price throws.
            if (!list.get(position).getPrice().equals("0.00")) {
                holder.price.setText(list.get(position).getPrice() + "万");
            }else {
                holder.price.setText("面议");
            }
            // An empty condition hides the label with GONE, so it takes no space; a null one
            // throws.
            if(!list.get(position).getOldnew().equals("")) {
                holder.textView2.setText(list.get(position).getOldnew());
                holder.textView2.setVisibility(View.VISIBLE);
            }else {
                holder.textView2.setVisibility(View.GONE);
            }

            holder.compry.setText(list.get(position).getNickname());
            holder.address.setText(list.get(position).getAddress());
        // Only the first picture path is loaded, prefixed with HttpUrl.lll, center-cropped and
        // sized by override(100) to 100 by 100 pixels; an empty list shows the placeholder and a
        // null list throws.
        if (list.get(position).getPicture().size() != 0) {
            ImageLoaderUtils.displayImage(mContext, HttpUrl.lll + list.get(position).getPicture().get(0), holder.img, new RequestOptions().centerCrop().override(100));
        }else {
            holder.img.setImageResource(R.drawable.ic_placeholder);
        }
        // 1 shows the expired badge and 0 hides it with INVISIBLE, which keeps its space; any
        // other value leaves the badge as the reused view had it.
        if (list.get(position).getExpired()==1){
            holder.imgguoqi.setVisibility(View.VISIBLE);
        }else if (list.get(position).getExpired()==0){
            holder.imgguoqi.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Per-row cache of child views, created once per inflated row and fetched back through the
     * view's tag.
     */
    public class Indicator {

        ImageView img;
        TextView title;
        TextView price;
        TextView textView2;
        TextView compry;
        TextView address;
        ImageView imgguoqi;

    }
}
