/*
 * Attaches a curse provider to every Player, copies curses from old to new player on clone, and
 * syncs them to the client on login, dimension change and respawn. The latter two also revive the
 * provider's LazyOptional and schedule follow-up syncs 20, 40, 60 and 100 server ticks later,
 * which the player tick handler carries out. Two UUID-keyed maps guarded by the DELAYED_SYNCS lock
 * hold the next due tick and the full ascending schedule.
 */
package com.example.useful_enchant.capability;

import com.example.useful_enchant.UsefulEnchantMod;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * プレイヤーにカースコンテナ capability を attach し、クローン/ログイン時の同期をとるイベント群。
 * 死亡やディメンション移動した時に curses が消えないようにする。
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public class PlayerCursesEvents {

    public static final ResourceLocation CAPABILITY_ID = new ResourceLocation("useful_enchant", "player_curses");

    @SubscribeEvent
    public static void onAttach(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof Player player) {
            PlayerCursesProvider provider = new PlayerCursesProvider();
            event.addCapability(CAPABILITY_ID, provider);
            PlayerCursesAttachment.bind(player, provider);
            // When this listener invalidates the LazyOptional, onChangedDim and onRespawn call
            // revive to rebuild it around the same curses.
            event.addListener(provider::invalidate);
        }
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        // No reviveCaps is needed here, since both lookups use the attachment map rather than the
        // capability system.
        PlayerCursesProvider oldProv = PlayerCursesAttachment.getProvider(event.getOriginal());
        PlayerCursesProvider newProv = PlayerCursesAttachment.getProvider(event.getEntity());
        // If either provider is missing, the new player keeps whatever its own provider holds and
        // only a warning is logged.
        if (oldProv != null && newProv != null) {
            // NBT 経由で丸ごとコピー
            newProv.getCurses().copyFrom(oldProv.getCurses());
            UsefulEnchantMod.LOGGER.info(
                "[Curses] Clone copied {} curses (wasDeath={} player={})",
                oldProv.getCurses().getActiveCurses().size(), event.isWasDeath(),
                event.getEntity().m_7755_().getString());
        } else {
            UsefulEnchantMod.LOGGER.warn(
                "[Curses] Clone copy skipped — oldProv={} newProv={} wasDeath={} player={}",
                oldProv != null, newProv != null, event.isWasDeath(),
                event.getEntity().m_7755_().getString());
        }
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        CurseHelper.sync(event.getEntity());
    }

    /** ディメンション移動／リスポーン後の遅延 sync の次回予定 tick（player UUID → tick）。 */
    private static final Map<java.util.UUID, Long> DELAYED_SYNCS = new HashMap<>();

    @SubscribeEvent
    public static void onChangedDim(PlayerEvent.PlayerChangedDimensionEvent event) {
        Player player = event.getEntity();
        // 無効化されている LazyOptional を作り直す
        PlayerCursesProvider prov = PlayerCursesAttachment.getProvider(player);
        // revive only rebuilds when the current optional is not present, so on a valid provider it
        // changes nothing.
        if (prov != null) prov.revive();
        CurseHelper.sync(player);
        // Scheduling replaces any pending schedule for this UUID, so a later event restarts from
        // its own base tick.
        scheduleFollowUps(player);
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        Player player = event.getEntity();
        PlayerCursesProvider prov = PlayerCursesAttachment.getProvider(player);
        if (prov != null) prov.revive();
        CurseHelper.sync(player);
        scheduleFollowUps(player);
    }

    /** Server の現在 tick 数を取得。サーバが取れない場合はワールドのゲーム時間。 */
    private static long serverTick(ServerPlayer sp) {
        // When m_20194_ returns null the level's m_46467_ value is used instead.
        return sp.m_20194_() != null
            ? sp.m_20194_().m_129921_()
            : sp.m_9236_().m_46467_();
    }

    private static void scheduleFollowUps(Player player) {
        if (!(player instanceof ServerPlayer sp)) return;
        long base = serverTick(sp);
        synchronized (DELAYED_SYNCS) {
            // The compute lambda ignores the old value, acting as a put. Example: base 1000 gives
            // first due 1020 and schedule 1020, 1040, 1060, 1100.
            DELAYED_SYNCS.compute(sp.m_20148_(), (k, v) -> base + 20L);
            DELAYED_SYNCS_REMAINING.put(sp.m_20148_(), new long[]{ base + 20L, base + 40L, base + 60L, base + 100L });
        }
    }

    /**
     * 遅延 sync のスケジュール。{@code DELAYED_SYNCS} の同期ブロックで操作する。
     * Key=player UUID, Value=all schedule ticks.
     */
    private static final Map<java.util.UUID, long[]> DELAYED_SYNCS_REMAINING =
        new HashMap<>();

    /**
     * プレイヤーティック毎に遅延予定の到達を確認する。
     * 未到達なら即 return、到達したら sync を実行して次のスケジュールを作る。
     */
    @SubscribeEvent
    public static void onServerTick(net.minecraftforge.event.TickEvent.PlayerTickEvent event) {
        // server-side のみ（client 側プレイヤーは同期パケットを受信するだけ）
        if (event.phase != net.minecraftforge.event.TickEvent.Phase.END) return;
        if (event.player.m_9236_().f_46443_) return;
        // Only server players ticking in the END phase are processed.
        if (!(event.player instanceof ServerPlayer sp)) return;
        long[] schedule;
        Long firstDue;
        synchronized (DELAYED_SYNCS) {
            schedule = DELAYED_SYNCS_REMAINING.get(sp.m_20148_());
            firstDue = DELAYED_SYNCS.get(sp.m_20148_());
        }
        if (firstDue == null || schedule == null) return;

        long now = serverTick(sp);
        if (now < firstDue) return; // まだ時間じゃない

        // 期限到達 → sync 実行
        CurseHelper.sync(sp);

        synchronized (DELAYED_SYNCS) {
            // 次のスケジュールを計算（schedule は昇順）
            int next = -1;
            // Picks the first entry strictly after now: at now 1020 that is 1040. If the first
            // check runs at 1065, the entries up to 1060 collapse into one sync and 1100 is next.
            for (int i = 0; i < schedule.length; i++) {
                if (schedule[i] > now) { next = i; break; }
            }
            // With no entry left ahead, both maps drop the UUID and follow-ups end.
            if (next < 0) {
                DELAYED_SYNCS.remove(sp.m_20148_());
                DELAYED_SYNCS_REMAINING.remove(sp.m_20148_());
            } else {
                DELAYED_SYNCS.put(sp.m_20148_(), schedule[next]);
            }
        }
    }
}
