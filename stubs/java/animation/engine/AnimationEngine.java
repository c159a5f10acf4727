// Stand-in for the tween engine: its settings and accessor registry (static), and one tween (an
// instance) that moves a registered object from its current values through a path of points over a
// duration, in equal time per leg, through the accessor registered for the object's class.
package animation.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import motion.core.MotionManager;

public final class AnimationEngine {
    private static int capacity = 8;
    private static int attributeLimit = 3;
    private static final Map<Class<?>, Accessor> accessors = new HashMap<>();

    private final Object target;
    private final Accessor accessor;
    private final int type;
    private final float duration;
    private final List<float[]> points = new ArrayList<>();
    private float time;
    private boolean finished;

    /** Most points one path may hold. */
    public static void setCapacity(int points) {
        capacity = points;
    }

    /** Most values one accessor may animate. */
    public static void setAttributeLimit(int values) {
        attributeLimit = values;
    }

    public static void register(Class<?> type, Accessor accessor) {
        accessors.put(type, accessor);
    }

    /** A tween of the target's values of the given type over duration seconds. */
    public static AnimationEngine path(Object target, int type, float duration) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            if (accessors.containsKey(c)) {
                return new AnimationEngine(target, accessors.get(c), type, duration);
            }
        }
        throw new IllegalArgumentException("No accessor registered for " + target.getClass());
    }

    private AnimationEngine(Object target, Accessor accessor, int type, float duration) {
        this.target = target;
        this.accessor = accessor;
        this.type = type;
        this.duration = duration;
    }

    /** Adds the next point of the path. */
    public AnimationEngine point(float... values) {
        if (points.size() >= capacity || values.length > attributeLimit) {
            throw new IllegalStateException("Path is over the limit of " + capacity + " points of " + attributeLimit + " values");
        }
        points.add(values);
        return this;
    }

    /** Starts from the target's current values under the manager. */
    public AnimationEngine start(MotionManager manager) {
        float[] current = new float[attributeLimit];
        int count = accessor.getValues(target, type, current);
        float[] start = new float[count];
        System.arraycopy(current, 0, start, 0, count);
        points.add(0, start);
        manager.add(this);
        return this;
    }

    /** Moves the target by delta seconds; gives true once the path is done. */
    public boolean update(float delta) {
        if (finished) {
            return true;
        }
        time = Math.min(duration, time + delta);
        int legs = points.size() - 1;
        float position = duration > 0 && legs > 0 ? time / duration * legs : legs;
        int leg = Math.min((int) position, Math.max(legs - 1, 0));
        float[] from = points.get(leg);
        float[] to = points.get(Math.min(leg + 1, legs));
        float step = position - leg;
        float[] values = new float[from.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = from[i] + (to[i] - from[i]) * step;
        }
        accessor.setValues(target, type, values);
        finished = time >= duration;
        return finished;
    }

    public boolean isFinished() {
        return finished;
    }

    /** Stops the tween where it is. */
    public void kill() {
        finished = true;
    }
}
