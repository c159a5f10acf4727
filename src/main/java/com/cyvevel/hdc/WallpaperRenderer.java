/*
 * Drives the animated scene through the ApplicationListener lifecycle. create sets AnimationEngine
 * limits and registers a SceneFactory for the car, bird and blinker types. The first resize builds
 * the World from the preference map, with the WeatherScene on top of it; later calls only resize
 * them. render, resize, offsetChange, applyPreferences and dispose all lock on the World, so frame
 * updates, scroll offsets, reloads and disposal do not interleave.
 */
package com.cyvevel.hdc;

import animation.engine.AnimationEngine;

import com.badlogic.gdx.ApplicationListener;
import com.cyvevel.common.drawing.Renderer;
import com.cyvevel.common.report.Notifier;
import com.cyvevel.common.util.StringUtils;
import com.cyvevel.hdc.b.wildlife.Bird;
import com.cyvevel.hdc.b.wildlife.Blinker;
import com.cyvevel.hdc.b.wildlife.CarModel;
import com.cyvevel.hdc.world.factory.SceneFactory;
import com.cyvevel.hdc.scene.WeatherScene;
import com.cyvevel.hdc.spawn.World;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Main renderer
 * 
 */
public class WallpaperRenderer implements ApplicationListener { 

    public static void logMessage(final String message) {
        // Writes to standard output rather than the Android log.
        System.out.println(message);
    }

    /**
     * One daemon thread shared across the process: queued tasks run one at a time, in order, and
     * do not keep the process alive.
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(1, new DaemonThreadFactory());
    
    private World sceneView;

    private WeatherScene sceneLayer;

    private Notifier notifier;
        
    protected Map prefValues;
    
   
    public WallpaperRenderer(Map values) {        
            prefValues = values;
    }

    @Override
    public void create() {
        AnimationEngine.setCapacity(20);
        AnimationEngine.setAttributeLimit(3);
        
        AnimationEngine.register(CarModel.class, new SceneFactory());
        AnimationEngine.register(Bird.class, new SceneFactory());
        AnimationEngine.register(Blinker.class, new SceneFactory());
        
    }

    @Override
    public void render() {
        // Both stay null until the first resize, so frames before then draw nothing.
        if (sceneLayer != null && sceneView != null) {      
            final float delta = Renderer.limitFrameRate();
            // Update and draw run under the World lock, so an offset change or reload cannot land
            // between them.
            synchronized(sceneView) {
                sceneView.update(delta);
                sceneLayer.render(delta);
            }
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void dispose() {
        try {
        // Locks are taken World first, then WeatherScene; if dispose comes before the first
        // resize, synchronizing on a null World throws NullPointerException, which the catch logs.
        synchronized(sceneView) {
            synchronized(sceneLayer) {
                sceneLayer.dispose();
                sceneView.dispose();
            }
        }
        } catch(Exception ex) {
            logMessage("Siliently log exceptions during dispose:" + StringUtils.getStackTrace(ex));
        }
    }

    @Override
    public void resize(int width, int height) {
        // The first call creates the World from prefValues as they are at that moment, so
        // setPrefValues has to come before it.
        if (sceneView != null) {            
            synchronized (sceneView) {
                sceneView.resize(width, height);
            }
        } else {
            sceneView = new World(prefValues, width, height);
        }
        if (sceneLayer != null) {
            sceneLayer.resize(width, height, false);
        } else {
            // The WeatherScene keeps this renderer and the World it draws over.
            sceneLayer = new WeatherScene(this, sceneView, width, height);
        }        

    }

    @Override
    public void resume() {
        // Relies on resize having created the WeatherScene.
        sceneLayer.resume();
    }

    
    public void offsetChange(final float xOffset, final float yOffset, final float xOffsetStep, final float yOffsetStep,
            final int xPixelOffset, final int yPixelOffset) {
        // Relies on resize having created the World, whose lock it shares with render.
        synchronized (sceneView) {
            sceneView.offsetChange(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
        }
    }

    
    public void setNotifier(Notifier notifier) {
        this.notifier = notifier;
    }

    public void setPrefValues(Map values) {
        // The World takes its map when the first resize builds it, so this call is meant to come
        // before that.
        prefValues = values;
    }

    public Map getPrefValues() {
        return prefValues;
    }
    
    public Notifier getNotifier() {
        return this.notifier;
    }

    public void applyPreferences() {
        if (sceneView != null) {
            synchronized (sceneView) {
                // The reload holds the World lock, so render never runs in the middle of one.
                sceneView.reload();
            }
        }
    }

}
