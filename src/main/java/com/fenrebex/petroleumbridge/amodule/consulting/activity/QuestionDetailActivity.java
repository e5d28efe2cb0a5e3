/*
 * Shows one question with its pictures and a paged list of answers, and lets the user collect,
 * share, answer or invite answerers, like, adopt, edit or delete. onCreate binds views and
 * registers this activity as the click listener; onResume calls getData, and Getsuccess takes
 * every reply by its request code and fills the question fields, the picture list and the answer
 * list. The inner adapter draws answers from that same list and sends like and adopt requests,
 * whose replies reload the question. Scrolling to the bottom fetches further pages into that list,
 * and tapping any picture opens a full-screen pager over the page.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm.library.PhotoView;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.amodule.consulting.adapter.ListItemGridViewAdapter;
import com.fenrebex.petroleumbridge.amodule.consulting.bean.Answer;
import com.fenrebex.petroleumbridge.amodule.consulting.bean.Commentinfo1;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.toolclass.activity.information;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;
import com.fenrebex.petroleumbridge.utils.ShareUtil;
import com.fenrebex.petroleumbridge.widget.BottomScrollView;
import com.fenrebex.petroleumbridge.widget.NetworkImageAdapter;
import com.fenrebex.petroleumbridge.widget.NineGridView;
import com.fenrebex.petroleumbridge.widget.RoundImageView;
import com.zcolin.frame.imageloader.ImageLoaderUtils;
import com.zcolin.frame.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Views registered in onCreate and lv_answerlistener route their clicks to onClick below. Network
 * replies come back through Getsuccess, keyed by the code passed with each request.
 */
public class QuestionDetailActivity extends NoBarBaseActivity {
    private ListView lv_Answer_list;//回答列表
    /**
     * Question picture paths without a host prefix; HttpUrl.lll is put in front of each path at
     * load time. The picture grid, the share thumbnail and the full-screen viewer all read this
     * same list.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Filled only by case 2 of Getsuccess, which adds parsed Commentinfo1 entries and never clears
     * the list.
     */
    private List<Commentinfo1> list1 = new ArrayList<>();
    /**
     * Answers from every loaded page in arrival order. Item clicks, the adapter and the picture
     * viewer all index into it by row position.
     */
    private List<Answer> list3 = new ArrayList<>();
    private Answer_list_adapter adapter;
    private String id;//问题id
    private GridView question_griadview;
    private ImageView poppullwiond;
    private PopupWindow popupWindow;
    private BottomScrollView lv_scrollview;//下拉
    private RoundImageView lm_img; //头像
    private TextView lv_grade,lv_collection,lv_name,lv_context,lt_time,lv_title; //等级 收藏 名字 内容 时间 标题
    private RelativeLayout lv_answer;
    private ImageView lm_collection; //收藏
    private RelativeLayout huiadlayout;
    /**
     * phone is the asker's mobilephone and is_caina is "1" once an answer has been adopted.
     * Getsuccess sets both from the detail reply. Until that reply arrives they are null, so the
     * adapter and the avatar click rely on it having arrived.
     */
    private String phone,questionId,askerId,title,content,is_caina;
    /**
     * Index of the tapped picture. The grid or answer gallery click sets it, then setViewPager
     * reads it for the start page and the counter.
     */
    private int currentPosition;  //当前点击图片的位置
    private RelativeLayout mParent; //整个背景
    private ViewPager viewPager;  //图片
    TextView  lv_lunch;  //计数
    private AlertDialog.Builder conflictBuilder;
    public static QuestionDetailActivity questionDetailActivity;

    /**
     * The Getsuccess switch matches on the literal numbers 1 to 7, not on these fields. Changing a
     * value here means changing the matching case label as well.
     */
    private int SHOUCANG=3,REQUEST_DETAIL=1,REQUEST_COMMENTS=2,REQUEST_DELETE=4,REQUEST_MODIFY=5,REQUEST_ADOPT=6,REQUEST_LIKE=7;
    private int is_collect;
    private ImageView mBg;
    private TextView textView15;
    /**
     * Fade-in and fade-out for the dark backdrop mBg behind the full-screen picture viewer.
     */
    private AlphaAnimation in = new AlphaAnimation(0.0f,1.0f);
    private AlphaAnimation out = new AlphaAnimation(1.0f,0.0f);
    private List<String> list_img = new ArrayList<>();

