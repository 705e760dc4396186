/*
 * Plugin entry point: on enable it writes the default config if none exists, parses its recipes
 * list into Recipe objects, then registers the admin command and the trade listener. The instance
 * is stored statically in the constructor, so the command, the listener and ItemData can reach the
 * recipe list and the shared Random. reloadConfig is overridden, so any config reload, including
 * the reload subcommand, rebuilds the recipe list in the same way.
 */
package ua.braretia.customvillagers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Villager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    /**
     * Set when the server constructs the plugin, before onEnable, so every caller running after
     * enable sees it.
     */
    private static Main instance;
    /**
     * Shared by the trade listener for picking a recipe and by ItemData for rolling amounts.
     */
    private Random random = new Random();
    /**
     * Replaced by a new list on each reload rather than cleared, so it stays null until the first
     * reload.
     */
    private List<Recipe> recipes;

    public Main() {
        instance = this;
    }

    @Override
    public void onEnable() {
        saveDefaultConfig();
        // Recipes are parsed before the listener is registered, so no trade event sees the list
        // unset.
        reloadConfig();

        // регистрируем команду
        getCommand("admincustomvillagers").setExecutor(new AdminCustomVillagersCommand());

        // регистрируем листенер
        Bukkit.getPluginManager().registerEvents(new Events(), this);
    }

    public static Main getInstance() {
        return instance;
    }

    @Override
    public void reloadConfig() {
        getLogger().info("Reload config...");
        super.reloadConfig();

        recipes = new ArrayList<>();

        FileConfiguration config = getConfig();

        // Each entry is parsed on its own. A broken recipe is logged and skipped, and the others
        // still load. A config with no recipes section loads none.
        for (Object entry : Objects.requireNonNullElse(config.getList("recipes"), List.of())) {
            try {
                Map<String, Object> recipe = (Map<String, Object>) entry;
                // Each required key is checked with requireNonNull, so a missing key fails only
                // this recipe with a message naming the section. A value of the wrong type fails
                // it with a ClassCastException caught by the same handler.
                List<String> professions = (List<String>) Objects.requireNonNull(recipe.get("professions"), "в конфиге нет секции professions");
                List<String> types = (List<String>) Objects.requireNonNull(recipe.get("types"), "в конфиге нет секции types");
                Number minLevel = (Number) Objects.requireNonNull(recipe.get("min-level"), "в конфиге нет секции min-level");
                Number maxLevel = (Number) Objects.requireNonNull(recipe.get("max-level"), "в конфиге нет секции max-level");

                List<Map<String, Object>> ingredients = (List<Map<String, Object>>) Objects.requireNonNull(recipe.get("ingredients"), "в конфиге нет секции ingredients");
                // A recipe with no ingredients is refused and logged like any other broken entry.
                if (ingredients.isEmpty()) {
                    throw new IllegalStateException("список ingredients пуст");
                }
                List<ItemData> ingredientData = new ArrayList<>(ingredients.size());
                for (Map<String, Object> ingredient : ingredients) {
                    try {
                        String item = (String) Objects.requireNonNull(ingredient.get("item"), "в конфиге нет секции item");
                        Number minCount = (Number) Objects.requireNonNull(ingredient.get("min-count"), "в конфиге нет секции min-count");
                        Number maxCount = (Number) Objects.requireNonNull(ingredient.get("max-count"), "в конфиге нет секции max-count");
                        // ItemData raises a min-count below 1 to 1 and a max-count below min up to
                        // min, so min 0 and max 0 become a fixed amount of 1.
                        ingredientData.add(new ItemData(Utils.stringToItem(item), minCount.intValue(), maxCount.intValue()));
                    } catch (Exception e) {
                        // Rewrapping adds the failing ingredient map to the message and keeps the
                        // original cause.
                        throw new Exception("ошибка загрузке предмета инградиента" + ingredient, e);
                    }
                }

                Map<String, Object> reward = (Map<String, Object>) Objects.requireNonNull(recipe.get("reward"), "в конфиге нет секции reward");
                ItemData rewardData;
                try {
                    String item = (String) Objects.requireNonNull(reward.get("item"), "в конфиге нет секции item");
                    Number minCount = (Number) Objects.requireNonNull(reward.get("min-count"), "в конфиге нет секции min-count");
                    Number maxCount = (Number) Objects.requireNonNull(reward.get("max-count"), "в конфиге нет секции max-count");
                    rewardData = new ItemData(Utils.stringToItem(item), minCount.intValue(), maxCount.intValue());
                } catch (Exception e) {
                    throw new Exception("ошибка загрузке предмета reward" + reward, e);
                }

                // Unknown profession or type names are logged and dropped without failing the
                // recipe, and toSet merges repeated values. Levels are stored as given, with no
                // range check.
                recipes.add(new Recipe(
                        professions.stream()
                                .map(name -> {
                                    try {
                                        return Villager.Profession.valueOf(name);
                                    } catch (Exception e) {
                                        getLogger().severe("Не найдена профессия " + name);
                                        return null;
                                    }
                                })
                                .filter(Objects::nonNull)
                                .collect(Collectors.toSet()),
                        types.stream()
                                .map(name -> {
                                    try {
                                        return Villager.Type.valueOf(name);
                                    } catch (Exception e) {
                                        getLogger().severe("Не найден тип жителя " + name);
                                        return null;
                                    }
                                })
                                .filter(Objects::nonNull)
                                .collect(Collectors.toSet()),
                        minLevel.intValue(),
                        maxLevel.intValue(),
                        ingredientData,
                        rewardData
                ));
            } catch (Exception e) {
                getLogger().severe("Ошибка загрузки рецепта " + entry);
                e.printStackTrace();
            }
        }

        // The count covers only entries that parsed, since broken ones were logged and skipped
        // above.
        getLogger().info("Успешно загружено " + recipes.size() + " рецепов.");
        for (Recipe recipe : recipes) {
            getLogger().info("Рецепт: " + recipe);
        }

        getLogger().info("Plugin successfully reload.");
    }

    public List<Recipe> getRecipes() {
        return recipes;
    }

    public Random getRandom() {
        return random;
    }
}
