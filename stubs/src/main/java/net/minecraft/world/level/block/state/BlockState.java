// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.level.block.state;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

/** A block with property values; one object per combination (so == works as in the game). */
public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) { this.block = block; this.values = values; }

    /** getBlock() / is(block) / isAir() */
    public Block m_60734_() { return block; }
    public boolean m_60713_(Block b) { return block == b; }
    public boolean m_60795_() { return block.hostProps().isAir; }

    /** hasProperty(p) / getValue(p) / setValue(p, v) */
    public boolean m_61138_(Property<?> p) { return values.containsKey(p); }
    public <T extends Comparable<T>> T m_61143_(Property<T> p) {
        Comparable<?> v = values.get(p);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + this);
        return p.m_61709_().cast(v);
    }
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> p, V v) {
        if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot set property " + p + " as it does not exist in " + this);
        if (!p.m_6908_().contains(v)) throw new IllegalArgumentException("Cannot set property " + p + " to " + v);
        if (v.equals(values.get(p))) return this;
        Map<Property<?>, Comparable<?>> m = new java.util.LinkedHashMap<>(values);
        m.put(p, v);
        return block.m_49965_().hostState(m);
    }

    /** getFluidState() / getSoundType() / canOcclude() / canBeReplaced() / hasBlockEntity() */
    public FluidState m_60819_() { return block.m_5888_(this); }
    public SoundType m_60827_() { return block.hostProps().soundType; }
    public boolean m_60815_() { return block.hostProps().canOcclude; }
    public boolean m_247087_() { return block.hostProps().replaceable; }
    public boolean m_155947_() { return block instanceof EntityBlock; }
    /** blocksMotion() */
    public boolean m_280555_() { return !m_60795_() && block.hostProps().hasCollision; }
    /** getDestroySpeed(level, pos) */
    public float m_60800_(BlockGetter level, BlockPos pos) { return block.hostProps().destroyTime; }
    /** rotate(rotation) */
    public BlockState m_60717_(Rotation rotation) { return block.m_6843_(this, rotation); }

    /** Forge: onBlockExploded / getExplosionResistance */
    public void onBlockExploded(Level level, BlockPos pos, Explosion explosion) { block.onBlockExploded(this, level, pos, explosion); }
    public float getExplosionResistance(BlockGetter level, BlockPos pos, Explosion explosion) { return block.hostProps().explosionResistance; }

    /**
     * Vanilla prints the property values in square brackets as name=value pairs joined by commas.
     * This stub prints the map's own form, in braces with ", " between entries and each property
     * as its toString gives it.
     */
    @Override public String toString() { return "Block{" + block.hostId() + "}" + (values.isEmpty() ? "" : values.toString()); }
}
