// Stand-in for the plug-in host (outside code): hands out the lifecycle a plug-in registered under a name.
package com.b.perfume;

import androidx.lifecycle.component.IActivityLifecycle;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public final class F {
    private static final Map<String, Supplier<IActivityLifecycle>> plugins = new HashMap<>();

    private F() {
    }

    /** A null supplier removes the plug-in registered under name. */
    public static void register(String name, Supplier<IActivityLifecycle> supplier) {
        if (supplier == null) plugins.remove(name);
        else plugins.put(name, supplier);
    }

    /** A new lifecycle from the plug-in registered under name, or null when there is none. */
    public static IActivityLifecycle getProxy(String name) {
        Supplier<IActivityLifecycle> supplier = plugins.get(name);
        return supplier == null ? null : supplier.get();
    }
}
