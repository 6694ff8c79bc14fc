// Stand-in for the Aliyun feedback SDK's permission-interrupt answer.
package com.alibaba.sdk.android.feedback.impl;

public interface InterruptCallback {
    void goOnRequest();

    void stopRequest();
}
