/*
 * Holds one trade definition: the villager professions and types it applies to, an inclusive level
 * range, the ingredient items and the reward item. The constructor clamps the level bounds, and
 * the getters hand back the same collection objects that were passed in.
 */
package ua.braretia.customvillagers;

import java.util.Collection;
import java.util.List;

import org.bukkit.entity.Villager;

public class Recipe {
    private Collection<Villager.Profession> professions;
    private Collection<Villager.Type> types;
    private int minLevel;
    private int maxLevel;
    private List<ItemData> ingredients;
    private ItemData reward;

    public Recipe(Collection<Villager.Profession> professions, Collection<Villager.Type> types,
                  int minLevel, int maxLevel, List<ItemData> ingredients, ItemData reward) {
        this.professions = professions;
        this.types = types;
        // Levels start at 1, so a minimum of 0 or below is raised to 1.
        this.minLevel = Math.max(1, minLevel);
        // Uses the already clamped minimum, so the range is never inverted: min 3, max 2 becomes
        // 3..3, and min -2, max 0 becomes 1..1.
        this.maxLevel = Math.max(this.minLevel, maxLevel);
        this.ingredients = ingredients;
        this.reward = reward;
    }

    public List<ItemData> getIngredients() {
        return ingredients;
    }

    public Collection<Villager.Profession> getProfessions() {
        return professions;
    }

    public Collection<Villager.Type> getTypes() {
        return types;
    }

    public ItemData getReward() {
        return reward;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public int getMinLevel() {
        return minLevel;
    }

    @Override
    public String toString() {
        // Lists every field for logging, using each collection's own string form.
        return "Recipe{" +
                "professions=" + professions +
                ", types=" + types +
                ", minLevel=" + minLevel +
                ", maxLevel=" + maxLevel +
                ", ingredients=" + ingredients +
                ", reward=" + reward +
                '}';
    }
}
