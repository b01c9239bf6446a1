/*
 * Returns an identifier string for the app, either from an installed MidListener or from the
 * class's own store. The own store keeps the value in the private preferences file "mid" and
 * copies it to a hidden file in the Android folder of external storage, so either copy can restore
 * the other. getMid holds the class lock for each lookup, so concurrent first calls generate and
 * save only one value.
 */
package com.app.mid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class Mid {

	public static final String VERSION_NAME = "3.0.0";
	/**
	 * While this is non-null, getMid hands every call to it and skips the built-in store.
	 */
	public static MidListener glistener = null;
	
	public static void setMid(MidListener listener){
		glistener = listener;
	}
	
	public static String getMid(Context context) {

		synchronized (Mid.class) {
			if (glistener != null) {
				return glistener.getMidSync(context);
			}

			return getSelfMid(context);
		}
	}

	private static String getSelfMid(Context context) {

		SharedPreferences sp = context.getSharedPreferences("mid", Context.MODE_PRIVATE);
		String mid = sp.getString("mid", "");

		// With no preferences value, the external file is used if it has content; otherwise a new
		// value is generated. commit writes synchronously, so later calls find the value.
		if (TextUtils.isEmpty(mid)) {
			// 读取sd卡
			String sd_mid = getMidFromSdcard(context);

			if (TextUtils.isEmpty(sd_mid)) {
				// 首次生成mid
				mid = generateNewMid();
			} else {
				mid = sd_mid;
			}
			// 存储mid
			sp.edit().putString("mid", mid).commit();

		} else {
			// 已经有mid，存储到sd卡
			String sd_mid = getMidFromSdcard(context);
			// sd_mid is null or empty when storage is unmounted or the file is unreadable; any
			// mismatch rewrites the file, so the preferences value wins.
			if (!mid.equals(sd_mid)) {
				save2Sdcard(context, mid);
			}
		}
		return mid;
	}

	private static String getMidFromSdcard(Context context) {
		try {
			if (isSdcardExist()) {
				String dir = getSdCardPath() + "/Android/";
				// The file name includes the package name, so each app keeps its own copy;
				// save2Sdcard builds the same path.
				String file = "." + context.getPackageName() + ".dat";

				return read(dir + file);
			}
		} catch (Exception e) {
		}

		return null;
	}

	/** 判断sd卡是否存在 */
	private static boolean isSdcardExist() {
		return Environment.MEDIA_MOUNTED.equals(
				Environment.getExternalStorageState());
	}

	/** 取得SDCard路径 */
	private static String getSdCardPath() {
		File sdcardDir = Environment.getExternalStorageDirectory();
		return sdcardDir.toString();
	}

	/** Timestamp (yyMMddHHmmssSSS) followed by a random five-digit suffix. */
	private static String generateNewMid() {
		Random random = new Random();
		// nextInt(90000) gives 0–89999, so adding 10000 always gives five digits; with the
		// 15-digit timestamp the result is 20 characters.
		String last = "" + (random.nextInt(90000) + 10000);
		String date = new SimpleDateFormat("yyMMddHHmmssSSS", Locale.US).format(new Date());
		return date + last;
	}

	private static String read(String fileName) {

		String res = "";
		try (FileInputStream fin = new FileInputStream(fileName)) {
			// available() sizes one buffer for a single read; any exception leaves the empty
			// string as the result.
			int length = fin.available();
			byte[] buffer = new byte[length];
			fin.read(buffer);
			res = new String(buffer, "UTF-8");
		} catch (Exception e) {
		}
		return res;
	}

	private static void write(String fileName, String write_str) {

		File file = new File(fileName);
		try (FileOutputStream fos = new FileOutputStream(file)) {
			byte[] bytes = write_str.getBytes();
			fos.write(bytes);
		} catch (Exception e) {

		}
	}

	/**
	 * 存储mid到sd卡隐藏文件中
	 * 
	 * @param content
	 */
	private static void save2Sdcard(Context context, String content) {

		try {
			if (isSdcardExist()) {

				String dir = getSdCardPath() + "/Android/";
				String file = "." + context.getPackageName() + ".dat";

				write(dir + file, content);
			}
		} catch (Exception e) {

		}
	}
}
