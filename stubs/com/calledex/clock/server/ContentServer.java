// Stand-in for the app's content server: a JDK HttpServer on 127.0.0.1.
package com.calledex.clock.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the content API that the app's RetrofitUitl calls: a JDK HttpServer on 127.0.0.1
 * answering from the data it holds and is given. Every answer is {"reason", "result",
 * "error_code"} (0 is success).
 * GET /weather?city=C: the WeatherBean of C; no city gives the default city's; an unknown city
 * gives error 207301. GET /todayinhis?day=D: the day's TodayInHisBean list. GET /joke:
 * {"data":[{"content"}]}. POST /feedback (form field content): stored, see getFeedback.
 * load takes a file's data as {"defaultCity", "weather": {city: bean},
 * "todayinhis": {day: [bean]}, "jokes": [text]}.
 */
public class ContentServer {
    public static final int ERROR_CITY = 207301;
    public static final int ERROR_NO_DATA = 10001;
    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Map<String, JsonElement> weather = new ConcurrentHashMap<>();
    private final Map<String, JsonElement> todayInHis = new ConcurrentHashMap<>();
    private final List<String> jokes = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> feedback = Collections.synchronizedList(new ArrayList<String>());
    private volatile String defaultCity;

    /**
     * Port 0 takes a free port; getPort tells which.
     */
    public ContentServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/weather", ex -> {
            String city = query(ex).get("city");
            if (city == null || city.isEmpty()) {
                city = defaultCity;
            }
            JsonElement w = city == null ? null : weather.get(city);
            reply(ex, w, w == null ? ERROR_CITY : 0, w == null ? "暂不支持该城市" : "查询成功");
        });
        server.createContext("/todayinhis", ex -> {
            String day = query(ex).get("day");
            JsonElement list = day == null ? null : todayInHis.get(day);
            reply(ex, list, list == null ? ERROR_NO_DATA : 0, list == null ? "暂无数据" : "请求成功");
        });
        server.createContext("/joke", ex -> {
            JsonArray data = new JsonArray();
            synchronized (jokes) {
                for (String joke : jokes) {
                    JsonObject item = new JsonObject();
                    item.addProperty("content", joke);
                    data.add(item);
                }
            }
            JsonObject result = new JsonObject();
            result.add("data", data);
            reply(ex, data.size() == 0 ? null : result, data.size() == 0 ? ERROR_NO_DATA : 0, data.size() == 0 ? "暂无数据" : "Success");
        });
        server.createContext("/feedback", ex -> {
            StringBuilder body = new StringBuilder();
            try (Reader in = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
                char[] buf = new char[1024];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.append(buf, 0, n);
                }
            }
            String content = "POST".equals(ex.getRequestMethod()) ? parse(body.toString()).get("content") : null;
            if (content != null && !content.trim().isEmpty()) {
                feedback.add(content);
            }
            reply(ex, null, content == null || content.trim().isEmpty() ? ERROR_NO_DATA : 0, "");
        });
    }

    /**
     * Takes the data of a file in the form the class describes.
     */
    public void load(Reader in) {
        JsonObject data = JsonParser.parseReader(in).getAsJsonObject();
        if (data.has("defaultCity")) {
            defaultCity = data.get("defaultCity").getAsString();
        }
        if (data.has("weather")) {
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("weather").entrySet()) {
                weather.put(e.getKey(), e.getValue());
            }
        }
        if (data.has("todayinhis")) {
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("todayinhis").entrySet()) {
                todayInHis.put(e.getKey(), e.getValue());
            }
        }
        if (data.has("jokes")) {
            for (JsonElement e : data.getAsJsonArray("jokes")) {
                jokes.add(e.getAsString());
            }
        }
    }

    public ContentServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public ContentServer setDefaultCity(String city) {
        defaultCity = city;
        return this;
    }

    /**
     * The weather answered for city: JSON text or an object Gson writes (so for putTodayInHis).
     */
    public ContentServer putWeather(String city, Object bean) {
        weather.put(city, tree(bean));
        return this;
    }

    public ContentServer putTodayInHis(String day, Object beans) {
        todayInHis.put(day, tree(beans));
        return this;
    }

    public ContentServer addJoke(String content) {
        jokes.add(content);
        return this;
    }

    public List<String> getFeedback() {
        return new ArrayList<>(feedback);
    }

    private JsonElement tree(Object data) {
        return data instanceof String ? JsonParser.parseString((String) data) : gson.toJsonTree(data);
    }

    private void reply(HttpExchange ex, JsonElement result, int errorCode, String reason) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("reason", reason);
        answer.add("result", result);
        answer.addProperty("error_code", errorCode);
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(HttpExchange ex) throws UnsupportedEncodingException {
        return parse(ex.getRequestURI().getRawQuery());
    }

    private static Map<String, String> parse(String form) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (form != null) {
            for (String pair : form.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        return map;
    }
}
