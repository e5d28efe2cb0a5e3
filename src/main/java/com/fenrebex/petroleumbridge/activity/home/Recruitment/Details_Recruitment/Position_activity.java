/*
 * Shows one job posting and lets the user share it, bookmark it, open its company and send one of
 * their resumes to it. onCreate reads the posting id from the intent and sets up the views. It
 * then sends a click-count request and a detail request. Every server reply comes back through
 * Getsuccess, which tells them apart by the request-code constants. The detail reply fills the
 * page, stores the company object and the share title, description and picture, and sets apply,
 * which gates the resume button. Sending a resume opens a dialog, loads the user's resumes into it
 * and posts the one tapped.
 */
package com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment.company.CompanyDetails_activity;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.gridviewad;
import com.fenrebex.petroleumbridge.activity.my.activity.Resume.adapter.Myadapter;
import com.fenrebex.petroleumbridge.activity.my.activity.Resume.bean.Resumeinfo;
import com.fenrebex.petroleumbridge.activity.publish.activity.FillResume.FillResumeActivity;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;
import com.fenrebex.petroleumbridge.utils.ShareUtil;
import com.zcolin.frame.imageloader.ImageLoaderUtils;
import com.zcolin.frame.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class Position_activity extends NoBarBaseActivity {
/**
 * Set in onCreate to the instance being created, so the most recently created page can be reached
 * statically.
 */
public static Position_activity test_a = null;
    RelativeLayout iv_back,lt_Company;
    GridView li_conditions,li_welfare;
    gridviewad seniorityGRadview_adapter;
    gridviewad adapter;
    TextView position,lt_wage,lv_time,titlename,namelv,nameTv,lv_introduce,lt_address,lt_requirements;
    ImageView imageView5,lm_star;
    /**
     * Company object from the detail reply; it stays null until that reply arrives, which the
     * company-row click checks.
     */
    private JSONObject company;
    /**
     * Request codes passed with each Post or Postl call and switched on in Getsuccess to route
     * each reply, so they must stay distinct.
     */
    final int DETAIL_REQUEST = 0X01;
    final int COLLECT_REQUEST = 0X02;
    final int CLICK_REQUEST = 0X03;
    final int THROW_RESUME_REQUEST = 0X04;
    final int MY_RESUME_REQUEST = 0X05;
    TextView lv_resume;
   /**
    * Labels for the conditions grid, always education, experience, nature and address in that
    * order, replaced on each detail reply.
    */
   List<String> list=new ArrayList<>();
    /**
     * Welfare labels for the second grid, one for each company flag that is not "0".
     */
    List<String> list1=new ArrayList<>();
    /**
     * Resumes from the my-resume reply, shown as rows of the resume dialog.
     */
    List<Resumeinfo> list2=new ArrayList<>();
    Myadapter myadapter;
    int collectState;
    private ListView resumeList;
    /**
     * Selection flags parallel to list2: "true" at the chosen index and another string everywhere
     * else, rebuilt on load and on each tap; Myadapter is given both lists.
     */
    private List<String> list4 = new ArrayList<>();
    /*分享功能*/
    String picture,title,description,id;
    private AlertDialog resumeDialog;
    /**
     * Delivery state from the detail reply: 1 means already sent and 0 means a resume may be sent;
     * -1 until the reply arrives keeps the resume button inert.
     */
    int apply=-1;
    /**
     * The grids, adapters and views are set up before either request goes out, because the replies
     * write straight into them. The intent must carry an "id" extra; with no extras at all,
     * getExtras() returns null and reading id throws.
     */
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_activity);
        test_a=this;
        id = getIntent().getExtras().getString("id");
        initGradview();
        getinitview();
        postClickNum();
        getData();
        initlistener();
    }
    //职位的访问量
    public void postClickNum(){
        // Sends type 4 with the user and posting ids; the reply also carries is_col, which sets
        // the bookmark star when the page opens.
        RequestParams params = new RequestParams();
        params.put("uid", APP.uuid);
        params.put("type", 4);
        params.put("id", id);
        Postl(  HttpUrl.click, params, CLICK_REQUEST);

    }
    public void getResumes(){
        // Here the user id goes in the "id" field, while the posting id is not sent; the reply is
        // handled in MY_RESUME_REQUEST.
        RequestParams params = new RequestParams();
        params.put("id", APP.uuid);
        params.put("type", 1);
        Postl(  HttpUrl.myresume, params, MY_RESUME_REQUEST);

    }
    //职位详情
    public void getData() {
        // The reply fills the page in DETAIL_REQUEST, or closes it if msg is 2.
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("uid", APP.uuid);
        Post( HttpUrl.detaileds, params, DETAIL_REQUEST);
    }
    //初始化
    public void getinitview(){
        // The resume button, star and share icon report to this activity's onClick; the company
        // row and back button are wired in initGradview.
        lv_resume=(TextView)getView(R.id.lv_resume);
        lv_resume.setOnClickListener(this);
        position =(TextView)getView(R.id.position);
        lt_wage =(TextView)getView(R.id.lt_wage);
        lv_time =(TextView)getView(R.id.lv_time);
        titlename =(TextView)getView(R.id.titlename);
        lv_introduce =(TextView)getView(R.id.lv_introduce);
        nameTv =(TextView)getView(R.id.nameTv);
        namelv =(TextView)getView(R.id.namelv);
        lt_address =(TextView)getView(R.id.lt_address);
        imageView5 = (ImageView) getView(R.id.imageView5);
        lt_requirements=(TextView)getView(R.id.lt_requirements);
        lm_star=(ImageView)getView(R.id.lm_star);
        lm_star.setOnClickListener(this);
        getView(R.id.iv_share).setOnClickListener(this);
    }
    //初始化网格
    public void initGradview(){
        // Both grids use gridviewad over lists that are later refilled in place, so the adapters
        // keep their references and only need notifyDataSetChanged.
        li_conditions = (GridView) findViewById(R.id.li_conditions);
        seniorityGRadview_adapter=new gridviewad(this,list);
        li_conditions.setAdapter(seniorityGRadview_adapter);
        li_welfare = (GridView) findViewById(R.id.li_welfare);
        adapter=new gridviewad(this,list1);
        li_welfare.setAdapter(adapter);
        lt_Company=(RelativeLayout) findViewById(R.id.lt_Company);
        lt_Company.setOnClickListener(this);
        getView(R.id.iv_back).setOnClickListener(this);
    }
    //监听
    public void initlistener(){
        // Sets the same listener on the company row as initGradview did, so it has no further
        // effect.
        lt_Company.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                // The link is BASEHTTPURL plus "home/wap/recruit/id/" plus the posting id; the
                // image is lll plus picture, or null while no detail reply has set picture.
                ShareUtil.showShareDialog(this,title,description,  HttpUrl.BASEHTTPURL+"home/wap/recruit/id/"+id,
                        picture== null ? null :  HttpUrl.lll+picture);
                break;
            case R.id.lm_star://收藏
                // The same request toggles the bookmark, and the reply says whether it was added
                // (msg 1) or removed (msg 3).
                RequestParams params1 = new RequestParams();
                params1.put("type", "4");
                params1.put("uid",APP.uuid);
                params1.put("id", id);
                Post(  HttpUrl.collection, params1, COLLECT_REQUEST);
                break;
            case R.id.lt_Company:
                // company is the company object from the details response: nothing to open
                // before case 1 has run.
                if (company == null) break;
                // Only name, picture, type and scale go into the intent; the company id is kept in
                // APP.id by the detail reply.
                Intent intent=new Intent(this, CompanyDetails_activity.class);
                intent.putExtra("name",company.getString("companyname"));
                intent.putExtra("picture",company.getString("picture"));
                intent.putExtra("type",company.getString("type"));
                intent.putExtra("scale",company.getString("scale"));
                startActivity(intent);
                break;
            case R.id.lv_resume:
                // Acts only when apply is 0, so a tap does nothing at 1 (already sent) or -1
                // (details not loaded). The dialog is built first because its adapter must exist
                // when the resume reply calls notifyDataSetChanged.
                if (apply==0){
                    //投简历
                    showResumeDialog();
                    getResumes();
                }
                break;
        }
    }
    /**
     * Builds a new picker on each call with a fresh Myadapter over the shared list2 and list4, so
     * rows from an earlier load show until the resume reply clears them.
     */
    private void showResumeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        resumeDialog = builder.create();
        // The window is adjusted only after show(), and its content is replaced with remselayout
        // at the end of this method.
        resumeDialog.show();
        Window window = resumeDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        View v = View.inflate(mContext, R.layout.remselayout, null);
        resumeList = (ListView) v.findViewById(R.id.list);
        RelativeLayout add =v.findViewById(R.id.add);
        myadapter=new Myadapter(this,list2,list4,false);
        resumeList.setAdapter(myadapter);
        resumeDialog.setCanceledOnTouchOutside(true); //点击外面区域可关闭
        WindowManager windowManager = mContext.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lParams = window.getAttributes();
        // The width is the screen width times 2.7/3.1, about 87%; a 1080-pixel screen gives
        // 1080*2.7/3.1 = 940.6, truncated to 940.
        lParams.width = (int) (display.getWidth() * 2.7 / 3.1);
        window.setAttributes(lParams);
        resumeList.setOnItemClickListener((parent, view, position, idl) -> {
            // Rebuilds the flags so only the tapped row is "true". It then sends that resume at
            // once and closes the dialog, and the reply is handled in THROW_RESUME_REQUEST.
            list4.clear();
            for (int i = 0; i < list2.size(); i++) {
                if (i == position) {
                    list4.add("true");
                } else {
                    list4.add("flase");
                }
            }
            myadapter.notifyDataSetChanged();
            RequestParams params = new RequestParams();
            params.put("uid", APP.uuid);
            params.put("id", list2.get(position).getId());
            params.put("recruitid", id);
            params.put("resumetitle",list2.get(position).getTitle());

            Post( HttpUrl.throwresume, params, THROW_RESUME_REQUEST);
            resumeDialog.dismiss();
        });
        add.setOnClickListener(v1 ->{
                            //执行跳转
                            if (list2.size()<=2){
                                startActivity(new Intent(mContext, FillResumeActivity.class).putExtra("type","1"));
                              }
                            else
                            { ToastUtil.toastShort("一个用户只能存在三份简历！");}
        });
        window.setContentView(v);
    }
    /**
     * Reloads the resume list; the reply notifies myadapter, so showResumeDialog must have built
     * the dialog first.
     */
    public void refsh(){getResumes();}
    /**
     * Receives each reply with the request code it was sent with; super handles it first, then the
     * code picks the branch.
     */
    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what) {
            case DETAIL_REQUEST: {
                // msg 1 fills the page and msg 2 means the posting was removed, which closes the
                // page; other values change nothing.
                int mesg = jsonObject.getIntValue("msg");
                if (mesg == 1) {
                    JSONObject OBJ = jsonObject.getJSONObject("recruitinfo");
                    String name = OBJ.getString("name");
                    title=name;
                    position.setText(name);
                    String monthly = OBJ.getString("monthly");
                    // Negotiable salary text is shown as is; any other value gets the yuan unit,
                    // so "8000" shows as "8000元".
                    if (monthly.equals("面议")) {
                        lt_wage.setText(monthly);
                    } else {
                        lt_wage.setText(monthly + "元");
                    }
                    // apply is read from the top level of the reply, not from recruitinfo; values
                    // other than 0 and 1 leave the button text unchanged.
                    apply=jsonObject.getIntValue("apply");
                    if (apply==1){
                        lv_resume.setText("已投递");
                    }else if (apply==0){
                        lv_resume.setText("投递简历");
                    }
                    String rtime = OBJ.getString("rtime");
                    lv_time.setText(rtime);
                    String education = OBJ.getString("education");
                    String experience = OBJ.getString("experience");
                    String nature = OBJ.getString("nature");
                    String address = OBJ.getString("address");
                    // Cleared before refilling so that repeated replies do not stack labels.
                    list.clear();
                    list.add(education);
                    list.add(experience);
                    list.add(nature);
                    list.add(address);
                    seniorityGRadview_adapter.notifyDataSetChanged();
                    company = OBJ.getJSONObject("company");
                    list1.clear();
                    String insurance=company.getString("insurance");
                    String bonus=company.getString("bonus");
                    String fangjoa=company.getString("fangjoa");
                    String attendance=company.getString("attendance");
                    String subsidy=company.getString("subsidy");
                    // Each flag not equal to "0" adds its label in this fixed order; for example,
                    // bonus "0" with the other four "1" gives four labels without the year-end
                    // bonus.
                    if (!insurance.equals("0"))list1.add("五险一金");
                    if (!fangjoa.equals("0"))list1.add("带薪年假");
                    if (!attendance.equals("0"))list1.add("全勤奖");
                    if (!subsidy.equals("0"))list1.add("餐补");
                    if (!bonus.equals("0"))list1.add("年终奖");
                    if (list1==null){
                        li_welfare.setVisibility(View.GONE);
                    }else{
                        adapter.notifyDataSetChanged();
                    }
                    String companyname = company.getString("companyname");
                    titlename.setText(companyname);
                    String brief = company.getString("brief");
                    lv_introduce.setText(brief);
                    String type = company.getString("type");
                    nameTv.setText(type);
                    String scale = company.getString("scale");
                    namelv.setText(scale);
                    // picture also feeds the share image, and the logo URL is lll plus this path.
                    picture = company.getString("picture");
                    ImageLoaderUtils.displayImageCenterCrop(this, HttpUrl.lll + picture, imageView5,
                            R.drawable.ic_placeholder);
                    String address1 = OBJ.getString("address");
                    lt_address.setText(address1);
                    String requirement = OBJ.getString("requirement");
                    description=requirement;
                    lt_requirements.setText(requirement);
                    //保存公司ID
                    companyId=company.getString("id");
                    APP.id=companyId;
                } else if (mesg == 2) {
                    ToastUtil.toastShort("该职位已经被删除了");
                    finish();
                }
                break;
            }
            case COLLECT_REQUEST: {
                // msg 1 marks the posting bookmarked and msg 3 unmarks it; any other value only
                // shows the already-bookmarked toast and leaves the star and collectState
                // unchanged.
                int mesg = jsonObject.getIntValue("msg");
                if (mesg == 1) {
                    lm_star.setImageDrawable(getResources().getDrawable(R.drawable.star2));
                    collectState = 1;
                    ToastUtil.toastShort("收藏成功");
                } else if (mesg == 3) {
                    lm_star.setImageDrawable(getResources().getDrawable(R.drawable.star));
                    collectState = 0;
                    ToastUtil.toastShort("取消收藏成功");
                } else {
                    ToastUtil.toastShort("已收藏");
                }
                break;
            }
            case CLICK_REQUEST: {
                if (jsonObject.getIntValue("msg") == 1) {
                    // Only a set flag changes the star; an unset one leaves the drawable the
                    // layout started with.
                    if (jsonObject.getIntValue("is_col") == 1) {//收藏状态
                        lm_star.setImageDrawable(getResources().getDrawable(R.drawable.star2));
                    }
                }
                break;
            }
            case THROW_RESUME_REQUEST: {
                // On success apply becomes 1, so later taps on the resume button do nothing; msg
                // -1 means this resume was already sent.
                if (jsonObject.getIntValue("msg") == 1) {
                    ToastUtil.toastShort("投递成功");
                    apply=1;
                    lv_resume.setText("已投递");
                } else if (jsonObject.getIntValue("msg") == -1) {
                    ToastUtil.toastShort("同一份简历不能投两份哦");
                } else {
                    ToastUtil.toastShort("投递失败");
                }
                break;
            }
            case MY_RESUME_REQUEST: {
                if (jsonObject.getIntValue("msg") == 1) {
                    // Both lists are cleared and rebuilt together so list4 keeps one flag per
                    // resume, with the first marked "true"; three resumes give "true" followed by
                    // two other flags, and an empty array leaves both lists empty.
                    list2.clear();
                    list4.clear();
                    JSONArray jsonArray = jsonObject.getJSONArray("resumeinfo");
                    List<Resumeinfo> newResumes = JSONObject.parseArray(jsonArray.toJSONString(), Resumeinfo.class);
                    list2.addAll(newResumes);
                    if (list2.size()!=0) {
                        for (int i = 0; i < list2.size(); i++) {
                            if (i == 0) {
                                list4.add("true");
                            } else {
                                list4.add("flase");
                            }
                        }
                    }
                    myadapter.notifyDataSetChanged();
                }
                break;
            }
            default:
                break;
        }
    }
    /**
     * Company id from the last detail reply; null before one arrives.
     */
    String companyId;
}
