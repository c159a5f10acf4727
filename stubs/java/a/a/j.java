// Stand-in for the tween engine's manager under its obfuscated name: a(delta) update, a() kill all.
package a.a;

import motion.core.MotionManager;

public class j extends MotionManager {
    public void a(float delta) {
        update(delta);
    }

    public void a() {
        killAll();
    }
}
