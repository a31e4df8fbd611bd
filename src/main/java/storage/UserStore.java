/*
 * Stores user records (name, password, sid, bind, key, warning time and count) in the sdk_user
 * table of a SQLite file under the activity's files directory, the same file UsernameStore uses.
 * One lazily created instance keeps a single database handle. Each Activity method opens that
 * handle through connectDb, which also creates the table when absent, and closes it when done.
 * queryUsers and upsertUser close the shared handle themselves, while readLastUser leaves it open.
 * Rows are matched by username with a scan in Java, and every save deletes the old rows for that
 * name before inserting, so the most recently saved user comes back as the last row of the select.
 */
package storage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ralnenor.sdk.model.UserModel;
import com.ralnenor.sdk.util.NeLog;

import java.util.ArrayList;
import java.util.List;

public class UserStore {
    public static UserStore instance;
    public static final String TABLE_NAME = "sdk_user";
    /**
     * Every column except id is text, including warntime and warncount, so warning values are
     * stored and read as strings.
     */
    public String createTableSql = "create table " + TABLE_NAME + " (id integer primary key autoincrement, username varchar(50),userpwd varchar(50),sid varchar(50),bind varchar(50), userkey varchar(255), warntime varchar(20), warncount varchar(10))";
    public String insertSql = "insert into  " + TABLE_NAME + " (username,userpwd,sid,bind,userkey,warntime,warncount) values (?,?,?,?,?,?,?)";
    public String selectSql = "select * from " + TABLE_NAME;
    public String selectAllSql = "select * from " + TABLE_NAME;
    public String dropSql = "DROP TABLE IF EXISTS " + TABLE_NAME;
    /**
     * Counts sqlite_master entries for a table of this name; connectDb creates the table only when
     * the count is 0.
     */
    public String tableExistsSql = "SELECT COUNT(*) FROM sqlite_master where type='table' and name='" + TABLE_NAME + "'";
    /**
     * The one handle shared by every method; connectDb reopens it after any close.
     */
    public SQLiteDatabase database;

