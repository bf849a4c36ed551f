// Stand-in for the Tencent X5 (TBS) SDK's com.tencent.smtt.sdk.DownloadListener: Android's own.
package com.tencent.smtt.sdk;

public interface DownloadListener extends android.webkit.DownloadListener {
}
