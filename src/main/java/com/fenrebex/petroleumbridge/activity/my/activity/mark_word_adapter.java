/*
 * Binds a list of Projectinfo items to rows of the project-release item layout, showing title,
 * price, address and the first picture of each. The constructor keeps the caller's list reference,
 * and getView reads it again on every bind. The row views are found once per inflated row and
 * cached in a ViewHolder stored as the view's tag, so recycled rows skip the findViewById lookups.
 */
package com.fenrebex.petroleumbridge.activity.my.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Project_released.Bean.Projectinfo;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.zcolin.frame.imageloader.ImageLoaderUtils;

import java.util.List;

public class mark_word_adapter extends BaseAdapter{
    private Context context;
    private List<Projectinfo> list1;
    private  int type;

    public mark_word_adapter(Context context,List<Projectinfo> list1){
        this.context = context;
        this.list1 = list1;
    }

    @Override
    public int getCount() {
        return list1!=null?list1.size():10;
    }

    @Override
    public Object getItem(int position) {
        return list1.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and caches the holder only when no recycled row is given; otherwise it reuses
        // the holder from the row's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_for_project_release_i_have_project_list, null);
            holder.projectPic = (ImageView) convertView.findViewById(R.id.iv_project_release_pic);
            holder.titleTv = (TextView) convertView.findViewById(R.id.tv_project_release_title);
            holder.priceTv = (TextView) convertView.findViewById(R.id.tv_project_price);

            holder.areaTv = (TextView) convertView.findViewById(R.id.tv_project_area);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleTv.setText(list1.get(position).getTitle());
        holder.priceTv.setText(list1.get(position).getPrice());
        holder.areaTv.setText(list1.get(position).getAddress());


        // Loads an image only when the item has a picture list, using its first entry prefixed
        // with HttpUrl.lll, center-cropped, with ic_placeholder shown while it loads.
        if(list1.get(position).getPicture()!=null) {
            ImageLoaderUtils.displayImageCenterCrop(this, HttpUrl.lll + list1.get(position).getPicture().get(0), holder.projectPic, R.drawable.ic_placeholder);
        }
        return convertView;
    }

    /**
     * Holds the four child views of one row, so that binding a recycled row only sets their
     * values.
     */
    class ViewHolder {
        public ImageView projectPic;
        public TextView titleTv;
        public TextView priceTv;
        public TextView areaTv;
    }
}
