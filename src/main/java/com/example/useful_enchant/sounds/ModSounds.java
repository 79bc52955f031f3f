/*
 * Declares the mod's sound events through a Forge DeferredRegister in the "useful_enchant"
 * namespace. Each constant is a RegistryObject handle whose supplier runs only when Forge fires
 * registration for a register attached to the mod event bus. So the handles should be read only
 * after that has happened.
 */
package com.example.useful_enchant.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {

    /**
     * The namespace given here must match the namespace used in each ResourceLocation below, so
     * that registered ids and event locations agree.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "useful_enchant");

    /**
     * The registry name and the ResourceLocation path are kept identical; if they differed, the
     * entry would be registered under one id while the event it holds carries another.
     */
    public static final RegistryObject<SoundEvent> ROCKET = SOUND_EVENTS.register("rocket",
            () -> SoundEvent.m_262824_(new ResourceLocation("useful_enchant", "rocket")));

    public static final RegistryObject<SoundEvent> POPI_MONEY = SOUND_EVENTS.register("popi_money",
            () -> SoundEvent.m_262824_(new ResourceLocation("useful_enchant", "popi_money")));

    public static final RegistryObject<SoundEvent> POPI_DISPENSE = SOUND_EVENTS.register("popi_dispense",
            () -> SoundEvent.m_262824_(new ResourceLocation("useful_enchant", "popi_dispense")));

    public static final RegistryObject<SoundEvent> POPI_OPEN = SOUND_EVENTS.register("popi_open",
            () -> SoundEvent.m_262824_(new ResourceLocation("useful_enchant", "popi_open")));

    public static final RegistryObject<SoundEvent> POPI_GULP = SOUND_EVENTS.register("popi_gulp",
            () -> SoundEvent.m_262824_(new ResourceLocation("useful_enchant", "popi_gulp")));

    public static final RegistryObject<SoundEvent> RAT_SQUEAK = SOUND_EVENTS.register("rat_squeak",
            () -> SoundEvent.m_262824_(new ResourceLocation("useful_enchant", "rat_squeak")));

    public static final RegistryObject<SoundEvent> RAT_HURT = SOUND_EVENTS.register("rat_hurt",
            () -> SoundEvent.m_262824_(new ResourceLocation("useful_enchant", "rat_hurt")));

    public static final RegistryObject<SoundEvent> RAT_DEATH = SOUND_EVENTS.register("rat_death",
            () -> SoundEvent.m_262824_(new ResourceLocation("useful_enchant", "rat_death")));

    public static final RegistryObject<SoundEvent> SNEEZE = SOUND_EVENTS.register("sneeze",
            () -> SoundEvent.m_262824_(new ResourceLocation("useful_enchant", "sneeze")));

    public static final RegistryObject<SoundEvent> SILENT = SOUND_EVENTS.register("silent",
            () -> SoundEvent.m_262824_(new ResourceLocation("useful_enchant", "silent")));

    /**
     * New sounds follow this same pattern. Registry names must be unique within this register,
     * because a duplicate name is rejected when it is registered.
     */
    public static final RegistryObject<SoundEvent> SHOT = SOUND_EVENTS.register("shot",
            () -> SoundEvent.m_262824_(new ResourceLocation("useful_enchant", "shot")));
}
