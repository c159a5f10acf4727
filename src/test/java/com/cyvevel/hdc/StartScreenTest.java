/*
 * Checks that the start screen shows the instruction title and text from the string resources, and
 * that its button asks for the live-wallpaper picker preset to the free app's wallpaper service.
 */
package com.cyvevel.hdc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.cyvevel.hdc_free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void showsTheInstructionsAndOpensThePickerAtTheFreeService() {
        StartActivityFREE activity = Robolectric.setupActivity(StartActivityFREE.class);
        assertEquals(activity.getString(R.string.usage_instructions_title),
                ((TextView) activity.findViewById(R.id.instructions_title)).getText().toString());
        assertEquals(activity.getString(R.string.usage_instructions_text),
                ((TextView) activity.findViewById(R.id.instructions_text)).getText().toString());

        activity.findViewById(R.id.set_wallpaper_button).performClick();
        // Robolectric records the started intent instead of opening the picker, so the test can
        // read its action and extra.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        ComponentName service = picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        // The component's package is the free app's, while the service class itself lives in
        // com.cyvevel.hdc.
        assertEquals("com.cyvevel.hdc_free", service.getPackageName());
        assertEquals(HDCFreeWallpaperService.class.getName(), service.getClassName());
    }
}
