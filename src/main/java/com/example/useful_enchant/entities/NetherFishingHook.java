package com.example.useful_enchant.entities;

import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.events.EffectiveEnchant;
import com.example.useful_enchant.items.NetherFishCatch;
import com.example.useful_enchant.items.NetherFishingRodItem;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The bobber floating dot on the lava surface. It does not move on its own.
 * Handles the nibble timer, biting particles + sounds,
 * and the catch roll produced when the player reels in during a bite.
 */
public class NetherFishingHook extends FishingHook {

    private static final String TAG_BITE_AT = "UENetherBiteAt";
    private static final String TAG_BITE_END = "UENetherBiteEnd";

    /** Ticks (20 ticks/s) between cast and first bite, before Lure deduction. */
    private static final int WAIT_MIN_TICKS = 200;
    private static final int WAIT_MAX_TICKS = 600;
    /** Short window in which a reel-in catches the fish; otherwise reeling
     *  just retracts with no catch (hook self-destructs). */
    private static final int BITE_WINDOW = 20;
    /** Absolute minimum Lure could pull the wait down to. */
    private static final int MIN_WAIT = 40;

    private long biteAt = -1L;
    private long biteEnd = -1L;

    /**
     * Only spawn() sets the bite times. A hook built any other way keeps -1 for both, so with a
     * non-negative clock it lands in the retract branch on its first server tick.
     */
    public NetherFishingHook(EntityType<? extends NetherFishingHook> type, Level level) {
        super((EntityType) type, level);
    }

    public static NetherFishingHook spawn(ServerLevel sl, Player player, Vec3 lavaSurface, int lureLevel) {
        NetherFishingHook hook = new NetherFishingHook((EntityType) ModEntities.NETHER_FISHING_HOOK.get(), sl);
        // Place the hook exactly on the given lava surface point.
        hook.m_5602_(player);                                // set owner
        hook.m_7678_(lavaSurface.f_82479_, lavaSurface.f_82480_,
                lavaSurface.f_82481_, player.m_146908_(), 0.0F);
        hook.m_20256_(Vec3.f_82478_);                 // zero velocity - pure dot

        long now = sl.m_46467_();
        int span = WAIT_MAX_TICKS - WAIT_MIN_TICKS;
        // Lure takes 5 ticks per level off the random wait. With a roll of 0 and Lure 3 the wait
        // is 200 - 15 = 185 ticks.
        int wait = WAIT_MIN_TICKS + sl.f_46441_.m_188503_(span) - lureLevel * 5;
        // The clamp only matters when Lure exceeds 32, since the smallest unclamped wait is 200 -
        // 5 × lure.
        if (wait < MIN_WAIT) wait = MIN_WAIT;
        // Both times are absolute values of the same clock read in the tick and reel-in code.
        // Saving them unchanged keeps the schedule valid after a reload.
        hook.biteAt = now + wait;
        // Both ends are inclusive, so the catchable window is 21 ticks long.
        hook.biteEnd = hook.biteAt + BITE_WINDOW;

        sl.m_7967_(hook);
        return hook;
    }

    @Override
    public void m_8119_() {
        // Deliberately skip FishingHook.tick() / super flow: only the base
        // tick runs, then owner checks and the bite timer.
        m_6075_();
        if (m_9236_().f_46443_) return;

        if (!(m_9236_() instanceof ServerLevel sl)) return;
        Player owner = this.m_37168_();
        if (owner == null || owner.m_213877_() || !owner.m_6084_()
                || !isOwnerHoldingRod(owner)) {
            m_146870_();
            // The owner's reference is cleared only if it still points at this hook, so a newer
            // hook stays attached.
            if (owner != null && owner.f_36083_ == this) owner.f_36083_ = null;
            return;
        }
        // "Line cap": if the player drifts too far from the hook (e.g. they
        // walked off without reeling), we drop the line so the rod detaches
        // cleanly.
        if (this.m_20280_(owner) > 64.0 * 64.0) {
            m_146870_();
            owner.f_36083_ = null;
            return;
        }
        long now = sl.m_46467_();
        double x = m_20185_(), y = m_20186_(), z = m_20189_();
        // Three phases come from one clock: idle before biteAt, bite cues through biteEnd
        // inclusive, and self-removal after that.
        if (now < biteAt) {
            // Pre-bite idle: sparse particles every 10 ticks.
            if (now % 10 == 0) {
                sl.m_8767_(ParticleTypes.f_123756_, x, y + 0.05, z, 1, 0.15, 0.0, 0.15, 0.0);
                sl.m_8767_(ParticleTypes.f_123762_, x, y + 0.10, z, 1, 0.10, 0.05, 0.10, 0.005);
            }
        } else if (now <= biteEnd) {
            // Bite window: sound on the first tick, particles on every tick
            // so the cue keeps firing for the full window.
            if (now == biteAt) {
                sl.m_6263_(null, x, y, z, SoundEvents.f_11940_, SoundSource.NEUTRAL, 0.8F, 1.0F);
            }
            sl.m_8767_(ParticleTypes.f_123744_, x, y + 0.2, z, 3, 0.20, 0.10, 0.20, 0.02);
            sl.m_8767_(ParticleTypes.f_123756_, x, y + 0.05, z, 2, 0.15, 0.0, 0.15, 0.0);
        } else {
            // Missed the window - hook retracts itself.
            m_146870_();
            owner.f_36083_ = null;
        }
    }

