/*
 * Six string fields passed between Android components through Parcelable. writeToParcel and the
 * Parcel constructor must handle fields in the same order, because a Parcel is read back
 * sequentially with no keys; CREATOR is the static field Android looks up to rebuild instances.
 */
package com.sydatro.yiwu.service.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Complain implements Parcelable {

    /**
     * Leaves every field null; writeString accepts null and readString gives null back.
     */
    public Complain() {
    }

    public String Abb286;//补缺单号
    public String Abb277;//成员编号

    // 申请人编号
    public String Aba002;

    public String Aab004;
    public String slzt;//状态
    public String Abh124;

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Abb286);
        dest.writeString(this.Abb277);
        dest.writeString(this.Aba002);
        dest.writeString(this.Aab004);
        dest.writeString(this.slzt);
        dest.writeString(this.Abh124);
    }

    /**
     * Reads must follow the write order exactly, otherwise values land in the wrong fields.
     */
    protected Complain(Parcel in) {
        this.Abb286 = in.readString();
        this.Abb277 = in.readString();
        this.Aba002 = in.readString();
        this.Aab004 = in.readString();
        this.slzt = in.readString();
        this.Abh124 = in.readString();
    }

    public static final Parcelable.Creator<Complain> CREATOR = new Parcelable.Creator<Complain>() {
        @Override
        public Complain createFromParcel(Parcel source) {
            return new Complain(source);
        }

        @Override
        public Complain[] newArray(int size) {
            return new Complain[size];
        }
    };
}
