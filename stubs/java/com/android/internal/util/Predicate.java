// Host stand-in, not a com.dy library: Fresco 1.3.0 links against this platform-internal interface,
// which Robolectric's android-all 15 lacks.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
