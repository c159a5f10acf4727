/*
 * Draws a scrolling city wallpaper scene with libGDX. Each render call first reads touch and keys,
 * then positions the parallax camera from the world's scroll state and paints a gradient sky and
 * ground, the stars, sun and moon, the roads, the skyline and the scene objects, plus a fog layer
 * in foggy weather. The constructor builds the batch, camera, layout, atlas regions, fonts and
 * meshes directly, and hands clouds, vehicles, sounds and the crocodile animation to
 * OptionalAssetLoader on WallpaperRenderer.executor. resize rebuilds the camera and recomputes
 * every zoom-dependent size from the world state, and all the draw methods read those sizes. When
 * getGL reports no GL10 or GL11 context, the frame draws nothing, but input is still handled.
 */
package com.cyvevel.hdc.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GL11;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Disposable;
import com.cyvevel.common.engine.camera.ParallaxCamera;
import com.cyvevel.common.drawing.Renderer;
import com.cyvevel.common.scene.entity.SceneObject;
import com.cyvevel.common.report.Notifier;
import com.cyvevel.common.weather.data.WeatherCondition;
import com.cyvevel.hdc.WallpaperRenderer;
import com.cyvevel.hdc.assets.Assets;
import com.cyvevel.hdc.audio.AudioPlayer;
import com.cyvevel.hdc.spawn.World;
import com.cyvevel.hdc.spawn.sky.SkyState;
import com.cyvevel.hdc.spawn.sky.SkyWeatherRenderer;

import java.text.NumberFormat;
import java.util.Map;

/**
 * Scene is responsible for rendering logic.
 */
public class WeatherScene implements Disposable, AudioPlayer {
    /**
     * Base height of the ground gradient before zoom; drawGround divides it by the world zoom, so
     * zoom 2 gives a 275-unit band. It is public, static and mutable, so a change affects every
     * scene.
     */
    public static int groundLevel = 550;
    /**
     * Counts calls where getGL found no context. It is static, so it accumulates across scenes,
     * and this class never resets it. The user is notified when it equals errorLimit, which is the
     * fifth failure.
     */
    private static int errorCount = 0;
    private static int errorLimit = 5;
    public final static float[] sunArcRange = {-30, 190};
    public final static float[] moonArcRange = {190, 160};
    public final static float[] glowScaleRange = {1.5f, 2.5f};
    /**
     * Static, so the page level (kept within 1..3) and the step count persist across WeatherScene
     * instances in one process.
     */
    private static int pageLevel = 1;
    private static int pageSteps = 1;

    private Assets assets;
    private World world;
    private SpriteBatch batch;
    private TextureAtlas atlas;
    private SpriteCache spriteCache;
    /**
     * Created white in the constructor; drawCelestialBodies rewrites only its alpha, once for each
     * star.
     */
    private Color tint;

    /**
     * Built last in the constructor, once the camera, batch and assets exist, and passed to each
     * SceneObject.draw call.
     */
    private SceneContext sceneContext;


    /**
     * Horizon parallax backgrounds size/pos
     */
    private int bgCity11W, bgCity11H, bgCity12W, bgCity12H, bgCityY,
            winterCity21W, winterCity21H, winterCity22W, winterCity22H, horizonOffsetY;

    /**
     * Foreground road size/pos
     */
    private int road1W, road1H, road2W, road2H, roadY;

    /**
     * Celestial body assets and layout
     */
    private int starW, starH, starOriginX, starOriginY;
    private int sunglowOriginX, sunglowOriginY, sunglowW, sunglowH;
    private int sunOriginX, sunOriginY, sunW, sunH;
    private int moonOriginX, moonOriginY, moonW, moonH;

    /**
     * Fog sprite dimensions
     */
    private int fogW, fogH;

    /**
     * camera settings
     */
    private ParallaxCamera camera;
    /**
     * Surface size in pixels from the latest resize. The sky and ground quads span screenWidth +
     * 1000 and start 500 units to the left, which leaves 500 units of margin on each side.
     */
    private int screenWidth, screenHeight;
    private Rectangle viewport;

    /**
     * Mesh and vertex data for sky and ground rendering
     */
    private Mesh skyMesh, groundMesh, overlayMesh;
    /**
     * Reused every frame. Each array holds four vertices of 7 floats (x, y, z, r, g, b, a),
     * matching the position and color attributes of the meshes.
     */
    private float[] skyVertices, groundVertices;

    private NumberFormat numberFormat = NumberFormat.getInstance();
    private WallpaperRenderer renderer;

    /**
     * Scrolling and parallax state variables
     */
    private float cameraX = 0;
    private float cameraY = 0;
    private float viewScaleX = 0;
    private float viewScaleY = 0;
    float parallaxOffset = 0;
    float zoomScale = 1;
    /**
     * The page scroll value fed to world.offsetChange; animateScroll moves it toward (pageLevel -
     * 1) * 0.5.
     */
    private float scrollOffset = 0;

