/*
 * Checks a license over the network off the main thread and records the answer in shared
 * preferences. doInBackground loads JSON from the given URLs and turns any failure into a null
 * result. onPostExecute, on the main thread, stores the parsed flag under the caller's key and
 * calls the callback only when the answer is negative.
 */
package com.cyvevel.common.android.ui.license;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import org.acra.ACRA;
import org.json.JSONException;
import org.json.JSONObject;

import com.cyvevel.common.android.licensing.LicenseCallback;
import com.cyvevel.common.android.ui.remote.client.JsonApiClient;

public class LicenseCheckTask extends AsyncTask<String, Integer, JSONObject> {

	private LicenseCallback listener;
	private SharedPreferences prefs;
	private String key;

	public LicenseCheckTask(SharedPreferences prefs, String key, LicenseCallback listener) {
		this.prefs = prefs;
		this.key = key;
		this.listener = listener;
	}

	@Override
	protected JSONObject doInBackground(String... urls) {
		return fetchLicense(urls);
	}


	@Override
	protected void onPostExecute(JSONObject result) {
		handleLicenseResponse(result);
	}

	/**
	 * Null urls skip the request and give null; exceptions are reported silently through ACRA and
	 * also give null, which the response handler then ignores without storing anything.
	 */
	protected JSONObject fetchLicense(String... urls) {
		JSONObject jsonObject = null;
		try {
			if(urls != null) {
				JsonApiClient client = new JsonApiClient();
				jsonObject = client.loadJson(urls);
			}
		} catch (Exception e) {
			ACRA.getErrorReporter().handleSilentException(e);
		}
		return jsonObject;
	}

	@SuppressLint("NewApi")
	protected void handleLicenseResponse(JSONObject result) {

		try {
			if (isValidResponse(result) ) {
				// parseBoolean is true only for "true" in any letter case, so "TRUE" stores true,
				// while "yes" or "1" store false and trigger onNotLicensed.
				boolean license = Boolean.parseBoolean(result.getString("result"));
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean(key, license);
				editor.commit();
				if(!license) {
					listener.onNotLicensed(prefs);
				}

			}
		} catch (JSONException e) {
			Log.e("LCTask","onPostExecute:Error data extraction"+e.toString(),e);
			ACRA.getErrorReporter().handleSilentException(e);

		}

	}
	private boolean isValidResponse(JSONObject result) {
		return result != null  && result.has("result");
	}


}
