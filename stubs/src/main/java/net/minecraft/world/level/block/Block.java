// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour implements ItemLike {
    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        this.f_49792_ = builder.hostCreate(values -> new BlockState(this, values));
        m_49959_(f_49792_.m_61090_());
    }

    /** createBlockStateDefinition(builder) */
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {}
    /** registerDefaultState / defaultBlockState / getStateDefinition */
    protected final void m_49959_(BlockState state) { this.defaultState = state; }
    public final BlockState m_49966_() { return defaultState; }
    public StateDefinition<Block, BlockState> m_49965_() { return f_49792_; }

    /** box(x1, y1, z1, x2, y2, z2) in 1/16 block units */
    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.m_83048_(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
    }

    /** getStateForPlacement(ctx) */
    public BlockState m_5573_(BlockPlaceContext ctx) { return m_49966_(); }
    /** setPlacedBy(level, pos, state, placer, stack) */
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {}
    /** stepOn(level, pos, state, entity) */
    public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) {}
    /** wasExploded(level, pos, explosion) */
    public void m_7592_(Level level, BlockPos pos, Explosion explosion) {}
    /** Forge onBlockExploded: becomes air, then wasExploded */
    public void onBlockExploded(BlockState state, Level level, BlockPos pos, Explosion explosion) {
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        m_7592_(level, pos, explosion);
    }

    /** popResource(level, pos, stack): an item entity at the block (server only) */
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        // No doTileDrops game-rule check, unlike vanilla, which drops nothing when it is off.
        if (level.f_46443_ || stack.m_41619_()) return;
        double x = pos.m_123341_() + 0.5 + (level.f_46441_.m_188500_() - 0.5) * 0.5;
        double y = pos.m_123342_() + 0.5 + (level.f_46441_.m_188500_() - 0.5) * 0.5;
        double z = pos.m_123343_() + 0.5 + (level.f_46441_.m_188500_() - 0.5) * 0.5;
        ItemEntity e = new ItemEntity(level, x, y, z, stack);
        e.m_32010_(10);
        level.m_7967_(e);
    }

    /** getDrops(state, level, pos, blockEntity, breaker, tool): no loot tables here, so a block drops its own item */
    public static List<ItemStack> m_49874_(BlockState state, ServerLevel level, BlockPos pos, BlockEntity be, Entity breaker, ItemStack tool) {
        Item item = state.m_60734_().m_5456_();
        return item == Items.f_41852_ || !state.m_60819_().m_76178_() ? new ArrayList<>() : new ArrayList<>(List.of(new ItemStack(item)));
    }

    /** asItem(): the BlockItem registered for this block (Item.BY_BLOCK), else air */
    @Override public Item m_5456_() {
        Item air = Items.f_41852_; // first makes sure the vanilla BlockItems exist
        Item item = Item.f_41373_.get(this);
        return item != null ? item : air;
    }

    public ResourceLocation hostId() { return ForgeRegistries.BLOCKS.getKey(this); }

    @Override public String toString() { return "Block{" + hostId() + "}"; }
}
