/*
 * Holds one player's curse state: a duplicate-free list of curse IDs kept newest first, a gauge
 * that carries its overflow and converts each 30 points into one roll, and positive per-curse
 * expiry times. Every removal path also drops the matching expiry entry, though setting an expiry
 * does not require the curse to be active. State moves between instances only through serializeNBT
 * and deserializeNBT, which copyFrom chains together.
 */
package com.example.useful_enchant.capability;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;

/**
 * プレイヤーに付着している呪い群を保持するコンテナ。
 *
 * <h3>ライフサイクル</h3>
 * {@link PlayerCursesProvider} が保持するインスタンスがプレイヤーと一緒に生存する。
 * クローン時は NBT を介して移し替えが起きる（{@link PlayerCursesEvents} 参照）。
 *
 * <h3>格納する状態</h3>
 * <ul>
 *   <li>{@link #activeCurses}: 現在有効なカースのID一覧（重複なし、順序保持）</li>
 *   <li>{@link #gauge}: 累積ゲージ（0..29）。閾値30に達するごとに抽選回数を1つ返す。</li>
 *   <li>{@link #chainExpiry}: カースID → 失効時刻（UTC ms）。</li>
 * </ul>
 */
public class PlayerCurses {

    /** 1回のカース抽選に必要なゲージ量。 */
    public static final int GAUGE_THRESHOLD = 30;

    /** 有効なカースIDの順序付きリスト（外部には読み取り専用ビューで見せる）。 */
    private final List<ResourceLocation> activeCurses = new ArrayList<>();

    /** 累積ゲージ（0 ..{@code GAUGE_THRESHOLD - 1}）。 */
    private int gauge = 0;

    /** カースID → 効果失効時刻（UTC ms）。 */
    private final Map<ResourceLocation, Long> chainExpiry = new HashMap<>();

    // ------------------------------------------------------------------
    // カースリスト操作
    // ------------------------------------------------------------------

    /** 現在のカースID一覧（read-only）。新しく追加されたものが先頭。 */
    public List<ResourceLocation> getActiveCurses() {
        // The wrapper is a view of the live list, so it reflects later add and remove calls rather
        // than a snapshot.
        return Collections.unmodifiableList(activeCurses);
    }

    public boolean has(ResourceLocation id) {
        return activeCurses.contains(id);
    }

    /**
     * カースを追加。重複判定あり。
     * @return 実際に追加された場合 true
     */
    public boolean add(ResourceLocation id) {
        if (id == null) return false;
        // Adding an ID already present returns false and leaves its position unchanged.
        if (activeCurses.contains(id)) return false;
        // Example: adding a then b yields [b, a].
        activeCurses.add(0, id); // 新しいもの優先
        return true;
    }

    /**
     * カースを削除。タイマー清算も合わせる。
     * @return 削除された場合 true
     */
    public boolean remove(ResourceLocation id) {
        if (id == null) return false;
        // The expiry entry is dropped even if the ID is not listed, so the return value reflects
        // the list alone.
        chainExpiry.remove(id);
        return activeCurses.remove(id);
    }

    /** 全カースを削除。 */
    public void clearAll() {
        activeCurses.clear();
        chainExpiry.clear();
    }

    /**
     * 有効カースの「半分」（切り上げ）をランダムに選んで除去する。
     * 例: 3 → 2、4 → 2、5 → 3、0 → 0。
     * 選ばれたIDのリストを返す。
     */
    public List<ResourceLocation> removeRandomHalf(java.util.Random rng) {
        if (activeCurses.isEmpty()) return Collections.emptyList();
        // Integer division rounds up, so a single curse (size 1) always gets removed.
        int target = (activeCurses.size() + 1) / 2;
        // シャッフルして先頭target個を除去
        List<ResourceLocation> shuffled = new ArrayList<>(activeCurses);
        Collections.shuffle(shuffled, rng);
        // Copied so the caller gets a standalone list rather than a view of the local shuffled
        // list.
        List<ResourceLocation> removed = new ArrayList<>(shuffled.subList(0, target));
        for (ResourceLocation id : removed) {
            activeCurses.remove(id);
            chainExpiry.remove(id);
        }
        return removed;
    }

    // ------------------------------------------------------------------
    // ゲージ（累積）
    // ------------------------------------------------------------------

    public int getGauge() { return gauge; }

