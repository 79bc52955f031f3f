// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/** A spawn egg for a deferred entity type: using it on a block spawns the type next to the clicked face. */
public class ForgeSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> type;
    private final int backgroundColor;
    private final int highlightColor;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Properties props) {
        super(props);
        this.type = type;
        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;
    }

    /** getColor(tintIndex) */
    public int m_43211_(int tintIndex) { return tintIndex == 0 ? backgroundColor : highlightColor; }

    /** getType */
    public EntityType<?> m_43228_(net.minecraft.nbt.CompoundTag tag) { return type.get(); }

    /** useOn: the server spawns the type (the egg is used up unless in creative) */
    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        // This extends Item, not SpawnEggItem as in Forge, so clicking a spawner with the egg does
        // not set its mob.
        Level level = ctx.m_43725_();
        if (!(level instanceof ServerLevel sl)) return InteractionResult.SUCCESS;
        ItemStack stack = ctx.m_43722_();
        BlockPos pos = ctx.m_8083_();
        BlockPos at = level.m_8055_(pos).m_60795_() ? pos : pos.m_121945_(ctx.m_43719_());
        Mob mob = type.get().m_262451_(sl, null, null, at, MobSpawnType.SPAWN_EGG, false, false);
        if (mob != null) sl.m_7967_(mob); // spawn: create, then add
        if (mob != null
                && (ctx.m_43723_() == null || !ctx.m_43723_().m_150110_().f_35937_)) {
            stack.m_41774_(1);
        }
        return InteractionResult.CONSUME;
    }
}
