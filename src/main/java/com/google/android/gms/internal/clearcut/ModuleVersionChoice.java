package com.google.android.gms.internal.clearcut;

/**
 * Which copy of a module to load (the app's own class, filled by app.auth.TextEncoder): the local
 * version a, the remote version b (0 when none), and the choice c: -1 for local, 1 for remote,
 * 0 for neither.
 */
public final class ModuleVersionChoice {
    public int a;
    public int b;
    public int c;
}
