/*
 * Drives the live wallpaper end to end under Robolectric through the TestHost wallpaper harness.
 * Tests set preferences, run frames or feed the engine offsets, touches, visibility and surface
 * changes, then read the World's state, its objects by integer key, and private fields reached by
 * reflection. A shared recording SpriteHolder captures where objects draw, so layout can be
 * checked as numbers without a real texture. Each test stops its wallpaper once its checks are
 * done.
 */
package com.cyvevel.hdc;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.cyvevel.common.drawing.Renderer;
import com.cyvevel.common.drawing.SpriteHolder;
import com.cyvevel.common.engine.model.SpriteModel;
import com.cyvevel.common.scene.entity.SceneObject;
import com.cyvevel.hdc.b.weather.Lightning;
import com.cyvevel.hdc.b.weather.WeatherBoard;
import com.cyvevel.hdc.b.wildlife.Bird;
import com.cyvevel.hdc.b.wildlife.Blinker;
import com.cyvevel.hdc.entities.Sprite;
import com.cyvevel.hdc.spawn.World;
import com.cyvevel.hdc.spawn.sky.SkyPeriod;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneTest {

    /**
     * Sums the three colour channels and ignores alpha, so with channels in 0 to 1 the result runs
     * from 0 to 3; the day check below needs a rise of more than 1 on this scale.
     */
    private static float brightness(Color color) {
        return color.r + color.g + color.b;
    }

    @Test
    public void framesRunTheClockSkyAndSpawnerByTheDayNightMode() throws Exception {
        SharedPreferences prefs = TestHost.prefs();
        // Written before the wallpaper is built, so the very first frames already run in night
        // mode.
        prefs.edit().putString("day_night_mode_pref", "night").commit();
        TestHost.Wallpaper wallpaper = new TestHost.Wallpaper(1280, 720);
        wallpaper.frames(80);
        World world = wallpaper.world();
        // sceneLayer and assets are private, so they are read by reflection; the diagnostics
        // string pins how many regions, animations, sounds and fonts were loaded.
        Object scene = TestHost.field(WallpaperRenderer.class, "sceneLayer", wallpaper.renderer());
        Object assets = TestHost.field(scene.getClass(), "assets", scene);
        assertEquals("regions=96 animations=1 sounds=9 fonts=2", ((com.cyvevel.hdc.assets.Assets) assets).getDiagnostics());
        float hour = world.getState().getTime();
        // The night window wraps past midnight, so the hour is checked with an or of two bounds
        // rather than a single range.
        assertTrue(hour >= 21.5f || hour <= 3.5f);
        assertEquals(SkyPeriod.NIGHT, world.getSky().getSkyState().getPeriod());
        float night = brightness(world.getSunGlow().getAmbient().getColor());
        // The listener map's keys are the objects the spawner has made active; six fixed keys must
        // all be present, plus at least one key from each of two ranges.
        Set<?> active = world.getState().getListeners().keySet();
        assertTrue(active.containsAll(java.util.Arrays.asList(3000, 3001, 3002, 4503, 6003, 7500)));
        assertTrue(active.stream().anyMatch(key -> (Integer) key >= 5000 && (Integer) key <= 5013));
        assertTrue(active.stream().anyMatch(key -> (Integer) key >= 7000 && (Integer) key <= 7005));

        // The preference is changed while the wallpaper is running, and the next frames must pick
        // it up without a restart.
        prefs.edit().putString("day_night_mode_pref", "day").commit();
        wallpaper.frames(40);
        assertTrue(brightness(world.getSunGlow().getAmbient().getColor()) > night + 1);
        assertEquals(SkyPeriod.DAY, world.getSky().getSkyState().getPeriod());
        // Key 3000 is active in night mode and must be retired once day mode takes over.
        assertFalse(world.getState().getListeners().containsKey(3000));
        wallpaper.stop();
    }

    @Test
    public void scrollFollowsThePageOrTheDragAndThePageKeys() throws Exception {
        SharedPreferences prefs = TestHost.prefs();
        TestHost.Wallpaper wallpaper = new TestHost.Wallpaper(720, 1280);
        World world = wallpaper.world();
        // With a 720 wide view the world is 2048 wide, so the full scroll is 720 minus 2048, or
        // -1328; page offset 0.5 gives half of that, -664, and offset 1 gives all of it.
        assertEquals(2048, world.getState().getWorldWidth());
        wallpaper.engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, -664, 0);
        assertEquals(-664, world.getState().getScrollX());
        wallpaper.engine.onOffsetsChanged(1f, 0, 0.25f, 0, -1328, 0);
        assertEquals(-1328, world.getState().getScrollX());

        // Under alternative scroll the page offsets are ignored, so the offset 0 call leaves the
        // scroll at -1328.
        prefs.edit().putBoolean("alternative_scroll_checkbox_pref", true).commit();
        wallpaper.engine.onOffsetsChanged(0f, 0, 0.25f, 0, 0, 0);
        assertEquals(-1328, world.getState().getScrollX());
        long now = SystemClock.uptimeMillis();
        // The 360 pixel drag to the right is half the 720 view width and moves the scroll by half
        // the range, from -1328 to -664.
        wallpaper.engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 140, 600, 0));
        wallpaper.engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 500, 600, 0));
        wallpaper.engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 500, 600, 0));
        assertEquals(-664, world.getState().getScrollX());

        // Keys are read during frames, so each key is held for four frames and released before the
        // next key is pressed.
        Gdx.input.setKeyPressed(Input.Keys.PAGE_DOWN, true);
        wallpaper.frames(4);
        Gdx.input.setKeyPressed(Input.Keys.PAGE_DOWN, false);
        Gdx.input.setKeyPressed(Input.Keys.PAGE_UP, true);
        wallpaper.frames(4);
        Gdx.input.setKeyPressed(Input.Keys.PAGE_UP, false);
        assertEquals(-1328, world.getState().getScrollX());
        // As at the earlier offsets call, this one is ignored, so only PAGE_DOWN moves the scroll,
        // and it is expected to land at 0.
        wallpaper.engine.onOffsetsChanged(0f, 0, 0.25f, 0, 0, 0);
        Gdx.input.setKeyPressed(Input.Keys.PAGE_DOWN, true);
        wallpaper.frames(4);
        Gdx.input.setKeyPressed(Input.Keys.PAGE_DOWN, false);
        assertEquals(0, world.getState().getScrollX());
        wallpaper.stop();
    }

    @Test
    public void aFirstDragWithAlternativeScrollOnGoesOnFromWhereTheSceneStands() throws Exception {
        // Set before the wallpaper exists, so the scene starts at scroll 0 and the first drag must
        // continue from there rather than from a page offset.
        TestHost.prefs().edit().putBoolean("alternative_scroll_checkbox_pref", true).commit();
        TestHost.Wallpaper wallpaper = new TestHost.Wallpaper(720, 1280);
        World world = wallpaper.world();
        assertEquals(0, world.getState().getScrollX());
        long now = SystemClock.uptimeMillis();
        wallpaper.engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 600, 0));
        wallpaper.engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 364, 600, 0));
        wallpaper.engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 364, 600, 0));
        // A 36 pixel drag to the left over the 720 view is 36 / 720 of the 1328 range, 66.4, which
        // is expected as -66.
        assertEquals(-66, world.getState().getScrollX());
        wallpaper.stop();
    }

    /** The x and width of each region drawn through this holder, in draw order. */
    private final List<float[]> drawn = new ArrayList<>();
    /**
     * The double-brace initializer sets the holder's model and batch fields: every region name
     * yields a 1 by 1 region with no texture, and every five-argument draw appends [x, width] to
     * drawn instead of rendering.
     */
    private final SpriteHolder recorder = new SpriteHolder() {{
        model = new SpriteModel() {
            @Override
            public TextureRegion getRegion(String name) {
                return new TextureRegion(null, 0, 0, 1, 1);
            }
        };
        batch = new SpriteBatch() {
            @Override
            public void draw(TextureRegion region, float x, float y, float width, float height) {
                drawn.add(new float[] {x, width});
            }
        };
    }};

    /**
     * Clears and refills the shared list and returns that same list, so one result must be used up
     * before draw is called again; the rain test reads each result fully inside its loop.
     */
    private List<float[]> draw(SceneObject object, World world) {
        drawn.clear();
        object.draw(recorder, world);
        return drawn;
    }

    @Test
    public void aRotatedRegionTurnsAroundItsOwnOrigin() {
        float[] origin = new float[2];
        SpriteBatch batch = new SpriteBatch() {
            @Override
            public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
                    float scaleX, float scaleY, float rotation) {
                origin[0] = originX;
                origin[1] = originY;
            }
        };
        // The batch override records only the origin passed to the rotating draw; 125 and 122 are
        // expected, half of the 250 by 244 size given, so the turn is about the region's own
        // centre.
        Renderer.draw(batch, new TextureRegion(null, 0, 0, 1, 1), 0, 0, 1, 0, 125, 122, 250, 244, 0);
        assertArrayEquals(new float[] {125, 122}, origin, 0);
    }

    @Test
    public void rainAndSnowFillTheViewAndBoltsAndLightsStayOnTheirBodiesAtEveryPage() throws Exception {
        // Weather is stored before the wallpaper is built, so the weather layers are made at
        // start.
        WeatherTest.storeWeather("211", "12.5");
        TestHost.Wallpaper wallpaper = new TestHost.Wallpaper(720, 1280);
        wallpaper.frames(5);
        // Once the wallpaper is hidden, the test moves the page and draws objects itself instead
        // of through frames.
        wallpaper.engine.onVisibilityChanged(false);
        World world = wallpaper.world();
        Blinker sputnik = (Blinker) world.getObjects().get(7500);
        // The Blinker is reset and its private show flag forced on, so it draws both its body and
        // its light whatever its own timing.
        sputnik.reset();
        TestHost.set(Blinker.class, "show", sputnik, true);
        for (float page : new float[] {0, 0.5f, 0.75f, 1}) {
            wallpaper.engine.onOffsetsChanged(page, 0, 0.25f, 0, 0, 0);
            // left is the view's left edge in draw coordinates: the camera and scroll shifts,
            // negated.
            float left = -world.getState().getCameraX() - world.getScrollX();
            for (int layer : new int[] {5424, 5425}) {
                Set<Integer> quarters = new TreeSet<>();
                for (float[] drop : draw(world.getObjects().get(layer), world)) {
                    // Each drop's distance from that edge is scaled to quarters of the view width
                    // and floored; a drop 0.3 of a width in gives floor(1.2) = 1, and one left of
                    // the edge gives -1, which would break the set equality below.
                    quarters.add((int) Math.floor((drop[0] - left) * 4 / world.getState().getViewWidth()));
                }
                assertEquals("layer " + layer + " at page " + page, Set.of(0, 1, 2, 3), quarters);
            }
            for (SceneObject object : world.getObjects().values()) {
                if (object instanceof Lightning) {
                    // flashOn is forced so every bolt also draws its flash on top of its body.
                    TestHost.set(Lightning.class, "flashOn", object, true);
                }
                if (object instanceof Lightning || object == sputnik) {
                    List<float[]> parts = draw(object, world);
                    // The first region drawn is the body and the second the part on it; the part's
                    // span from x to x + width must lie inside the body's span.
                    float[] body = parts.get(0), part = parts.get(1);
                    assertTrue(part[0] >= body[0] && part[0] + part[1] <= body[0] + body[1]);
                }
            }
        }
        wallpaper.stop();
    }

    @Test
    public void oneTapOnABirdPlaysItsSoundOnceAtTheSetVolume() throws Exception {
        // The volume is stored as 40 and expected at the audio layer as 0.4, a hundredth of the
        // preference.
        TestHost.prefs().edit().putInt("sound_volume_pref", 40).commit();
        TestHost.Wallpaper wallpaper = new TestHost.Wallpaper(1280, 720);
        World world = wallpaper.world();
        Bird bird = (Bird) world.getObjects().get(6004);
        // Waits until the bird is shown and near the middle of the view, so the tap lands on
        // screen.
        assertTrue(TestHost.idleUntil(() -> !bird.isHidden() && Math.abs(bird.getX()) < 500 && bird.getY() < 600));
        // World x is centred on 0 while touch x starts at the left edge, so half the 1280 width is
        // added: a bird at x -100 that is 60 wide is tapped at 570. Touch y grows downward, so the
        // bird's centre is flipped against the 720 height.
        float x = bird.getX() + bird.width / 2 + 640;
        float y = 720 - (bird.getY() + bird.height / 2);
        int plays = Gdx.audio.getPlayCount();
        long now = SystemClock.uptimeMillis();
        wallpaper.engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Frames run while the finger is down, so a touch held across several frames must still
        // play the sound only once.
        wallpaper.frames(5);
        wallpaper.engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(plays + 1, Gdx.audio.getPlayCount());
        assertEquals("data/bird.ogg", Gdx.audio.getLastPlayed());
        assertEquals(0.4f, Gdx.audio.getLastVolume(), 0.001f);
        wallpaper.stop();
    }

    @Test
    public void fixedObjectsStandOverTheSkylineAtEachSizeAndKeepTheirSizeOnTheSameSurface() throws Exception {
        TestHost.Wallpaper wallpaper = new TestHost.Wallpaper(1280, 720);
        // Hidden first, so the positions below are compared as they are right after the wallpaper
        // is built.
        wallpaper.engine.onVisibilityChanged(false);
        World world = wallpaper.world();
        Sprite lamp = (Sprite) world.getObjects().get(3004);
        Sprite bird = (Sprite) world.getObjects().get(6004);
        WeatherBoard board = (WeatherBoard) world.getObjects().get(4400);
        // Expected x values are world positions minus half the 1280 view: 1200 - 640 = 560 for the
        // lamp and 635 - 640 = -5 for the board.
        assertEquals(2400 / 2f - 640, lamp.getX(), 0.01f);
        assertEquals(1270 / 2f - 640, board.getX(), 0.01f);

        // The surface turns to 720 by 1280; the board width after one change is kept to show that
        // a second change to the same size does not scale it again.
        wallpaper.engine.onSurfaceChanged(null, 0, 720, 1280);
        float boardWidth = (Float) TestHost.field(WeatherBoard.class, "smallBoardWidth", board);
        wallpaper.engine.onSurfaceChanged(null, 0, 720, 1280);
        assertEquals(boardWidth, (Float) TestHost.field(WeatherBoard.class, "smallBoardWidth", board), 0.01f);
        // In portrait the world position is divided by 1.25 and half the 720 width is taken off:
        // 1920 - 360 = 1560 for the lamp. After a reset it stays there, and its right edge must
        // stay inside the world width minus 360.
        assertEquals(2400 / 1.25f - 360, lamp.getX(), 0.01f);
        lamp.reset();
        bird.reset();
        assertEquals(2400 / 1.25f - 360, lamp.getX(), 0.01f);
        assertTrue(lamp.getX() + lamp.width < world.getState().getWorldWidth() - 360);
        // The bird's reset place in the same terms: -240 - 360 = -600.
        assertEquals(-300 / 1.25f - 360, bird.getX(), 0.01f);
        wallpaper.stop();
    }
}
