/*
 * When a villager is about to gain a trade, replaces that trade with one picked at random from the
 * recipes Main loaded from config. Candidates must fit the villager's level, profession and type
 * and must not repeat a trade the villager already has. With no candidate left, the event is
 * cancelled. The chosen recipe's reward and ingredients get freshly rolled amounts, while uses,
 * max uses, experience and price multiplier are copied from the trade the server generated.
 */
package ua.braretia.customvillagers;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.VillagerAcquireTradeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MerchantRecipe;

public class Events implements Listener {
    @EventHandler(ignoreCancelled = true)
    public void on(VillagerAcquireTradeEvent event) {
        if (!(event.getEntity() instanceof Villager)) {
            return;
        }
        Villager villager = (Villager) event.getEntity();
        int level = villager.getVillagerLevel();
        Villager.Profession profession = villager.getProfession();
        Villager.Type type = villager.getVillagerType();
        List<MerchantRecipe> exists = villager.getRecipes();

        List<Recipe> candidates = Main.getInstance().getRecipes().stream()
                .filter(recipe -> { // фильтр на уровень, профессию и тип жителя
                    // Both level bounds are inclusive: a recipe with min-level 2 and max-level 4
                    // matches villagers at levels 2, 3 and 4. A recipe whose profession or type
                    // set is empty never matches.
                    return level >= recipe.getMinLevel() && level <= recipe.getMaxLevel()
                            && recipe.getProfessions().contains(profession)
                            && recipe.getTypes().contains(type);})
                .filter(recipe -> { // избегаем дублей
                    nextExist:
                    for (MerchantRecipe exist : exists) {
                        // The trade being acquired is skipped, since it is the one about to be
                        // replaced.
                        if (exist.equals(event.getRecipe())) {
                            continue;
                        }
                        // isSimilar ignores stack size, so trades that differ only in amounts
                        // still count as the same.
                        if (!exist.getResult().isSimilar(recipe.getReward().getItem())) {
                            continue;
                        }
                        List<ItemStack> ingredients = exist.getIngredients();
                        if (ingredients.size() != recipe.getIngredients().size()) {
                            continue;
                        }
                        Iterator<ItemData> recipeIterator = recipe.getIngredients().iterator();
                        Iterator<ItemStack> existIterator = ingredients.iterator();
                        // Ingredients are compared in order, so the same items in another order do
                        // not count as a copy. Sizes are already equal, so both iterators end
                        // together.
                        while (recipeIterator.hasNext() && existIterator.hasNext()) {
                            if (!recipeIterator.next().getItem().isSimilar(existIterator.next())) {
                                continue nextExist;
                            }
                        }
                        Main.getInstance().getLogger().info(recipe.getIngredients() + " " + recipe.getReward());
                        return false; // нашли точнию копию которая должна быть уникальной, пропускаем добавление
                    }
                    return true;
                })
                .collect(Collectors.toList());

        Location loc = villager.getLocation();
        if (candidates.isEmpty()) {
            Main.getInstance().getLogger().warning("Для жителя не найден ни один рецепт: entityId " + villager.getEntityId() +
                    ", location " + loc.getBlockX() + " " + loc.getBlockY() + " " + loc.getBlockZ() + ", level " + level +
                    ", type " + type + ", profession " + profession + ", текущее число сделок " + exists.size());
            // Cancelling keeps the server's trade from being added, so the villager gains no trade
            // from this event.
            event.setCancelled(true);
            return;
        }

        // Each candidate has the same chance, drawn from the Random shared through Main.
        Recipe customRecipe = candidates.get(Main.getInstance().getRandom().nextInt(candidates.size()));

        MerchantRecipe oldRecipe = event.getRecipe();
        ItemStack reward = customRecipe.getReward().calculate();
        MerchantRecipe newRecipe = new MerchantRecipe(reward, oldRecipe.getUses(), oldRecipe.getMaxUses(),
                oldRecipe.hasExperienceReward(), oldRecipe.getVillagerExperience(), oldRecipe.getPriceMultiplier());

        List<ItemStack> ingredients = customRecipe.getIngredients().stream().map(ItemData::calculate).collect(Collectors.toList());
        newRecipe.setIngredients(ingredients);

        event.setRecipe(newRecipe);

        // сообщаем в консоль что генерация прошла успешно
        Main.getInstance().getLogger().info("Сгенерировали жителю рецепт: entityId " + villager.getEntityId() +
                ", location " + loc.getBlockX() + " " + loc.getBlockY() + " " + loc.getBlockZ() + ", level " + level +
                ", type " + type + ", profession " + profession + ", инградиенты " + ingredients + ", награда " + reward +
                ", текущее число сделок " + exists.size());
    }
}
