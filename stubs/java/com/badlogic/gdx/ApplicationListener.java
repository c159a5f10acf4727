// Stand-in for libGDX's ApplicationListener under its obfuscated method names: a() create,
// b() render, c() pause, d() resume, e() dispose.
package com.badlogic.gdx;

public interface ApplicationListener {
    void a();

    void resize(int width, int height);

    void b();

    void c();

    void d();

    void e();
}
