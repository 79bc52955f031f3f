/*
 * Declares a dragon egg variant whose only code is a constructor that passes the given properties
 * on to DragonEggBlock.
 */
package com.example.useful_enchant.blocks;

import net.minecraft.world.level.block.DragonEggBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class GoldenDragonEggBlock extends DragonEggBlock {

    public GoldenDragonEggBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
    // 默认继承 DragonEggBlock 的移动/掉落/传送逻辑。
}
