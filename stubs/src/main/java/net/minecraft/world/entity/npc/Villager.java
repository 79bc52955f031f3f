// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.npc;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public class Villager extends AbstractVillager {
    // WANTED_ITEMS / FOOD_POINTS: looked up and replaced by reflection (not final, so the replacement takes)
    private static Set<Item> f_35372_ = new HashSet<>();
    public static Map<Item, Integer> f_35369_ = new HashMap<>();

    public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); }
    public static Set<Item> hostWantedItems() { return f_35372_; }
}
