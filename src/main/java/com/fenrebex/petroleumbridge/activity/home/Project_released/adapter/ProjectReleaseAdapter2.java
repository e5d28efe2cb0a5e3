/*
 * Binds Projectinfo records to rows of the want-project list layout, showing title, address, first
 * picture and an expired marker, with no price. Row views are recycled through a ViewHolder kept
 * in the row's tag, which is why every call resets the image and marker state rather than only
 * setting them when present.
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

public class ProjectReleaseAdapter2 extends BaseAdapter {
    private Context context;
    private List<Projectinfo> projects;
    private int type;

    public ProjectReleaseAdapter2(Context context, List<Projectinfo> projects) {
        this.context = context;
        this.projects = projects;
    }

    @Override
    public int getCount() {
        // Both branches yield the list size; the list passed to the constructor must not be null.
        return projects.size() != 0 ? projects.size() : 0;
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
        // A new row is inflated and its child views looked up only once; later calls reuse the
        // holder from the recycled view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context,
                    R.layout.item_for_project_releasei_wana_project_list, null);
            holder.projectPic = (ImageView) convertView
                    .findViewById(R.id.iv_project_release_pic);
            holder.titleTv = (TextView) convertView
                    .findViewById(R.id.tvtitle);

            holder.areaTv = (TextView) convertView
                    .findViewById(R.id.tv_project_area);
            holder.imgguoqi = (ImageView) convertView.findViewById(R.id.imgguoqi);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleTv.setText(projects.get(position).getTitle());
        holder.areaTv.setText(projects.get(position).getAddress());
        // The first picture path, prefixed with HttpUrl.lll, is loaded center-cropped at 100 by
        // 100 pixels; an empty list falls back to the placeholder so a recycled row never keeps an
        // older image.
        if (projects.get(position).getPicture().size() != 0) {
            ImageLoaderUtils.displayImage(convertView.getContext(), HttpUrl.lll + projects.get(position).getPicture().get(0), holder.projectPic, new RequestOptions().centerCrop().override(100));
        } else {
            holder.projectPic.setImageResource(R.drawable.ic_placeholder);
        }

        // An expired value of 1 shows the marker; INVISIBLE keeps its space in the row so the
        // layout does not shift.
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
