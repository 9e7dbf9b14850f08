/*
 * Keeps application log records in the bundled SQLite database "data.sqlite3" and tracks which of
 * them are still pending. setLog appends one record stamped with the current local time. getLogs
 * returns the records whose status is 0. setStatusLog sets a record's status to 1, so that record
 * no longer appears in later getLogs results. Each method catches and logs its own exceptions.
 */
package vms.com.vn.mymobi.databases;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.orhanobut.logger.Logger;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import vms.com.vn.mymobi.entity.Log;

public class DbHelper extends SQLiteAssetHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "data.sqlite3";
    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Every field is bound with bindString, which throws on null. A log with any null field is
     * therefore not stored, and only the caught exception is logged.
     */
    public void setLog(Log log) {
        try {
            SQLiteDatabase database = getWritableDatabase();
            SQLiteStatement statement = database.compileStatement("insert into tbl_logs (message, time, className, type, methodRunning, typeOfException, stackTrace) values (?,?,?,?,?,?,?)");
            try {
            // Uses the device's default locale and time zone. A record written at half past two in
            // the afternoon gets a time such as "yyyy-MM-dd 14:30:00".
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            statement.bindString(1, log.getMessage());
            statement.bindString(2, dateFormat.format(new Date()));
            statement.bindString(3, log.getClassName());
            statement.bindString(4, log.getType());
            statement.bindString(5, log.getMethodRunning());
            statement.bindString(6, log.getTypeOfException());
            statement.bindString(7, log.getStackTrace());
            statement.execute();
            } finally {
                statement.close();
            }
        } catch(Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Sets the status of the record with this id to 1; an id that matches no row changes nothing.
     */
    public void setStatusLog(int id) {
        try {
            SQLiteDatabase database = getWritableDatabase();
            database.execSQL("update tbl_logs set status = 1 where id = " + id);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    public List<Log> getLogs() {
        List<Log> arrayList = new ArrayList<>();
        try {
            SQLiteDatabase database = getReadableDatabase();
            // The returned records carry their id, which callers pass to setStatusLog once a
            // record has been handled.
            Cursor cursor = database.rawQuery("SELECT * from tbl_logs where status = 0", null);
            while (cursor.moveToNext()) {
                Log log = new Log();
                log.setId(cursor.getInt(cursor.getColumnIndex("id")));
                log.setMessage(cursor.getString(cursor.getColumnIndex("message")));
                log.setTime(cursor.getString(cursor.getColumnIndex("time")));
                log.setClassName(cursor.getString(cursor.getColumnIndex("className")));
                log.setType(cursor.getString(cursor.getColumnIndex("type")));
                log.setMethodRunning(cursor.getString(cursor.getColumnIndex("methodRunning")));
                log.setTypeOfException(cursor.getString(cursor.getColumnIndex("typeOfException")));
                log.setStackTrace(cursor.getString(cursor.getColumnIndex("stackTrace")));
                arrayList.add(log);
            }
            cursor.close();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        return arrayList;
    }
}
