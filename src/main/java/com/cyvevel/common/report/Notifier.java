/*
 * Contract for showing a titled message, optionally flagged as needing a restart.
 */
package com.cyvevel.common.report;

public interface Notifier {
	void report(String title, String text);
	void reportWithFlag(String title, String text, boolean isNeededRestart);
}
