/*
 * Stores and reads a child's height and weight measurements in a SQLite table kept in its own
 * database file. Each insert and query first opens the database through createDataBase while db is
 * still null, which gives DBOpenHelper the constructor's context, the table's CREATE statement and
 * version 1. The columns other than id are declared varchar, so measure_date filters and orderings
 * compare text. queryIncreaseHeight builds growth figures per period from queryMaxHeight.
 */
package com.tellevan.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tellevan.entity.HeightWeightRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 建表语句create table height_weight_record(id integer primary key autoincrement,
 * child_id varchar(20),measure_date varchar(20),height varchar(20),weight varchar(20))
 */

public class HeightWeightRecordDBUtils {

    private  final String TABLE_NAME="height_weight_record";
    /**
     * Opened lazily by createDataBase and then reused by every method of this object.
     */
    private SQLiteDatabase db;
    private Context context;
    public HeightWeightRecordDBUtils(Context context){
        this.context=context;
    }
    /**
     * Leaves context unset; createDataBase then passes it to DBOpenHelper as it is.
     */
    public HeightWeightRecordDBUtils(){
    }

    public void createDataBase(){
        String sql="create table " + TABLE_NAME + "(id integer primary key autoincrement,child_id varchar(20)" +
                ",measure_date varchar(20),height varchar(20),weight varchar(20))";
        DBOpenHelper helper = new DBOpenHelper(context, "height_weight_record.db", null, 1,sql);
        // Each call builds a new helper and replaces db.
        db = helper.getWritableDatabase();
    }

    public long insertHeightWeightRecord(HeightWeightRecord item){
        if(item==null){
            return -1;
        }
        if(db==null){
            createDataBase();
        }
        ContentValues values = new ContentValues();
        values.put("child_id", item.getChildId());
        values.put("measure_date", item.getMeasureDate());
        values.put("height", item.getHeight());
        values.put("weight", item.getWeight());
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, the same value returned
        // for a null item.
        return db.insert(TABLE_NAME, null, values);
    }

    /***
     * 查询指定子女某日的测量记录数
     * @param childId
     * @param measureDate
     * @return
     */
    public int queryRecordCountByMeasureDate(String childId,String measureDate){
        if(db==null){
            createDataBase();
        }
        int count=0;
        // Counts rows matching the child and the date text exactly, so the date must match its
        // stored form character for character.
        Cursor cursor = db.query(TABLE_NAME, null, "child_id=? and measure_date=?",
                new String[]{childId,measureDate},
                null, null, null);
        if(cursor!=null){
            count=cursor.getCount();
            cursor.close();
        }
        return count;
    }

    /***
     * 查询指定子女孩子的测量记录
     * @param childId
     * @return
     */
    public List<HeightWeightRecord> queryRecordByChildId(String childId){
        if(db==null){
            createDataBase();
        }
        List<HeightWeightRecord> list=new ArrayList<>();
        if(StrUtils.isEmpty(childId)){
            return list;
        }
        // Newest first by the text order of measure_date, which follows date order only for
        // zero-padded dates of equal width, like the picker's yyyy-MM-dd. Only id, height, weight
        // and measure date are copied; child id stays unset on each item.
        Cursor cursor = db.query(TABLE_NAME, null, "child_id=?",
                new String[]{childId},
                null, null, "measure_date desc");
        while (cursor.moveToNext()){
            HeightWeightRecord item=new HeightWeightRecord();
            int id=cursor.getInt(cursor.getColumnIndex("id"));
            String height=cursor.getString(cursor.getColumnIndex("height"));
            String weight=cursor.getString(cursor.getColumnIndex("weight"));
            String measureDate=cursor.getString(cursor.getColumnIndex("measure_date"));
            item.setId(id);
            item.setHeight(height);
            item.setWeight(weight);
            item.setMeasureDate(measureDate);
            list.add(item);
        }
        cursor.close();
        return list;
    }

    /***
     * 查询最新一次测量记录
     * @param childId
     * @return
     */
    public HeightWeightRecord queryNewRecord(String childId){
        if(db==null){
            createDataBase();
        }
        if(StrUtils.isEmpty(childId)){
            return null;
        }
        // Same newest-first order; only the first row is read, and null is returned when no row
        // matches.
        Cursor cursor = db.query(TABLE_NAME, null, "child_id=?",
                new String[]{childId},
                null, null, "measure_date desc");
        HeightWeightRecord item=null;
        while (cursor.moveToNext()){
             item=new HeightWeightRecord();
            int id=cursor.getInt(cursor.getColumnIndex("id"));
            String height=cursor.getString(cursor.getColumnIndex("height"));
            String weight=cursor.getString(cursor.getColumnIndex("weight"));
            String measureDate=cursor.getString(cursor.getColumnIndex("measure_date"));
            item.setId(id);
            item.setHeight(height);
            item.setWeight(weight);
            item.setMeasureDate(measureDate);
            break;
        }
        cursor.close();
        return item;
    }


    /**
     * For each endDate, takes the tallest height measured after beginDate and before endDate and
     * records growth. The first period with data subtracts its baseline heights[i]; later ones
     * subtract the previous period's maximum, and negatives become 0. A period without rows leaves
     * increase unchanged, so it repeats the last value, and the next comparison goes back to the
     * baseline. E.g. maxima 120 then 121.5 with heights[0] = 118 give 2.0 and 1.5.
     */
    public Object[] queryIncreaseHeight(String beginDate,int childId, String[] endDates, Double[] heights){
        Double maxHeight=0d;
        Double previousMaxHeight=0d;
        Double increase=0d;
        int length=endDates.length;
        // Six fixed slots: more than six end dates throw ArrayIndexOutOfBoundsException, fewer
        // leave trailing nulls; heights needs an entry for every index that gets used.
        Object[] arrays=new Object[6];
        for(int i=0;i<length;i++){
            String endDate=endDates[i];
            maxHeight=queryMaxHeight(beginDate,endDate,childId+"");
            if(!(maxHeight<=0)){
                if(previousMaxHeight<=0){
                    increase=StrUtils.subtraction(maxHeight,heights[i]);
                    increase=increase<=0?0d:increase;
                }else {
                    increase=StrUtils.subtraction(maxHeight,previousMaxHeight);
                    increase=increase<=0?0d:increase;
                }
            }
            previousMaxHeight=maxHeight;
            arrays[i]=increase;
        }
        return arrays;
    }

    private Double queryMaxHeight(String beginDate, String endDate, String childId) {
        if(db==null){
            createDataBase();
        }
        // 0 is returned for empty childId or no rows, which queryIncreaseHeight treats as no data
        // for the period.
        Double d=0d;
        if(StrUtils.isEmpty(childId)){
            return d;
        }
        // The bounds are exclusive text comparisons. Ordering by the height text is lexical, so
        // "99" sorts above "100": the largest number is taken from all the rows.
        Cursor cursor = db.query(TABLE_NAME, null, "child_id=? and measure_date>? and measure_date<?",
                new String[]{childId,beginDate,endDate},
                null, null, "height desc");
        while (cursor.moveToNext()){
            String height=cursor.getString(cursor.getColumnIndex("height"));
            // The numeric part is element 0 of StrUtils.unit, parsed as a double.
            String[] sz=StrUtils.unit(height);
            d=Math.max(d,Double.valueOf(sz[0]));
        }
        cursor.close();
        return d;
    }
}
