/*
 * Adjusts firework rocket damage and impacts on the server. onFireworkHurt finds an anti-air level
 * from the bundle or ship flags and the owning player's book level. It multiplies damage against
 * targets that are off the ground or are players with Items.f_42741_ in the chest slot, and a
 * reinforcement launcher boat or a GoldenEnderDragon target scales it further.
 * onBundleShipRocketHurtDragon separately halves bundle and ship rocket damage on that dragon.
 * onFireworkImpact cancels hits on bundle or ship rockets, and for enchanted player-owned rockets
 * creates an explosion at the rocket and calls m_146870_ on it.
 */
package com.example.useful_enchant.events;

import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.entities.ArmoredBoat;
import com.example.useful_enchant.entities.GoldenEnderDragon;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 対空ロケット (Anti-Air Rocket) の処理ハンドラ。
 *
 * <p>機能:
 * <ul>
 *   <li><b>空中ダメージブースト</b>: 対空レベルを持つ firework が空中のエンティティ
 *   (= {@code onGround == false}) またはエリトラを胸に装備したプレイヤーに命中した場合、
 *   ダメージを {@code (1 + level)} 倍に。
 *   <li><b>命中時の爆発</b>: プレイヤーが撃った対空ロケットが何かに当たった時点で、
 *   その場に爆発 (強度 5.0、着火あり) を発生させる。
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public class AntiAirRocketHandler {

    @SubscribeEvent
    public static void onFireworkHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        if (!(event.getSource().m_7640_() instanceof FireworkRocketEntity firework)) return;

        // The level is the highest of three sources: 3 for a bundle rocket, 4 for a ship rocket,
        // and the owner's book level when the enchantment is enabled. Example: a bundle rocket
        // fired by a player with book level 2 keeps level 3.
        int level = 0;
        if (firework.getPersistentData().m_128471_("UERocketBundleRocket")) level = Math.max(level, 3);
        if (firework.getPersistentData().m_128471_("UEShipRocket"))         level = Math.max(level, 4);
        if (firework.m_19749_() instanceof Player playerOwnerAirCheck
                && EnchantConfig.isEnabled(ModEnchantments.ANTI_AIR_ROCKET)) {
            int playerLevel = EffectiveEnchant.getBookLevel(playerOwnerAirCheck, ModEnchantments.ANTI_AIR_ROCKET.get());
            if (playerLevel > level) level = playerLevel;
        }
        // A rocket with none of these sources deals unchanged damage.
        if (level <= 0) return;

        LivingEntity target = event.getEntity();
        boolean airborne = !target.m_20096_();
        boolean elytraPlayer = target instanceof Player p
                && p.m_6844_(EquipmentSlot.CHEST).m_150930_(Items.f_42741_);
        if (!airborne && !elytraPlayer) return;

        // Example: level 3 gives ×4, and from a reinforcement boat ×6. Against GoldenEnderDragon
        // that ×4 becomes about ×1.33.
        float multiplier = 1.0f + level;
        ArmoredBoat firerBoat = ShipRocketHandler.resolveLauncherBoat(firework);
        if (firerBoat != null && firerBoat.isReinforcement()) {
            multiplier *= 1.5f;
        }
        if (target instanceof GoldenEnderDragon) multiplier *= 1.0f / 3.0f;
        event.setAmount(event.getAmount() * multiplier);
    }

    /** Bundle of Rockets / 艦砲ロケット由来の直接命中ロケットは金龍に対して被ダメージ -50%。 */
    @SubscribeEvent
    public static void onBundleShipRocketHurtDragon(LivingHurtEvent event) {
        // This handler and onFireworkHurt both only multiply the amount, so their combined effect
        // does not depend on which runs first. Example: a level-3 bundle rocket hitting an
        // airborne GoldenEnderDragon ends at about 4 × 1/3 × 0.5 ≈ 0.67 times the base damage.
        if (event.getEntity().m_9236_().f_46443_) return;
        if (!(event.getEntity() instanceof GoldenEnderDragon)) return;
        if (!(event.getSource().m_7640_() instanceof FireworkRocketEntity rocket)) return;
        CompoundTag pd = rocket.getPersistentData();
        if (pd.m_128471_("UERocketBundleRocket") || pd.m_128471_("UEShipRocket")) {
            event.setAmount(event.getAmount() * 0.5F);
        }
    }

    @SubscribeEvent
    public static void onFireworkImpact(ProjectileImpactEvent event) {
        if (!(event.getProjectile() instanceof FireworkRocketEntity firework)) return;
        if (firework.m_9236_().f_46443_) return;
        // Bundle / Ship ロケットは Anti-Air の追加爆発を起こさない
        if (firework.getPersistentData().m_128471_("UERocketBundleRocket")) {
            return;
        }
        if (firework.getPersistentData().m_128471_("UEShipRocket")) return;
        // Bundle / Ship ロケットへの衝突は命中自体をキャンセル
        HitResult hit = event.getRayTraceResult();
        // A plain rocket that strikes a bundle or ship rocket has its impact cancelled and creates
        // no explosion.
        if (hit instanceof EntityHitResult ehr
                && ehr.m_82443_() instanceof FireworkRocketEntity other) {
            CompoundTag pd = other.getPersistentData();
            if (pd.m_128471_("UERocketBundleRocket") || pd.m_128471_("UEShipRocket")) {
                event.setCanceled(true);
                return;
            }
        }
        // A rocket with no owner or a non-player owner returns here, as does a player whose book
        // level is 0 or below.
        if (!(firework.m_19749_() instanceof Player player)) return;
        if (!EnchantConfig.isEnabled(ModEnchantments.ANTI_AIR_ROCKET)) return;
        if (EffectiveEnchant.getBookLevel(player, ModEnchantments.ANTI_AIR_ROCKET.get()) <= 0) return;

        // 命中地点で爆発を発生 (強度 5.0、着火あり)
        Vec3 pos = firework.m_20182_();
        firework.m_9236_().m_255391_(
                firework,
                pos.f_82479_, pos.f_82480_, pos.f_82481_,
                5.0f,
                true,
                Level.ExplosionInteraction.MOB
        );
        firework.m_146870_();
    }
}
