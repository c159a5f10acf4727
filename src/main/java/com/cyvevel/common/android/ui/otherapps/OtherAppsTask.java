/*
 * Loads a JSON list of other apps, preferring a copy cached in shared preferences, and hands each
 * entry to an OtherAppsListener on the main thread. doInBackground returns the cached JSON if it
 * parses; otherwise it fetches from the URLs and caches the result. onPostExecute walks the
 * "applications" array, skips the running app, localizes the title and description, decodes the
 * Base64 icon into a density-scaled drawable and reports each entry. Nothing in this class
 * refreshes or removes the cached copy, so while it parses, later runs skip the network.
 */
package com.cyvevel.common.android.ui.otherapps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.Locale;

import org.acra.ACRA;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.cyvevel.common.android.ui.remote.client.JsonApiClient;

public class OtherAppsTask extends AsyncTask<String, Integer, JSONObject> {

	private Context context;
	private SharedPreferences prefs;
	private OtherAppsListener listener;


	public OtherAppsTask(OtherAppsListener listener, SharedPreferences prefs, Context context) {
		this.context = context;
		this.prefs = prefs;
		this.listener = listener;
	}

	@Override
	protected JSONObject doInBackground(String... urls) {
		return fetchOtherApps(urls);
	}


	@Override
	protected void onPostExecute(JSONObject result) {
		showOtherApps(result);
	}


	protected JSONObject fetchOtherApps(String... urls) {
		JSONObject jsonObject = null;
		try {
			jsonObject = loadCachedOtherApps();
			if (jsonObject == null) {
				//get new data
				JsonApiClient client = new JsonApiClient();
				// Reached when no cache exists or the cache failed to parse; a null download is
				// not cached, so the next run tries the network again.
				jsonObject = client.loadJson(urls);
				cacheOtherApps(jsonObject);
			}
		} catch (Exception e) {
			ACRA.getErrorReporter().handleSilentException(e);
		}
		return jsonObject;
	}


	private void cacheOtherApps(JSONObject result) {
		if (result != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("other_apps_pref_json", result.toString());
			editor.commit();
		}
	}

	private JSONObject loadCachedOtherApps() {
		// Reads the same key that cacheOtherApps writes; a stored value that does not parse is
		// reported and treated as absent.
		String jsonOtherApps = prefs.getString("other_apps_pref_json", null);
		if (jsonOtherApps != null) {
			try {
				return new JSONObject(jsonOtherApps);
			} catch (JSONException e) {
				Log.e("OtherAppsTask:retrieveOtherAppsJSON error","Error data extraction"+e.toString(),e);
				ACRA.getErrorReporter().handleSilentException(e);
			}
		} 
		return null;
	}


	@SuppressLint("NewApi")
	protected void showOtherApps(JSONObject result) {
		if (result != null) {
			try {
				JSONArray apps = result.getJSONArray("applications");

				String currApp = context.getApplicationContext().getPackageName();
				// onLoadStarted fires once for any non-empty array, before any onAppAdded, even if
				// every entry is later skipped.
				if (apps.length() > 0) {
					getListener().onLoadStarted();
				}
				for (int i = 0; i < apps.length(); i++) {
					JSONObject app = apps.getJSONObject(i);
					// This is a prefix match on the package name: a running package
					// "com.example.app.pro" skips an entry whose package is "com.example.app".
					if (currApp.startsWith(app.getString("package"))) {
						continue; // do not show current application
					}
					String title = getLocalizedString(app, "title", "titleLocales");

					String description = getLocalizedString(app, "description", "descriptionLocales");

					String marketUrl = app.getString("marketUrl");

					String encodedImage = app.getString("icon");
					BitmapFactory.Options options = new BitmapFactory.Options();
					DisplayMetrics metrics = context.getApplicationContext().getResources().getDisplayMetrics();
					options.inScreenDensity = metrics.densityDpi;
					options.inTargetDensity = metrics.densityDpi;
					// Declaring the bytes as 160 dpi and targeting the device density makes the
					// decoder scale the image: a 48-pixel icon becomes 144 pixels on a 480 dpi
					// screen.
					options.inDensity = DisplayMetrics.DENSITY_DEFAULT;
					byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
					BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length,options));
					getListener().onAppAdded(title, description, marketUrl, bitmapDrawable);
				}

			} catch (JSONException e) {
				// A JSONException ends the loop; entries already reported stay with the listener,
				// and the rest are dropped.
				Log.e("OtherAppsTask:onPostExecute error","Error data extraction"+e.toString(),e);
				ACRA.getErrorReporter().handleSilentException(e);
			}
		}
	}

	/**
	 * Throws a JSONException if the entry lacks the locales object, even when a default value
	 * exists. A system language of "de" picks locales["de"] if present, and otherwise the plain
	 * field.
	 */
	private String getLocalizedString(JSONObject app, String itemName, String itemLocalesName) throws JSONException {
		JSONObject locales = app.getJSONObject(itemLocalesName);
		String systemLang = Locale.getDefault().getLanguage();
		if (locales.has(systemLang)) {
			return locales.getString(systemLang);
		} else {
			return app.getString(itemName); // use default value
		}
	}


	public OtherAppsListener getListener() {
		return listener;
	}

}
