// Stand-in for the ads library's AdView: no ad service is reached; the view is a plain placeholder,
// a grey banner reading "Ad", its size that of the AdSize.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdView extends TextView {
    /**
     * adUnitId goes unused here; the real AdView sends it with its ad requests.
     */
    public AdView(Activity activity, AdSize size, String adUnitId) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        setLayoutParams(new LinearLayout.LayoutParams((int) (size.width * density), (int) (size.height * density)));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
    }

    /** Shows the placeholder in place of an ad. */
    public void loadAd(AdRequest request) {
        setText("Ad");
    }
}
