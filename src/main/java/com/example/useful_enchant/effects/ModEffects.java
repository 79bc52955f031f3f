/*
 * Declares the mod's deferred mob-effect registry under the "useful_enchant" namespace with two
 * entries: MotivationEffect, and an inline beneficial effect with no behaviour of its own.
 */
package com.example.useful_enchant.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEffects {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "useful_enchant");

    public static final RegistryObject<MobEffect> MOTIVATION =
            EFFECTS.register("motivation", MotivationEffect::new);

    /**
     * The empty braces create an anonymous subclass, because the MobEffect constructor is
     * protected.
     */
    public static final RegistryObject<MobEffect> CURSE_RESISTANCE =
            EFFECTS.register("curse_resistance", () ->
                    new MobEffect(MobEffectCategory.BENEFICIAL, 0xB28DDB) {});
}
