package com.example.useful_enchant.events;

import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Event hook for "Underwater Shot" (水中射撃).
 *
 * <p>Mechanics:
 * <ul>
 *   <li>When a player's arrow joins the level, the shooter's UNDERWATER_ARROW level (via
 *       the book level lookup) is stored in the arrow's NBT
 *       {@code UEUnderwaterArrowLevel} and the arrow is tracked per dimension.</li>
 *   <li>Each level tick, tracked arrows that are in water get their velocity scaled up so
 *       they keep more speed than with the vanilla water drag.</li>
 * </ul>
 *
 * <p>Implementation: vanilla arrow water drag is 0.6x per tick. The velocity is multiplied
 * by {@code retention / 0.6}, where retention grows with the level (Lv1 = 0.678,
 * Lv5 = 0.99).
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public final class UnderwaterArrowHandler {

    private static final String NBT_LEVEL = "UEUnderwaterArrowLevel";

    /** UUIDs of enchanted arrows, per dimension. */
    private static final Map<ResourceKey<Level>, Set<UUID>> TRACKED = new ConcurrentHashMap<>();

    private UnderwaterArrowHandler() {}

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().f_46443_) return;
        if (!(event.getEntity() instanceof AbstractArrow arrow)) return;
        // Thrown tridents extend AbstractArrow but are excluded from this effect.
        if (arrow instanceof ThrownTrident) return;
        if (!EnchantConfig.isEnabled(ModEnchantments.UNDERWATER_ARROW)) return;

        CompoundTag tag = arrow.getPersistentData();
        // A stored level above 0 means the arrow was tagged earlier, e.g. before a reload. It is
        // tracked again and keeps its original level.
        int existing = tag.m_128451_(NBT_LEVEL);
        if (existing > 0) {
            // Still register for tick tracking even on reload.
            TRACKED.computeIfAbsent(event.getLevel().m_46472_(), k -> ConcurrentHashMap.newKeySet())
                   .add(arrow.m_20148_());
            return;
        }

        // Arrows with no player owner, or whose owner has no book level, are never tagged or
        // tracked.
        if (arrow.m_19749_() instanceof Player p) {
            int level = EffectiveEnchant.getBookLevel(p, ModEnchantments.UNDERWATER_ARROW.get());
            if (level <= 0) return;
            tag.m_128405_(NBT_LEVEL, level);
            TRACKED.computeIfAbsent(event.getLevel().m_46472_(), k -> ConcurrentHashMap.newKeySet())
                   .add(arrow.m_20148_());
        }
    }

    @SubscribeEvent
    public static void onEntityLeave(EntityLeaveLevelEvent event) {
        if (event.getLevel().f_46443_) return;
        if (!(event.getEntity() instanceof AbstractArrow)) return;
        // Every arrow leaving is removed, tagged or not. Removing a UUID that was never tracked
        // changes nothing.
        Set<UUID> set = TRACKED.get(event.getLevel().m_46472_());
        if (set != null) {
            set.remove(event.getEntity().m_20148_());
        }
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel level)) return;
        Set<UUID> set = TRACKED.get(level.m_46472_());
        if (set == null || set.isEmpty()) return;

        // Removal goes through the iterator while walking. The set is a concurrent key set, so the
        // join and leave handlers may also change it.
        Iterator<UUID> it = set.iterator();
        while (it.hasNext()) {
            UUID id = it.next();
            Entity e = level.m_8791_(id);
            // Entries failing these checks are dropped here, so the set also shrinks without a
            // leave event.
            if (!(e instanceof AbstractArrow arrow) || !arrow.m_6084_()) {
                it.remove();
                continue;
            }
            if (!arrow.m_20069_()) continue;

            CompoundTag tag = arrow.getPersistentData();
            int lvl = tag.m_128451_(NBT_LEVEL);
            if (lvl <= 0) continue;

            // Keep it meaningfully above the vanilla 0.6 drag:
            float retention = 0.6F + 0.39F * lvl / 5.0F; // Lv5 = 0.99, Lv1 = 0.678
            // The multiplier is 1.13 at Lv1 and 1.65 at Lv5. It is applied on every tick the arrow
            // is in water.
            double dragIfAboveVanilla = retention / 0.6F; // multiplier on existing per-tick velocity
            Vec3 vel = arrow.m_20184_();
            arrow.m_20256_(vel.m_82490_(dragIfAboveVanilla));
            arrow.f_19864_ = true;
        }
    }
}
