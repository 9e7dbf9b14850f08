/*
 * Keeps a table of phone numbers with a status and modification time in the bundled SQLite
 * database "spam.db". Single or batched writes go through "insert or replace", and modifyTime is
 * reformatted to "HH:mm dd/MM/yyyy" before storage. checkSpam normalises a number and returns the
 * first stored row containing it. getListBlock lists the rows marked BLOCK, newest first. The sort
 * reads the date back out of that stored text format, so writes and this query must keep the same
 * layout.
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

import vms.com.vn.mymobi.entity.SpamPhone;
import vms.com.vn.mymobi.utils.AppUtils;

public class SpamHelper extends SQLiteAssetHelper{
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "spam.db";
    private AppUtils appUtils;

    public SpamHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        appUtils = new AppUtils();
    }

    public void setSpam(SpamPhone phone) {
        try {
            SQLiteDatabase database = getWritableDatabase();
            // "insert or replace" deletes any existing row that conflicts on a unique key before
            // inserting, so re-sending a number updates it instead of failing.
            SQLiteStatement statement = database.compileStatement("insert or replace into tbl_spam (phone, status, modifyTime) values (?,?,?);");
            try {
            statement.bindString(1, phone.getPhone());
            statement.bindString(2, phone.getStatus());
            statement.bindString(3, appUtils.convertDateV2(phone.getModifyTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "HH:mm dd/MM/yyyy"));
            statement.execute();
            } finally {
                statement.close();
            }
        } catch(Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * There is no transaction, so each row is committed on its own. If one row throws, for example
     * because of a null field or an unparseable time, the rows before it stay written and the rest
     * are skipped.
     */
    public void setListSpam(List<SpamPhone> phones) {
        try {
            SQLiteDatabase database = getWritableDatabase();
            SQLiteStatement statement = database.compileStatement("insert or replace into tbl_spam (phone, status, modifyTime) values (?,?,?);");
            try {
            for(SpamPhone phone : phones) {
                statement.bindString(1, phone.getPhone());
                statement.bindString(2, phone.getStatus());
                statement.bindString(3, appUtils.convertDateV2(phone.getModifyTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "HH:mm dd/MM/yyyy"));
                statement.execute();
            }
            } finally {
                statement.close();
            }
        } catch(Exception e) {
            Logger.e(e.toString());
        }
    }

    public void deletePhones() {
        try {
            SQLiteDatabase database = getWritableDatabase();
            // Removes every row whose phone is not an empty string; rows with an empty or NULL
            // phone are kept.
            database.execSQL("delete from tbl_spam where phone <> ''");
        } catch(Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Returns only status and phone, leaving modifyTime unset. It returns null when nothing
     * matches or when an exception occurs, including a null argument, which fails in convertPhone.
     */
    public SpamPhone checkSpam(String phone) {
        try {
            phone = convertPhone(phone);
            SQLiteDatabase database = getReadableDatabase();
            // The pattern has wildcards on both sides, so the stored phone only needs to contain
            // the normalised digits. For example, "0912" becomes "912" and matches any stored
            // number with "912" anywhere in it.
            Cursor cursor = database.rawQuery("select * from tbl_spam where phone like ?;", new String[]{"%" + phone + "%"});
            while(cursor.moveToNext()) {
                SpamPhone spamPhone = new SpamPhone();
                spamPhone.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
                spamPhone.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                // Closed here because the early return bypasses the close after the loop.
                cursor.close();
                return spamPhone;
            }
            cursor.close();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        return null;
    }

    public List<SpamPhone> getListBlock() {
        List<SpamPhone> phones = new ArrayList<>();
        try {
            SQLiteDatabase database = getReadableDatabase();
            // Builds a sort key from the stored "HH:mm dd/MM/yyyy" text: substr 13,4 is yyyy, 10,2
            // is MM, 7,2 is dd and 1,5 is HH:mm. This gives "yyyyMMddHH:mm", which orders
            // chronologically as plain text.
            Cursor cursor = database.rawQuery("select * from tbl_spam where status = 'BLOCK' order by substr(modifyTime, 13, 4) || substr(modifyTime, 10, 2) || substr(modifyTime, 7, 2) || substr(modifyTime, 1, 5) desc", null);
            while(cursor.moveToNext()) {
                SpamPhone spamPhone = new SpamPhone();
                spamPhone.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
                spamPhone.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                phones.add(spamPhone);
            }
            cursor.close();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        return phones;
    }

    // Strips the "+", leading "0" or "84" country prefix from a phone number
    private String convertPhone(String phone) {
        // Only one of the "0" or "84" prefixes is removed. "+84912" becomes "84912" and then
        // "912", while "084912" loses only the "0" and stays "84912".
        if(phone.startsWith("+"))
            phone = phone.substring(1);
        if(phone.startsWith("0"))
            phone = phone.substring(1);
        else if(phone.startsWith("84"))
            phone = phone.substring(2);
        return phone;
    }
}
