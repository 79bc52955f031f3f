package com.example.useful_enchant.capability;

import net.minecraft.world.entity.player.Player;

/**
 * 访问角色附加背包的工具类。
 *
 * Capability 在 {@link PlayerExtraInventoryEvents#onAttach} 中附加，
 * {@link #bind(Player, PlayerExtraInventoryProvider)} 不做任何事。
 */
public class PlayerExtraInventoryAttachment {

    /** 无副作用，capability 由 PlayerExtraInventoryEvents.onAttach 附加。 */
    public static void bind(Player player, PlayerExtraInventoryProvider provider) {
        // no-op
    }

    /** 始终返回 null。 */
    public static PlayerExtraInventoryProvider getProvider(Player player) {
        if (player == null) return null;
        // Returns null for every player; callers must use getInventory instead.
        return null;
    }

    /** 通过 capability 取出容器实例（如果存在） */
    public static PlayerExtraInventory getInventory(Player player) {
        if (player == null) return null;
        // Null for entities without the capability, including every non-player, since onAttach
        // skips them.
        return player.getCapability(PlayerExtraInventoryProvider.CAPABILITY).orElse(null);
    }
}
