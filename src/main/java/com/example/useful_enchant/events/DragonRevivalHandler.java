package com.example.useful_enchant.events;

import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.enderdragon.phases.EnderDragonPhase;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

/**
 * 드래곤 부활(DRAGON_REVIVAL)
 * 드래곤 알 근처에 투척 포션이 떨어지면 그 알이 일정 시간 동안 "준비" 상태가 되고,
 * 준비된 알 근처에 번개가 떨어지면 알이 사라진 뒤 그 위치에 특수 엔더드래곤을 소환.
 *
 * 기능:
 *  - 번개에 맞은 알은 즉시 제거되고 600틱(30초) 지연 후 드래곤 소환
 *  - 소환된 드래곤은 특수판 (UEDragonRevival 표식 부여)
 *    • 죽으면 사망 위치 기준 64칸 반경의 엔드스톤(없으면 잔디, 그것도 없으면 지표면) 위에
 *      드래곤 알 재배치 예약
 *    • 떨어뜨리는 XP 축소 (1/3)
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public class DragonRevivalHandler {

    /**
     * All three times are in level game ticks at 20 per second: 1200, 600 and 200 ticks.
     */
    private static final long PRIMED_EXPIRY_TICKS = 20L * 60;        // 1분 만료
    private static final long DRAGON_DELAY_TICKS = 20L * 30;         // 30초 후 드래곤 소환
    private static final long EGG_RESPAWN_DELAY_TICKS = 20L * 10;    // 10초 후 알 재배치
    private static final int EGG_RESPAWN_RADIUS = 64;                // 재배치 반경 블록 수
    /**
     * Kept squared so the test needs no square root; 9.0 allows 3 blocks from the block centre.
     */
    private static final double LIGHTNING_HIT_DIST_SQ = 3.0 * 3.0;   // 알과 번개 근접 판정 (3블록)
    /**
     * Written into the dragon's persistent data; the death and XP handlers act only on dragons
     * carrying it, so other dragons keep default behaviour.
     */
    private static final String NBT_MARKER = "UEDragonRevival";

    // 준비된 드래곤 알 위치별 만료 틱 (블록 좌표 기준)
    private static final Map<ResourceKey<Level>, Map<BlockPos, Long>> PRIMED_EGGS = new ConcurrentHashMap<>();
    // 번개 타격된 알 위치별 "드래곤 소환 예약" (소환 예정 틱)
    private static final Map<ResourceKey<Level>, Map<BlockPos, Long>> PENDING_DRAGONS = new ConcurrentHashMap<>();
    // 드래곤 사망 후 알 재배치 예약
    private static final List<PendingEggRespawn> PENDING_EGG_RESPAWNS = new ArrayList<>();

    /**
     * executeAt is compared against the game time of dim's own level, which is why the dimension
     * travels with each entry.
     */
    private record PendingEggRespawn(ResourceKey<Level> dim, BlockPos searchCenter, long executeAt) {}

    /** Pending work belongs to the world that stopped; never run it in another one. */
    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        PRIMED_EGGS.clear();
        PENDING_DRAGONS.clear();
        PENDING_EGG_RESPAWNS.clear();
    }

    // ---- 알 근처 투척 포션 임팩트 → 알 위치 등록 ----

    @SubscribeEvent
    public static void onPotionImpact(ProjectileImpactEvent event) {
        if (!(event.getProjectile() instanceof ThrownPotion potion)) return;
        // Impacts seen on the client stop here, so positions are registered only on the server.
        if (potion.m_9236_().f_46443_) return;
        if (!(potion.m_9236_() instanceof ServerLevel sl)) return;

        ItemStack stack = potion.m_7846_();
        Potion type = PotionUtils.m_43579_(stack);
        // Only these two potion types register anything; any other thrown potion is ignored.
        if (type != Potions.f_43623_ && type != Potions.f_43581_) return;

        // Anything other than a Player from this call, null included, stops here, since the level
        // is read from that player.
        if (!(potion.m_19749_() instanceof Player player)) return;
        if (!EnchantConfig.isEnabled(ModEnchantments.DRAGON_REVIVAL)) return;
        if (EffectiveEnchant.getBookLevel(player, ModEnchantments.DRAGON_REVIVAL.get()) <= 0) return;

        Vec3 impact = potion.m_20182_();

        // 등록: 충돌 지점 ±3 범위의 드래곤 알 위치 캐시
        var primed = PRIMED_EGGS.computeIfAbsent(sl.m_46472_(), k -> new ConcurrentHashMap<>());
        // Every block found in one impact shares this expiry; a later impact renews it because put
        // replaces the old value.
        long expiry = sl.m_46467_() + PRIMED_EXPIRY_TICKS;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // Math.floor, not a plain cast, so negative coordinates round down: -0.3 gives -1 where a
        // cast would give 0.
        int cx = (int) Math.floor(impact.f_82479_);
        int cy = (int) Math.floor(impact.f_82480_);
        int cz = (int) Math.floor(impact.f_82481_);
        // A 7x7x7 cube of 343 positions around the impact, not a sphere.
        for (int dx = -3; dx <= 3; dx++) for (int dy = -3; dy <= 3; dy++) for (int dz = -3; dz <= 3; dz++) {
            cursor.m_122178_(cx + dx, cy + dy, cz + dz);
            if (sl.m_8055_(cursor).m_60713_(Blocks.f_50260_)) {
                // Storing cursor itself would leave every key at the last scanned position, since
                // the loop keeps moving it.
                primed.put(cursor.m_7949_(), expiry);
            }
        }
    }

    // ---- 번개 등장 → 3블록 이내의 준비된 알 제거 + 드래곤 소환 예약 ----
    // 근처에 준비된 알이 있을 때만 동작. 즉시 드래곤 소환은 하지 않음.

    @SubscribeEvent
    public static void onLightningSpawn(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof LightningBolt bolt)) return;
        if (event.getLevel().f_46443_) return;
        if (!(event.getLevel() instanceof ServerLevel sl)) return;

        var primed = PRIMED_EGGS.get(sl.m_46472_());
        // Every lightning spawn reaches this handler, so it leaves early when this dimension has
        // nothing primed.
        if (primed == null || primed.isEmpty()) return;

        Vec3 lp = bolt.m_20182_();
        long now = sl.m_46467_();
        List<BlockPos> hit = new ArrayList<>();
        for (var e : primed.entrySet()) {
            BlockPos pos = e.getKey();
            // The +0.5 measures from the block centre, not its corner.
            double dx = pos.m_123341_() + 0.5 - lp.f_82479_;
            double dy = pos.m_123342_() + 0.5 - lp.f_82480_;
            double dz = pos.m_123343_() + 0.5 - lp.f_82481_;
            if (dx * dx + dy * dy + dz * dz > LIGHTNING_HIT_DIST_SQ) continue;
            // A primed spot whose block has changed is skipped here; the tick cleanup removes it
            // later.
            if (!sl.m_8055_(pos).m_60713_(Blocks.f_50260_)) continue;
            hit.add(pos);
        }
        // Hits are gathered first and handled after the scan, so primed is not changed while it is
        // being iterated.
        if (hit.isEmpty()) return;

        // 드래곤 소환 예약 맵
        var pending = PENDING_DRAGONS.computeIfAbsent(sl.m_46472_(), k -> new ConcurrentHashMap<>());

        for (BlockPos eggPos : hit) {
            // Dropping the spot from primed means a second bolt cannot schedule it again.
            primed.remove(eggPos);

            // 효과음 재생 후 알 제거
            sl.m_5594_(null, eggPos, SoundEvents.f_12616_, SoundSource.HOSTILE, 1.5F, 1.0F);
            sl.m_7471_(eggPos, false);

            // 드래곤 소환 예약 (실제 소환은 onServerTick에서 진행)
            pending.put(eggPos, now + DRAGON_DELAY_TICKS);
        }
    }

    // ---- 서버 틱: primed 만료 정리 + 예약된 드래곤 소환 / 알 재배치 처리 ----

    @SubscribeEvent
    public static void onServerTick(net.minecraftforge.event.TickEvent.ServerTickEvent event) {
        // Handles only the END phase; without this the work would run twice per server tick.
        if (event.phase != net.minecraftforge.event.TickEvent.Phase.END) return;
        MinecraftServer server = event.getServer();
        if (server == null) return;

        // primed 만료 정리
        for (ServerLevel sl : server.m_129785_()) {
            ResourceKey<Level> dim = sl.m_46472_();
            long now = sl.m_46467_();
            var primed = PRIMED_EGGS.get(dim);
            if (primed != null) {
                // An entry goes when its tick has passed, when its position fails m_46749_, or
                // when the block there is no longer the primed type.
                primed.entrySet().removeIf(e -> now >= e.getValue()
                        || !sl.m_46749_(e.getKey())
                        || !sl.m_8055_(e.getKey()).m_60713_(Blocks.f_50260_));
            }

            // 예약된 드래곤 소환
            var pending = PENDING_DRAGONS.get(dim);
            if (pending != null) {
                Iterator<Map.Entry<BlockPos, Long>> it = pending.entrySet().iterator();
                while (it.hasNext()) {
                    var e = it.next();
                    // Entries not yet due stay; due ones are removed through the iterator, the
                    // only removal allowed during this loop.
                    if (now < e.getValue()) continue;
                    spawnSpecialDragon(sl, e.getKey());
                    it.remove();
                }
            }
        }

        // 알 재배치 예약 처리
        if (!PENDING_EGG_RESPAWNS.isEmpty()) {
            // A plain ArrayList, so entries are removed only through this iterator while it is
            // walked.
            Iterator<PendingEggRespawn> it = PENDING_EGG_RESPAWNS.iterator();
            while (it.hasNext()) {
                PendingEggRespawn pe = it.next();
                ServerLevel sl = server.m_129880_(pe.dim);
                // A dimension that no longer resolves drops its entry instead of keeping it
                // forever.
                if (sl == null) { it.remove(); continue; }
                if (sl.m_46467_() < pe.executeAt) continue;
                placeRespawnEgg(sl, pe.searchCenter);
                it.remove();
            }
        }
    }

    /**
     * Builds the dragon over the egg position, marks it, and adds it to the level.
     */
    private static void spawnSpecialDragon(ServerLevel sl, BlockPos eggPos) {
        @SuppressWarnings("unchecked")
        EntityType<EnderDragon> type = EntityType.f_20565_;
        EnderDragon dragon = type.m_20615_(sl);
        // If creation gives null, this spawn is lost; the caller still removes the entry.
        if (dragon == null) return;

        // 알 위치보다 100블록 위에 소환 (월드 높이 상한 - 16 을 넘지 않음)
        int targetY = Math.min(sl.m_151558_() - 16, eggPos.m_123342_() + 100);
        dragon.m_7678_(eggPos.m_123341_() + 0.5, targetY, eggPos.m_123343_() + 0.5, 0, 0);

        // 시작 페이즈 지정
        dragon.m_31157_().m_31416_(EnderDragonPhase.f_31377_);

        // The marker is set before the dragon joins the level, so every later death or XP event
        // sees it.
        dragon.getPersistentData().m_128379_(NBT_MARKER, true);
        sl.m_7967_(dragon);

        // 리플렉션으로 내부 필드 f_31073_ 를 null 로 설정 (실패 시 무시)
        try {
            // A failure here is swallowed; the dragon stays spawned either way.
            net.minecraftforge.fml.util.ObfuscationReflectionHelper.setPrivateValue(
                    EnderDragon.class, dragon, null, "f_31073_");
        } catch (Exception ignored) {}
    }

    // ---- 드래곤 사망 → 알 재배치 예약 ----

    @SubscribeEvent
    public static void onDragonDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof EnderDragon dragon)) return;
        if (!dragon.getPersistentData().m_128471_(NBT_MARKER)) return;
        if (!(dragon.m_9236_() instanceof ServerLevel sl)) return;

        // The search is centred on the death position and runs 200 ticks later.
        PENDING_EGG_RESPAWNS.add(new PendingEggRespawn(
                sl.m_46472_(), dragon.m_20183_(), sl.m_46467_() + EGG_RESPAWN_DELAY_TICKS));
    }

    @SubscribeEvent
    public static void onDragonXpDrop(LivingExperienceDropEvent event) {
        if (!(event.getEntity() instanceof EnderDragon dragon)) return;
        if (!dragon.getPersistentData().m_128471_(NBT_MARKER)) return;
        // Integer division with a floor of 1: 12000 becomes 4000, while 2 or 0 becomes 1.
        event.setDroppedExperience(Math.max(1, event.getDroppedExperience() / 3));
    }

    // ---- 드래곤 알 재배치 ----

    private static void placeRespawnEgg(ServerLevel sl, BlockPos searchCenter) {
        List<BlockPos> endStoneCandidates = new ArrayList<>();
        List<BlockPos> grassCandidates = new ArrayList<>();

        int r = EGG_RESPAWN_RADIUS;
        for (int dx = -r; dx <= r; dx++) {
            for (int dz = -r; dz <= r; dz++) {
                // Keeps a disc of radius 64, dx*dx + dz*dz <= 4096, about 12,900 columns.
                if (dx * dx + dz * dz > r * r) continue;
                int wx = searchCenter.m_123341_() + dx;
                int wz = searchCenter.m_123343_() + dz;
                // >> 4 turns a block coordinate into its chunk coordinate and rounds negatives
                // down: -1 >> 4 is -1.
                if (!sl.m_7232_(wx >> 4, wz >> 4)) continue; // 미로드 청크 스킵
                int wy = sl.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, wx, wz);
                // The heightmap value is the first position above the column's top block, so top
                // is the block under it and above is where the egg goes.
                BlockPos top = new BlockPos(wx, wy - 1, wz);
                BlockPos above = new BlockPos(wx, wy, wz);
                if (!sl.m_8055_(above).m_60795_()) continue; // 비어있어야 함

                BlockState topState = sl.m_8055_(top);
                if (topState.m_60713_(Blocks.f_50259_)) endStoneCandidates.add(above);
                else if (topState.m_60713_(Blocks.f_50440_)) grassCandidates.add(above);
            }
        }

        BlockPos placeAt;
        if (!endStoneCandidates.isEmpty()) {
            // Any end stone candidate wins over all grass ones; the choice among them is uniform.
            placeAt = endStoneCandidates.get(sl.f_46441_.m_188503_(endStoneCandidates.size()));
        } else if (!grassCandidates.isEmpty()) {
            placeAt = grassCandidates.get(sl.f_46441_.m_188503_(grassCandidates.size()));
        } else {
            // 폴백: 지표면 높이
            int wy = sl.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    searchCenter.m_123341_(), searchCenter.m_123343_());
            placeAt = new BlockPos(searchCenter.m_123341_(), wy, searchCenter.m_123343_());
        }

        // Flag 3 both updates neighbours and sends the change to clients.
        sl.m_7731_(placeAt, Blocks.f_50260_.m_49966_(), 3);
    }
}
