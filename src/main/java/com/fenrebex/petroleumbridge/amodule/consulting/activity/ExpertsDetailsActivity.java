/*
 * Shows one expert's profile: a banner of header images, an introduction, adoption and answer
 * counts, and a paged list of answers. onCreate posts the first request; each response goes to
 * Getsuccess, which fills the texts, rebuilds the banner and appends answers. Reaching the bottom
 * of the scroll view requests the next page, using the page number in thisPage and the bound in
 * MaxPage. Tapping a banner image opens a full-screen pager overlay (parent), which backIcon
 * hides. The call button dials the expert's phone number, and the chat button opens a chat; if the
 * chat manager throws, it logs in to the chat server first and then opens the chat.
 */
package com.fenrebex.petroleumbridge.amodule.consulting.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.fenrebex.petroleumbridge.amodule.consulting.adapter.ExpertsDetailListAdapter;
import com.fenrebex.petroleumbridge.amodule.consulting.bean.Answer2;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.toolclass.activity.ChatActivity;
import com.fenrebex.petroleumbridge.toolclass.utils.EaseCommonUtils;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;
import com.fenrebex.petroleumbridge.widget.BottomScrollView;
import com.zcolin.frame.imageloader.ImageLoaderUtils;
import com.zcolin.frame.util.NetworkUtil;
import com.zcolin.frame.util.ToastUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 专家详情
 */
