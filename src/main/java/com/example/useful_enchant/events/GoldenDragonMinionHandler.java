/*
 * Gives entities flagged in persistent data as golden minions special server-side behavior through
 * three Forge event handlers that share only the NBT keys below. The hurt handler either cancels
 * damage or scales it down by a per-type resistance level. The target-change handler stops minions
 * from turning on one another or on an entity flagged UEGoldenDragon. The tick handler makes idle
 * vex, phantom and ghast minions take the nearest eligible player as target, and ghasts holding a
 * target fire via shootRapidFireball. Each handler returns early unless f_46443_ on m_9236_() is
 * false and the minion flag is set.
 */
package com.example.useful_enchant.events;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "useful_enchant")
public class GoldenDragonMinionHandler {

    private static final String NBT_MINION = "UEGoldenMinion";
    /**
     * Type strings are compared against lowercase literals in every handler; a type matching none
     * of them gets resistance 0 and no tick behavior.
     */
    private static final String NBT_MINION_TYPE = "UEGoldenMinionType";
    /**
     * Used for phantom minions as well as vexes.
     */
    private static final int VEX_DETECTION_RANGE = 64;
    private static final int GHAST_FIREBALL_INTERVAL_TICKS = 30;
    private static final double GHAST_TARGET_RANGE = 64.0;

    @SubscribeEvent
    public static void onMinionHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        if (target.m_9236_().f_46443_) return;
        if (!target.getPersistentData().m_128471_(NBT_MINION)) return;

        String type = target.getPersistentData().m_128461_(NBT_MINION_TYPE);

        // Only phantom, ravager and evoker minions are exempt from damage carrying the f_268745_
        // tag; cancelling returns before any resistance scaling.
        if (event.getSource().m_269533_(DamageTypeTags.f_268745_) && ("phantom".equals(type) || "ravager".equals(type) || "evoker".equals(type))) {
            event.setCanceled(true);
            return;
        }

        // Resistance level per type; a witch at 10 gives a multiplier of 0.5, so 8 damage becomes
        // 4, a vex at 7 gives 0.65 and a ravager at 6 gives 0.7.
        int res = switch (type) {
            case "witch", "illusioner", "ghast" -> 10;
            case "vex", "phantom" -> 7;
            case "evoker", "ravager" -> 6;
            default -> 0;
        };

        if (res <= 0) return;
        // 5% damage reduction per resistance level, never below 20% of the original damage
        float multiplier = Math.max(0.2f, 1.0f - (res * 0.05f));
        // With levels capped at 10 the multiplier bottoms out at 0.5, so no listed type reaches
        // the 0.2 floor.
        event.setAmount(event.getAmount() * multiplier);
    }

    @SubscribeEvent
    public static void onMinionTargetChange(LivingChangeTargetEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) return;
        if (!entity.getPersistentData().m_128471_(NBT_MINION)) return;

        LivingEntity newTarget = event.getNewTarget();
        // A null new target leaves the event alone, so clearing a target is never blocked.
        if (newTarget == null) return;
        if (newTarget.getPersistentData().m_128471_(NBT_MINION) ||
            newTarget.getPersistentData().m_128471_("UEGoldenDragon")) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onMinionTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) return;
        if (!entity.getPersistentData().m_128471_(NBT_MINION)) return;

        String type = entity.getPersistentData().m_128461_(NBT_MINION_TYPE);

        // Each branch needs both the entity class and the stored type to match, so a Vex tagged
        // "ghast" gets no tick behavior.
        if (entity instanceof Vex vex && "vex".equals(type)) {
            // Retargeting runs only when m_5448_() is null and f_19797_ is a multiple of 20,
            // limiting the player search to once per 20 ticks.
            if (vex.m_5448_() == null && vex.f_19797_ % 20 == 0) {
                ServerLevel sl = (ServerLevel) vex.m_9236_();
                Player nearest = sl.m_45930_(vex, VEX_DETECTION_RANGE);
                if (nearest != null && !nearest.m_7500_() && !nearest.m_5833_()) {
                    vex.m_6710_(nearest);
                }
            }
        } else if (entity instanceof Phantom phantom && "phantom".equals(type)) {
            if (phantom.m_5448_() == null && phantom.f_19797_ % 20 == 0) {
                ServerLevel sl = (ServerLevel) phantom.m_9236_();
                Player nearest = sl.m_45930_(phantom, VEX_DETECTION_RANGE);
                if (nearest != null && !nearest.m_7500_() && !nearest.m_5833_()) {
                    phantom.m_6710_(nearest);
                }
            }
        } else if (entity instanceof Ghast ghast && "ghast".equals(type)) {
            // Ghasts search every 40 ticks; when f_19797_ is a multiple of 120 (both 40 and 30), a
            // target set here is seen by the fire check below in the same tick.
            if (ghast.m_5448_() == null && ghast.f_19797_ % 40 == 0) {
                ServerLevel sl = (ServerLevel) ghast.m_9236_();
                Player nearest = sl.m_45930_(ghast, GHAST_TARGET_RANGE);
                if (nearest != null && !nearest.m_7500_() && !nearest.m_5833_()) {
                    ghast.m_6710_(nearest);
                }
            }
            // Fires whenever f_19797_ is a multiple of 30 while m_5448_() is non-null, for example
            // at ticks 30, 60 and 90.
            if (ghast.m_5448_() != null && ghast.f_19797_ % GHAST_FIREBALL_INTERVAL_TICKS == 0) {
                shootRapidFireball(ghast);
            }
        }
    }

    private static void shootRapidFireball(Ghast ghast) {
        LivingEntity target = ghast.m_5448_();
        if (target == null) return;
        ServerLevel sl = (ServerLevel) ghast.m_9236_();
        Vec3 lookVec = ghast.m_20252_(1.0f);
        // Fireball spawns 4 blocks ahead of the ghast along its view direction
        double dx = target.m_20185_() - (ghast.m_20185_() + lookVec.f_82479_ * 4.0);
        double dy = target.m_20227_(0.5) - (0.5 + ghast.m_20227_(0.5));
        double dz = target.m_20189_() - (ghast.m_20189_() + lookVec.f_82481_ * 4.0);
        LargeFireball fireball = new LargeFireball(sl, ghast, dx, dy, dz, ghast.m_32751_());
        fireball.m_6034_(ghast.m_20185_() + lookVec.f_82479_ * 4.0, ghast.m_20227_(0.5) + 0.5, ghast.m_20189_() + lookVec.f_82481_ * 4.0);
        sl.m_7967_(fireball);
        sl.m_5898_(null, 1016, ghast.m_20183_(), 0);
    }
}
