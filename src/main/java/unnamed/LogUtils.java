/*
 * Static front for LogWriter. Each level method checks its enable flag, turns a null message into
 * "null" and cuts it to 10000 characters. Except for errors, it then splits the message at the
 * first "{" at or after index 3000 and recurses on the rest. Short names such as log, debug, i, e
 * and error only forward to these methods. init copies the flags and the tag into LogWriter and
 * starts it.
 */
package unnamed;

import java.io.File;

/**
 * 日志工具类
 */
public class LogUtils {

	/**
	 * Bit mask of enabled levels: 0x01 trace, 0x02 debug, 0x04 warn, 0x08 error, 0x10 info; 0x1f
	 * turns all five on.
	 */
	public static int levelMask  = 0x1f;

	/**
	 * These flags are computed once when the class loads, so changing levelMask afterwards has no
	 * effect on them.
	 */
	public static boolean traceEnabled      = (levelMask & 0x01) > 0;

	public static boolean debugEnabled      = (levelMask & 0x02) > 0;

	public static boolean warnEnabled      =  (levelMask & 0x04) > 0;

	public static boolean errorEnabled      =  (levelMask & 0x08) > 0 ;

	public static boolean infoEnabled      =  (levelMask & 0x10) > 0 ;

	//日志内容的最大长度
	private static int length = 10000;

	/**
	 * Worked example: a 5000-character message with braces at 1000 and 3500 is written as
	 * characters 0–3499. The rest is 1500 characters starting with "{"; it is searched from 3000,
	 * nothing is found and it is written whole. The brace at 1000 never splits anything.
	 */
	public static void logTrace(String tag,String msg) {
		if(traceEnabled){
			//日志内容过长时截断
			if(null == msg){
				msg = "null";
			}

			// A message longer than 10000 characters is cut to its first 10000 before being split.
			if (msg.length() > LogUtils.length){
				msg = msg.substring(0, LogUtils.length);
			}
			//长度超过3000时从其后第一个"{"处切分
			int braceIndex = findBraceIndex(msg, 3000);
			// A split only happens at a "{" found at index 3000 or beyond; a message with no such
			// brace is written whole, however long.
			if (braceIndex != -1) {
				LogWriter.verbose(tag, msg.substring(0, braceIndex));
				// Each recursive call searches again from index 3000 of the remainder, so a long
				// message full of braces is written in several pieces.
				logTrace(tag, msg.substring(braceIndex));
			} else {
				LogWriter.verbose(tag, msg);
			}
		}

	}

	/**
	 * debug 日志, 带 tag 和异常栈
	 * @param msg
	 */
	public static void logDebugThrowable(String tag,String msg,Throwable exe){
		// Same truncate-and-split steps as logTrace; the same throwable is passed with every
		// piece, not only the first.
		if(debugEnabled){
			if(null == msg){
				msg = "null";
			}
			if(msg.length() > LogUtils.length){
				msg = msg.substring(0, LogUtils.length);
			}
			//长度超过3000时从其后第一个"{"处切分
			int braceIndex = findBraceIndex(msg, 3000);
			if (braceIndex != -1) {
				LogWriter.debug(tag, msg.substring(0, braceIndex), exe);
				logDebugThrowable(tag, msg.substring(braceIndex), exe);
			} else {
				LogWriter.debug(tag, msg, exe);
			}

		}

	}

	/**
	 * debug 日志, 带 tag
	 * @param msg
	 */
	public static void logDebug(String tag,String msg){
		if(debugEnabled){
			if(null == msg){
				msg = "null";
			}
			if(msg.length() > LogUtils.length){
				msg = msg.substring(0, LogUtils.length);
			}
			//长度超过3000时从其后第一个"{"处切分
			int braceIndex = findBraceIndex(msg, 3000);
			if (braceIndex != -1) {
				LogWriter.debug(tag, msg.substring(0, braceIndex));
				logDebug(tag, msg.substring(braceIndex));
			} else {
				LogWriter.debug(tag, msg);
			}

		}

	}

	/**
	 * debug 日志
	 * @param msg
	 */
	public static void logDebug(String msg){

		// Splits the same way, but calls LogWriter's tagless debug overloads, and the recursion
		// stays in this one-argument method.
		if(debugEnabled){
			if(null == msg){
				msg = "null";
			}
			if(msg.length() > LogUtils.length){
				msg = msg.substring(0, LogUtils.length);
			}
			//长度超过3000时从其后第一个"{"处切分
			int braceIndex = findBraceIndex(msg, 3000);
			if (braceIndex != -1) {
				LogWriter.debug(msg.substring(0, braceIndex));
				logDebug(msg.substring(braceIndex));
			} else {
				LogWriter.debug(msg);
			}

		}
	}

	/**
	 * warn 日志, 带 tag
	 * @param msg
	 */
	public static void logWarn(String tag,String msg){
		if(warnEnabled){
			if(null == msg){
				msg = "null";
			}
			if(msg.length() > LogUtils.length){
				msg = msg.substring(0, LogUtils.length);
			}
			//长度超过3000时从其后第一个"{"处切分
			int braceIndex = findBraceIndex(msg, 3000);
			if (braceIndex != -1) {
				LogWriter.warn(tag, msg.substring(0, braceIndex));
				logWarn(tag, msg.substring(braceIndex));
			} else {
				LogWriter.warn(tag, msg);
			}


		}

	}

	/**
	 * warn 日志
	 * @param msg
	 */
	public static void logWarn(String msg){
		if(warnEnabled){
			if(null == msg){
				msg = "null";
			}
			if(msg.length() > LogUtils.length){
				msg = msg.substring(0, LogUtils.length);
			}
			//长度超过3000时从其后第一个"{"处切分
			int braceIndex = findBraceIndex(msg, 3000);
			if (braceIndex != -1) {
				LogWriter.warn(msg.substring(0, braceIndex));
				logWarn(msg.substring(braceIndex));
			} else {
				LogWriter.warn(msg);
			}

		}

	}


