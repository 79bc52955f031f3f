/*
 * Finds the player behind a crafting grid by reading private fields through reflection: first the
 * grid's menu, then that menu's player or owner field. The three Field handles are looked up once,
 * when the class loads, and every call shares them. A null handle, or a grid or menu of any other
 * type, yields null instead of a player.
 */
package com.example.useful_enchant.recipes;

import com.example.useful_enchant.util.ReflectionUtil;

import java.lang.reflect.Field;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.TransientCraftingContainer;

public final class CraftingPlayerUtil {

    /**
     * Each handle is tried under two names through ReflectionUtil.findField, and getCraftingPlayer
     * skips any read whose handle is null.
     */
    private static final Field TRANSIENT_CONTAINER_MENU_FIELD = ReflectionUtil.findField(TransientCraftingContainer.class, "menu", "f_286998_");

    private static final Field CRAFTING_MENU_PLAYER_FIELD = ReflectionUtil.findField(CraftingMenu.class, "player", "f_39351_");

    private static final Field INVENTORY_MENU_OWNER_FIELD = ReflectionUtil.findField(InventoryMenu.class, "owner", "f_39703_");

    private CraftingPlayerUtil() {}

    /**
     * Returns null when the container is not a TransientCraftingContainer, when its menu is
     * neither a CraftingMenu nor an InventoryMenu, when the needed handle is null, or when a read
     * throws IllegalAccessException.
     */
    public static Player getCraftingPlayer(CraftingContainer container) {
        if (container instanceof TransientCraftingContainer tcc) {
            if (TRANSIENT_CONTAINER_MENU_FIELD == null) {
                return null;
            }
            try {
                Object menu = TRANSIENT_CONTAINER_MENU_FIELD.get(tcc);
                // The menu type decides which field is read: a CraftingMenu gives its player
                // field, and an InventoryMenu gives its owner field.
                if (menu instanceof CraftingMenu cm && CRAFTING_MENU_PLAYER_FIELD != null) {
                    return (Player) CRAFTING_MENU_PLAYER_FIELD.get(cm);
                } else if (menu instanceof InventoryMenu im && INVENTORY_MENU_OWNER_FIELD != null) {
                    return (Player) INVENTORY_MENU_OWNER_FIELD.get(im);
                }
            } catch (IllegalAccessException ignored) {}
        }
        return null;
    }

    private static Field lookup(Class<?> cls, String name) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (Exception ignored) {
            return null;
        }
    }
}
