/*
 * Makes villagers collect explosion bread, then after a random delay eat one and explode, with the
 * blast attributed to the player who last gave them bread. registerExplosionBreadAsVillagerFood
 * uses reflection to replace two static Villager collections with copies that include the bread.
 * Join and leave events keep a per-dimension count of loaded bread item entities, so the tick
 * handler scans the ground only while some exist. Tossing stamps the thrower's UUID into the stack
 * tag; the tick handler copies it to the villager, schedules an eat time in persistent data and,
 * once that passes, removes one bread, plays a sound, explodes and damages the villager.
 */
package com.example.useful_enchant.events;

import com.example.useful_enchant.UsefulEnchantMod;
import com.example.useful_enchant.items.ModItems;
import com.example.useful_enchant.util.ReflectionUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "useful_enchant")
public final class ExplosionBreadVillagerHandler {

    /**
     * Tag key written on the bread stack; the next two keys live in the villager's persistent
     * data.
     */
    private static final String NBT_GIVER = "UEExplosionBreadGiver";
    private static final String NBT_VILLAGER_LAST_GIVER = "UEExplosionBreadLastGiver";
    private static final String NBT_EAT_AT = "UEExplosionBreadEatAt";
    /**
     * Villager work runs every 10 ticks, staggered by each villager's own f_19797_ counter.
     */
    private static final int SCAN_INTERVAL_TICKS = 10;
    private static final int EAT_DELAY_MIN_TICKS = 100;
    /**
     * Both bounds are inclusive, so the eat delay lies in 100..300 ticks.
     */
    private static final int EAT_DELAY_MAX_TICKS = 300;
    /**
     * Widens the search box on x and z only; the vertical extent stays the villager's own.
     */
    private static final double PICKUP_AABB_INFLATE = 1.0;

    // Number of explosion bread item entities currently loaded, per dimension
    private static final java.util.concurrent.ConcurrentHashMap<ResourceKey<Level>, java.util.concurrent.atomic.AtomicInteger> ACTIVE_BREAD_COUNT =
            new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * A dimension with no counter yet reads as 0.
     */
    private static int activeBreadCount(Level level) {
        java.util.concurrent.atomic.AtomicInteger c =
                ACTIVE_BREAD_COUNT.get(level.m_46472_());
        return c != null ? c.get() : 0;
    }

    private ExplosionBreadVillagerHandler() {
    }

    public static void registerExplosionBreadAsVillagerFood() {
        // Each step catches its own Throwable, so a failure in one does not stop the other.
        extendWantedItems();
        extendFoodPoints();
    }

    @SuppressWarnings("unchecked")
    private static void extendWantedItems() {
        try {
            // Looks the field up under either of two names; a null result leaves the set unchanged
            // without logging.
            Field f = ReflectionUtil.findField(Villager.class, "WANTED_ITEMS", "f_35372_");
            if (f == null) return;
            Object existing = f.get(null);
            if (!(existing instanceof Set<?>)) return;
            Set<Item> originalSet = (Set<Item>) existing;
            Set<Item> mutable = new HashSet<>(originalSet);
            // The bread goes into a HashSet copy that then replaces the field's value; if the set
            // already had it, add returns false and nothing is written, so repeat calls do
            // nothing.
            if (!mutable.add(ModItems.EXPLOSION_BREAD.get())) return;
            f.set(null, mutable);
            UsefulEnchantMod.LOGGER.info(
                    "[ExplosionBread] extended Villager.WANTED_ITEMS ({}→{} items)",
                    originalSet.size(), mutable.size());
        } catch (Throwable t) {
            UsefulEnchantMod.LOGGER.warn(
                    "[ExplosionBread] failed to extend Villager.WANTED_ITEMS "
                            + "— falling back to manual AABB pickup scan: {}",
                    t.toString());
        }
    }

    @SuppressWarnings("unchecked")
    private static void extendFoodPoints() {
        try {
            Field f = ReflectionUtil.findField(Villager.class,
                    "FOOD_POINTS", "f_35369_");
            if (f == null) return;
            Object existing = f.get(null);
            if (!(existing instanceof Map<?, ?>)) return;
            Map<Item, Integer> originalMap = (Map<Item, Integer>) existing;
            Item explosionBread = ModItems.EXPLOSION_BREAD.get();
            // Skips when the bread already has an entry, so an existing value is never
            // overwritten.
            if (originalMap.containsKey(explosionBread)) return;
            Map<Item, Integer> mutable = new HashMap<>(originalMap);
            // The copy maps the bread to 4 before replacing the field's value.
            mutable.put(explosionBread, 4);
            f.set(null, mutable);
            UsefulEnchantMod.LOGGER.info(
                    "[ExplosionBread] extended Villager.FOOD_POINTS ({}→{} items)",
                    originalMap.size(), mutable.size());
        } catch (Throwable t) {
            UsefulEnchantMod.LOGGER.warn(
                    "[ExplosionBread] failed to extend Villager.FOOD_POINTS: {}",
                    t.toString());
        }
    }

