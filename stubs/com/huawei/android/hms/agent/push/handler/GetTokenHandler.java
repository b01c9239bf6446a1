// Stand-in for Huawei's HMS agent (not served here).
package com.huawei.android.hms.agent.push.handler;

/** Stand-in for the HMS agent's token callback (the HMS push service is not served here). */
public interface GetTokenHandler {
    void onResult(int rtnCode);
}
