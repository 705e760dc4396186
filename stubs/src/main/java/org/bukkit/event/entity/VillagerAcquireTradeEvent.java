// Stand-in for the server's API, not the real one: only what the plugin and the stand-in server call.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;
import org.bukkit.inventory.MerchantRecipe;

/** Fired when a villager is about to learn a trade; a cancelled trade is not learnt. */
public class VillagerAcquireTradeEvent extends Event {
    private final Entity entity;
    private MerchantRecipe recipe;

    public VillagerAcquireTradeEvent(Entity entity, MerchantRecipe recipe) {
        this.entity = entity;
        this.recipe = recipe;
    }

    public Entity getEntity() {
        return entity;
    }

    public MerchantRecipe getRecipe() {
        return recipe;
    }

    public void setRecipe(MerchantRecipe recipe) {
        this.recipe = recipe;
    }
}
