// Stand-in for the server's API, not the real one: only what the plugin and the stand-in server call.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;

public class PlayerInventory {
    /** Slot 0 is the main hand; an empty slot is null. */
    private final ItemStack[] contents = new ItemStack[36];

    public ItemStack getItemInMainHand() {
        return contents[0] == null ? new ItemStack(Material.AIR, 0) : contents[0];
    }

    public void setItemInMainHand(ItemStack item) {
        contents[0] = item;
    }

    /** Puts each item into the first empty slot; returns those that found none, by their index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int index = 0; index < items.length; index++) {
            // Unlike Bukkit, never stacks onto similar items: one item per slot.
            int slot = Arrays.asList(contents).indexOf(null);
            if (slot < 0) {
                leftover.put(index, items[index]);
            } else {
                contents[slot] = items[index];
            }
        }
        return leftover;
    }

    public ItemStack[] getContents() {
        return contents;
    }
}
