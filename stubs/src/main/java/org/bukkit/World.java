// Stand-in for the server's API, not the real one: only what the plugin and the stand-in server call.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Villager;

public class World {
    private final List<Entity> entities = new ArrayList<>();

    /** Only villagers can be spawned in this stand-in. */
    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        T entity = clazz.cast(new Villager(location));
        entities.add(entity);
        return entity;
    }

    public List<Entity> getEntities() {
        return entities;
    }
}
