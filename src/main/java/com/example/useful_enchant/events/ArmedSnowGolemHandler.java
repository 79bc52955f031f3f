/*
 * Handles the summon key and the combat rules for armed snow golems tied to a master player.
 * onSummonKey either stops every squad golem found within 96 blocks of the player or, once a
 * per-player tick cooldown stored in persistent data has passed, spawns a new squad around them.
 * LivingHurtEvent handlers cancel friendly fire between squad members and their master, reduce
 * other damage to golems, send golems after whoever hurts the master and freeze snowball victims.
 * A death handler clears stale targets, and an end-of-tick level scan fires snowballs for golems
 * with a live target in range.
 */
package com.example.useful_enchant.events;

import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.entities.ArmedSnowGolem;
import com.example.useful_enchant.entities.ArmedSnowballEntity;
import com.example.useful_enchant.entities.ModEntities;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityMobGriefingEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** 武装雪ゴーレム (Armed Snow Golem) 召喚イベントハンドラ。
 *
 * <p>仕様:
 * <ul>
 *   <li><b>キー</b>: 部隊がいなければ召喚、いれば全員に停止コマンド</li>
 *   <li><b>クールタイム</b>: 7 分 (8400 tick) — プレイヤーごとの NBT タイマー (クリエイティブは無視)</li>
 *   <li><b>召喚数</b>: 基本 2 体 + (レベル − 1) 体</li>
 *   <li><b>管理</b>: グローバルレジストリなし。召喚者の周囲 96 block の AABB を毎回スキャン</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public class ArmedSnowGolemHandler {

    /** 7 分 × 20 tick/秒 = 8400 tick。 */
    public static final long COOLDOWN_TICKS = 8400L;
    /** 召喚する基本雪ゴーレム数。 */
    public static final int BASE_GOLEM_COUNT = 2;
    /** ゴーレムを召喚者の周囲に散在させる半径 (block)。 */
    public static final double SUMMON_RADIUS_BLOCKS = 4.0;
    /** 最後の召喚タイムスタンプを保存するプレイヤー NBT キー。 */
    private static final String NBT_LAST_SUMMON_TICK = "UEArmedSnowGolemLastSummonTick";
    private static final int SNOWBALL_FREEZE_DURATION_TICKS = 60;
    private static final int FREEZE_THRESHOLD_TICKS = 140;

    /** 召喚キー処理。召喚、またはアクティブな雪ゴーレムをすべて停止。 */
    public static void onSummonKey(ServerPlayer sp) {
        // Config enable gate
        if (!EnchantConfig.isEnabled(ModEnchantments.ARMED_SNOW_GOLEM_SUMMONING)) {
            return;
        }
        // With no usable book level, the method stops silently, sending no message.
        int level = EffectiveEnchant.getBookLevel(sp, ModEnchantments.ARMED_SNOW_GOLEM_SUMMONING.get());
        if (level <= 0) {
            return;
        }
        if (!(sp.m_9236_() instanceof ServerLevel sl)) return;

        // 既存の部隊がいれば全員に停止コマンド、いなければ新規召喚 (クールタイムあり)
        List<ArmedSnowGolem> active = findSquad(sl, sp);
        if (!active.isEmpty()) {
            for (ArmedSnowGolem g : active) {
                g.commandStop();
            }
            sp.m_5661_(
                    Component.m_237110_("message.useful_enchant.armed_snow_golem_stopped",
                            active.size())
                            .m_130940_(ChatFormatting.AQUA),
                    true);
            return;
        }

        // ── 7 分クールタイムチェック ──
        long now = sl.m_46467_();
        if (!sp.m_150110_().f_35937_) {  // クリエイティブ (instabuild) はバイパス
            long last = sp.getPersistentData().m_128454_(NBT_LAST_SUMMON_TICK);
            long cooldownEnd  = last + COOLDOWN_TICKS;
            // A stored value of 0 counts as never summoned. Example: last = 1000 and now = 5000
            // give cooldownEnd = 9400 and a remaining time of ceil(4400 / 20) = 220 seconds.
            if (last > 0 && now < cooldownEnd) {
                // Rounding up makes a final partial second show as 1 rather than 0.
                int remaining = (int) Math.ceil((cooldownEnd - now) / 20.0);
                sp.m_5661_(
                        Component.m_237110_(
                                "message.useful_enchant.armed_snow_golem_cooldown",
                                remaining)
                                .m_130940_(ChatFormatting.GRAY),
                        true);
                return;
            }
        }

        // ── 召喚 ──
        // 基本 2 体 + レベルごとに 1 体。
        int count = BASE_GOLEM_COUNT + (level - 1);
        for (int i = 0; i < count; i++) {
            spawnGolem(sl, sp);
        }
        // The cooldown is measured from this summon's game time. The message reports the number of
        // spawns attempted.
        sp.getPersistentData().m_128356_(NBT_LAST_SUMMON_TICK, now);
        sp.m_5661_(
                Component.m_237110_(
                        "message.useful_enchant.armed_snow_golem_summoned",
                        count)
                        .m_130940_(ChatFormatting.WHITE),
                true);
    }

    /** 単一の武装雪ゴーレムを召喚者の近くにスポーンさせる。 */
    private static void spawnGolem(ServerLevel sl, ServerPlayer master) {
        ArmedSnowGolem g = ModEntities.ARMED_SNOW_GOLEM.get().m_20615_(sl);
        if (g == null) return;
        // ランダムな角度と半径 [1.5, 4) block で召喚者の周囲に散らして配置
        double angle = sl.f_46441_.m_188500_() * Math.PI * 2;
        double r = 1.5 + sl.f_46441_.m_188500_() * 2.5;
        double dx = Math.cos(angle) * r;
        double dz = Math.sin(angle) * r;
        // The golem is placed at the master's own y with zero rotations, offset horizontally by dx
        // and dz.
        g.m_7678_(master.m_20185_() + dx,
                master.m_20186_(),
                master.m_20189_() + dz, 0, 0);
        // The master is set before m_7967_ adds the golem, so findSquad and the friendly-fire
        // checks can match it from the moment it is in the level.
        g.setMaster(master);
        sl.m_7967_(g);
    }

    /** 召喚者の周囲 96 block 内で生存している、その召喚者の部隊を返す。 */
    private static List<ArmedSnowGolem> findSquad(ServerLevel sl, Player master) {
        UUID masterUUID = master.m_20148_();
        // The player's bounding box is inflated by 96 in every direction. The same box decides
        // stopping, summoning and retargeting.
        AABB box = master.m_20191_().m_82400_(96.0);
        return sl.m_6443_(
                ArmedSnowGolem.class,
                box,
                g -> g.m_6084_() && masterUUID.equals(g.getMasterUUID()));
    }

    // ── Combat hooks (attached to LivingHurtEvent) ─────────────────

    /** 武装雪ゴーレム被ダメージ倍率 (0.65 = 35% 軽減)。 */
    private static final float ARMED_SNOW_GOLEM_DAMAGE_MULTIPLIER = 0.65f;

    /** 武装雪ゴーレムの被ダメージ処理。攻撃者のない特定の環境ダメージと同じ部隊からの攻撃をキャンセルし、
     * それ以外のダメージは 0.65 倍にする。 */
    @SubscribeEvent
    public static void onArmedSnowGolemHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        if (!(event.getEntity() instanceof ArmedSnowGolem golem)) return;
        DamageSource src = event.getSource();

        // ── 攻撃者のない特定の環境ダメージはキャンセル ──
        if (src.m_7639_() == null
                && (src.m_276093_(DamageTypes.f_268468_)
                        || src.m_276093_(DamageTypes.f_268722_)
                        || src.m_276093_(DamageTypes.f_268631_)
                        || src.m_276093_(DamageTypes.f_268434_))) {
            event.setCanceled(true);
            return;
        }

        Entity attacker = src.m_7639_();
        Entity direct = src.m_7640_();

        // ── 同じ部隊のゴーレム (直接攻撃 / 雪玉) からのダメージはキャンセル ──
        if (attacker instanceof ArmedSnowGolem otherGolem
                && ArmedSnowGolem.isSameSquad(otherGolem, golem)) {
            event.setCanceled(true);
            return;
        }
        if (direct instanceof ArmedSnowballEntity sb
                && sb.m_19749_() instanceof ArmedSnowGolem ownerGolem
                && ArmedSnowGolem.isSameSquad(ownerGolem, golem)) {
            event.setCanceled(true);
            return;
        }

        // ── それ以外のダメージは 35% 軽減 ──
        float multiplier = Math.max(0.20f, ARMED_SNOW_GOLEM_DAMAGE_MULTIPLIER);
        event.setAmount(event.getAmount() * multiplier);
    }

    /** 自分の部隊 (ゴーレム本体 / その雪玉) からマスターへのダメージをキャンセルする。 */
    @SubscribeEvent
    public static void onMasterHurtByOwnSquad(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        if (!(event.getEntity() instanceof Player master)) return;
        DamageSource src = event.getSource();
        Entity attacker = src.m_7639_();
        Entity direct = src.m_7640_();
        UUID masterUUID = master.m_20148_();

        // A golem owned by this player as the attacking entity.
        if (attacker instanceof ArmedSnowGolem g && masterUUID.equals(g.getMasterUUID())) {
            event.setCanceled(true);
            return;
        }
        // The squad's snowball as the direct source, and below, the snowball reported as the
        // attacking entity. Together these cover either way a source may carry it.
        if (direct instanceof ArmedSnowballEntity sb
                && sb.m_19749_() instanceof ArmedSnowGolem owner
                && masterUUID.equals(owner.getMasterUUID())) {
            event.setCanceled(true);
            return;
        }
        if (attacker instanceof ArmedSnowballEntity sb2
                && sb2.m_19749_() instanceof ArmedSnowGolem owner2
                && masterUUID.equals(owner2.getMasterUUID())) {
            event.setCanceled(true);
        }
    }

    /** マスターがダメージを受けた時、停止命令中でない部隊のゴーレムに攻撃者をターゲットさせる。 */
    @SubscribeEvent
    public static void onMasterTakesDamage(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        if (!(event.getEntity() instanceof Player master)) return;
        if (!(master.m_9236_() instanceof ServerLevel sl)) return;

        Entity attacker = event.getSource().m_7639_();
        if (!(attacker instanceof LivingEntity live)) return;
        // 自傷と自部隊のゴーレムは除外
        if (live == master) return;
        // Golems of the master's own squad never become retaliation targets, even if the damage
        // was not cancelled.
        if (live instanceof ArmedSnowGolem g
                && master.m_20148_().equals(g.getMasterUUID())) return;

        // Golems under a stop command are skipped. Every other squad golem within 96 blocks
        // switches its target to the attacker.
        for (ArmedSnowGolem g : findSquad(sl, master)) {
            if (g.isStopCommanded()) continue;
            g.m_6710_(live);
        }
    }

    /** ターゲットが死亡した場合、それを狙っていた周囲 64 block の武装雪ゴーレムのターゲットをクリアする。 */
    @SubscribeEvent
    public static void onTargetDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        if (!(event.getEntity().m_9236_() instanceof ServerLevel sl)) return;
        LivingEntity dead = event.getEntity();
        // 死亡地点の周囲でこのターゲットを狙っているゴーレムをスキャン
        AABB box = dead.m_20191_().m_82400_(64.0);
        for (ArmedSnowGolem g : sl.m_6443_(
                ArmedSnowGolem.class,
                box,
                ag -> ag.m_6084_() && ag.m_5448_() == dead)) {
            // A null target leaves the golem without a target until something sets a new one.
            g.m_6710_(null);
        }
    }

    /** 武装雪ゴーレムの mobGriefing を拒否する。 */
    @SubscribeEvent
    public static void onArmedSnowGolemGriefing(EntityMobGriefingEvent event) {
        // Denies the result for every armed snow golem, whoever its master is.
        if (event.getEntity() instanceof ArmedSnowGolem) {
            event.setResult(Event.Result.DENY);
        }
    }

    /** 武装雪玉が命中した相手 (武装雪ゴーレム以外) の凍結 tick を最低 200 にする。 */
    @SubscribeEvent(priority = EventPriority.LOW)  // 通常優先度のハンドラの後に実行
    public static void onArmedSnowballFreeze(LivingHurtEvent event) {
        // 既にキャンセルされたダメージでは凍結させない
        if (event.isCanceled()) return;
        // At LOW priority this runs after the normal-priority friendly-fire handlers above, which
        // can cancel the event, so squad hits on the master are already settled before freezing is
        // considered.
        if (event.getEntity().m_9236_().f_46443_) return;
        Entity direct = event.getSource().m_7640_();
        if (!(direct instanceof ArmedSnowballEntity)) return;
        LivingEntity victim = event.getEntity();
        if (victim instanceof ArmedSnowGolem) return;
        // The value read by m_146888_ is only raised: a victim at 50 is set to 200, while one at
        // 250 keeps 250.
        int needed = 200;
        if (victim.m_146888_() < needed) {
            victim.m_146917_(needed);
        }
    }

    // ── ワールドレベルの射撃 tick ─────────────────────────────────────
    /** サーバー側レベルの武装雪ゴーレムをすべてスキャンし、生存ターゲットが 32 block 以内で
     * 射撃可能なら武装雪玉を発射する。 */
    @SubscribeEvent
    public static void onTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel sl)) return;
        // The box spans ±30000000 horizontally and the level's full height range, so each tick
        // visits every armed snow golem the level returns for it.
        for (ArmedSnowGolem g : sl.m_45976_(
                ArmedSnowGolem.class,
                new AABB(-30000000, sl.m_141937_(), -30000000, 30000000, sl.m_151558_(), 30000000))) {
            if (!g.m_6084_()) continue;
            if (g.isStopCommanded()) continue;
            LivingEntity target = g.m_5448_();
            if (target == null || !target.m_6084_()) continue;
            // canShootNow works with the golem's tick count recorded by setLastShotTick after each
            // shot, which limits how often a golem fires.
            if (!g.canShootNow()) continue;
            // 32 block より遠いターゲットには撃たない
            if (g.m_20280_(target) > 32.0 * 32.0) continue;
            ArmedSnowballEntity ball = new ArmedSnowballEntity(sl, g);
            Vec3 aim = g.aimVectorTo(target);
            // やや上向きに、速度 3.0・ばらつき 1.0 で発射
            ball.m_6686_(aim.f_82479_, aim.f_82480_ + 0.2, aim.f_82481_, 3.0F, 1.0F);
            sl.m_7967_(ball);
            sl.m_6263_(null, g.m_20185_(), g.m_20186_(), g.m_20189_(),
                    SoundEvents.f_12479_, SoundSource.NEUTRAL,
                    1.0F, 0.4F / (sl.f_46441_.m_188501_() * 0.4F + 0.8F));
            // The golem's own f_19797_ is stored, so canShootNow measures from this shot.
            g.setLastShotTick(g.f_19797_);
        }
    }
}