	/**
	 * info 日志, 带 tag 和异常栈
	 *
	 * @param msg
	 *
	 */
	public static void logInfoThrowable(String tag,String msg,Throwable exe){

		// Info variant carrying a throwable; its splitting and recursion match logDebugThrowable.
		if(infoEnabled ){
			if(null == msg){
				msg = "null";
			}
			if(msg.length() > LogUtils.length){
				msg = msg.substring(0, LogUtils.length);
			}
			//长度超过3000时从其后第一个"{"处切分
			int braceIndex = findBraceIndex(msg, 3000);
			if (braceIndex != -1) {
				LogWriter.info(tag, msg.substring(0, braceIndex), exe);
				logInfoThrowable(tag, msg.substring(braceIndex), exe);
			} else {
				LogWriter.info(tag, msg, exe);
			}

		}


	}

	/**
	 * info 日志, 带异常栈
	 *
	 * @param msg
	 *
	 */
	public static void logInfo(String msg,Throwable exe){

		if(infoEnabled ){
			if(null == msg){
				msg = "null";
			}
			if(msg.length() > LogUtils.length){
				msg = msg.substring(0, LogUtils.length);
			}
			//长度超过3000时从其后第一个"{"处切分
			int braceIndex = findBraceIndex(msg, 3000);
			if (braceIndex != -1) {
				// The tagless info call passes LogWriter.tag explicitly, which init sets to
				// "TXLOG".
				LogWriter.info(LogWriter.tag, msg.substring(0, braceIndex), exe);
				logInfo(msg.substring(braceIndex), exe);
			} else {
				LogWriter.info(LogWriter.tag, msg, exe);
			}

		}


	}

	/**
	 * info 日志, 带 tag
	 *
	 * @param msg
	 */
	public static void logInfo(String tag,String msg){
		if(infoEnabled ){
			if(null == msg){
				msg = "null";
			}
			if(msg.length() > LogUtils.length){
				msg = msg.substring(0, LogUtils.length);
			}
			//长度超过3000时从其后第一个"{"处切分
			int braceIndex = findBraceIndex(msg, 3000);
			if (braceIndex != -1) {
				LogWriter.info(tag, msg.substring(0, braceIndex));
				logInfo(tag, msg.substring(braceIndex));
			} else {
				LogWriter.info(tag, msg);
			}

		}

	}

	/**
	 * info 日志
	 *
	 * @param msg
	 */
	public static void logInfo(String msg){

		if(infoEnabled ){
			if(null == msg){
				msg = "null";
			}
			if(msg.length() > LogUtils.length){
				msg = msg.substring(0, LogUtils.length);
			}
			//长度超过3000时从其后第一个"{"处切分
			int braceIndex = findBraceIndex(msg, 3000);
			if (braceIndex != -1) {
				LogWriter.info(msg.substring(0, braceIndex));
				logInfo(msg.substring(braceIndex));
			} else {
				LogWriter.info(msg);
			}

		}


	}

	/**
	 * 初始化 LogWriter
	 *
	 * @param dir
	 *        日志保存路径
	 */
	public static void init(File dir,boolean appendMode) {
		// The enable flags are copied into LogWriter before its init call, so the mask at load
		// time decides what LogWriter writes.
		LogWriter.tag =  "TXLOG";
		LogWriter.traceEnabled = traceEnabled;
		LogWriter.debugEnabled = debugEnabled;
		LogWriter.warnEnabled = warnEnabled;
		LogWriter.errorEnabled = errorEnabled;
		LogWriter.infoEnabled = infoEnabled;
		// appendMode and dir go straight to LogWriter; calling init again reapplies the same
		// flags, since they were fixed at class load.
		LogWriter.init(LogWriter.tag,appendMode, dir);

	}


	/**
	 * Returns the first "{" at or after index, or -1; an index past the end also gives -1.
	 */
	public static int findBraceIndex(String string,Integer index) {
		// The index is a boxed Integer, so a null index would throw on unboxing; every caller here
		// passes 3000. indexOf with a start past the end returns -1 rather than throwing, which is
		// what ends the recursion on short remainders.
		return string.indexOf("{",index);
	}


	/**
	 * debug, log and i only forward, so they share the level checks and splitting of the methods
	 * they call.
	 */
	public static void debug(String tag, String msg) {
		logDebug(tag, msg);
	}

	public static void log(String msg) {
		logDebug(msg);
	}

	public static void log(String tag, String msg) {
		logDebug(tag, msg);
	}

	public static void i(String msg) {
		logInfo(msg);
	}

	/**
	 * error 日志, 带 tag
	 */
	public static void logError(String tag, String msg) {
		// Errors are truncated to 10000 characters but never split at braces, so one long error is
		// always a single write.
		if (errorEnabled) {
			if (null == msg) {
				msg = "null";
			}
			if (msg.length() > LogUtils.length) {
				msg = msg.substring(0, LogUtils.length);
			}
			LogWriter.error(tag, msg);
		}
	}

	public static void logError(String tag, Throwable exe) {
		if (errorEnabled) {
			// A null throwable is logged as the text "null"; otherwise its message is the text,
			// and that message may itself be null.
			LogWriter.error(tag, exe == null ? "null" : exe.getMessage(), exe);
		}
	}

	/**
	 * error and e are aliases of logError(tag, msg).
	 */
	public static void error(String tag, String msg) {
		logError(tag, msg);
	}

	public static void e(String tag, String msg) {
		logError(tag, msg);
	}
}
