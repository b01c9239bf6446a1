package com.calledex.clock.utils;

import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟统计事件参数
 */
public class UmAnalyzeUtils {

    @SafeVarargs
    public static Map<String, String> generateUmParams(Pair<String, String>... pairs) {
        Map<String, String> params = new HashMap<>();
        for (Pair<String, String> pair : pairs) {
            params.put(pair.first, pair.second);
        }
        return params;
    }
}
