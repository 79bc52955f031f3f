/*
 * Keeps server-side sets of entity UUIDs, filled when an entity joins a level and emptied when it
 * leaves, so other handlers can test membership by UUID. Fireworks, iron golems and end crystals
 * are added only when a boolean flag in their persistent data is set. Every boat and thrown
 * trident is added with no flag check. On leave, the UUID is removed from all seven sets whatever
 * the entity type.
 */
package com.example.useful_enchant.events;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * エンティティのスポーン / デスポーン時に、対応するカテゴリの UUID を Set へ登録 / 削除する (サーバー側のみ)。
 *
 * <p>NBT タグ:
 * <ul>
 *   <li>{@code "UEFastRocket"}         : firework を {@link #ACTIVE_FAST_ROCKETS} へ登録
 *   <li>{@code "UEHomingRocket"}       : firework を {@link #ACTIVE_HOMING_ROCKETS} へ登録
 *   <li>{@code "UERocketBundleRocket"} : firework を {@link #ACTIVE_BUNDLE_ROCKETS} へ登録
 *   <li>{@code "UEBodyguard"}          : 鉄ゴーレムを {@link #ACTIVE_BODYGUARD_GOLEMS} へ登録
 *   <li>{@code "UEDragonImitationOverride"} : エンドクリスタルを {@link #ACTIVE_OVERRIDE_BEAM_CRYSTALS} へ登録
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public class ActiveEntityRegistry {

    /**
     * Each set stores UUIDs rather than entity references, and an entry lasts only from the
     * entity's join to its leave.
     */
    public static final Set<UUID> ACTIVE_FAST_ROCKETS         = ConcurrentHashMap.newKeySet();
    public static final Set<UUID> ACTIVE_HOMING_ROCKETS       = ConcurrentHashMap.newKeySet();
    public static final Set<UUID> ACTIVE_BUNDLE_ROCKETS       = ConcurrentHashMap.newKeySet();
    public static final Set<UUID> ACTIVE_BODYGUARD_GOLEMS     = ConcurrentHashMap.newKeySet();
    public static final Set<UUID> ACTIVE_OVERRIDE_BEAM_CRYSTALS = ConcurrentHashMap.newKeySet();
    /**
     * Boats need no tag: any boat joining a non-client level is recorded.
     */
    public static final Set<UUID> ACTIVE_BOATS                = ConcurrentHashMap.newKeySet();
    /** 投擲中の Trident を追跡する。 */
    public static final Set<UUID> ACTIVE_THROWN_TRIDENTS      = ConcurrentHashMap.newKeySet();

    /**
     * Flag names read from persistent data on join. AntiAirRocketHandler repeats the rocket
     * strings as literals, so renaming one here alone would make the two disagree.
     */
    private static final String FAST_ROCKET_KEY  = "UEFastRocket";
    private static final String HOMING_ROCKET_KEY = "UEHomingRocket";
    private static final String BUNDLE_ROCKET_KEY = "UERocketBundleRocket";
    private static final String BODYGUARD_KEY    = "UEBodyguard";
    private static final String OVERRIDE_BEAM_KEY = "UEDragonImitationOverride";

    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent event) {
        // Joins on the client side are skipped, so the sets describe only server entities.
        if (event.getLevel().f_46443_) return;
        Entity e = event.getEntity();
        UUID id = e.m_20148_();

        // One firework can carry several flags and is then added to each matching set. Because of
        // the else-if chain, only the first matching entity type is examined.
        if (e instanceof FireworkRocketEntity) {
            CompoundTag data = e.getPersistentData();
            if (data.m_128471_(FAST_ROCKET_KEY))  ACTIVE_FAST_ROCKETS.add(id);
            if (data.m_128471_(HOMING_ROCKET_KEY)) ACTIVE_HOMING_ROCKETS.add(id);
            if (data.m_128471_(BUNDLE_ROCKET_KEY)) ACTIVE_BUNDLE_ROCKETS.add(id);
        } else if (e instanceof IronGolem) {
            if (e.getPersistentData().m_128471_(BODYGUARD_KEY)) ACTIVE_BODYGUARD_GOLEMS.add(id);
        } else if (e instanceof EndCrystal) {
            if (e.getPersistentData().m_128471_(OVERRIDE_BEAM_KEY)) ACTIVE_OVERRIDE_BEAM_CRYSTALS.add(id);
        } else if (e instanceof Boat) {
            ACTIVE_BOATS.add(id);
        } else if (e instanceof ThrownTrident) {
            ACTIVE_THROWN_TRIDENTS.add(id);
        }
    }

    @SubscribeEvent
    public static void onLeave(EntityLeaveLevelEvent event) {
        // No type or tag check on leave: removing from every set also clears entries whose tags
        // changed after the entity joined.
        if (event.getLevel().f_46443_) return;
        UUID id = event.getEntity().m_20148_();
        ACTIVE_FAST_ROCKETS.remove(id);
        ACTIVE_HOMING_ROCKETS.remove(id);
        ACTIVE_BUNDLE_ROCKETS.remove(id);
        ACTIVE_BODYGUARD_GOLEMS.remove(id);
        ACTIVE_OVERRIDE_BEAM_CRYSTALS.remove(id);
        ACTIVE_BOATS.remove(id);
        ACTIVE_THROWN_TRIDENTS.remove(id);
    }
}
