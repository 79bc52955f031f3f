// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public abstract class RandomizableContainerBlockEntity extends BaseContainerBlockEntity {
    /** lootTable (the mod reads it by reflection) / lootTableSeed */
    protected ResourceLocation f_59605_;
    protected long f_59606_;

    protected RandomizableContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    /** setLootTable(id, seed) */
    public void m_59626_(ResourceLocation id, long seed) { this.f_59605_ = id; this.f_59606_ = seed; }
    /** unpackLootTable: the table is used up (vanilla loot tables are not part of the stand-in, so it adds nothing) */
    public void m_59640_(net.minecraft.world.entity.player.Player player) { this.f_59605_ = null; }
}
