/*
 * Keeps user names in the User table through one shared instance and its DBHelper. Rows are added
 * by name, listed as UserData pairs of _id and name, and renamed or removed by _id.
 */
package com.dalrira.snc_mesurealcohol.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.dalrira.snc_mesurealcohol.data.UserData;

import java.util.ArrayList;
import java.util.List;

public class UserDBTable{
    private final DBHelper mHelper;
    private final String TABLE_NAME = UserTableInfo.TABLE_NAME;
    private static volatile UserDBTable sInstance;
    private Context mContext;

    private UserDBTable(Context context){
        mHelper = new DBHelper(context);
        mContext = context;
    }
    /**
     * The first call builds the instance; later calls return that instance and ignore their
     * context.
     */
    public static UserDBTable getInstance(Context context){
        if(sInstance == null) {
            synchronized (UserDBTable.class){
                sInstance = new UserDBTable(context);
            }
        }
        return sInstance;
    }




    public synchronized long insertDB(String name){
        ContentValues values = new ContentValues();
        values.put(UserTableInfo.FIELD_NAME,name);	// 이름 컬럼
        return mHelper.insert(TABLE_NAME, values);
    }





    public List<UserData> queryAllData(){

        Cursor c = mHelper.query(TABLE_NAME,null, null, null, null);
        List<UserData> dataList = new ArrayList<>();

        try {
            // _ID comes from BaseColumns; it is read as a string, so row id 3 becomes "3".
            int Idid = c.getColumnIndex(UserTableInfo._ID);
            int Idname = c.getColumnIndex(UserTableInfo.FIELD_NAME);

            if(c.moveToFirst()) {
                do {
                    String id = c.getString(Idid);
                    String name = c.getString(Idname);

                    dataList.add(new UserData(id,name));
                }while (c.moveToNext());
            }
        } finally {
            if(c != null) {
                c.close();
            }
        }
        return dataList;

    }





    /**
     * Returns the deleted row count widened to long: 1 when the _id exists, 0 when it does not,
     * since _id is the primary key.
     */
    public long deleteDB(final String key_id){
        return mHelper.delete(TABLE_NAME, UserTableInfo._ID+" = ?", new String[]{key_id});
    }



    /**
     * Changes only the name of the row with this _id; returns 1 when that row exists, 0 otherwise.
     */
    public long updateDB(String id, String name){
        ContentValues values = new ContentValues();

        values.put(UserTableInfo.FIELD_NAME,name);
        String[] args={id};
        return mHelper.update(TABLE_NAME, values,UserTableInfo._ID+" = ?" ,args );
    }

    /** Table Field **/
    class UserTableInfo implements BaseColumns {
        /**
         * DBHelper's CREATE statement and every call in this class use these table and column
         * names.
         */
        static final String TABLE_NAME = "User";
        static final String FIELD_NAME = "UserName";
    }
}
