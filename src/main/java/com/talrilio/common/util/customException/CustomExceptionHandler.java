/*
 * Uncaught-exception handler that prints the stack trace, saves it as text through DebugLog, then
 * forwards the exception to the handler that was default when init ran. getInstance creates one
 * shared instance on first call. init must run before this handler is made the default, otherwise
 * it would capture itself and keep calling itself.
 */
package com.talrilio.common.util.customException;

import com.talrilio.util.log.DebugLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * Exception handler that saves the stack trace of uncaught exceptions to the
 * error log and then passes them on to the previous default handler.
 */
public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {
    
	private static CustomExceptionHandler instance;
    private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;
    
    public static CustomExceptionHandler getInstance() {
    	if(instance == null) {
    		instance = new CustomExceptionHandler();
    	}
    	return instance;
    }
    
    private CustomExceptionHandler() {
		super();
	}
    
    public void init() {
    	mUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
    	ex.printStackTrace();
    	DebugLog.saveErrorLog(getErrorInfo(ex));
		// Null when no default handler existed at init time; the exception is then only printed
		// and logged.
		if(mUncaughtExceptionHandler != null) {
	        mUncaughtExceptionHandler.uncaughtException(thread, ex);
		}
    }
    
    private String getErrorInfo(Throwable ex) { 
     
        // Writes the full stack trace, causes included, into a string; closing the PrintWriter
        // flushes it before the text is read.
        Writer writer = new StringWriter(); 
        PrintWriter pw = new PrintWriter(writer); 
        ex.printStackTrace(pw); 
        pw.close(); 
        return writer.toString(); 
    } 
}
