// Stand-in for the server's API, not the real one: a command declared in plugin.yml.
package org.bukkit.command;

import java.util.List;

public class Command {
    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        // Unlike Bukkit, a false result here sends no usage message.
        return executor.onCommand(sender, this, label, args);
    }

    /** A TabExecutor set with setExecutor also completes, as on the server. */
    public List<String> tabComplete(CommandSender sender, String label, String[] args) {
        return executor instanceof TabExecutor
                ? ((TabExecutor) executor).onTabComplete(sender, this, label, args) : List.of();
    }
}
