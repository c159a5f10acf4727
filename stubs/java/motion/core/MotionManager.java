// Stand-in for the tween engine's manager: it updates its running tweens and drops finished ones.
package motion.core;

import java.util.ArrayList;
import java.util.List;

import animation.engine.AnimationEngine;

public class MotionManager {
    private final List<AnimationEngine> tweens = new ArrayList<>();

    public synchronized void add(AnimationEngine tween) {
        tweens.add(tween);
    }

    public synchronized void update(float delta) {
        tweens.removeIf(tween -> tween.update(delta));
    }

    public synchronized void killAll() {
        for (AnimationEngine tween : tweens) {
            tween.kill();
        }
        tweens.clear();
    }
}
