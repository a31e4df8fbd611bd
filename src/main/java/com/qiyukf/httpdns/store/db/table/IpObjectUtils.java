/*
 * Keeps each cached record's IP list in the ip table, one row per address, found by domain and
 * network type, with no unique constraint. save replaces a record's whole list, and query returns
 * the list in insertion order, so a list comes back unchanged. Like the host helper, it does
 * nothing until init supplies a database, and every method is synchronized.
 */
package com.qiyukf.httpdns.store.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qiyukf.httpdns.model.HostObject;

import java.util.ArrayList;
import java.util.List;

/**
 * ip 表：每个网络类型下每个域名的每个IP一行
 */
public final class IpObjectUtils {

    private static final String TABLE = "ip";
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE + " (domain TEXT NOT NULL, "
            + "network_type TEXT NOT NULL, ip TEXT NOT NULL)";

    private static final IpObjectUtils INSTANCE = new IpObjectUtils();

    private SQLiteDatabase db;

    private IpObjectUtils() {
    }

    public static IpObjectUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void init(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * 用该记录的IP列表替换库中同一域名、网络类型的IP
     */
    public synchronized void save(HostObject hostObject) {
        if (db == null) {
            return;
        }
        String[] args = {hostObject.getDomain(), hostObject.getNetworkType()};
        // The delete and the inserts share one transaction, so a failure partway through rolls
        // back the delete and the old IPs stay.
        db.beginTransaction();
        try {
            // Deleting first means an empty IP list leaves no rows, and query then returns an
            // empty list for that pair.
            db.delete(TABLE, "domain = ? AND network_type = ?", args);
            for (String ip : hostObject.getIpList()) {
                ContentValues values = new ContentValues();
                values.put("domain", hostObject.getDomain());
                values.put("network_type", hostObject.getNetworkType());
                values.put("ip", ip);
                db.insert(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized List<String> query(String domain, String networkType) {
        List<String> list = new ArrayList<>();
        if (db == null) {
            return list;
        }
        Cursor cursor = db.query(TABLE, new String[]{"ip"}, "domain = ? AND network_type = ?",
                new String[]{domain, networkType}, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public synchronized void deleteAll() {
        if (db != null) {
            db.delete(TABLE, null, null);
        }
    }
}
