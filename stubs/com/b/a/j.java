package com.b.a;

/**
 * The image loader's result callback: a() on error, b() on success (Picasso's Callback).
 */
public interface j {
    void a();

    void b();
}
