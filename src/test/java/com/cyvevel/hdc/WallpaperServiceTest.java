/*
 * Checks the wallpaper service's engine through TestHost.Wallpaper: the renderer is built from the
 * preferences and follows later edits, and two engines of one service share a renderer that
 * outlives the preview and frees its assets when the last engine goes.
 */
package com.cyvevel.hdc;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.service.wallpaper.WallpaperService;

import com.analytics.session.SessionTracker;
import com.cyvevel.hdc.assets.Assets;
import com.cyvevel.hdc.spawn.World;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperServiceTest {

    @Test
    public void engineBuildsTheRendererOverThePreferencesAndFollowsTheirEdits() throws Exception {
        SharedPreferences prefs = TestHost.prefs();
        // Written before the wallpaper is built, so the engine starts with alternative scroll on
        // and the day clock.
        prefs.edit().putBoolean("alternative_scroll_checkbox_pref", true).putString("day_night_mode_pref", "day").commit();
        TestHost.Wallpaper wallpaper = new TestHost.Wallpaper(1280, 720);
        assertTrue(wallpaper.engine instanceof ServiceEngine);
        assertEquals("YOUR_API_KEY", SessionTracker.getSessionKey());
        assertEquals("day", wallpaper.renderer().getPrefValues().get("day_night_mode_pref"));
        assertTrue(wallpaper.service.isAlternativeScroll());

        wallpaper.frames(2);
        float dayHour = wallpaper.world().getState().getTime();
        assertTrue(dayHour >= 8 && dayHour <= 17.8f);

        // The service flag and the renderer's values change at once on commit, but the world's
        // hour needs two more frames; night mode keeps it from 21.5 through midnight to 3.5.
        prefs.edit().putBoolean("alternative_scroll_checkbox_pref", false).putString("day_night_mode_pref", "night").commit();
        assertFalse(wallpaper.service.isAlternativeScroll());
        assertEquals("night", wallpaper.renderer().getPrefValues().get("day_night_mode_pref"));
        wallpaper.frames(2);
        float nightHour = wallpaper.world().getState().getTime();
        assertTrue(nightHour >= 21.5f || nightHour <= 3.5f);

        wallpaper.stop();
        assertNull(SessionTracker.getSessionKey());
    }

    @Test
    public void theHomeScreenEngineGoesOnDrawingAfterThePreviewCloses() throws Exception {
        TestHost.Wallpaper preview = new TestHost.Wallpaper(720, 1280);
        WallpaperService.Engine home = preview.service.onCreateEngine();
        home.onCreate(null);
        home.onSurfaceChanged(null, 0, 720, 1280);
        home.onVisibilityChanged(true);
        World world = preview.world();
        Object scene = TestHost.field(WallpaperRenderer.class, "sceneLayer", preview.renderer());
        Assets assets = (Assets) TestHost.field(scene.getClass(), "assets", scene);
        preview.engine.onVisibilityChanged(false);
        preview.engine.onDestroy();
        // Five frames with only the home engine left; the same World and a loaded region show that
        // the renderer was not torn down with the preview.
        preview.frames(5);
        assertSame(world, preview.world());
        assertNotNull(assets.getRegion("road1"));

        home.onVisibilityChanged(false);
        home.onDestroy();
        // Once the last engine is destroyed, the captured assets report no regions.
        assertTrue(assets.getDiagnostics().startsWith("regions=0 "));
    }
}
