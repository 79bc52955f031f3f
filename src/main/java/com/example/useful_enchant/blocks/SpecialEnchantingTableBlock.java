/*
 * Enchanting-table block that keeps the vanilla table's behaviour but swaps in its own block
 * entity and menu. The block entity only animates the book, so a ticker is supplied on the client
 * alone. The menu provider builds a SpecialEnchantingTableMenu bound to this level and position.
 */
package com.example.useful_enchant.blocks;

import com.example.useful_enchant.menus.SpecialEnchantingTableMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EnchantmentTableBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class SpecialEnchantingTableBlock extends EnchantmentTableBlock {

    public SpecialEnchantingTableBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Replaces the vanilla table's entity; the ticker below matches only this type.
        return new SpecialEnchantingTableBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(
            Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        if (level.f_46443_) {
            // The helper returns the animation ticker only when the requested type is the mod's
            // table type, and null otherwise.
            return m_152132_(blockEntityType, ModBlockEntities.SPECIAL_ENCHANTING_TABLE.get(),
                    (lvl, pos, st, be) -> SpecialEnchantingTableBlockEntity.bookAnimationTick(lvl, pos, st, be));
        }
        // The server gets no ticker, since the entity holds nothing but animation state.
        return null;
    }

    @Nullable
    @Override
    public MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) {
        // A new menu is built each time, from the container id and player inventory;
        // ContainerLevelAccess ties it to this position, and the title uses the standard
        // "container.enchant" translation key.
        return new SimpleMenuProvider(
                (containerId, inv, player) -> new SpecialEnchantingTableMenu(containerId, inv,
                        ContainerLevelAccess.m_39289_(level, pos)),
                Component.m_237115_("container.enchant")
        );
    }
}
