/*
 * Turns a throwable and its chain of causes into one string of printed stack traces.
 */
package com.calvatix.aiface.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashUtils {

    public static String getStackTrace(Throwable throwable) {
        StringWriter sWriter = new StringWriter();
        PrintWriter pWriter = new PrintWriter(sWriter);
        // printStackTrace already includes the "Caused by" sections, so each cause's trace appears
        // again on later iterations.
        while (throwable != null) {
            throwable.printStackTrace(pWriter);
            throwable = throwable.getCause();
        }
        String error = sWriter.toString();
        pWriter.close();
        return error;
    }
}
