/*
 * Opens the SQLite database file "MeasureAlcohol" at version 1 and creates its User and Record
 * tables the first time the file is made. UserDBTable and RecordDBTable each build their own
 * helper on this same file, and onCreate makes both tables, so whichever class opens the file
 * first prepares the schema for the other. The synchronized wrappers pass straight through to one
 * database handle opened in the constructor.
 */
package com.dalrira.snc_mesurealcohol.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "MeasureAlcohol";
    /*
     * DBHelper 
     * : 테이블 생성과 데이터 조작을 위한 sqlite 데이터베이스 헬퍼 클래스
     * */
    private final SQLiteDatabase mDB;

    DBHelper(Context context ){
        this(context, DB_NAME, DB_VERSION);	//기본 DB 이름과 버전으로 생성자 호출
    }

    private DBHelper(Context context, String name, int version ){
        super(context, name, null, version);
        // Opening at once runs onCreate here on the very first open, so the tables exist before
        // any wrapper is called; the handle is kept for the object's lifetime.
        mDB = getWritableDatabase();
    }

    @Override
    public void onCreate( SQLiteDatabase db ){
        // Both tables are made here because SQLite calls onCreate only once per database file.
        makeUserTableInfo(db);
        makeRecordTableInfo(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    private void makeUserTableInfo(SQLiteDatabase db){		//테이블 #1로 UserTable 생성 함수

        try {
            // A SQLException is printed and swallowed, so onCreate still goes on to build the
            // Record table.
            db.execSQL("CREATE TABLE " + UserDBTable.UserTableInfo.TABLE_NAME + " (" +
                    UserDBTable.UserTableInfo._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    UserDBTable.UserTableInfo.FIELD_NAME + " TEXT)");
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    private void makeRecordTableInfo(SQLiteDatabase db){		//테이블 #2로 RecordTable 생성 함수

        try {
            // Every Record column except _id is TEXT, so ids, dates, times and values are stored
            // and compared as strings.
            db.execSQL("CREATE TABLE " + RecordDBTable.RecordTableInfo.TABLE_NAME + " (" +
                    RecordDBTable.RecordTableInfo._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    RecordDBTable.RecordTableInfo.FIELD_ID + " TEXT, " +
                    RecordDBTable.RecordTableInfo.FIELD_MONTH + " TEXT, " +
                    RecordDBTable.RecordTableInfo.FIELD_DAY + " TEXT, " +
                    RecordDBTable.RecordTableInfo.FIELD_TIME + " TEXT, " +
                    RecordDBTable.RecordTableInfo.FIELD_VALUE + " TEXT, " +
                    RecordDBTable.RecordTableInfo.FIELD_MINUTE + " TEXT)");
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the new row id, or -1 when SQLite rejects the row.
     */
    synchronized long insert(String table, ContentValues values){
        return mDB.insert(table, null, values);
    }

    /**
     * The returned cursor stays open; the caller must close it, as the table classes do in their
     * finally blocks.
     */
    synchronized Cursor query(String table, String []col, String where, String []args, String order){
        return mDB.query(table, col, where, args, null, null, order);
    }

    /**
     * Same as the query above plus a GROUP BY clause, which the per-day and per-time maximum
     * queries use.
     */
    synchronized Cursor query(String table, String []col, String where, String []args, String group, String order){
        return mDB.query(table, col, where, args, group, null, order);
    }

    /**
     * Returns the number of deleted rows, 0 when the where clause matches none.
     */
    synchronized int delete(String table, String where, String []args){
        return mDB.delete(table, where, args);
    }

    /**
     * Returns the number of updated rows, 0 when none match.
     */
    synchronized int update(String table, ContentValues values, String where, String []args){
        return mDB.update(table, values, where, args);
    }



}
