/*
 * Calls four content endpoints through Retrofit with a Gson converter and answers only through the
 * event bus: callers get no return value. Every public method builds a Call from api and passes it
 * to enqueue with a success code, a failure code and a message. enqueue decides which code to post
 * from the HTTP body. The Retrofit instance is shared and rebuilt only when the base URL changes.
 */
package com.calledex.clock.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calledex.clock.R;
import com.calledex.clock.bean.JokeBean;
import com.calledex.clock.bean.TodayInHisBean;
import com.calledex.clock.bean.WeatherBean;
import com.calledex.clock.message.EventBusUtil;
import com.calledex.clock.message.MessageCode;

import java.util.List;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Client of the content server. Each call answers on the event bus with a success code and the
 * result as data, or a failure code. The server's address is the string content_server_url;
 * setBaseUrl replaces it (tests). Answers are posted from the main thread.
 */
public class RetrofitUitl {
    /**
     * Null means the content_server_url resource is used instead.
     */
    private static String baseUrl;
    /**
     * Shared by every instance; api rebuilds it only when the effective base URL changes.
     */
    private static Retrofit retrofit;

    /**
     * The paths are relative to the base URL, which Retrofit requires to end with "/".
     */
    interface ContentApi {
        @GET("weather")
        Call<ApiResult<WeatherBean>> weather(@Query("city") String city);

        @GET("todayinhis")
        Call<ApiResult<List<TodayInHisBean>>> todayInHis(@Query("day") String day);

        @GET("joke")
        Call<ApiResult<JokeBean>> joke();

        @FormUrlEncoded
        @POST("feedback")
        Call<ApiResult<Object>> feedBack(@Field("content") String content);
    }

    /**
     * The server's answer: error_code 0 means success.
     */
    static class ApiResult<T> {
        String reason;
        T result;
        int error_code;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    private static synchronized ContentApi api(Context context) {
        // Example: after setBaseUrl(url) the next call uses that URL. After setBaseUrl(null), the
        // resource value applies again and the instance is rebuilt.
        String url = baseUrl != null ? baseUrl : context.getString(R.string.content_server_url);
        // synchronized on the method keeps two threads from rebuilding and overwriting the shared
        // instance at once.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(url)) {
            retrofit = new Retrofit.Builder().baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // The callback executor runs onResponse and onFailure on the main
                            // looper, so the events are posted from the main thread.
                            new Handler(Looper.getMainLooper()).post(command);
                        }
                    }).build();
        }
        return retrofit.create(ContentApi.class);
    }

    /**
     * Type 1 (a weather page) answers with 26 / 27, type 0 (home page) with 20 / 21; the city is
     * the message. An empty city asks for the server's default city.
     */
    public void getWeatherData(Context context, String city, int type) {
        // Retrofit omits a query parameter that is null, so an empty city sends no city parameter.
        // The original city, even if empty, is still passed back as the message.
        enqueue(api(context).weather(TextUtils.isEmpty(city) ? null : city),
                type == 1 ? MessageCode.WEATHER_SUCC_BYCITY : MessageCode.WEATHER_SUCC,
                type == 1 ? MessageCode.WEATHER_FAIL_BYCITY : MessageCode.WEATHER_FAIL, city);
    }

    public void getTodayInHis(Context context, String day) {
        enqueue(api(context).todayInHis(day), MessageCode.TODAYHIS_SUCC, MessageCode.TODAYHIS_FAIL, day);
    }

    public void getJoke(Context context) {
        enqueue(api(context).joke(), MessageCode.JOKE_SUCC, MessageCode.JOKE_FAIL, null);
    }

    public void feedBack(Context context, String content) {
        enqueue(api(context).feedBack(content), MessageCode.FEEDBACK_SUCC, MessageCode.FEEDBACK_FAIL, content);
    }

    /**
     * The message is passed back on both success and failure so a receiver can match an answer to
     * its request, such as the city or day it asked for.
     */
    private <T> void enqueue(Call<ApiResult<T>> call, final int succ, final int fail, final String message) {
        call.enqueue(new Callback<ApiResult<T>>() {
            @Override
            public void onResponse(Call<ApiResult<T>> call, Response<ApiResult<T>> response) {
                ApiResult<T> body = response.body();
                // Success needs a parsed body, error_code 0 and a non-null result. Feedback is
                // exempt from the result check because its result may be empty. An HTTP error
                // status gives a null body and so ends up here as a failure.
                if (body != null && body.error_code == 0 && (body.result != null || succ == MessageCode.FEEDBACK_SUCC)) {
                    EventBusUtil.sendEvent(succ, body.result, message);
                } else {
                    EventBusUtil.sendEvent(fail, null, message);
                }
            }

            @Override
            public void onFailure(Call<ApiResult<T>> call, Throwable t) {
                // Runs for network errors and for bodies the converter could not parse; both post
                // only the failure code.
                EventBusUtil.sendEvent(fail, null, message);
            }
        });
    }
}
