/*
 * Records network speed-test results in the bundled SQLite database "speedtest.sqlite3" and reads
 * back the most recent ones. setSpeedTest stores one result as text columns, prefixing its type
 * with the current SpeedTestFragment.connection value. getSpeedTest returns up to ten rows, newest
 * first. Errors in either method are logged and swallowed.
 */
package vms.com.vn.mymobi.databases;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.orhanobut.logger.Logger;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.List;

import vms.com.vn.mymobi.entity.SpeedTestHistory;
import vms.com.vn.mymobi.fragments.more.customercare.SpeedTestFragment;

public class SpeedHelper extends SQLiteAssetHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "speedtest.sqlite3";

    public SpeedHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Orders by id descending, so "newest" means most recently inserted, not latest date text.
     * "limit 0, 10" is offset 0 and count 10, so fewer than ten stored rows returns them all. The
     * type value returned includes the connection prefix added on insert.
     */
    public List<SpeedTestHistory> getSpeedTest() {
        List<SpeedTestHistory> arrayList = new ArrayList<>();
        try {
            SQLiteDatabase database = getReadableDatabase();
            Cursor cursor = database.rawQuery("SELECT * from tbl_speed order by id desc limit 0, 10", null);
            while (cursor.moveToNext()) {
                SpeedTestHistory history = new SpeedTestHistory();
                history.setNetworkType(cursor.getString(cursor.getColumnIndex("type")));
                history.setStartTime(cursor.getString(cursor.getColumnIndex("date")));
                history.setPingTime(cursor.getString(cursor.getColumnIndex("ping")));
                history.setDownloadSpeed(cursor.getString(cursor.getColumnIndex("down")));
                history.setUploadSpeed(cursor.getString(cursor.getColumnIndex("upload")));
                arrayList.add(history);
            }
            cursor.close();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        return arrayList;
    }

    /**
     * All values are bound with bindString, so any null argument throws before the insert and the
     * result is not stored.
     */
    public void setSpeedTest(String type, String date, String ping, String down, String up) {
        try {
            // Reads the static connection field at insert time. For example, a connection of
            // "WIFI" and a type of "4G" would be stored as "WIFI_4G".
            type = SpeedTestFragment.connection + "_" + type;
            SQLiteDatabase database = getWritableDatabase();
            SQLiteStatement statement = database.compileStatement("insert into tbl_speed (type, date, ping, down, upload) values (?,?,?,?,?)");
            try {
            statement.bindString(1, type);
            statement.bindString(2, date);
            statement.bindString(3, ping);
            statement.bindString(4, down);
            statement.bindString(5, up);
            statement.execute();
            } finally {
                statement.close();
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }
}
