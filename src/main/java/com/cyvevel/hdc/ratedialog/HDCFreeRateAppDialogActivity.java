/*
 * Reuses the shared dialog layout with the rate text and two buttons: Rate starts the market link
 * and closes, Later only closes.
 */
package com.cyvevel.hdc.ratedialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvevel.hdc_free.R;

/**
 * Asks the user to rate the app: Rate opens its market page, Later closes.
 */
public class HDCFreeRateAppDialogActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.rate_dialog_title);
		setContentView(R.layout.dialog);
		((TextView) findViewById(R.id.dialog_text)).setText(R.string.rate_dialog_text);
		Button rate = (Button) findViewById(R.id.dialog_positive);
		rate.setText(R.string.rate);
		rate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The link is built from getPackageName, so it names whichever package this runs
				// in; LicenceTest expects com.cyvevel.hdc_free. The dialog finishes right after
				// starting it.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
				finish();
			}
		});
		Button later = (Button) findViewById(R.id.dialog_negative);
		later.setText(R.string.later);
		later.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
}
