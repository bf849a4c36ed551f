package com.tortemex.pandastory.util;

import android.util.Log;

/**
 * A logging wrapper, using {@link android.util.Log}. Use the static factory
 * methods to obtain a new instance. Messages are only written when logging is
 * enabled globally, enabled for the instance, or when the
 * {@code PandaStoryByQQ} tag is loggable at the verbose level.
 */
public class Logger {

	/**
	 * Only this tag is passed to Log.isLoggable; output is written under the instance tag. Setting
	 * the system property log.tag.PandaStoryByQQ to VERBOSE turns every Logger on at once.
	 */
	private static final String LOG_TAG = "PandaStoryByQQ";
	/**
	 * Shared by all instances; setGlobalEnabled(true) turns output on for every Logger, whatever
	 * its own flag.
	 */
	private static boolean globalEnabled;
	private boolean forceEnabled;
	private String tag = "PandaStory";

	private Logger(String tag, boolean forceEnabled) {
		// Android caps log tags at 23 characters, and on older releases Log.isLoggable throws for
		// longer ones. A null tag fails here with a NullPointerException.
		if (tag.length() > 23) {
			tag = tag.substring(0, 23);
		}
		this.tag = tag;
		this.forceEnabled = forceEnabled;
	}

	/**
	 * Log a debug message.
	 * 
	 * @param message
	 *            the message
	 */
	public void debug(String message) {
		log(Log.DEBUG, message);
	}

	/**
	 * Log a debug message.
	 * 
	 * @param message
	 *            the message
	 */
	public void debugFormat(String message, Object... args) {
		logFormat(Log.DEBUG, message, args);
	}

	/**
	 * Log a debug message with a throwable.
	 * 
	 * @param t
	 *            the throwable
	 * @param message
	 *            the message
	 */
	public void debugWithThrowable(Throwable t, String message) {
		logWithThrowable(Log.DEBUG, t, message);
	}

	public void debugFormatWithThrowable(Throwable t, String message,
			Object... args) {
		logFormatWithThrowable(Log.DEBUG, t, message, args);
	}

	/**
	 * Log an error message.
	 * 
	 * @param message
	 *            the message
	 */
	public void error(String message) {
		log(Log.ERROR, message);
	}

	/**
	 * Log an error message.
	 * 
	 * @param message
	 *            the message
	 */
	public void errorFormat(String message, Object... args) {
		logFormat(Log.ERROR, message, args);
	}

	/**
	 * Log an error message with a throwable.
	 * 
	 * @param t
	 *            the throwable
	 * @param message
	 *            the message
	 */
	public void errorWithThrowable(Throwable t, String message) {
		logWithThrowable(Log.ERROR, t, message);
	}

	public void errorFormatWithThrowable(Throwable t, String message,
			Object... args) {
		logFormatWithThrowable(Log.ERROR, t, message, args);
	}

	/**
	 * Log an informational message.
	 * 
	 * @param message
	 *            the message
	 */
	public void info(String message) {
		log(Log.INFO, message);
	}

	/**
	 * Log an informational message.
	 * 
	 * @param message
	 *            the message
	 */
	public void infoFormat(String message, Object... args) {
		logFormat(Log.INFO, message, args);
	}

	/**
	 * Log an informational message with a throwable.
	 * 
	 * @param t
	 *            the throwable
	 * @param message
	 *            the message
	 */
	public void infoWithThrowable(Throwable t, String message) {
		logWithThrowable(Log.INFO, t, message);
	}

	public void infoFormatWithThrowable(Throwable t, String message,
			Object... args) {
		logFormatWithThrowable(Log.INFO, t, message, args);
	}

	public void log(int priority, String message) {
		// Any one of the three switches is enough; the priority does not affect whether the
		// message is written.
		if (globalEnabled || forceEnabled
				|| Log.isLoggable(LOG_TAG, Log.VERBOSE)) {
			// Priorities other than VERBOSE to ERROR, such as Log.ASSERT, match no case and write
			// nothing.
			switch (priority) {
			case Log.VERBOSE:
				Log.v(tag, message);
				break;
			case Log.DEBUG:
				Log.d(tag, message);
				break;
			case Log.INFO:
				Log.i(tag, message);
				break;
			case Log.WARN:
				Log.w(tag, message);
				break;
			case Log.ERROR:
				Log.e(tag, message);
				break;
			}
		}
	}

