/*
 * Creates the deferred register for loot-modifier codecs in the "useful_enchant" namespace and
 * adds AppleBlessingLootModifier.CODEC under "apple_blessing". As with any Forge DeferredRegister,
 * the entry resolves only after SERIALIZERS is registered on the mod event bus.
 */
package com.example.useful_enchant.loot;

import com.mojang.serialization.Codec;

import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModLootModifiers {
    private ModLootModifiers() {}

    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> SERIALIZERS = DeferredRegister.create(
            ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS,
            "useful_enchant"
    );

    public static final RegistryObject<Codec<AppleBlessingLootModifier>> APPLE_BLESSING = SERIALIZERS.register(
            "apple_blessing",
            () -> AppleBlessingLootModifier.CODEC
    );
}
