/*
 * Shows one project posting fetched by its id. On creation it asks the server for the detail and
 * records a view, and the replies, matched by request code in Getsuccess and GetFail, fill the
 * text fields, the thumbnail banner and the favourite star. Tapping a banner item opens a
 * full-screen zoomable pager of the larger images over the page, which back or the back icon hides
 * again. Poster fields such as phone, nickname, header, title and description are set only when
 * the detail arrives, so the chat, share, call and profile actions use their initial values until
 * then.
 */
package com.fenrebex.petroleumbridge.activity.home.Project_released.frament.Detail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bm.library.PhotoView;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.DemoHelper;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.adapters.NetworkImageHolderView;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.toolclass.activity.ChatActivity;
import com.fenrebex.petroleumbridge.toolclass.activity.information;
import com.fenrebex.petroleumbridge.toolclass.utils.EaseCommonUtils;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;
import com.fenrebex.petroleumbridge.utils.ShareUtil;
import com.zcolin.frame.imageloader.ImageLoaderUtils;
import com.zcolin.frame.util.NetworkUtil;
import com.zcolin.frame.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ProjectDetailActivity extends NoBarBaseActivity implements  AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener, OnItemClickListener {
    /**
     * Poster's mobile number from the detail reply. While it is still empty the profile link does
     * nothing, and it is compared with APP.username to stop users chatting with themselves.
     */
    String phone = "";
    RelativeLayout ld_photo, ld_chat, parent;
    TextView lv_title;
    TextView name;
    TextView lv_time;
    TextView lv_class;
    TextView address;
    TextView lv_liulan;
    TextView nikname;
    TextView lv_detail;
    ImageView lm_star;
    TextView end_time;
    TextView titlename;
    /**
     * Each server call is tagged with one of these three codes, and Getsuccess and GetFail switch
     * on them, so they must stay distinct.
     */
    final int detailRequestCode = 1;
    final int collectionRequestCode = 2;
    final int clickRequestCode = 3;
    TextView tv_price;
    ViewPager img;
    TextView lv_lunchl;
    /**
     * Banner thumbnail paths, relative to HttpUrl.lll; listBigPic holds the full-size path for the
     * same index, shown in the full-screen pager.
     */
    List<String> pictures = new ArrayList<>();
    List<String> listBigPic = new ArrayList<>();
    /**
     * Only out is started, on mBg, when the full-screen viewer is closed.
     */
    AlphaAnimation in = new AlphaAnimation(0.0F, 1.0F);
    AlphaAnimation out = new AlphaAnimation(1.0F, 0.0F);
    ConvenientBanner lv_conbaner;
    TextView iv_posion;
    ImageView backIcon;
    String projectId;
    /**
     * Banner index tapped last; the full-screen pager opens on this page.
     */
    int currentPosition;
    String header = "";
    /**
     * True while the login progress dialog is up; cancelling the dialog clears it so late login
     * callbacks are ignored.
     */
    private boolean progressShow;
    String title;
    String description;
    private LinearLayout llError;
    private RelativeLayout rlContainer;
    private ImageView mBg;
    private TextView tvPrice;
    private RelativeLayout rlBack;
    private LinearLayout llDeadline;
    private List<String> networkImages;
    private String telephone;
    String nickname;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_detail);
        // The launching intent must carry an "id" extra; with no extras at all getExtras() returns
        // null and this line throws.
        projectId = getIntent().getExtras().getString("id");
        lv_lunchl = (TextView) getView(R.id.lv_lunch);
        parent = (RelativeLayout) getView(R.id.parent);
        parent.setOnClickListener(this);
        mBg = (ImageView) findViewById(R.id.bg);
        titlename = (TextView) getView(R.id.titlename);
        ld_photo = (RelativeLayout) getView(R.id.ld_photo);
        ld_photo.setOnClickListener(this);
        backIcon = (ImageView) getView(R.id.backIcon);
        backIcon.setOnClickListener(this);
        // Keeps the back icon drawn above its siblings so it stays tappable over the image viewer.
        backIcon.bringToFront();
        rlContainer = (RelativeLayout) findViewById(R.id.rl_container);
        llError = (LinearLayout) findViewById(R.id.ll_error);
        // The error layout doubles as a retry button; its click calls refreshData again.
        llError.setOnClickListener(this);
        iv_posion = (TextView) findViewById(R.id.iv_posion);
        lv_conbaner = (ConvenientBanner) findViewById(R.id.lv_conbaner);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        llDeadline = (LinearLayout) findViewById(R.id.ll_deadline);
        getView(R.id.ld_chat).setOnClickListener(this);
        name = (TextView) getView(R.id.name);
        lv_detail = (TextView) findViewById(R.id.lv_detail);
        lv_title = (TextView) getView(R.id.lv_title);
        tv_price = (TextView) getView(R.id.tv_price);
        lv_time = (TextView) getView(R.id.lv_time);
        end_time = (TextView) getView(R.id.end_time);
        lv_class = (TextView) getView(R.id.lv_class);
        address = (TextView) getView(R.id.address);
        lv_liulan = (TextView) getView(R.id.lv_liulan);
        nikname = (TextView) getView(R.id.nikname);
        lm_star = (ImageView) getView(R.id.lm_star);
        lm_star.setOnClickListener(this);
        getView(R.id.iv_share).setOnClickListener(this);
        nikname.setOnClickListener(this);
        img = (ViewPager) getView(R.id.img);
        rlBack.setOnClickListener(this);
        refreshData();

    }


    /**
     * Both requests go out together: the detail fills the page, while the click call counts this
     * view and its reply also says whether the user has already favourited the project.
     */
    private void refreshData() {
        requestDetail();
        postClickNum();
    }

    public void requestDetail() {
        RequestParams params = new RequestParams();
        params.put("id", projectId);
        Post(HttpUrl.dledproject, params, detailRequestCode);
    }

    /**
     * Sends type 2, the same value the favourite request sends and the chat intent carries, with
     * the user's uuid and the project id.
     */
    public void postClickNum() {
        RequestParams params = new RequestParams();
        params.put("uid", APP.uuid);
        params.put("type", 2);
        params.put("id", projectId);
        Postl(HttpUrl.click, params, clickRequestCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Closes the full-screen image viewer without leaving the activity.
            case R.id.backIcon:
                mBg.startAnimation(out);
                parent.setVisibility(View.GONE);
                break;
            case R.id.iv_share:
                // The shared link is BASEHTTPURL plus the wap project path and id; the image is
                // the first thumbnail under HttpUrl.lll, or null when there are no pictures.
                ShareUtil.showShareDialog(this, title, description, HttpUrl.BASEHTTPURL+"home/wap/project/id/"+projectId, pictures != null && pictures.size() > 0 ? HttpUrl.lll+pictures.get(0) : null);
                break;
            case R.id.ld_chat:

                try {
                    // Used as a probe of the chat session: if it throws, the catch shows a toast
                    // and calls login, which opens the chat itself on success.
                    EMChatManager.getInstance().getCurrentUser();
                    if (!NetworkUtil.isNetworkAvailable(mContext)) {
                        Toast.makeText(mContext, "网络断开！", Toast.LENGTH_SHORT).show();
                        dismiss();
                    } else {
                        if (!phone.equals(APP.username)) {
                            Intent intent1 = new Intent(this, ChatActivity.class);
                            // username holds the same nickname text, so both log lines print the
                            // label, not the userId.
                            String username = nikname.getText().toString();
                            intent1.putExtra("name", nikname.getText().toString());
                            intent1.putExtra("userId", phone);
                            intent1.putExtra("type", "2");
                            intent1.putExtra("id", projectId);
                            intent1.putExtra("nickname", nickname);
                            intent1.putExtra("header", header);
                            Log.e("username", nikname.getText().toString());
                            Log.e("userId", username);
                            startActivity(intent1);
                        } else {
                            ToastUtil.toastShort("不能和自己聊哦！");
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.toastShort("聊天已断开！");
                    login();
                    e.printStackTrace();
                }
                break;
            // The server toggles the favourite; Getsuccess reads msg 1 as added and 3 as removed
            // and swaps the star icon.
            case R.id.lm_star:
                RequestParams params = new RequestParams();
                params.put("type", "2");
                params.put("uid", APP.uuid);
                params.put("id", projectId);
                Postl(HttpUrl.collection, params, collectionRequestCode);
                break;
            case R.id.ll_error:
                refreshData();
                break;
            case R.id.nikname:
                // An empty phone means the detail has not loaded, so there is no profile to open.
                if (!"".equals(phone)) {
                    Intent intent = new Intent(this, information.class).putExtra("username", phone);
                    startActivity(intent);
                }
                break;
            case R.id.ld_photo:
                // ACTION_DIAL only opens the dialer with the poster's telephone filled in; the
                // user still places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + telephone);
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * Logs in to the chat server with the app's stored credentials behind a cancellable progress
     * dialog, then on success runs the same chat-opening step as the ld_chat click.
     */
    public void login() {
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            return;
        }
        progressShow = true;
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        // Cancelling the dialog clears progressShow, which makes both callbacks return early.
        pd.setOnCancelListener(dialog -> progressShow = false);
        pd.setMessage(getString(R.string.Is_landing));
        pd.show();

        long start = System.currentTimeMillis();
        // 调用sdk登陆方法登陆聊天服务器
        EMChatManager.getInstance().login(APP.username, APP.chatPassword, new EMCallBack() {

            @Override
            public void onSuccess() {
                // Dialog was cancelled, so the user no longer waits for the chat to open.
                if (!progressShow) {
                    return;
                }
                DemoHelper.getInstance().setCurrentUserName(APP.username);
                DemoHelper.getInstance().registerGroupAndContactListener();
                // ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
                EMChatManager.getInstance().loadAllConversations();
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                // Dismissing a dialog whose activity is finishing would touch a dead window, hence
                // the isFinishing check.
                if (!ProjectDetailActivity.this.isFinishing() && pd.isShowing()) {
                    pd.dismiss();
                }
                // Same self-chat check as in onClick: a poster whose mobile number equals the
                // logged-in username gets a toast instead of a chat.
                if (!phone.equals(APP.username)) {
                    Intent intent1 = new Intent(ProjectDetailActivity.this, ChatActivity.class);
                    String username = nikname.getText().toString();
                    intent1.putExtra("name", nikname.getText().toString());
                    intent1.putExtra("userId", phone);
                    intent1.putExtra("type", "2");
                    intent1.putExtra("id", projectId);
                    intent1.putExtra("nickname", nickname);
                    intent1.putExtra("header", header);
                    Log.e("username", nikname.getText().toString());
                    Log.e("userId", username);
                    startActivity(intent1);
                } else {
                    ToastUtil.toastShort("不能和自己聊哦！");
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, final String message) {
                if (!progressShow) {
                    return;
                }
                // The dismissal and the failure toast are posted to the UI thread; the toast
                // appends the SDK's error message to the Login_failed text.
                runOnUiThread(() -> {
                    pd.dismiss();
                    Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message,
                            Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * Each call installs a new adapter over listBigPic: pages are zoom-enabled PhotoViews created
     * on demand and removed in destroyItem, so only nearby pages exist at once.
     */
    public void getviewpager() {
        img.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return listBigPic.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView p = new PhotoView(ProjectDetailActivity.this);
                p.enable();
                p.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoaderUtils.displayImage(mContext, HttpUrl.lll + listBigPic.get(position), p, R.drawable.ic_placeholder);
                container.addView(p);
                return p;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after setAdapter so the tapped index exists in the pager.
        img.setCurrentItem(currentPosition);
        img.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // Counter follows the leftmost visible page while scrolling; position 0 of three
                // images shows "1/3".
                lv_lunchl.setText((position + 1) + "/" + listBigPic.size());

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Hands the thumbnail list to the banner and registers this activity for page changes and item
     * taps; it runs only after pictures has been filled from the detail reply.
     */
    private void init() {

        lv_conbaner.setPages(
                NetworkImageHolderView::new, pictures)
                .setOnPageChangeListener(this)
                .setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lv_conbaner != null) {
            //开始自动翻页
            lv_conbaner.startTurning(5000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (lv_conbaner != null) {
            //停止翻页
            lv_conbaner.stopTurning();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Banner counter is one-based: the third of four pictures shows "3/4".
        iv_posion.setText((position + 1) + "/" + pictures.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Banner tap opens the full-screen viewer on the same index and raises it above the page.
     */
    @Override
    public void onItemClick(int position) {
        currentPosition = position;
        getviewpager();
        parent.setVisibility(View.VISIBLE);
        parent.bringToFront();
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what) {
            case detailRequestCode:
                // msg 1 fills the page, msg 2 means the posting was deleted and closes the
                // activity with a toast; any other value leaves the page as it is.
                int mesg = jsonObject.getIntValue("msg");
                if (mesg == 1) {
                    llError.setVisibility(View.GONE);
                    rlContainer.setVisibility(View.VISIBLE);
                    JSONObject projectInfo = jsonObject.getJSONObject("projectinfo");
                    // The single project record sits under the key "0" inside projectinfo.
                    JSONObject projectObj = projectInfo.getJSONObject("0");
                    title = projectObj.getString("title");
                    String price = projectObj.getString("price");
                    String startime = projectObj.getString("starttime");
                    String endtime = projectObj.getString("endtime");
                    String address1 = projectObj.getString("address");
                    telephone = projectObj.getString("telephone");
                    description = projectObj.getString("describe");
                    String click = projectObj.getString("click");
                    nickname = projectObj.getString("nickname");
                    String name = projectObj.getString("name");
                    phone = projectObj.getString("mobilephone");
                    header = projectObj.getString("header");
                    lv_title.setText(title);
                    JSONArray jsonArray1 = jsonObject.getJSONArray("picture");

                    for (int i = 0; i < jsonArray1.size(); i++) {
                        pictures.add(jsonArray1.getString(i));
                    }
                    JSONArray bigS = jsonObject.getJSONArray("img");

                    // When the reply has no full-size images, the thumbnail array is reused as the
                    // full-size list.
                    if (bigS==null||bigS.size()==0)
                        bigS =jsonArray1;

                    for (int i = 0; i < bigS.size(); i++) {
                        String bigStr = bigS.getString(i);
                        // An empty full-size entry falls back to the thumbnail at the same index:
                        // img ["a", ""] with picture ["t1", "t2"] gives ["a", "t2"].
                        listBigPic.add(TextUtils.isEmpty(bigStr) ?pictures.get(i) :bigStr);
                    }

                    // Sets both counters before the banner is built, with "0/0" when there are no
                    // pictures.
                    if (pictures.size() == 1) {
                        lv_lunchl.setText("1/1");
                        iv_posion.setText("1/1");
                    } else if (pictures.size() == 0) {
                        lv_lunchl.setText("0/0");
                        iv_posion.setText("0/0");
                    } else {
                        lv_lunchl.setText("1/"+pictures.size());
                        iv_posion.setText("1/"+pictures.size());
                    }

                    init();
                    lv_time.setText("发布时间 " + startime);
                    end_time.setText(endtime);
                    lv_class.setText(name);
                    address.setText(address1);
                    lv_liulan.setText("已有" + click + "人浏览");
                    // Poster type "1" is labelled as buyer, any other value as seller, followed by
                    // the nickname.
                    if ("1".equals(projectObj.getString("type"))) {
                        nikname.setText("买家（" + nickname + ")");
                    }else {
                        nikname.setText("卖家（" + nickname + ")");
                    }
                    lv_detail.setText(description);
                    // A price of exactly "0.00" shows the negotiable label; otherwise the price
                    // gets the 万 unit, so "12.50" shows "12.50万".
                    if (price.equals("0.00")) {
                        tvPrice.setText("面议");
                    } else {
                        tv_price.setText(price + "万");
                        tvPrice.setVisibility(View.VISIBLE);
                    }
                    end_time.setText(projectObj.getString("endtime"));
                } else if (mesg == 2) {
                    finish();
                    ToastUtil.toastShort("帖子被删除了！");
                }
                break;
            case collectionRequestCode:
                int msg = jsonObject.getIntValue("msg");
                if (msg == 1) {
                    //收藏成功
                    lm_star.setImageDrawable(getResources().getDrawable(R.drawable.star2));

                    ToastUtil.toastShort("收藏成功");
                } else if (msg == 3) {
                    //取消收藏
                    lm_star.setImageDrawable(getResources().getDrawable(R.drawable.star));
                    ToastUtil.toastLong("取消收藏");
                } else {
                    ToastUtil.toastShort("收藏失败");
                }
                break;
            case clickRequestCode:
                int mesgs = jsonObject.getIntValue("msg");
                if (mesgs == 1) {
                    // is_col 1 switches to the filled star; any other value leaves the default
                    // icon.
                    int isCollected = jsonObject.getIntValue("is_col");
                    if (isCollected == 1) {
                        lm_star.setImageDrawable(getResources().getDrawable(R.drawable.star2));
                    }
                }
                break;
        }
    }

    @Override
    public void GetFail(int what) {
        // Only a failed detail request is handled: the content is hidden and the tappable error
        // layout shown, which retries through refreshData.
        switch (what) {
            case detailRequestCode:
                llError.setVisibility(View.VISIBLE);
                rlContainer.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open image viewer and only leaves the activity when the viewer is
        // hidden.
        if (parent.getVisibility() == View.VISIBLE) {
            mBg.startAnimation(out);
            parent.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
