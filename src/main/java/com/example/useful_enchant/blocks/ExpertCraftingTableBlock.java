package com.example.useful_enchant.blocks;

import net.minecraft.world.level.block.CraftingTableBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** 专家工作台：与原版工作台一样打开 3x3 合成界面 */
public class ExpertCraftingTableBlock extends CraftingTableBlock {

    public ExpertCraftingTableBlock(BlockBehaviour.Properties props) {
        super(props);
    }
    // 使用父类默认的 3x3 合成界面与逻辑
}
