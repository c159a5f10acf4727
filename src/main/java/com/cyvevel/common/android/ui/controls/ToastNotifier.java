package com.cyvevel.common.android.ui.controls;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cyvevel.common.report.Notifier;

/**
 * Shows messages as toasts. Callers may be on any thread; the toast is shown on the main thread.
 */
public class ToastNotifier implements Notifier {
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ToastNotifier(Context context) {
		this.context = context;
	}

	@Override
	public void report(String title, String text) {
		final String message = title == null || title.length() == 0 ? text : title + ": " + text;
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * A toast can't restart anything, so the message is shown the same way either way.
	 */
	@Override
	public void reportWithFlag(String title, String text, boolean isNeededRestart) {
		report(title, text);
	}
}
