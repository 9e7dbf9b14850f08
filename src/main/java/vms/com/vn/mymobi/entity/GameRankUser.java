/*
 * Holds one player's ranking entry, made up of a phone, a full name, points, a rank and a level,
 * and passes it between Android components as a Parcelable.
 */
package vms.com.vn.mymobi.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GameRankUser implements Parcelable {
    private String phone;
    private String fullName;
    private int point;
    private int rank;
    private String level;

    /**
     * The only constructor the class declares. It reads phone, fullName, point, rank and level in
     * that order, matching writeToParcel, so changing the order on one side without the other
     * mixes up the values.
     */
    protected GameRankUser(Parcel in) {
        phone = in.readString();
        fullName = in.readString();
        point = in.readInt();
        rank = in.readInt();
        level = in.readString();
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getRank() {
        return rank;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }



    /**
     * Android finds this field by name to rebuild entries from a parcel.
     */
    public static final Creator<GameRankUser> CREATOR = new Creator<GameRankUser>() {
        @Override
        public GameRankUser createFromParcel(Parcel in) {
            return new GameRankUser(in);
        }

        @Override
        public GameRankUser[] newArray(int size) {
            return new GameRankUser[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five fields in the sequence the parcel constructor reads them: strings with
     * writeString and ints with writeInt.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phone);
        dest.writeString(fullName);
        dest.writeInt(point);
        dest.writeInt(rank);
        dest.writeString(level);
    }
}
