package com.calledex.clock.utils;

import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.calledex.clock.R;
import com.calledex.clock.bean.RingtoneBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Titles and lists of the sounds an alarm can play. A ringtone is kept as text: empty for silence,
 * "123456" for the spoken weather, a raw resource id, or a content uri.
 */
public class RingtoneUtils {

    public static final String RINGTONE_TTS = "123456";

    public static String getRingtoneTitle(Context context, String ringtone) {
        if (TextUtils.isEmpty(ringtone)) {
            return context.getString(R.string.alarm_ringtone_silent);
        }
        if (RINGTONE_TTS.equals(ringtone)) {
            return context.getString(R.string.alarm_ringtone_voice_ann);
        }
        if (TextUtils.isDigitsOnly(ringtone)) {
            int id = Integer.parseInt(ringtone);
            if (id == R.raw.cuckoo_one) return context.getString(R.string.ringtone_list_cuckoo_one);
            if (id == R.raw.cuckoo_two) return context.getString(R.string.ringtone_list_cuckoo_two);
            if (id == R.raw.cuckoo_three) return context.getString(R.string.ringtone_list_cuckoo_three);
            return context.getResources().getResourceEntryName(id);
        }
        Uri uri = Uri.parse(ringtone);
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.TITLE}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return uri.getLastPathSegment() == null ? ringtone : uri.getLastPathSegment();
    }

    /**
     * The device's sounds of one RingtoneManager type (TYPE_RINGTONE, TYPE_NOTIFICATION,
     * TYPE_ALARM).
     */
    public static List<RingtoneBean> getRingtoneBeanList(Context context, int type) {
        List<RingtoneBean> list = new ArrayList<>();
        RingtoneManager manager = new RingtoneManager(context);
        manager.setType(type);
        Cursor cursor = manager.getCursor();
        if (cursor == null) return list;
        while (cursor.moveToNext()) {
            Uri uri = manager.getRingtoneUri(cursor.getPosition());
            list.add(new RingtoneBean(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX), uri == null ? null : uri.toString()));
        }
        return list;
    }

    /**
     * The sound set as the device's default for the type, else the settings uri that stands for it.
     */
    public static Uri getDefaultRingtoneUri(Context context, int type) {
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context, type);
        return uri != null ? uri : RingtoneManager.getDefaultUri(type);
    }
}
