/*
 * Robolectric tests of the add-contact screen against the base class's test server: a search by
 * phone, a friend request with a message, the refusal to add a friend twice, and requests started
 * from the phone book and from a scanned QR code. Each test logs in and opens the screen through
 * contacts(). search() and waitForToast() wait on the screen's asynchronous answers, and
 * pickedFor() hands a picker's result back the way Android would. ProfileTest reuses contacts(),
 * search() and waitForToast(), so changing what they wait for changes its tests too.
 */
package com.fenrebex.petroleumbridge.toolclass;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.MainActivity;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.ServerTestBase;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.toolclass.activity.AddContactActivity;
import com.fenrebex.petroleumbridge.toolclass.activity.MipcaActivityCapture;
import com.fenrebex.petroleumbridge.toolclass.activity.MobileBook;
import com.fenrebex.petroleumbridge.toolclass.activity.information;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends ServerTestBase {

    /** Logs in as 13800000001 and opens the contacts screen from the main screen's contacts tab. */
    static AddContactActivity contacts() throws InterruptedException {
        logIn("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_contacts).performClick();
        // getNextStartedActivity removes the intent the contacts tab started, so the screen is
        // built with exactly the extras the tab sent; a second call would not return that intent
        // again.
        return Robolectric.buildActivity(AddContactActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Searches a phone and waits until the user found is shown (the friend list, asked for first, is then in too). */
    static void search(AddContactActivity contacts, String phone) throws InterruptedException {
        ((EditText) contacts.findViewById(R.id.edit_note)).setText(phone);
        // The answer arrives asynchronously, so the method waits on the phonel field instead of
        // returning after the click.
        contacts.findViewById(R.id.search).performClick();
        waitFor(() -> ((TextView) contacts.findViewById(R.id.phonel)).getText().toString().equals(phone));
    }

    static void waitForToast(String text) throws InterruptedException {
        // Before any toast the latest text is null and equals is false, so it keeps waiting; a
        // matching toast left from an earlier step satisfies it at once.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Clicks the button that shows this text, as its android:onClick names. */
    static void click(AddContactActivity contacts, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches a TextView whose text contains the string, ignoring case,
        // so a longer label can match too; the first match in traversal order is clicked, and no
        // match makes get(0) throw IndexOutOfBoundsException.
        contacts.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** Hands the phone book's or the scanner's answer back to the contacts screen, which sends the request. */
    private static void pickedFor(AddContactActivity contacts, android.app.Activity picker) throws InterruptedException {
        assertEquals(RESULT_OK, shadowOf(picker).getResultCode());
        // getNextStartedActivityForResult removes the pending request, which is why the tests only
        // peek at it when building the picker; receiveResult answers with that request's own code,
        // so the screen's onActivityResult treats it as the reply to its call.
        shadowOf(contacts).receiveResult(shadowOf(contacts).getNextStartedActivityForResult().intent, RESULT_OK, shadowOf(picker).getResultIntent());
        waitForToast(contacts.getString(R.string.send_successful));
    }

    @Test
    public void aFoundUserCanBeAddedWithAMessageAndAnUnknownPhoneSaysSo() throws Exception {
        // With the friend table emptied, 13800000002 is no friend, so the indicator click below
        // opens the message dialog rather than the already-friend toast of the next test.
        server.table("friend").clear();
        AddContactActivity contacts = contacts();
        ((EditText) contacts.findViewById(R.id.edit_note)).setText("13900000000");
        contacts.findViewById(R.id.search).performClick();
        waitForToast("查无此人！");

        search(contacts, "13800000002");
        assertEquals("钻井小李", ((TextView) contacts.findViewById(R.id.name)).getText().toString());
        contacts.findViewById(R.id.indicator).performClick();
        // The cast expects the dialog the indicator opened to be an AlertDialog, or it throws.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext)).setText("我是老王");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast(contacts.getString(R.string.send_successful));
    }

    @Test
    public void theFriendListKeepsAFriendFromBeingAddedAgainAndTheirProfileOffersChat() throws Exception {
        // The friend table is left as the server starts it, where 13800000002 is already the
        // logged-in user's friend, as the friendList assertion checks.
        AddContactActivity contacts = contacts();
        search(contacts, "13800000002");
        assertEquals("13800000002", APP.friendList.get(0).getFriend_phone());
        contacts.findViewById(R.id.indicator).performClick();
        assertEquals(contacts.getString(R.string.This_user_is_already_your_friend), ShadowToast.getTextOfLatestToast());

        contacts.findViewById(R.id.avatar).performClick();
        information profile = Robolectric.buildActivity(information.class, shadowOf(contacts).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.chat).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.add_to_user).getVisibility());
    }

    @Test
    public void aContactPickedFromThePhoneBookIsSentARequest() throws Exception {
        // Every query to this authority gets the same single row, whatever the uri or selection;
        // the three values land in whichever columns the caller named, in its order, and
        // MatrixCursor.addRow throws IllegalArgumentException unless exactly three were asked for.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(projection);
                // The number carries a country code, spaces and dashes; the assertion below
                // expects 13800000003, so the phone book turns "+86 138-0000-0003" into the bare
                // 11 digits.
                cursor.addRow(new Object[]{1, "王工", "+86 138-0000-0003"});
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        // Robolectric treats a permission that was not granted as denied, so the phone book could
        // not read the provider without this.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        AddContactActivity contacts = contacts();
        click(contacts, "手机通讯录");
        // peek leaves the request pending for pickedFor, which removes it.
        MobileBook book = Robolectric.buildActivity(MobileBook.class, shadowOf(contacts).peekNextStartedActivityForResult().intent).setup().get();
        ListView list = book.findViewById(R.id.list);
        shadowOf(list).performItemClick(0);
        assertEquals("13800000003", shadowOf(book).getResultIntent().getStringExtra("result"));
        pickedFor(contacts, book);
    }

    @Test
    public void aScannedQrCodeOfAPhoneIsSentARequest() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        AddContactActivity contacts = contacts();
        click(contacts, "扫一扫");
        MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class, shadowOf(contacts).peekNextStartedActivityForResult().intent).setup().get();
        // the device makes the preview's surface, and the camera hands over a frame (NV21: luminance first)
        SurfaceView preview = capture.findViewById(R.id.preview_view);
        // Robolectric makes no real surface, so surfaceCreated is called on each callback
        // registered with the fake holder, as a device would; the screen's camera field is read
        // after this.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is drawn at the preview's width and height, so each matrix cell maps to one
        // pixel of the frame.
        BitMatrix code = new QRCodeWriter().encode("13800000003", BarcodeFormat.QR_CODE, size.width, size.height);
        // An NV21 frame holds width×height luminance bytes followed by half as many chroma bytes:
        // a 640×480 preview needs 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // A set cell is a dark module and becomes luminance 0; rows are laid out one after
                // another, at y * width + x.
                frame[y * size.width + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        assertEquals("13800000003", shadowOf(capture).getResultIntent().getStringExtra("result"));
        pickedFor(contacts, capture);
    }
}
