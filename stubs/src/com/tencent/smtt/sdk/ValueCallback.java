// Stand-in for the Tencent X5 (TBS) SDK's com.tencent.smtt.sdk.ValueCallback: Android's own.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