    public WeatherScene(WallpaperRenderer renderer, World world, int width, int height) {
        this.renderer = renderer;
        this.assets = new Assets();
        this.world = world;
        batch = new SpriteBatch();
        // Order matters here. world must already be set because computeLayout reads its state, and
        // batch must exist so that resize can set its projection.
        resize(width, height, false);
        // The atlas folder name is fixed, so every region registered below comes from the single
        // pack file under data/1920x960.
        atlas = new TextureAtlas(Gdx.files.internal("data/" + getAtlasFolder() + "/pack"));
        spriteCache = new SpriteCache();
        initSky();
        initEffects();
        assets.loadMandatory();
        WallpaperRenderer.logMessage("AssetsFactory diagnostic(mandatory):" + assets.getDiagnostics());
        WallpaperRenderer.logMessage("AssetsFactory diagnostic(optional):" + assets.getDiagnostics());
        loadBackgroundSprites();
        initBackground();
        initLighting();
        loadFonts();
        // Queued only after the atlas exists, because the loader reads regions from it. The
        // constructor does not wait for the load to finish.
        scheduleOptionalLoad();
        // With no GL context, the viewport, culling and depth settings are skipped, and getGL has
        // already slept a second and counted a failure. With depth testing off, the call order in
        // render alone decides which layer appears on top.
        GL10 gl = getGL();
        if (gl != null) {
            gl.glViewport((int) viewport.x, (int) viewport.y, (int) viewport.width, (int) viewport.height);
            gl.glDisable(GL10.GL_CULL_FACE);
            gl.glDisable(GL10.GL_DEPTH_TEST);
        }
        // drawSky and drawGround need these meshes and vertex arrays, so render must not run
        // before the constructor finishes.
        createMeshes();
        numberFormat.setMaximumFractionDigits(1);

        tint = new Color(Color.WHITE);

        sceneContext = new SceneContext(world, assets, batch, camera);
    }


    /**
     * Submits asset loading to a background thread.
     * Optional assets (clouds, sounds, animations) are loaded asynchronously.
     * They may not be immediately ready when {@link #render(float)} begins.
     */
    private void scheduleOptionalLoad() {
        // The Future returned by submit is discarded, so the loader's TRUE result and its
        // completion are never observed here.
        WallpaperRenderer.executor.submit(new OptionalAssetLoader(this));
    }


    /**
     * Called by OptionalAssetLoader after loadCloudSprites, so an exception while loading clouds
     * leaves these sounds unloaded.
     */
    final void loadSounds() {
        assets.loadSound("data/buoy.ogg");
        assets.loadSound("data/bird.ogg");
        assets.loadSound("data/plane.ogg");
        assets.loadSound("data/car_3.ogg");
        assets.loadSound("data/car_1.ogg");
        assets.loadSound("data/car_2.ogg");
        assets.loadSound("data/window_1.ogg");
        assets.loadSound("data/window_2.ogg");
        assets.loadSound("data/window_3.ogg");
    }