    @SubscribeEvent
    public static void onItemEntityJoin(EntityJoinLevelEvent event) {
        // Counts only on levels whose f_46443_ flag is false, matching the tick handler's own
        // check.
        if (event.getLevel().f_46443_) return;
        if (!(event.getEntity() instanceof ItemEntity ie)) return;
        if (!ie.m_32055_().m_150930_(ModItems.EXPLOSION_BREAD.get())) return;
        // The counter is created at 0 on the first bread seen in a dimension.
        ACTIVE_BREAD_COUNT.computeIfAbsent(
                event.getLevel().m_46472_(),
                k -> new java.util.concurrent.atomic.AtomicInteger(0))
                .incrementAndGet();
    }

    @SubscribeEvent
    public static void onItemEntityLeave(EntityLeaveLevelEvent event) {
        if (event.getLevel().f_46443_) return;
        if (!(event.getEntity() instanceof ItemEntity ie)) return;
        if (!ie.m_32055_().m_150930_(ModItems.EXPLOSION_BREAD.get())) return;
        java.util.concurrent.atomic.AtomicInteger c =
                ACTIVE_BREAD_COUNT.get(event.getLevel().m_46472_());
        // The count is clamped at zero, and a leave in a dimension with no counter does nothing.
        if (c != null && c.decrementAndGet() < 0) {
            c.set(0);
        }
    }

    @SubscribeEvent
    public static void onItemToss(ItemTossEvent event) {
        ItemStack s = event.getEntity().m_32055_();
        if (!s.m_150930_(ModItems.EXPLOSION_BREAD.get())) return;
        Player p = event.getPlayer();
        if (p == null) return;
        CompoundTag tag = s.m_41784_();

        // Only the first thrower is recorded; a stack already carrying NBT_GIVER keeps it.
        if (!tag.m_128403_(NBT_GIVER)) {
            tag.m_128362_(NBT_GIVER, p.m_20148_());
            // Sets the tagged stack back on the item entity with m_32045_.
            event.getEntity().m_32045_(s);
        }
    }

