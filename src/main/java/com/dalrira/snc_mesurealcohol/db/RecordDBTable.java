/*
 * Stores records in the Record table and reads them back as DateData lists through one shared
 * instance and its DBHelper. Inserts write six text fields. The four queries differ in filter and
 * grouping: all rows, per-day maximums within a month, per-time maximums within a day, and every
 * row of one day. Each query finds its column indexes, builds one DateData per cursor row and
 * closes the cursor in a finally block, returning an empty list when nothing matches.
 */
package com.dalrira.snc_mesurealcohol.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;

public class RecordDBTable {
    private final DBHelper mHelper;
    private final String TABLE_NAME = RecordTableInfo.TABLE_NAME;
    /**
     * volatile so an instance created on one thread is seen fully built by others.
     */
    private static volatile RecordDBTable sInstance;
    private Context mContext;

    private RecordDBTable(Context context){
        mHelper = new DBHelper(context);
        mContext = context;
    }
    /**
     * The first call builds the instance with its context; later calls return that same instance
     * and ignore the context they pass.
     */
    public static RecordDBTable getInstance(Context context){
        if(sInstance == null) {
            synchronized (RecordDBTable.class){
                sInstance = new RecordDBTable(context);
            }
        }
        return sInstance;
    }




    public synchronized long insertDB(String id,String month, String day, String time, String value, String minute ){
        ContentValues values = new ContentValues();
        values.put(RecordTableInfo.FIELD_ID,id);	//id
        values.put(RecordTableInfo.FIELD_MONTH, month);
        values.put(RecordTableInfo.FIELD_DAY, day);
        values.put(RecordTableInfo.FIELD_TIME,time);
        values.put(RecordTableInfo.FIELD_VALUE,value); //수치
        values.put(RecordTableInfo.FIELD_MINUTE,minute);
        return mHelper.insert(TABLE_NAME, values);
    }




    //All data load
    public List<DateData> queryAllData(){

        // No where clause and no ORDER BY, so rows come back in no defined order.
        Cursor c = mHelper.query(TABLE_NAME,null, null, null, null);
        List<DateData> dataList = new ArrayList<>();

        try {
            int Idid = c.getColumnIndex(RecordTableInfo.FIELD_ID);
            int Idmonth = c.getColumnIndex(RecordTableInfo.FIELD_MONTH);
            int Idday = c.getColumnIndex(RecordTableInfo.FIELD_DAY);
            int Idtime = c.getColumnIndex(RecordTableInfo.FIELD_TIME);
            int Idvalue = c.getColumnIndex(RecordTableInfo.FIELD_VALUE);
            int Idminute = c.getColumnIndex(RecordTableInfo.FIELD_MINUTE);

            // moveToFirst is false on an empty result, which leaves the list empty.
            if(c.moveToFirst()) {
                do {
                    String id = c.getString(Idid);
                    String month = c.getString(Idmonth);
                    String day = c.getString(Idday);
                    String time = c.getString(Idtime);
                    String value = c.getString(Idvalue);
                    String minute = c.getString(Idminute);

                    dataList.add(new DateData(id,month,day,time,value,minute));
                }while (c.moveToNext());
            }
        } finally {
            if(c != null) {
                c.close();
            }
        }
        return dataList;

    }






    //일
    public List<DateData> queryMonthData(String id, String month){

        // The ? placeholders pass id and month as bound arguments instead of pasting them into the
        // SQL text.
        String selection = RecordTableInfo.FIELD_ID+" = ? AND "+
                RecordTableInfo.FIELD_MONTH+" = ? ";
        String[] selectionArgs = { id, month };
        // MAX over the TEXT value column compares strings, e.g. "0.12" ranks above "0.03".
        String sql = "MAX("+RecordTableInfo.FIELD_VALUE+")"; // MAX 절, 가장 큰 수 조회
        // Grouping by day gives one row per distinct day; with a single MAX aggregate, SQLite
        // fills the bare time column from the row that held the maximum. Example: day "5" with
        // "0.03" at time "9" and "0.12" at time "21" yields one row with day "5", time "21" and
        // value "0.12".
        Cursor c = mHelper.query(TABLE_NAME,new String[] {RecordTableInfo.FIELD_ID,RecordTableInfo.FIELD_MONTH,RecordTableInfo.FIELD_DAY,RecordTableInfo.FIELD_TIME,sql}, selection,selectionArgs,RecordTableInfo.FIELD_DAY,null);
        List<DateData> dataList = new ArrayList<>();

        try {
            int Idid = c.getColumnIndex(RecordTableInfo.FIELD_ID);
            int Idmonth = c.getColumnIndex(RecordTableInfo.FIELD_MONTH);
            int Idday = c.getColumnIndex(RecordTableInfo.FIELD_DAY);
            int Idtime = c.getColumnIndex(RecordTableInfo.FIELD_TIME);


            if(c.moveToFirst()) {
                do {
                    String rowId = c.getString(Idid);
                    String rowMonth = c.getString(Idmonth);
                    String rowDay = c.getString(Idday);
                    String rowTime = c.getString(Idtime);
                    // The aggregate column has no plain field name, so it is read by position, the
                    // fifth in the projection; reordering the projection changes this index.
                    String rowValue = c.getString(4);
                    // Grouped rows carry no minute column, so only five values are passed to
                    // DateData.
                    dataList.add(new DateData(rowId,rowMonth,rowDay,rowTime,rowValue));
                }while (c.moveToNext());
            }
        } finally {
            if(c != null) {
                c.close();
            }
        }
        return dataList;

    }





