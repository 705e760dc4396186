// Stand-in for the server's API, not the real one: only what the plugin uses.
package org.bukkit.event;

public interface Listener {
}
