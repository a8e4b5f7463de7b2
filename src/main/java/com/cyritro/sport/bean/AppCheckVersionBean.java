/*
 * Carries one version string across Android parcels using the standard Parcelable pattern.
 */
package com.cyritro.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AppCheckVersionBean implements Parcelable {
    public String appAndroidCheckVersion;

    public AppCheckVersionBean() {
    }

    /**
     * Reads the single string that writeToParcel writes; if fields are added, reads and writes
     * must stay in the same order.
     */
    protected AppCheckVersionBean(Parcel in) {
        appAndroidCheckVersion = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appAndroidCheckVersion);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field when unparcelling; newArray only allocates an
     * empty array.
     */
    public static final Creator<AppCheckVersionBean> CREATOR = new Creator<AppCheckVersionBean>() {
        @Override
        public AppCheckVersionBean createFromParcel(Parcel in) {
            return new AppCheckVersionBean(in);
        }

        @Override
        public AppCheckVersionBean[] newArray(int size) {
            return new AppCheckVersionBean[size];
        }
    };
}
