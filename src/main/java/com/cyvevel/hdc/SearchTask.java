/*
 * Timer task for one delayed place search on the city field, scheduled by SearchTextWatcher once
 * typing pauses. run posts work to the settings activity's UI thread. That work wraps the field's
 * current text in a WeatherQuery and starts a PlacesTask, which reports to the given listener
 * using the stored preferences.
 */
package com.cyvevel.hdc;

import android.content.SharedPreferences;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.cyvevel.common.android.ui.remote.QueryProvider;
import com.cyvevel.common.android.ui.places.PlacesTask;
import com.cyvevel.common.android.ui.places.PlacesListener;
import com.cyvevel.hdc.weather.WeatherQuery;

import java.util.TimerTask;

class SearchTask extends TimerTask {

    final SearchTextWatcher owner;
    private SharedPreferences prefs;
    private ArrayAdapter adapter;
    private AutoCompleteTextView searchView;
    private PlacesListener suggestionSource;

    SearchTask(final SearchTextWatcher owner, final ArrayAdapter adapter,
            final AutoCompleteTextView searchView, final PlacesListener suggestionSource,
            final SharedPreferences prefs) {
        super();
        this.owner = owner;
        this.adapter = adapter;
        this.searchView = searchView;
        this.suggestionSource = suggestionSource;
        this.prefs = prefs;
    }

    public void run() {
        // Runs on the Timer's thread, so the work goes to the UI thread, which owns the adapter
        // and the dropdown that it notifies.
        owner.owner.runOnUiThread(new Runnable() {
            public void run() {
                // Old suggestions are cleared before the new query starts, so results for earlier
                // text do not stay in the dropdown.
                adapter.clear();
                // The text is read at run time, so the query uses whatever was typed up to the
                // moment the delay ran out.
                final QueryProvider query = new WeatherQuery(searchView.getText().toString());
                new PlacesTask(suggestionSource, prefs).execute(query.getQuery());
            }
        });
    }

}
