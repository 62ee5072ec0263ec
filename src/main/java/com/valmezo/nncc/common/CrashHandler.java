/*
 * Reports uncaught exceptions and then ends the process. init installs the shared instance as the
 * default handler and stores the context. On a crash it builds a text report of device model, the
 * stored user phone and the full stack trace, and sends it with the throwable to Umeng. It then
 * hands the crash to the handler saved in init and kills the process.
 */
package com.valmezo.nncc.common;

import android.content.Context;
import android.os.Build;

import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.Umenganalytics;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Context context;

    /**
     * Set by init, not by the constructor; called after reporting so the handler that was
     * installed earlier still sees the crash.
     */
    private Thread.UncaughtExceptionHandler previousHandler;

    public CrashHandler(Thread.UncaughtExceptionHandler previousHandler) {
    }

    public static CrashHandler getInstance() {
        return CrashHolder.crashHandler;
    }

    /**
     * Holder idiom: the instance is built the first time getInstance runs, and JVM class
     * initialisation guarantees only one.
     */
    private static class CrashHolder {
        public static final CrashHandler crashHandler = new CrashHandler(
                Thread.getDefaultUncaughtExceptionHandler());
    }

    /**
     * Must run before any crash, because uncaughtException reads context to look up the user and
     * report to Umeng.
     */
    public void init(Context context, Thread.UncaughtExceptionHandler previousHandler) {
        this.previousHandler = previousHandler;
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtils.i("TAG", "uncaughtException" + thread.toString());
        thread.getName();
        String errorString = "设备型号[" + Build.MODEL
                + "]" + "用户名称[" + new LoginInfoUtil(context).getUserPhone() + "]"
                + "ExceptionMessage" + "["
                + getCrashInfo(ex) + "]";
        Umenganalytics.Umeng_onError(context, errorString);
        Umenganalytics.Umeng_onReportError(context, ex);
        LogUtils.i("异常", getCrashInfo(ex));
        // A null here, as when no handler was installed before, just skips the hand-off.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        }
        Umenganalytics.Umeng_killProgress(context);
        // Exits with status 0 even though the process is ending because of a crash.
        System.exit(0);
    }

    /**
     * 处理异常根源
     */
    private String getCrashInfo(Throwable ex) {
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        // printStackTrace already prints the "Caused by" sections, so this loop writes each
        // cause's trace a second time.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        return result;
    }

}
