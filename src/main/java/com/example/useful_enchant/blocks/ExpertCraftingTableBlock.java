/*
 * Subclasses the crafting table and replaces only its menu provider, so the usual 3x3 crafting
 * menu opens here and is checked against this block.
 */
package com.example.useful_enchant.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CraftingTableBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** 专家工作台：与原版工作台一样打开 3x3 合成界面 */
public class ExpertCraftingTableBlock extends CraftingTableBlock {

    public ExpertCraftingTableBlock(BlockBehaviour.Properties props) {
        super(props);
    }
    // 使用父类默认的 3x3 合成界面与逻辑

    // The vanilla crafting menu stays valid only at a vanilla crafting table: valid at this table instead.
    @Override
    public MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) {
        // One access object bound to level and pos serves both the menu and its validity check.
        ContainerLevelAccess access = ContainerLevelAccess.m_39289_(level, pos);
        return new SimpleMenuProvider((id, inv, p) -> new CraftingMenu(id, inv, access) {
            @Override
            public boolean m_6875_(Player player) {
                // Inside the anonymous menu a plain this would be the menu, so the outer block
                // instance is passed for m_38889_ to compare against.
                return m_38889_(access, player, ExpertCraftingTableBlock.this);
            }
        }, Component.m_237115_("container.crafting"));
    }
}
