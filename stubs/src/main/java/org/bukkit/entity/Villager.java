// Stand-in for the server's API, not the real one: only what the plugin and the stand-in server call.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.inventory.MerchantRecipe;

public class Villager extends Entity {
    public enum Profession {
        NONE, ARMORER, BUTCHER, CARTOGRAPHER, CLERIC, FARMER, FISHERMAN, FLETCHER, LEATHERWORKER,
        LIBRARIAN, MASON, NITWIT, SHEPHERD, TOOLSMITH, WEAPONSMITH
    }

    public enum Type {
        DESERT, JUNGLE, PLAINS, SAVANNA, SNOW, SWAMP, TAIGA
    }

    private Profession profession = Profession.NONE;
    private Type type = Type.PLAINS;
    private int level = 1;
    private final List<MerchantRecipe> recipes = new ArrayList<>();

    public Villager(Location location) {
        super(location);
    }

    public Profession getProfession() {
        return profession;
    }

    public void setProfession(Profession profession) {
        this.profession = profession;
    }

    public Type getVillagerType() {
        return type;
    }

    public void setVillagerType(Type type) {
        this.type = type;
    }

    public int getVillagerLevel() {
        return level;
    }

    /** The server accepts levels 1 to 5 only. */
    public void setVillagerLevel(int level) {
        if (level < 1 || level > 5) {
            throw new IllegalArgumentException("villager level must be between 1 and 5, not " + level);
        }
        this.level = level;
    }

    /** The villager's trades; the stand-in server adds each trade it learns. */
    public List<MerchantRecipe> getRecipes() {
        // Live and changeable here; Bukkit's list is immutable.
        return recipes;
    }
}
