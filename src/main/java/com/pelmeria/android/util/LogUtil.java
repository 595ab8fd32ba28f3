/*
 * Logging helpers. One splits long strings into pieces Logcat accepts, and another appends
 * timestamped lines to one file per tag under a log directory. Others join arrays or collections
 * into a bracketed string. On the first file write, the log directory defaults to a "log" folder
 * in the app cache unless setLogDir has set one earlier.
 */
package com.pelmeria.android.util;

import android.util.Log;

import com.pelmeria.android.App;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

public final class LogUtil {

    /**
     * A single shared formatter gives each file line a millisecond timestamp in a fixed US
     * pattern.
     */
    private static final SimpleDateFormat DATE_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    private static File _logDir;


    private LogUtil() {
    }


    /**
     * Wrapper for {@link android.util.Log} which correctly logs long strings.
     *
     * @param longString the string to log
     */
    public static void logLongString(String longString) {
        if (longString == null) {
            Log.d("IFXShop", "null");
            return;
        }

        // Splits on newlines first, so each line is chunked on its own and line breaks show as
        // separate log entries.
        final String[] lines = longString.split("\n");
        for (int i = 0; i < lines.length; i++) {
            logLongStringLine(lines[i]);
        }
    }

    public static void logToFile(String tag, String message) {
        if (_logDir == null) {
            File cacheDir =  App.getInstance().getApplicationContext().getCacheDir();
            _logDir = new File(cacheDir, "log");
        }
        // One file per tag: tag "net" writes to net.log.
        File logFile = new File(_logDir, tag + ".log");
        if (!_logDir.exists()) _logDir.mkdirs();
        if (!logFile.exists()) {
            try
            {
                // A failed create is only printed, and the FileWriter below still tries to open
                // the file in append mode.
                logFile.createNewFile();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        try
        {
            //BufferedWriter for performance, true to set append to file flag
            BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true), 1024*4);
            buf.append(DATE_FORMAT.format(new Date()));
            buf.append(": ");
            buf.append(message);
            buf.newLine();
            // Closing flushes the buffered line to the file.
            buf.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * null gives "null" and an empty array gives "[]". Otherwise {a, b} with ", " gives "[a, b]".
     * A null element throws NullPointerException.
     */
    public static String toString(Object[] array, String separator) {
        final StringBuilder buf = new StringBuilder();

        if (array == null) {
            buf.append("null");
        } else if (array.length == 0) {
            buf.append("[]");
        } else {
            buf.append("[");
            for (int i = 0, n = array.length; i < n; i++) {
                buf.append(array[i].toString());
                if (i < n - 1) {
                    buf.append(separator);
                }
            }
            buf.append("]");
        }

        return buf.toString();
    }

    public static String toString(Collection<?> collection, String separator) {
        return toString(collection.toArray(), separator);
    }


    private static void logLongStringLine(String line) {
        // Split line into several if it's to big and print them one by one
        BufferedReader bufReader = new BufferedReader(new StringReader(line), 8192);

        // Each Log.d call gets at most 160 characters, so a 400-character line prints as 160, 160
        // and 80. An empty line logs nothing.
        char[] buf = new char[160];
        int len = 0;
        String part = null;
        try {
            while ((len = bufReader.read(buf)) > 0) {
                part = new String(buf, 0, len);
                Log.d("IFXShop", part);
            }
        } catch (IOException ex) {
            Log.e("IFXShop", ex.getMessage(), ex);
        }
    }

    public static void setLogDir(File logDir) {
        _logDir = logDir;
    }
}
