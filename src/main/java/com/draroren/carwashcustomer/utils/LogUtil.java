/*
 * Thin wrappers over android.util.Log. Debug and info calls log only while the enabled flag is set
 * and return 0 otherwise, while error calls always log. logTrace and logStackTrace build a tag
 * naming the caller's file, line and method from a freshly created exception's stack.
 */
package com.draroren.carwashcustomer.utils;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("rawtypes")
public final class LogUtil {

    /**
     * Shared on/off switch for debug and info output; error output ignores it.
     */
    public static final AtomicBoolean enabled = new AtomicBoolean(true);
    
    // 是否调试模式
    public static boolean debugMode = true;
    
    public static int debug(String tag, String msg) {
        return enabled.get() ? Log.d(tag, msg) : 0;
    }
    
    public static int infoWithThrowable(String tag, String msg, Throwable t) {
        return enabled.get() ? Log.i(tag, msg, t) : 0;
    }
    
    public static int error(String tag, String msg) {
        return Log.e(tag, msg);
    }

    public static int errorWithThrowable(String tag, String msg, Throwable t) {
        return Log.e(tag, msg, t);
    }

    public static int info(String tag, String msg) {
        return enabled.get() ? Log.i(tag, msg) : 0;
    }
    
    public static void log(String msg) {
        debug("LogUtil", msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        debug(tag, msg);
    }

    public static String getTag(Class clazz){
    	return clazz.getSimpleName();
    }
    
    public static void logTrace(String msg){
		// Index 0 of the stack is logTrace itself, so index 1 is its direct caller. A call routed
		// through another wrapper reports that wrapper instead.
		StackTraceElement thisMethodStack = (new Exception()).getStackTrace()[1]; 
		String tag = new StringBuffer("[").append(thisMethodStack.getFileName())	
							.append(" | ").append(thisMethodStack.getLineNumber())	
							.append(" | ").append(thisMethodStack.getMethodName()).append("()]").toString();	
		LogUtil.info(tag, msg);
    }
    
    public static void logStackTrace(String msg){
    	StackTraceElement thisMethodStack = (new Exception()).getStackTrace()[1]; 
    	String tag = new StringBuffer("[").append(thisMethodStack.getFileName())	
    						.append(" | ").append(thisMethodStack.getLineNumber())	
    						.append(" | ").append(thisMethodStack.getMethodName()).append("()]").toString();	
    	// Logs the full current stack trace, followed by the message, at error level regardless of
    	// enabled.
    	LogUtil.error(tag, Log.getStackTraceString(new Throwable()) + msg ); 
    } 
}
