// Stand-in for Huawei's HMS agent (not served here).
package com.huawei.android.hms.agent.common.handler;

/** Stand-in for the HMS agent's connect callback (the HMS push service is not served here). */
public interface ConnectHandler {
    void onConnect(int rst);
}
