// Stand-in for the tween engine's accessor: reads and writes the animated values of one class of
// objects (the project registers one per class with AnimationEngine.register).
package animation.engine;

public interface Accessor {
    /** Writes the target's current values into values and gives how many there are. */
    int getValues(Object target, int type, float[] values);

    void setValues(Object target, int type, float[] values);
}
