/*
 * Receives JPush broadcasts and routes each one by its action string. Most actions are only
 * logged, and every broadcast's extras are dumped to the log first through printBundle. A received
 * notification has its id, title, alert and extra JSON logged. An opened notification has its
 * extra JSON parsed into a ViewIntentInfo, filled with the notification's title and alert, and
 * handed to InitActivity together with the original extras. If that JSON cannot be turned into an
 * object, nothing is launched.
 */
package com.fenrebex.petroleumbridge.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.fenrebex.petroleumbridge.InitActivity;
import com.zcolin.frame.util.LogUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe：JPush推送消息接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // printBundle walks every key of the extras, so the log shows the whole payload before any
        // branch runs.
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            LogUtil.d(TAG, "JPush用户注册成功");
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            receivingNotification(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            openNotification(context, bundle);
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the broadcast carries no connection flag.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            // Any action not matched above ends up here and is only logged.
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Builds a log string with one line per extra. The extra JSON is expanded into one line per
     * JSON key, and all other keys are read as strings.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            switch (key) {
                // The id is an int and the connection flag a boolean, so they need typed getters;
                // getString would return null for them.
                case "cn.jpush.android.NOTIFICATION_ID":
                    sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
                    break;
                case "cn.jpush.android.CONNECTION_CHANGE":
                    sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
                    break;
                case "cn.jpush.android.EXTRA":
                    if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                        Log.i(TAG, "This message has no Extra data");
                        // continue moves on to the next bundle key, so an empty extra adds no
                        // line.
                        continue;
                    }
                    try {
                        // For example, an extra of {"a":"1","b":"2"} appends two lines,
                        // "key:cn.jpush.android.EXTRA, value: [a - 1]" and then the same with b
                        // and 2.
                        JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                        Iterator<String> it = json.keys();
                        while (it.hasNext()) {
                            String myKey = it.next();
                            sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only logged; the loop goes on with the remaining keys.
                        Log.e(TAG, "Get message extra JSON error!");
                    }
                    break;
                default:
                    sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * Only reads and logs the notification fields; nothing is shown or stored here.
     */
    private void receivingNotification(Context context, Bundle bundle) {
        int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
        Log.d(TAG, "[MyReceiver] 接收到推送下来的通知: " + notificationId);

        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        LogUtil.d(TAG, " title : " + title);

        String message = bundle.getString("cn.jpush.android.ALERT");
        LogUtil.d(TAG, "message : " + message);

        String extras = bundle.getString("cn.jpush.android.EXTRA");
        LogUtil.d(TAG, "extras : " + extras);
    }

    private void openNotification(Context context, Bundle bundle) {
        Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
        ViewIntentInfo intentInfo;
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        try {
            // If parsing throws, or returns null so that the next line throws, the catch below
            // returns without opening any screen.
            intentInfo = com.alibaba.fastjson.JSONObject.parseObject(extras, ViewIntentInfo.class);
            // Title and content come from the notification itself and overwrite any same-named
            // values parsed from the extras.
            intentInfo.title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            intentInfo.content = bundle.getString("cn.jpush.android.ALERT");
        } catch (Exception e) {
            LogUtil.w(TAG, "Unexpected: extras is not a valid json");
            return;
        }

        Intent mainIntent = new Intent(context, InitActivity.class);
        // The whole JPush bundle travels along with the parsed object, so the activity can read
        // either.
        mainIntent.putExtras(bundle);
        // NEW_TASK is needed to start an activity from a receiver context; CLEAR_TOP removes
        // activities above an existing InitActivity.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.putExtra("view_intent", intentInfo);

        context.startActivity(mainIntent);
    }

}
