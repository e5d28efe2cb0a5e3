/*
 * Binds Carouselinfo listings to rows of the item_second_want layout, showing address, title,
 * nickname, first picture and an expired badge. getView reuses rows through an Indicator holder
 * kept as the view's tag and refills each shown field on every call. Unlike the sale adapter it
 * shows no price and no condition label.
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
求购适配
* */
public class want_list_adapter extends BaseAdapter {

    private List<Carouselinfo> list;
    private Context mContext;

    public want_list_adapter(Context context, List<Carouselinfo> list) {
        mContext=context;
        this.list=list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view asks getView for nothing.
        return list!=null?list.size():0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Indicator holder;

        // Inflate and look up the children only when no row is handed in for reuse.
        if (convertView==null){

            holder = new Indicator();

            convertView = View.inflate(mContext,R.layout.item_second_want,null);

            holder.address = (TextView) convertView.findViewById(R.id.address);
            holder.title  = (TextView) convertView.findViewById(R.id.title);
            holder.pickname = (TextView) convertView.findViewById(R.id.pickname);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.imgguoqi = (ImageView) convertView.findViewById(R.id.imgguoqi);
            // The holder stays with the view so later reuse of this row reads it back instead of
            // searching the layout again.
            convertView.setTag(holder);

        }else {

            holder=  (Indicator) convertView.getTag();
            
        }
            // These fields are set on every call, so a reused row never keeps text from the item
            // it showed before; a null picture list throws below.
            holder.address.setText(list.get(position).getAddress());
            holder.title.setText(list.get(position).getTitle());
            holder.pickname.setText(list.get(position).getNickname());
// Loads only the first picture, prefixed with HttpUrl.lll and cropped to 100 by 100 pixels, or
// shows the placeholder when the list is empty.
if (list.get(position).getPicture().size() != 0) {
    ImageLoaderUtils.displayImage(mContext, HttpUrl.lll + list.get(position).getPicture().get(0), holder.img, new RequestOptions().centerCrop().override(100));
}else {
    holder.img.setImageResource(R.drawable.ic_placeholder);
}
            // Any value other than 1, including 0, hides the badge with INVISIBLE, so the row
            // keeps the same height.
            if (list.get(position).getExpired()==1){
                holder.imgguoqi.setVisibility(View.VISIBLE);
            }else {
                holder.imgguoqi.setVisibility(View.INVISIBLE);
            }
            return convertView;
    }

    public class Indicator {

        TextView price;
        TextView pickname;
        TextView title;
        TextView address;
        ImageView img;
        ImageView imgguoqi;

    }
}
