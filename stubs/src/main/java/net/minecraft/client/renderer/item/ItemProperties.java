// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ClampedItemPropertyFunction>> PROPERTIES = new HashMap<>();

    public static void register(Item item, ResourceLocation name, ClampedItemPropertyFunction function) {
        PROPERTIES.computeIfAbsent(item, i -> new HashMap<>()).put(name, function);
    }

    // getProperty: the function registered for the stack's item under that name, or null.
    public static ClampedItemPropertyFunction m_117829_(ItemStack stack, ResourceLocation name) {
        // No generic properties here, unlike Minecraft.
        Map<ResourceLocation, ClampedItemPropertyFunction> m = PROPERTIES.get(stack.m_41720_());
        return m == null ? null : m.get(name);
    }
}
