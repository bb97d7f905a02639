/*
 * Supplies one shared uncaught-exception handler. When it is called, it prints a line to standard
 * output and kills the current process. init stores a Context on that shared instance.
 */
package com.melvetro.express.util;

import android.content.Context;
import android.os.Process;

import java.lang.Thread.UncaughtExceptionHandler;

public class CrashHandler implements UncaughtExceptionHandler {

    
    private static CrashHandler INSTANCE;
    private Context mContext;

    private CrashHandler(){
        
    }
    
    /**
     * Because the method is synchronized, threads that call it at the same moment still create
     * only one instance.
     */
    public static synchronized CrashHandler getInstance(){
        
        if (null == INSTANCE){
            INSTANCE = new CrashHandler();
        }
        return INSTANCE;
    }    
    
    public void init(Context context){
        
        mContext = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        
        System.out.println("程序挂掉了 ");
        // Killing the app's own pid ends the process right here, so the exception is not passed on
        // to any other handler.
        Process.killProcess(Process.myPid());
    }
}