    /**
     * Each mesh takes up to 28 vertices of position (3 floats) plus color (4 floats), with no
     * indices. drawSky and drawGround each upload four vertices and draw them as a triangle fan.
     */
    private void createMeshes() {
        skyMesh = new Mesh(false,
                28, 0, new VertexAttribute(VertexAttributes.Usage.Position, 3, "a_position"),
                new VertexAttribute(VertexAttributes.Usage.Color, 4, "a_color"));

        overlayMesh = new Mesh(false,
                28, 0, new VertexAttribute(VertexAttributes.Usage.Position, 3, "a_position"),
                new VertexAttribute(VertexAttributes.Usage.Color, 4, "a_color"));

        groundMesh = new Mesh(false,
                28, 0, new VertexAttribute(VertexAttributes.Usage.Position, 3, "a_position"),
                new VertexAttribute(VertexAttributes.Usage.Color, 4, "a_color"));

        skyVertices = new float[28];
        groundVertices = new float[28];
    }
    /**
     * Recomputes layout dimensions from the current scene scale.
     * Scales city, road, sky and fog sizes and rescales all scene objects.
     */
    private void computeLayout(int width, int height) {
        // Every size below is a base pixel value divided by zoom, so zoom must be nonzero. For
        // zoom 2, bgCity11W = round(1227 / 2) = round(613.5) = 614. cameraX and cameraY are
        // refreshed here, and resize uses them for the camera position straight afterwards.
        float zoom = world.getState().getZoom();
        cameraX = world.getState().getCameraX();
        cameraY = world.getState().getCameraY();

        bgCity11W = Math.round(1227.0f / zoom);
        bgCity11H = Math.round(670.0f / zoom);
        bgCity12W = Math.round(1346.0f / zoom);
        bgCity12H = Math.round(816.0f / zoom);
        bgCityY = Math.round(350.0f / zoom);
        winterCity21W = Math.round(1299.0f / zoom);
        winterCity21H = Math.round(810.0f / zoom);
        winterCity22W = Math.round(1292.0f / zoom);
        winterCity22H = Math.round(733.0f / zoom);
        horizonOffsetY = Math.round(-150f / zoom);
        road1W = Math.round(1229.0f / zoom);
        road1H = Math.round(109.0f / zoom);
        road2W = Math.round(1384.0f / zoom);
        road2H = Math.round(141.0f / zoom);
        roadY = Math.round(250.0f / zoom);

        // The celestial and fog sizes truncate instead of rounding. At zoom 1.5, starW = (int)
        // 10.67 = 10, whereas rounding would give 11.
        starW = (int) (16.0f / zoom);
        starH = (int) (16.0f / zoom);
        starOriginX = (int) (60.0f / zoom);
        starOriginY = (int) (60.0f / zoom);
        sunglowOriginX = (int) (125.0f / zoom);
        sunglowOriginY = (int) (122.0f / zoom);
        sunglowW = (int) (250.0f / zoom);
        sunglowH = (int) (244.0f / zoom);
        sunOriginX = (int) (125.0f / zoom);
        sunOriginY = (int) (125.0f / zoom);
        sunW = (int) (200.0f / zoom);
        sunH = (int) (200.0f / zoom);
        moonOriginX = (int) (65.0f / zoom);
        moonOriginY = (int) (65.0f / zoom);
        moonW = (int) (130.0f / zoom);
        moonH = (int) (130.0f / zoom);

        fogW = (int) (2560.0f / zoom);
        fogH = (int) (1280.0f / zoom);

        // Each world object gets the same -cameraX origin as the roads and skyline and is rescaled
        // to the new zoom, which keeps it lined up with the background after a resize.
        for (SceneObject object : world.getObjects().values()) {
            object.setOrigin(-cameraX);
            object.resize(zoom);
        }
    }

    private void initBackground() {
    }

    final void loadCrocodileAnimation() {
        AtlasRegion crocodileRegion = atlas.findRegion("crocodile-anim");
        // findRegion returns null when the region is missing, so getTexture then throws, and
        // OptionalAssetLoader's catch logs the exception.
        assets.putAnimation("crocodile-anim", null, crocodileRegion.getTexture(), 0.3f, crocodileRegion.getRegionX(), crocodileRegion.getRegionY(), 93, 18, 22, 2, 11);
    }

    private void initSky() {
    }

    private void initEffects() {
    }

    private String getAtlasFolder() {
        return "1920x960";
    }

    private void initLighting() {
    }

    private void loadFonts() {
        // The first font is built with an extra set of Cyrillic letters; the second passes no
        // extra characters.
        assets.loadFontWithCharacters("data/fonts/B52 Regular.ttf", "data/fonts/B52 Regular.ttf", 30, "йцукенгшщзхъёэждлорпавыфячсмитьбю");
        assets.loadFont("data/fonts/pixel font-7.ttf", "data/fonts/pixel font-7.ttf", 35);
    }

    /**
     * Loaded synchronously because the first frame draws roads, skyline (the winter one too), sun,
     * moon, stars and fog from these regions.
     */
    private void loadBackgroundSprites() {
        // Each of these entries passes null as the second name, unlike the cloud, vehicle, bird
        // and jet entries in loadCloudSprites, which pass a second atlas name.
        assets.putRegionPair("bg-city11", null, atlas);
        assets.putRegionPair("bg-city12", null, atlas);
        assets.putRegionPair("bg-city21", null, atlas);
        assets.putRegionPair("bg-city22", null, atlas);
        assets.putRegionPair("road1", null, atlas);
        assets.putRegionPair("road2", null, atlas);
        assets.putRegionPair("sunglow", null, atlas);
        assets.putRegionPair("sun-beans", null, atlas);
        assets.putRegionPair("sun", null, atlas);
        assets.putRegionPair("moon", null, atlas);
        assets.putRegionPair("star", null, atlas);
        // The weather particles, winter skylines, boards and fog are registered in the same pass,
        // so drawCityBackground and drawFog find their regions from the first frame.
        loadWeatherSprites();
    }

