/*
 * Record of an inactive time and a request type name, both strings, passed between components as a
 * Parcelable.
 */
package vms.com.vn.mymobi.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Request implements Parcelable {
    private String INACTIVE_TIME;
    private String REQUEST_TYPE_NAME;

    /**
     * No setters exist, so an object built this way keeps both fields null.
     */
    public Request() {
    }

    /**
     * Reads INACTIVE_TIME, then REQUEST_TYPE_NAME, the same order writeToParcel uses; changing one
     * order without the other swaps the two values.
     */
    protected Request(Parcel in) {
        INACTIVE_TIME = in.readString();
        REQUEST_TYPE_NAME = in.readString();
    }

    public static final Creator<Request> CREATOR = new Creator<Request>() {
        @Override
        public Request createFromParcel(Parcel in) {
            return new Request(in);
        }

        @Override
        public Request[] newArray(int size) {
            return new Request[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /** Written through the getters, so a subclass that keeps its own copies is parcelled with them. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getINACTIVE_TIME());
        dest.writeString(getREQUEST_TYPE_NAME());
    }

    public String getINACTIVE_TIME() {
        return INACTIVE_TIME;
    }

    public String getREQUEST_TYPE_NAME() {
        return REQUEST_TYPE_NAME;
    }
}
