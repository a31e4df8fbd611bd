/*
 * Opens the on-disk cache database and creates the host and ip tables when the database file is
 * first created. The table SQL comes from the two table helpers.
 */
package com.qiyukf.httpdns.store.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qiyukf.httpdns.store.db.table.HostObjectUtils;
import com.qiyukf.httpdns.store.db.table.IpObjectUtils;

/**
 * 解析结果的数据库：host 表和 ip 表
 */
public class DNSCacheOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "httpdns_cache.db";
    private static final int DB_VERSION = 1;

    public DNSCacheOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(HostObjectUtils.CREATE_TABLE);
        db.execSQL(IpObjectUtils.CREATE_TABLE);
    }

    /**
     * Does nothing. At version 1 there is no earlier schema to migrate from.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
