/*
 * Places one of two blocks from a single item. A normal use goes through BlockItem placement of
 * the primary block, while a sneaking player is routed to placeSecondary. placeSecondary repeats
 * the placement steps by hand for the secondary block: it builds a placement context, asks the
 * block for a state and writes it. It then runs the block's placed-by hook, plays the placement
 * sound, emits a game event and shrinks the stack unless the player is null or has the f_35937_
 * ability flag.
 */
package com.example.useful_enchant.items;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;

/**
 * Right-click a block face to place the primary block. Sneak + right-click
 * places the secondary block instead.
 */
public class BombBedItem extends BlockItem {

    /**
     * Block used on the sneak path; the primary block is held by BlockItem itself.
     */
    private final Block secondaryBlock;

    public BombBedItem(Block primary, Block secondary, Item.Properties props) {
        super(primary, props);
        this.secondaryBlock = secondary;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Player player = context.m_43723_();
        // A null player never takes the secondary path, so context-only uses always place the
        // primary block.
        if (player != null && player.m_6144_()) {
            return placeSecondary(context);
        }
        return super.m_6225_(context);
    }

    private InteractionResult placeSecondary(UseOnContext context) {
        BlockPlaceContext ctx = new BlockPlaceContext(context);
        // Each early FAIL returns before anything is written, so the stack and world stay
        // unchanged.
        if (!ctx.m_7059_()) return InteractionResult.FAIL;
        BlockState state = secondaryBlock.m_5573_(ctx);
        if (state == null) return InteractionResult.FAIL;

        Level level = ctx.m_43725_();
        BlockPos pos = ctx.m_8083_();
        Player player = ctx.m_43723_();
        ItemStack stack = ctx.m_43722_();

        if (!level.m_7731_(pos, state, 11)) return InteractionResult.FAIL;

        BlockState placed = level.m_8055_(pos);
        // The placed-by hook only runs if the position still holds the secondary block after the
        // write.
        if (placed.m_60713_(secondaryBlock)) {
            secondaryBlock.m_6402_(level, pos, placed, player, stack);
        }
        SoundType soundType = state.m_60827_();
        // Volume is the midpoint of the sound type's volume and 1, and pitch is 80 percent, e.g.
        // volume 1.0 and pitch 1.0 play at 1.0 and 0.8.
        level.m_5594_(player, pos, soundType.m_56777_(), SoundSource.BLOCKS,
                (soundType.m_56773_() + 1.0F) / 2.0F, soundType.m_56774_() * 0.8F);
        level.m_220407_(GameEvent.f_157797_, pos, GameEvent.Context.m_223719_(player, state));

        // A null player always consumes an item, because there are no abilities to check.
        if (player == null || !player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
