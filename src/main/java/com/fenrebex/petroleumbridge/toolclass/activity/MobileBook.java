/*
 * Contact picker: once the contacts permission is granted, it queries every phone entry sorted by
 * display name and shows each name and number in a two-line list. A tap returns that row's number,
 * cut down to digits, as the extra result with RESULT_OK. A person with several numbers appears
 * once per number, since the query is over phone rows.
 */
package com.fenrebex.petroleumbridge.toolclass.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

/**
 * 手机通讯录：点选联系人，把他的手机号交回（extras "result"）
 */
public class MobileBook extends BarBaseActivity {

    ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_book);
        setTitleString("手机通讯录");
        list = getView(R.id.list);
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            showContacts();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_CONTACTS}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showContacts();
        }
    }

    private void showContacts() {
        // Column order matters: SimpleCursorAdapter needs _ID, and the tap handler reads the
        // number at index 2.
        Cursor cursor = getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER},
                null, null, Phone.DISPLAY_NAME);
        list.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, cursor,
                new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, new int[]{android.R.id.text1, android.R.id.text2}, 0));
        list.setOnItemClickListener((parent, view, position, id) -> {
            cursor.moveToPosition(position);
            // 去掉号码里的空格、横线等，以及 11 位手机号前的国家码 86
            setResult(RESULT_OK, new Intent().putExtra("result", cursor.getString(2).replaceAll("\\D", "").replaceFirst("^86(?=\\d{11}$)", "")));
            finish();
        });
    }
}
