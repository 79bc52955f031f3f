package com.example.useful_enchant.events;

import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.network.ModNetwork;
import com.example.useful_enchant.network.SyncThirstPacket;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Event hook for "The Curse of Thirst" (渇きの呪い).
 *
 * <p>Mechanics:
 * <ul>
 *   <li>A cursed player loses 1 water point every 1389 ticks (starting from 20).</li>
 *   <li>When water is depleted (0), movement speed is reduced by about two thirds, extra
 *       exhaustion is applied and the player takes 1 damage every 100 ticks.</li>
 *   <li>Drinks and food restore water on use (see {@link #computeRecovery(ItemStack)}).</li>
 *   <li>Syncs water to the client via {@link SyncThirstPacket} every 20 ticks so the
 *       HUD can render it.</li>
 * </ul>
 *
 * <p>State is stored directly on the player via
 * {@link net.minecraft.world.entity.Entity#getPersistentData()}, so no custom capability
 * registration is needed.
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public final class ThirstCurseHandler {

    /**
     * Water and drain timer live in the player's persistent data under these keys. Renaming a key
     * orphans the value already stored for existing players.
     */
    public static final String NBT_WATER       = "UEThirstWater";

    public static final String NBT_TIMER       = "UEThirstDrainTimer";

    public static final int MAX_WATER          = 20;

    /**
     * A full bar drains in 20 × 1389 = 27780 ticks, one point every 1389 ticks.
     */
    public static final int DRAIN_INTERVAL_TICKS = 1389;

    /**
     * The damage and sync intervals are checked against p.f_19797_ as a modulus, not against a
     * counter of their own.
     */
    public static final int DAMAGE_INTERVAL_TICKS = 100;

    public static final int SYNC_INTERVAL_TICKS = 20;

    /** Fixed UUID for the thirst slowness modifier so it can be found and removed. */
    private static final UUID THIRST_SLOWNESS_UUID = UUID.fromString("c3e7a8d1-9b4f-4c2e-8d6a-5f1e3c9b7a44");

    private ThirstCurseHandler() {}

    // -------------------------------------------------------------------------------------
    // Per-tick drain + damage
    // -------------------------------------------------------------------------------------
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so the drain timer advances once per tick rather than
        // twice.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().f_46443_) return;
        Player p = event.player;
        if (p.m_5833_()) return;

        boolean active = isCurseActive(p);
        if (!active) {
            // Clean up any lingering modifiers if the curse was just removed / config
            // disabled. Leaves water value alone so re-enabling resumes where it left off.
            removeSlownessModifier(p);
            return;
        }

        CompoundTag tag = p.getPersistentData();
        // A player with no stored water starts full at MAX_WATER.
        int water = tag.m_128441_(NBT_WATER) ? tag.m_128451_(NBT_WATER) : MAX_WATER;
        // The timer counts up by one per handled tick. At DRAIN_INTERVAL_TICKS it resets to 0 and
        // one point is lost, never going below 0.
        int timer = tag.m_128451_(NBT_TIMER) + 1;
        if (timer >= DRAIN_INTERVAL_TICKS) {
            timer = 0;
            water = Math.max(0, water - 1);
        }
        tag.m_128405_(NBT_TIMER, timer);

        // Dehydration penalties.
        if (water == 0) {
            // The fixed UUID makes this a once-only add, so calling it on every dehydrated tick
            // never stacks a second modifier.
            applySlownessModifier(p);
            // Drop exhaustion a bit faster to hamper sprinting (sprint is tied to hunger).
            p.m_36399_(0.005F);
            if ((p.f_19797_ % DAMAGE_INTERVAL_TICKS) == 0) {
                p.m_6469_(p.m_269291_().m_269251_(), 1.0F);
            }
        } else {
            // Any water above 0 lifts the slowdown at once, e.g. after drinking while at 0.
            removeSlownessModifier(p);
        }

        tag.m_128405_(NBT_WATER, water);

        // Sync HUD every N ticks (cheap).
        if (p instanceof ServerPlayer sp && (p.f_19797_ % SYNC_INTERVAL_TICKS) == 0) {
            // Only the owning player receives the packet. Between syncs the HUD can lag a drain by
            // up to 19 ticks.
            ModNetwork.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> sp),
                    new SyncThirstPacket(water));
        }
    }

    // -------------------------------------------------------------------------------------
    // Drinking recovery
    // -------------------------------------------------------------------------------------
    @SubscribeEvent
    public static void onItemUseFinish(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof Player p)) return;
        if (p.m_9236_().f_46443_) return;
        // Players without the active curse gain no water, and their stored value is left as it
        // was.
        if (!isCurseActive(p)) return;

        ItemStack stack = event.getItem();
        int recovery = computeRecovery(stack);
        if (recovery <= 0) return;

        CompoundTag tag = p.getPersistentData();
        int water = tag.m_128441_(NBT_WATER) ? tag.m_128451_(NBT_WATER) : MAX_WATER;
        // Recovery is capped: 15 water plus a 12-point drink stores 20, not 27.
        water = Math.min(MAX_WATER, water + recovery);
        tag.m_128405_(NBT_WATER, water);

        // Sent immediately so the HUD shows the drink without waiting for the next 20-tick sync.
        if (p instanceof ServerPlayer sp) {
            ModNetwork.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> sp),
                    new SyncThirstPacket(water));
        }
    }

    /**
     * Returns the water points for a consumed stack. The first matching rule wins, and unlisted
     * items that are not food give 0, which the caller ignores.
     */
    private static int computeRecovery(ItemStack stack) {
        // Both the item and its potion type must match. The same item with another potion falls
        // through to the later checks.
        if (stack.m_150930_(Items.f_42589_) && PotionUtils.m_43579_(stack) == Potions.f_43599_) return 12;
        if (stack.m_150930_(Items.f_42455_)) return 12;
        if (stack.m_150930_(Items.f_42400_) || stack.m_150930_(Items.f_42699_)
         || stack.m_150930_(Items.f_42734_) || stack.m_150930_(Items.f_42718_)) {
            // A few specific items give 6 water.
            return 6;
        }
        // Any other food gives 1 point of water recovery.
        if (stack.getFoodProperties(null) != null) {
            return 1;
        }
        return 0;
    }

    // -------------------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------------------
    private static boolean isCurseActive(Player p) {
        // With no registered holder, the curse counts as inactive instead of failing on the
        // lookups below.
        if (ModEnchantments.THIRST_CURSE == null) return false;
        if (!EnchantConfig.isEnabled(ModEnchantments.THIRST_CURSE)) return false;
        return CurseHelper.has(p, ModEnchantments.THIRST_CURSE.get());
    }

    private static void applySlownessModifier(Player p) {
        AttributeInstance attr = p.m_21051_(Attributes.f_22279_);
        if (attr == null) return;
        if (attr.m_22111_(THIRST_SLOWNESS_UUID) != null) return;
        // MULTIPLY_TOTAL with -0.6667 scales the final speed by about 0.333, e.g. 0.1 becomes
        // about 0.0333.
        AttributeModifier mod = new AttributeModifier(
                THIRST_SLOWNESS_UUID,
                "useful_enchant_thirst_slowness",
                // ~ -66% movement speed
                -0.666_7,
                AttributeModifier.Operation.MULTIPLY_TOTAL);
        attr.m_22118_(mod);
    }

    private static void removeSlownessModifier(Player p) {
        AttributeInstance attr = p.m_21051_(Attributes.f_22279_);
        if (attr == null) return;
        if (attr.m_22111_(THIRST_SLOWNESS_UUID) != null) {
            attr.m_22120_(THIRST_SLOWNESS_UUID);
        }
    }
}