    /**
     * Comes from the "page" field of each detail reply. Together with thisPage it decides whether
     * reaching the bottom loads another page.
     */
    private int MaxPage;//最大页
    private int thisPage = 1;//当前页
    private JSONObject problemInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This static field holds the most recently created instance so it can be reached without
        // an activity reference, for example for updateContent.
        questionDetailActivity=this;
        // The layout must be set before any findViewById or getView lookup below, or those lookups
        // find nothing.
        setContentView(R.layout.activity_problem_area_activity);

        lv_scrollview=findViewById(R.id.lv_scrollview);

        // The question id. Every request, the share link and the edit screen use it.
        id = getIntent().getStringExtra("id");
        lv_collection = findViewById(R.id.lv_collection);
        lm_collection = findViewById(R.id.lm_collection);
        getView(R.id.iv_back).setOnClickListener(this);
        huiadlayout = getView(R.id.huiadlayout);

        lv_grade = getView(R.id.lv_grade);
        getView(R.id.iv_share).setOnClickListener(this);
        // Order matters here. setviewlist attaches its listener to lv_Answer_list, which
        // Answer_listView assigns. Answer_listView uses lv_scrollview from above.
        // lv_answerlistener binds mParent and mBg, which onBackPressed and setViewPager read.
        setinitview();
        Answer_listView();
        setviewlist();
        initMenuButton();
        lv_answerlistener();
    }

    /**
     * Types other than 1 and 2 send no request. This runs from onResume, so the question reloads
     * from the first page of answers each time the screen returns to the front. It also runs after
     * a successful adopt or like.
     */
    public void getData() {
        // Reset so that Getsuccess case 1 clears list3 and does not append the reloaded first page
        // after answers it already holds.
        thisPage = 1;
        // Type 1 loads through HttpUrl.mynewsl and type 2 through HttpUrl.detailsprm. A missing
        // extra reads as 0 and sends nothing.
        switch (getIntent().getIntExtra("type", 0)) {
            case 1:  //我的问题
                RequestParams params = new RequestParams();
                params.put("id", id);
                params.put("uid", APP.uuid);
                Post(HttpUrl.mynewsl, params, REQUEST_DETAIL);
                break;
            case 2:  //寻求回答
                RequestParams params1 = new RequestParams();
                params1.put("id", id);
                params1.put("uid", APP.uuid);
                Post(HttpUrl.detailsprm, params1,REQUEST_DETAIL);
                break;
        }

    }


    //初始化 问题
    public void setinitview() {
        // These are the views that Getsuccess case 1 writes question data into.
        textView15 = getView(R.id.textView15);
        lv_lunch = getView(R.id.lv_lunch);
        viewPager = getView(R.id.img);
        lv_title = getView(R.id.lv_title);
        lm_img = getView(R.id.lm_img);
        lm_img.setOnClickListener(this);
        lv_name = getView(R.id.lv_name);
        lv_context = getView(R.id.lv_context);
        lt_time = getView(R.id.lt_time);
    }

    public void lv_answerlistener() {
        mParent=findViewById(R.id.parent);
        mBg= findViewById(R.id.bg);
        lv_answer = getView(R.id.lv_answer);
        lv_answer.setOnClickListener(this);
        findViewById(R.id.lay_collection).setOnClickListener(this);
    }

    //问题图片
    public void initbackView() {
        // Called on each successful detail reply. Each call builds a new grid adapter over list
        // and replaces the scroll-to-bottom listener.
        question_griadview = findViewById(R.id.question_griadview);
        ListItemGridViewAdapter adapter = new ListItemGridViewAdapter(this, list);
        question_griadview.setAdapter(adapter);

        lv_scrollview.setOnScrollToBottomListener(isBottom -> {
            Log.e("SCROLLVIEW",""+isBottom);
            //滚动到底部时加载下一页
            if (thisPage < MaxPage & !progressBar.isShowing()) {
                // The page is incremented before fetchData, so the request carries the new page
                // number.
                thisPage++;
                fetchData();
            }

        });
    }
    public void fetchData() {
        // This sends the same id and uid as getData, but with GET and the page number. It is
        // tagged REQUEST_DETAIL, so the reply is handled by case 1, which appends pages after the first.
        switch (getIntent().getExtras().getInt("type")){
            case 1:  //我的问题
                RequestParams params = new RequestParams();
                params.put("id", id);
                params.put("uid", APP.uuid);
                // The page number goes under the key "list".
                params.put("list", thisPage);
                Get(HttpUrl.mynewsl, params,REQUEST_DETAIL);
                break;
            case 2:  //寻求回答
                RequestParams params1 = new RequestParams();
                params1.put("id", id);
                params1.put("uid", APP.uuid);
                params1.put("list", thisPage);
                Get(HttpUrl.detailsprm, params1,REQUEST_DETAIL);
                break;
        }

    }


    /**
     * Sums the measured height of every row plus the dividers between them and fixes the ListView
     * to that height, so a list inside a scroll view shows all its rows. Example: three rows of
     * 100px with 2px dividers give 300 + 2*2 = 304.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null || listAdapter.getCount() ==0) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            // Passing null as convertView inflates a fresh row for each item, and measure(0, 0)
            // lets it take its natural size.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        System.out.println("aaa==="+totalHeight);
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }


    /**
     * 回答
     */
