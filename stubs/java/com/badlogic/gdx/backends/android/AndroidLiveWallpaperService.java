// Stand-in for libGDX's Android live wallpaper backend. The service has one listener, however many
// engines Android makes (the picker's preview and the home screen's): creating the first engine
// asks the service to create its application (onCreateApplication, which hands its listener to
// initialize). The engines drive that listener from the wallpaper callbacks: the first surface
// size gives create, every engine's size resize(w, h); while any engine is visible a render thread
// calls render every frame; when none is, the thread stops and pause is called, and resume when
// one shows again; destroying the last engine calls dispose. The frames and callbacks of all
// engines go through one lock, so render never runs twice at once. Offsets go to the listener's
// offsetChange, touches to Gdx.input. A frame that throws crashes the main thread, as on a device.
// There is no GL: Gdx.graphics hands out a GL object while any engine has a surface.
package com.badlogic.gdx.backends.android;

import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;

public abstract class AndroidLiveWallpaperService extends WallpaperService {
    private final Object lock = new Object();
    private ApplicationListener listener;
    private boolean created;
    private boolean paused;
    private int engines;
    private int surfaces;
    private int visibleEngines;
    private volatile boolean running;
    private Thread renderThread;

    /** Called when the first engine is created: the place to build the listener and initialize. */
    public void onCreateApplication() {
    }

    public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
        this.listener = listener;
        Gdx.files.setAssets(getAssets());
    }

    @Override
    public Engine onCreateEngine() {
        return new AndroidWallpaperEngine();
    }

    private void renderLoop() {
        long last = System.nanoTime();
        while (running) {
            long now = System.nanoTime();
            synchronized (lock) {
                if (running && created) {
                    Gdx.graphics.startFrame((now - last) / 1e9f);
                    try {
                        listener.render();
                    } catch (RuntimeException e) {
                        running = false;
                        new Handler(Looper.getMainLooper()).post(() -> {
                            throw e;
                        });
                    }
                }
            }
            last = now;
            try {
                // Frames are paced only by this 5 ms sleep here, whereas libGDX renders on a
                // GLSurfaceView thread whose buffer swaps set the pace, so the frame rate and
                // delta times differ from those on a device.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void stopRendering() {
        running = false;
        Thread thread = renderThread;
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        renderThread = null;
    }

    /**
     * None of these engines reports whether it is a preview, so a listener's previewStateChange is
     * never called here, unlike libGDX, whose wallpaper engines tell the listener when the preview
     * state changes.
     */
    public class AndroidWallpaperEngine extends Engine {
        private boolean surface;
        private boolean visible;

        public AndroidWallpaperEngine() {
            if (listener == null) {
                onCreateApplication();
            }
            engines++;
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            synchronized (lock) {
                if (!surface) {
                    surface = true;
                    surfaces++;
                }
                Gdx.graphics.setSurface(width, height);
                if (!created) {
                    listener.create();
                    created = true;
                }
                listener.resize(width, height);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            dropSurface();
            super.onSurfaceDestroyed(holder);
        }

        private void dropSurface() {
            setVisible(false);
            synchronized (lock) {
                if (surface) {
                    surface = false;
                    if (--surfaces == 0) {
                        Gdx.graphics.setSurface(0, 0);
                    }
                }
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            setVisible(visible);
        }

        private void setVisible(boolean visible) {
            if (visible == this.visible) {
                return;
            }
            this.visible = visible;
            visibleEngines += visible ? 1 : -1;
            if (visible && !running) {
                if (paused) {
                    synchronized (lock) {
                        listener.resume();
                    }
                    paused = false;
                }
                running = true;
                renderThread = new Thread(AndroidLiveWallpaperService.this::renderLoop, "GLThread");
                renderThread.setDaemon(true);
                renderThread.start();
            } else if (visibleEngines == 0 && running) {
                stopRendering();
                synchronized (lock) {
                    listener.pause();
                }
                paused = true;
            }
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
                int xPixelOffset, int yPixelOffset) {
            synchronized (lock) {
                // Like libGDX, offsets reach the listener only once it has been created.
                if (created && listener instanceof AndroidWallpaperListener) {
                    ((AndroidWallpaperListener) listener).offsetChange(xOffset, yOffset, xOffsetStep, yOffsetStep,
                            xPixelOffset, yPixelOffset);
                }
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            int action = event.getActionMasked();
            Gdx.input.setTouch(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE,
                    (int) event.getX(), (int) event.getY());
        }

        @Override
        public void onDestroy() {
            dropSurface();
            synchronized (lock) {
                if (--engines == 0 && created) {
                    listener.dispose();
                    created = false;
                }
            }
            super.onDestroy();
        }
    }
}
