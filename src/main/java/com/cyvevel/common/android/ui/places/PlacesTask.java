/*
 * Fetches place predictions from the given URLs on a background thread, caches the raw JSON in
 * shared preferences, and on the main thread passes the list of prediction descriptions to a
 * PlacesListener. Unlike the other-apps task it always goes to the network; this class writes the
 * cache but never reads it.
 */
package com.cyvevel.common.android.ui.places;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import org.acra.ACRA;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.cyvevel.common.android.ui.remote.client.JsonApiClient;

public class PlacesTask extends AsyncTask<String, Integer, JSONObject> {

	/**
	 * Static and false, so the debug logging in both phases is off.
	 */
	private static boolean debug = false;
	private PlacesListener listener;
	private SharedPreferences prefs;

	public PlacesTask(PlacesListener listener, SharedPreferences prefs) {
		this.prefs = prefs;
		this.listener = listener;

	}

	@Override
	protected JSONObject doInBackground(String... urls) {
		return fetchPlaces(urls);
	}


	@Override
	protected void onPostExecute(JSONObject result) {
		showPlaces(result);
	}

	protected JSONObject fetchPlaces(String... urls) {
		if (debug) {
			Log.d("PlacesListActivity", "doInBackground");
		}
		JSONObject jsonObject = null;
		try {
			JsonApiClient client = new JsonApiClient();
			jsonObject = client.loadJson(urls);
			cachePlaces(jsonObject);
		} catch (Exception e) {
			ACRA.getErrorReporter().handleSilentException(e);
		}
		return jsonObject;
	}

	private void cachePlaces(JSONObject result) {
		if (result != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("places_pref_json", result.toString());
			editor.commit();
		}
	}

	protected void showPlaces(JSONObject result) {
		if (debug) {
			Log.d("PlacesListActivity", "onPostExecute" + result);
		}
		if (result != null) {
			try {
				ArrayList<String> places = new ArrayList<String>();
				// The "predictions" value is read as text and parsed again, so both a JSON array
				// and a string holding array text work.
				JSONArray jArray = new JSONArray(result.getString("predictions"));
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject prediction = (JSONObject) jArray.get(i);
					places.add(prediction.getString("description"));
				}
				// Called with an empty list when the predictions array is empty; a null result or
				// a JSONException means no call at all.
				listener.onPlacesLoaded(places);
			} catch (JSONException e) {
				ACRA.getErrorReporter().handleSilentException(e);
			}
		}
	}
}
