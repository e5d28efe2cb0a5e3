/*
 * Lists users from a UserList collection, each with a name, phone, avatar and invite button, and
 * reports button taps to the owner through Callback. getView binds each row through a cached
 * Indicator. It also attaches a new AdapterView1 listener that knows the row position and that
 * row's button. When tapped, the listener restyles its button and then passes the view to
 * Callback.click. The owner can read the row position back from the button's tag.
 */
package com.fenrebex.petroleumbridge.amodule.consulting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.amodule.consulting.bean.UserList;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.zcolin.frame.imageloader.ImageLoaderUtils;

import java.util.List;

public class AnswerInvitationListAdapter extends BaseAdapter {
    private Context        mContext;
    private List<UserList> contactList;
    private Callback       mCallback;

    /**
     * Implemented by the owner of the adapter. click receives the tapped button, whose tag holds
     * the row position as an Integer.
     */
    public interface Callback {
        public void click(View v);
    }


    public AnswerInvitationListAdapter(Context context, List<UserList> list, Callback callback) {
        mContext = context;
        contactList = list;

        mCallback = callback;
    }

    @Override
    public int getCount() {
        // The list must not be null; an empty list gives no rows.
        return contactList.size();
    }

    @Override
    public Object getItem(int position) {
        return contactList.get(position);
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
            convertView = View.inflate(mContext, R.layout.item_invitation_list, null);
            indicator.name = (TextView) convertView.findViewById(R.id.name);
            indicator.btn = (TextView) convertView.findViewById(R.id.btn);
            indicator.phone = (TextView) convertView.findViewById(R.id.phone);
            indicator.kl = (ImageView) convertView.findViewById(R.id.kl);
            convertView.setTag(indicator);
        } else {
            indicator = (Indicator) convertView.getTag();
        }
        indicator.name.setText(contactList.get(position).getNickname());
        indicator.phone.setText(contactList.get(position).getPhone());
        // The touxiang drawable stands in while the avatar loads, or if it fails to load from
        // HttpUrl.lll plus the icon path.
        ImageLoaderUtils.displayImageCenterCrop(mContext, HttpUrl.lll + contactList.get(position).getIcon(), indicator.kl, R.drawable.touxiang);
        // A reused row starts as not yet invited; a tap restyles only its own button.
        indicator.btn.setText("邀请");
        indicator.btn.setBackgroundColor(mContext.getResources().getColor(R.color.themeRed));

        // A new listener on each bind captures the current position and button, so a recycled
        // row's button always reports the row it now shows.
        indicator.btn.setOnClickListener(new AdapterView1(position, indicator.btn));
        // The tag is set during binding, before any tap can happen, so Callback.click can read the
        // position with getTag.
        indicator.btn.setTag(position);

        return convertView;
    }


    public class Indicator {
        public ImageView kl;
        public TextView  name;
        public TextView  btn;
        public TextView  phone;
    }


    /**
     * Per-button click handler that holds the row position and the button it restyles.
     */
    public class AdapterView1 implements View.OnClickListener {
        int      position;
        TextView textView;


        public AdapterView1(int position, TextView textView) {
            this.position = position;
            this.textView = textView;

        }

        @Override
        public void onClick(View v) {
            // A row whose phone equals APP.username keeps the 邀请 text, and every other row
            // switches to 已邀请; both get the huian background. The phone must not be null.
            if (contactList.get(position).getPhone().equals(APP.username)) {
                textView.setText("邀请");
            } else {
                textView.setText("已邀请");
            }
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.huian));
            // The callback runs after restyling, so the owner sees the button already changed.
            mCallback.click(v);

        }
    }
}
