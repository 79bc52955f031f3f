/*
 * Exposes one MagicBookSlotHandler through the CAPABILITY key and passes NBT saving and loading
 * straight to that handler. getCapability answers only for CAPABILITY, with the shared
 * LazyOptional cast to the caller's type, and gives an empty one for any other key. invalidate
 * ends that shared LazyOptional. copyFrom moves slot 0 from another provider into this one.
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
 * Links the one-slot {@link MagicBookSlotHandler} to a player and saves it with the player.
 */
public class MagicBookSlotProvider implements ICapabilityProvider, INBTSerializable<CompoundTag> {

    /**
     * Resolved once from the type token; getCapability compares against it by identity.
     */
    public static final Capability<IMagicBookSlotHandler> CAPABILITY = CapabilityManager
        .get(new CapabilityToken<IMagicBookSlotHandler>() {});

    private final MagicBookSlotHandler handler = new MagicBookSlotHandler();
    /**
     * Built once over the final handler, so every lookup receives the same wrapper until
     * invalidate ends it for all holders.
     */
    private final LazyOptional<IMagicBookSlotHandler> optional = LazyOptional.of(() -> handler);

    public MagicBookSlotHandler getHandler() { return handler; }

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if (cap == CAPABILITY) return optional.cast();
        return LazyOptional.empty();
    }

    public void invalidate() { optional.invalidate(); }

    @Override
    public CompoundTag serializeNBT() { return handler.serializeNBT(); }

    @Override
    public void deserializeNBT(CompoundTag nbt) { handler.deserializeNBT(nbt); }

    public void copyFrom(MagicBookSlotProvider other) {
        // Only slot 0 is carried over, as the result of m_41777_ on the other handler's stack;
        // whatever this handler held there is replaced.
        handler.setStackInSlot(0, other.handler.getStackInSlot(0).m_41777_());
    }
}
