/*
 * Gives a player a PlayerExtraInventory under the CAPABILITY key, with the same layout as the
 * magic book slot provider. One inventory is built per provider, one LazyOptional over it is
 * handed out for that key and an empty one for any other key, and NBT save and load go straight
 * through to the inventory. invalidate ends the shared LazyOptional for every holder.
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
 * Links a {@link PlayerExtraInventory} to a player and saves it with the player.
 */
public class PlayerExtraInventoryProvider implements ICapabilityProvider, INBTSerializable<CompoundTag> {

    public static final Capability<PlayerExtraInventory> CAPABILITY = CapabilityManager
        .get(new CapabilityToken<PlayerExtraInventory>() {});

    private final PlayerExtraInventory inventory = new PlayerExtraInventory();
    private final LazyOptional<PlayerExtraInventory> optional = LazyOptional.of(() -> inventory);

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Identity comparison against the single CAPABILITY instance; the side argument is
        // ignored, so the inventory is offered from every side.
        if (cap == CAPABILITY) return optional.cast();
        return LazyOptional.empty();
    }

    public void invalidate() { optional.invalidate(); }

    @Override
    public CompoundTag serializeNBT() { return inventory.serializeNBT(); }

    @Override
    public void deserializeNBT(CompoundTag nbt) { inventory.deserializeNBT(nbt); }
}
