/*
 * Carries one area's six strings between activities as a Parcelable: writeToParcel writes them in
 * field order, and the Parcel constructor reads them back in that same order through the public
 * constructor.
 */
package cn.com.norronix.zjessc.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One insured area that csb/validateSign returned for the user; query is the signed parameter
 * string that opens the card page for this area.
 */
public class Area implements Parcelable {
    /** 行政区划代码 */
    public String aab301;
    /** 区划名称 */
    public String aab302;
    public String aaz500;
    public String aaz502;
    public String code;
    public String query;

    /**
     * The signInfo argument is stored as query.
     */
    public Area(String aab301, String aab302, String aaz500, String aaz502, String code, String signInfo) {
        this.aab301 = aab301;
        this.aab302 = aab302;
        this.aaz500 = aaz500;
        this.aaz502 = aaz502;
        this.code = code;
        this.query = signInfo;
    }

    /**
     * Reads six strings in the order writeToParcel writes them; reordering either side would swap
     * the values on the receiving end.
     */
    protected Area(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(aab301);
        dest.writeString(aab302);
        dest.writeString(aaz500);
        dest.writeString(aaz502);
        dest.writeString(code);
        dest.writeString(query);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    public static final Creator<Area> CREATOR = new Creator<Area>() {
        @Override
        public Area createFromParcel(Parcel in) {
            return new Area(in);
        }

        @Override
        public Area[] newArray(int size) {
            return new Area[size];
        }
    };
}
