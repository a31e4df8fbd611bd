/*
 * Keeps usernames with a warning time and count in the sdk_username table of the same
 * nemojoysdk.db3 file that UserStore uses. It follows the same pattern: one lazily created
 * instance and one shared handle, opened by connectDb (which creates the table when absent) and
 * closed after each operation. A save deletes any rows for the name and reinserts it with its
 * stored warning values, so the newest saved name is listed last.
 */
package storage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralnenor.sdk.util.NeLog;

import java.util.ArrayList;
import java.util.List;

public class UsernameStore {
    public static UsernameStore instance;
    public static final String TABLE_NAME = "sdk_username";
    /**
     * Usernames are declared varchar(20) here against 50 in the user table; SQLite does not
     * enforce that length.
     */
    public String createTableSql = "create table " + TABLE_NAME + " (id integer primary key autoincrement, username varchar(20), warntime varchar(20), warncount varchar(10))";
    public String insertSql = "insert into " + TABLE_NAME + " (username,warntime,warncount) values (?,?,?)";
    public String selectSql = "select * from " + TABLE_NAME;
    public String selectAllSql = "select * from " + TABLE_NAME;
    public String dropSql = "DROP TABLE IF EXISTS " + TABLE_NAME;
    public String tableExistsSql = "SELECT COUNT(*) FROM sqlite_master where type='table' and name='" + TABLE_NAME + "'";
    public SQLiteDatabase database;

    public static synchronized UsernameStore getInstance() {
        if (null == instance) {
            instance = new UsernameStore();
        }
        return instance;
    }

    /**
     * connect database
     */
    public final boolean connectDb(Activity activity) {
        try {
            if (null == database || !database.isOpen()) {
                database = SQLiteDatabase.openOrCreateDatabase(activity.getFilesDir().toString() + "/nemojoysdk.db3", null);
            }
            Cursor cursor = database.rawQuery(tableExistsSql, null);
            if(cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if(count > 0){
                    cursor.close();
                    return true;
                }
            }
            cursor.close();
            database.execSQL(createTableSql);
        } catch (Exception e) {
            NeLog.error("com.ralnenor.sdk", "connectDb:", e);
            return false;
        }
        return true;
    }

    public final void closeDatabase() {
        if (null != database && database.isOpen()) {
            database.close();
        }
    }

    /**
     * Query all usernames.
     */
    @SuppressLint("Range")
    public final List<String> queryUsernames(SQLiteDatabase database) {
        List<String> result = new ArrayList<String>();
        Cursor cursor = database.rawQuery(selectSql, null);
        while (cursor.moveToNext()) {
            result.add(cursor.getString(cursor.getColumnIndex("username")));
        }
        cursor.close();
        closeDatabase();
        return result;
    }

    /**
     * Delete the given username.
     */
    @SuppressLint("Range")
    public void deleteUsername(Activity activity, String username) {
        connectDb(activity);

        try {
            Cursor cursor = database.rawQuery(selectSql, null);
            while (cursor.moveToNext()) {
                if (cursor.getString(cursor.getColumnIndex("username")).equals(username)) {
                    database.delete(TABLE_NAME, "username=?", new String[]{username});
                    break;
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDatabase();
    }

    /**
     * insert or update username, keeping the stored warning data.
     */
    @SuppressLint("Range")
    public final void upsertUsername(SQLiteDatabase database, String username) {
        boolean isExist = false;
        String warnEndDate = "";
        String warnCount = "0";

        Cursor cursor = database.rawQuery(selectSql, null);
        while (cursor.moveToNext()) {
            if (cursor.getString(cursor.getColumnIndex("username")).equals(username)) {
                isExist = true;
                warnEndDate = cursor.getString(cursor.getColumnIndex("warntime"));
                warnCount = cursor.getString(cursor.getColumnIndex("warncount"));
                break;
            }
        }
        cursor.close();
        if (isExist) {
            database.delete(TABLE_NAME, "username=?", new String[]{username});
        }
        database.execSQL(insertSql, new String[]{username, warnEndDate, warnCount});
        closeDatabase();
    }

    public List<String> listUsernames(Activity activity) {
        connectDb(activity);
        return queryUsernames(database);
    }

    /**
     * On any exception from the upsert, the table is dropped and recreated, losing every stored
     * name, and the upsert is retried once; a second failure is ignored.
     */
    public void saveUsername(Activity activity, String username) {
        connectDb(activity);
        try {
            upsertUsername(database, username);
        } catch (Exception e1) {
            connectDb(activity);
            try {
                database.execSQL(dropSql);
                database.execSQL(createTableSql);
                upsertUsername(database, username);
            } catch (Exception e2) {
            }
        }
        closeDatabase();
    }

}
