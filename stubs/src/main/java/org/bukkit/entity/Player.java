// Stand-in for the server's API, not the real one: the one player of the stand-in server.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender {
    private final PlayerInventory inventory = new PlayerInventory();
    private final PrintStream chat;

    /** Every message to the player is printed to chat. */
    public Player(Location location, PrintStream chat) {
        super(location);
        this.chat = chat;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public void sendMessage(String message) {
        chat.println(message);
    }
}