    /**
     * Called by OptionalAssetLoader before loadSounds. Entries give either a second atlas name or
     * null, and a missing region here stops the loads that come after it.
     */
    final void loadCloudSprites() {
        assets.putRegionPair("cloud1", "cloud1f", atlas);
        assets.putRegionPair("cloud2", "cloud2f", atlas);
        assets.putRegionPair("cloud3", "cloud3f", atlas);
        assets.putRegionPair("cloud4", "cloud4f", atlas);
        assets.putRegionPair("cloud5", "cloud5f", atlas);
        assets.putRegionPair("car1", "car1_flipped", atlas);
        assets.putRegionPair("car2", "car2_flipped", atlas);
        assets.putRegionPair("car3", "car3_flipped", atlas);
        assets.putRegionPair("car4", "car4_flipped", atlas);
        assets.putRegionPair("bus1", "bus1_flipped", atlas);
        assets.putRegionPair("bus2", "bus2_flipped", atlas);
        assets.putRegionPair("bus1-whell", "bus1-whell_flipped", atlas);

        assets.putRegionPair("head-light", "HEAD_CAR_LIGHT_FLIPPED", atlas);
        assets.putRegionPair("rear-light", "REAR_CAR_LIGHT_FLIPPED", atlas);
        assets.putRegionPair("balloon1", "balloon1_flipped", atlas);
        assets.putRegionPair("balloon2", "balloon2_flipped", atlas);

        assets.putRegionPair("bird1", "bird1_flipped", atlas);
        assets.putRegionPair("bird2", "bird2_flipped", atlas);
        assets.putRegionPair("bird3", "bird3_flipped", atlas);

        assets.putRegionPair("jet1", "jet1_flipped", atlas);
        assets.putRegionPair("jet2", "jet2_flipped", atlas);
        assets.putRegionPair("jet3", "jet3_flipped", atlas);

        assets.putRegionPair("blink", null, atlas);

        assets.putRegionPair("street-lamp1", null, atlas);
        assets.putRegionPair("street-lamp2", null, atlas);
        assets.putRegionPair("street-lamp3", null, atlas);
        assets.putRegionPair("sputnik", null, atlas);

        assets.putRegionPair("window11", null, atlas);
        assets.putRegionPair("window21", null, atlas);
        assets.putRegionPair("window31", null, atlas);
        assets.putRegionPair("window32", null, atlas);
        assets.putRegionPair("window41", null, atlas);
        assets.putRegionPair("window51", null, atlas);
        assets.putRegionPair("window52", null, atlas);
        assets.putRegionPair("window53", null, atlas);
        assets.putRegionPair("window61", null, atlas);
        assets.putRegionPair("window71", null, atlas);
        assets.putRegionPair("window81", null, atlas);

        assets.putRegionPair("window211", null, atlas);
        assets.putRegionPair("window221", null, atlas);
        assets.putRegionPair("window231", null, atlas);
        assets.putRegionPair("window241", null, atlas);
        assets.putRegionPair("window251", null, atlas);
        assets.putRegionPair("window252", null, atlas);
        assets.putRegionPair("window253", null, atlas);
        assets.putRegionPair("window254", null, atlas);
        assets.putRegionPair("window255", null, atlas);
        assets.putRegionPair("window261", null, atlas);
    }

    /**
     * Loads weather-specific particles and panel elements.
     */
    private void loadWeatherSprites() {
        assets.putRegionPair("snowflake", null, atlas);
        assets.putRegionPair("raindrop", null, atlas);
        assets.putRegionPair("lightning", null, atlas);

        assets.putRegionPair("city11-winter", null, atlas);
        assets.putRegionPair("city12-winter", null, atlas);
        assets.putRegionPair("city21-winter", null, atlas);
        assets.putRegionPair("city22-winter", null, atlas);

        assets.putRegionPair("weather-board", null, atlas);
        assets.putRegionPair("big-board", null, atlas);
        assets.putRegionPair("small-board", null, atlas);
        assets.putRegionPair("speech-bubble", null, atlas);
        assets.putRegionPair("temp-icon", null, atlas);
        assets.putRegionPair("hum-icon", null, atlas);
        assets.putRegionPair("pressure-icon", null, atlas);
        assets.putRegionPair("fog", null, atlas);
    }


    /**
     * Input is handled even when getGL returns null; in that case nothing is drawn, and the call
     * returns after getGL's one-second sleep.
     */
    public void render(float delta) {
        handleTouch();
        handleKeys();
        GL10 gl = getGL();
        if (gl != null) {
            // Only x is reset from the world scroll each frame, so the vertical moves made by the
            // up and down keys persist between frames.
            camera.position.x = -world.getState().getScrollX();
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
            camera.update();
            batch.setProjectionMatrix(camera.getParallaxMatrix(0.0f, 0.0f));
            checkTransparency();
            drawSky();
            drawGround();
            drawCelestialBodies();
            // drawGround runs again after the celestial bodies, so the ground covers any part of
            // the sun, moon or stars that lies within its band.
            drawGround();
            batch.setProjectionMatrix(camera.getParallaxMatrix(1.0f, 1.0f));
            drawRoads();
            drawCityBackground();
            // The standard alpha blend is set before the entities are drawn; drawFog sets the same
            // function again itself.
            batch.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            drawEntities();
            // Fog is drawn last, so it covers everything else, and only while weather is active
            // and its condition equals FOGGY.
            if (world.isWeatherActive() && WeatherCondition.FOGGY.equals(world.getWeather().getCondition())){
                drawFog();
            }
        }
    }

