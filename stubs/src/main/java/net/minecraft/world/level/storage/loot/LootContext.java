// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

/** A loot roll in progress: its parameters, random and (Forge) the table id being rolled. */
public class LootContext {
    private final LootParams params;
    private final RandomSource random;
    private final ResourceLocation queriedLootTableId;

    public LootContext(LootParams params, RandomSource random, ResourceLocation tableId) {
        this.params = params; this.random = random; this.queriedLootTableId = tableId;
    }

    /** getParamOrNull(param) / getRandom() */
    public <T> T m_78953_(LootContextParam<T> param) { return params.m_287159_(param); }
    public RandomSource m_230907_() { return random; }
    /** Forge: the table being rolled */
    public ResourceLocation getQueriedLootTableId() { return queriedLootTableId; }
}
