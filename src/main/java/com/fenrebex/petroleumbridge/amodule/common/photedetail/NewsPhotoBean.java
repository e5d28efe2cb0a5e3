/*
 * Carries image strings and a start index between screens as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, images first and then index, or the
 * values come back mixed up.
 */
package com.fenrebex.petroleumbridge.amodule.common.photedetail;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsPhotoBean implements Parcelable {

    public String[] images;
    public int index;

    public NewsPhotoBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(this.images);
        dest.writeInt(this.index);
    }

    protected NewsPhotoBean(Parcel in) {
        this.images = in.createStringArray();
        this.index = in.readInt();
    }

    /**
     * Android looks up CREATOR to rebuild the bean from a Parcel, as getParcelableExtra does.
     */
    public static final Creator<NewsPhotoBean> CREATOR = new Creator<NewsPhotoBean>() {
        @Override
        public NewsPhotoBean createFromParcel(Parcel source) {
            return new NewsPhotoBean(source);
        }

        @Override
        public NewsPhotoBean[] newArray(int size) {
            return new NewsPhotoBean[size];
        }
    };

}
