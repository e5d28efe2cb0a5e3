/*
 * Tests of the mine tab and the profile screens, plus the static helpers MineListsTest imports.
 * mineTab builds a fresh main screen on the mine tab, loggedIn waits for user 1's profile, and
 * next builds the activity the last intent started. Editor and picker results are fed back by hand
 * with receiveResult, and each change is checked both on screen and in the fake server's user row.
 * APP.nickname and APP.saying are static, so they are reset before every test.
 */
package com.fenrebex.petroleumbridge.activity.my;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenrebex.petroleumbridge.activity.home.web2;
import com.fenrebex.petroleumbridge.activity.my.activity.InfoActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.Message.Message2Fragment;
import com.fenrebex.petroleumbridge.activity.my.activity.Message.MessageActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.Message.MessageDateActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.Message.MessageSysActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.Message.systemnew;
import com.fenrebex.petroleumbridge.amodule.consulting.activity.QuestionDetailActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.NameChangeActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.SayingChangeActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.ThreeActivity;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.LocalImageHelper;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import com.fenrebex.petroleumbridge.MainActivity;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.ServerTestBase;
import com.fenrebex.petroleumbridge.amodule.login.LoginActivity;
import com.fenrebex.petroleumbridge.app.APP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTest extends ServerTestBase {

    @Before
    public void forgetTheLastProfile() {
        // These static fields outlive a test in the same process; clearing them ensures the
        // nickname and saying asserted later come from this test's edits.
        APP.nickname = "";
        APP.saying = "";
    }

    /** The main screen with its mine tab chosen. */
    static MainActivity mineTab() {
        // Each call builds a new MainActivity. The looper is idled after the tab click so the
        // tab's posted work has run before the caller reads views.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        waitForIdle();
        return main;
    }

    /** User 1 logged in, on the mine tab once it shows the profile. */
    static MainActivity loggedIn() throws InterruptedException {
        logIn("13800000001", "123456");
        MainActivity main = mineTab();
        // "老王" is user 1's nickname in the seeds, so the wait ends once the profile has loaded
        // from the server.
        waitFor(() -> text(main, R.id.name).equals("老王"));
        return main;
    }

    static void waitForIdle() {
        // This runs every task queued on the main looper up to now.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static int drawn(Activity activity, int id) {
        // The drawable's source resource id is returned, so icons are compared by resource instead
        // of by pixels.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screen the activity opened last, as a class name. */
    static String opened(Activity activity) {
        // The intent is consumed, so a second call sees the next started activity or fails on
        // null.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loggedOutEveryRowAsksToLogInAndTheGuideShowsOnce() {
        MainActivity main = mineTab();
        assertEquals("未登录", text(main, R.id.name));
        // The guide is recorded as shown both in APP and in the "login" preferences under
        // getIs_guide3.
        assertEquals("1", APP.is_guide_mine);
        assertEquals("1", RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).getString("getIs_guide3", ""));

        main.findViewById(R.id.mark).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.pic_cancel).performClick();
        assertEquals(LoginActivity.class.getName(), opened(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void loggedInTheTabShowsTheProfileTheUnreadDotAndSharesTheApp() throws Exception {
        MainActivity main = loggedIn();
        assertEquals("Lv 3", text(main, R.id.lv_grade));
        // xiaox2i is the unread icon; the seeds hold unread notices, as the last test explains.
        assertEquals(R.drawable.xiaox2i, drawn(main, R.id.img));

        main.findViewById(R.id.Sharegift).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForIdle();
        // The positive button starts a chooser, and the actual share intent is wrapped in its
        // EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("石油桥APP分享"));
    }

    /** The profile screen as the mine tab opens it, once it has loaded. */
    static InfoActivity profile() throws InterruptedException {
        MainActivity main = loggedIn();
        main.findViewById(R.id.information).performClick();
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> text(info, R.id.tv_name).equals("老王"));
        return info;
    }

    static JSONObject me() {
        // The logged-in user is taken to be the first row of the user table.
        return server.table("user").get(0);
    }

    @Test
    public void eachEditorSavesItsFieldAndTheProfileShowsItOnReturn() throws Exception {
        InfoActivity info = profile();
        assertEquals("Lv 3", text(info, R.id.tv_grade));
        assertEquals("13800000001", text(info, R.id.phone_tv));
        // row (and the editor's field), the row's text, the profile field, a new value
        Object[][] editors = {{R.id.name, R.id.tv_name, "nickname", "王工"}, {R.id.saying, R.id.saying_tv, "autograph", "安全第一"},
                {R.id.skill, R.id.skill_tv, "goodat", "固井"}, {R.id.intro, R.id.intro_tv, "brief", "二十年钻井经验"}};
        for (Object[] editor : editors) {
            info.findViewById((int) editor[0]).performClick();
            // The request intent is kept so that it can be passed back with the editor's result.
            ShadowActivity.IntentForResult toEditor = shadowOf(info).getNextStartedActivityForResult();
            Activity screen = Robolectric.buildActivity(Class.forName(toEditor.intent.getComponent().getClassName()).asSubclass(Activity.class), toEditor.intent).setup().get();
            ((EditText) screen.findViewById((int) editor[0])).setText((String) editor[3]);
            screen.findViewById(R.id.ok).performClick();
            waitFor(screen::isFinishing);
            // receiveResult plays the system's role, handing the editor's result code and data to
            // the profile screen.
            shadowOf(info).receiveResult(toEditor.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            assertEquals(editor[3], text(info, (int) editor[1]));
            assertEquals(editor[3], me().getString((String) editor[2]));
        }
        assertEquals("王工", APP.nickname);
        assertEquals("安全第一", APP.saying);
    }

    @Test
    public void aTakenNameAndAnOverlongSignatureAreRefused() throws Exception {
        logIn("13800000001", "123456");
        NameChangeActivity name = Robolectric.buildActivity(NameChangeActivity.class, new Intent().putExtra("name", "老王")).setup().get();
        ((EditText) name.findViewById(R.id.name)).setText("钻井小李");
        name.findViewById(R.id.ok).performClick();
        waitFor(() -> "该昵称已被使用！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(name.isFinishing());
        assertEquals("老王", me().getString("nickname"));

        // The request log is cleared so that the check below sees only what the signature screen
        // sent.
        server.requests.clear();
        SayingChangeActivity saying = Robolectric.buildActivity(SayingChangeActivity.class, new Intent().putExtra("say", "")).setup().get();
        ((EditText) saying.findViewById(R.id.saying)).setText("一二三四五六七八九十一二三四五六七八九十一二三四五");
        saying.findViewById(R.id.ok).performClick();
        assertEquals("签名过长", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests.stream().anyMatch(path -> path.endsWith("/modifys")));
    }

    @Test
    public void avatarFromTheCameraOrTheGalleryIsCroppedAndUploaded() throws Exception {
        InfoActivity info = profile();
        info.findViewById(R.id.header).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // the camera answers with an Intent holding no data: the photo alone goes to the crop
        shadowOf(info).clearNextStartedActivities();
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        // The crop is fed the file at the helper's camera path, where the photo was saved.
        assertEquals(Uri.fromFile(new File(LocalImageHelper.getInstance().getCameraImgPath())), crop.intent.getData());
        assertNull(shadowOf(info).getNextStartedActivityForResult());

        // the crop writes the picture where it is asked to
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop's EXTRA_OUTPUT path is filled with a PNG, as a real crop would write.
        Files.copy(ApiServer.class.getResourceAsStream("launch.png"), Paths.get(output.getPath()), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> "上传照片成功".equals(ShadowToast.getTextOfLatestToast()));
        // The user's header field must name a file the server holds.
        assertTrue(server.files.containsKey(me().getString("header")));
        // a crop that writes nothing uploads nothing, not the last picture again
        Files.delete(Paths.get(output.getPath()));
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // With the output file deleted, the crop result must produce a failure toast instead of
        // re-uploading.
        assertEquals("图片获取失败", ShadowToast.getTextOfLatestToast());

        info.findViewById(R.id.header).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pick).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The picked gallery URI is passed on unchanged as the crop's data.
        assertEquals(picked, shadowOf(info).getNextStartedActivityForResult().intent.getData());
    }

    @Test
    public void genderAndBirthdayAreSavedAsPicked() throws Exception {
        InfoActivity info = profile();
        info.findViewById(R.id.gender).performClick();
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.female)).setChecked(true);
        waitFor(() -> text(info, R.id.gender_tv).equals("女"));
        assertEquals("0", me().getString("gender"));

        info.findViewById(R.id.birth).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        DatePicker date = picker.getDatePicker();
        // DatePicker months are 0-based, so "1990-0-1" is 1 January 1990.
        assertEquals("1990-0-1", date.getYear() + "-" + date.getMonth() + "-" + date.getDayOfMonth());
        picker.updateDate(1985, 5, 1);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // updateDate(1985, 5, 1) is June; the month is stored plus one and unpadded, as
        // "1985-6-1".
        waitFor(() -> text(info, R.id.birth_tv).equals("1985-6-1"));
        assertEquals("1985-6-1", me().getString("birthday"));
    }

    @Test
    public void theQrCodeHoldsThePhoneAndTheLevelRowOpensTheLevelPage() throws Exception {
        InfoActivity info = profile();
        info.findViewById(R.id.qrcode).performClick();
        ThreeActivity three = Robolectric.buildActivity(ThreeActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        Bitmap qr = ((BitmapDrawable) ((ImageView) three.findViewById(R.id.image_content)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The shown bitmap's ARGB pixels go through ZXing's luminance source and binarizer so the
        // QR text can be decoded and compared.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals("13800000001", new QRCodeReader().decode(image).getText());

        info.findViewById(R.id.grade).performClick();
        web2 level = Robolectric.buildActivity(web2.class, shadowOf(info).getNextStartedActivity()).setup().get();
        // The level row opens web2, which must load HttpUrl.grade into its WebView.
        assertEquals(HttpUrl.grade, shadowOf((WebView) level.findViewById(R.id.mWebView)).getLastLoadedUrl());
    }

    static <T extends Activity> T next(Class<T> screen, Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A wrong target fails with the two class names instead of a later cast or lookup error.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static ListView listed(View root, int rows) throws InterruptedException {
        ListView list = root.findViewById(R.id.list);
        // The wait is for an exact count; a list that keeps growing past rows makes it time out.
        waitFor(() -> list.getCount() == rows);
        return list;
    }

    @Test
    public void anUnreadNoticeLightsTheDotAndReadingItClearsIt() throws Exception {
        // the seeds hold an unread system and expiry notice; a reply to the user's question, as the
        // consulting area leaves it, read when its question was opened
        server.table("notice").add(new JSONObject().fluentPut("uid", "1").fluentPut("type", 2).fluentPut("id", "5")
                .fluentPut("title", "钻井小李回答了你的问题").fluentPut("times", "2018-07-01").fluentPut("read", 1));
        MainActivity main = loggedIn();
        assertEquals(R.drawable.xiaox2i, drawn(main, R.id.img));

        main.findViewById(R.id.message).performClick();
        MessageActivity messages = next(MessageActivity.class, main);
        // Both icons show unread: xitong2 for system notices and daoqi for expiry notices.
        waitFor(() -> drawn(messages, R.id.xitong) == R.drawable.xitong2 && drawn(messages, R.id.imageView8) == R.drawable.daoqi);
        messages.findViewById(R.id.sys).performClick();
        MessageSysActivity system = next(MessageSysActivity.class, messages);
        listed(system.getWindow().getDecorView(), 1).performItemClick(null, 0, 0);
        assertEquals("欢迎使用石油桥", text(next(systemnew.class, system), R.id.title));
        messages.findViewById(R.id.timeup).performClick();
        MessageDateActivity expiry = next(MessageDateActivity.class, messages);
        listed(expiry.getWindow().getDecorView(), 1).performItemClick(null, 0, 0);
        assertEquals("套餐到期提醒", text(next(systemnew.class, expiry), R.id.title));

        // the replies tab lists the reply, which opens its question
        Fragment replies = messages.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof Message2Fragment).findFirst().get();
        listed(replies.getView(), 1).performItemClick(null, 0, 0);
        Intent question = shadowOf(messages).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("5", question.getStringExtra("id"));
        // Replies open questions with type 1, unlike the type 2 used from "my consulting".
        assertEquals(1, question.getIntExtra("type", 0));

        MainActivity back = mineTab();
        waitFor(() -> text(back, R.id.name).equals("老王"));
        // After both notices were opened, a fresh mine tab shows xiaox11, the icon without the
        // dot.
        assertEquals(R.drawable.xiaox11, drawn(back, R.id.img));
    }
}