    private static boolean isOwnerHoldingRod(Player owner) {
        return owner.m_21205_().m_41720_() instanceof NetherFishingRodItem
                || owner.m_21206_().m_41720_() instanceof NetherFishingRodItem;
    }

    /**
     * Handle reel-in. Returns rod damage (1 if reeled in during the bite
     * window and the catch was rolled; 0 otherwise). The caught item is
     * spawned above the hook and thrown towards the player.
     */
    public int m_37156_(ItemStack rod) {
        // Reel-in only resolves on the server, so the client always reports 0 damage.
        if (m_9236_().f_46443_) return 0;
        Player owner = m_37168_();
        if (owner == null) {
            m_146870_();
            return 0;
        }
        long now = m_9236_().m_46467_();
        // This uses the same inclusive bounds as the tick code, so a reel on biteEnd still
        // catches.
        boolean catching = (now >= biteAt && now <= biteEnd);
        if (catching) {
            doCatch((ServerLevel) m_9236_(), owner, rod);
            m_146870_();
            owner.f_36083_ = null;
            return 1;
        }
        // Reeling outside the bite window: plays a sound at the player,
        // no item, no damage.
        ((ServerLevel) m_9236_()).m_6263_(null, owner.m_20185_(), owner.m_20186_(),
                owner.m_20189_(), SoundEvents.f_11939_, SoundSource.NEUTRAL, 0.5F,
                0.4F / (((ServerLevel) m_9236_()).f_46441_.m_188501_() * 0.4F + 0.8F));
        m_146870_();
        owner.f_36083_ = null;
        return 0;
    }

    private void doCatch(ServerLevel sl, Player player, ItemStack rod) {
        // A config-disabled enchantment counts as level 0, whatever book the player has.
        int treasureLevel = EnchantConfig.isEnabled(ModEnchantments.NETHER_TREASURE_FISHING)
                ? EffectiveEnchant.getBookLevel(player, ModEnchantments.NETHER_TREASURE_FISHING.get()) : 0;
        ItemStack caught = NetherFishCatch.roll(sl, player, rod, treasureLevel);

        double x = m_20185_(), y = m_20186_(), z = m_20189_();
        // Catch particle burst.
        sl.m_8767_(ParticleTypes.f_123756_, x, y, z, 10, 0.25, 0.10, 0.25, 0.0);
        sl.m_8767_(ParticleTypes.f_123762_, x, y + 0.20, z, 10, 0.20, 0.10, 0.20, 0.01);
        sl.m_6263_(null, x, y, z, SoundEvents.f_11940_, SoundSource.NEUTRAL, 0.6F,
                0.6F + sl.f_46441_.m_188501_() * 0.4F);

        // An empty roll still plays the burst and sound and still bumps the stat below.
        if (!caught.m_41619_()) {
            ItemEntity entity = new ItemEntity(sl, x, y + 0.50, z, caught);
            double dx = player.m_20185_() - x;
            double dy = (player.m_20186_() + 0.5) - y; // aim at torso
            double dz = player.m_20189_() - z;
            double knock = 0.1;
            // The upward term grows with horizontal distance so far catches still arc in. For dx =
            // 10 and dz = 0 the throw adds 0.6 upward on top of 1.0 sideways.
            entity.m_20334_(dx * knock, dy * knock + Math.sqrt(dx * dx + dz * dz) * 0.06, dz * knock);
            entity.m_32010_(10);
            sl.m_7967_(entity);
        }
        player.m_36246_(Stats.f_12982_.m_12902_(rod.m_41720_()));
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128356_(TAG_BITE_AT, biteAt);
        tag.m_128356_(TAG_BITE_END, biteEnd);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        biteAt = tag.m_128454_(TAG_BITE_AT);
        biteEnd = tag.m_128454_(TAG_BITE_END);
    }
}
