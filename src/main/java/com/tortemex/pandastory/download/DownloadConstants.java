/*
 * Holds the constants shared by the download code: broadcast action strings, intent extra keys,
 * buffer and timing values, and a user agent string that is built once when the class loads.
 */
package com.tortemex.pandastory.download;

import android.os.Build;
import android.text.TextUtils;

public class DownloadConstants {

  public static final boolean DEBUG = false;
  public static final String ACTION_UPDATE = "update";
  public static final String ACTION_ADD_DOWNLOAD = "action_add_download";
  public static final String ACTION_UPDATE_PROGRESS = "update_progress";
  public static final String ACTION_UPDATE_TOTAL = "update_total";
  public static final String ACTION_UPDATE_STATE = "update_state";
  public static final String ACTION_UPDATE_FINISH = "update_finish";
  public static final String ACTION_UPDATE_DELETE = "update_delete";
  public static final String ACTION_CHECK_MEMORY = "com.download.checkMemorysize";


  public static final String EXTRA_EXECUTE_INTEREST = "isexcuteinterst";
  public static final String EXTRA_INTEREST_GENDER = "interstgender";
  public static final String EXTRA_INTEREST_IDENTITY = "interstidentity";
  public static final String EXTRA_CURRENT_VERSION_CODE= "currentversioncode";
  public static final String EXTRA_IS_UPLOAD_SUCCESS = "isuploadsuccess";
  public static final String LOG_TAG = "DownloadManager";
  public static final int DEFAULT_FLAG = 1;

  public static final String EXTRA_IS_INTEREST_MERGE = "isinterstmerge";
  public static final int BUFFER_SIZE = 4096;

  public static final int DOWNLOAD_BUFFER_SIZE = 4096; //download buffer size

  public static final long PROGRESS_INTERVAL_MS = 1500;
  public static final int MAX_RETRIES = 5;
  public static final int CHECK_LIMIT = 9;
  public static final int TIMEOUT_SECONDS = 30;

  private static final boolean DEBUG_FLAG = false;
  public static final boolean DEBUG_ENABLED = false;
  private static final boolean VERBOSE = false;

  /**
   * Assigned only in the static block below, because its value comes from the device's build
   * properties rather than from a literal.
   */
  public static final String USER_AGENT;

  static {
    StringBuilder builder = new StringBuilder();
    final String RELEASE = Build.VERSION.RELEASE;
    boolean hasVersion = !TextUtils.isEmpty(RELEASE);
    boolean hasId = !TextUtils.isEmpty(Build.ID);
    // The model is added only on release builds, where the codename equals "REL"; on other builds
    // only the ID can follow the version.
    boolean hasModel = "REL".equals(Build.VERSION.CODENAME)
	&& !TextUtils.isEmpty(Build.MODEL);

    builder.append(DownloadConstants.LOG_TAG);

    if (hasVersion) {
      builder.append("/").append(RELEASE);
    }

    // For example, with release "9", model "M1" and ID "B1" on a release build, the result is
    // "DownloadManager/9 (Linux; U; Android 9; M1 Build/B1)". With neither a model nor an ID, no
    // semicolon is added and the parenthesis closes right after the version.
    builder.append(" (Linux; U; Android");
    if (hasVersion) {
      builder.append(" ").append(RELEASE);
    }
    if (hasModel || hasId) {
      builder.append(";");
      if (hasModel) {
	builder.append(" ").append(Build.MODEL);
      }
      if (hasId) {
	builder.append(" Build/").append(Build.ID);
      }
    }
    builder.append(")");
    USER_AGENT = builder.toString();
  }

}