    /**
     * Only this lookup is synchronized; the other methods share the database field without
     * locking.
     */
    public static synchronized UserStore getInstance() {
        if (null == instance) {
            instance = new UserStore();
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
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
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
     * Query all users.
     */
    @SuppressLint("Range")
    public final List<UserModel> queryUsers(SQLiteDatabase database) {
        List<UserModel> result = new ArrayList<UserModel>();
        Cursor cursor = database.rawQuery(selectSql, null);
        while (cursor.moveToNext()) {
            UserModel user = new UserModel();
            user.setUserName(cursor.getString(cursor.getColumnIndex("username")));
            user.setUserpwd(cursor.getString(cursor.getColumnIndex("userpwd")));
            user.setSid(cursor.getString(cursor.getColumnIndex("sid")));
            user.setBind(cursor.getString(cursor.getColumnIndex("bind")));
            user.setKey(cursor.getString(cursor.getColumnIndex("userkey")));
            result.add(user);
        }
        cursor.close();
        closeDatabase();
        return result;
    }

    public void clearUsers(Activity activity) {
        connectDb(activity);
        // A null where clause deletes every row.
        database.delete(TABLE_NAME, null, null);
        closeDatabase();
    }

    /**
     * Delete the user with the given name.
     */
    @SuppressLint("Range")
    public void deleteUser(Activity activity, String username) {
        connectDb(activity);
        UserModel user = new UserModel();
        user.setUserName(username);
        try {
            Cursor cursor = database.rawQuery(selectSql, null);
            while (cursor.moveToNext()) {
                if (cursor.getString(cursor.getColumnIndex("username")).equals(username)) {
                    database.delete(TABLE_NAME, "username=?", new String[]{user.getUserName()});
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
     * insert or update user, keeping the stored warning data.
     */
    @SuppressLint("Range")
    public final void upsertUser(SQLiteDatabase database, UserModel user) {
        boolean isExist = false;
        String warnEndDate = "";
        String warnCount = "0";

        Cursor cursor = database.rawQuery(selectSql, null);
        while (cursor.moveToNext()) {
            if (cursor.getString(cursor.getColumnIndex("username")).equals(user.getUserName())) {
                isExist = true;
                warnEndDate = cursor.getString(cursor.getColumnIndex("warntime"));
                warnCount = cursor.getString(cursor.getColumnIndex("warncount"));
                break;
            }
        }
        cursor.close();
        if (isExist) {
            database.delete(TABLE_NAME, "username=?", new String[]{user.getUserName()});
        }
        database.execSQL(insertSql, new String[]{user.getUserName(), user.getUserpwd(), user.getSid(), user.getBind(),
                user.getKey(), warnEndDate, warnCount});
        closeDatabase();
    }

    /**
     * Load the user.
     */
    public boolean loadLastUser(Activity activity, UserModel user) {
        connectDb(activity);
        try {
            return readLastUser(database, user);
        } catch (Exception e) {
            e.printStackTrace();
            closeDatabase();
            return false;
        }
    }

    /**
     * Get password.
     */
    public String getPassword(Activity activity, String userName) {
        String password = "";
        connectDb(activity);
        List<UserModel> users = queryUsers(database);
        for (UserModel user : users) {
            if (user.getUserName().equals(userName)) {
                password = user.getUserpwd();
                break;
            }
        }
        return password;
    }

    public List<UserModel> listUsers(Activity activity) {
        connectDb(activity);
        return queryUsers(database);
    }

    /**
     * If the upsert throws, the table is dropped and recreated from createTableSql, losing every
     * stored user, and the upsert is retried once; a second failure is silently ignored.
     */
    public void saveUserSafe(Activity activity, UserModel user) {
        connectDb(activity);
        try {
            upsertUser(database, user);
        } catch (Exception e1) {
            // connectDb reuses the handle if it is still open and reopens it otherwise.
            connectDb(activity);
            try {
                database.execSQL(dropSql);
                database.execSQL(createTableSql);
                upsertUser(database, user);
            } catch (Exception e2) {
            }
        }
        closeDatabase();
    }

    /**
     * Get the latest user.
     */
    @SuppressLint("Range")
    public final boolean readLastUser(SQLiteDatabase database, UserModel user) {
        boolean result = false;
        Cursor cursor = database.rawQuery(selectSql, null);
        if (cursor.moveToLast()) {
            String username = cursor.getString(cursor.getColumnIndex("username"));
            String userpwd = cursor.getString(cursor.getColumnIndex("userpwd"));
            String sid = cursor.getString(cursor.getColumnIndex("sid"));
            if (TextUtils.isEmpty(username)) {
                cursor.close();
                return false;
            }
            if (TextUtils.isEmpty(sid)) {
                cursor.close();
                return false;
            }
            String bind = cursor.getString(cursor.getColumnIndex("bind"));
            String key = cursor.getString(cursor.getColumnIndex("userkey"));
            result = true;
            user.setUserName(username);
            user.setUserpwd(userpwd);
            user.setSid(sid);
            user.setBind(bind);
            user.setKey(key);
        }
        cursor.close();
        return result;
    }

    @SuppressLint("Range")
    public UserModel findUser(Activity activity, String userName) {
        connectDb(activity);
        UserModel result = new UserModel();
        result.setUserName(userName);
        try {
            Cursor cursor = database.rawQuery(selectSql, null);
            while (cursor.moveToNext()) {
                if (cursor.getString(cursor.getColumnIndex("username")).equals(userName)) {
                    result.setUserpwd(cursor.getString(cursor.getColumnIndex("userpwd")));
                    result.setSid(cursor.getString(cursor.getColumnIndex("sid")));
                    String bind = cursor.getString(cursor.getColumnIndex("bind"));
                    String key = cursor.getString(cursor.getColumnIndex("userkey"));
                    result.setBind(bind);
                    result.setKey(key);
                    String warnEndTime = cursor.getString(cursor.getColumnIndex("warntime"));
                    String warnCount = cursor.getString(cursor.getColumnIndex("warncount"));
                    result.setWarnEndDate(warnEndTime);
                    result.setWarnCount(warnCount);
                    cursor.close();
                    closeDatabase();
                    return result;
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDatabase();
        return null;
    }

    /**
     * Save user.
     */
    @SuppressLint("Range")
    public void saveUser(Activity activity, UserModel user) {
        connectDb(activity);
        try {
            boolean isExist = false;
            Cursor cursor = database.rawQuery(selectSql, null);
            while (cursor.moveToNext()) {
                if (cursor.getString(cursor.getColumnIndex("username")).equals(user.getUserName())) {
                    isExist = true;
                    break;
                }
            }
            if (isExist) {
                database.delete(TABLE_NAME, "username=?", new String[]{user.getUserName()});
            }
            database.execSQL(insertSql, new String[]{user.getUserName(), user.getUserpwd(), user.getSid(), user.getBind(),
                    user.getKey(), user.getWarnEndDate(), user.getWarnCount()});
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDatabase();
    }

    /**
     * Clears the sid of the most recent user row, so loadLastUser no longer returns it.
     */
    @SuppressLint("Range")
    public void clearLastUserSid(Activity activity) {
        connectDb(activity);
        try {
            String userName = "";
            Cursor cursor = database.rawQuery(selectSql, null);
            if (cursor.moveToLast()) {
                userName = cursor.getString(cursor.getColumnIndex("username"));
                ContentValues cv = new ContentValues();
                cv.put("sid", "");
                database.update(TABLE_NAME, cv, "username=?", new String[]{userName});
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDatabase();
    }

}
