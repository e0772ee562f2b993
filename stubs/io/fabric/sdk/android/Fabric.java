package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Fabric kit host of the crash-reporting service: it keeps the kits it is
 * started with.
 */
public class Fabric {
    private static Fabric singleton;
    private final List<Object> kits;

    private Fabric(List<Object> kits) {
        this.kits = kits;
    }

    public static Fabric with(Context context, Object... kits) {
        singleton = new Fabric(Arrays.asList(kits));
        return singleton;
    }
}
