/*
 * Preference whose row carries an ad banner: each time the framework builds the row's view, the
 * default view is created, an AdView is appended as its last child, and a generic ad request
 * starts loading it.
 */
package com.cyvevel.common.android.preferences;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class AdPreference extends Preference{

	public AdPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AdPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdPreference(Context context) {
		super(context);
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		View view = super.onCreateView(parent);

		// The AdView constructor takes an Activity, so this preference works only when inflated
		// with an Activity context; any other context fails this cast.
		Activity activity = (Activity) getContext();
		// Create the adView
		String adUnitId = "ca-app-pub-0000000000000000/0000000000";
		AdView adView = new AdView(activity, AdSize.b, adUnitId);
		// The root of the default row layout must be a LinearLayout for this cast to hold.
		LinearLayout layout = (LinearLayout)view;
		// Add the adView to it
		layout.addView(adView);
		// Initiate a generic request to load it with an ad
		AdRequest request = new AdRequest() ;
		adView.loadAd(request);
		return view;
	}
}
