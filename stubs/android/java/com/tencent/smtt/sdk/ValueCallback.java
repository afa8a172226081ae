package com.tencent.smtt.sdk;

/**
 * Stand-in for the Tencent TBS callback interface (the TBS SDK is not served): one value handed
 * back to the caller.
 */
public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
