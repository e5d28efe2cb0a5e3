/*
 * Drives the résumé screens under Robolectric against the `server` fixture inherited from
 * ServerTestBase. Each test seeds the "resume" or "keywords" tables, works the screens, then reads
 * the tables back to check what was sent. The static helpers chain sub-screens: they take the
 * intent a parent started, build or answer that screen, and hand its result back through
 * `callOnActivityResult`, so each must run right after the click that started it. Several checks
 * read static lists and fields on APP, which the screens fill as they load or save.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Resume;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.ServerTestBase;
import com.fenrebex.petroleumbridge.Screens;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment.Position_activity;
import com.fenrebex.petroleumbridge.activity.my.activity.Resume.bean.Keywords;
import com.fenrebex.petroleumbridge.activity.my.activity.Resume.bean.Resumeinfo;
import com.fenrebex.petroleumbridge.activity.my.activity.expect;
import com.fenrebex.petroleumbridge.activity.publish.activity.FillResume.AddEducationHistoryActivity;
import com.fenrebex.petroleumbridge.activity.publish.activity.FillResume.AddProjectExperienceActivity;
import com.fenrebex.petroleumbridge.activity.publish.activity.FillResume.AddWorkExperienceActivity;
import com.fenrebex.petroleumbridge.activity.publish.activity.FillResume.BasicInfoActiivty;
import com.fenrebex.petroleumbridge.activity.publish.activity.FillResume.FillResumeActivity;
import com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement.ChooseAreaActivity;
import com.fenrebex.petroleumbridge.app.APP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.fenrebex.petroleumbridge.Screens.choose;
import static com.fenrebex.petroleumbridge.Screens.next;
import static com.fenrebex.petroleumbridge.Screens.open;
import static com.fenrebex.petroleumbridge.Screens.pickDate;
import static com.fenrebex.petroleumbridge.Screens.tap;
import static com.fenrebex.petroleumbridge.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResumeTest extends ServerTestBase {

    /** A stored résumé of user 1 with two records of each kind. */
    public static JSONObject resume(String id, String title) {
        // The fixed fields are parsed from a fastjson literal with unquoted keys and single
        // quotes. Only `id` and `title` are set afterwards with `fluentPut`, so each call gives a
        // new object that differs from the others in those two keys alone. It carries two work
        // entries, one education entry and two project entries, and the waits on
        // `APP.workExperienceList` and `APP.projectjylist` reaching 2 depend on those counts.
        return JSON.parseObject("{uid:'1',time:'2018-06-01',is_public:'0',header:'',name:'王海',gender:'1',education:'本科',"
                + "workyear:'5',hostcity:'新疆-克拉玛依-白碱滩区',telephone:'13800000001',email:'wang@oil.example',"
                + "position:'钻井工程师',workplace:'克拉玛依市',jobtype:'全职',salary:'10001-15000',skill:'钻井设计',self:'吃苦耐劳',"
                + "workexperience:[{corporatename:'甲钻井队',positionname:'副司钻',starttime:'2010-7-1',endtime:'2014-6-30'},"
                + "{corporatename:'乙钻井队',positionname:'司钻',starttime:'2014-7-1',endtime:'2018-5-1'}],"
                + "edtexperience:[{schoolname:'石油学院',starttime:'2006-9-1',endtime:'2010-6-30'}],"
                + "projectjy:[{projectname:'一号井',starttime:'2015-1-1',endtime:'2015-6-1'},{projectname:'二号井',starttime:'2016-1-1',endtime:'2016-9-1'}]}")
                .fluentPut("id", id).fluentPut("title", title);
    }

    private static <F extends Fragment> F fragment(ActivityController<ResumeActivity> screen, Class<F> type) {
        // Scans every fragment the support manager holds and takes the first of the wanted class.
        // `Optional.get()` throws `NoSuchElementException` when none is attached, so a missing
        // fragment fails the test at once instead of yielding null.
        return type.cast(screen.get().getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    private static JSONObject stored(String id) {
        // Linear scan of the "resume" table by id string. It returns null when no row matches,
        // which is how the deletion test checks that row "2" is gone.
        return server.table("resume").stream().filter(row -> row.getString("id").equals(id)).findFirst().orElse(null);
    }

    /** User 1, with two résumés, opens "my résumés" as the mine tab does. */
    private static ActivityController<ResumeActivity> myResumes() throws Exception {
        // Both rows are stored before login and before the activity is built, so the first load
        // already sees them.
        server.table("resume").add(resume("1", "钻井工程师简历"));
        server.table("resume").add(resume("2", "司钻简历"));
        logIn("13800000001", "123456");
        // `setup()` drives the activity through create, start and resume, which attaches the
        // fragment looked up below.
        ActivityController<ResumeActivity> screen = Robolectric.buildActivity(ResumeActivity.class).setup();
        ListView list = fragment(screen, Resume1Fragment.class).getView().findViewById(R.id.list);
        // The list fills asynchronously. Callers index rows 0 and 1 right away, so this returns
        // only once the adapter reports both.
        waitFor(() -> list.getAdapter().getCount() == 2);
        return screen;
    }

    @Test
    public void myResumesOpenOneAndAddANewBlankOneUpToThree() throws Exception {
        ActivityController<ResumeActivity> screen = myResumes();
        Resume1Fragment mine = fragment(screen, Resume1Fragment.class);
        ListView list = mine.getView().findViewById(R.id.list);

        // Row 1 is the second stored résumé, which is why the started intent must carry id "2".
        tap(list, 1);
        Intent edit = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals("2", edit.getStringExtra("id"));
        // The intent that was taken is fed straight into `changeResumeActivity`, so it loads
        // résumé "2". Its two work records land in `APP.workExperienceList`, which the wait
        // checks.
        changeResumeActivity change = Robolectric.buildActivity(changeResumeActivity.class, edit).setup().get();
        waitFor(() -> APP.workExperienceList.size() == 2);
        // "添加屏蔽公司" opens the screen that blocks a company, in an opened résumé and a new one
        change.findViewById(R.id.addHideCoTv).performClick();
        // `getNextStartedActivity` consumes the intent, so later checks on this activity see only
        // newer starts.
        assertEquals(company_activity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());

        // a new résumé starts blank, not with the one just opened
        mine.getView().findViewById(R.id.add).performClick();
        FillResumeActivity fill = next(screen.get());
        assertEquals("2", fill.getIntent().getStringExtra("type"));
        // `APP.workExperienceList` held two records from the résumé opened above. An empty name
        // and a work list of zero rows here are what separate a blank start from a copy of that
        // résumé.
        assertEquals("", ((TextView) fill.findViewById(R.id.nameTv)).getText().toString());
        assertEquals(0, ((ListView) fill.findViewById(R.id.workExperienceListView)).getAdapter().getCount());
        fill.findViewById(R.id.addHideCoTv).performClick();
        assertEquals(company_activity.class.getName(), shadowOf(fill).getNextStartedActivity().getComponent().getClassName());

        // a fourth is refused
        server.table("resume").add(resume("3", "录井简历"));
        // Pausing and resuming the host gives the fragment a chance to reload. The wait then
        // confirms the list shows three rows before the add button is tried.
        screen.pause().resume();
        waitFor(() -> list.getAdapter().getCount() == 3);
        // Clears any queued starts so that the null check below reflects only what this click
        // started.
        shadowOf(screen.get()).clearNextStartedActivities();
        mine.getView().findViewById(R.id.add).performClick();
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
        assertEquals("新建简历不能超过三份！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressMakesAResumePublicOrDeletesIt() throws Exception {
        ListView list = fragment(myResumes(), Resume1Fragment.class).getView().findViewById(R.id.list);

        // Long-pressing position 0 with a null view targets the first stored résumé, id "1". The
        // dialog's `push` button should then set that row's `is_public` to "1".
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.push).performClick();
        waitFor(() -> "1".equals(stored("1").getString("is_public")));
        // `getView` with no convertView builds a fresh row from the adapter's current data, so the
        // label reflects the reloaded item and not a cached view.
        waitFor(() -> ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.is_publick)).getText().toString().equals("已公开"));

        // Position 1 is résumé "2". After `clean`, one row is left, and it must be the first
        // résumé, not whichever row was last drawn.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.clean).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertNull(stored("2"));
        assertEquals("钻井工程师简历", ((Resumeinfo) list.getAdapter().getItem(0)).getTitle());
    }

    /** Fills the basic-information screen: name, gender, degree, work years, city, phone and e-mail. */
    private static void fillBasicInfo(BasicInfoActiivty basic, String phone, String email) throws Exception {
        // `type` takes id and text in pairs. The option indexes chosen below (3 for degree, 5 for
        // work years) are the ones the save test later expects back as the stored `education` and
        // `workyear`.
        type(basic, R.id.nameEt, "王海", R.id.phoneEt, phone, R.id.emailEt, email);
        basic.findViewById(R.id.genderLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.maleTv).performClick();
        basic.findViewById(R.id.xueli).performClick();
        choose(basic, R.id.listView, 3);
        basic.findViewById(R.id.yearEt).performClick();
        choose(basic, R.id.listView, 5);
        basic.findViewById(R.id.cityLayout).performClick();
        // The city picker is a popup window on the application, not a dialog. Confirming it
        // without turning it takes the picker's starting values, so callers can only check that
        // `hostcity` is non-empty.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirmTv).performClick();
    }

    /** Picks a period on a record screen: from 1 July 2010 to 30 June 2014. */
    private static void period(Activity record, int startRow, int endRow) {
        // The month argument is zero-based, as in DatePicker: 6 gives July and 5 gives June. For
        // example, the deletion test passes (2017, 4, 1) and reads back "2017-5-1".
        pickDate(record, startRow, 2010, 6, 1);
        pickDate(record, endRow, 2014, 5, 30);
    }

    /** Hands back the place the region picker that `screen` opened would give. */
    private static void area(Activity screen, String place) {
        // Consumes the for-result intent and checks that it targets ChooseAreaActivity. It then
        // answers with result code 22, passed as is rather than RESULT_OK, and the place in the
        // "intro" extra.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ChooseAreaActivity.class.getName(), asked.intent.getComponent().getClassName());
        shadowOf(screen).callOnActivityResult(asked.requestCode, 22, new Intent().putExtra("intro", place));
    }

    /** Writes a text in the edit screen that `screen` opened for a result, and hands it back. */
    private static void edit(Activity screen, String text) throws Exception {
        // The started screen is built from the consumed intent, written to and confirmed with
        // `bt`. Then the result code and intent that this screen set are forwarded unchanged to
        // the parent.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        Activity edit = open(asked.intent).get();
        type(edit, R.id.et, text);
        edit.findViewById(R.id.bt).performClick();
        shadowOf(screen).callOnActivityResult(asked.requestCode, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    @Test
    public void writeAResumeFromAJobsSendDialogWhichThenListsIt() throws Exception {
        logIn("13800000001", "123456");
        Position_activity job = Robolectric.buildActivity(Position_activity.class, new Intent().putExtra("id", "3")).setup().get();
        // the send button works once the details have loaded
        waitFor(() -> ((TextView) job.findViewById(R.id.position)).getText().length() > 0);
        job.findViewById(R.id.lv_resume).performClick();
        Dialog send = ShadowDialog.getLatestDialog();
        send.findViewById(R.id.add).performClick();
        // The dialog's add button starts FillResumeActivity from the job screen. The controller is
        // kept so that the screen can be paused and resumed later.
        ActivityController<FillResumeActivity> screen = open(shadowOf(job).getNextStartedActivity());
        FillResumeActivity fill = screen.get();

        fill.findViewById(R.id.basicInfoEditTv).performClick();
        BasicInfoActiivty basic = next(fill);
        fillBasicInfo(basic, "13800000001", "wang@oil.example");
        basic.findViewById(R.id.bt).performClick();

        fill.findViewById(R.id.jobExpectedEditTv).performClick();
        expect wish = next(fill);
        type(wish, R.id.worlk, "钻井工程师");
        wish.findViewById(R.id.Type).performClick();
        // Type index 0 and salary index 6 are the choices the final check expects as `jobtype` and
        // `salary`.
        choose(wish, R.id.listView, 0);
        wish.findViewById(R.id.priceLayout).performClick();
        choose(wish, R.id.listView, 6);
        wish.findViewById(R.id.address).performClick();
        area(wish, "克拉玛依市");
        wish.findViewById(R.id.btn).performClick();

        fill.findViewById(R.id.addExperienceTv).performClick();
        AddWorkExperienceActivity work = next(fill);
        period(work, R.id.inductionLayout, R.id.resignationLayout);
        // `positionNameEt` receives the company text, and the check on `corporatename` near the
        // end reads it back from that field.
        type(work, R.id.positionNameEt, "甲钻井队", R.id.nameEt, "司钻", R.id.salaryEt, "8000", R.id.positionDescriptionEt, "带班作业");
        work.findViewById(R.id.firmScaleLayout).performClick();
        // Scale index 4 is checked later as the stored `companysize`, and property index 1 is not
        // checked.
        choose(work, R.id.listView, 4);
        work.findViewById(R.id.firmPropertyLayout).performClick();
        choose(work, R.id.listView, 1);
        work.findViewById(R.id.bt).performClick();

        fill.findViewById(R.id.addProjectTv).performClick();
        AddProjectExperienceActivity project = next(fill);
        period(project, R.id.startLayout, R.id.endLayout);
        type(project, R.id.nameEt, "一号井", R.id.projectDescriptionEt, "完钻井深3500米");
        project.findViewById(R.id.bt).performClick();

        fill.findViewById(R.id.addEducationHistoryTv).performClick();
        AddEducationHistoryActivity school = next(fill);
        period(school, R.id.enrollmentLayout, R.id.graduationLayout);
        type(school, R.id.collegeEt, "石油学院", R.id.majorEt, "石油工程", R.id.descriptionEt, "主修钻井工程");
        school.findViewById(R.id.academicDegreeLayout).performClick();
        // Degree index 3 is the same option as in the basic info, and the saved `edtexperience`
        // entry must carry it as `education`.
        choose(school, R.id.listView, 3);
        school.findViewById(R.id.bt).performClick();

        fill.findViewById(R.id.editSkillTv).performClick();
        edit(fill, "钻井设计");
        fill.findViewById(R.id.selfDescriptionEditTv).performClick();
        edit(fill, "吃苦耐劳");

        // the avatar: a picture from the gallery, then cropped
        fill.findViewById(R.id.avatarIv).performClick();
        // Choosing the local upload starts a gallery pick for result. Answering it with a content
        // URI leads the screen to start a crop request, which is fetched next.
        ShadowDialog.getLatestDialog().findViewById(R.id.upload_from_local).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(fill).getNextStartedActivityForResult();
        shadowOf(fill).callOnActivityResult(gallery.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(fill).getNextStartedActivityForResult();
        // a crop app that reports success without writing the picture leaves the avatar as it was
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // The crop result carries no data intent. The screen reads the picture from the file
        // instead, so this first call fails with no file present.
        shadowOf(fill).callOnActivityResult(crop.requestCode, Activity.RESULT_OK, null);
        assertEquals("图片获取失败", ShadowToast.getTextOfLatestToast());
        // A real 150×150 PNG written to `headimage.png` in the external cache dir is what lets the
        // second identical crop result succeed.
        try (FileOutputStream out = new FileOutputStream(new File(fill.getExternalCacheDir(), "headimage.png"))) {
            Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(fill).callOnActivityResult(crop.requestCode, Activity.RESULT_OK, null);

        // Pausing and resuming makes the form refresh from what the sub-screens stored. It should
        // show exactly the one work record added above.
        screen.pause().resume();
        assertEquals(1, ((ListView) fill.findViewById(R.id.workExperienceListView)).getAdapter().getCount());
        // with three résumés stored the server refuses a fourth, and the loading closes
        for (String id : new String[]{"7", "8", "9"}) {
            server.table("resume").add(resume(id, "录井简历"));
        }
        fill.findViewById(R.id.saveIcon).performClick();
        // `pic_cancel` is the dialog's confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.pic_cancel).performClick();
        waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // A dialog's context is a theme wrapper, so it is unwrapped to its base context to pick
        // out dialogs of `fill`. None of them may still be showing once the failure toast appears.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == fill));
        // Emptying the table lifts the limit, and the next save's row will be the only one, at
        // index 0.
        server.table("resume").clear();
        fill.findViewById(R.id.saveIcon).performClick();
        Dialog titled = ShadowDialog.getLatestDialog();
        // The proposed title joins the name and the expected position with a hyphen.
        assertEquals("王海-钻井工程师", ((EditText) titled.findViewById(R.id.title)).getText().toString());
        titled.findViewById(R.id.pic_cancel).performClick();
        // A finishing screen marks a successful save.
        waitFor(fill::isFinishing);

        JSONObject saved = server.table("resume").get(0);
        JSONObject expected = JSON.parseObject("{uid:'1',title:'王海-钻井工程师',gender:'1',education:'本科',workyear:'5',"
                + "telephone:'13800000001',email:'wang@oil.example',position:'钻井工程师',workplace:'克拉玛依市',jobtype:'全职',"
                + "salary:'10001-15000',skill:'钻井设计',self:'吃苦耐劳'}");
        // Each expected key is compared as a string, and the key itself is used as the assertion
        // message so that a failure names the field. Keys that are not in `expected` are checked
        // separately below or not at all.
        for (String key : expected.keySet()) {
            assertEquals(key, expected.getString(key), saved.getString(key));
        }
        assertFalse(saved.getString("hostcity").isEmpty());
        // The "Uploads/" prefix on `header` shows that the cropped avatar was uploaded and its
        // path stored.
        assertTrue(saved.getString("header").startsWith("Uploads/"));
        assertEquals("甲钻井队", saved.getJSONArray("workexperience").getJSONObject(0).getString("corporatename"));
        assertEquals("1000人以上", saved.getJSONArray("workexperience").getJSONObject(0).getString("companysize"));
        assertEquals("一号井", saved.getJSONArray("projectjy").getJSONObject(0).getString("projectname"));
        assertEquals("本科", saved.getJSONArray("edtexperience").getJSONObject(0).getString("education"));
        // the job's send dialog lists the new résumé
        ListView mine = send.findViewById(R.id.list);
        // One row, because the table held only the new résumé when it was saved.
        waitFor(() -> mine.getAdapter().getCount() == 1);
    }

    @Test
    public void basicInfoRefusesABadPhoneOrEmail() throws Exception {
        // This screen is built directly with type "2", and no login is needed for the basic-info
        // checks.
        FillResumeActivity fill = Robolectric.buildActivity(FillResumeActivity.class, new Intent().putExtra("type", "2")).setup().get();
        fill.findViewById(R.id.basicInfoEditTv).performClick();
        BasicInfoActiivty basic = next(fill);
        // A seven-digit phone is refused before the e-mail is looked at.
        fillBasicInfo(basic, "1380000", "wang@oil.example");
        basic.findViewById(R.id.bt).performClick();
        assertEquals("请正确输入手机号！", ShadowToast.getTextOfLatestToast());
        // The phone is fixed and a domain without a dot is tried, so only the e-mail rule can
        // refuse it.
        type(basic, R.id.phoneEt, "13800000001", R.id.emailEt, "wang@oil");
        basic.findViewById(R.id.bt).performClick();
        assertEquals("请正确输入邮箱地址！", ShadowToast.getTextOfLatestToast());
        assertFalse(basic.isFinishing());
        assertEquals("", APP.phones);
        // a second city of one province, then another province: that province's first city with its districts
        basic.findViewById(R.id.cityLayout).performClick();
        View cities = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Waits until the province picker has its values, so that spinning the pickers acts on
        // loaded data.
        waitFor(() -> ((NumberPicker) cities.findViewById(R.id.id_province)).getMaxValue() == 4);
        // The city turned to index 1 is dropped when the province changes. The confirmed place is
        // the new province's first city and its first district, giving the three-part city checked
        // below.
        spin(cities.findViewById(R.id.id_city), 1);
        spin(cities.findViewById(R.id.id_province), 1);
        cities.findViewById(R.id.confirmTv).performClick();
        type(basic, R.id.emailEt, "wang@oil.example");
        basic.findViewById(R.id.bt).performClick();
        // Only with both fields valid does the screen finish and copy its values into `APP.email`
        // and `APP.city`, the latter joined by hyphens.
        assertTrue(basic.isFinishing());
        assertEquals("wang@oil.example", APP.email);
        assertEquals("四川省-成都市-武侯区", APP.city);
    }

    /** Turns a number picker to a value, as a finger does. */
    private static void spin(NumberPicker picker, int value) {
        // `NumberPicker.setValue` does not notify its listener. The shadow's stored listener is
        // therefore called by hand with the old and new values, as a user's scroll would trigger
        // it.
        int old = picker.getValue();
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    @Test
    public void editedResumeKeepsPositionAndWorkplace() throws Exception {
        server.table("resume").add(resume("1", "钻井工程师简历"));
        logIn("13800000001", "123456");
        ActivityController<changeResumeActivity> screen = Robolectric.buildActivity(changeResumeActivity.class, new Intent().putExtra("id", "1")).setup();
        changeResumeActivity change = screen.get();
        TextView position = change.findViewById(R.id.jobExpectedTv);
        // The résumé loads asynchronously, so the checks wait for the position text before reading
        // the summary line.
        waitFor(() -> position.getText().toString().equals("钻井工程师"));
        // The summary line joins workplace and job type with two spaces, a bar and two spaces.
        assertEquals("克拉玛依市  |  全职", ((TextView) change.findViewById(R.id.jobschool)).getText().toString());

        // the expected-job screen shows each in its own field; a new place is picked there
        change.findViewById(R.id.jobExpectedEditTv).performClick();
        expect wish = next(change);
        assertEquals("钻井工程师", ((EditText) wish.findViewById(R.id.worlk)).getText().toString());
        assertEquals("克拉玛依市", ((TextView) wish.findViewById(R.id.address)).getText().toString());
        wish.findViewById(R.id.address).performClick();
        area(wish, "天津市");
        wish.findViewById(R.id.btn).performClick();
        // After returning from the expected-job screen and resuming, the position must be
        // unchanged while only the place changed.
        screen.pause().resume();
        assertEquals("钻井工程师", position.getText().toString());

        // a crop that leaves an empty file changes nothing (it decodes to no picture, as on a device)
        change.findViewById(R.id.avatarIv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.upload_from_local).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(change).getNextStartedActivityForResult();
        shadowOf(change).callOnActivityResult(gallery.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // Opening and closing the stream at once leaves a zero-byte `headimage.png`. Together with
        // the stricter decoding, this produces no bitmap.
        new FileOutputStream(new File(change.getExternalCacheDir(), "headimage.png")).close();
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        shadowOf(change).callOnActivityResult(shadowOf(change).getNextStartedActivityForResult().requestCode, Activity.RESULT_OK, null);
        assertEquals("图片获取失败", ShadowToast.getTextOfLatestToast());

        // the basic information saves unchanged, without picking the work years again
        change.findViewById(R.id.basicInfoEditTv).performClick();
        BasicInfoActiivty basic = next(change);
        // Saving with the loaded values must succeed. `workyear` still reads "5" afterwards, so it
        // is kept without re-picking.
        basic.findViewById(R.id.bt).performClick();
        assertTrue(basic.isFinishing());

        change.findViewById(R.id.saveIcon).performClick();
        Dialog titled = ShadowDialog.getLatestDialog();
        // In an opened résumé the proposed title is its stored title, not the name-position pair a
        // new one gets.
        assertEquals("钻井工程师简历", ((EditText) titled.findViewById(R.id.title)).getText().toString());
        titled.findViewById(R.id.pic_cancel).performClick();
        waitFor(change::isFinishing);
        JSONObject saved = stored("1");
        assertEquals("钻井工程师", saved.getString("position"));
        assertEquals("天津市", saved.getString("workplace"));
        assertEquals("5", saved.getString("workyear"));
        // Both seeded work records survive the edit.
        assertEquals(2, saved.getJSONArray("workexperience").size());
    }

    @Test
    public void deletingTheSecondEntryDeletesTheSecond() throws Exception {
        server.table("resume").add(resume("1", "钻井工程师简历"));
        logIn("13800000001", "123456");
        changeResumeActivity change = Robolectric.buildActivity(changeResumeActivity.class, new Intent().putExtra("id", "1")).setup().get();
        // Waiting on the project list also covers the work list, because the seeded résumé fills
        // both APP lists with two entries each.
        waitFor(() -> APP.projectjylist.size() == 2);

        tap(change.findViewById(R.id.workExperienceListView), 1);
        AddWorkExperienceActivity work = next(change);
        assertEquals("乙钻井队", ((EditText) work.findViewById(R.id.positionNameEt)).getText().toString());
        // an edited entry's dates are its own: an end before today but after its start is taken
        pickDate(work, R.id.resignationLayout, 2017, 4, 1);
        assertEquals("2017-5-1", ((TextView) work.findViewById(R.id.resignationTv)).getText().toString());
        work.findViewById(R.id.tvTitle).performClick();
        tap(change.findViewById(R.id.projectExperienceListView), 1);
        AddProjectExperienceActivity project = next(change);
        // The second project starts on 2016-1-1. Month 11 is December, so "2016-12-1" is after
        // that start.
        pickDate(project, R.id.endLayout, 2016, 11, 1);
        assertEquals("2016-12-1", ((TextView) project.findViewById(R.id.endTv)).getText().toString());
        project.findViewById(R.id.tvTitle).performClick();
        tap(change.findViewById(R.id.educationHistoryListView), 0);
        AddEducationHistoryActivity school = next(change);
        // The one school entry ends on 2010-6-30, and a graduation on 2010-7-1 is accepted. This
        // screen is not left through `tvTitle`, so the education list is not part of the counts
        // below.
        pickDate(school, R.id.graduationLayout, 2010, 6, 1);
        assertEquals("2010-7-1", ((TextView) school.findViewById(R.id.graduationTv)).getText().toString());

        // Each list keeps exactly its first seeded entry after the `tvTitle` taps on the work and
        // project screens. The second entry was removed, not the first.
        assertEquals(1, APP.workExperienceList.size());
        assertEquals("甲钻井队", APP.workExperienceList.get(0).getCorporatename());
        assertEquals(1, APP.projectjylist.size());
        assertEquals("一号井", APP.projectjylist.get(0).getProjectname());
    }

    @Test
    public void privacyMakesAResumePublicAndBlocksCompaniesUpToTheLimit() throws Exception {
        ResumeActivity resumes = myResumes().get();
        resumes.findViewById(R.id.setting).performClick();
        Resume_setting setting = next(resumes);
        ListView mine = setting.findViewById(R.id.list);
        ListView blocked = setting.findViewById(R.id.list2);
        waitFor(() -> mine.getAdapter().getCount() == 2);

        // The settings screen labels a public résumé with a different word than the list in
        // ResumeActivity does.
        mine.getAdapter().getView(0, null, mine).findViewById(R.id.is_publick).performClick();
        waitFor(() -> "1".equals(stored("1").getString("is_public")));
        waitFor(() -> ((TextView) mine.getAdapter().getView(0, null, mine).findViewById(R.id.is_publick)).getText().toString().equals("开放"));

        setting.findViewById(R.id.add_to_user).performClick();
        // `add_to_user` starts company_activity for result. It is built from the consumed intent,
        // and its result is forwarded once it finishes.
        ShadowActivity.IntentForResult asked = shadowOf(setting).getNextStartedActivityForResult();
        company_activity company = Screens.<company_activity>open(asked.intent).get();
        type(company, R.id.ed_name, "海油");
        company.findViewById(R.id.btn_ok).performClick();
        waitFor(company::isFinishing);
        shadowOf(setting).callOnActivityResult(asked.requestCode, shadowOf(company).getResultCode(), shadowOf(company).getResultIntent());
        waitFor(() -> blocked.getAdapter().getCount() == 1);
        assertEquals("海油", ((Keywords) blocked.getAdapter().getItem(0)).getKeywords());

        blocked.getAdapter().getView(0, null, blocked).findViewById(R.id.clean).performClick();
        waitFor(() -> blocked.getVisibility() == View.GONE);
        // Removing the only blocked name empties the "keywords" table and hides the second list.
        assertTrue(server.table("keywords").isEmpty());

        for (int i = 1; i <= 5; i++) {
            // Five names for user 1 fill the list up to the limit that the later toast reports.
            server.table("keywords").add(new JSONObject().fluentPut("id", "" + i).fluentPut("uid", "1").fluentPut("keywords", "公司" + i));
        }
        setting.findViewById(R.id.add_to_user).performClick();
        company_activity more = next(setting);
        // a name of spaces alone is refused
        type(more, R.id.ed_name, "  ");
        more.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> "添加失败！".equals(ShadowToast.getTextOfLatestToast()));
        type(more, R.id.ed_name, "海油");
        more.findViewById(R.id.btn_ok).performClick();
        // A valid name at the limit is refused too: the screen stays open and the table still
        // holds the five seeded rows.
        waitFor(() -> "不能再添加更多了！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(more.isFinishing());
        assertEquals(5, server.table("keywords").size());
    }
}
