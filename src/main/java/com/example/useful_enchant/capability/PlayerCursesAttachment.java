/*
 * Static map from each Player object to its curse provider, weakly keyed so an entry can disappear
 * once that player object is otherwise unreachable, and synchronized for access from any thread.
 */
package com.example.useful_enchant.capability;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.player.Player;

/**
 * {@link Player} → {@link PlayerCursesProvider} の global ストレージ。
 * Player 参照をキーとする弱参照マップで保持する。
 */
public class PlayerCursesAttachment {

    private static final Map<Player, PlayerCursesProvider> BY_PLAYER =
        Collections.synchronizedMap(new WeakHashMap<Player, PlayerCursesProvider>());

    public static void bind(Player player, PlayerCursesProvider provider) {
        if (player == null) return;
        // Binding the same player object again replaces its provider.
        BY_PLAYER.put(player, provider);
    }

    public static PlayerCursesProvider getProvider(Player player) {
        if (player == null) return null;
        return BY_PLAYER.get(player);
    }
}
