// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.level.block.entity;

import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockEntityType<T extends BlockEntity> {
    /** BED */
    public static final BlockEntityType<BedBlockEntity> f_58940_ = register("bed", Builder.m_155273_(BedBlockEntity::new,
            Blocks.f_50066_, Blocks.f_50067_, Blocks.f_50068_, Blocks.f_50017_, Blocks.f_50018_, Blocks.f_50019_, Blocks.f_50020_, Blocks.f_50021_,
            Blocks.f_50022_, Blocks.f_50023_, Blocks.f_50024_, Blocks.f_50025_, Blocks.f_50026_, Blocks.f_50027_, Blocks.f_50028_, Blocks.f_50029_));
    public static final BlockEntityType<CampfireBlockEntity> CAMPFIRE = register("campfire", Builder.m_155273_(CampfireBlockEntity::new, Blocks.f_50683_));
    /**
     * In vanilla the decorated pot type lists the decorated pot block as valid; here it is built
     * with no valid blocks, so m_155262_ is false for every state of this type.
     */
    public static final BlockEntityType<DecoratedPotBlockEntity> DECORATED_POT = register("decorated_pot", Builder.m_155273_(DecoratedPotBlockEntity::new));

    private final BlockEntitySupplier<? extends T> factory;
    /** validBlocks; not final: the mod replaces the set by reflection */
    private Set<Block> f_58915_;

    public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
        this.factory = factory;
        this.f_58915_ = validBlocks;
    }

    /** create(pos, state) / isValid(state) */
    public T m_155264_(BlockPos pos, BlockState state) { return factory.m_155267_(pos, state); }
    public boolean m_155262_(BlockState state) { return f_58915_.contains(state.m_60734_()); }

    private static <T extends BlockEntity> BlockEntityType<T> register(String id, Builder<T> builder) {
        return ForgeRegistries.BLOCK_ENTITY_TYPES.register(new ResourceLocation("minecraft", id), builder.m_58966_(null));
    }

    public interface BlockEntitySupplier<T extends BlockEntity> {
        T m_155267_(BlockPos pos, BlockState state);
    }

    public static final class Builder<T extends BlockEntity> {
        private final BlockEntitySupplier<? extends T> factory;
        private final Set<Block> validBlocks;

        private Builder(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) { this.factory = factory; this.validBlocks = validBlocks; }

        /** of(factory, validBlocks...) */
        public static <T extends BlockEntity> Builder<T> m_155273_(BlockEntitySupplier<? extends T> factory, Block... validBlocks) {
            // Set.of throws on a duplicate or null block, unlike vanilla, which copies the array
            // into an immutable set that drops duplicates.
            return new Builder<>(factory, Set.of(validBlocks));
        }
        /** build(dataFixerType): the type argument is unused here */
        public BlockEntityType<T> m_58966_(Object dataFixerType) { return new BlockEntityType<>(factory, validBlocks); }
    }
}
