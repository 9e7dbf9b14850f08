/*
 * Holds one billing charge line (an id, an amount, a percentage, a name and a bill cycle date) and
 * can be passed between Android components as a Parcelable. The cycle start and end getters do not
 * just return their fields: they derive the first and last day of the month that billCycle falls
 * in. The stored cycleStart or cycleEnd is returned only when billCycle cannot be parsed.
 */
package vms.com.vn.mymobi.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.orhanobut.logger.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ChargeDetail implements Parcelable {

    private int id;
    private int money;
    private int percent;
    private String name;
    private String billCycle;
    private String cycleStart;
    private String cycleEnd;

    /**
     * Stores all seven values as given; the stored cycleStart and cycleEnd matter only as
     * fallbacks for the getters.
     */
    public ChargeDetail(int id, int money, int percent, String name, String billCycle, String cycleStart, String cycleEnd) {
        this.id = id;
        this.money = money;
        this.percent = percent;
        this.name = name;
        this.billCycle = billCycle;
        this.cycleEnd = cycleEnd;
        this.cycleStart = cycleStart;
    }

    /**
     * Reads three ints and then four strings in the same order writeToParcel writes them, so both
     * methods must change together.
     */
    protected ChargeDetail(Parcel in) {
        id = in.readInt();
        money = in.readInt();
        percent = in.readInt();
        name = in.readString();
        billCycle = in.readString();
        cycleStart = in.readString();
        cycleEnd = in.readString();
    }

    /**
     * Parses billCycle as yyyy-MM-dd, moves the calendar to the smallest day of that month and
     * formats the result back in the same pattern, so any day in a month yields day 01 of it. A
     * ParseException is logged and the stored cycleStart is returned instead.
     */
    public String getCycleStart() {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date = format.parse(billCycle);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
            return format.format(cal.getTime());
        } catch (ParseException e) {
            Logger.e(e.toString());
        }
        return cycleStart;
    }

    public void setCycleStart(String cycleStart) {
        this.cycleStart = cycleStart;
    }

    /**
     * Follows the same steps as getCycleStart but uses the month's largest day, which follows the
     * month's length: a billCycle in a 30-day month gives day 30, and one in February of a leap
     * year gives day 29. On a ParseException the stored cycleEnd is returned.
     */
    public String getCycleEnd() {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date = format.parse(billCycle);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
            return format.format(cal.getTime());
        } catch (ParseException e) {
            Logger.e(e.toString());
        }
        return cycleEnd;
    }

    public void setCycleEnd(String cycleEnd) {
        this.cycleEnd = cycleEnd;
    }

    public String getBillCycle() {
        return billCycle;
    }

    public void setBillCycle(String billCycle) {
        this.billCycle = billCycle;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(money);
        dest.writeInt(percent);
        dest.writeString(name);
        dest.writeString(billCycle);
        // The raw stored cycle fields are written here, not the values the getters derive from
        // billCycle.
        dest.writeString(cycleStart);
        dest.writeString(cycleEnd);
    }

    public static final Creator<ChargeDetail> CREATOR = new Creator<ChargeDetail>() {
        @Override
        public ChargeDetail createFromParcel(Parcel in) {
            return new ChargeDetail(in);
        }

        @Override
        public ChargeDetail[] newArray(int size) {
            return new ChargeDetail[size];
        }
    };
}
