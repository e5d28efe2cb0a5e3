/*
 * Shows a paged list of job postings fetched from HttpUrl.personnel and lets the user narrow it by
 * category, experience, salary, keyword and the chooser-driven filters for date, education, nature
 * and place. Each filter choice writes one of the string fields pid, experience, education,
 * monthly, nature, address or rtime, and getData then sends all of them as a first-page request.
 * Scrolling to the bottom and pull-to-refresh reuse those stored fields through fetchData, or the
 * keyword through fetchDatakl, chosen by index. Getsuccess appends each page to list, and the
 * category tree it receives rebuilds the two linked category lists. Four header buttons toggle
 * four drop-down panels, and closefragment hides them all and greys every header.
 */
package com.fenrebex.petroleumbridge.activity.home.Recruitment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.EquipmentRightAdapter2;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment.Position_activity;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.bean.classinfo;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.bean.recurtiuiinfo;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Enterprise.String_adapter.String_adapter;
import com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement.ChooseAreaActivity;
import com.fenrebex.petroleumbridge.activity.publish.adapter.EquipmentLeftAdapter;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.zcolin.frame.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 招聘信息
 */

public class Recruitment_activity extends BarBaseActivity {

    /**
     * Row last tapped in the left category list; being static, it is shared by every instance of
     * this activity.
     */
    public static int posn;
    EditText search;
    ListView listView;
    Recruitment_adapter adapter;
    /**
     * Names shown in the right category list; index i here pairs with index i of list2, which the
     * right-row click relies on when it reads the id.
     */
    private List<String> list1 = new ArrayList<>();
    private List<String> list2 = new ArrayList<>();
    /**
     * Top-level categories parsed from the server; left-list row r above 0 maps to index r - 1
     * here because row 0 is the added "全部".
     */
    private List<classinfo> classificationinfos = new ArrayList<>();
    //相关分类
    ListView list_classl, list_classf;

    EquipmentLeftAdapter classadapter;
    String[] citys, provinces;
    EquipmentRightAdapter2 classRAadapter;
    RelativeLayout layout, lv_search, lv_seraImage;
    private List<String> lists;
    private List<String> mmsn;
    int page;
    int i;
    int jj;
    int SATAT = 2;

    private String[] city = new String[]{"不限", "大专以下", "大专", "本科", "硕士", "博士", "博士后"};
    private List<String> city1;
    private String[] Record = new String[]{"不限", "大专以下", "大专", "本科", "硕士", "博士", "博士后"};
    private List<String> Record1;
    private String[] Nature = new String[]{"不限", "全部", "全职", "兼职", "临时", "实习"};
    private List<String> Nature1;
    private String[] time = new String[]{"最近", "以前"};
    private List<String> time1;
    /**
     * Row order must match the salary panel rows, since the click handler reads this array by the
     * tapped position.
     */
    private String[] salaryOptions = new String[]{"全部", "面议", "1000-3000", "3000-5000", "5000-7000", "7000-10000", "10000以上"};
    /**
     * Row order must match the experience panel rows; the click handler reads this array by the
     * tapped position.
     */
    String[] experienceOptions = {"不限", "全部", "应届毕业生", "1年以下", "1-3年", "3-5年", "5-10年"};
    String[] lait = null;
    private List<String> classls, mms;
    String[] movre = {"发布日期", "学历要求", "工作性质", "工作地点"};
    private List<String> movres;

