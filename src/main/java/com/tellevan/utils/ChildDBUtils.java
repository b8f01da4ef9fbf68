/*
 * Stores child records in a local SQLite table and reads them back, using a text status column
 * holding "true" or "false" to mark the current child. Every public method opens the database
 * lazily through createDataBase while db is still null, so no separate setup call is needed.
 * queryCurrentChild returns the newest row marked "true" and resets any older "true" rows through
 * updateStatusById, leaving at most one current child.
 */
package com.tellevan.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tellevan.entity.Child;

import java.util.ArrayList;
import java.util.List;

public class ChildDBUtils {
    private Context mContext;
    private final String TABLE_NAME = "child_table";
    /**
     * Null until createDataBase runs; each query or write method checks it first.
     */
    private SQLiteDatabase db;
    private String nickname;//昵称
    private String birthday;//出生日期
    private String gender;//性别
    private String currentHeight;//当前身高
    private String currentWeight;//现在体重
    private String dadHeight;//爸爸身高
    private String momHeight;//妈妈身高
    private String measureDate;
    public ChildDBUtils() {

    }

    public ChildDBUtils(Context mContext) {
        this.mContext = mContext;
    }

    public void createDataBase() {
        // The create statement runs only when child_table.db does not exist yet. Every column
        // except the autoincrement id is text, so heights, weights and status all come back as
        // strings.
        DBOpenHelper helper=new DBOpenHelper(this.mContext, "child_table.db", null, 1,  "create table child_table(" +
                "id integer primary key autoincrement," +
                "nickname varchar(20)," +
                "birthday varchar(20)," +
                "gender varchar(20)," +
                "current_height varchar(20)," +
                "current_weight varchar(20)," +
                "dad_height varchar(20)," +
                "mom_height varchar(20)," +
                "measure_date varchar(20)," +
                "status varchar(20)" +
                ")");
        db=helper.getWritableDatabase();
    }

    /**
     * 插入一条用户数据
     * @param child
     * @return 返回插入行 如果插入失败，则返回-1。
     */
    public long insertChild(Child child) {
        // A null child returns -1, the same value SQLiteDatabase.insert returns on failure, so
        // callers check a single sentinel.
        if(child == null) {
            return -1;
        }
        if(db == null) {
            createDataBase();
        }
        ContentValues values = new ContentValues();
        // db.insert(表名, 未指定的列将被设置为NULL的列的名称，ContentValues实例)。
        values.put("nickname", child.getNickname());
        values.put("birthday", child.getBirthday());
        values.put("gender", child.getGender());
        values.put("current_height", child.getCurrentHeight());
        values.put("current_weight", child.getCurrentWeight());
        values.put("dad_height", child.getDadHeight());
        values.put("mom_height", child.getMomHeight());
        values.put("measure_date", child.getMeasureDate());
        values.put("status", child.getStatus());
        // On success the result is the new row id.
        return db.insert(TABLE_NAME, null, values);
    }

    public List<Child> queryChild() {
        if(db == null) {
            createDataBase();
        }
        // Status is text, so descending order puts "true" before "false" because 't' sorts after
        // 'f'. Within each group the newest id comes first.
        String orderBy = "status desc,id desc";
        // 返回一个Cursor 对象，表示数据集的合集
        Cursor cursor = db.query(TABLE_NAME, null,null,
                null, null,null, orderBy);
        List<Child> children = new ArrayList<>();
        while(cursor.moveToNext()) {
            Child child = new Child();
            child.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("id"))));
            child.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
            child.setBirthday(cursor.getString(cursor.getColumnIndex("birthday")));
            child.setGender(cursor.getString(cursor.getColumnIndex("gender")));
            child.setCurrentHeight(cursor.getString(cursor.getColumnIndex("current_height")));
            child.setCurrentWeight(cursor.getString(cursor.getColumnIndex("current_weight")));
            child.setDadHeight(cursor.getString(cursor.getColumnIndex("dad_height")));
            child.setMomHeight(cursor.getString(cursor.getColumnIndex("mom_height")));
            child.setMeasureDate(cursor.getString(cursor.getColumnIndex("measure_date")));
            child.setStatus(cursor.getString(cursor.getColumnIndex("status")));
            children.add(child);
        }
        // Closed after the loop; the list is empty when the table has no rows.
        cursor.close();
        return children;
    }

    /**
     * 根据昵称查询宝宝数量
     * @param nickname
     * @return 数量
     */
    public int queryChildCountByNickname(String nickname) {
        int count = 0;
        if(db == null) {
            createDataBase();
        }
        // The order has no effect on the count; only rows whose nickname matches exactly are
        // counted.
        String orderBy = "id desc";
        String where = "nickname=?";
        Cursor cursor = db.query(TABLE_NAME, null, where, new String[] {nickname}, null, null, orderBy);
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    /**
     * 查询当前宝宝，其余标记为当前的记录改为非当前
     * @return 当前宝宝，没有则为null
     */
    public Child queryCurrentChild() {
        if(db == null) {
            createDataBase();
        }
        String orderBy = "id desc";
        String where = "status=?";
        // Rows arrive newest first, so the first match is the highest id marked current.
        Cursor cursor = db.query(TABLE_NAME, null, where, new String[] {"true"}, null, null, orderBy);
        Child child = null;
        int count =0;
        while (cursor.moveToNext()) {
            // Only the first row is kept. For example, if ids 7 and 3 are both "true", 7 is
            // returned and 3 is set to "false".
            if(count == 0) {
                child = new Child();
                child.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("id"))));
                child.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
                child.setBirthday(cursor.getString(cursor.getColumnIndex("birthday")));
                child.setGender(cursor.getString(cursor.getColumnIndex("gender")));
                child.setCurrentHeight(cursor.getString(cursor.getColumnIndex("current_height")));
                child.setCurrentWeight(cursor.getString(cursor.getColumnIndex("current_weight")));
                child.setDadHeight(cursor.getString(cursor.getColumnIndex("dad_height")));
                child.setMomHeight(cursor.getString(cursor.getColumnIndex("mom_height")));
                child.setMeasureDate(cursor.getString(cursor.getColumnIndex("measure_date")));
                child.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                count++;
            } else {
                updateStatusById(Integer.valueOf(
                        cursor.getString(cursor.getColumnIndex("id"))),"false");
            }
        }
        cursor.close();
        return child;
    }

    /**
     * 更新指定用户的状态
     * @param id
     * @return 更新的行数
     */
    public int updateStatusById(int id, String status) {
        if(db == null) {
            createDataBase();
        }
        ContentValues values = new ContentValues();
        values.put("status", status);
        // Returns the number of rows changed, which is 0 when no row has that id.
        int count = db.update(TABLE_NAME, values, "id=?", new String[] {id+""});
        return count;
    }

    public int deleteChildById(int id) {
        if(db == null) {
            createDataBase();
        }
        // Returns the number of rows removed, which is 0 when the id does not exist.
        int count = db.delete(TABLE_NAME, "id=?", new String[] {id+""});
        return count;
    }
}
