// Stand-in for the server's API, not the real one: AIR and a few items.
package org.bukkit;

public enum Material {
    AIR, BOOK, BREAD, DIAMOND, EMERALD, IRON_INGOT, PAPER, WHEAT
}
