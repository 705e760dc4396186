// Stand-in for the server's API, not the real one: only what the plugin calls.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    private static PluginManager pluginManager;

    private Bukkit() {
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Called by the stand-in server when it starts. */
    public static void setPluginManager(PluginManager manager) {
        pluginManager = manager;
    }
}
