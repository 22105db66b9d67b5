/*
 * Reads the whole response into a string, parses it as a JSON object and passes it to the
 * subclass's handleJson. It checks for cancellation before reading, before parsing and before
 * handleJson. A JSON parse failure is logged and rethrown as FontIoException with code 30000,
 * which TaskThread reports with that code.
 */
package com.brinotro.fontmaster.request;

import android.util.Log;

import com.brinotro.fontmaster.exception.FontIoException;
import com.brinotro.fontmaster.util.StringBuilderWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonRequest extends ApiRequest {

	@Override
	protected final void handleStream(InputStream stream) throws IOException {
		// A null stream means no response; handleJson is never called.
		if (stream == null) {
			return;
		}
	
		checkCancelled();
		
		/** read */
		Log.e(getClass().getSimpleName(), "unzip");
		int bytes = 0;
		String json = null;
			StringBuilderWriter sw = new StringBuilderWriter();
			// Copies every character into memory; InputStreamReader decodes with the platform
			// default charset.
			bytes = (int) IOUtils.copyLarge(new InputStreamReader(stream), sw);
			json = sw.toString();

		/** parse */
		Log.e(getClass().getSimpleName(), "parse");
		Log.i(JsonRequest.class.getSimpleName(), "<<< " + json);
		if (json != null) {
			try {
				checkCancelled();
				JSONObject jsonObj = new JSONObject(json);
				
				/** db operation */
				Log.e(getClass().getSimpleName(), "db operation");
				checkCancelled();
				// Runs on the worker thread, so subclasses may do database writes here.
				handleJson(jsonObj);
			
				Log.e(getClass().getSimpleName(), "done");
			} catch (JSONException e) {
				Log.e(JsonRequest.class.getSimpleName(), "HandleJSON Failed.",
						e);
				throw new FontIoException(30000, e);
			}
		}
	
	}

	protected abstract void handleJson(JSONObject json);

}
