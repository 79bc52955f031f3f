// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BedBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/** Two halves: placed as FOOT at the clicked block, HEAD one block further in the facing direction. */
public class BedBlock extends HorizontalDirectionalBlock implements EntityBlock {
    /** PART / OCCUPIED */
    public static final EnumProperty<BedPart> f_49440_ = EnumProperty.m_61587_("part", BedPart.class);
    public static final BooleanProperty f_49441_ = BooleanProperty.m_61465_("occupied");
    /**
     * The color argument is ignored in this stub, unlike Minecraft, where the bed keeps its color.
     */
    public BedBlock(DyeColor color, BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(f_49440_, BedPart.FOOT).m_61124_(f_49441_, false));
    }


    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_54117_, f_49440_, f_49441_); }

    @Override public BlockState m_5573_(BlockPlaceContext ctx) {
        Direction dir = ctx.m_8125_();
        BlockPos head = ctx.m_8083_().m_121945_(dir);
        // Only the head block's replaceability is checked here, unlike Minecraft, which also needs
        // the head inside the world border.
        return ctx.m_43725_().m_8055_(head).m_247087_() ? m_49966_().m_61124_(f_54117_, dir) : null;
    }

    @Override public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        // After placing the head, Minecraft also updates the blocks and neighbour shapes around
        // the foot; this stub does neither.
        if (!level.f_46443_) level.m_7731_(pos.m_121945_(state.m_61143_(f_54117_)), state.m_61124_(f_49440_, BedPart.HEAD), 3);
    }

    @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new BedBlockEntity(pos, state); }
}
