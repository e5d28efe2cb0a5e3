package com.fenrebex.petroleumbridge;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Going from screen to screen as the app does: the next screen is built from the Intent the
 * current one started, and a picker's result goes back to the screen that asked for it.
 */
public final class Screens {

    /** Builds and shows the screen of this Intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> open(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
    }

    /** The screen that `from` started last. */
    public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        return Screens.<T>open(shadowOf(from).getNextStartedActivity()).get();
    }

    /** Taps a row of a list, as a finger on the row's view does. */
    public static void tap(ListView list, int row) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    /** Scrolls to the last row and lets the list settle there, as a fling to the end does. */
    public static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** In the picker that `from` opened for a result, taps a row of its list and hands the result back. */
    public static void choose(Activity from, int listId, int row) throws ClassNotFoundException {
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        Activity picker = open(asked.intent).get();
        tap(picker.findViewById(listId), row);
        shadowOf(from).callOnActivityResult(asked.requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Types texts into a screen's fields: id, text, id, text… */
    public static void type(Activity screen, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) screen.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    /** Taps a date row and sets the date picker it opens (month from 0). */
    public static void pickDate(Activity screen, int rowId, int year, int month, int day) {
        screen.findViewById(rowId).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
