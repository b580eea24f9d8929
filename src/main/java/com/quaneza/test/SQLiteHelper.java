/*
 * Stores string key/value pairs in one SQLite table, stu_info, inside hen.db. init builds a single
 * shared helper and opens the writable database into a static field that insert and select both
 * use, so init must run before either of them. insert adds a row without checking for an existing
 * key, and select reads back the value of the first matching row, or an empty string.
 */
package com.quaneza.test;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteHelper extends SQLiteOpenHelper {

    private static final String DBNAME = "hen.db";
    private static final int VERSION = 1;
    private static SQLiteHelper mhelper;
    private static SQLiteDatabase db;

    public SQLiteHelper(Context context){
        super(context,DBNAME,null,VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // The id column numbers rows on its own, and ukey and value hold the pair.
        // SQLiteOpenHelper calls onCreate only when the database file does not exist yet.
        String sql = "create table stu_info(id INTEGER primary key autoincrement,ukey varchar(10),value varchar(10))";

        db.execSQL(sql);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {

    }

    public static SQLiteHelper init(Context context){

        // Later calls reuse the first helper and ignore the context they pass in. Each call still
        // reopens the writable database into db.
        if(mhelper == null){
            mhelper = new SQLiteHelper(context);
        }

        db = mhelper.getWritableDatabase();

        return mhelper;
    }

    public void insert(String key, String value){

        ContentValues contentValues = new ContentValues();

        contentValues.put("ukey",key);
        contentValues.put("value",value);

        db.insert("stu_info",null,contentValues);

    }

    public String select(String key){

        Cursor cursor = db.rawQuery("select * from stu_info where uKey=?",new String[]{key});

        // No match gives "". Duplicate keys are possible, and then only the first row the cursor
        // returns is used.
        if(cursor.getCount() == 0){
            cursor.close();
            return "";
        }
        while (cursor.moveToNext()){
            String result = cursor.getString(cursor.getColumnIndex("value"));
            cursor.close();
            return result;
        }
        cursor.close();
        return "";
    }
}
