package com.example.useful_enchant.capability;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.player.Player;

/**
 * {@link Player} → {@link MagicBookSlotProvider} の global ストレージ。
 *
 * <h3>設計</h3>
 * <ul>
 *   <li>Server side: keyed by the Player object (weakly), so that on clone the old and the new player
 *       each keep their own provider.</li>
 *   <li>Client side: {@link WeakHashMap} に保持。Player オブジェクト生存中だけ保持される。</li>
 * </ul>
 *
 * <h3>呼び出し側契約</h3>
 * <ul>
 *   <li>{@link #getProvider(Player)} は nullable を返す。null は "capability 未 attach"
 *       を意味する。</li>
 *   <li>{@link #bind(Player, MagicBookSlotProvider)} は attach 時に呼ぶ。
 *       既存の binding は上書きされる。</li>
 * </ul>
 */
public class MagicBookSlotAttachment {

    /**
     * Weak keys let a discarded Player, such as the pre-clone instance, drop out without explicit
     * removal. The wrapper synchronizes each call.
     */
    private static final Map<Player, MagicBookSlotProvider> SERVER_BY_REF = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Not wrapped. Every access below synchronizes on this map itself.
     */
    private static final Map<Player, MagicBookSlotProvider> CLIENT_BY_REF = new WeakHashMap<>();

    /**
     * Player に attach された provider を登録。{@link #getProvider} の主経路として使う。
     */
    public static void bind(Player player, MagicBookSlotProvider provider) {
        // The level side picks the map. A second bind for the same player object replaces the
        // earlier provider.
        if (player.m_9236_().f_46443_) {
            synchronized (CLIENT_BY_REF) {
                CLIENT_BY_REF.put(player, provider);
            }
        } else {
            SERVER_BY_REF.put(player, provider);
        }
    }

    /**
     * プレイヤーに attach された provider を取得。
     *
     * <p>Server: Player 参照で登録済みの provider を返す。
     * Client: Player 参照でキャッシュ済みの provider を返す。</p>
     */
    public static MagicBookSlotProvider getProvider(Player player) {
        if (player == null) return null;
        if (player.m_9236_().f_46443_) {
            synchronized (CLIENT_BY_REF) {
                return CLIENT_BY_REF.get(player);
            }
        }
        return SERVER_BY_REF.get(player);
    }
}
