package com.cyvevel.common.android.ui.remote;

/**
 * Gives the urls of a remote query and its fallbacks.
 */
public interface QueryProvider {

	/** The urls of the query. */
	String[] getQuery();

	/** The query for the given retry, or null when there is none. */
	String[] getAlternativeQuery(int retry);

	/** How many retries the caller may make. */
	int getMaxRetries();
}
