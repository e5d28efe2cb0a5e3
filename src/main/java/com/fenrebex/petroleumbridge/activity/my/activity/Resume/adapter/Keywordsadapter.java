/*
 * Shows each blocked keyword as a row with a clean icon and passes icon taps to a Callback. The
 * owning activity passes in its own list, so changes it makes to that list appear after
 * notifyDataSetChanged.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Resume.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.Resume.bean.Keywords;

import java.util.ArrayList;
import java.util.List;

public class Keywordsadapter extends BaseAdapter {
    List<Keywords> items = new ArrayList<>();
    private Context mContext;
    private Callback mCallback ;
    List<String> statusList;
    /**
     * Keeps the caller's list itself rather than a copy, so removals the caller makes show up
     * here.
     */
    public Keywordsadapter(Context context, List<Keywords> items, Callback callback){
        this.mContext = context;
        this.items = items;
        this.mCallback = callback;
    }



    @Override
    public int getCount() {
        return items.size() != 0 ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Reuses the row's Indicator from the recycled view's tag when one exists, and inflates and
     * caches one otherwise.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        Indicator indicator = null;
        if (convertView == null) {
            indicator = new Indicator();
            convertView = View.inflate(mContext, R.layout.item_keywords, null);
            indicator.title = (TextView) convertView
                    .findViewById(R.id.title);
            indicator.default_rb = (ImageView) convertView
                    .findViewById(R.id.clean);

            convertView.setTag(indicator);
        } else {
            indicator = (Indicator) convertView.getTag();
        }
        // The position is set again on every bind, because a recycled icon may still carry the
        // position of its previous row; Clean reads this tag to find the keyword.
        indicator.default_rb.setTag(position);
        indicator.title.setText(items.get(position).getKeywords());
        // The listener is reattached on each bind; it only forwards the tapped view, which carries
        // the position.
        indicator.default_rb.setOnClickListener(v -> mCallback.Clean(v));
        return convertView;
    }
    public interface Callback {
        void Clean(View view);
    }

    /**
     * Holds the views of one row; only title and default_rb are filled in by this adapter.
     */
    public class Indicator {
        TextView title;
        TextView date;
        ImageView default_rb;
        TextView is_publick;
    }
}