	public void logFormat(int priority, String message, Object... args) {
		// Formatting runs before the enabled check, so its cost is paid even when nothing is
		// logged. A format string that does not match args throws to the caller either way.
		message = String.format(message, args);
		if (globalEnabled || forceEnabled
				|| Log.isLoggable(LOG_TAG, Log.VERBOSE)) {
			switch (priority) {
			case Log.VERBOSE:
				Log.v(tag, message);
				break;
			case Log.DEBUG:
				Log.d(tag, message);
				break;
			case Log.INFO:
				Log.i(tag, message);
				break;
			case Log.WARN:
				Log.w(tag, message);
				break;
			case Log.ERROR:
				Log.e(tag, message);
				break;
			}
		}
	}

	/**
	 * The throwable's stack trace is added to the entry by Log.
	 */
	public void logWithThrowable(int priority, Throwable t, String message) {
		if (globalEnabled || forceEnabled
				|| Log.isLoggable(LOG_TAG, Log.VERBOSE)) {
			switch (priority) {
			case Log.VERBOSE:
				Log.v(tag, message, t);
				break;
			case Log.DEBUG:
				Log.d(tag, message, t);
				break;
			case Log.INFO:
				Log.i(tag, message, t);
				break;
			case Log.WARN:
				Log.w(tag, message, t);
				break;
			case Log.ERROR:
				Log.e(tag, message, t);
				break;
			}
		}
	}

	public void logFormatWithThrowable(int priority, Throwable t,
			String message, Object... args) {
		// As in logFormat, String.format runs and can throw before the enabled check.
		message = String.format(message, args);
		if (globalEnabled || forceEnabled
				|| Log.isLoggable(LOG_TAG, Log.VERBOSE)) {
			switch (priority) {
			case Log.VERBOSE:
				Log.v(tag, message, t);
				break;
			case Log.DEBUG:
				Log.d(tag, message, t);
				break;
			case Log.INFO:
				Log.i(tag, message, t);
				break;
			case Log.WARN:
				Log.w(tag, message, t);
				break;
			case Log.ERROR:
				Log.e(tag, message, t);
				break;
			}
		}
	}

	/**
	 * Create a new Logger with the given tag.
	 * 
	 * @param tag
	 *            if longer than 23 chars, will be shortened
	 */
	public static Logger newLogger(String tag) {
		// Such a logger writes only when the global flag or the isLoggable property is on.
		return new Logger(tag, false);
	}

	/**
	 * With forceEnabled true, this instance writes whatever the global flag or property says.
	 */
	public static Logger newLoggerWithFlag(String tag, boolean forceEnabled) {
		return new Logger(tag, forceEnabled);
	}

	/**
	 * Enable or disable logging for all instances.
	 */
	public static void setGlobalEnabled(boolean enabled) {
		Logger.globalEnabled = enabled;
	}

	/**
	 * Log a verbose message.
	 * 
	 * @param message
	 *            the message
	 */
	public void verbose(String message) {
		log(Log.VERBOSE, message);
	}

	/**
	 * Log a verbose message.
	 * 
	 * @param message
	 *            the message
	 */
	public void verboseFormat(String message, Object... args) {
		logFormat(Log.VERBOSE, message, args);
	}

	/**
	 * Log a verbose message with a throwable.
	 * 
	 * @param t
	 *            the throwable
	 * @param message
	 *            the message
	 */
	public void verboseWithThrowable(Throwable t, String message) {
		logWithThrowable(Log.VERBOSE, t, message);
	}

	public void verboseFormatWithThrowable(Throwable t, String message,
			Object... args) {
		logFormatWithThrowable(Log.VERBOSE, t, message, args);
	}

	/**
	 * Log a warning message.
	 * 
	 * @param message
	 *            the message
	 */
	public void warn(String message) {
		log(Log.WARN, message);
	}

	/**
	 * Log a warning message.
	 * 
	 * @param message
	 *            the message
	 */
	public void warnFormat(String message, Object... args) {
		logFormat(Log.WARN, message, args);
	}

	/**
	 * Log a warning message with a throwable.
	 * 
	 * @param t
	 *            the throwable
	 * @param message
	 *            the message
	 */
	public void warnWithThrowable(Throwable t, String message) {
		logWithThrowable(Log.WARN, t, message);
	}

	/**
	 * Log a warning message with a throwable.
	 * 
	 * @param t
	 *            the throwable
	 * @param message
	 *            the message
	 */
	public void warnFormatWithThrowable(Throwable t, String message,
			Object... args) {
		logFormatWithThrowable(Log.WARN, t, message, args);
	}
}