    /**
     * 相关分类Button
     */
    LinearLayout fragment_class, frament_movre, frament_yuexing, frament_jinyan;
    /**
     * Header labels and arrows: an open panel's header gets colour wenhong with uprowd1, a closed
     * one grey with uprowd2.
     */
    TextView lt_class, lt_salary, lt_more, lt_experience;
    ImageView lm_class, lm_salary, lm_more, lm_experience;
    ListView list_jinyan, list_yuexing;
    String_adapter adapter1, adapter2, adapter3;
    Button btnqueding;

    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruitment_activity);
        // Callers must start this activity with extras holding "classid"; with no extras
        // getExtras() returns null and this line throws.
        type = getIntent().getExtras().getInt("classid");
        layout = (RelativeLayout) getView(R.id.layout);
        classls = Arrays.asList(salaryOptions);
        mms = Arrays.asList(experienceOptions);
        movres = Arrays.asList(movre);
        time1 = Arrays.asList(time);
        Record1 = Arrays.asList(Record);
        Nature1 = Arrays.asList(Nature);
        city1 = Arrays.asList(city);
        lv_seraImage = (RelativeLayout) getView(R.id.lv_seraImage);
        lv_seraImage.setOnClickListener(this);
        frament_yuexing = (LinearLayout) getView(R.id.frament_yuexing);
        frament_jinyan = (LinearLayout) getView(R.id.frament_jinyan);
        list_jinyan = (ListView) getView(R.id.list_jinyan);
        list_yuexing = (ListView) getView(R.id.list_yuexing);
        APP.chosenCity = "";
        lists = new ArrayList<>();
        setTitleString("招聘");
        didian = (TextView) getView(R.id.didian);
        xinzi = (TextView) getView(R.id.xinzi);
        xulil = (TextView) getView(R.id.xulil);
        date = (TextView) getView(R.id.date);
        getView(R.id.lv_year_datae).setOnClickListener(this);
        getView(R.id.xueli).setOnClickListener(this);
        getView(R.id.xingzi).setOnClickListener(this);
        getView(R.id.dizhi).setOnClickListener(this);
        getView(R.id.btnqueding).setOnClickListener(this);
        lait = experienceOptions;
        // Order matters: initview creates search, listView and swip before listlistener wires
        // them, and initsheview must run before setAdapter because setAdapter ends in
        // closefragment, which touches the header views found there.
        initview();
        initsheview();
        setAdapter();
        initsheview();

        // Type 1 loads the unfiltered list at once, type 2 first presets the nature filter to
        // internships, and any other type sends no list request here, leaving the list empty until
        // the user picks a filter or searches.
        switch (type) {
            case 1:
                getData();
                break;
            case 2:

                page = 6;
                lists.clear();
                lists.addAll(Nature1);
                // Stored like any other filter, so later paging, refresh and filter picks keep
                // sending this nature value until it is changed or cleared by the "全部" category
                // row.
                nature = "实习";
                getData();
                break;
        }
        // The category tree arrives in Getsuccess under REQUEST_CLASSIFICATION, where it fills
        // stringList and calls classlistener again to rebuild the category adapters.
        getClassifications();
    }

    /**
     * 获取分类等网络数据
     */
    public void getClassifications() {
        RequestParams params = new RequestParams();
        // Sends no parameters; the whole tree comes back in one response.
        Postl(HttpUrl.recruitis, params, REQUEST_CLASSIFICATION);
    }

    /*判断搜索和筛选*/
    public void getSearchData() {
        // index 3 switches later paging and refresh to fetchDatakl, which resends whatever is then
        // in the search box.
        index = 3;
        if (search.getText().toString().equals("")) {
            ToastUtil.toastShort("输入搜索关键字");
        } else {
            // Page 1 makes Getsuccess clear list, so the search results replace the current rows
            // instead of being appended.
            thisPage = 1;
            RequestParams params = new RequestParams();
            params.put("search_name", search.getText().toString());
            Post(HttpUrl.personnel, params, REQUEST_PERSONNEL);
        }
    }

    public void getData() {
        // thisPage is reset so the reply replaces the list, and index 2 sends later paging and
        // refresh through fetchData, which repeats these same seven fields with list set to
        // thisPage.
        thisPage = 1;
        index = 2;
        RequestParams params = new RequestParams();
        // No page number is sent here; each field is whatever the last pick left in it, with "0"
        // for a "全部" choice.
        params.put("pid", pid);
        params.put("experience", experience);
        params.put("education", education);
        params.put("monthly", monthly);
        params.put("nature", nature);
        params.put("address", address);
        params.put("rtime", rtime);
        Post(HttpUrl.personnel, params, REQUEST_PERSONNEL);
    }

    /**
     * 配置相关分类控件
     */
    public void setAdapter() {
        list_classl = (ListView) this.getView(R.id.list_classl);
        list_classf = (ListView) this.getView(R.id.list_classf);
        // Wires the category adapters and handlers, then hides every panel so the screen opens
        // with all headers grey.
        classlistener();
        closefragment();
    }

    /**
     * 相关分类控件事件
     */
    public void classlistener() {
        // Runs twice: once from setAdapter with stringList still empty, and again after the
        // category tree loads, each time making new adapters over the current lists.
        list1.clear();
        list4.clear();
        adapter3 = new String_adapter(this, classls);
        list_yuexing.setAdapter(adapter3);

        adapter2 = new String_adapter(this, mms);
        list_jinyan.setAdapter(adapter2);

        // The handlers below change these same list objects in place and then call
        // notifyDataSetChanged instead of creating new adapters.
        classadapter = new EquipmentLeftAdapter(mContext, stringList, list4kl);
        list_classl.setAdapter(classadapter);
        list_classl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.setSelected(true);
                posn = position;
                list1.clear();
                list4.clear();
                list2.clear();
                list4kl.clear();

                // Rebuilds one marker per left row, marking only the tapped one; e.g. with four
                // rows and a tap on row 2 it holds flase, flase, ture, flase.
                for (int i = 0; i < stringList.size(); i++) {
                    if (i == position) {
                        list4kl.add("ture");
                    } else {
                        list4kl.add("flase");
                    }
                }
                // Row 0 is the added "全部", so a tap on row 3 lists the children of
                // classificationinfos.get(2), taking names and ids from the same child so list1
                // and list2 stay aligned.
                if (position != 0) {
                    int citycount = classificationinfos.get(position - 1).getList().size();
                    for (int j = 0; j < citycount; j++) {
                        list1.add(classificationinfos.get(position - 1).getList().get(j).getNames());
                        list2.add(classificationinfos.get(position - 1).getList().get(j).getId());
                        list4.add("flase");
                    }
                } else {
                    // Choosing "全部" empties the right list, clears the four chooser labels, drops
                    // every stored filter through fetchData1, loads page 1 and clears the
                    // experience and salary selections.
                    page = 0;
                    list1.clear();
                    list2.clear();
                    list4.clear();
                    thisPage = 1;
                    date.setText("");
                    xulil.setText("");
                    xinzi.setText("");
                    didian.setText("");
                    fetchData1();
                    closefragment();
                    adapter2.setSelectItem(-1);
                    adapter2.notifyDataSetChanged();
                    adapter3.setSelectItem(-1);
                    adapter3.notifyDataSetChanged();
                }
                classadapter.notifyDataSetChanged();
                classRAadapter.notifyDataSetChanged();
            }
        });
        // Right-hand list shows the children of the chosen left row, with list4 holding one
        // selection marker per child.
        classRAadapter = new EquipmentRightAdapter2(mContext, list1, list4);
        list_classf.setAdapter(classRAadapter);
        list_classf.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                view.setSelected(true);
                list4.clear();
                // One marker per child, only the tapped row marked, so the highlight moves with
                // each pick.
                for (int i = 0; i < list1.size(); i++) {
                    if (i == position) {
                        list4.add("true");
                    } else {
                        list4.add("flase");
                    }
                }
                classRAadapter.notifyDataSetChanged();
                // Sets only the category filter; every other stored filter is sent unchanged by
                // getData.
                pid = list2.get(position);
                getData();
                closefragment();
            }
        });
        list_jinyan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Row 1 is "全部" and is sent as "0"; other rows send their label, e.g. row 4 sends
                // "1-3年" and row 0 sends "不限".
                if (position == 1) {
                    experience = "0";
                } else {
                    experience = experienceOptions[position];
                }
                getData();
                closefragment();
                // The selection is marked after the request is sent and the panel is closed, so
                // the row stays highlighted when the panel reopens.
                adapter2.setSelectItem(position);
                adapter2.notifyDataSetChanged();

            }
        });
        list_yuexing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // In salaryOptions "全部" is at row 0, so here row 0 is the one sent as "0". Other
                // rows send the range label, e.g. "3000-5000".
                if (position == 0) {
                    monthly = "0";
                } else {
                    monthly = salaryOptions[position];
                }
                getData();
                closefragment();
                adapter3.setSelectItem(position);
                adapter3.notifyDataSetChanged();
            }
        });
    }


    /**
     * 相关分类上方选项
     */
    public void initsheview() {
        // Header tabs for the four drop-down panels; each tab's click is handled in onClick.
        lv_search = (RelativeLayout) findViewById(R.id.lv_search);
        lv_search.setOnClickListener(this);
        lt_class = (TextView) this.getView(R.id.lt_class);
        lt_salary = (TextView) this.getView(R.id.lt_salary);
        lt_more = (TextView) this.getView(R.id.lt_more);
        lt_experience = (TextView) this.getView(R.id.lt_experience);
        lm_class = (ImageView) this.getView(R.id.lm_class);
        lm_salary = (ImageView) this.getView(R.id.lm_salary);
        lm_more = (ImageView) this.getView(R.id.lm_more);
        lm_experience = (ImageView) this.getView(R.id.lm_experience);
        fragment_class = (LinearLayout) this.getView(R.id.fragment_class);
        frament_movre = (LinearLayout) this.getView(R.id.frament_movre);
        fragment_class.setOnClickListener(this);
        frament_movre.setOnClickListener(this);
        this.getView(R.id.lv_class).setOnClickListener(this);
        this.getView(R.id.lv_experience).setOnClickListener(this);
        this.getView(R.id.lv_salary).setOnClickListener(this);
        this.getView(R.id.lv_more).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btnqueding:
                // Applies whatever the choosers have stored in the filter fields; picking a value
                // in a chooser alone sends nothing.
                getData();
                closefragment();
                break;
            case R.id.lv_more:
                // Each header toggles with its own state flag: 0 opens its panel and hides the
                // others, 1 closes all panels.
                switch (morePanelState) {
                    case 0:
                        page = 3;
                        lait = movre;
                        lists.clear();
                        lists.addAll(movres);

                        lt_class.setTextColor(getResources().getColor(R.color.grey));
                        lm_class.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
                        lt_experience.setTextColor(getResources().getColor(R.color.grey));
                        lm_experience.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
                        lt_salary.setTextColor(getResources().getColor(R.color.grey));
                        lm_salary.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
                        lt_more.setTextColor(getResources().getColor(R.color.wenhong));
                        lm_more.setImageDrawable(getResources().getDrawable(R.drawable.uprowd1));
                        fragment_class.setVisibility(View.GONE);
                        frament_movre.setVisibility(View.VISIBLE);
                        frament_movre.bringToFront();
                        fragment_class.setVisibility(View.GONE);
                        frament_jinyan.setVisibility(View.GONE);
                        frament_yuexing.setVisibility(View.GONE);
                        // Opening a panel sets its own flag to 1 and the other three to 0, so at
                        // most one flag is 1 after any header tap.
                        morePanelState = 1;
                        classPanelState = 0;
                        experiencePanelState = 0;
                        salaryPanelState = 0;
                        break;
                    case 1:
                        closefragment();
                        morePanelState = 0;
                        break;
                }
                break;
            case R.id.dizhi:
                // The picked place comes back through onActivityResult under data_intro and is
                // stored in address.
                intent = new Intent(this, ChooseAreaActivity.class).putExtra("listType", 1);
                this.startActivityForResult(intent, data_intro);
                break;
            case R.id.xueli:
                // The "into" value chooses which list chouseActivity offers: 1 for the date
                // choice, 2 for education, 3 for the one stored in nature.
                intent = new Intent(this, chouseActivity.class).putExtra("into", 2);
                this.startActivityForResult(intent, data_xueli);
                break;
            case R.id.xingzi:
                intent = new Intent(this, chouseActivity.class).putExtra("into", 3);
                this.startActivityForResult(intent, data_xinz);
                break;


            case R.id.lv_seraImage:
                getSearchData();
                break;
            case R.id.lv_year_datae:
                intent = new Intent(this, chouseActivity.class).putExtra("into", 1);
                this.startActivityForResult(intent, data_name);
                break;
            case R.id.lv_class:
                // bringToFront keeps the opened panel drawn above its siblings in the same parent.
                switch (classPanelState) {
                    case 0:
                        lt_class.setTextColor(getResources().getColor(R.color.wenhong));
                        lm_class.setImageDrawable(getResources().getDrawable(R.drawable.uprowd1));
                        lt_experience.setTextColor(getResources().getColor(R.color.grey));
                        lm_experience.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
                        lt_salary.setTextColor(getResources().getColor(R.color.grey));
                        lm_salary.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
                        lt_more.setTextColor(getResources().getColor(R.color.grey));
                        lm_more.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
                        fragment_class.setVisibility(View.VISIBLE);
                        fragment_class.bringToFront();
                        frament_movre.setVisibility(View.GONE);
                        classPanelState = 1;
                        salaryPanelState = 0;
                        experiencePanelState = 0;
                        morePanelState = 0;
                        break;
                    case 1:
                        closefragment();
                        classPanelState = 0;
                        break;
                }
                break;
            case R.id.lv_salary:
                switch (salaryPanelState) {
                    case 0:
                        lt_class.setTextColor(getResources().getColor(R.color.grey));
                        lm_class.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
                        lt_experience.setTextColor(getResources().getColor(R.color.grey));
                        lm_experience.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
                        lt_salary.setTextColor(getResources().getColor(R.color.wenhong));
                        lm_salary.setImageDrawable(getResources().getDrawable(R.drawable.uprowd1));
                        lt_more.setTextColor(getResources().getColor(R.color.grey));
                        lm_more.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
                        fragment_class.setVisibility(View.GONE);
                        frament_movre.setVisibility(View.GONE);
                        frament_jinyan.setVisibility(View.GONE);
                        frament_yuexing.setVisibility(View.VISIBLE);
                        frament_yuexing.bringToFront();
                        salaryPanelState = 1;
                        classPanelState = 0;
                        experiencePanelState = 0;
                        morePanelState = 0;
                        break;
                    case 1:
                        closefragment();
                        salaryPanelState = 0;
                        break;
                }
                break;
            case R.id.lv_experience:
                switch (experiencePanelState) {
                    case 0:
                        lt_class.setTextColor(getResources().getColor(R.color.grey));
                        lm_class.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
                        lt_experience.setTextColor(getResources().getColor(R.color.wenhong));
                        lm_experience.setImageDrawable(getResources().getDrawable(R.drawable.uprowd1));
                        lt_salary.setTextColor(getResources().getColor(R.color.grey));
                        lm_salary.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
                        lt_more.setTextColor(getResources().getColor(R.color.grey));
                        lm_more.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
                        fragment_class.setVisibility(View.GONE);
                        frament_movre.setVisibility(View.GONE);
                        frament_jinyan.setVisibility(View.VISIBLE);
                        frament_yuexing.setVisibility(View.GONE);
                        frament_jinyan.bringToFront();
                        experiencePanelState = 1;
                        classPanelState = 0;
                        morePanelState = 0;
                        salaryPanelState = 0;
                        break;
                    case 1:
                        closefragment();
                        experiencePanelState = 0;
                        break;
                }
                break;
        }
    }

    /**
     * onActivityResult matches these against resultCode, not requestCode, so the chooser screens
     * must finish with these values as their result code.
     */
    private final int data_name = 18;
    private final int data_xueli = 19;
    private final int data_xinz = 21;
    private final int data_intro = 22;
    TextView didian, xinzi, xulil, date;
    /**
     * Current filter values sent by getData, fetchData and fetchData1; a "全部" pick is stored as
     * "0".
     */
    String pid = "", experience = "", education = "", monthly = "", nature = "", address = "", rtime = "";
    /**
     * Request mode: 1 after fetchData1, 2 after getData, 3 after a search; only 3 changes which
     * paging request is used.
     */
    int index = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) throws NullPointerException {
        // RESULT_OK is -1 and RESULT_CANCELED is 0, neither equal to 18, 19, 21 or 22, so a
        // cancelled chooser matches no case and data is never read.
        switch (resultCode) {

            case data_name:
                // The chooser returns "1" for "以前"; any other value shows "最近", while rtime keeps
                // the raw returned string.
                if (data.getStringExtra("intro").equals("1")) {
                    date.setText("以前");
                } else {
                    date.setText("最近");
                }
                rtime = data.getStringExtra("intro");
                break;
            case data_xueli:
                xulil.setText(data.getStringExtra("intro"));
                // The label always shows the chooser's text, but "全部" is stored as "0" in the
                // field sent to the server.
                if (data.getStringExtra("intro").equals("全部")) {
                    education = "0";
                } else {
                    education = data.getStringExtra("intro");
                }
                break;
            case data_xinz:
                xinzi.setText(data.getStringExtra("intro"));
                // The chooser's text goes into nature, which requests send as "nature". The label
                // shown is xinzi.
                if (data.getStringExtra("intro").equals("全部")) {
                    nature = "0";
                } else {
                    nature = data.getStringExtra("intro");
                }
                break;
            case data_intro:
                // The chosen place is both shown and sent unchanged as the address filter.
                didian.setText(data.getStringExtra("intro"));
                address = data.getStringExtra("intro");

                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 相关分类控件关闭
     */
    public void closefragment() {
        // Hides all four panels and greys all headers, but leaves the four panel state flags
        // untouched.
        lt_class.setTextColor(getResources().getColor(R.color.grey));
        lm_class.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
        lt_experience.setTextColor(getResources().getColor(R.color.grey));
        lm_experience.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
        lt_salary.setTextColor(getResources().getColor(R.color.grey));
        lm_salary.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
        lt_more.setTextColor(getResources().getColor(R.color.grey));
        lm_more.setImageDrawable(getResources().getDrawable(R.drawable.uprowd2));
        fragment_class.setVisibility(View.GONE);

        frament_movre.setVisibility(View.GONE);
        frament_jinyan.setVisibility(View.GONE);
        frament_yuexing.setVisibility(View.GONE);
    }

    /**
     * Panel flags: 1 means that header last opened its panel, 0 means its next tap will open it.
     */
    SwipeRefreshLayout swip;
    /**
     * Rows bound to Recruitment_adapter; Getsuccess clears it on page 1 and appends on later
     * pages.
     */
    List<recurtiuiinfo> list = new ArrayList<recurtiuiinfo>();
    int classPanelState = 0;
    int salaryPanelState = 0;
    int experiencePanelState = 0;
    int morePanelState = 0;

    /**
     * Listview初始化
     */
    public void initview() {
        search = (EditText) getView(R.id.search);
        listView = (ListView) findViewById(R.id.list1);
        adapter = new Recruitment_adapter(this, list);
        // The adapter is given list itself, so Getsuccess changes list and then only calls
        // notifyDataSetChanged.
        listView.setAdapter(adapter);
        swip = (SwipeRefreshLayout) findViewById(R.id.swip);
        listlistener();
    }

    /**
     * thisPage is the next page to request; MaxPage is the page count from the last personnel
     * response.
     */
    int thisPage = 1, MaxPage;

    /**
     * List选择适配数据
     */
    private List<String> stringList = new ArrayList<>();
    /**
     * One selection marker per right-list row, kept the same length as list1.
     */
    private List<String> list4 = new ArrayList<>();
    //得到哪个分类
    private List<String> list4kl = new ArrayList<>();
    int getthisperison;

    public void listlistener() {
        // Opens the detail screen for the tapped posting, passing its id from list at the same
        // position.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, Position_activity.class);
            intent.putExtra("id", list.get(position).getId());
            startActivity(intent);
        });
        /**
         * ListView创展
         */
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page only when the last row is visible, more pages remain and the
                // base class's progressBar is not showing; e.g. with MaxPage 3, reaching the
                // bottom on page 1 requests page 2, and on page 3 nothing more is sent.
                if (view.getLastVisiblePosition() == view.getCount() - 1 && (thisPage < MaxPage & !progressBar.isShowing())) {

                    thisPage++;
                    Toast.makeText(mContext, "上拉加载更多！", Toast.LENGTH_SHORT).show();
                    if (index == 3) {
                        fetchDatakl();
                    } else {
                        fetchData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        swip.setOnRefreshListener(() -> {
            // The spinner is stopped at once, and the refresh reloads page 1 in the current mode,
            // so Getsuccess replaces the rows.
            swip.setRefreshing(false);
            thisPage = 1;
            if (index == 3) {
                fetchDatakl();
            } else {
                fetchData();
            }
        });
    }

    private void fetchDatakl() {
        RequestParams params = new RequestParams();
        // Paging in search mode: the "list" parameter carries the page and only the keyword is
        // sent, read from the box at this moment.
        params.put("list", thisPage);
        params.put("search_name", search.getText().toString());
        Get(HttpUrl.personnel, params, REQUEST_PERSONNEL);
    }

    /**
     * Paging and refresh outside search mode: same filter fields as getData plus the page in
     * "list", sent with Get.
     */
    private void fetchData() {
        RequestParams params = new RequestParams();
        params.put("list", thisPage);
        params.put("pid", pid);
        params.put("experience", experience);
        params.put("education", education);
        params.put("monthly", monthly);
        params.put("nature", nature);
        params.put("address", address);
        params.put("rtime", rtime);
        Get(HttpUrl.personnel, params, REQUEST_PERSONNEL);
    }

    /**
     * The filter fields themselves are cleared, not just this request, and index leaves the search
     * mode. Later getData, paging and refresh calls therefore also run unfiltered.
     */
    private void fetchData1() {
        index = 1;
        pid = "";
        experience = "";
        education = "";
        monthly = "";
        nature = "";
        address = "";
        rtime = "";

        RequestParams params = new RequestParams();
        params.put("list", thisPage);
        params.put("pid", pid);
        params.put("experience", experience);
        params.put("education", education);
        params.put("monthly", monthly);
        params.put("nature", nature);
        params.put("address", address);
        params.put("rtime", rtime);

        Get(HttpUrl.personnel, params, REQUEST_PERSONNEL);
    }


    /**
     * what codes that tell Getsuccess which reply it is handling.
     */
    final int REQUEST_PERSONNEL = 1;
    final int REQUEST_CLASSIFICATION = 2;


    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what) {
            case REQUEST_PERSONNEL:
                // Page 1 replaces the rows; any later page is appended after them.
                if (thisPage == 1) {
                    list.clear();
                }
                JSONArray listarray = jsonObject.getJSONArray("list");
                List<recurtiuiinfo> news_list = JSONObject.parseArray(listarray.toJSONString(), recurtiuiinfo.class);
                list.addAll(news_list);
                // Read from every reply, so the page count can change as the filters change.
                MaxPage = jsonObject.getIntValue("page");
                adapter.notifyDataSetChanged();
                // layout is shown only when the list ends up empty and is hidden whenever it holds
                // rows.
                if (list.size() != 0) {
                    layout.setVisibility(View.INVISIBLE);
                } else {
                    layout.setVisibility(View.VISIBLE);

                }
                break;
            case REQUEST_CLASSIFICATION:
                // Only msg 1 is handled; any other value leaves the category lists as they were.
                if (jsonObject.getIntValue("msg") == 1) {
                    list1.clear();
                    list2.clear();
                    JSONArray jsonArray = jsonObject.getJSONArray("classificationinfo");
                    // Appended, not cleared, as is stringList below, so the two stay aligned only
                    // because this reply is requested once per onCreate.
                    classificationinfos.addAll(JSONArray.parseArray(jsonArray.toJSONString(), classinfo.class));
                    int provincecount = classificationinfos.size();
                    // The first category is read directly, so an empty classificationinfo array
                    // throws here.
                    int citycount = classificationinfos.get(0).getList().size();
                    provinces = new String[provincecount];
                    citys = new String[citycount];
                    // Row 0 of the left list is "全部", which moves every category down by one row
                    // compared with classificationinfos.
                    stringList.add("全部");
                    for (int i = 0; i < provincecount; i++) {
                        provinces[i] = classificationinfos.get(i).getNames();
                        stringList.add(classificationinfos.get(i).getNames());
                    }
                    for (int i = 0; i < citycount; i++) {
                        list1.add(classificationinfos.get(0).getList().get(i).getNames());
                        // The first category's children fill the right list with their pid, while
                        // a later left-row click fills list2 from getId.
                        list2.add(classificationinfos.get(0).getList().get(i).getPid());

                    }
                    list4kl.clear();
                    // Marks row 0 ("全部") as selected to begin with, so list4kl has one marker per
                    // stringList row.
                    for (int i = 0; i < stringList.size(); i++) {
                        if (i == 0) {
                            list4kl.add("ture");
                        } else {
                            list4kl.add("flase");
                        }
                    }
                    // Rebuilds the category adapters over the filled lists; an exception here is
                    // only printed, leaving the earlier adapters in place.
                    try {
                        classlistener();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