    /**
     * Only logs, without changing anything, when the alpha of the batch color at the start of
     * drawing is below 0.97.
     */
    private void checkTransparency() {
        if (batch.getColor().a < 0.97) {
            System.out.println(" wrong transparency " + batch.getColor());
        }
    }

    private void drawEntities() {
        batch.enableBlending();
        // Entities take the same sun-glow ambient tint as the roads and skyline, so every
        // batch-drawn layer shares one lighting color.
        batch.setColor(world.getSunGlow().getAmbient().getColor());
        batch.begin();
        // Iterates the state's listener map rather than world.getObjects(), which is the map
        // computeLayout rescales. Null values are skipped.
        Map<Integer, SceneObject> objects = world.getState().getListeners();
        for (Integer key : objects.keySet()) {
            SceneObject object = objects.get(key);
            if (object != null) {
                object.draw(sceneContext, world);
            }
        }
        batch.end();
    }

    private void drawSky() {
        if (getGL() != null) {
            // The quad's top edge sits at camera y - cameraY + screenHeight, and the quad extends
            // skyHeight downward. When camera x equals cameraX, it spans x from -500 to
            // screenWidth + 500, for example -500 to 1580 on a 1080-wide screen.
            float skyHeight = SkyWeatherRenderer.skyHeight / world.getState().getZoom();
            float skyX = camera.position.x - cameraX - 500;
            float skyY = camera.position.y - cameraY + (screenHeight - skyHeight);
            Color skyBottomColor = new Color();
            Color skyTopColor = new Color();
            Color.rgb888ToColor(skyTopColor, Integer.parseInt("ffffff", 16));
            Color.rgb888ToColor(skyBottomColor, Integer.parseInt("97e3d7", 16));
            // Color.mul multiplies in place, so both gradient colors take the ambient tint. They
            // are new objects on each call, so the tint does not build up across frames.
            skyTopColor = skyTopColor.mul(world.getSunGlow().getAmbient().getColor());
            skyBottomColor = skyBottomColor.mul(world.getSunGlow().getAmbient().getColor());
            // Vertices run bottom-left, top-left, top-right, bottom-right for the triangle fan.
            // The lower edge takes skyTopColor and the upper edge takes skyBottomColor.
            skyVertices[0] = skyX;
            skyVertices[1] = skyY; //bottom-left
            skyVertices[2] = 0;
            skyVertices[3] = skyTopColor.r;
            skyVertices[4] = skyTopColor.g;
            skyVertices[5] = skyTopColor.b;
            skyVertices[6] = skyTopColor.a;

            skyVertices[7] = skyX;
            skyVertices[8] = skyY + skyHeight;
            skyVertices[9] = 0;
            skyVertices[10] = skyBottomColor.r;
            skyVertices[11] = skyBottomColor.g;
            skyVertices[12] = skyBottomColor.b;
            skyVertices[13] = skyBottomColor.a;

            skyVertices[14] = skyX + screenWidth + 1000;
            skyVertices[15] = skyY + skyHeight;
            skyVertices[16] = 0;
            skyVertices[17] = skyBottomColor.r;
            skyVertices[18] = skyBottomColor.g;
            skyVertices[19] = skyBottomColor.b;
            skyVertices[20] = skyBottomColor.a;

            skyVertices[21] = skyX + screenWidth + 1000;
            skyVertices[22] = skyY; //bottom-right
            skyVertices[23] = 0;
            skyVertices[24] = skyTopColor.r;
            skyVertices[25] = skyTopColor.g;
            skyVertices[26] = skyTopColor.b;
            skyVertices[27] = skyTopColor.a;

            skyMesh.setVertices(skyVertices);
            // Only the first 4 vertices are drawn, as one quad split into two fan triangles.
            skyMesh.render(GL10.GL_TRIANGLE_FAN, 0, 4);
        }
    }