    @SubscribeEvent
    public static void onVillagerTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Villager villager)) return;

        Level level = villager.m_9236_();
        if (level.f_46443_) return;

        // A villager with f_19797_ at 30 runs this pass; at 31 through 39 it returns here.
        if (villager.f_19797_ % SCAN_INTERVAL_TICKS != 0) return;
        if (!villager.m_6084_()) return;
        if (!(level instanceof ServerLevel sl)) return;

        CompoundTag vd = villager.getPersistentData();
        long gameTime = sl.m_46467_();

        // Gathers ground bread only while some is loaded in the dimension and no eat time is
        // pending, so a villager counting down does not collect more.
        if (activeBreadCount(level) > 0 && !vd.m_128441_(NBT_EAT_AT)) {
            customPickup(villager);
        }

        SimpleContainer inv = villager.m_35311_();
        int breadCount = 0;
        // Sums bread across all slots; each tagged slot overwrites NBT_VILLAGER_LAST_GIVER, so the
        // last tagged slot wins.
        for (int i = 0; i < inv.m_6643_(); i++) {
            net.minecraft.world.item.ItemStack stack = inv.m_8020_(i);
            if (!stack.m_150930_(ModItems.EXPLOSION_BREAD.get())) continue;
            breadCount += stack.m_41613_();
            CompoundTag stackTag = stack.m_41783_();
            if (stackTag != null && stackTag.m_128403_(NBT_GIVER)) {
                villager.getPersistentData().m_128362_(NBT_VILLAGER_LAST_GIVER,
                        stackTag.m_128342_(NBT_GIVER));
            }
        }

        if (breadCount > 0) {
            if (!vd.m_128441_(NBT_EAT_AT)) {
                // A span of 201 added to the 100-tick minimum covers the inclusive 100..300 range.
                int span = EAT_DELAY_MAX_TICKS - EAT_DELAY_MIN_TICKS + 1;
                long delay = EAT_DELAY_MIN_TICKS + villager.m_217043_().m_188503_(span);
                // Stored as an absolute game time so later scans compare against it directly.
                vd.m_128356_(NBT_EAT_AT, gameTime + delay);
            } else if (gameTime >= vd.m_128454_(NBT_EAT_AT)) {

                // NBT_EAT_AT stays set here; only the branch below removes it, once no bread
                // remains.
                consumeOneBreadAndExplode(villager, inv);
            }
        } else if (vd.m_128441_(NBT_EAT_AT)) {

            // Clearing the schedule lets bread picked up later get a fresh random delay.
            vd.m_128473_(NBT_EAT_AT);
        }
    }

    private static void customPickup(Villager villager) {
        Level level = villager.m_9236_();
        // Keeps item entities holding the bread for which m_6084_ is true and m_32063_ is false.
        java.util.List<ItemEntity> nearby = level.m_6443_(ItemEntity.class,
                villager.m_20191_().m_82377_(PICKUP_AABB_INFLATE, 0, PICKUP_AABB_INFLATE),
                ie -> ie.m_6084_()
                        && !ie.m_32063_()
                        && ie.m_32055_().m_150930_(ModItems.EXPLOSION_BREAD.get()));

        if (nearby.isEmpty()) return;

        SimpleContainer inv = villager.m_35311_();
        for (ItemEntity ie : nearby) {
            net.minecraft.world.item.ItemStack stack = ie.m_32055_();

            CompoundTag stackTag = stack.m_41783_();
            // The giver is recorded before insertion, even if the container takes nothing.
            if (stackTag != null && stackTag.m_128403_(NBT_GIVER)) {
                villager.getPersistentData().m_128362_(NBT_VILLAGER_LAST_GIVER,
                        stackTag.m_128342_(NBT_GIVER));
            }

            int origCount = stack.m_41613_();
            // m_19173_ returns what did not fit: 5 offered with room for 3 leaves a remainder of
            // 2, so taken is 3.
            net.minecraft.world.item.ItemStack remainder = inv.m_19173_(stack);
            int taken = origCount - remainder.m_41613_();
            if (taken > 0) {

                // m_7938_ and m_21053_ are called only when at least one item moved.
                villager.m_7938_(ie, taken);

                villager.m_21053_(ie);
            }
            // An emptied entity is removed; otherwise it keeps only the remainder.
            if (remainder.m_41619_()) {
                ie.m_146870_();
            } else {
                ie.m_32045_(remainder);
            }
        }
    }

    private static void consumeOneBreadAndExplode(Villager villager, SimpleContainer inv) {
        // Removes one bread from the first matching slot only, then breaks out of the loop.
        for (int i = 0; i < inv.m_6643_(); i++) {
            net.minecraft.world.item.ItemStack stack = inv.m_8020_(i);
            if (!stack.m_150930_(ModItems.EXPLOSION_BREAD.get())) continue;
            stack.m_41774_(1);
            if (stack.m_41619_()) {
                // A slot emptied by the shrink is set to ItemStack.f_41583_.
                inv.m_6836_(i, net.minecraft.world.item.ItemStack.f_41583_);
            }
            break;
        }

        Level level = villager.m_9236_();
        if (level instanceof ServerLevel sl) {
            // Pitch is 0.9 plus m_188501_ scaled by 0.2.
            sl.m_6263_(null, villager.m_20185_(), villager.m_20186_(), villager.m_20189_(),
                    net.minecraft.sounds.SoundEvents.f_11912_,
                    net.minecraft.sounds.SoundSource.NEUTRAL,
                    1.0f, 0.9f + villager.m_217043_().m_188501_() * 0.2f);
        }

        // The explosion follows even when no bread slot was found.
        triggerExplosion(villager);
    }

    private static void triggerExplosion(Villager villager) {
        if (!(villager.m_9236_() instanceof ServerLevel sl)) return;

        UUID giverUuid = null;
        var vd = villager.getPersistentData();
        if (vd.m_128403_(NBT_VILLAGER_LAST_GIVER)) {
            giverUuid = vd.m_128342_(NBT_VILLAGER_LAST_GIVER);
        }

        // The giver is looked up by UUID with m_46003_; when that yields null the explosion and
        // damage name no player.
        net.minecraft.world.entity.player.Player giver = giverUuid != null
                ? sl.m_46003_(giverUuid) : null;

        // Centred half of m_20192_ above the villager's position, power 4.0, using
        // ExplosionInteraction.NONE.
        sl.m_254849_(giver, villager.m_20185_(), villager.m_20186_() + villager.m_20192_() * 0.5,
                villager.m_20189_(), 4.0f, Level.ExplosionInteraction.NONE);

        // A villager still passing m_6084_ after the blast takes Float.MAX_VALUE damage from a
        // source built with the giver, or with null when there is none.
        if (villager.m_6084_()) {
            DamageSource src = giver != null
                    ? sl.m_269111_().m_269036_(null, giver)
                    : sl.m_269111_().m_269036_(null, null);
            villager.m_6469_(src, Float.MAX_VALUE);
        }
    }
}
