package com.example.useful_enchant.events;

import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Two-part Lightning Rod Curse handler.
 *
 * ① LightningRodCurse — when lightning spawns, strike the nearest curse-wearing player instead.
 *
 * ② Lightning Fear Curse — lightning damage to a cursed player is multiplied by 3.5.
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public class LightningRodCurseHandler {

    private static final double SCAN_RADIUS    = 64.0;
    /**
     * Distances are compared squared to avoid a square root. 64 blocks becomes 4096.
     */
    private static final double SCAN_RADIUS_SQ = SCAN_RADIUS * SCAN_RADIUS;

    // ── ① Lightning Rod Curse ──────────────────────────────────────────────
    // Fires at HIGHEST so we can redirect before anything else reads the bolt position.

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLightningSpawn(EntityJoinLevelEvent event) {
        // This runs on every entity join, so non-bolts return at once.
        if (!(event.getEntity() instanceof LightningBolt bolt)) return;
        if (event.getLevel().f_46443_) return;
        if (!(event.getLevel() instanceof ServerLevel sl)) return;
        if (!EnchantConfig.isEnabled(ModEnchantments.LIGHTNING_ROD_CURSE)) return;

        // Find nearest non-spectator player wearing the curse within radius
        Vec3     boltPos     = bolt.m_20182_();
        Player   closest     = null;
        // Starting at the radius squared means only players strictly inside 64 blocks qualify.
        double   bestDistSq  = SCAN_RADIUS_SQ;

        // Only players in the bolt's own level are scanned. The closest cursed one wins, and on
        // equal distance the first in the list is kept.
        for (Player p : sl.m_6907_()) {
            if (p.m_5833_()) continue;
            if (!CurseHelper.has(p, ModEnchantments.LIGHTNING_ROD_CURSE.get())) continue;
            double dSq = p.m_20182_().m_82557_(boltPos);
            if (dSq < bestDistSq) {
                bestDistSq = dSq;
                closest    = p;
            }
        }

        // With no qualifying player, the bolt keeps its original position.
        if (closest == null) return;

        // Teleport bolt to strike closest player's feet
        bolt.m_7678_(closest.m_20185_(), closest.m_20186_(), closest.m_20189_(), 0f, 0f);
    }

    // ── ② Lightning Fear Curse ─────────────────────────────────────────────

    @SubscribeEvent
    public static void onLightningFearHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_9236_().f_46443_) return;

        // Only act on lightning damage
        if (!event.getSource().m_276093_(DamageTypes.f_268450_)) return;

        if (!EnchantConfig.isEnabled(ModEnchantments.LIGHTNING_FEAR_CURSE)) return;
        if (!CurseHelper.has(player, ModEnchantments.LIGHTNING_FEAR_CURSE.get())) return;

        // For example, 5 lightning damage becomes 17.5. The factor applies before armour and other
        // reductions that run later.
        event.setAmount(event.getAmount() * 3.5f);
    }
}
