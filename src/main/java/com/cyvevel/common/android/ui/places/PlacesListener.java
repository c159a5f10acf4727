/*
 * Receives, from PlacesTask, the prediction descriptions in response order.
 */
package com.cyvevel.common.android.ui.places;

import java.util.ArrayList;

public interface PlacesListener {

	public void onPlacesLoaded(ArrayList<String> places);

}
