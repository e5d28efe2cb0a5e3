/*
 * Builds every server address once, at class load, from a root that the petroleum.server system
 * property can override. Web pages sit directly under BASEHTTPURL, while each API endpoint is API
 * plus a method name, so changing the root moves every address together. All fields are static
 * finals computed when the class loads, so setting the property after the class is first used has
 * no effect.
 */
package com.fenrebex.petroleumbridge.http;

/**
 * 服务器地址：根地址来自设置 petroleum.server（未设置时为本机），接口都在 index.php/Api/index/ 下
 */
public class HttpUrl {

    //服务器根地址，图片等相对路径都接在它后面
    public static final String lll = System.getProperty("petroleum.server", "http://localhost:8080/");
    public static final String BASEHTTPURL = lll + "index.php/";
    private static final String API = BASEHTTPURL + "Api/index/";

    //网页：新闻详情、轮播图详情（?id=）
    public static final String Headlinesindex = BASEHTTPURL + "home/index/Headlinesindex";
    /**
     * Detail pages take the item as a query string, e.g. carousel + "?id=5" gives
     * .../home/index/carousel?id=5.
     */
    public static final String carousel = BASEHTTPURL + "home/index/carousel";
    //网页：等级说明
    public static final String grade = BASEHTTPURL + "home/index/grade";
    //个人主页，后接用户id
    public static final String mythe = API + "mythe/id/";
    /**
     * The endpoints below all have the same shape, API plus a name sent exactly as written, so
     * spelling and case are part of the address, e.g. ZAN and OCPC stay upper case.
     */
    public static final String OCPC = API + "OCPC";
    public static final String Project_delete = API + "Project_delete";
    public static final String Retal_edit = API + "Retal_edit";
    public static final String ZAN = API + "ZAN";
    public static final String addKeywords = API + "addKeywords";
    public static final String answer = API + "answer";
    public static final String banner = API + "banner";
    public static final String birthday = API + "birthday";
    public static final String city = API + "city";
    public static final String classified = API + "classified";
    public static final String click = API + "click";
    public static final String codelbang = API + "codelbang";
    public static final String collection = API + "collection";
    public static final String company = API + "company";
    public static final String createOrder = API + "createOrder";
    public static final String datal = API + "datal";
    public static final String delKeywords = API + "delKeywords";
    public static final String delResume = API + "delResume";
    public static final String delete = API + "delete";
    public static final String deletes = API + "deletes";
    public static final String detailed = API + "detailed";
    public static final String detaileds = API + "detaileds";
    public static final String detailsprm = API + "detailsprm";
    public static final String dledproject = API + "dledproject";
    public static final String edit = API + "edit";
    public static final String expert = API + "expert";
    public static final String expertlist = API + "expertlist";
    public static final String experts = API + "experts";
    public static final String expertsis = API + "expertsis";
    public static final String friendList = API + "friendList";
    public static final String getCode = API + "getCode";
    public static final String getcity = API + "getcity";
    public static final String getsearch = API + "getsearch";
    public static final String hairitems_myrelease = API + "hairitems_myrelease";
    public static final String highesti = API + "highesti";
    public static final String index = API + "index";
    public static final String index_Myrelease = API + "index_Myrelease";
    public static final String index_Personal = API + "index_Personal";
    public static final String index_calssification = API + "index_calssification";
    public static final String index_problem = API + "index_problem";
    public static final String index_project = API + "index_project";
    public static final String invite = API + "invite";
    public static final String inviteAnswer = API + "inviteAnswer";
    public static final String launch = API + "launch";
    //登录：手机号和密码，或已绑定的第三方账号
    public static final String login = API + "login";
    public static final String minimum = API + "minimum";
    public static final String minimumi = API + "minimumi";
    public static final String modify = API + "modify";
    public static final String modifys = API + "modifys";
    public static final String mycollection = API + "mycollection";
    public static final String mynews = API + "mynews";
    public static final String mynewsl = API + "mynewsl";
    //某个用户提的问题
    public static final String myproblem = API + "myproblem";
    public static final String myrelease_Personal = API + "myrelease_Personal";
    public static final String myresume = API + "myresume";
    public static final String myresumexx = API + "myresumexx";
    public static final String newest = API + "newest";
    public static final String packages = API + "packages";
    //修改密码
    public static final String passChange = API + "passChange";
    public static final String personnel = API + "personnel";
    public static final String positions = API + "positions";
    public static final String priceis = API + "priceis";
    public static final String prices = API + "prices";
    public static final String problem = API + "problem";
    public static final String projectis = API + "projectis";
    public static final String province = API + "province";
    public static final String publicResume = API + "publicResume";
    public static final String purchase = API + "purchase";
    public static final String putquestionsto = API + "putquestionsto";
    //企业认证
    public static final String qiyerenzheng = API + "qiyerenzheng";
    public static final String recruitis = API + "recruitis";
    public static final String report = API + "report";
    public static final String resume = API + "resume";
    public static final String setRemark = API + "setRemark";
    public static final String sortorder = API + "sortorder";
    public static final String subAbopt = API + "subAbopt";
    public static final String theheadlines = API + "theheadlines";
    public static final String theheight = API + "theheight";
    public static final String thenew = API + "thenew";
    public static final String theold = API + "theold";
    /**
     * Posted to by the password screen of the binding flow with regid, phone, code, uuid, type and
     * password; a code of 1 in the reply logs the user in.
     */
    public static final String thirdParty = API + "thirdParty";
    public static final String throwresume = API + "throwresume";
    public static final String unpay = API + "unpay";
    public static final String weiXinPay = API + "weiXinPay";
    //专家认证
    public static final String zhuanjiarenzheng = API + "zhuanjiarenzheng";
}
