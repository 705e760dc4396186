// Stand-in for the server's API, not the real one: only what the plugin calls.
package org.bukkit.entity;

import org.bukkit.Location;

public abstract class Entity {
    private static int lastId;
    private final int entityId = ++lastId;
    private final Location location;

    protected Entity(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public int getEntityId() {
        return entityId;
    }
}
