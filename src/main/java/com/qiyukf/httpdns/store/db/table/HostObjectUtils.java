/*
 * Stores each cached record's domain, network type, ttl and query time in the host table and
 * leaves its IP list to the ip table; the two tables together rebuild a full record. Every method
 * is synchronized on the singleton. Until init supplies a database, every method does nothing or
 * returns an empty list. query reads the host rows for one network type and fetches each row's IPs
 * from the ip table.
 */
package com.qiyukf.httpdns.store.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qiyukf.httpdns.model.HostObject;

import java.util.ArrayList;
import java.util.List;

/**
 * host 表：每个网络类型下每个域名一行
 */
public final class HostObjectUtils {

    private static final String TABLE = "host";
    /**
     * The composite key makes each domain and network-type pair unique, so the replace-on-conflict
     * insert in save overwrites the old row instead of adding a second one.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE + " (domain TEXT NOT NULL, "
            + "network_type TEXT NOT NULL, ttl INTEGER, query_time INTEGER, PRIMARY KEY (domain, network_type))";

    private static final HostObjectUtils INSTANCE = new HostObjectUtils();

    private SQLiteDatabase db;

    private HostObjectUtils() {
    }

    public static HostObjectUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void init(SQLiteDatabase db) {
        this.db = db;
    }

    public synchronized void save(HostObject hostObject) {
        if (db == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("domain", hostObject.getDomain());
        values.put("network_type", hostObject.getNetworkType());
        values.put("ttl", hostObject.getTtl());
        values.put("query_time", hostObject.getQueryTime());
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // The IP rows are written after the host row, through the ip table's own transaction,
        // which replaces every row for this pair.
        IpObjectUtils.getInstance().save(hostObject);
    }

    /**
     * 该网络类型下的所有记录，带IP列表
     */
    public synchronized List<HostObject> query(String networkType) {
        List<HostObject> list = new ArrayList<>();
        if (db == null) {
            return list;
        }
        Cursor cursor = db.query(TABLE, new String[]{"domain", "ttl", "query_time"},
                "network_type = ?", new String[]{networkType}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                String domain = cursor.getString(0);
                // Runs one ip-table query per host row while this cursor is open, holding this
                // helper's lock and then the ip helper's lock, in that order.
                list.add(new HostObject(domain, networkType, IpObjectUtils.getInstance().query(domain, networkType),
                        cursor.getLong(1), cursor.getLong(2)));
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