    //시간
    public List<DateData> queryDayData(String id,String month, String day){

        String selection = RecordTableInfo.FIELD_ID+" = ? AND "+
                           RecordTableInfo.FIELD_MONTH+" = ? AND "+
                           RecordTableInfo.FIELD_DAY+" = ? ";
        String[] selectionArgs = { id, month , day  };

        String sql = "MAX("+RecordTableInfo.FIELD_VALUE+")"; // MAX 절, 가장 큰 수 조회

        // Same shape as queryMonthData, but filtered to one day and grouped by time, giving one
        // maximum-value row per distinct time string in that day.
        Cursor c = mHelper.query(TABLE_NAME,new String[] {RecordTableInfo.FIELD_ID,RecordTableInfo.FIELD_MONTH,RecordTableInfo.FIELD_DAY,RecordTableInfo.FIELD_TIME,sql}, selection,selectionArgs,RecordTableInfo.FIELD_TIME,null);
        List<DateData> dataList = new ArrayList<>();

        try {
            int Idid = c.getColumnIndex(RecordTableInfo.FIELD_ID);
            int Idmonth = c.getColumnIndex(RecordTableInfo.FIELD_MONTH);
            int Idday = c.getColumnIndex(RecordTableInfo.FIELD_DAY);
            int Idtime = c.getColumnIndex(RecordTableInfo.FIELD_TIME);


            if(c.moveToFirst()) {
                do {
                    String rowId = c.getString(Idid);
                    String rowMonth = c.getString(Idmonth);
                    String rowDay = c.getString(Idday);
                    String rowTime = c.getString(Idtime);
                    // Position 4 is the MAX column, as in queryMonthData.
                    String rowValue = c.getString(4);

                    dataList.add(new DateData(rowId, rowMonth,rowDay,rowTime,rowValue));
                }while (c.moveToNext());
            }
        } finally {
            if(c != null) {
                c.close();
            }
        }
        return dataList;
    }




    //일간 전부 찾기
    public List<DateData> queryDayAllData(String id,String month, String day){

        String selection = RecordTableInfo.FIELD_ID+" = ? AND "+
                           RecordTableInfo.FIELD_MONTH+" = ? AND "+
                           RecordTableInfo.FIELD_DAY+" = ? ";
        String[] selectionArgs = { id, month , day  };

        String[] field = {RecordTableInfo.FIELD_ID, RecordTableInfo.FIELD_MONTH, RecordTableInfo.FIELD_DAY, RecordTableInfo.FIELD_TIME, RecordTableInfo.FIELD_VALUE, RecordTableInfo.FIELD_MINUTE};
        // No grouping or ordering: every matching row of the day is returned, minute included.
        Cursor c = mHelper.query(TABLE_NAME,field, selection,selectionArgs,null);
        List<DateData> dataList = new ArrayList<>();

        try {
            int Idid = c.getColumnIndex(RecordTableInfo.FIELD_ID);
            int Idmonth = c.getColumnIndex(RecordTableInfo.FIELD_MONTH);
            int Idday = c.getColumnIndex(RecordTableInfo.FIELD_DAY);
            int Idtime = c.getColumnIndex(RecordTableInfo.FIELD_TIME);
            int Idvalue = c.getColumnIndex(RecordTableInfo.FIELD_VALUE);
            int Idminute = c.getColumnIndex(RecordTableInfo.FIELD_MINUTE);

            if(c.moveToFirst()) {
                do {
                    String rowId = c.getString(Idid);
                    String rowMonth = c.getString(Idmonth);
                    String rowDay = c.getString(Idday);
                    String rowTime = c.getString(Idtime);
                    String rowValue = c.getString(Idvalue);
                    String rowMinute = c.getString(Idminute);

                    dataList.add(new DateData(rowId,rowMonth, rowDay,rowTime,rowValue,rowMinute));
                }while (c.moveToNext());
            }
        } finally {
            if(c != null) {
                c.close();
            }
        }
        return dataList;
    }


    /** Table Field **/
    class RecordTableInfo implements BaseColumns {
        /**
         * DBHelper's CREATE statement and every query here use these names; because onCreate does
         * not run again for an existing file, a renamed constant would not match the columns of a
         * database that already exists.
         */
        static final String TABLE_NAME = "Record";

        /**
         * This "id" column is separate from the _id primary key inherited from BaseColumns, and
         * every filter in this class matches on it.
         */
        static final String FIELD_ID = "id";
        static final String FIELD_MONTH = "month";
        static final String FIELD_DAY = "day";
        static final String FIELD_TIME = "time";
        static final String FIELD_VALUE = "value";
        static final String FIELD_MINUTE = "minute";

    }
}
