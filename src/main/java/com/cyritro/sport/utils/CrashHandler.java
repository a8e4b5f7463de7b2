/*
 * Records uncaught exceptions by appending a timestamped stack trace to crash/guanfang_error.txt
 * under the app's external files directory. It then passes the crash on to the handler that was
 * the default when this object was built, or kills the process if there was none. The instance
 * must therefore be constructed before it is installed as the default handler.
 */
package com.cyritro.sport.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private Context mContext;
	private File mFile;
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	public CrashHandler(Application context) {
		if (context.getExternalFilesDir(null) != null) {
			File dir = new File(context.getExternalFilesDir(null).getPath()
					+ File.separator + "crash");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			mFile = new File(dir, "guanfang_error.txt");
			// Integer division in megabytes means the log is cleared only from 6 MB up; a 5.9 MB
			// file gives 5 and is kept.
			if (mFile != null && mFile.exists() && (mFile.length() / 1024 / 1024) > 5) {
				mFile.delete();
			}
		}
		mContext = context;
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			Build.class.getDeclaredFields();
			StringBuffer sb = new StringBuffer();
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
					Locale.CHINA).format(new Date());
			sb.append(time).append("\n");
			sb.append("********************start****************\n");
			StringWriter writer = new StringWriter();
			PrintWriter pw = new PrintWriter(writer);
			ex.printStackTrace(pw);
			sb.append(writer.toString());
			sb.append("\n********************end****************\n");
			// Seeking to the end appends each report after the earlier ones; if no external
			// directory existed, mFile is null and the failure ends in the catch below.
			RandomAccessFile ra = new RandomAccessFile(mFile, "rw");
			ra.seek(ra.length());
			ra.write(sb.toString().getBytes());
			ra.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Chaining to the earlier handler lets the system's own crash handling run, and the check
		// against this keeps the handler from calling itself.
		if (mDefaultHandler != null && mDefaultHandler != this) {
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}

}
