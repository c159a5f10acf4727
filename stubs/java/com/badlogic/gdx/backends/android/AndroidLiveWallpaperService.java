// Stand-in for libGDX's Android live wallpaper backend. Creating the first engine asks the service
// to create its application (onCreateApplication, which hands its listener to initialize). The engine
// drives the listener from the wallpaper callbacks: the first surface size gives a() (create), every
// size resize(w, h); visible starts a render thread calling b() (render) every frame, hidden stops it
// and calls c() (pause), visible again d() (resume); destroy calls e() (dispose). Offsets go to the
// listener's offsetChange, touches to Gdx.input. A frame that throws crashes the main thread, as on a
// device. There is no GL: Gdx.graphics hands out GL objects while a surface exists.
package com.badlogic.gdx.backends.android;

import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;

public abstract class AndroidLiveWallpaperService extends WallpaperService {
    private ApplicationListener listener;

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

    public class AndroidWallpaperEngine extends Engine {
        private final Object lock = new Object();
        private volatile boolean running;
        private Thread renderThread;
        private boolean created;
        private boolean paused;

        public AndroidWallpaperEngine() {
            if (listener == null) {
                onCreateApplication();
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            synchronized (lock) {
                Gdx.graphics.setSurface(width, height);
                if (!created) {
                    listener.a();
                    created = true;
                }
                listener.resize(width, height);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            stopRendering();
            Gdx.graphics.setSurface(0, 0);
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible && !running) {
                if (paused) {
                    synchronized (lock) {
                        listener.d();
                    }
                    paused = false;
                }
                running = true;
                renderThread = new Thread(this::renderLoop, "GLThread");
                renderThread.setDaemon(true);
                renderThread.start();
            } else if (!visible && running) {
                stopRendering();
                synchronized (lock) {
                    listener.c();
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
            stopRendering();
            synchronized (lock) {
                if (created) {
                    listener.e();
                    created = false;
                }
            }
            super.onDestroy();
        }

        private void renderLoop() {
            long last = System.nanoTime();
            while (running) {
                long now = System.nanoTime();
                synchronized (lock) {
                    if (running && created) {
                        Gdx.graphics.startFrame((now - last) / 1e9f);
                        try {
                            listener.b();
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
    }
}