    private void drawCelestialBodies() {
        // Everything here draws inside a single batch begin and end; the batch color is swapped
        // for each sprite and restored at the end.
        SkyState state = world.getSky().getSkyState();
        batch.begin();
        Color originColor = batch.getColor();
        // Stars appear only when night mode and the moon are both on. Star i takes its x, y, scale
        // and alpha from index i of the state's arrays, so each array needs at least getStarTotal
        // entries.
        if (state.isNightMode() && state.hasMoonEnabled()) {
            for (int i = 0; i < state.getStarTotal(); i++) {
                tint.a = state.getStarAlphas()[i];
                batch.setColor(tint);
                // The star scale is doubled, and the tint keeps its white RGB, so only the alpha
                // differs from star to star.
                Renderer.draw(batch, assets.getRegion("star"), state.getStarXs()[i], state.getStarYs()[i], state.getStarScales()[i] * 2,
                        0, starW, starH, starOriginX, starOriginY);
            }
        }

        if (state.hasSunEnabled()) {
            float sunX = state.getSunX();
            float sunY = state.getSunY();

            batch.setColor(state.getSunGlowColor());
            // The glow and the sun share the sun's position and both apply a 1.5 multiplier to the
            // state's scale. The glow is drawn first, so the sun sits on top of it.
            Renderer.draw(batch, assets.getRegion("sunglow"), sunX, sunY, state.getSunGlowScale() * 1.5f, 0, sunglowOriginX, sunglowOriginY, sunglowW, sunglowH, 0);
            batch.setColor(state.getSunColor());
            Renderer.draw(batch, assets.getRegion("sun"), sunX, sunY, state.getSunScale()*1.5f, 0, sunOriginX, sunOriginY, sunW, sunH, 0);
        }

        if (state.hasMoonEnabled()) {
            float moonX = state.getMoonX();
            float moonY = state.getMoonY();

            batch.setColor(state.getMoonGlowColor());
            // The moon halo reuses the sunglow region and its sizes with a larger 3.5 multiplier,
            // and is drawn under the moon at the same position.
            Renderer.draw(batch, assets.getRegion("sunglow"), moonX, moonY, state.getMoonGlowScale() * 3.5f, 0, sunglowOriginX, sunglowOriginY, sunglowW, sunglowH);
            batch.setColor(state.getMoonColor());
            Renderer.draw(batch, assets.getRegion("moon"), moonX, moonY, state.getMoonScale() * 1.2f, 0, moonOriginX, moonOriginY, moonW, moonH);
        }
        batch.setColor(originColor);
        batch.end();
    }

    @Override
    public void dispose() {
        // Only batch and assets are null-checked; the atlas, sprite cache and meshes are disposed
        // directly, since the constructor creates them.
        if (batch != null) {
            batch.dispose();
        }
        if (assets != null) {
            assets.dispose();
        }
        atlas.dispose();
        spriteCache.dispose();
        skyMesh.dispose();
        groundMesh.dispose();
        overlayMesh.dispose();
    }

    /**
     * Handles touch interaction.
     * If interactive mode is disabled, touches are ignored.
     * Otherwise, touch coordinates are converted to world space
     * and passed to every scene object hit by the touch.
     */
    private void handleTouch() {
        // Any value other than Boolean.TRUE under this key, including a missing entry, leaves
        // touch disabled.
        if (!Boolean.TRUE.equals(renderer.getPrefValues().get("interactive_checkbox_pref"))) {
            return;
        }

        // justTouched reports only a new touch, so holding a finger down does not repeat the tap.
        if (Gdx.input.justTouched()) {
            Vector3 touched = new Vector3();
            touched.set(Gdx.input.getX(), Gdx.input.getY(), 0);
            // Unprojecting through the camera converts screen pixels, whose origin is the top
            // left, into the world coordinates that isHit expects.
            camera.unproject(touched);

            Map<Integer, SceneObject> objects = world.getState().getListeners();
            for (Integer key : objects.keySet()) {
                SceneObject object = objects.get(key);
                if (object != null && object.isHit(world, touched.x, touched.y)) {
                    // Every object hit receives the tap, not just the first one, and gets this
                    // scene as the AudioPlayer so it can call playSound.
                    object.onTap(touched.x, touched.y, this);
                }
            }
        }
    }

