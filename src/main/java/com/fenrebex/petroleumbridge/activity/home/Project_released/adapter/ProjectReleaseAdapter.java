/*
 * Binds a list of Projectinfo records to rows of the have-project list layout, showing title,
 * price, address, first picture and an expired marker. Rows are recycled through a ViewHolder
 * stored as the row's tag, so each call to getView sets every field again, including the image and
 * the marker visibility, to keep data from a reused row from showing.
 */
package com.fenrebex.petroleumbridge.activity.home.Project_released.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Project_released.Bean.Projectinfo;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.zcolin.frame.imageloader.ImageLoaderUtils;

import java.util.List;

public class ProjectReleaseAdapter extends BaseAdapter {
    private Context context;
    private List<Projectinfo> projects;
    private int type;

    public ProjectReleaseAdapter(Context context, List<Projectinfo> projects) {
        this.context = context;
        this.projects = projects;
    }

    @Override
    public int getCount() {
        // The count is the list's size, so the list given to the constructor must not be null.
        return projects.size() == 0 && projects == null ? 0 : projects.size();
    }

    @Override
    public Object getItem(int position) {
        return projects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context,
                    R.layout.item_for_project_release_i_have_project_list, null);
            holder.projectPic = (ImageView) convertView
                    .findViewById(R.id.iv_project_release_pic);
            holder.titleTv = (TextView) convertView
                    .findViewById(R.id.tv_project_release_title);
            holder.priceTv = (TextView) convertView
                    .findViewById(R.id.tv_project_price);
            holder.areaTv = (TextView) convertView
                    .findViewById(R.id.tv_project_area);
            holder.imgguoqi = (ImageView) convertView.findViewById(R.id.imgguoqi);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleTv.setText(projects.get(position).getTitle());
        // Price is compared as text: "0.00" shows 面议 (negotiable), any other value gets 万
        // appended, so "12.50" becomes "12.50万"; getPrice must not return null.
        if (!projects.get(position).getPrice().equals("0.00")) {
            holder.priceTv.setText(projects.get(position).getPrice() + "万");
        } else {
            holder.priceTv.setText("面议");
        }
        holder.areaTv.setText(projects.get(position).getAddress());
        // Only the first picture path is shown, prefixed with HttpUrl.lll, center-cropped and
        // sized to 100 by 100 pixels; an empty picture list shows the placeholder instead.
        if (projects.get(position).getPicture().size() != 0) {
            ImageLoaderUtils.displayImage(convertView.getContext(), HttpUrl.lll + projects.get(position).getPicture().get(0), holder.projectPic, new RequestOptions().centerCrop().override(100));
        } else {
            holder.projectPic.setImageResource(R.drawable.ic_placeholder);
        }

        // Expired is 1 for an expired project; INVISIBLE rather than GONE keeps the marker's space
        // so the row layout does not shift.
        if (projects.get(position).getExpired() == 1) {
            holder.imgguoqi.setVisibility(View.VISIBLE);
        } else {
            holder.imgguoqi.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        // 封面
        public ImageView projectPic, imgguoqi;
        // 标题
        public TextView titleTv;
        // 价格
        public TextView priceTv;
        // 地区
        public TextView areaTv;
    }

}
