/*
 * Opens the curse neutralization menu when a player uses the block. The server gets a menu
 * provider from m_7246_ and opens it for the player, while the client only returns its side's
 * result.
 */
package com.example.useful_enchant.blocks;

import com.example.useful_enchant.menus.CurseNeutralizationTableMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class CurseNeutralizationTableBlock extends Block {
    public CurseNeutralizationTableBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
    
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Only the server side (level.f_46443_ false) builds and opens the menu, and a null
        // provider simply opens nothing.
        if (!level.f_46443_) {
            MenuProvider menuprovider = m_7246_(state, level, pos);
            if (menuprovider != null) {
                player.m_5893_(menuprovider);
            }
        }
        // Both sides use one return expression built from the side flag, so client and server
        // answer the same click in step.
        return InteractionResult.m_19078_(level.f_46443_);
    }
    
    @Nullable
    @Override
    public MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) {
        // Each call builds a new provider whose menu is bound to this level and pos through
        // ContainerLevelAccess, with its title taken from the translation key.
        return new SimpleMenuProvider(
            (id, inventory, player) -> new CurseNeutralizationTableMenu(id, inventory, ContainerLevelAccess.m_39289_(level, pos)),
            Component.m_237115_("container.useful_enchant.curse_neutralization_table")
        );
    }
}
