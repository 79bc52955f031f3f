/*
 * Static Forge event handlers that summon and control bees against a ghast hit by a player's
 * arrow. A qualifying hit marks the ghast in its persistent data and spawns three bees, each of
 * which stores that ghast's UUID in its own persistent data. That stored UUID is the state the
 * other handlers share. The tick handler re-applies the target every tick and discards a bee once
 * its ghast is gone, and the target-change handler cancels any other target. When a marked ghast
 * dies, nearby bees tagged with its UUID are discarded and its tear drops are replaced by one
 * stack of three.
 */
package com.example.useful_enchant.events;

import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 부록: 우는 벌
 *
 *  메커닉:
 *    1) 플레이어의 화살이 가스트에 맞으면 발동.
 *    2) 꿀벌 3마리가 가스트 주변에 스폰 → 즉시 가스트를 타겟.
 *       - 비행 이동 속도 3배 / 지상 이동 속도 3배
 *       - 가스트가 죽거나 사라지면 꿀벌 파기(제거)
 *    3) 벌은 locked-target으로 가스트만 공격.
 *    4) 마킹된 가스트는 사망 시 눈물 3개를 드랍하도록 재설정.
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public class WeepingBeeHandler {
    /**
     * Only bees summoned here carry this key, and every other handler uses its presence to tell
     * them apart from ordinary bees.
     */
    private static final String NBT_BEE_TARGET = "UEWeepingBeeTargetUUID"; // 가스트 UUID
    /**
     * Written as true on the first qualifying hit and never cleared, so the death and drop
     * handlers treat the ghast as marked from then on.
     */
    private static final String NBT_GHAST_MARKED = "UEWeepingGhastMarked";

    private static final int BEE_COUNT = 3;
    private static final int TEAR_COUNT = 3;

    @SubscribeEvent
    public static void onArrowHit(LivingHurtEvent event) {
        // The unchecked ServerLevel cast further down depends on this early return.
        if (event.getEntity().m_9236_().f_46443_) return;

        // 가스트 피격 (화살).
        if (event.getEntity() instanceof Ghast ghast) {
            // Damage from anything but an arrow entity, such as a fireball, ends here.
            if (!(event.getSource().m_7640_() instanceof AbstractArrow arrow)) return;
            // The arrow must belong to a player, because the book level is read from that player.
            if (!(arrow.m_19749_() instanceof Player player)) return;

            if (!EnchantConfig.isEnabled(ModEnchantments.WEEPING_BEE)) return;
            // A book level of zero or less means no effect, even when the enchant is enabled in
            // config.
            if (EffectiveEnchant.getBookLevel(player, ModEnchantments.WEEPING_BEE.get()) <= 0) return;

            ServerLevel sl = (ServerLevel) ghast.m_9236_();
            UUID ghastId = ghast.m_20148_();

            // 가스트에 영구 마킹(죽을 때 판별).
            ghast.getPersistentData().m_128379_(NBT_GHAST_MARKED, true);

            // 벌 3마리 소환 → 즉시 가스트를 타겟하도록 설정.
            for (int i = 0; i < BEE_COUNT; i++) {
                Bee bee = EntityType.f_20550_.m_20615_(sl);
                // A failed creation is skipped, so fewer than three bees can appear.
                if (bee == null) continue;

                // With rolls 0.25, 0.5 and 0.5, angle is π/2 and radius is 3, so dx≈0, dz=3 and
                // dy=0. The horizontal distance always falls between 2 and 4 blocks and the height
                // offset between -1.5 and 1.5.
                double angle = sl.f_46441_.m_188500_() * Math.PI * 2.0;
                double radius = 2.0 + sl.f_46441_.m_188500_() * 2.0;
                double dx = Math.cos(angle) * radius;
                double dz = Math.sin(angle) * radius;
                double dy = (sl.f_46441_.m_188500_() - 0.5) * 3.0;

                bee.m_7678_(ghast.m_20185_() + dx, ghast.m_20186_() + dy, ghast.m_20189_() + dz, 0f, 0f);

                CompoundTag pd = bee.getPersistentData();
                // Later handlers find the ghast through this UUID rather than a live reference, so
                // the link survives while the bee is unloaded.
                pd.m_128362_(NBT_BEE_TARGET, ghastId);

                // onBeeTick repeats the same three calls every tick to hold this state.
                bee.m_6710_(ghast);
                bee.m_7870_(Integer.MAX_VALUE);
                bee.m_6925_(ghastId);

                // 이동 속도 3배.
                AttributeInstance flying = bee.m_21051_(Attributes.f_22280_);
                // Each bee's current base value is tripled once, at spawn. For example, a base of
                // 0.6 becomes 1.8.
                if (flying != null) flying.m_22100_(flying.m_22115_() * 3.0);
                AttributeInstance ground = bee.m_21051_(Attributes.f_22279_);
                if (ground != null) ground.m_22100_(ground.m_22115_() * 3.0);

                // The bee is added only after its target, tag and speeds are set, so it enters the
                // world already configured.
                sl.m_7967_(bee);
            }
        }
    }

    @SubscribeEvent
    public static void onBeeTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Bee bee)) return;
        if (bee.m_9236_().f_46443_) return;

        CompoundTag pd = bee.getPersistentData();
        // Bees without the tag return before any lookup, which keeps the per-tick cost of ordinary
        // bees low.
        if (!pd.m_128403_(NBT_BEE_TARGET)) return;

        if (!(bee.m_9236_() instanceof ServerLevel sl)) return;

        UUID targetId = pd.m_128342_(NBT_BEE_TARGET);
        // The lookup covers only this level, so a ghast in another dimension gives null and the
        // bee is discarded.
        Entity targetEntity = sl.m_8791_(targetId);

        if (targetEntity instanceof Ghast ghast && ghast.m_6084_()) {
            // 가스트가 살아 있으면 — 타겟 유지 강제.
            if (bee.m_5448_() != ghast) {
                bee.m_6710_(ghast);
            }
            bee.m_7870_(Integer.MAX_VALUE);
            bee.m_6925_(targetId);
        } else {
            // 가스트가 사라짐 (죽음 등) → 벌 파기.
            // (사망 처리는 LivingDeathEvent에서 별도 처리.)
            bee.m_146870_();
        }
    }

    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        if (!(event.getEntity() instanceof Bee bee)) return;

        CompoundTag pd = bee.getPersistentData();
        if (!pd.m_128403_(NBT_BEE_TARGET)) return;

        UUID lockedTarget = pd.m_128342_(NBT_BEE_TARGET);
        LivingEntity newTarget = event.getNewTarget();
        // A null new target is let through, and onBeeTick restores the ghast on the following
        // tick.
        if (newTarget == null) return;

        // 가스트만 허용.
        if (!newTarget.m_20148_().equals(lockedTarget)) {
            // Cancelling keeps the current target. A player whose UUID differs from the stored
            // ghast UUID is refused, for example.
            event.setCanceled(true);
        }
    }

    /** 가스트 사망 → 마킹된 가스트를 노리던 벌은 파기. */
    @SubscribeEvent
    public static void onGhastDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        if (!(event.getEntity() instanceof Ghast ghast)) return;
        // Unmarked ghasts return here and keep their normal death handling.
        if (!ghast.getPersistentData().m_128471_(NBT_GHAST_MARKED)) return;

        if (!(ghast.m_9236_() instanceof ServerLevel sl)) return;
        UUID ghastId = ghast.m_20148_();

        // 관련 벌 모두 파기.
        for (Bee bee : sl.m_45976_(Bee.class, ghast.m_20191_().m_82400_(64.0))) {
            CompoundTag pd = bee.getPersistentData();
            // Both conditions are needed, so bees locked onto a different ghast are left alone.
            if (pd.m_128403_(NBT_BEE_TARGET)
                    && pd.m_128342_(NBT_BEE_TARGET).equals(ghastId)) {
                bee.m_146870_();
            }
        }
    }

    @SubscribeEvent
    public static void onGhastDrops(LivingDropsEvent event) {
        // No side check is made here; the handler edits whatever drop list the event carries.
        if (!(event.getEntity() instanceof Ghast ghast)) return;
        if (!ghast.getPersistentData().m_128471_(NBT_GHAST_MARKED)) return;

        // 기존 가스트 눈물 드랍 제거.
        event.getDrops().removeIf(ie -> ie.m_32055_().m_150930_(Items.f_42586_));

        // 눈물 3개 강제 삽입.
        ItemStack tears = new ItemStack(Items.f_42586_, TEAR_COUNT);
        ItemEntity tearEntity = new ItemEntity(
                ghast.m_9236_(), ghast.m_20185_(), ghast.m_20186_(), ghast.m_20189_(), tears);
        tearEntity.m_32060_();
        // Other drops in the list are left untouched, and the new stack is added beside them.
        event.getDrops().add(tearEntity);
    }
}
