/*
 * Lets the user pick a package from a server-loaded list and a payment channel, then creates an
 * order and pays for it. onActivityCreated binds the list, requests packages (code 1) and wires
 * the channel rows and buy button to onClick. Getsuccess dispatches on the request code: code 1
 * fills list1 and its parallel flag list list2, and code 2 (the created order) routes by indexl.
 * Channel 1 goes to Alipay through PayMain, channel 2 fetches WeChat prepay data (code 4) and then
 * calls genPayReq, and channel 3 fetches a UnionPay tn (code 3) and launches the UnionPay screen.
 * The state shared across these steps is list1, list2, index (the chosen package) and indexl (the
 * chosen channel).
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Bought;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.fenrebex.petroleumbridge.BaseFragment;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.buy.plan_adapter;
import com.fenrebex.petroleumbridge.activity.my.activity.Bought.alipay.CallBack;
import com.fenrebex.petroleumbridge.activity.my.activity.Bought.alipay.PayMain;
import com.fenrebex.petroleumbridge.activity.my.activity.Bought.alipay.PayResult;
import com.fenrebex.petroleumbridge.activity.my.activity.Bought.bean.plackage;
import com.fenrebex.petroleumbridge.activity.my.activity.BoughtActivity;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.MD5;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.zcolin.frame.util.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 套餐购买页面
 */

public class Bought_buy extends BaseFragment {

    plan_adapter adapter;
    ListView list;
    int bus;


