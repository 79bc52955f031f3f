package com.example.useful_enchant.blocks;

import com.example.useful_enchant.UsefulEnchantMod;
import com.example.useful_enchant.util.ReflectionUtil;

import java.lang.reflect.Field;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.DecoratedPotBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Reuses the vanilla DecoratedPotBlockEntity, but carries the mod's own block entity type.
 */
public class BigPotBombBlockEntity extends DecoratedPotBlockEntity {

    /**
     * The vanilla constructor is reused, and the block entity type is then replaced with this
     * mod's type.
     */
    public BigPotBombBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
        // The super constructor sets the vanilla decorated pot type; replace it with ours via reflection.
        Field f = ReflectionUtil.findField(BlockEntity.class, "type", "f_58855_");
        if (f == null) {
            UsefulEnchantMod.LOGGER.error("[BigPotBombBE] Failed to find BlockEntity.type field — save/load may misroute");
            return;
        }
        try {
            // Needs the mod's block entity type to be registered already, so that get() succeeds
            // when the entity is constructed.
            f.set(this, ModBlockEntities.BIG_POT_BOMB.get());
        } catch (IllegalAccessException e) {
            UsefulEnchantMod.LOGGER.error("[BigPotBombBE] Failed to patch BlockEntity.type — save/load may misroute", e);
        }
    }
}
