package com.example.useful_enchant.events;

import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.capability.MagicBookSlot;
import com.example.useful_enchant.items.MagicBookItem;
import com.example.useful_enchant.items.ModItems;
import com.example.useful_enchant.util.ReflectionUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Core hook points for the curse-gauge system.
 *
 * <ul>
 *   <li><b>Chest accumulation</b> — +3 gauge for an unopened desert pyramid chest,
 *       +1 gauge for an unopened chest near a spawner</li>
 *   <li><b>Villager kill</b> — +10 gauge when a player kills any villager</li>
 *   <li><b>AFK idle check</b> — +10 gauge every 20 min of no player movement</li>
 *   <li><b>Other kills / actions</b> — wither skeletons, pets, foxes, players, livestock
 *       and shearing a snow golem's pumpkin</li>
 *   <li><b>Curse auto-transfer</b> — curse enchantments in the magic-book slot are
 *       removed from the book and added to the player's curses via {@link CurseHelper}</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public class CurseGaugeEvents {

    // ---- Accumulation amounts ----
    public static final int GAUGE_SPAWNER_CHEST   = 1;
    /**
     * Gauge amounts are plain integers handed to CurseHelper.addToGauge; a pyramid chest near a
     * spawner still adds only 3, never 3 + 1.
     */
    public static final int GAUGE_PYRAMID_CHEST   = 3;
    public static final int GAUGE_VILLAGER_KILL   = 10;
    public static final int GAUGE_AFK             = 10;

    /** AFK threshold: 20 minutes = 1 200 000 ms. */
    public static final long AFK_DURATION_MS      = 20L * 60L * 1000L; // 1 200 000

    // ---- Kill-based gauge amounts ----
    public static final int GAUGE_WITHER_SKELETON_KILL = 1;
    public static final int GAUGE_PET_KILL             = 7;
    public static final int GAUGE_SNOW_GOLEM_SHEAR     = 11;
    public static final int GAUGE_FOX_KILL             = 9;
    public static final int GAUGE_PLAYER_KILL          = 1;
    /**
     * Compared against a random draw per kill, so on average two livestock kills add 1 gauge.
     */
    public static final float GAUGE_LIVESTOCK_KILL_CHANCE = 0.5f; // 50%

    // ---- Curse-scanning tick counter (runs every 20 ticks) ----
    private static final Map<UUID, Integer> SCAN_TICK = new HashMap<>();

    // ---- Reflection field for RandomizableContainerBlockEntity.lootTable (obf name f_59605_) ----
    private static Field RANDOM_LOOT_TABLE_FIELD = null;

    // =========================================================================
    // Pyramid chest loot table
    // =========================================================================

    private static final ResourceLocation DESERT_PYRAMID_LOOT =
            new ResourceLocation("minecraft", "chests/desert_pyramid");

    // =========================================================================
    // NBT keys for idle-check tracking (stored in player persistent data)
    // =========================================================================

    private static final String NBT_IDLE_X            = "UEIdleLastX";
    private static final String NBT_IDLE_Y            = "UEIdleLastY";
    private static final String NBT_IDLE_Z            = "UEIdleLastZ";
    private static final String NBT_IDLE_YAW          = "UEIdleLastYaw";
    private static final String NBT_IDLE_PITCH        = "UEIdleLastPitch";
    private static final String NBT_IDLE_LAST_ACTIVE  = "UEIdleLastActive"; // ms timestamp

    // =========================================================================
    // 1. Chest/Spawner accumulation
    // =========================================================================

    @SubscribeEvent
    public static void onChestOpen(PlayerInteractEvent.RightClickBlock event) {
        // Only process server-side
        if (event.getLevel().f_46443_) return;
        // Only ServerPlayer instances can earn chest gauge; other player types are ignored.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        net.minecraft.world.level.Level level = event.getLevel();
        BlockPos pos = event.getPos();
        BlockEntity be = level.m_7702_(pos);
        // Containers without randomized loot cannot carry a pending loot table and are skipped.
        if (!(be instanceof RandomizableContainerBlockEntity randBE)) return;

        // Check if loot table is unconsumed (field is reset to null by Minecraft when
        // the chest is first "unwrapped" by the server)
        ResourceLocation lootTable = getUnconsumedLootTable(randBE);
        // Null means the table was already unpacked or could not be read; either way nothing is
        // added. The read must come before the unpack call below, which clears the pending table.
        if (lootTable == null) return;
        // Generate the loot now so the same chest can only count once
        randBE.m_59640_(player);

        // --- Desert pyramid chest ---
        if (DESERT_PYRAMID_LOOT.equals(lootTable)) {
            // The early return keeps a pyramid chest from also earning the spawner bonus.
            CurseHelper.addToGauge(player, GAUGE_PYRAMID_CHEST);
            return;
        }

        // --- Spawner-adjacent chest ---
        if (hasNearbySpawner(level, pos, 8)) {
            // Radius 8 scans a 17 x 17 x 17 cube (4 913 positions) centred on the chest, including
            // its own position.
            CurseHelper.addToGauge(player, GAUGE_SPAWNER_CHEST);
        }
    }

    /**
     * Returns the loot table {@link ResourceLocation} if the chest has not yet been
     * opened / "consumed" by the Minecraft server, or {@code null} otherwise.
     *
     * <p>Minecraft stores the pending loot table in {@code RandomizableContainerBlockEntity.lootTable}
     * (obfuscated: {@code f_59605_}). After the first inventory screen is opened, the server
     * calls {@code unpackLootTable}, which sets this field to {@code null}.</p>
     */
    private static ResourceLocation getUnconsumedLootTable(RandomizableContainerBlockEntity be) {
        // The field is looked up on first use and cached in a static. If the lookup fails, it
        // stays null and is tried again on every call.
        if (RANDOM_LOOT_TABLE_FIELD == null) {
            RANDOM_LOOT_TABLE_FIELD = ReflectionUtil.findField(
                    RandomizableContainerBlockEntity.class,
                    "lootTable",
                    "f_59605_");
        }
        if (RANDOM_LOOT_TABLE_FIELD == null) return null; // reflection failed — give benefit of doubt

        try {
            Object value = RANDOM_LOOT_TABLE_FIELD.get(be);
            // Any value that is not a ResourceLocation, including null, counts as already
            // consumed.
            return (value instanceof ResourceLocation rl) ? rl : null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Returns {@code true} if any spawner block is within {@code radius} blocks of
     * {@code center} on all three axes.
     */
    private static boolean hasNearbySpawner(net.minecraft.world.level.Level level,
                                            BlockPos center, int radius) {
        // One mutable position is reused for every cell, so the scan allocates nothing per block.
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    mutablePos.m_122178_(
                            center.m_123341_() + dx,
                            center.m_123342_() + dy,
                            center.m_123343_() + dz
                    );
                    // Returns at the first spawner found, so the worst case of 4 913 lookups only
                    // happens when there is none.
                    if (level.m_8055_(mutablePos).m_60713_(Blocks.f_50085_)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // =========================================================================
    // 2. Villager kill
    // =========================================================================

    @SubscribeEvent
    public static void onVillagerDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        if (!(event.getEntity() instanceof AbstractVillager)) return;

        // The first source accessor is checked before the second. Whichever yields a Player first
        // is credited, and non-player kills add nothing. The other death handlers follow the same
        // rule.
        net.minecraft.world.entity.player.Player killer = null;
        if (event.getSource().m_7639_() instanceof net.minecraft.world.entity.player.Player p) {
            killer = p;
        } else if (event.getSource().m_7640_() instanceof net.minecraft.world.entity.player.Player p) {
            killer = p;
        }
        if (killer == null) return;

        CurseHelper.addToGauge(killer, GAUGE_VILLAGER_KILL);
    }

    // =========================================================================
    // 3. AFK idle-check
    // =========================================================================

    @SubscribeEvent
    public static void onIdleTick(TickEvent.PlayerTickEvent event) {
        // Only process server-side, on the end phase
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().f_46443_) return;

        // Only check every 20 ticks (once per second)
        if (event.player.f_19797_ % 20 != 0) return;

        net.minecraft.world.entity.player.Player player = event.player;
        CompoundTag data = player.getPersistentData();

        // Check if we have a stored "last active" time
        long lastActive = data.m_128454_(NBT_IDLE_LAST_ACTIVE);

        // Current position/rotation
        double curX = player.m_20185_();
        double curY = player.m_20186_();
        double curZ = player.m_20189_();
        float  curYaw   = player.m_146908_();
        float  curPitch = player.m_146909_();

        // Wall-clock milliseconds, not ticks, so the 20 minutes is real time whatever the server
        // tick rate.
        long now = System.currentTimeMillis();

        // A stored value of 0 is the "never recorded" marker. The first check only records the
        // baseline and adds nothing.
        if (lastActive == 0L) {
            // First time we see this player — record position and mark as active
            data.m_128347_(NBT_IDLE_X, curX);
            data.m_128347_(NBT_IDLE_Y, curY);
            data.m_128347_(NBT_IDLE_Z, curZ);
            data.m_128350_(NBT_IDLE_YAW, curYaw);
            data.m_128350_(NBT_IDLE_PITCH, curPitch);
            data.m_128356_(NBT_IDLE_LAST_ACTIVE, now);
            return;
        }

        // Read stored values for comparison
        double prevX     = data.m_128459_(NBT_IDLE_X);
        double prevY     = data.m_128459_(NBT_IDLE_Y);
        double prevZ     = data.m_128459_(NBT_IDLE_Z);
        float  prevYaw   = data.m_128457_(NBT_IDLE_YAW);
        float  prevPitch = data.m_128457_(NBT_IDLE_PITCH);

        // Check for any movement or rotation change
        boolean moved = Math.abs(curX - prevX) > 0.01
                || Math.abs(curY - prevY) > 0.01
                || Math.abs(curZ - prevZ) > 0.01
                || Math.abs(curYaw - prevYaw) > 0.5f
                || Math.abs(curPitch - prevPitch) > 0.5f;

        // Thresholds: more than 0.01 blocks on any axis, or more than 0.5 degrees of yaw or pitch.
        if (moved) {
            // Player is active — update stored position and reset idle timer
            data.m_128347_(NBT_IDLE_X, curX);
            data.m_128347_(NBT_IDLE_Y, curY);
            data.m_128347_(NBT_IDLE_Z, curZ);
            data.m_128350_(NBT_IDLE_YAW, curYaw);
            data.m_128350_(NBT_IDLE_PITCH, curPitch);
            data.m_128356_(NBT_IDLE_LAST_ACTIVE, now);
            return;
        }

        // Player has been stationary — check if threshold reached
        if (now - lastActive >= AFK_DURATION_MS) {
            // Only the timestamp is reset, not the position. A player who stays still gains
            // another +10 every further 20 minutes, e.g. 60 minutes still gives +30.
            CurseHelper.addToGauge(player, GAUGE_AFK);
            // Reset timestamp so we don't fire again immediately
            data.m_128356_(NBT_IDLE_LAST_ACTIVE, now);
        }
    }

    // =========================================================================
    // 3b. Idle-check initialisation on login
    // =========================================================================

    /**
     * When a player logs in, initialise their idle-check position immediately
     * so that the 20-minute AFK timer does not include offline time.
     */
    @SubscribeEvent
    public static void onIdleLogin(
            net.minecraftforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent event) {
        // All six keys are overwritten unconditionally, so any idle time left from the previous
        // session is discarded.
        net.minecraft.world.entity.player.Player player = event.getEntity();
        CompoundTag data = player.getPersistentData();
        // Always reset the idle timer on login
        data.m_128347_(NBT_IDLE_X, player.m_20185_());
        data.m_128347_(NBT_IDLE_Y, player.m_20186_());
        data.m_128347_(NBT_IDLE_Z, player.m_20189_());
        data.m_128350_(NBT_IDLE_YAW, player.m_146908_());
        data.m_128350_(NBT_IDLE_PITCH, player.m_146909_());
        // This is non-zero, so the tick handler skips its first-time branch after a login.
        data.m_128356_(NBT_IDLE_LAST_ACTIVE, System.currentTimeMillis());
    }

    // =========================================================================
    // 4. Wither Skeleton kill
    // =========================================================================

    @SubscribeEvent
    public static void onWitherSkeletonDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        if (!(event.getEntity() instanceof WitherSkeleton)) return;

        net.minecraft.world.entity.player.Player killer = null;
        if (event.getSource().m_7639_() instanceof net.minecraft.world.entity.player.Player p) {
            killer = p;
        } else if (event.getSource().m_7640_() instanceof net.minecraft.world.entity.player.Player p) {
            killer = p;
        }
        if (killer == null) return;

        CurseHelper.addToGauge(killer, GAUGE_WITHER_SKELETON_KILL);
    }

    // =========================================================================
    // 5. Pet (Cat / Wolf) kill
    // =========================================================================

    @SubscribeEvent
    public static void onPetDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;

        net.minecraft.world.entity.LivingEntity victim = event.getEntity();
        // Any Cat or Wolf victim qualifies; no owner or tamed state is checked.
        boolean isCat  = victim instanceof Cat;
        boolean isDog  = victim instanceof Wolf;
        if (!isCat && !isDog) return;

        net.minecraft.world.entity.player.Player killer = null;
        if (event.getSource().m_7639_() instanceof net.minecraft.world.entity.player.Player p) {
            killer = p;
        } else if (event.getSource().m_7640_() instanceof net.minecraft.world.entity.player.Player p) {
            killer = p;
        }
        if (killer == null) return;

        CurseHelper.addToGauge(killer, GAUGE_PET_KILL);
    }

    // =========================================================================
    // 6. Snow Golem shear pumpkin
    // =========================================================================

    @SubscribeEvent
    public static void onSnowGolemShear(PlayerInteractEvent.EntityInteract event) {
        if (event.getLevel().f_46443_) return;
        if (!(event.getTarget() instanceof SnowGolem golem)) return;

        // Only when the golem currently has a pumpkin
        if (!golem.m_29930_()) return;

        // Must be using shears
        ItemStack held = event.getItemStack();
        // Only the exact shears item counts; other items give nothing even if they remove the
        // pumpkin.
        if (!held.m_150930_(Items.f_42574_)) return;

        net.minecraft.world.entity.player.Player player = event.getEntity();
        // The interacting player is always credited; no kill source lookup is involved.
        CurseHelper.addToGauge(player, GAUGE_SNOW_GOLEM_SHEAR);
    }

    // =========================================================================
    // 7. Player kill (via LivingDeathEvent with player source)
    // =========================================================================

    @SubscribeEvent
    public static void onPlayerKill(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        if (!(event.getEntity() instanceof net.minecraft.world.entity.player.Player victim)) return;

        net.minecraft.world.entity.player.Player killer = null;
        if (event.getSource().m_7639_() instanceof net.minecraft.world.entity.player.Player p) {
            killer = p;
        } else if (event.getSource().m_7640_() instanceof net.minecraft.world.entity.player.Player p) {
            killer = p;
        }
        // Self-inflicted deaths are excluded, so a player cannot gain gauge by killing themselves.
        if (killer == null || killer == victim) return;

        CurseHelper.addToGauge(killer, GAUGE_PLAYER_KILL);
    }

    // =========================================================================
    // 8. Fox kill
    // =========================================================================

    @SubscribeEvent
    public static void onFoxDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        if (!(event.getEntity() instanceof Fox)) return;

        net.minecraft.world.entity.player.Player killer = null;
        if (event.getSource().m_7639_() instanceof net.minecraft.world.entity.player.Player p) {
            killer = p;
        } else if (event.getSource().m_7640_() instanceof net.minecraft.world.entity.player.Player p) {
            killer = p;
        }
        if (killer == null) return;

        CurseHelper.addToGauge(killer, GAUGE_FOX_KILL);
    }

    // =========================================================================
    // 9. Livestock kill (Cow / Pig / Sheep / Chicken / Goat / Rabbit)
    //    50% chance per kill of awarding +1 gauge.
    // =========================================================================

    @SubscribeEvent
    public static void onLivestockDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;

        net.minecraft.world.entity.LivingEntity victim = event.getEntity();
        boolean isLivestock = (victim instanceof Cow)
                || (victim instanceof Pig)
                || (victim instanceof Sheep)
                || (victim instanceof Chicken)
                || (victim instanceof Goat)
                || (victim instanceof Rabbit);
        if (!isLivestock) return;

        net.minecraft.world.entity.player.Player killer = null;
        if (event.getSource().m_7639_() instanceof net.minecraft.world.entity.player.Player p) {
            killer = p;
        } else if (event.getSource().m_7640_() instanceof net.minecraft.world.entity.player.Player p) {
            killer = p;
        }
        if (killer == null) return;

        // 50% chance
        if (killer.m_217043_().m_188501_() < GAUGE_LIVESTOCK_KILL_CHANCE) {
            CurseHelper.addToGauge(killer, 1);
        }
    }

    // =========================================================================
    // 10. Curse auto-transfer every 20 ticks per player
    // =========================================================================

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().f_46443_) return;

        net.minecraft.world.entity.player.Player player = event.player;
        UUID uuid = player.m_20148_();

        // The per-player counter counts up to 20 and then resets to 0. The scan runs on every 20th
        // server tick after the player is first seen, not on a shared global tick.
        int t = SCAN_TICK.getOrDefault(uuid, 0) + 1;
        if (t < 20) {
            SCAN_TICK.put(uuid, t);
            return;
        }
        SCAN_TICK.put(uuid, 0);

        // --- Curse auto-transfer ---
        scanAndTransferCurses(player);

        scanInventoryForCursedItems(player);
    }

    /**
     * Scans the magic-book slot for this mod's curse enchantments and adds them to the
     * player's curses via {@link CurseHelper}. The curse is removed from the book and the
     * book is updated.
     */
    private static void scanAndTransferCurses(net.minecraft.world.entity.player.Player player) {
        ItemStack book = MagicBookSlot.getStack(player);
        // An empty slot or any item other than the magic book ends the scan.
        if (book.m_41619_() || !book.m_150930_(ModItems.MAGIC_BOOK.get())) return;

        Map<Enchantment, Integer> ench = MagicBookItem.getStoredEnchantments(book);
        if (ench.isEmpty()) return;

        boolean changed = false;
        // A LinkedHashMap keeps the book's remaining enchantments in the order they were read.
        Map<Enchantment, Integer> remaining = new LinkedHashMap<>();

        for (Map.Entry<Enchantment, Integer> e : ench.entrySet()) {
            // Both conditions are required: curses from other namespaces stay on the book, and so
            // do this mod's non-curse enchantments.
            if (e.getKey().m_6589_() && isModCurse(e.getKey())) {
                // Transfer to the player's curses
                CurseHelper.addCurse(player, e.getKey());
                changed = true;
                // Do NOT add to remaining — curse is removed from the book
            } else {
                remaining.put(e.getKey(), e.getValue());
            }
        }

        // The book is only rewritten when at least one curse was moved off it.
        if (changed) {
            MagicBookItem.writeEnchantments(book, remaining);
        }
    }

    /**
     * Returns {@code true} if the enchantment belongs to this mod (namespace
     * {@code useful_enchant}).
     */
    private static boolean isModCurse(Enchantment e) {
        ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(e);
        // An enchantment with no registry key is never treated as this mod's curse.
        return id != null && "useful_enchant".equals(id.m_135827_());
    }

    private static void scanInventoryForCursedItems(net.minecraft.world.entity.player.Player player) {
    }
}
