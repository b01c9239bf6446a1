/*
 * Plays an alarm sound in a loop on the alarm stream, choosing the source from the Uri given at
 * construction: a numeric Uri names a raw resource, the value 123456 switches to spoken mode, and
 * anything else is loaded as a content Uri. In spoken mode play() only starts a TextToSpeech
 * engine. Its init callback then loads cached weather and speaks today's forecast, or falls back
 * to the default notification sound on the player play() created. The MediaPlayer field is shared
 * by play(), stop() and that callback, and null there means it has been released.
 */
package com.calledex.clock.ui.alarm.ringtone.playback;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.calledex.clock.ClockApplication;
import com.calledex.clock.dao.DbHelperImpl;
import com.calledex.clock.dao.Weather;
import com.calledex.clock.utils.CommonUtils;
import com.calledex.clock.utils.PreferenceUtils;
import com.calledex.clock.utils.RingtoneUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class RingtoneLoop {

    private static final String TAG = "RingtoneLoop";
    private final AudioManager mAudioManager;
    private final Context mContext;
    private MediaPlayer mMediaPlayer;
    private TextToSpeech mSpeech;
    private Uri mUri;
    /**
     * Forecast cache: null until getWeather() finds at least five rows, then holding the first
     * five of them.
     */
    private List<Weather> weathers;

    public RingtoneLoop(Context context, Uri uri) {
        mContext = context;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mUri = uri;
    }

    public void getWeather() {
        // A non-null cache returns at once, so the database is queried at most until a usable
        // result is kept.
        if (weathers != null) return;

        String city = PreferenceUtils.getWeatherCity();
        DbHelperImpl dbHelper = new DbHelperImpl();
        List<Weather> weathers;
        // With no saved city all weather rows are queried, otherwise only that city's rows.
        if (TextUtils.isEmpty(city)) {
            weathers = dbHelper.queryWeather();
        } else {
            weathers = dbHelper.queryWeather(city);
        }
        // A result of 7 rows keeps rows 0 to 4, while a result of 3 rows or null leaves the cache
        // null, so onInit speaks nothing.
        if (weathers != null && weathers.size() >= 5) {
            this.weathers = weathers.subList(0, 5);
        }
    }

    public void play() {
        try {
            mMediaPlayer = new MediaPlayer();
            if (mUri != null) {
                int resId = -1;
                try {
                    // A Uri such as a content path fails to parse and leaves resId at -1, which
                    // sends it to the Uri branch below.
                    resId = Integer.parseInt(mUri.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (resId != -1) {
                    // In speech mode the player created above is never prepared here. Only the
                    // fallbacks in onInit use it.
                    if (resId == 123456) {
                        mSpeech = new TextToSpeech(ClockApplication.getInstance(), new TTSListener());
                        return;
                    } else {
                        AssetFileDescriptor afd = mContext.getResources().openRawResourceFd(resId);
                        if (afd == null) return;
                        try {
                            mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                            // The descriptor is closed once the player holds its data source. On
                            // IOException the player is released and nothing plays.
                            afd.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            destroyLocalPlayer();
                            return;
                        }
                    }
                } else {
                    mMediaPlayer.setDataSource(mContext, mUri);
                }
            }

            // Raise the alarm stream if it is muted so the ringtone can be heard.
            if (mAudioManager.getStreamVolume(AudioManager.STREAM_ALARM) == 0) {
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_ALARM,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            }
            // Stream type and looping are set before prepare(), since the player takes a stream
            // type only before it is prepared.
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            mMediaPlayer.setLooping(true);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (SecurityException | IOException e) {
            // A security or I/O failure releases the player, so stop() and onInit later see it as
            // null.
            destroyLocalPlayer();
        }
    }

    /**
     * Either the player or the speech engine may be absent, depending on which mode play() took.
     */
    public void stop() {
        if (mMediaPlayer != null) {
            destroyLocalPlayer();
        }
        if (mSpeech != null) {
            mSpeech.stop();
            mSpeech.shutdown();
        }
    }

    /**
     * reset() then release() frees the player. Nulling the field is what lets onInit tell that
     * stop() has already run.
     */
    private void destroyLocalPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private class TTSListener implements TextToSpeech.OnInitListener {
        @Override
        @SuppressWarnings("deprecation")
        public void onInit(int i) {
            // Called by the TextToSpeech engine once it has started, with i as its status code.
            if (i == TextToSpeech.SUCCESS) {
                // The forecast is loaded here, inside the callback, before any language check.
                getWeather();
                int result = mSpeech.setLanguage(Locale.CHINESE);
                if (result != TextToSpeech.LANG_AVAILABLE
                        && result != TextToSpeech.LANG_COUNTRY_AVAILABLE) {
                    Toast.makeText(mContext, "不支持当前语言！", Toast.LENGTH_SHORT).show();
                    Log.i(TAG, "onInit: 支持当前选择语言");
                    try {
                        // If Chinese is not available, the default notification sound loops on the
                        // player made in play(), unless stop() has released it. Speech is still
                        // attempted below.
                        Uri uri = RingtoneUtils.getDefaultRingtoneUri(mContext, RingtoneManager.TYPE_NOTIFICATION);
                        if (uri != null && mMediaPlayer != null) {
                            mMediaPlayer.setDataSource(mContext, uri);
                            // Raise the alarm stream if it is muted so the ringtone can be heard.
                            if (mAudioManager.getStreamVolume(AudioManager.STREAM_ALARM) == 0) {
                                mAudioManager.adjustStreamVolume(AudioManager.STREAM_ALARM,
                                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                            }
                            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                            mMediaPlayer.setLooping(true);
                            mMediaPlayer.prepare();
                            mMediaPlayer.start();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Chinese is available, so the language is set again and speech goes ahead
                    // without the fallback sound.
                    mSpeech.setLanguage(Locale.CHINESE);
                }

                // Without five cached rows nothing is spoken.
                if (weathers == null) return;
                String ymd = CommonUtils.getCurrYMDay();
                // Only the first row whose date equals today's date string is spoken, and the
                // break stops the scan there.
                for (int j = 0; j < weathers.size(); j++) {
                    if (weathers.get(j).getDate().equals(ymd)) {
                        Weather weather = weathers.get(j);
                        // A temp of "18/26" gives low 18 and high 26, and with no slash both stay
                        // empty strings in the sentence.
                        String[] temps = weather.getTemp().split("/");
                        String lowTemp = "", highTemp = "";
                        if (temps.length >= 2) {
                            lowTemp = temps[0];
                            highTemp = temps[1];
                        }
                        HashMap<String, String> params = new HashMap<>();
                        // The deprecated speak overload takes the utterance id through this map,
                        // hence the suppressed warning.
                        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,
                                "utterance");
                        String textWord = "现在是" + CommonUtils.getCurYMDHM() + ",今天天气" + weather.getWeather() + "," + weather.getDirectdet()
                                + ",最低温" + lowTemp + "℃，最高温" + highTemp;
                        // QUEUE_FLUSH drops anything still queued before this sentence.
                        mSpeech.speak(textWord, TextToSpeech.QUEUE_FLUSH, params);
                        // The progress listener is attached after speak(), and none of its
                        // callbacks do anything.
                        mSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                            @Override
                            public void onStart(String s) {
                            }

                            @Override
                            public void onDone(String s) {

                            }

                            @Override
                            public void onError(String s) {

                            }
                        });
                        Log.i(TAG, "onInit: TTS引擎初始化成功");
                        break;
                    }
                }
            } else {
                Log.i(TAG, "onInit: TTS引擎初始化失败");
                // With no speech, the default notification sound rings instead, unless stopped.
                if (mMediaPlayer != null) {
                    // The old player is released and play() runs again with the default
                    // notification Uri, building a fresh looping player.
                    destroyLocalPlayer();
                    mUri = RingtoneUtils.getDefaultRingtoneUri(mContext, RingtoneManager.TYPE_NOTIFICATION);
                    play();
                }
            }
        }
    }
}
