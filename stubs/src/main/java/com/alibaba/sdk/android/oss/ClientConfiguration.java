// Stand-in for the Aliyun OSS SDK's client settings: the retry count.
package com.alibaba.sdk.android.oss;

public class ClientConfiguration {
    private int maxErrorRetry = 2;

    public int getMaxErrorRetry() { return maxErrorRetry; }
    public void setMaxErrorRetry(int maxErrorRetry) { this.maxErrorRetry = maxErrorRetry; }
}