    /**
     * ゲージを加算し、しきい値を越えたぶんだけ抽選すべき回数を返す。
     * 例えば既存gauge={@link #GAUGE_THRESHOLD} -1 に 2 を足すと 1回分が返り、
     * 残りのゲージ（=1）が保持される（しきい値で単純リセットではなくオーバーフローを引き継ぐ）。
     * @return この呼び出しで抽選すべき回数（0以上）
     */
    public int addToGauge(int amount) {
        if (amount <= 0) return 0;
        gauge += amount;
        int triggers = 0;
        // Example: gauge 25 plus 70 is 95, giving 3 triggers and leaving 5.
        while (gauge >= GAUGE_THRESHOLD) {
            gauge -= GAUGE_THRESHOLD;
            triggers++;
        }
        return triggers;
    }

    /** 直接セットする（負値は 0 に丸める）。 */
    public void setGauge(int g) { this.gauge = Math.max(0, g); }

    // ------------------------------------------------------------------
    // 失効タイマー
    // ------------------------------------------------------------------

    /**
     * カースIDごとの失効時刻（UTC ms）。0なら未設定。
     */
    public long getChainExpiry(ResourceLocation id) {
        // A missing entry reads as 0, the same value setChainExpiry treats as clearing.
        Long v = chainExpiry.get(id);
        return v == null ? 0L : v;
    }

    public void setChainExpiry(ResourceLocation id, long epochMillis) {
        // Non-positive times delete instead of storing, so the map only holds positive values, as
        // deserializeNBT also enforces.
        if (epochMillis <= 0L) chainExpiry.remove(id);
        else chainExpiry.put(id, epochMillis);
    }

    public Map<ResourceLocation, Long> getAllChainExpiries() {
        return Collections.unmodifiableMap(chainExpiry);
    }

    // ------------------------------------------------------------------
    // NBT シリアライズ / デシリアライズ
    // ------------------------------------------------------------------

    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        ListTag list = new ListTag();
        for (ResourceLocation id : activeCurses) {
            list.add(StringTag.m_129297_(id.toString()));
        }
        tag.m_128365_("ActiveCurses", list);
        tag.m_128405_("Gauge", gauge);
        // chainExpiry は {Id, Expiry} の compound のリストで保存
        ListTag timers = new ListTag();
        for (Map.Entry<ResourceLocation, Long> e : chainExpiry.entrySet()) {
            CompoundTag entry = new CompoundTag();
            entry.m_128359_("Id", e.getKey().toString());
            entry.m_128356_("Expiry", e.getValue());
            timers.add(entry);
        }
        tag.m_128365_("ChainTimers", timers);
        return tag;
    }

    public void deserializeNBT(CompoundTag tag) {
        activeCurses.clear();
        chainExpiry.clear();
        ListTag list = tag.m_128437_("ActiveCurses", 8 /* TAG_String */);
        // LinkedHashSet removes repeated IDs while keeping stored order, restoring the
        // no-duplicate rule add keeps.
        Set<ResourceLocation> seen = new LinkedHashSet<>();
        for (int i = 0; i < list.size(); i++) {
            ResourceLocation id = ResourceLocation.m_135820_(list.m_128778_(i));
            // IDs for which m_135820_ returns null are skipped instead of failing the load.
            if (id != null) seen.add(id);
        }
        activeCurses.addAll(seen);
        // Negatives clamp to 0 like setGauge, but values at or above 30 are kept and only convert
        // on the next addToGauge: stored 45 plus 1 gives 1 trigger and gauge 16.
        gauge = Math.max(0, tag.m_128451_("Gauge"));
        ListTag timers = tag.m_128437_("ChainTimers", 10 /* TAG_Compound */);
        for (int i = 0; i < timers.size(); i++) {
            CompoundTag entry = timers.m_128728_(i);
            ResourceLocation id = ResourceLocation.m_135820_(entry.m_128461_("Id"));
            long expiry = entry.m_128454_("Expiry");
            // Entries with a null ID or non-positive expiry are dropped, matching setChainExpiry.
            if (id != null && expiry > 0) chainExpiry.put(id, expiry);
        }
    }

    /** CloneEvent 用: 別インスタンスから中身をコピー。 */
    public void copyFrom(PlayerCurses other) {
        // Round-tripping through NBT gives independent collections and applies the same filtering
        // as a load.
        deserializeNBT(other.serializeNBT());
    }
}
