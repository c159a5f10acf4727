package com.cyvevel.hdc;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.cyvevel.common.android.ui.places.PlacesListener;

import java.util.Timer;

/**
 * Watches the search field and schedules a place lookup once enough text is typed.
 */
class SearchTextWatcher implements TextWatcher {

    final BaseSettingsActivity owner;

    private SharedPreferences prefs;
    private ArrayAdapter adapter;
    private AutoCompleteTextView searchView;
    private PlacesListener suggestionSource;
    private Timer timer = new Timer();

    SearchTextWatcher(final BaseSettingsActivity owner, final ArrayAdapter adapter,
            final AutoCompleteTextView searchView, final PlacesListener suggestionSource,
            final SharedPreferences prefs) {
        this.owner = owner;
        this.adapter = adapter;
        this.searchView = searchView;
        this.suggestionSource = suggestionSource;
        this.prefs = prefs;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
       // Lookups start only from three characters.
       if (s.length() >= 3) {
           // Every change of three or more characters cancels the search still waiting and
           // schedules its own SearchTask 500 ms later; the task reads the field's text when it
           // runs, not s.
           timer.cancel();
           timer = new Timer();
           timer.schedule(new SearchTask(this, adapter, searchView, suggestionSource, prefs), 500);
       }
    }
}
