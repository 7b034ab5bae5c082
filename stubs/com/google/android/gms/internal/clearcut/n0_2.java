// Stand-in for a Clearcut logger internal type (com.google.android.gms.internal.clearcut, play-services-clearcut, not served by any registry).
package com.google.android.gms.internal.clearcut;

/** The type that LogUtils.requireNullClearcut checks an argument against; no member of it is called. */
public class n0_2 {
}
