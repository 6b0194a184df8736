package com.velbenor.sports.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velbenor.sports.dao2.DatabaseHelper;

/**
 * 打开本地数据库
 */
public class DbHelper {
    private DatabaseHelper helper;

    public DbHelper(Context context) {
        helper = DatabaseHelper.getInstance(context);
    }

    public SQLiteDatabase open() {
        return helper.getWritableDatabase();
    }
}
