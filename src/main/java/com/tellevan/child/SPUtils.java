/*
 * Static getters and setters that keep app settings in two private SharedPreferences files.
 * "zijian" is keyed by the constants below; "pintu" is keyed mostly by inline strings. Each call
 * fetches the file from the given Context anew, so the stored data is the only state shared
 * between callers. Every setter writes one key and calls commit(), which writes synchronously, so
 * the value is on disk when the call returns, at the cost of disk I/O on the calling thread. Each
 * getter supplies its own default for an absent key, and callers see that default until the first
 * write.
 */
package com.tellevan.child;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

	/**
	 * File used by most settings. A key written here cannot be read by the methods that open
	 * "pintu", and the reverse also holds.
	 */
	private static final String DB = "zijian";
	/**
	 * These strings are the stored identifiers; renaming one leaves earlier saved values under the
	 * old name, since nothing here moves them.
	 */
	private static final String IS_MUSIC_OPEN = "isMusicOpen";
	private static final String MUSIC_NUM = "music_num";
	private static final String IS_SHARE_OPEN = "isShareOpen";
	private static final String IS_SHARE_OPEN2 = "isShareOpen2";
	private static final String IS_SHARE_OPEN3 = "isShareOpen3";
	private static final String MUSIC_PATH = "music_path";
	private static final String PIC_PATH = "pic_path";
	private static final String IS_SELF = "isSelf";
	private static final String IS_WORD_OR_PIC = "isWordOrPic";
	private static final String SAVE_WORD = "save_word";
	private static final String VIP_TIME = "vip_time";
	private static final String VIP_TIME_FRAME = "vip_time_frame";
	private static final String VIP_PRICE = "vip_price";
	private static final String RESP_ERRCODE = "resp_errCode";
	/**
	 * IMG_TIPS is stored in "pintu", not DB, unlike the other constants here.
	 */
	private static final String IMG_TIPS = "img_tips";


	/**
	 * Defaults to true, so music reads as on until setMusicIsOpen(false) is called.
	 */
	public static boolean getMusicIsOpen(Context context) {
		SharedPreferences sp = context.getSharedPreferences(DB, Context.MODE_PRIVATE);
		return sp.getBoolean(IS_MUSIC_OPEN, true);
	}

	public static void setMusicIsOpen(Context context, boolean isMusicOpen) {
		SharedPreferences.Editor edit = context.getSharedPreferences(DB, Context.MODE_PRIVATE).edit();
		edit.putBoolean(IS_MUSIC_OPEN, isMusicOpen);
		// commit() blocks until the write finishes; its boolean result is not passed back, here or
		// in any other setter.
		edit.commit();
	}

	/**
	 * Returns 9 when no number was ever stored.
	 */
	public static int getMusicNum(Context context) {
		SharedPreferences sp = context.getSharedPreferences(DB, Context.MODE_PRIVATE);
		return sp.getInt(MUSIC_NUM, 9);
	}

	public static void setMusicNum(Context context, int musicNum) {
		SharedPreferences.Editor edit = context.getSharedPreferences(DB, Context.MODE_PRIVATE).edit();
		edit.putInt(MUSIC_NUM, musicNum);
		edit.commit();
	}

	/**
	 * The three share flags are separate keys in the same file, and each defaults to false.
	 */
	public static boolean getShareIsOpen(Context context) {
		SharedPreferences sp = context.getSharedPreferences(DB, Context.MODE_PRIVATE);
		return sp.getBoolean(IS_SHARE_OPEN, false);
	}

	public static void setShareIsOpen(Context context, boolean isShareOpen) {
		SharedPreferences.Editor edit = context.getSharedPreferences(DB, Context.MODE_PRIVATE).edit();
		edit.putBoolean(IS_SHARE_OPEN, isShareOpen);
		edit.commit();
	}

	public static boolean getShareIsOpen2(Context context) {
		SharedPreferences sp = context.getSharedPreferences(DB, Context.MODE_PRIVATE);
		return sp.getBoolean(IS_SHARE_OPEN2, false);
	}

	public static void setShareIsOpen2(Context context, boolean isShareOpen2) {
		SharedPreferences.Editor edit = context.getSharedPreferences(DB, Context.MODE_PRIVATE).edit();
		edit.putBoolean(IS_SHARE_OPEN2, isShareOpen2);
		edit.commit();
	}

	public static boolean getShareIsOpen3(Context context) {
		SharedPreferences sp = context.getSharedPreferences(DB, Context.MODE_PRIVATE);
		return sp.getBoolean(IS_SHARE_OPEN3, false);
	}

	public static void setShareIsOpen3(Context context, boolean isShareOpen3) {
		SharedPreferences.Editor edit = context.getSharedPreferences(DB, Context.MODE_PRIVATE).edit();
		edit.putBoolean(IS_SHARE_OPEN3, isShareOpen3);
		edit.commit();
	}

	public static String getMusicPath(Context context) {
		SharedPreferences sp = context.getSharedPreferences(DB, Context.MODE_PRIVATE);
		// Null, not an empty string, means no path was saved; every String getter in this class
		// defaults to null the same way.
		return sp.getString(MUSIC_PATH, null);
	}

	public static void setMusicPath(Context context, String musicPath) {
		SharedPreferences.Editor edit = context.getSharedPreferences(DB, Context.MODE_PRIVATE).edit();
		// Passing null to putString removes the key, so a later get returns null again.
		edit.putString(MUSIC_PATH, musicPath);
		edit.commit();
	}

	public static String getPicPath(Context context) {
		SharedPreferences sp = context.getSharedPreferences(DB, Context.MODE_PRIVATE);
		return sp.getString(PIC_PATH, null);
	}

	public static void setPicPath(Context context, String picPath) {
		SharedPreferences.Editor edit = context.getSharedPreferences(DB, Context.MODE_PRIVATE).edit();
		edit.putString(PIC_PATH, picPath);
		edit.commit();
	}

	public static boolean getIsSelf(Context context) {
		SharedPreferences sp = context.getSharedPreferences(DB, Context.MODE_PRIVATE);
		// Defaults to true, like the music flag.
		return sp.getBoolean(IS_SELF, true);
	}

	public static void setIsSelf(Context context, boolean isSelf) {
		SharedPreferences.Editor edit = context.getSharedPreferences(DB, Context.MODE_PRIVATE).edit();
		edit.putBoolean(IS_SELF, isSelf);
		edit.commit();
	}

	public static  int getWordOrPic(Context context) {
		SharedPreferences sp = context.getSharedPreferences(DB, Context.MODE_PRIVATE);
		// Returns 1 when nothing was stored; any int written by setWordOrPic comes back as it was.
		return sp.getInt(IS_WORD_OR_PIC, 1);
	}

	public static void setWordOrPic(Context context, int isWordOrPic) {
		SharedPreferences.Editor edit = context.getSharedPreferences(DB, Context.MODE_PRIVATE).edit();
		edit.putInt(IS_WORD_OR_PIC, isWordOrPic);
		edit.commit();
	}

	public static String getSaveWord(Context context) {
		SharedPreferences sp = context.getSharedPreferences(DB, Context.MODE_PRIVATE);
		return sp.getString(SAVE_WORD, null);
	}

	public static void setSaveWord(Context context, String saveWord) {
		SharedPreferences.Editor edit = context.getSharedPreferences(DB, Context.MODE_PRIVATE).edit();
		edit.putString(SAVE_WORD, saveWord);
		edit.commit();
	}

	//是否分享
	public static void saveShare(Context c, boolean tips){
		// Writes "share" in "pintu", a different key and file from IS_SHARE_OPEN in DB, so the two
		// flags never affect each other.
		SharedPreferences sharedPreferences = c.getSharedPreferences("pintu", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("share", tips);
		editor.commit();
	}

	public static boolean getShare(Context c) {
		SharedPreferences sharedPreferences = c.getSharedPreferences("pintu", Activity.MODE_PRIVATE);
		return sharedPreferences.getBoolean("share", false);
	}

	//是否评分
	public static void savePinFen(Context c, boolean tips){
		SharedPreferences sharedPreferences = c.getSharedPreferences("pintu", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("PinFen", tips);
		editor.commit();
	}

	public static boolean getPinFen(Context c) {
		SharedPreferences sharedPreferences = c.getSharedPreferences("pintu", Activity.MODE_PRIVATE);
		// Reads false until savePinFen(true) has run.
		return sharedPreferences.getBoolean("PinFen", false);
	}

	/**
	 * The key is "Guide2"; getGuide reads the same key and defaults to false.
	 */
	public static void saveGuide(Context c, boolean tips){
		SharedPreferences sharedPreferences = c.getSharedPreferences("pintu", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("Guide2", tips);
		editor.commit();
	}

	public static boolean getGuide(Context c) {
		SharedPreferences sharedPreferences = c.getSharedPreferences("pintu", Activity.MODE_PRIVATE);
		return sharedPreferences.getBoolean("Guide2", false);
	}

	public static String getVipTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences(DB, Context.MODE_PRIVATE);
		return sp.getString(VIP_TIME, null);
	}

	/**
	 * The parameter is named saveWord but is stored under VIP_TIME, not SAVE_WORD.
	 */
	public static void setVipTime(Context context, String saveWord) {
		SharedPreferences.Editor edit = context.getSharedPreferences(DB, Context.MODE_PRIVATE).edit();
		edit.putString(VIP_TIME, saveWord);
		edit.commit();
	}

	public static String getVipTimeFrame(Context context) {
		SharedPreferences sp = context.getSharedPreferences(DB, Context.MODE_PRIVATE);
		return sp.getString(VIP_TIME_FRAME, null);
	}

	public static void setVipTimeFrame(Context context, String vipTimeFrame) {
		SharedPreferences.Editor edit = context.getSharedPreferences(DB, Context.MODE_PRIVATE).edit();
		edit.putString(VIP_TIME_FRAME, vipTimeFrame);
		// Stored as a string; the value is not parsed or checked here.
		edit.commit();
	}

	public static String getVipPrice(Context context) {
		SharedPreferences sp = context.getSharedPreferences(DB, Context.MODE_PRIVATE);
		return sp.getString(VIP_PRICE, null);
	}

	public static void setVipPrice(Context context, String vipPrice) {
		SharedPreferences.Editor edit = context.getSharedPreferences(DB, Context.MODE_PRIVATE).edit();
		edit.putString(VIP_PRICE, vipPrice);
		edit.commit();
	}

	public static int getRespErrCode(Context context) {
		SharedPreferences sp = context.getSharedPreferences(DB, Context.MODE_PRIVATE);
		// Defaults to 10000 when no code was saved. Callers can tell an unset value from a stored
		// one only if 10000 is never stored.
		return sp.getInt(RESP_ERRCODE, 10000);
	}

	public static void setRespErrCode(Context context, int errCode) {
		SharedPreferences.Editor edit = context.getSharedPreferences(DB, Context.MODE_PRIVATE).edit();
		edit.putInt(RESP_ERRCODE, errCode);
		edit.commit();
	}

	//是否已经弹出过图片小tips
	public static void saveImgTips(Context c, boolean tips){
		SharedPreferences sharedPreferences = c.getSharedPreferences("pintu", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(IMG_TIPS, tips);
		editor.commit();
	}

	public static boolean getImgTips(Context c) {
		SharedPreferences sharedPreferences = c.getSharedPreferences("pintu", Activity.MODE_PRIVATE);
		// Reads IMG_TIPS from "pintu", matching saveImgTips. Reading it from DB would always give
		// the default.
		return sharedPreferences.getBoolean(IMG_TIPS, false);
	}

	/**
	 * This time and the count below live in "pintu". The time is kept as a string, so its format
	 * is whatever the caller writes.
	 */
	public static String getHuaweiTime(Context c) {
		SharedPreferences sp = c.getSharedPreferences("pintu", Context.MODE_PRIVATE);
		return sp.getString("getHuaweiTime", null);
	}

	public static void setHuaweiTime(Context c, String time) {
		SharedPreferences.Editor edit = c.getSharedPreferences("pintu", Context.MODE_PRIVATE).edit();
		edit.putString("getHuaweiTime", time);
		edit.commit();
	}

	public static int getHuaweiNum(Context c) {
		SharedPreferences sp = c.getSharedPreferences("pintu", Context.MODE_PRIVATE);
		// Defaults to 0. Nothing here increments it, so callers read, add and write back, and that
		// sequence is not atomic across threads.
		return sp.getInt("getHuaweiNum", 0);
	}

	public static void setHuaweiNum(Context c, int num) {
		SharedPreferences.Editor edit = c.getSharedPreferences("pintu", Context.MODE_PRIVATE).edit();
		edit.putInt("getHuaweiNum", num);
		edit.commit();
	}

	// The four-hour start counter keeps a time and a count of its own, apart from the day counter.
	public static String getAdTime(Context c) {
		SharedPreferences sp = c.getSharedPreferences("pintu", Context.MODE_PRIVATE);
		// Null until the first setAdTime call; stored under "getAdTime" in "pintu".
		return sp.getString("getAdTime", null);
	}

	public static void setAdTime(Context c, String time) {
		SharedPreferences.Editor edit = c.getSharedPreferences("pintu", Context.MODE_PRIVATE).edit();
		edit.putString("getAdTime", time);
		edit.commit();
	}

	public static int getAdNum(Context c) {
		SharedPreferences sp = c.getSharedPreferences("pintu", Context.MODE_PRIVATE);
		// Starts at 0, like the other counter.
		return sp.getInt("getAdNum", 0);
	}

	public static void setAdNum(Context c, int num) {
		SharedPreferences.Editor edit = c.getSharedPreferences("pintu", Context.MODE_PRIVATE).edit();
		edit.putInt("getAdNum", num);
		edit.commit();
	}
}
