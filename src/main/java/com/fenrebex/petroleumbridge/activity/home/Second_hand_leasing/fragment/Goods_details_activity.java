/*
 * Shows one rental or sale listing, whose id arrives in the "id" intent extra, and handles every
 * tap on it. onCreate binds the views and calls refreshData, which sends a detail request and a
 * click-count request through the inherited Post and Postl helpers. Each reply comes back into
 * Getsuccess, or a failure into GetFail, tagged with request code 1, 2 or 3. A detail reply fills
 * the text views and stores the poster's phone, telephone, header and nickname for later taps. It
 * also loads the picture paths that feed the banner and the full-size overlay pager. onClick
 * routes the chat, share, dial, profile, favourite, retry and close taps; if the chat check
 * throws, it logs in to the chat server again first.
 */
package com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment;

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
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.bean.Carouselinfo;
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页面
 */
public class Goods_details_activity extends NoBarBaseActivity implements AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener, OnItemClickListener {
    /**
     * Set true while the login dialog is up and cleared when the user cancels it; both login
     * callbacks return early when it is false.
     */
    private boolean progressShow;
    List<Carouselinfo> list = new ArrayList<>();
    /**
     * nice gates the favourite request, which is sent only while it is 0; currentPosition is the
     * banner index tapped last, so the overlay pager opens on the same picture.
     */
    int nice, currentPosition;
    /**
     * Request codes sent with each call and switched on in Getsuccess and GetFail to tell the
     * replies apart, so they must stay distinct.
     */
    final int requestDetailWhat = 1;
    final int requestCollectWhat = 2;
    final int requestClickNumWhat = 3;
    ConvenientBanner lv_conbaner;
    TextView lv_fenye, lv_Goods_details, lv_title, lv_prcie, name, lv_time, lv_liulan, old_new, lv_class, lt_address, end_tiame, chooname, lv_lunch;
    String goodsId;
    ImageView lm_star;
    RelativeLayout ld_photo;
    RelativeLayout iv_back;
    /**
     * pictures holds the relative banner paths from "pictrue"; listBigPic holds the full-size
     * paths at the same indexes; both get HttpUrl.lll prepended when loaded.
     */
    List<String> pictures = new ArrayList<>();
    List<String> listBigPic = new ArrayList<>();
    RelativeLayout parent;
    ViewPager img;
    ImageView backIcon;
    /**
     * Poster's account from the detail reply; it starts empty, so the profile tap does nothing and
     * the chat tap's equals call has a receiver before the reply arrives.
     */
    String phone = "";
    String title, description, nickname;
    AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
    /**
     * Played on the background each time the full-size overlay is closed.
     */
    AlphaAnimation out = new AlphaAnimation(1f, 0f);
    String header = "";
    String telephone;
    LinearLayout oldNewLayout;
    private ImageView mBg;
    private RelativeLayout rlContainer;
    private LinearLayout llError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_details_activity);
        // getExtras is read without a check, so the activity has to be started with an extras
        // bundle carrying "id".
        goodsId = getIntent().getExtras().getString("id");
        oldNewLayout = (LinearLayout) getView(R.id.klg);
        chooname = (TextView) getView(R.id.chooname);
        end_tiame = (TextView) getView(R.id.end_tiame);
        ld_photo = (RelativeLayout) getView(R.id.ld_photo);
        ld_photo.setOnClickListener(this);
        parent = (RelativeLayout) getView(R.id.parent);
        img = (ViewPager) getView(R.id.img);
        lv_lunch = (TextView) getView(R.id.lv_lunch);
        mBg = (ImageView) findViewById(R.id.bg);
        rlContainer = (RelativeLayout) findViewById(R.id.rl_container);
        llError = (LinearLayout) findViewById(R.id.ll_error);
        // The error layout doubles as a retry button that calls refreshData again.
        llError.setOnClickListener(this);


        parent.setOnClickListener(this);
        chooname.setOnClickListener(this);
        backIcon = (ImageView) getView(R.id.backIcon);
        // Keeps the close icon drawn above the overlay pager once the overlay is brought to front.
        backIcon.bringToFront();
        backIcon.setOnClickListener(this);
        getView(R.id.iv_share).setOnClickListener(this);
        lv_conbaner = (ConvenientBanner) findViewById(R.id.lv_conbaner);
        iv_back = (RelativeLayout) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        getView(R.id.ld_chat).setOnClickListener(this);
        lv_fenye = (TextView) findViewById(R.id.lv_fenye);
        lv_Goods_details = (TextView) findViewById(R.id.lv_Goods_details);
        lm_star = (ImageView) getView(R.id.lm_star);
        lm_star.setOnClickListener(this);
        lv_title = (TextView) getView(R.id.lv_title);
        lv_prcie = (TextView) getView(R.id.lv_prcie);
        name = (TextView) getView(R.id.name);
        lv_time = (TextView) getView(R.id.lv_time);
        lv_liulan = (TextView) getView(R.id.lv_liulan);
        old_new = (TextView) getView(R.id.old_new);
        lv_class = (TextView) getView(R.id.lv_class);
        lt_address = (TextView) getView(R.id.lv_address);
        // Runs last because the replies write into the views bound above.
        refreshData();
    }

    /**
     * Sends both requests; the retry tap calls this again, so both are sent again.
     */
    private void refreshData() {
        requestDetail();
        postClickNum();
    }

    private void requestDetail() {
        RequestParams params = new RequestParams();
        params.put("id", goodsId);
        params.put("uid", APP.uuid);
        // When opened from a notice with "feedback" set, the notice id goes along too, falling
        // back to 0 if it is absent.
        if (getIntent().getBooleanExtra("feedback", false)) {
            params.put("noticeId", getIntent().getIntExtra("noticeid", 0));
        }
        Post(HttpUrl.detailed, params, requestDetailWhat);
    }

    /**
     * 增加点击数
     */
    private void postClickNum() {
        // The reply comes back under requestClickNumWhat; there an is_col of 1 switches the star
        // to the favourited image.
        RequestParams params = new RequestParams();
        params.put("uid", APP.uuid);
        params.put("type", 3);
        params.put("id", goodsId);
        Postl(HttpUrl.click, params, requestClickNumWhat);
    }


    /**
     * Installs a new adapter over listBigPic on each banner tap, then jumps to currentPosition;
     * pages are PhotoViews built on demand and removed when the pager discards them.
     */
    public void getviewpager() {
        img.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return listBigPic.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                PhotoView p = new PhotoView(Goods_details_activity.this);
                p.enable();
                p.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Paths are relative and get HttpUrl.lll prepended; the placeholder shows until
                // the image loads.
                ImageLoaderUtils.displayImage(mContext,HttpUrl.lll + listBigPic.get(position),p,R.drawable.ic_placeholder);

                container.addView(p);
                return p;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Must follow setAdapter, since the pager can only move to a page its adapter supplies.
        img.setCurrentItem(currentPosition);
        img.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Updated while scrolling, so the counter tracks the page at the left edge;
                // position 2 of 5 reads "3/5".
                lv_lunch.setText((position + 1) + "/" + listBigPic.size());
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
     * Called from the detail reply once pictures is filled; each page is a NetworkImageHolderView,
     * and this activity gets page changes for the counter and taps for the overlay.
     */
    private void init() {
        lv_conbaner.setPages(NetworkImageHolderView::new, pictures)
                .setOnPageChangeListener(this)
                .setOnItemClickListener(this);
    }

    /**
     * 通过变量名获取resource中的资源id
     *
     * @param variableName resource中的资源名
     * @param c            R.drawable.class
     * @return int 资源id
     */
    public static int getResId(String variableName, Class<?> c) {

        // Reads the static int field named variableName from c by reflection, for example a
        // drawable name in R.drawable; a missing or unreadable field returns -1.
        try {
            Field idField = c.getDeclaredField(variableName);
            // For a static field the object argument to getInt is ignored, so passing the Field
            // itself still works.
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 开始自动翻页
     */
    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        if (lv_conbaner != null) {
            // Auto-turns the banner every 5000 ms while the screen is visible; onPause stops it.
            lv_conbaner.startTurning(5000);
        }
    }

    /**
     * 停止自动翻页
     */
    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        if (lv_conbaner != null) {
            lv_conbaner.stopTurning();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 轮播点位置变化
     *
     * @param position position
     */
    @Override
    public void onPageSelected(int position) {
        // Counter under the banner; position 0 with 4 pictures reads "1/4".
        lv_fenye.setText((position + 1) + "/" + pictures.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 轮播点击查看大图
     *
     * @param position position
     */
    @Override
    public void onItemClick(int position) {
        // Stored before getviewpager reads it; the overlay is then shown and raised above the
        // content.
        currentPosition = position;
        getviewpager();
        parent.setVisibility(View.VISIBLE);
        parent.bringToFront();
    }

    @Override
    public void onClick(View v) {
        // One handler for every view that registered this activity as its click listener, chosen
        // by view id.
        switch (v.getId()) {
            case R.id.ll_error:
                refreshData();
                break;
            case R.id.ld_chat:
                try {
                    // The result is unused; if this call throws, the catch below shows "聊天已断开" and
                    // calls login, which opens the chat on success.
                    EMChatManager.getInstance().getCurrentUser();
                    if (!NetworkUtil.isNetworkAvailable(mContext)) {
                        Toast.makeText(mContext, "网络断开！", Toast.LENGTH_SHORT).show();
                        dismiss();
                    } else {

                        // Chat opens only when the poster's account differs from the logged-in
                        // username; otherwise a toast says you cannot chat with yourself.
                        if (!phone.equals(APP.username)) {
                            // ChatActivity gets the poster label, the poster account as userId,
                            // the listing id, the avatar header and the nickname.
                            Intent intent1 = new Intent(this, ChatActivity.class);
                            String username = chooname.getText().toString();
                            intent1.putExtra("name", chooname.getText().toString());
                            intent1.putExtra("userId", phone);
                            intent1.putExtra("type", "1");
                            intent1.putExtra("id", goodsId);
                            intent1.putExtra("header", header);
                            intent1.putExtra("nickname", nickname);
                            Log.e("username", chooname.getText().toString());
                            Log.e("userId", username);
                            startActivity(intent1);
                        } else {
                            ToastUtil.toastShort("不能和自己聊哦！");
                        }


                    }
                } catch (Exception e) {
                    ToastUtil.toastShort("聊天已断开");
                    login();//手动登录
                    e.printStackTrace();
                }
                break;
            case R.id.backIcon:
                // Closes the full-size overlay and returns to the listing.
                mBg.startAnimation(out);
                parent.setVisibility(View.GONE);
                break;
            case R.id.iv_share:
                // Shares the title and demand text with a link built from BASEHTTPURL and goodsId,
                // plus the first banner picture as the image, or null when there is none.
                ShareUtil.showShareDialog(Goods_details_activity.this, title, description, HttpUrl.BASEHTTPURL+"home/wap/carousel/id/" + goodsId, (pictures != null && pictures.size() > 0) ? HttpUrl.lll + pictures.get(0) : null);
                break;
            case R.id.ld_photo:
                // ACTION_DIAL only opens the dialer with the number filled in; the number comes
                // from the detail reply.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + telephone);
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.chooname:
                // phone stays empty until the detail reply arrives, so the profile screen opens
                // only after that.
                if (!"".equals(phone)) {
                    startActivity(new Intent(this, information.class).putExtra("username", phone));
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.lm_star:
                // Posts a favourite request only while nice is 0; the reply under
                // requestCollectWhat sets the star.
                if (nice == 0) {
                    RequestParams params = new RequestParams();
                    params.put("type", "3");
                    params.put("uid", APP.uuid);
                    params.put("id", goodsId);
                    Post(HttpUrl.collection, params, requestCollectWhat);
                }
                break;
        }
    }

    /**
     * Logs in to the chat server with the stored username and chat password behind a dialog the
     * user can cancel. On success it sets up the chat helper and opens the chat as the chat tap
     * does.
     */
    public void login() {
        if (!EaseCommonUtils.isNetWorkConnected(Goods_details_activity.this)) {
            Toast.makeText(Goods_details_activity.this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            return;
        }
        progressShow = true;
        final ProgressDialog pd = new ProgressDialog(Goods_details_activity.this);
        pd.setCanceledOnTouchOutside(false);
        // Cancelling clears progressShow, so a result that arrives later is ignored.
        pd.setOnCancelListener(dialog -> progressShow = false);
        pd.setMessage(getString(R.string.Is_landing));
        pd.show();

        final long start = System.currentTimeMillis();
        // 调用sdk登陆方法登陆聊天服务器
        EMChatManager.getInstance().login(APP.username, APP.chatPassword, new EMCallBack() {

            @Override
            public void onSuccess() {
                // A cancelled dialog leaves progressShow false, and the chat is not opened.
                if (!progressShow) {
                    return;
                }
                // 登陆成功，保存用户名
                DemoHelper.getInstance().setCurrentUserName(APP.username);


                // 注册群组和联系人监听
                DemoHelper.getInstance().registerGroupAndContactListener();
                // 加载所有会话
                EMChatManager.getInstance().loadAllConversations();
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                // Dismisses only while the activity is alive and the dialog is still showing.
                if (!isFinishing() && pd.isShowing()) {
                    pd.dismiss();
                }
                // Same self-chat check and extras as the chat tap in onClick.
                if (!phone.equals(APP.username)) {
                    Intent intent1 = new Intent(Goods_details_activity.this, ChatActivity.class);
                    String username = chooname.getText().toString();
                    intent1.putExtra("name", chooname.getText().toString());
                    intent1.putExtra("userId", phone);
                    intent1.putExtra("type", "1");
                    intent1.putExtra("id", goodsId);
                    intent1.putExtra("header", header);
                    intent1.putExtra("nickname", nickname);
                    Log.e("username", chooname.getText().toString());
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
                // Views and toasts must be touched on the main thread, hence runOnUiThread.
                runOnUiThread(() -> {
                    pd.dismiss();
                    Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message, Toast.LENGTH_SHORT).show();
                });
            }
        });

    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        // The base class handles the reply first; the switch then picks the request by its code.
        super.Getsuccess(jsonObject, what);
        switch (what) {
            case requestClickNumWhat:
                // Only msg 1 together with is_col 1 changes the star; any other reply leaves it as
                // it is.
                if (jsonObject.getIntValue("msg") == 1) {
                    if (jsonObject.getIntValue("is_col") == 1) {
                        lm_star.setImageResource(R.drawable.star2);
                    }
                }

                break;
            case requestDetailWhat:
                // msg 1 means the listing was found; msg 2 means it was deleted, so a toast shows
                // and the screen closes; other values change nothing.
                if (jsonObject.getIntValue("msg") == 1) {
                    llError.setVisibility(View.GONE);
                    rlContainer.setVisibility(View.VISIBLE);
                    JSONObject goods = jsonObject.getJSONObject("carouselinfo");
                    // The "nameid" category object supplies pid and name, shown together as
                    // "pid,name".
                    JSONObject category = goods.getJSONObject("nameid");
                    String titl = goods.getString("title");
                    this.title = titl;
                    String demand = goods.getString("demand");
                    this.description = demand;
                    String price = goods.getString("price");
                    String startime = goods.getString("startime");
                    String endtime = goods.getString("endtime");
                    String click = goods.getString("click");
                    String oldnew = goods.getString("oldnew");
                    String pid = category.getString("pid");
                    telephone = goods.getString("telephone");
                    String name = category.getString("name");
                    String address = goods.getString("address");
                    end_tiame.setText(endtime);
                    // The poster's account, used as the chat userId and by the profile tap.
                    phone = goods.getString("phone");
                    lv_title.setText(titl);
                    nickname = goods.getString("userid");
                    header = goods.getString("header");
                    JSONArray jsonArray1 = goods.getJSONArray("pictrue");
                    List<String> newPictures = JSONObject.parseArray(jsonArray1.toJSONString(), String.class);
                    // Banner paths from "pictrue" are appended to pictures.
                    pictures.addAll(newPictures);
                    JSONArray jsonArray2 = goods.getJSONArray("img");
                    // The full-size list falls back to the banner array when "img" is missing or
                    // empty.
                    if (jsonArray2 == null || jsonArray2.size() == 0) {
                        jsonArray2 = jsonArray1;
                    }
                    for (int i = 0; i < jsonArray2.size(); i++) {
                        String str = jsonArray2.getString(i);
                        // An empty full-size entry takes the banner path at the same index: img
                        // ["", "b.jpg"] with pictrue ["a.jpg", "c.jpg"] gives ["a.jpg", "b.jpg"].
                        listBigPic.add(TextUtils.isEmpty(str) ? pictures.get(i) : str);
                    }
                    // Both counters read "0/0" with no pictures and otherwise "1/n", since both
                    // pagers start on the first page.
                    if (pictures.size() == 1) {
                        lv_lunch.setText("1/1");
                        lv_fenye.setText("1/1");
                    } else if (pictures.size() == 0) {
                        lv_lunch.setText("0/0");
                        lv_fenye.setText("0/0");
                    } else {
                        lv_lunch.setText("1/" + pictures.size());
                        lv_fenye.setText("1/" + pictures.size());
                    }
                    // Runs only after pictures is filled, because the banner takes its pages from
                    // that list.
                    init();
                    // Only the exact string "0.00" shows 面议 (negotiable); any other value gets the
                    // 万 unit, so "12.50" shows "12.50万".
                    if (!price.equals("0.00")) {
                        lv_prcie.setText(price + "万");
                    } else {
                        lv_prcie.setText("面议");
                    }
                    lv_time.setText("发布时间:" + startime + "    ");
                    lv_liulan.setText("已有" + click + "人浏览");
                    // An empty oldnew hides the condition row and labels the poster as buyer (买家);
                    // otherwise the condition is shown and the poster is labelled as seller (卖家).
                    if (oldnew.equals("")) {
                        oldNewLayout.setVisibility(View.GONE);
                        chooname.setText("买家（" + goods.getString("userid") + "）");
                    } else {
                        old_new.setText(oldnew);
                        chooname.setText("卖家（" + goods.getString("userid") + "）");
                    }
                    lv_class.setText(pid + "," + name);
                    lt_address.setText(address);
                    lv_Goods_details.setText(demand);
                } else if (jsonObject.getIntValue("msg") == 2) {
                    ToastUtil.toastShort("该商品已经被删除了！");
                    finish();
                }
                break;
            case requestCollectWhat:
                // msg 1 fills the star, msg 3 empties it, and msg 2 only reports failure.
                int msg = jsonObject.getIntValue("msg");
                if (msg == 1) {
                    lm_star.setImageResource(R.drawable.star2);
                    ToastUtil.toastShort("收藏成功");
                } else if (msg == 2) {
                    ToastUtil.toastShort("收藏失败");
                } else if (msg == 3) {
                    lm_star.setImageResource(R.drawable.star);
                    ToastUtil.toastShort("取消收藏成功！");
                }
                break;
        }
    }

    @Override
    public void GetFail(int what) {
        // Only a failed detail request swaps the content for the error layout, whose tap retries;
        // failures of the other requests are ignored.
        switch (what) {
            case requestDetailWhat:
                llError.setVisibility(View.VISIBLE);
                rlContainer.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // While the overlay is showing, the back key closes it instead of leaving the screen.
        if (parent.getVisibility() == View.VISIBLE) {
            mBg.startAnimation(out);
            parent.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }


}