//显示回答列表
    public void Answer_listView() {
        // The list is filled in later, so the scroll to the top is also posted to run after the
        // list view has laid out. Otherwise the page can open scrolled down to the list.
        lv_scrollview.fullScroll(View.FOCUS_UP);
        lv_Answer_list = findViewById(R.id.lv_Answer_list);
        // Passing list3 itself means later changes to that field's contents show up after
        // notifyDataSetChanged.
        adapter = new Answer_list_adapter(this, list3, mContext);
        lv_Answer_list.setAdapter(adapter);
        lv_Answer_list.post(()->lv_scrollview.scrollTo(0, 0));
    }
    //跳转评论list
    public void setviewlist() {
        // The lambda's id parameter shadows the question id field. The clicked answer's id is sent
        // under the key "id", and the question title under "content".
        lv_Answer_list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, AnswerCommentDetails2Activity.class);
            intent.putExtra("content", title);
            intent.putExtra("id", list3.get(position).getId());
            startActivity(intent);
        });
    }


    public void initMenuButton() {
        poppullwiond = findViewById(R.id.poppullwiond);
        poppullwiond.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                // The share link is the wap page built from the question id. The thumbnail is the
                // first picture, or null when the question has none.
                ShareUtil.showShareDialog(this, title, content, HttpUrl.BASEHTTPURL+"home/wap/question/id/"+id, (list==null||list.size()==0)?null:HttpUrl.lll+list.get(0));
                break;
            case R.id.lay_collection: //收藏
                // The same request toggles collection. Case 3 treats msg 1 as collected, 2 as a
                // failure and any other value as uncollected.
                RequestParams params = new RequestParams();
                params.put("type", "6");
                params.put("uid", APP.uuid);
                params.put("id", id);
                Postl(HttpUrl.collection, params, SHOUCANG);
                break;
            case R.id.lm_img:   //头像点击
                // Opens the asker's profile by mobilephone, which is known only after the detail
                // reply.
                startActivity(new Intent(mContext, information.class).putExtra("username",phone));
                break;
            case R.id.lv_answer:
                // askerId is the asker's id. The asker is sent to invite answerers; anyone else
                // opens AnswerActivity with the question id and type 2.
                if (APP.uuid.equals(askerId)) {
                    startActivity(new Intent(mContext, AnswerInvitationActivity.class).putExtra("problemid", id));
                } else {
                    Intent intent = new Intent(this, AnswerActivity.class);
                    intent.putExtra("id", "" + questionId);
                    intent.putExtra("title", title);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
                break;
            case R.id.poppullwiond:  //选择弹框
                // After the popup opens, the page scrolls back to the top.
                popwind();
                lv_scrollview.fullScroll(View.FOCUS_UP);

                break;

        }
    }

    public void  popwind(){
        // The popup has two rows: id1 opens the edit screen and id2 asks to confirm deletion.
        View view= LayoutInflater.from(this).inflate(R.layout.popuwind,null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        RelativeLayout btn=(RelativeLayout)view.findViewById(R.id.id1);
        RelativeLayout btn1=(RelativeLayout)view.findViewById(R.id.id2);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(poppullwiond, -30, 30);


        popupWindow.setFocusable(true);

        popupWindow.showAsDropDown(view);
        // Tapping delete only opens the confirmation; the popup stays up until the confirm button
        // dismisses it.
        btn1.setOnClickListener(v->{
                querenDialog();
        });
        btn.setOnClickListener(v->{
            // The edit screen gets type 2 and the question id. When it closes, onResume reloads
            // the question, so any edits show.
            startActivity(new Intent(this,QuestionModifyActivity.class).putExtra("type", 2).putExtra("id",id));
           popupWindow.dismiss();
        });

    }
    //强制确认
    public void querenDialog(){
        // The builder has no content. The custom layout and full display width are applied to the
        // dialog window after show().
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        android.support.v7.app.AlertDialog regulationDialog = builder.create();
        regulationDialog.show();
        Window window = regulationDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        View v = View.inflate(this, R.layout.querendialog_xml, null);
        TextView cancelTv = v.findViewById(R.id.cancelTv);
        TextView confirmTv = v.findViewById(R.id.confirmTv);
        cancelTv.setOnClickListener(v1->{
            regulationDialog.dismiss();
        });

//        确定事件
        confirmTv.setOnClickListener(v12->{
            RequestParams params=new RequestParams();
            // Type 1 on the modify endpoint is sent with REQUEST_DELETE, so the reply lands in case 4. That
            // case closes this screen when deletion succeeds.
            params.put("type",1);
            params.put("id",id);
            Postl(HttpUrl.modify,params,REQUEST_DELETE);

                // Dismisses the popup from popwind. The delete request is already sent, and case 4
                // decides whether the screen closes.
                popupWindow.dismiss();

        });
        regulationDialog.setCanceledOnTouchOutside(true);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lParams = window.getAttributes();
        lParams.width = display.getWidth();//设置宽度
        window.setAttributes(lParams);
        window.setContentView(v);
    }

    @Override
    public void onBackPressed() {
        // While the full-screen viewer is open, back fades out the backdrop and hides the viewer
        // instead of leaving the screen.
        if(mParent.getVisibility()==View.VISIBLE){
            mBg.startAnimation(out);
            mParent.setVisibility(View.GONE);
        }else {
            super.onBackPressed();
        }
    }


    /**
     *   回答里面的适配器
     */
    public class Answer_list_adapter extends BaseAdapter {
        private Context mContext;
        private Activity activity;
        List<Answer> list3;
        String[] urls;
        public Answer_list_adapter(Context mContext, List<Answer> list3, Activity activity) {
            this.mContext = mContext;
            this.list3 = list3;
            this.activity=activity;
        }

        @Override
        public int getCount() {
            return list3.size() != 0 ? list3.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list3.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (list3.size() == 0) {
                convertView = View.inflate(mContext, R.layout.null_layout3, null);
            } else {
                Indicator indicator;
                // A new row is inflated once and its child views cached in its tag. Recycled rows
                // read the same holder back.
                if (convertView == null) {
                    indicator = new Indicator();
                    convertView = View.inflate(mContext, R.layout.item_answer_list, null);
                    indicator.gallery = convertView.findViewById(R.id.gallery);
                    indicator.htderde = convertView.findViewById(R.id.htderde);
                    indicator.lt_title =  convertView.findViewById(R.id.lt_title);
                    indicator.time = convertView.findViewById(R.id.time);
                    indicator.nicname = convertView.findViewById(R.id.nicname);
                    indicator.shifucania = convertView.findViewById(R.id.shifucania);
                    indicator.collection = convertView.findViewById(R.id.collection);
                    indicator.lm_collection=convertView.findViewById(R.id.lm_collection);
                    indicator.lv_collection=convertView.findViewById(R.id.lv_collection);
                    indicator.lv_grade=convertView.findViewById(R.id.lv_grade);
                    convertView.setTag(indicator);
                } else {
                    indicator = (Indicator) convertView.getTag();
                }
                // The level is shown with a prefix, so level 3 reads "Lv 3".
                indicator.lv_grade.setText("Lv "+list3.get(position).getLevel());
                indicator.lv_collection.setText(list3.get(position).getClick());
                ImageLoaderUtils.displayImageCenterCrop(mContext, HttpUrl.lll+list3.get(position).getHeader(), indicator.htderde, R.drawable.touxiang);//头像链接
                // Tapping an answerer's avatar opens their profile by that answer's mobilephone.
                indicator.htderde.setOnClickListener(v->mContext.startActivity(new Intent(mContext,information.class).putExtra("username",list3.get(position).getMobilephone())));
                indicator.lt_title.setText(list3.get(position).getContent());
                indicator.time.setText(list3.get(position).getTime());
                // Likes this answer for the current user. Case 7 reloads on msg 1, and msg 3 means
                // it was already liked.
                indicator.collection.setOnClickListener(v->{
                    RequestParams params=new RequestParams();
                    params.put("answerid",list3.get(position).getId());
                    params.put("uid", APP.uuid);
                    Postl(HttpUrl.ZAN,params,REQUEST_LIKE);
                });


                //如果问题所属用户是自己
                if (phone.equals(APP.username)) {
                    // Once an answer is adopted, only the answer whose abopt is "1" shows the
                    // adopted label, and all others hide it.
                    if (is_caina.equals("1")){  //已经采纳过了
                        if (list3.get(position).getAbopt().equals("1")){
                            indicator.shifucania.setText("已采纳");
                            indicator.shifucania.setVisibility(View.VISIBLE);
                        }else {
                            indicator.shifucania.setVisibility(View.INVISIBLE);
                        }



                    }else {
                        //未采纳
                        indicator.shifucania.setVisibility(View.VISIBLE);
                        // The owner sees the adopt control on every answer until one is adopted. A
                        // new click listener is bound each time the row is drawn.
                        indicator.shifucania.setOnClickListener(new AdapterView1(position,indicator.shifucania,list3.get(position).getId()));

                    }

                } else {
                    if (is_caina.equals("1")){  //已经采纳过了
                        if (list3.get(position).getAbopt().equals("1")){
                            indicator.shifucania.setText("已采纳");
                            indicator.shifucania.setVisibility(View.VISIBLE);
                        }else {
                            indicator.shifucania.setVisibility(View.INVISIBLE);
                        }

                    }

                }

            indicator.nicname.setText(list3.get(position).getNickname());

                // An answer without pictures hides its grid. Otherwise a new image adapter is made
                // for this answer's pictures, and a tap opens the viewer on them.
                if(list3.get(position).getPicture().size()==0){
                    indicator.gallery.setVisibility(View.GONE);
                }else {
                    indicator.gallery.setVisibility(View.VISIBLE);
                    NetworkImageAdapter adapter=new NetworkImageAdapter(activity,list3.get(position).getPicture());
                    indicator.gallery.setAdapter(adapter);
                    indicator.gallery.setOnImageClickListener(new QuestionDetailActivity.Nicgriadview(position));
                }


            }

            return convertView;
        }

        /**
         * Click handler for the adopt control that remembers the answer id and its row position.
         */
        public class AdapterView1  implements View.OnClickListener {
            String id;
            int psn;
            TextView textView;
            public AdapterView1(int position, TextView textView, String id){
                this.psn=position;
                this.textView=textView;
                this.id=id;
            }

            @Override
            public void onClick(View v) {
                RequestParams params=new RequestParams();
                params.put("id",id);
                // The adopt request sends the answer author's userid as "uid". REQUEST_ADOPT routes the
                // reply to case 6, which reloads the question on success.
                params.put("uid",list3.get(psn).getUserid());
                Postl(HttpUrl.subAbopt,params,REQUEST_ADOPT);
            }
        }

        /**
         * Holds the child views of one answer row, so a reused row needs no lookups.
         */
        public class Indicator {
            public com.fenrebex.petroleumbridge.widget.NineGridView gallery;
            RoundImageView htderde;
            TextView lt_title, time, nicname,shifucania,lv_collection,lv_grade;
            ImageView lm_collection;
            RelativeLayout collection;
        }
    }

    /**
     * Remembers which answer a nine-grid belongs to. A tapped picture then opens the viewer on
     * that answer's pictures, starting at the tapped index.
     */
    public class Nicgriadview implements NineGridView.OnImageClickListener {

        private int posn;

        public Nicgriadview(int postion) {
            posn=postion;
        }

        @Override
        public void onImageClicked(int position, View view) {
            currentPosition=position;
            setViewPager(list3.get(posn).getPicture());
        }
    }

    //gridview点击监听
    public void Gridviewlistener(){
        // Question pictures open the viewer on list, starting at the tapped cell.
        question_griadview.setOnItemClickListener((parent, view, position, id) -> {
            currentPosition=position;
            setViewPager(list);
        });
    }

    //viewpager设置图片
    public void setViewPager(final List<String> listl){
        // The backdrop fades in and the overlay holding the pager and counter becomes visible.
        mBg.startAnimation(in);
        mBg.setVisibility(View.VISIBLE);
        mParent.setVisibility(View.VISIBLE);
        // The counter is 1-based while currentPosition is 0-based. Tapping the first of 4 images
        // shows "1/4".
        lv_lunch.setText(currentPosition+1+"/"+listl.size());
        // A new adapter is built for each opening. Each page is a zoomable PhotoView that loads
        // the full URL, and a page leaving the pager is removed from the container.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return listl.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view==o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {

                PhotoView p=new PhotoView(QuestionDetailActivity.this);
                p.enable();
                ImageLoaderUtils.displayImageCenterCrop(QuestionDetailActivity.this.mContext, HttpUrl.lll+listl.get(position), p, R.drawable.ic_placeholder);
                container.addView(p);
                return p;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        //设置viewpager当前item
        viewPager.setCurrentItem(currentPosition);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int   positionOffsetPixels) {
                // The counter follows the page at the left edge while dragging, so it can show the
                // earlier number until the new page fully settles.
                lv_lunch.setText(position+1+"/"+listl.size());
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
     * 内容已被删除
     */
    private void showConflictDialog(){
        // The question is gone. The dialog cannot be cancelled, and its only button finishes the
        // screen.
        String st = getResources().getString(R.string.remocoew_notification);
        // The dialog is skipped when the screen is already finishing.
        if (!isFinishing()){
            try {
                // A builder left from an earlier dialog is reused; the OK button clears it.
                if (conflictBuilder == null)
                    conflictBuilder = new AlertDialog.Builder(this);
                conflictBuilder.setTitle(st);
                conflictBuilder.setMessage(R.string.remove);
                conflictBuilder.setPositiveButton(R.string.ok,(dialog, which)-> {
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
        // what is the request code the request was sent with, so each case below handles one kind
        // of request.
        super.Getsuccess(jsonObject, what);
        switch (what){
            case 1:

                // A missing question arrives either as this text message or as msg 0, handled
                // below. Both show the closing dialog.
                if (jsonObject.getString("msg").equals("没有该消息")) {
                    showConflictDialog();
                }
                //问题信息
                if (jsonObject.getString("msg").equals("1")||jsonObject.getIntValue("msg")==1) {
                    list_img.clear();
                    problemInfo=jsonObject.getJSONObject("probleminfo");
                    // questionId gets the question's own "id" and askerId gets the asker's "userid".
                    // Later code depends on this: AnswerActivity receives the question id, and the
                    // owner checks compare against askerId.
                    questionId=problemInfo.getString("id");
                    askerId=problemInfo.getString("userid");
                    title=problemInfo.getString("title");
                    content=problemInfo.getString("content");
                    // is_caina is read from the top level of the reply, not from probleminfo.
                    is_caina=jsonObject.getString("is_caina");
                    // The owner sees the edit or delete menu only until an answer is adopted, and
                    // the answer button reads as an invitation.
                    if (APP.uuid.equals(askerId)) {
                        //是自己的问题显示弹框
                        if (is_caina.equals("1")){
                            poppullwiond.setVisibility(View.GONE);
                        }else {
                            poppullwiond.setVisibility(View.VISIBLE);
                        }
                        textView15.setText("邀请回答");
                    } else {
                        poppullwiond.setVisibility(View.GONE);
                    }

                    //是否收藏
                    is_collect=problemInfo.getIntValue("is_collect");
                    if (is_collect==1){
                        lv_collection.setText("已收藏");
                        lv_collection.setTextColor(getResources().getColor(R.color.wenhong));
                        lm_collection.setImageDrawable(getResources().getDrawable(R.drawable.collection));
                    }else {
                        lv_collection.setText("收藏");
                        lv_collection.setTextColor(getResources().getColor(R.color.qianhui));
                        lm_collection.setImageDrawable(getResources().getDrawable(R.drawable.collextion_no));

                    }

                    lv_title.setText(title);
                    ImageLoaderUtils.displayImageCenterCrop(mContext, HttpUrl.lll+problemInfo.getString("header"), lm_img, R.drawable.touxiang);//头像链接
                    lv_name.setText(problemInfo.getString("nickname"));
                    // The adapter reads phone for its ownership check, so this reply has to arrive
                    // before answer rows are drawn with data.
                    phone=problemInfo.getString("mobilephone");
                    lv_grade.setText("Lv "+problemInfo.getString("level"));
                    lv_context.setText(problemInfo.getString("content"));
                    lt_time.setText(problemInfo.getString("time"));

                    //图片
                    list.clear();
                    // The grid's click listener is attached only when the question has pictures;
                    // initbackView also sets up answer paging, so it runs either way. list is
                    // always cleared first, so each reload starts from the new set.
                    JSONArray jsonArray1=problemInfo.getJSONArray("picture");
                    initbackView();
                    if (jsonArray1.size()==0) {

                    }else {
                        list.addAll(JSONObject.parseArray(jsonArray1.toJSONString() , String.class));
                        Gridviewlistener();
                    }

                    //answer
                    JSONArray jsonArray2=problemInfo.getJSONArray("answer");
                    // list3 is cleared (on page 1) and filled in place because the adapter holds
                    // this same list object. notifyDataSetChanged only works if the field is never
                    // reassigned.
                    MaxPage = jsonObject.getIntValue("page");
                    if (thisPage == 1) {
                        list3.clear();
                    }
                    if (jsonArray2.size()==0) {
                    }else {
                        list3.addAll(JSONObject.parseArray(jsonArray2.toJSONString() , Answer.class));
                    }
                    // The empty-answers placeholder shows only while no answers are loaded.
                    if (list3.size() != 0){
                        huiadlayout.setVisibility(View.INVISIBLE);
                    }else {
                        huiadlayout.setVisibility(View.VISIBLE);
                    }
                    //adapter
                    adapter.notifyDataSetChanged();
                } else if (jsonObject.getIntValue("msg")==0) {
                    showConflictDialog();
                }
                break;

            case 2:
                // Comment entries are appended only when msg is 1.
                if (jsonObject.getIntValue("msg") == 1) {
                    JSONArray jsonArray = jsonObject.getJSONArray("commentinfo");
                    if (jsonArray.size()==0) {
                    }else {
                        list1.addAll(JSONObject.parseArray(jsonArray.toJSONString() , Commentinfo1.class));
                    }
                }
                break;
            case 3:  //收藏
                // The label and icon follow the toggle result: 1 means now collected, 2 shows a
                // failure, and other values mean the collection was removed.
                if (jsonObject.getIntValue("msg") == 1) {
                    ToastUtil.toastShort( "收藏成功");
                    lv_collection.setText("已收藏");
                    lv_collection.setTextColor(getResources().getColor(R.color.wenhong));
                    lm_collection.setImageDrawable(getResources().getDrawable(R.drawable.collection));
                } else if (jsonObject.getIntValue("msg") == 2){
                    lv_collection.setText("收藏");
                    lv_collection.setTextColor(getResources().getColor(R.color.qianhui));
                    lm_collection.setImageDrawable(getResources().getDrawable(R.drawable.collextion_no));
                    ToastUtil.toastShort("收藏失败");
                }else {
                    lv_collection.setText("收藏");
                    lv_collection.setTextColor(getResources().getColor(R.color.qianhui));
                    lm_collection.setImageDrawable(getResources().getDrawable(R.drawable.collextion_no));
                    ToastUtil.toastShort( "取消收藏成功！");
                }
                break;
            case 4://删除
                // On success the screen closes, since the question no longer exists.
                if (jsonObject.getIntValue("msg") == 1) {
                    Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(this, "删除失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case 5:  //修改
                // Only a toast; the screen is not reloaded here.
                if (jsonObject.getIntValue("msg") == 1) {
                    Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case 6:
                if (jsonObject.getIntValue("msg") == 1) {
                    Toast.makeText(this, "采纳成功", Toast.LENGTH_SHORT).show();
                getData();
                } else {
                    Toast.makeText(this, "采纳失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case 7:  //赞
                if (jsonObject.getIntValue("msg") == 1) {
                    ToastUtil.toastShort( "点赞成功");
                    getData();
                }else if (jsonObject.getIntValue("msg") == 3){
                    ToastUtil.toastShort("已经赞过啦！");
                } else {
                    ToastUtil.toastShort("点赞失败啦！");
                }
                break;




        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Replaces only the shown content text. The next getData reply overwrites it with the server's
     * content.
     */
    public void updateContent(String text) {
        lv_context.setText(text);
    }

}