    RelativeLayout deleteLayout, rl_item2, rl_item3;
    /**
     * Selection marks for the three payment-channel rows; onClick gives exactly one of them the
     * chongzhi_xu background and the other two chongzhi_wei_xu.
     */
    ImageView kil1, kil2, kil3;
    TextView choose;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_plantobuy_activity, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // plsn_list must run before setListener, which attaches to the lv_plan_list bound here,
        // and before the package reply updates the adapter.
        plsn_list();
        getData();
        getintiview();
        setListener();
    }

    /**
     * The fragment itself handles clicks on the three channel rows and the buy button; see
     * onClick.
     */
    public void getintiview() {
        getView(R.id.deleteLayout).setOnClickListener(this);
        getView(R.id.rl_item2).setOnClickListener(this);
        getView(R.id.rl_item3).setOnClickListener(this);
        kil1 = (ImageView) getView(R.id.kil1);
        kil2 = (ImageView) getView(R.id.kil2);
        kil3 = (ImageView) getView(R.id.kil3);
        choose = (TextView) getView(R.id.choose);
        getView(R.id.goumai).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The channel rows only set indexl and swap the marks; nothing is sent until the buy
        // button is pressed.
        switch (v.getId()) {
            case R.id.deleteLayout:
                indexl = 1;
                kil1.setBackgroundResource(R.drawable.chongzhi_xu);
                kil2.setBackgroundResource(R.drawable.chongzhi_wei_xu);
                kil3.setBackgroundResource(R.drawable.chongzhi_wei_xu);
                break;
            case R.id.rl_item2:
                indexl = 2;
                kil1.setBackgroundResource(R.drawable.chongzhi_wei_xu);
                kil2.setBackgroundResource(R.drawable.chongzhi_xu);
                kil3.setBackgroundResource(R.drawable.chongzhi_wei_xu);
                break;
            case R.id.rl_item3:
                indexl = 3;
                kil1.setBackgroundResource(R.drawable.chongzhi_wei_xu);
                kil2.setBackgroundResource(R.drawable.chongzhi_wei_xu);
                kil3.setBackgroundResource(R.drawable.chongzhi_xu);
                break;
            case R.id.goumai:
                // Does nothing until the package list has loaded at least one entry.
                if (list1.size() != 0) {
                    // indexl starts at 1 and each row sets 1, 2 or 3, so any press after the
                    // packages load sends the order request.
                    if (indexl == 1 | indexl == 3 | indexl == 2) {

                        RequestParams params = new RequestParams();
                        // index is 0 by default, matching the first package that the package reply
                        // marks as selected.
                        params.put("package_id", list1.get(index).getId());
                        params.put("user_id", APP.uuid);
                        // The order reply comes back to Getsuccess with what = SATAR (2), where
                        // indexl picks the payment path.
                        httpPostWithBar(HttpUrl.createOrder, params, SATAR);
                    } else if (indexl != 2) {
                        ToastUtil.toastShort("没有购买项！");
                    }
                }
                break;
        }
    }

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * One flag per entry in list1, handed to plan_adapter; only the selected row holds "true".
     */
    List<String> list2 = new ArrayList<String>();
    /**
     * Request code for the package list reply.
     */
    int START = 1;

    /**
     * 微信支付
     */
    private void genPayReq(String partner, String prepay, String noncestr) {
        // Both checks go through APP.api and return after a toast, so no request is built when
        // WeChat is missing or too old.
        if (!APP.api.isWXAppInstalled()) {
            Toast.makeText(getActivity(), "没有安装微信", Toast.LENGTH_LONG).show();
            return;
        }
        if (!APP.api.isWXAppSupportAPI()) {
            Toast.makeText(getActivity(), "当前版本不支持支付功能",
                    Toast.LENGTH_LONG).show();
            return;
        }
        PayReq req = new PayReq();

        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = partner;
        req.prepayId = prepay;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = noncestr;
        // Whole seconds since the epoch; integer division drops the milliseconds, for example 5999
        // ms gives "5".
        req.timeStamp = String.valueOf("" + System.currentTimeMillis() / 1000);
        // The pairs are added in ascending name order, and genAppSign joins them in list order, so
        // reordering them changes the signature.
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));

        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

        // The sign covers exactly the values already set on req, so any field changed after this
        // line would no longer match it.
        req.sign = genAppSign(signParams);


        APP.api.sendReq(req);

    }

    /**
     * Joins the pairs as name=value&, appends key= and the API key, then takes the MD5 digest in
     * upper case. For a=1 and b=2 the signed string is "a=1&b=2&key=" followed by the key.
     */
    private String genAppSign(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append("YOUR_WECHAT_PAY_API_KEY");

        String appSign = MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
        Log.e("===orion", appSign);
        return appSign;
    }


    /**
     * 支付宝支付
     */
    CallBack callBack = new CallBack(getActivity()) {

        // Maps the Alipay result status to a toast: 9000 is success, 8000 means the result is
        // still being confirmed, and anything else is shown as failure.
        @Override
        public void call(PayResult payResult) {
            /**
             * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            String resultInfo = payResult.getResult();// 同步返回需要验证的信息
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                Toast.makeText(Bought_buy.this.getContext(), "付款成功",
                        Toast.LENGTH_SHORT).show();
                ToastUtil.toastShort("付款成功");
                // Only on success is control handed back to the static BoughtActivity instance
                // through chouse().
                BoughtActivity.boughtActivity.chouse();
            } else {
                if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(Bought_buy.this.getContext(), "支付结果确认中",
                            Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    Toast.makeText(Bought_buy.this.getContext(), "付款失败",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }

        // This callback variant has an empty body, so state callbacks are ignored.
        @Override
        public void call(int state, Object object) {

        }
    };

    /**
     * The notify URL is HttpUrl.lll plus a fixed path. The price is turned into text by string
     * concatenation, so 12.0 is sent as "12.0" and 0.01 as "0.01".
     */
    private void aliPay(double price, String number) {
        PayMain pay = new PayMain(getActivity(), callBack, HttpUrl.lll + "index.php/home/pay/zfbnotify");
        pay.Pay(price + "", number);
    }

    /**
     * Sends no parameters; the reply arrives with what = START (1).
     */
    public void getData() {
        RequestParams params = new RequestParams();
        httpPostWithBar(HttpUrl.packages, params, START);
    }

    ListView lv_plan_list;

    /**
     * These are the same list1 and list2 that the package reply and item taps change, and each of
     * those changes is followed by notifyDataSetChanged.
     */
    public void plsn_list() {
        lv_plan_list = (ListView) getView(R.id.lv_plan_list);
        adapter = new plan_adapter(getActivity(), list1, list2);
        lv_plan_list.setAdapter(adapter);
    }

    /**
     * index is the position of the chosen package in list1; indexl is the chosen payment channel,
     * 1 by default.
     */
    int index = 0;
    int indexl = 1;

    public void setListener() {
        lv_plan_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rebuilds list2 so that only the tapped row is flagged. For three packages and a
                // tap on position 1, only the middle entry is "true".
                index = position;
                list2.clear();
                for (int i = 0; i < list1.size(); i++) {
                    if (i == position) {
                        list2.add("true");
                    } else {
                        list2.add("flase");
                    }
                }
                // Shows the price of the tapped package, for example "应付￥30元(人民币)" for a price of
                // 30.
                choose.setText("应付￥" + list1.get(position).getPrice() + "元(人民币)");
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Request code for the order-creation reply.
     */
    int SATAR = 2;
    List<plackage> list1 = new ArrayList<>();

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // what is the request code passed with each request: 1 package list, 2 created order, 3
        // UnionPay tn, 4 WeChat prepay data.
        switch (what) {
            case 1:
                // The list is filled only when msg is 1; other replies leave list1 and the label
                // as they were.
                if (jsonObject.getIntValue("msg") == 1) {
                    JSONArray jsonArray = jsonObject.getJSONArray("package");

                    List<plackage> newStr2 = JSONObject.parseArray(jsonArray.toJSONString(), plackage.class);
                    // New packages are appended to list1, and the loop below appends one flag for
                    // every entry in list1, with the first one set to "true".
                    list1.addAll(newStr2);

                    for (int j = 0; j < list1.size(); j++) {
                        if (j == 0) {
                            list2.add("true");
                        } else {
                            list2.add("false");
                        }
                    }
                    if (list1.size() != 0) {
                        choose.setText("应付￥" + list1.get(0).getPrice() + "元(人民币)");
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case 2:
                // Parsed to a number only for Alipay; the WeChat and UnionPay requests send the
                // raw string. A missing or non-numeric price throws here.
                double price = Double.parseDouble(jsonObject.getString("price"));
                // indexl 1 (or anything lower) takes the Alipay path.
                if (indexl <= 1) {
                    aliPay(price, jsonObject.getString("order_sn"));
                } else if (indexl == 2) {
                    RequestParams params = new RequestParams();
                    params.put("order_id", jsonObject.getString("order_sn"));
                    params.put("total_price", jsonObject.getString("price"));
                    // The WeChat prepay reply comes back as what = 4 (SAGANOKLNGA).
                    httpPost(HttpUrl.weiXinPay, params, SAGANOKLNGA);
                } else if (indexl == 3) {
                    RequestParams params = new RequestParams();
                    params.put("order_id", jsonObject.getString("order_sn"));
                    params.put("total_price", jsonObject.getString("price"));
                    // The UnionPay reply comes back as what = 3 (SAGANO).
                    httpPost(HttpUrl.unpay, params, SAGANO);
                }
                break;
            case 3:
                // Only a reply with code 1 launches UnionPay, passing the tn from result.
                if (jsonObject.getIntValue("code") == 1) {
                    JSONObject jobe = jsonObject.getJSONObject("result");
                    UPPayAssistEx.startPayByJAR(getActivity(), PayActivity.class, null, null, jobe.getString("tn"), "00");
                }
                break;
            case 4:
                // On code 1, mch_id, prepay_id and nonce_str from result become the partner,
                // prepay and noncestr arguments of genPayReq.
                if (jsonObject.getIntValue("code") == 1) {
                    JSONObject jobe = jsonObject.getJSONObject("result");
                    genPayReq(jobe.getString("mch_id"), jobe.getString("prepay_id"), jobe.getString("nonce_str"));
                }
                break;
        }
    }

    /**
     * Request codes for the UnionPay and WeChat replies; they must not clash with START (1) or
     * SATAR (2).
     */
    private int SAGANO = 3;
    private int SAGANOKLNGA = 4;
}
