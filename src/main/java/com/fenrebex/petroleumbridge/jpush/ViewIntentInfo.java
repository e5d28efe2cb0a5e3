/*
 * Parcelable pair of strings that lets the tapped notification's title and content travel in an
 * Intent. writeToParcel writes title and then content, and the Parcel constructor reads them back
 * in that same order. Adding a field means changing both methods in step, or every field after it
 * reads the wrong value.
 */
package com.fenrebex.petroleumbridge.jpush;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * describe：点击推送通知要打开的内容：通知的标题和内容
 */
public class ViewIntentInfo implements Parcelable {
    public String title;
    public String content;

    public ViewIntentInfo() {
    }

    protected ViewIntentInfo(Parcel in) {
        title = in.readString();
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ViewIntentInfo> CREATOR = new Creator<ViewIntentInfo>() {
        @Override
        public ViewIntentInfo createFromParcel(Parcel in) {
            return new ViewIntentInfo(in);
        }

        @Override
        public ViewIntentInfo[] newArray(int size) {
            return new ViewIntentInfo[size];
        }
    };
}
