/*
 * Network helpers: a connectivity check and a form-style POST. The request body is built by
 * buildQuery from NameValuePair entries, and the response is read through
 * DataUtils.readStreamToString.
 */
package com.library.common.analytics.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;

public class HttpUtils {
    private static final String fixedToken;

    static {
        fixedToken = String.valueOf(new char[] { 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R' });
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                return false;
            }
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info == null) {
                return false;
            }
            // The scan stops at the first null entry, so networks listed after it are never
            // checked. A network counts only if it is both connected and available.
            for (int i = 0; (i < info.length) && (info[i] != null); i++) {
                if (info[i].isConnected() && info[i].isAvailable()) {
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtil.wtf(e);
        }

        return false;
    }

    /**
     * Joins the pairs' toString() forms with '&' and strips the leading '&'. For example, a=1 and
     * b="x y" give "a=1&b=x+y"; an empty list gives "".
     */
    private static String buildQuery(List<NameValuePair> params) {
        String result = "";
        for (NameValuePair param : params) {
            result = result + "&" + param.toString();
        }
        if (result.length() > 0) {
            result = result.substring(1, result.length());
        }
        return result;
    }

    // Returns the body on HTTP 200, "" on other codes and "-1" on failure
    public static String post(List<NameValuePair> nameValuePairs, String url) {
        // "-1" remains the result when the list is null or an exception is thrown before the
        // response is read.
        String strRet = "-1";
        if (nameValuePairs != null) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("POST");

                conn.setRequestProperty("Charset", "UTF-8");

                // The connect timeout is 20 s and the read timeout 30 s. Exceeding either throws
                // an IOException, which leaves the result at "-1".
                conn.setConnectTimeout(20000);
                conn.setReadTimeout(30000);

                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.connect();

                // writeBytes writes only the low byte of each char. The values are already
                // percent-encoded by NameValuePair, so they pass through as ASCII.
                DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                dos.writeBytes(buildQuery(nameValuePairs));
                dos.flush();
                dos.close();
                int resultCode = conn.getResponseCode();
                strRet = HttpURLConnection.HTTP_OK == resultCode ? DataUtils.readStreamToString(conn.getInputStream()) : "";
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The connection is released on every path, including after the body has been
                // read.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return strRet;
    }
}
