/*
 * Stores and reads a hierarchy of address entries kept in a bundled SQLite database (asset name
 * "dbaddress.db") opened through SQLiteAssetHelper. insertAddress replaces the table's contents
 * with a new list. getListAddressLevel returns every entry at one depth. getListAddressParent
 * walks one step down, from an entry to its children. An entry is linked to its parent by storing
 * the parent's code in its own parent column, and its depth in level. Failures are logged and not
 * rethrown, so callers get partial or empty results instead of exceptions.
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

import vms.com.vn.mymobi.entity.Address;

public class AddressHelper extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "dbaddress.db";
    private static final int DATABASE_VERSION = 1;

    public AddressHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs the delete and all inserts inside one transaction. If any bind or insert throws, for
     * example when a getter returns null and bindString rejects it, setTransactionSuccessful is
     * skipped and endTransaction rolls back. The old rows then stay in place.
     */
    public void insertAddress(List<Address> addresses) {
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            database.beginTransaction();
            // Clears rows whose id is not 0, so a row with id 0 survives the reload.
            database.execSQL("delete from tbl_address where id <> 0");
            SQLiteStatement statement = database.compileStatement("insert into  tbl_address (name, code, parent, level) values (?,?,?,?)");
            try {
            for(Address address : addresses) {
                statement.bindString(1, address.getName());
                statement.bindString(2, address.getCode());
                statement.bindString(3, address.getParent());
                statement.bindLong(4, address.getLevel());
                statement.executeInsert();
            }
            } finally {
                statement.close();
            }
            // Reached only when every insert succeeded; without it endTransaction would discard
            // the whole batch.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            try {
                Logger.e(e.toString());
            } catch (Exception e1) {
                Logger.e(e1.toString());
            }
        }
        finally {
            // Guarded because getWritableDatabase may have thrown before a transaction began.
            if (database != null && database.inTransaction()) {
                database.endTransaction();
            }
            // Closes the helper's database after every call, success or failure; later reads
            // reopen it through getReadableDatabase.
            close();
        }
    }

    public List<Address> getListAddressLevel(int level) {
        List<Address> arrayList = new ArrayList<>();
        try {
            SQLiteDatabase database = getReadableDatabase();
            Cursor cursor = database.rawQuery("SELECT * from tbl_address where level = " + level, null);
            while (cursor.moveToNext()) {
                Address address = new Address();
                address.setParent(cursor.getString(cursor.getColumnIndex("parent")));
                address.setName(cursor.getString(cursor.getColumnIndex("name")));
                address.setCode(cursor.getString(cursor.getColumnIndex("code")));
                // Level is copied from the argument rather than read from the row, since the query
                // already filters on it.
                address.setLevel(level);
                arrayList.add(address);
            }
            cursor.close();
        } catch(Exception e) {
            Logger.e(e.toString());
        }
        return arrayList;
    }

    /**
     * Returns the children of the given entry: rows whose parent equals its code, one level
     * deeper. For an entry with level 1 and code X, this yields the level-2 rows with parent X. An
     * entry with no children gives an empty list.
     */
    public List<Address> getListAddressParent(Address address) {
        List<Address> arrayList = new ArrayList<>();
        try {
            SQLiteDatabase database = getReadableDatabase();
            Cursor cursor = database.rawQuery("SELECT * from tbl_address where parent = ? and level = " + (address.getLevel() + 1), new String[]{address.getCode()});
            while (cursor.moveToNext()) {
                Address address1 = new Address();
                address1.setParent(cursor.getString(cursor.getColumnIndex("parent")));
                address1.setName(cursor.getString(cursor.getColumnIndex("name")));
                address1.setCode(cursor.getString(cursor.getColumnIndex("code")));
                address1.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
                arrayList.add(address1);
            }
            cursor.close();
        } catch(Exception e) {
            Logger.e(e.toString());
        }
        return arrayList;
    }
}
