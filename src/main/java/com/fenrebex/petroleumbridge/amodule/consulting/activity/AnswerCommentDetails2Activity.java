/*
 * Shows one answer with its pictures, author and like count, followed by a paged list of comments,
 * all loaded from HttpUrl.mynewsl using the "id" extra. onResume reloads page 1, and further pages
 * load when the scroll view reaches the bottom. Each reply is dispatched by its request code in
 * Getsuccess, which fills the header views and appends comments to the list shared with
 * Answer_list_adapter1. Tapping a picture in the answer grid or in a comment's grid opens an
 * overlay ViewPager, which back closes before leaving the screen. The author gets a menu to edit
 * the answer or delete it after confirmation.
 */
package com.fenrebex.petroleumbridge.amodule.consulting.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm.library.PhotoView;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.amodule.consulting.bean.Commentinfo1;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.toolclass.activity.information;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;
import com.fenrebex.petroleumbridge.widget.BottomScrollView;
import com.fenrebex.petroleumbridge.widget.NetworkImageAdapter;
import com.fenrebex.petroleumbridge.widget.NineGridView;
import com.fenrebex.petroleumbridge.widget.RoundImageView;
import com.zcolin.frame.imageloader.ImageLoaderUtils;
import com.zcolin.frame.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AnswerCommentDetails2Activity extends NoBarBaseActivity {
    /**
     * Request codes are passed as the what argument of Post, Get and Postl and are picked apart in
     * Getsuccess; both page loads share REQUEST_DETAIL.
     */
    final int REQUEST_DETAIL = 1;
    final int REQUEST_DELETE = 4;
    final int REQUEST_MODIFY = 5;
    /**
     * Holds the comments of every page loaded so far, in order. The same list object is handed to
     * the adapter, so it must be changed in place and followed by notifyDataSetChanged.
     */
    List<Commentinfo1> list = new ArrayList<>();
    /**
     * Page count from the last reply that had comments; it stays 0 until then, which blocks
     * paging.
     */
    private int MaxPage;
    RelativeLayout lt_Answer;
    ListView lv_Answer_list;
    Answer_list_adapter1 adapter;
    final int REQUEST_LIKE = 2;
    String id;
    TextView content;
    RoundImageView hedaer;
    TextView nicname;
    TextView context;
    TextView lt_time;
    ImageView poppullwiond;
    PopupWindow popupWindow;
    /**
     * Fades the dark background mBg when the picture viewer opens (in) or closes on back (out).
     */
    AlphaAnimation in = new AlphaAnimation(0.0F, 1.0F);
    AlphaAnimation out = new AlphaAnimation(1.0F, 0.0F);
    NineGridView question_griadview;
    ImageView mBg;
    ViewPager viewPager;
    TextView lv_lunch;
    RelativeLayout mParent;
    NetworkImageAdapter questionAdapter;
    /**
     * Index of the tapped picture, used as the viewer's start page and counter.
     */
    int currentPosition;
    private AlertDialog.Builder conflictBuilder;
    private int REQUEST_OTHER = 6;
    /**
     * Picture paths of the answer itself; questionAdapter shares this list, and it is replaced on
     * each detail reply.
     */
    List<String> LIST = new ArrayList<>();
    private int thisPage = 1;
    /**
     * Author's mobilephone from the reply. It is empty until the first load, and tapping the
     * avatar does nothing while it is empty.
     */
    String phone = "";
    TextView lv_grade;
    BottomScrollView lv_scrollview;
    TextView lv_collection;
    ImageView lm_collection;
    /**
     * Points at the most recently created instance; onCreate sets it.
     */
    public static AnswerCommentDetails2Activity instance = null;
    RelativeLayout lay;
    RelativeLayout editText3;
    String answerContent;
    String width;
    int collectionCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_details);
        instance = this;
        // Views must be bound in this order: lv_scrollview before Answer_listView and
        // initMenuButton use it, and initbackView creates question_griadview before
        // Gridviewlistener attaches to it. No request is made here; onResume loads the data.
        lv_scrollview = (BottomScrollView) findViewById(R.id.lv_scrollview);
        lay = (RelativeLayout) getView(R.id.klk);
        lt_Answer = (RelativeLayout) findViewById(R.id.lt_Answer);//整个页面
        lt_Answer.setOnClickListener(this);
        initbackView();
        Gridviewlistener();
        Answer_listView();
        initMenuButton();
    }

    /**
     * The activity must be started with a String extra "id", which is read from the extras on
     * every request. This loads the first page of comments.
     */
    public void getData() {
        // Resetting to page 1 makes Getsuccess clear the old comments, so a reload after returning
        // from another screen replaces them instead of adding duplicates.
        thisPage = 1;
        RequestParams params = new RequestParams();
        params.put("id", getIntent().getExtras().getString("id"));
        params.put("uid", APP.uuid);
        Post(HttpUrl.mynewsl, params, REQUEST_DETAIL);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to this screen, e.g. after answering or editing,
        // so the content is fetched again each time.
        getData();
    }

    public void initbackView() {
        getView(R.id.editText3).setOnClickListener(this);
        question_griadview = (NineGridView) findViewById(R.id.question_griadview);
        questionAdapter = new NetworkImageAdapter(mContext, LIST);
        question_griadview.setAdapter(questionAdapter);
        lv_grade = (TextView) getView(R.id.lv_grade);
        mParent = (RelativeLayout) findViewById(R.id.parent);
        mBg = (ImageView) findViewById(R.id.bg);
        lv_collection = (TextView) findViewById(R.id.lv_collection);
        lm_collection = (ImageView) findViewById(R.id.lm_collection);
        getView(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.lay_collection).setOnClickListener(this);
        content = (TextView) getView(R.id.content);
        hedaer = (RoundImageView) getView(R.id.hedaer);
        hedaer.setOnClickListener(this);
        nicname = (TextView) getView(R.id.nicname);
        context = (TextView) getView(R.id.context);
        lt_time = (TextView) getView(R.id.lt_time);
    }

    public void Answer_listView() {
        lv_Answer_list = (ListView) findViewById(R.id.lv_Answer_list);
        adapter = new Answer_list_adapter1(this, list, mContext);
        lv_Answer_list.setAdapter(adapter);
        // Posted to run after the pending layout pass; it then scrolls the outer view back to its
        // top.
        lv_Answer_list.post(() -> lv_scrollview.scrollTo(0, 0));
        /**
         *
         * 设置scrollview滑到底部之后加载数据
         *
         */
        lv_scrollview.setOnScrollToBottomListener(isBottom -> {
            Log.e("SCROLLVIEW", isBottom + "");
            // Loads the next page only while pages remain and progressBar is not showing. For
            // example, with MaxPage 3, thisPage goes from 1 to 2 to 3 and then stops.
            if ((thisPage < MaxPage) & !progressBar.isShowing()) {
                thisPage++;
                fetchData();
            }
        });
    }

    /**
     * Unlike getData, this sends the page number as "list" and uses Get. The reply still goes to
     * REQUEST_DETAIL, where pages after the first are appended.
     */
    public void fetchData() {

        RequestParams params = new RequestParams();
        params.put("list", thisPage);
        params.put("id", getIntent().getExtras().getString("id"));
        params.put("uid", APP.uuid);
        Get(HttpUrl.mynewsl, params, REQUEST_DETAIL);
    }


    public void initMenuButton() {
        poppullwiond = (ImageView) findViewById(R.id.poppullwiond);
        poppullwiond.setOnClickListener(this);
        lv_scrollview.fullScroll(ScrollView.FOCUS_UP);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // id is the answer id from the last detail reply, so it is null before the first load
            // completes. AnswerActivity receives type 3 and the question title along with it.
            case R.id.editText3:
                String conten1 = content.getText().toString();
                Intent intent = new Intent(this, AnswerActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("id", id);
                intent.putExtra("uid", APP.uuid);
                intent.putExtra("title", conten1);
                startActivity(intent);
                break;
            case R.id.hedaer:
                if (!phone.equals("")) {
                    mContext.startActivity(new Intent(mContext, information.class).putExtra("username", phone));
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.poppullwiond:
                popwind();
                lv_scrollview.fullScroll(ScrollView.FOCUS_UP);
                break;
            // Likes the answer named by the intent's "id"; the outcome is shown in Getsuccess
            // under REQUEST_LIKE.
            case R.id.lay_collection:
                RequestParams params = new RequestParams();
                params.put("answerid", getIntent().getExtras().getString("id"));
                params.put("uid", APP.uuid);
                Postl(HttpUrl.ZAN, params, REQUEST_LIKE);
                break;
            default:
                break;
        }
    }

    /**
     * Menu for the answer's author: id1 opens QuestionModifyActivity with type 4 for editing, and
     * id2 asks to confirm a delete. The empty BitmapDrawable background, together with
     * outside-touchable, lets taps outside close the popup.
     */
    public void popwind() {
        View view = LayoutInflater.from(this).inflate(R.layout.popuwind, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RelativeLayout btn = (RelativeLayout) view.findViewById(R.id.id1);
        RelativeLayout btn1 = (RelativeLayout) view.findViewById(R.id.id2);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(poppullwiond, -30, 30);

        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(view);
        btn1.setOnClickListener(v -> querenDialog());
        btn.setOnClickListener(v -> {
            startActivity(new Intent(this, QuestionModifyActivity.class).putExtra("id", getIntent().getExtras().getString("id")).putExtra("type", 4));
            popupWindow.dismiss();
        });
    }


    /**
     * The dialog is shown before its window is changed: the width is set to the full display width
     * and the content is swapped for querendialog_xml. Confirm posts a delete with type 3, and the
     * reply is handled under REQUEST_DELETE, which finishes the screen on success.
     */
    public void querenDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        android.support.v7.app.AlertDialog regulationDialog = builder.create();
        regulationDialog.show();
        Window window = regulationDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        View v = View.inflate(this, R.layout.querendialog_xml, null);
        TextView cancelTv = (TextView) v.findViewById(R.id.cancelTv);
        TextView confirmTv = (TextView) v.findViewById(R.id.confirmTv);
        cancelTv.setOnClickListener(v12 -> regulationDialog.dismiss());
        confirmTv.setOnClickListener(v1 -> {
            RequestParams params = new RequestParams();
            params.put("type", 3);
            params.put("id", getIntent().getExtras().getString("id"));
            Postl(HttpUrl.modify, params, REQUEST_DELETE);
            Toast.makeText(this, "删除", Toast.LENGTH_SHORT).show();
            popupWindow.dismiss();

        });
        regulationDialog.setCanceledOnTouchOutside(true);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lParams = window.getAttributes();
        lParams.width = display.getWidth(); //设置宽度
        window.setAttributes(lParams);
        window.setContentView(v);
    }

    /**
     * Binds each Commentinfo1 to an item_answer_list row, reusing rows through the Indicator kept
     * in the view's tag.
     */
    public class Answer_list_adapter1 extends BaseAdapter {

        private Context mContext;
        List<Commentinfo1> list;
        String[] urls;
        private Activity activity;

        public Answer_list_adapter1(Context mContext, List<Commentinfo1> list, Activity activity) {
            this.mContext = mContext;
            this.list = list;
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return list.size() != 0 ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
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
                convertView = View.inflate(mContext, R.layout.item_answer_list, null);
                indicator.gallery = (NineGridView) convertView.findViewById(R.id.gallery);
                indicator.htderde = (RoundImageView) convertView.findViewById(R.id.htderde);
                indicator.lt_title = (TextView) convertView.findViewById(R.id.lt_title);
                indicator.time = (TextView) convertView.findViewById(R.id.time);
                indicator.nicname = (TextView) convertView.findViewById(R.id.nicname);
                indicator.shifucania = (TextView) convertView.findViewById(R.id.shifucania);
                indicator.collection = (RelativeLayout) convertView.findViewById(R.id.collection);
                indicator.lv_grade = (TextView) convertView.findViewById(R.id.lv_grade);
                convertView.setTag(indicator);
            } else {
                indicator = (Indicator) convertView.getTag();
            }

            // Every field is set on every bind because a recycled row still shows the values of
            // its previous comment.
            indicator.lv_grade.setText("Lv " + list.get(position).getLevel());
            indicator.collection.setVisibility(View.INVISIBLE);
            //图像加载
            ImageLoaderUtils.displayImageCenterCrop(mContext, HttpUrl.lll + list.get(position).getHeader(), indicator.htderde, R.drawable.ic_placeholder);
            // The avatar opens that commenter's profile, looked up by their mobilephone at tap
            // time.
            indicator.htderde.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, information.class).putExtra("username", list.get(position).getMobilephone())));
            indicator.lt_title.setText(list.get(position).getConte());
            indicator.time.setText("发于" + list.get(position).getTimes());
            indicator.shifucania.setVisibility(View.GONE);
            indicator.nicname.setText(list.get(position).getNickname());
            // Rows without pictures hide the grid. Otherwise a new adapter is built for this
            // comment's pictures, and a Nicgriadview remembers which comment was tapped.
            if (list.get(position).getPicture().size() == 0) {
                indicator.gallery.setVisibility(View.GONE);
            } else {
                // 复用的条目可能之前被隐藏
                indicator.gallery.setVisibility(View.VISIBLE);
                NetworkImageAdapter adapter = new NetworkImageAdapter(activity, list.get(position).getPicture());
                indicator.gallery.setAdapter(adapter);
                indicator.gallery.setOnImageClickListener(new Nicgriadview(position));
            }
            return convertView;
        }

        public class Indicator {
            public NineGridView gallery;
            RoundImageView htderde;
            TextView lt_title;
            TextView time;
            TextView nicname;
            TextView shifucania;
            RelativeLayout collection;
            TextView lv_grade;

        }
    }

    public void Gridviewlistener() {
        // The tapped answer picture opens in the viewer.
        question_griadview.setOnImageClickListener((position, view) -> {
            currentPosition = position;
            setViewPager(LIST);
        });
    }

    /**
     * Opens the overlay viewer over the given URLs; the counter is 1-based, e.g. currentPosition 2
     * of 5 shows "3/5".
     */
    public void setViewPager(List<String> list) {
        // The viewer is an overlay in this layout: mBg fades in, mParent becomes visible, and its
        // pager gets a fresh adapter over the given list each time it opens.
        mBg.startAnimation(in);
        mBg.setVisibility(View.VISIBLE);
        lv_lunch = (TextView) findViewById(R.id.lv_lunch);
        mParent.setVisibility(View.VISIBLE);
        viewPager = (ViewPager) findViewById(R.id.img);
        lv_lunch.setText(currentPosition + 1 + "/" + list.size());
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the PhotoView itself as the page key, so a page matches
                // its key by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page builds its own PhotoView and destroyItem removes it, so only the pages
                // the pager keeps alive hold images.
                PhotoView p = new PhotoView(AnswerCommentDetails2Activity.this);
                //添加可以双击缩放和多指缩放功能
                p.enable();
                p.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoaderUtils.displayImageCenterCrop(mContext, HttpUrl.lll + list.get(position), p, R.drawable.ic_placeholder);
                container.addView(p);
                return p;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Opens straight on the tapped picture, e.g. tapping the third picture starts on page
        // index 2.
        viewPager.setCurrentItem(currentPosition);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // The counter follows the position reported while dragging, so it changes during
                // the swipe rather than on selection.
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

    /**
     * Ties a comment's picture grid to the viewer: posn is the comment row, and the click's
     * position is the picture within that row.
     */
    public class Nicgriadview implements NineGridView.OnImageClickListener {
        private int posn;

        public Nicgriadview(int postion) {
            this.posn = postion;
        }

        @Override
        public void onImageClicked(int position, View view) {
            currentPosition = position;
            setViewPager(list.get(posn).getPicture());
        }
    }

    @Override
    public void onBackPressed() {
        // While the picture viewer is open, back closes it with the fade-out instead of leaving
        // the screen.
        if (mParent.getVisibility() == View.VISIBLE) {
            mBg.startAnimation(out);
            mParent.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Tells that the answer is gone; the dialog cannot be cancelled, and OK finishes the activity.
     */
    private void showConflictDialog() {
        String st = getResources().getString(R.string.remocoew_notification);
        // Skips the dialog if the activity is already finishing, since a dialog cannot be shown on
        // a closing window. The builder is reused while set and cleared once OK is pressed.
        if (!isFinishing()) {
            try {
                if (conflictBuilder == null)
                    conflictBuilder = new AlertDialog.Builder(this);
                conflictBuilder.setTitle(st);
                conflictBuilder.setMessage(R.string.remove);
                conflictBuilder.setPositiveButton(R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    conflictBuilder = null;
                    finish();
                });
                conflictBuilder.setCancelable(false);
                conflictBuilder.create().show();
            } catch (Exception e) {
            }
        }


    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what) {
            case REQUEST_DETAIL:
                // A "没有该消息" message shows the same dialog as msg 2.
                if (jsonObject.getString("msg").equals("没有该消息")) {
                    showConflictDialog();
                }
                // Code 1 carries the answer under answer, its title under problem.problem, and the
                // page of comments under commentinfo.
                if (jsonObject.getIntValue("msg") == 1) {
                    // Only page 1 clears the comments; the pictures are replaced on every load.
                    if (thisPage == 1) {
                        list.clear();
                    }
                    JSONObject object = jsonObject.getJSONObject("answer");
                    JSONArray jsonArray = object.getJSONArray("pic");
                    LIST.clear();
                    if (jsonArray.size() != 0) {
                        LIST.addAll(JSONObject.parseArray(jsonArray.toJSONString(), String.class));
                    }
                    questionAdapter.notifyDataSetChanged();
                    JSONObject jsonObj = jsonObject.getJSONObject("problem").getJSONObject("problem");
                    content.setText(jsonObj.getString("title"));
                    JSONObject object1 = object.getJSONObject("answer");
                    // Kept for the AnswerActivity launch from editText3.
                    id = object1.getString("id");
                    context.setText(object1.getString("content"));
                    ImageLoaderUtils.displayImageCenterCrop(mContext, HttpUrl.lll + object1.getString("header"), hedaer, R.drawable.ic_placeholder);
                    phone = object1.getString("mobilephone");
                    nicname.setText(object1.getString("nickname"));
                    lv_grade.setText("Lv " + object1.getString("level"));
                    lt_time.setText(object1.getString("time"));
                    // When is_zan is 1, the count shown is click plus one and the icon switches to
                    // the liked image; e.g. click "4" shows 5.
                    if (jsonObject.getIntValue("is_zan") == 1) {
                        int kl = Integer.parseInt(object1.getString("click"));
                        lv_collection.setText(kl + 1 + "");
                        lm_collection.setImageDrawable(getResources().getDrawable(R.drawable.zhan2));
                    }
                    JSONArray jsonArray1 = jsonObject.getJSONArray("commentinfo");
                    if (jsonArray1.size() != 0) {
                        list.addAll(JSONObject.parseArray(jsonArray1.toJSONString(), Commentinfo1.class));
                        // MaxPage is only refreshed by a reply that has comments, so an empty page
                        // keeps the previous limit.
                        MaxPage = jsonObject.getIntValue("page");
                        adapter.notifyDataSetChanged();
                    }

                    // The edit/delete menu appears only when the signed-in uuid matches the
                    // answer's userid and abopt is 0.
                    if (APP.uuid.equals(object1.getString("userid")) && object1.getIntValue("abopt") == 0) {
                        poppullwiond.setVisibility(View.VISIBLE);
                    }
                    if (list.size() != 0) {
                        lay.setVisibility(View.INVISIBLE);
                    } else {
                        lay.setVisibility(View.VISIBLE);
                    }
                } else if (jsonObject.getIntValue("msg") == 2) {
                    showConflictDialog();
                }
                break;
            case REQUEST_LIKE:
                // msg 1 is a new like and swaps the icon, and msg 3 means this user had already
                // liked it; any other value is reported as a failure.
                if (jsonObject.getIntValue("msg") == 1) {
                    ToastUtil.toastShort("点赞成功");
                    lm_collection.setImageDrawable(getResources().getDrawable(R.drawable.zhan2));
                } else if (jsonObject.getIntValue("msg") == 3) {
                    ToastUtil.toastShort("已经赞过啦！");
                } else {
                    ToastUtil.toastShort("点赞失败啦！");
                }
                break;
            case REQUEST_DELETE:
                // A successful delete closes the screen, since the answer it shows no longer
                // exists.
                if (jsonObject.getIntValue("msg") == 1) {
                    Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(this, "删除失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_MODIFY:
                if (jsonObject.getIntValue("msg") == 1) {
                    Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "修改失败失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Replaces the shown answer body directly, without a request; the next reload in onResume
     * overwrites it with the server's text.
     */
    public void updateContent(String text) {
        context.setText(text);
    }
}
