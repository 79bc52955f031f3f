package com.example.useful_enchant.events;

import com.example.useful_enchant.entities.RatEntity;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Cat;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Cats hunt rats.
 * <p>
 * - Cats get their base attack damage raised to at least 8 on joining a level.
 * - Cats get a target goal that attacks rats.
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public class CatHuntsRatHandler {

    private static final String NBT_INJECTED = "UEHuntsRat";
    private static final double CAT_ATTACK_DAMAGE = 8.0;
    /**
     * Keyed by Cat instance with weak keys, so unloaded cats drop out; a new Cat object gets the
     * goal again, whatever NBT_INJECTED holds.
     */
    private static final Set<Cat> INJECTED_CATS = Collections.newSetFromMap(new WeakHashMap<>());

    @SubscribeEvent
    public static void onCatJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().f_46443_) return;
        if (!(event.getEntity() instanceof Cat cat)) return;

        // 1) Bump attack damage.
        AttributeInstance atk = cat.m_21051_(Attributes.f_22281_);
        // Only raises the base value; cats already at 8 or above keep theirs.
        if (atk != null && atk.m_22115_() < CAT_ATTACK_DAMAGE) {
            atk.m_22100_(CAT_ATTACK_DAMAGE);
        }

        // 2) Add rat-target goal once per cat.
        if (!INJECTED_CATS.add(cat)) return;
        // Added at priority 1, after the attribute bump, which runs on every join.
        cat.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(
                cat, RatEntity.class,
                /*randomInterval*/ 10, /*mustSee*/ true, /*mustReach*/ false, null));
        cat.getPersistentData().m_128379_(NBT_INJECTED, true);
    }
}
