/*
 * Exposes one PlayerCurses instance through Forge capability lookup and NBT save and load,
 * wrapping it in a LazyOptional that invalidate closes and revive rebuilds around the same object.
 * Serialization and copying delegate to that instance, so its contents are unaffected by
 * invalidation.
 */
package com.example.useful_enchant.capability;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * {@link PlayerCurses} を {@link net.minecraft.world.entity.player.Player} に
 * リンクするための {@link ICapabilityProvider}
 */
public class PlayerCursesProvider implements ICapabilityProvider, INBTSerializable<CompoundTag> {

    /**
     * getCapability compares against this instance by identity.
     */
    public static final Capability<PlayerCurses> CAPABILITY = CapabilityManager
        .get(new CapabilityToken<PlayerCurses>() {});

    private final PlayerCurses curses = new PlayerCurses();
    /**
     * Replaced by revive, so callers must fetch it again after invalidation rather than hold an
     * old optional.
     */
    private LazyOptional<PlayerCurses> optional = LazyOptional.of(() -> curses);

    public PlayerCurses getCurses() { return curses; }

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Any other capability yields an empty result; side is ignored.
        if (cap == CAPABILITY) return optional.cast();
        return LazyOptional.empty();
    }

    public void invalidate() { optional.invalidate(); }

    /** 無効化済みなら同じ中身で LazyOptional を作り直す。 */
    public void revive() { if (!optional.isPresent()) optional = LazyOptional.of(() -> curses); }

    @Override
    public CompoundTag serializeNBT() { return curses.serializeNBT(); }

    @Override
    public void deserializeNBT(CompoundTag nbt) { curses.deserializeNBT(nbt); }

    /**
     * Copies via NBT, so each provider keeps its own PlayerCurses object.
     */
    public void copyFrom(PlayerCursesProvider other) { this.curses.copyFrom(other.curses); }
}
