/*
 * Stores and reads a child's daily records (sleep_time, rope_skipping, vertical_jump, milk_num,
 * vitamin) in a SQLite table kept in its own database file. As in HeightWeightRecordDBUtils, each
 * method opens the database lazily through createDataBase with the constructor's context, and
 * every field is stored as text. Queries select a child's rows by an exact date or a date prefix,
 * sorted ascending by the create_date text; queryDayRecord turns each date into a day number
 * through DateUtils.getDateDay.
 */
package com.tellevan.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tellevan.entity.SleepRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 建表语句create table sleep_record(id integer primary key autoincrement,
 * child_id varchar(20),create_date varchar(20),sleep_time varchar(20),rope_skipping varchar(20),
 * vertical_jump varchar(20),milk_num varchar(20),vitamin varchar(20))
 */

public class SleepRecordDBUtils {

    private  final String TABLE_NAME="sleep_record";
    /**
     * Opened on first use by createDataBase and reused afterwards.
     */
    private SQLiteDatabase db;
    private Context context;
    public SleepRecordDBUtils(Context context){
        this.context=context;
    }
    /**
     * Leaves context unset; createDataBase passes it to DBOpenHelper as it is.
     */
    public SleepRecordDBUtils(){
    }

    public void createDataBase(){
        String sql="create table " + TABLE_NAME + "(id integer primary key autoincrement,child_id varchar(20)" +
                ",create_date varchar(20),sleep_time varchar(20),rope_skipping varchar(20),vertical_jump varchar(20)," +
                "milk_num varchar(20),vitamin varchar(20))";
        DBOpenHelper helper = new DBOpenHelper(context, "sleep_record.db", null, 1,sql);
        db = helper.getWritableDatabase();
    }

    public long insertSleepRecord(SleepRecord item){
        if(item==null){
            return -1;
        }
        if(db==null){
            createDataBase();
        }
        ContentValues values = new ContentValues();
        values.put("child_id", item.getChildId());
        values.put("create_date", item.getCreateDate());
        values.put("sleep_time", item.getSleepTime());
        values.put("rope_skipping", item.getRopeSkipping());
        values.put("vertical_jump", item.getVerticalJump());
        values.put("milk_num", item.getMilkNum());
        values.put("vitamin", item.getVitamin());
        // Row id of the insert, or -1 on failure, the same value returned for a null item.
        return db.insert(TABLE_NAME, null, values);
    }

    /***
     * 查询指定子女某日的记录数
     * @param childId
     * @param createDate
     * @return
     */
    public int queryRecordCountByCreateDate(String childId,String createDate){
        if(db==null){
            createDataBase();
        }
        int count=0;
        // An exact match on child and date text; a count above 0 means a record with that date
        // text already exists for the child.
        Cursor cursor = db.query(TABLE_NAME, null, "child_id=? and create_date=?",
                new String[]{childId,createDate},
                null, null, null);
        if(cursor!=null){
            count=cursor.getCount();
            cursor.close();
        }
        return count;
    }

    /***
     * 查询指定子女记录
     * @param childId
     * @param date 日期前缀
     * @return
     */
    public List<SleepRecord> queryRecordByChildId(String childId,String date){
        if(db==null){
            createDataBase();
        }
        List<SleepRecord> list=new ArrayList<>();
        if(StrUtils.isEmpty(childId)){
            return list;
        }
        // date is a LIKE prefix: a yyyy-MM prefix matches every day of that month, and % or _
        // inside it act as wildcards. Only id and create_date are copied into the items.
        Cursor cursor = db.query(TABLE_NAME, null, "child_id=? and create_date like ?",
                new String[]{childId,date+"%"},
                null, null, "create_date asc");
        while (cursor.moveToNext()){
            SleepRecord item=new SleepRecord();
            int id=cursor.getInt(cursor.getColumnIndex("id"));
            String createDate=cursor.getString(cursor.getColumnIndex("create_date"));
            item.setId(id);
            item.setCreateDate(createDate);
            list.add(item);
        }
        cursor.close();
        return list;
    }



    public List<String> queryDayRecord(String childId,String date){
        if(db==null){
            createDataBase();
        }
        List<String> list=new ArrayList<>();
        if(StrUtils.isEmpty(childId)){
            return list;
        }
        // The same prefix query; each create_date becomes its day number through
        // DateUtils.getDateDay, so a date ending in "-07" gives "7", and a day with several
        // records appears once per record.
        Cursor cursor = db.query(TABLE_NAME, null, "child_id=? and create_date like ?",
                new String[]{childId,date+"%"},
                null, null, "create_date asc");
        while (cursor.moveToNext()){
            String createDate=cursor.getString(cursor.getColumnIndex("create_date"));
            list.add(DateUtils.getDateDay(createDate));
        }
        cursor.close();
        return list;
    }
}