    private void handleKeys() {
        if (Gdx.input.isKeyPressed(Input.Keys.A)) {
            // Zoom changes by 0.02 per frame while A or Q is held, and this method sets no bounds
            // on it.
            camera.zoom += 0.02;
        }
        if (Gdx.input.isKeyPressed(Input.Keys.Q)) {
            camera.zoom -= 0.02;
        }

        if (Gdx.input.isKeyPressed(Input.Keys.DPAD_LEFT)) {
            // Left and right shift the world scroll by 3 per frame; render then sets camera x to
            // the negated scroll.
            world.getState().setScrollX(world.getState().getScrollX() - 3);
        }
        if (Gdx.input.isKeyPressed(Input.Keys.DPAD_RIGHT)) {
            world.getState().setScrollX(world.getState().getScrollX() + 3);
        }
        if (Gdx.input.isKeyPressed(Input.Keys.DPAD_DOWN)) {
            camera.translate(0.0f, -3.0f, 0);
        }
        if (Gdx.input.isKeyPressed(Input.Keys.DPAD_UP)) {
            camera.translate(0.0f, 3.0f, 0);
        }

        // The level is checked before changing, which keeps it within 1..3. animateScroll then
        // sleeps half a second, so a held page key advances one level per call rather than one per
        // frame.
        if (Gdx.input.isKeyPressed(Input.Keys.PAGE_DOWN) && pageLevel > 1) {
            pageLevel--;
            // Level n targets (n - 1) * 0.5, so levels 1, 2 and 3 map to 0, 0.5 and 1.0.
            animateScroll(scrollOffset, (pageLevel - 1) * 0.5f, pageSteps);
        }
        if (Gdx.input.isKeyPressed(Input.Keys.PAGE_UP) && pageLevel < 3) {
            pageLevel++;
            animateScroll(scrollOffset, (pageLevel - 1) * 0.5f, pageSteps);
        }
    }

