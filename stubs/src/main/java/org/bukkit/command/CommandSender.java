// Stand-in for the server's API, not the real one: only what the plugin calls.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
