/*
 * File and system helpers. It covers Gson deserialization, whole-file text reads and writes, a
 * file copy that leaves the copy readable by everyone, and root commands run through su.
 * makeReadable calls File.setReadable through reflection; lookup or call failures become
 * FontException, which it swallows. reboot and grantRoot start background threads and return at
 * once. An instance only carries a fixed label and a changeable count, and FontDownloadRequest
 * passes it on to FontStorage.
 */
package com.brinotro.fontmaster.util;

import android.util.Log;

import com.google.gson.Gson;
import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.system.FontException;
import com.brinotro.fontmaster.system.InterruptibleThread;
import com.brinotro.fontmaster.system.ResultListener;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class FileUtil {
	private String label;
	/**
	 * Changeable through setCount, while label is fixed at construction.
	 */
	private int count;

	public FileUtil(String label,int count) {
		this.label=label;
		this.count=count;
	}

	/**
	 * Any parse or read error is logged and returned as null, so callers must check for null.
	 */
	public static Object fromJson(Reader reader, Type type) {
		try {
			Gson gson = new Gson();
			return gson.fromJson(reader, type);
		} catch (Exception ex) {
			FontMaster.log("FontUtil", "deserialize error " + ex);
			return null;
		}
	}

	/**
	 * Every failure, including an exception thrown by the called method itself, is logged and
	 * rethrown as FontException with a message naming the method and receiver.
	 */
	private static Object invokeMethod(Method method, Object target,
			Object[] args) throws FontException {
		String errorStr = null;
		try {
			return method.invoke(target, args);
		} catch (NullPointerException e) {
			errorStr = "Null pointer found when invoke method: " + method
					+ " receiver: " + target + " args: " + args;
		} catch (IllegalAccessException e) {
			errorStr = "IllegalAccess for method: " + method.getName()
					+ " receiver: " + target + " args: " + args;
		} catch (IllegalArgumentException e) {
			errorStr = "IllegalArgument for method: " + method.getName()
					+ " receiver: " + target + " args: " + args;
		} catch (InvocationTargetException e) {
			errorStr = "InvocationTarget for method: " + method.getName()
					+ " receiver: " + target + " args: " + args;
		}

		FontMaster.logError("FontUtil", errorStr);
		throw new FontException(errorStr);
	}

	/**
	 * Sizes the buffer from available(), reads once, decodes as UTF-8 and returns an empty string
	 * on any failure.
	 */
	public static String readText(String fpath) {
		// 读取文件内容。

		FileInputStream fis = null;
		String str = "";
		try {
			Log.e("jdoe", "readFile");
			fis = new FileInputStream(fpath);
			Log.e("jdoe", "readFile1");
			int length = fis.available();
			Log.e("jdoe", "readFile2");
			byte[] bytes = new byte[length];
			Log.e("jdoe", "readFile3");
			fis.read(bytes);
			Log.e("jdoe", "readFile4");
			str = EncodingUtils.getString(bytes, "UTF-8");
			Log.e("jdoe", "readFile5");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Close failures are ignored so they cannot replace the result.
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
			}
		}
		return str;
	}

	/**
	 * getMethod finds public methods, inherited ones included, by exact parameter types; a missing
	 * method is logged and thrown as FontException.
	 */
	private static Method findMethod(Class clazz, String methodName, Class[] args)
			throws FontException {
		Method method = null;
		try {
			method = clazz.getMethod(methodName, args);
		} catch (NoSuchMethodException e) {
			String errorStr = "Class: " + clazz.getName() + " has no method: "
					+ methodName + " with para types: " + args;
			FontMaster.logError("FontUtil", errorStr);
			throw new FontException(errorStr);
		}
		return method;
	}

	/**
	 * The listener is set before start so the thread has it when it runs; returns without waiting.
	 */
	public static void reboot(ResultListener listener) {
		InterruptibleThread thread = new RebootThread();
		thread.setListener(listener);
		thread.start();
	}

	/**
	 * Calls setReadable(true, false), which makes the file readable by everyone and not just the
	 * owner; if lookup or the call fails, permissions stay unchanged silently.
	 */
	public static void makeReadable(File filename) {
		Class clazz = filename.getClass();
		boolean readable = true;
		boolean ownerOnly = false;

		try {
			Method m = findMethod(clazz, "setReadable", new Class[] {
					Boolean.TYPE, Boolean.TYPE });
			invokeMethod(m, filename, new Object[] { new Boolean(readable),
					new Boolean(ownerOnly) });
		} catch (FontException e) {
			return;
		}
	}

	/**
	 * Returns false both when su exits non-zero and when starting or writing to it throws;
	 * exceptions are only logged.
	 */
	public static boolean runRootCommands(List cmdList) {
		boolean ret = false;
		try {
			ret = executeSu(cmdList);
		} catch (Exception e) {
			FontMaster.logError(e);
		}
		return ret;
	}

	/**
	 * Copies in 1 KB chunks, overwriting desPath, and returns false on any exception; the streams
	 * are closed in finally.
	 */
	public static boolean copyFile(String desPath, String srcPath) {
		FileInputStream in = null;
		FileOutputStream out = null;
		try {
			in = new FileInputStream(new File(srcPath));
			File desFile = new File(desPath);

			out = new FileOutputStream(desFile);
			byte buffer[] = new byte[1024];
			int cnt = 0;
			// read returns -1 at end of stream, which ends the loop.
			while ((cnt = in.read(buffer)) > 0) {
				out.write(buffer, 0, cnt);
			}

			// A permission failure is swallowed inside makeReadable and does not change the true
			// result.
			makeReadable(desFile);

			return true;
		} catch (Exception ex) {
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Encodes with the platform default charset and replaces any existing file; prints the stack
	 * trace and returns false on failure.
	 */
	public static boolean writeText(String fpath, String content) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(fpath);
			fos.write(content.getBytes());
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
		return false;
	}

	/**
	 * Starts RootCheckThread and returns at once; nothing is reported back to this caller.
	 */
	public static void grantRoot() {
		RootCheckThread rootThread = new RootCheckThread();
		rootThread.start();
	}

	/** Runs the given commands in a root shell and reports whether it exited with 0. */
	static boolean executeSu(List cmdList) throws IOException,
			InterruptedException {
		Process p = Runtime.getRuntime().exec("su");
		DataOutputStream os = new DataOutputStream(p.getOutputStream());

		String cmds;
		// The update clause writes each command with a newline after it is taken from the
		// iterator, so commands reach the shell in list order; two commands give two lines before
		// exit.
		for (Iterator iter = cmdList.iterator(); iter.hasNext(); os
				.writeBytes(cmds + '\n')) {
			cmds = (String) iter.next();
		}

		// Without exit the shell would keep waiting for input and waitFor would not return;
		// closing the stream also ends its input.
		os.writeBytes("exit\n");
		os.flush();
		os.close();
		// Blocks the caller until su ends; true only for exit status 0.
		return p.waitFor() == 0;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getLabel() {
		return label;
	}

}
