/*
 * Application subclass whose static fields are process-wide state shared by the screens: login
 * identity, profile, resume drafts, certification data, city choices and message counters. Any
 * screen may read or overwrite these fields, and this class saves none of them, so they last only
 * as long as the process. onCreate calls UuidUtil.loadLoginInfo first, then initialises the chat
 * helper, and last creates the payment API handle kept in api.
 */
package com.fenrebex.petroleumbridge.app;

import android.graphics.Bitmap;

import com.fenrebex.petroleumbridge.activity.my.activity.certification.Bean.education;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Bean.jianl;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Bean.projectjy;
import com.fenrebex.petroleumbridge.DemoHelper;
import com.fenrebex.petroleumbridge.toolclass.domain.friend;
import com.fenrebex.petroleumbridge.utils.UuidUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zcolin.frame.app.BaseApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: the shared state of the screens lives in its static fields, and the saved
 * login is restored at start.
 */
public class APP extends BaseApp {

    //登录信息：用户id、手机号（环信账号）、头像、环信密码（服务器为每个账号发的）
    public static String uuid = "";
    /**
     * Starts as an empty string rather than null, so EaseChatRow can call username.equals before
     * anyone logs in.
     */
    public static String username = "";
    public static String header;
    public static String chatPassword;
    //引导页是否已看过（"" 未看过）
    public static String is_guide = "";
    public static String is_guide_mine = "";
    //个人资料
    public static String nickname = "";
    public static String saying = "";
    public static Bitmap headerBitmap;
    public static String profileUserId;
    //好友列表（人脉页加载）
    public static List<friend> friendList = new ArrayList<>();
    //微信支付
    public static IWXAPI api;
    //消息：到期提醒、系统通知
    public static int DaoQi;
    public static int TongZ;
    //套餐到期时间（秒）：租售、招聘、项目、咨询
    public static int rental1;
    public static int recruit1;
    public static int project1;
    public static int consultation1;
    //城市、地区、新旧程度
    public static String baiduCity;
    public static String cityName;
    public static String chosenCity;
    public static String region = "";
    public static String oldNew = "";
    //公司id
    public static String id;
    //简历
    public static String resumeName = "";
    public static String sex = "";
    public static String xuel = "";
    public static String workYearsText = "";
    public static String city;
    public static String phones = "";
    public static String email = "";
    public static String zhiwei = "";
    public static String workplace = "";
    public static String leix = "";
    public static String salary;
    public static String skill;
    public static String self;
    public static int workYears;
    //简历的工作经历、教育经历、项目经验
    public static List<jianl> workExperienceList = new ArrayList<>();
    public static List<education> educationlist = new ArrayList<>();
    public static List<projectjy> projectjylist = new ArrayList<>();
    //企业认证
    public static String size;
    public static String nature;
    public static String Record_formal;
    public static String TheTitle;
    public static String induWorking_year;
    public static String industry;
    //专家认证
    public static String professional;
    public static String Professionalid;

    @Override
    public void onCreate() {
        super.onCreate();
        // Login fields are loaded before the chat helper's init, so anything that init reads from
        // them is already set.
        UuidUtil.loadLoginInfo(this);
        DemoHelper.getInstance().init(this);
        // api stays null until this line runs, so code that reads it must run after the
        // application has been created.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    }
}