public class ExpertsDetailsActivity extends NoBarBaseActivity implements
        AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener,
        OnItemClickListener {

    private ConvenientBanner lv_conbaner;
    /**
     * Request code for every request here; Getsuccess does not branch on it.
     */
    private int REQUEST_EXPERT = 1;
    private String id = "";
    /**
     * 展示答案列表
     **/
    private ListView exper_det_list;
    /**
     * 展示答案适配器
     **/
    private ExpertsDetailListAdapter Eper_details_adapter;
    /**
     * Header image paths shared by the banner and the full-screen pager; one is appended for each
     * first-page response.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Answers shown by the list adapter; cleared on page 1 and appended for later pages.
     */
    private List<Answer2> list2 = new ArrayList<>();
    /**
     * 专家简介
     **/
    private TextView lt_jieshao;
    private TextView lv_adopt;
    private TextView lv_huida;
    /**
     * Filled from the expert's "mobilephone" field; while it is empty, the call button does
     * nothing.
     */
    private String telephone = "";
    /**
     * Set true when the login dialog opens and false when the user cancels it; both login
     * callbacks return early once it is false.
     */
    private boolean progressShow;

    private RelativeLayout parent;
    private ViewPager img;
    private TextView lv_lunch;
    private BottomScrollView lv_scrollview;
    /**
     * Current answer page, which the scroll listener raises before calling fetchData.
     */
    private int thisPage=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experts_details_activity);
        // Expert id used by both requests and by the check that blocks chatting with yourself.
        id = getIntent().getStringExtra("id");
        lv_adopt = getView(R.id.lv_adopt);
        ImageView backIcon = getView(R.id.backIcon);
        backIcon.bringToFront();
        backIcon.setOnClickListener(this);
        lv_scrollview = getView(R.id.lv_scrollview);
        lv_huida = getView(R.id.lv_huida);
        parent = getView(R.id.parent);
        img = getView(R.id.img);
        lv_lunch = getView(R.id.lv_lunch);
        parent.setOnClickListener(this);
        getView(R.id.back).setOnClickListener(this);//返回键
        TextView titlel = getView(R.id.title);
        titlel.setText(getIntent().getStringExtra("title"));
        getView(R.id.ld_photo).setOnClickListener(this);//打电话
        // Getsuccess uses the banner, the intro text, the list and the adapter, which the next two
        // calls assign, so the response must arrive after they run.
        getData();
        initBannerView();//bannerView
        exper_det_listView();//回答列表

    }

    public void getData() {
        RequestParams params = new RequestParams();
        params.put("id", id);
        Post(HttpUrl.expertsis, params, REQUEST_EXPERT);
    }

    private void initBannerView() {
        lv_conbaner = (ConvenientBanner) findViewById(R.id.lv_conbaner);
        lt_jieshao = getView(R.id.lt_jieshao);
    }

    /**
     * 回答列表适配器
     **/
    public void exper_det_listView() {
        getView(R.id.ld_chat).setOnClickListener(this);//聊天
        exper_det_list = (ListView) getView(R.id.exper_det_list);// 回答列表listview
        Eper_details_adapter = new ExpertsDetailListAdapter(
                ExpertsDetailsActivity.this, list2);
        exper_det_list.setAdapter(Eper_details_adapter);
        exper_det_list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(mContext, QuestionDetailActivity.class);
            intent.putExtra("id", list2.get(position).getId() + "");
            intent.putExtra("type", 2);
            startActivity(intent);
        });
        lv_scrollview.setOnScrollToBottomListener(isBottom -> {
            Log.e("SCROLLVIEW", isBottom + "MaxPage" + MaxPage+"thipage"+thisPage);
            // Loads more only when the view is at the bottom, the last page has not been reached
            // and no progress dialog is showing; with thisPage 1 and MaxPage 2, one scroll fetches
            // page 2.
            if (isBottom&&thisPage<MaxPage&&!progressBar.isShowing()) {
                thisPage++;
                fetchData();
            }
        });
    }
    /**
     * Unlike getData, this sends the page under the key "list" and uses Getl instead of Post.
     */
    public void fetchData() {
        RequestParams params = new RequestParams();
        params.put("list", thisPage);
        params.put("id", id);
        Getl(HttpUrl.expertsis, params, REQUEST_EXPERT);
    }

    /**
     * Page count from the last response; it is 0 until one arrives, so no paging happens before
     * that.
     */
    private int MaxPage;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.backIcon:
                parent.setVisibility(View.GONE);
                break;
            case R.id.ld_chat:
                try {
                    // Any exception thrown in this block, including one from the chat manager,
                    // lands in the catch below, which logs in and then opens the chat.
                    EMChatManager.getInstance().getCurrentUser();
                    if (!NetworkUtil.isNetworkAvailable(mContext)) {
                        Toast.makeText(mContext, "网络断开！", Toast.LENGTH_SHORT)
                                .show();
                        dismiss();
                    } else {
                        // Compares the expert id with the signed-in user's APP.uuid to refuse a
                        // chat with yourself.
                        if (!id.equals(APP.uuid)) {
                            Intent intent1 = new Intent(this,
                                    ChatActivity.class);
                            String username = getIntent().getExtras().getString(
                                    "title");
                            intent1.putExtra("name",
                                    getIntent().getExtras().getString("title"));
                            // The expert's phone number is passed as the chat "userId".
                            intent1.putExtra("userId", telephone);
                            intent1.putExtra("type", "3");
                            intent1.putExtra("id", id);
                            intent1.putExtra("mai", "1");
                            intent1.putExtra("nickname", getIntent().getExtras()
                                    .getString("title"));
                            Log.e("username", getIntent().getExtras().getString("title"));
                            Log.e("userId", username);
                            startActivity(intent1);
                        } else {
                            ToastUtil.toastShort("不能和自己聊哦！");
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.toastShort("聊天已断开！");
                    login();
                }

                break;
            case R.id.ld_photo:
                //打电话
                if (!telephone.equals("")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL); // 跳转到拨号界面，同时传递电话号码
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    Uri data = Uri.parse("tel:" + telephone);
                    intent.setData(data);
                    startActivity(intent);
                }
                break;
        }
    }

    public void login() {
        // With no network, it shows a message and skips both the login and the dialog.
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        progressShow = true;
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        // Cancelling the dialog makes the pending login callbacks do nothing.
        pd.setOnCancelListener(dialog -> progressShow = false);
        pd.setMessage(getString(R.string.Is_landing));
        pd.show();

        final long start = System.currentTimeMillis();
        // 调用sdk登陆方法登陆聊天服务器
        EMChatManager.getInstance().login(APP.username, APP.chatPassword, new EMCallBack() {

            @Override
            public void onSuccess() {
                if (!progressShow) {
                    return;
                }
                // After login, registers listeners, loads conversations and fetches the profile,
                // then opens the same chat screen as the ld_chat case.
                DemoHelper.getInstance().setCurrentUserName(
                        APP.username);
                DemoHelper.getInstance().registerGroupAndContactListener();
                EMChatManager.getInstance().loadAllConversations();
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                // The dialog is dismissed only if the activity is still alive and the dialog is
                // still up.
                if (!ExpertsDetailsActivity.this.isFinishing() && pd.isShowing()) {
                    pd.dismiss();
                }
                // 聊天
                if (!id.equals(APP.uuid)) {
                    Intent intent1 = new Intent(ExpertsDetailsActivity.this,
                            ChatActivity.class);
                    String username = getIntent().getExtras().getString(
                            "title");
                    intent1.putExtra("name",
                            getIntent().getExtras().getString("title"));
                    intent1.putExtra("userId", telephone);
                    intent1.putExtra("type", "3");
                    intent1.putExtra("id", id);
                    intent1.putExtra("mai", "1");
                    intent1.putExtra("nickname", getIntent().getExtras()
                            .getString("title"));
                    Log.e("username", getIntent().getExtras().getString("title"));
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
                // Dismissing the dialog and showing the toast are posted to the UI thread.
                ExpertsDetailsActivity.this.runOnUiThread(() -> {
                    pd.dismiss();
                    Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message,
                            Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        if (lv_conbaner != null) {
            // The banner turns every 5000 ms while the screen is in the foreground, and onPause
            // stops it.
            lv_conbaner.startTurning(5000);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        //停止自动翻页
        if (lv_conbaner != null) {
            lv_conbaner.stopTurning();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 加载数据
     **/
    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        int msg = jsonObject.getIntValue("msg");
        if (msg == 1) {
            JSONObject object = jsonObject.getJSONObject("expert");
            // On the first page, old answers are cleared, the header is added to the banner, and
            // after 200 ms the scroll view returns to the top.
            if (thisPage==1) {
                list2.clear();
                list.add(object.getString("header"));
                exper_det_list.postDelayed(() -> lv_scrollview.scrollTo(0,0),200);
            }
            String brief = object.getString("brief");
            telephone = object.getString("mobilephone");

            // The counts come from the top level of the response, not from the "expert" object.
            lv_adopt.setText(jsonObject.getString("caina_num") + "采纳");
            lv_huida.setText(jsonObject.getString("answer_num") + "个回答");
            lt_jieshao.setText(brief);
            // The banner pages are rebuilt from list on every good response.
            init();

            JSONArray jsonArray = jsonObject.getJSONArray("answer");
            MaxPage = jsonObject.getIntValue("page");
            // If there is no "answer" array, the answers already shown stay as they are.
            if (jsonArray != null) {
                list2.addAll(JSONObject.parseArray(jsonArray.toJSONString(), Answer2.class));

                Eper_details_adapter.notifyDataSetChanged();
            }
        }
    }

    private void init() {
        // Each banner page uses a NetworkImageHolderView, and this activity receives banner page
        // changes and clicks.
        lv_conbaner.setPages(NetworkImageHolderView::new, list)
                .setPageIndicator(new int[]{R.drawable.selsede_we, R.drawable.selsede_rad})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnPageChangeListener(this)
                .setOnItemClickListener(this);
    }

    /**
     * Looks up a static int field by name on the given class through reflection; if the lookup or
     * read throws, it returns -1.
     */
    public static int getResId(String variableName, Class<?> c) {
        Field field;
        int resId = -1;
        try {
            field = c.getDeclaredField(variableName);
            // For a static field the argument to getInt is ignored, while for an instance field
            // the call throws and -1 is returned.
            resId = field.getInt(field);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }

    @Override
    public void onItemClick(int position) {
        // Remembers the tapped banner image, builds the pager, then shows the overlay above the
        // other views.
        currentPosition = position;
        getviewpager();
        parent.setVisibility(View.VISIBLE);
        parent.bringToFront();
    }

    private int currentPosition;

    public void getviewpager() {

        // A new adapter is made on each open; each page is a zoomable PhotoView loaded from
        // HttpUrl.lll plus the stored path.
        img.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView p = new PhotoView(ExpertsDetailsActivity.this);
                p.enable();
                p.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoaderUtils.displayImageCenterCrop(mContext, HttpUrl.lll + list.get(position), p);
                container.addView(p);
                return p;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the index is valid; it opens on the banner image that was
        // tapped.
        img.setCurrentItem(currentPosition);
        img.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The counter is 1-based and is written only from this callback; for example, the
                // first of three images reads "1/3".
                lv_lunch.setText(position + 1 + "/" + list.size());
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
