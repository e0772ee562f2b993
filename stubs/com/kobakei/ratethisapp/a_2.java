package com.kobakei.ratethisapp;

/**
 * Stand-in for the rate-this-app library's callback: a() cancelled, b() yes, c() no.
 */
public interface a_2 {
    void a();

    void b();

    void c();
}
