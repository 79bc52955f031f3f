/*
 * Handles the attribute creation event on the mod bus by attaching a built attribute set to each
 * of the five living entity types. CURSE_PIG reuses Pig's set, and the others use their own
 * classes' factories. Because this runs inside the event, the RegistryObject.get calls happen
 * after the entity types are registered.
 */
package com.example.useful_enchant.entities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "useful_enchant", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEntityAttributes {
    @SubscribeEvent
    public static void onAttributeCreate(EntityAttributeCreationEvent event) {
        event.put(ModEntities.CURSE_PIG.get(), Pig.m_29503_().m_22265_());
        event.put(ModEntities.GOLDEN_ENDER_DRAGON.get(), GoldenEnderDragon.m_31167_().m_22265_());
        event.put(ModEntities.ARMED_SNOW_GOLEM.get(), ArmedSnowGolem.m_29934_().m_22265_());
        event.put(ModEntities.RAT.get(), RatEntity.createAttributes().m_22265_());
        event.put(ModEntities.SPECIAL_GHAST.get(), SpecialGhastEntity.m_32752_().m_22265_());
    }
}
