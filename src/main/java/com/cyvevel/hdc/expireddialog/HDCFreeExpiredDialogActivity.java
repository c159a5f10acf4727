/*
 * Shows the expired message in the shared dialog layout with a single button that closes the
 * screen.
 */
package com.cyvevel.hdc.expireddialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvevel.hdc_free.R;

/**
 * Tells the user that the trial or licence has ended.
 */
public class HDCFreeExpiredDialogActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.expired_dialog_title);
		setContentView(R.layout.dialog);
		((TextView) findViewById(R.id.dialog_text)).setText(R.string.expired_dialog_text);
		// The layout has two buttons; hiding the positive one leaves Close as the only action, and
		// Close just finishes the activity.
		findViewById(R.id.dialog_positive).setVisibility(View.GONE);
		Button close = (Button) findViewById(R.id.dialog_negative);
		close.setText(R.string.close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
}
