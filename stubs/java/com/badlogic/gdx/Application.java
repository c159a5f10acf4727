// Stand-in for libGDX's Application: the running engine instance, handed to resource invalidation.
package com.badlogic.gdx;

public class Application {
}