    private void animateScroll(float current, float target, int steps) {
        // Splits the change into equal steps. With pageSteps 1 it is a single jump, such as 0 to
        // 0.5 when moving from level 1 to 2.
        float delta = (target - current) / steps;
        for (int i = 0; i < steps; i++) {
            scrollOffset += delta;
            // world.offsetChange receives every intermediate offset, not only the final one.
            world.offsetChange(scrollOffset, -1, -1, -1, -1, -1);
        }
        try {
            // This runs inside render, so the frame is held for the whole half second after each
            // page change.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Play a sound once where such function as LWP sound
     * is enabled.
     * @param name name of the sound asset
     */
    public void playSound(String name) {
        // A null from getSound plays nothing.
        if (!Boolean.TRUE.equals(renderer.getPrefValues().get("sound_checkbox_pref"))) {
            return;
        }
        Sound sound = assets.getSound(name);
        if (sound != null) {
            // The volume preference is divided by 100 to give the play volume. A missing value
            // becomes 50 and plays at 0.5, and 75 plays at 0.75. A stored value that is not an
            // Integer throws ClassCastException at this cast.
            Integer soundVolume = (Integer) renderer.getPrefValues().get("sound_volume_pref");
            if (soundVolume == null) {
                soundVolume = 50;
            }

            sound.play(((float) soundVolume) / 100);
        }
    }

    /**
     * The method returns null unless both GL10 and GL11 are present; on a failure it counts the
     * failure and sleeps a second.
     */
    public GL10 getGL() {
        GL10 gl = Gdx.graphics.getGL10();
        GL11 gl11 = Gdx.graphics.getGL11();
        if (gl == null || gl11 == null) {
            errorCount++;
            // Equality rather than >= means the notifier fires only on the fifth failure and not
            // on later ones.
            if (errorCount == errorLimit) {
                Notifier notifier = renderer.getNotifier();
                if (notifier != null) {
                    notifier.reportWithFlag("Fatal error", "Error creating graphic surface. We are aware about such kind of error, but fixing it is out of our control, because this is related to how Android wallpaper manager or your Launcher application handles wallpapers." +
                            "Try to set up wallpaper again. Sorry for any inconvenience.", false);
                }
            }
            try {
                Thread.yield();
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                //ignore
            }
            gl = null;
        }
        return gl;
    }

    public void resize(int width, int height, boolean orientationChanged) {

        // A new camera replaces the old one on every resize. computeLayout must run before
        // position.set, because it refreshes cameraX and cameraY from the world state.
        camera = new ParallaxCamera(width, height);
        screenWidth = width;
        screenHeight = height;
        computeLayout(screenWidth, screenHeight);
        camera.position.set(cameraX, cameraY, 0);
        // The viewport is only stored here; the constructor's glViewport call reads it.
        viewport = new Rectangle(0, 0, screenWidth, screenHeight);
        if (batch != null) {
            // Resets the batch projection to a pixel-space orthographic view; render later
            // replaces it with the camera's parallax matrices.
            batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
        }
        if (orientationChanged) {
            // An orientation change invalidates every managed texture so that libGDX reloads them.
            // It holds the assets lock, so it cannot run at the same time as other code
            // synchronized on assets.
            pauseRendering();
        }
    }

    private void pauseRendering() {
        synchronized (assets) {
            Texture.invalidateAllTextures(Gdx.app);
        }
    }

    public void resume() {
    }

    private void drawRoads() {
        batch.begin();
        batch.setColor(world.getSunGlow().getAmbient().getColor());
        // The two road pieces lie end to end from -cameraX. At zoom 1 with cameraX 0, road1 covers
        // x 0..1229 and road2 starts at 1229.
        batch.draw(assets.getRegion("road1"), -cameraX,roadY, road1W, road1H);
        batch.draw(assets.getRegion("road2"), -cameraX+road1W, roadY, road2W, road2H);
        batch.end();
    }

    /**
     * Draws the gradient ground plane, white while winter weather is active.
     */
    private void drawGround() {
        float groundScroll = -world.getState().getScrollX();
        float groundHeight = groundLevel / world.getState().getZoom();
        // render sets camera x to -scrollX, and groundScroll is also -scrollX, so the scroll
        // cancels out and startx is -cameraX - 500 whatever the scroll.
        float startx = camera.position.x - cameraX - 500 - groundScroll;
        // The band starts one screen height below camera y and rises groundLevel / zoom, which is
        // 550 at zoom 1.
        float starty = camera.position.y - screenHeight;
        Color topColor, bottomColor;
        // Snowy weather makes both ends of the gradient white; otherwise two fixed RGB values form
        // a vertical gradient.
        if (world.isWeatherActive() && world.getWeather().isSnowy()) {
            topColor = new Color();
            bottomColor = new Color();
            Color.rgb888ToColor(bottomColor, Integer.parseInt("ffffff", 16));
            Color.rgb888ToColor(topColor, Integer.parseInt("ffffff", 16));
        }
        else {
            topColor = new Color();
            bottomColor = new Color();
            Color.rgb888ToColor(bottomColor, Integer.parseInt("b98149", 16));
            Color.rgb888ToColor(topColor, Integer.parseInt("fcce81", 16));
        }
        topColor = topColor.mul(world.getSunGlow().getAmbient().getColor());
        bottomColor = bottomColor.mul(world.getSunGlow().getAmbient().getColor());
        groundVertices[0] = startx;
        groundVertices[1] = starty; //bottom-left
        groundVertices[2] = 0;
        groundVertices[3] = bottomColor.r;
        groundVertices[4] = bottomColor.g;
        groundVertices[5] = bottomColor.b;
        groundVertices[6] = bottomColor.a;

        groundVertices[7] = startx;
        groundVertices[8] = starty + groundHeight;
        groundVertices[9] = 0;
        groundVertices[10] = topColor.r;
        groundVertices[11] = topColor.g;
        groundVertices[12] = topColor.b;
        groundVertices[13] = topColor.a;

        groundVertices[14] = startx + screenWidth + 1000;
        groundVertices[15] = starty + groundHeight;
        groundVertices[16] = 0;
        groundVertices[17] = topColor.r;
        groundVertices[18] = topColor.g;
        groundVertices[19] = topColor.b;
        groundVertices[20] = topColor.a;

        groundVertices[21] = startx + screenWidth + 1000;
        groundVertices[22] = starty; //bottom-right
        groundVertices[23] = 0;
        groundVertices[24] = bottomColor.r;
        groundVertices[25] = bottomColor.g;
        groundVertices[26] = bottomColor.b;
        groundVertices[27] = bottomColor.a;

        groundMesh.setVertices(groundVertices);
        groundMesh.render(GL10.GL_TRIANGLE_FAN, 0, 4);
    }

    /**
     * Draws the city skyline, using the winter variants
     * while winter weather is active.
     */
    private void drawCityBackground() {
        batch.begin();
        batch.setColor(world.getSunGlow().getAmbient().getColor());
        // Each frame chooses the winter or normal regions from the weather. The second piece
        // starts where the first ends, at -cameraX + bgCity11W.
        batch.draw(assets.getRegion(world.isWeatherActive()&&world.getWeather().isSnowy()? "city11-winter":"bg-city11"), -cameraX, bgCityY, bgCity11W, bgCity11H);
        batch.draw(assets.getRegion(world.isWeatherActive()&&world.getWeather().isSnowy()? "city12-winter":"bg-city12"), -cameraX + bgCity11W, bgCityY, bgCity12W, bgCity12H);
        batch.end();
    }

    /**
     * Draws a translucent fog layer over the scene.
     */
    private void drawFog(){
        // Blending is switched on here as well, because the fog's 0.8 alpha is what leaves the
        // scene visible beneath it.
        batch.enableBlending();
        batch.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        batch.begin();
        Color originColor = batch.getColor();
        Color fogColor = new Color();
        Color.rgb888ToColor(fogColor, Integer.parseInt("c3c1c2", 16));
        fogColor.a = 0.8f;
        batch.setColor(fogColor);
        // The fog sheet is anchored at x -cameraX and y 0 and sized fogW by fogH, which is 2560 by
        // 1280 at zoom 1.
        Renderer.draw(batch, assets.getRegion("fog"), -cameraX, 0, 1, 1, 0, 0, fogW, fogH);


        // Restoring the saved color returns the batch tint to its pre-fog value, which
        // checkTransparency checks on the next frame.
        batch.setColor(originColor);
        batch.end();
    }
}
