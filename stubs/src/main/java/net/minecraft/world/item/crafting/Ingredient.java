// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.function.Predicate;

import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

/** A set of items a stack may be. */
public final class Ingredient implements Predicate<ItemStack> {
    /** EMPTY */
    public static final Ingredient f_43901_ = new Ingredient(List.of());

    private final List<Item> items;

    private Ingredient(List<Item> items) { this.items = items; }

    /** of(items) */
    public static Ingredient m_43929_(ItemLike... items) {
        return new Ingredient(java.util.Arrays.stream(items).map(ItemLike::m_5456_).toList());
    }

    /** fromJson for {"item": id} (an unknown id matches nothing) */
    public static Ingredient hostFromJson(JsonObject json) {
        Item item = json.has("item") ? ForgeRegistries.ITEMS.getValue(new ResourceLocation(json.get("item").getAsString())) : null;
        return item == null ? f_43901_ : m_43929_(item);
    }

    /** getItems */
    public ItemStack[] m_43908_() { return items.stream().map(ItemStack::new).toArray(ItemStack[]::new); }

    /** isEmpty */
    public boolean m_43947_() { return items.isEmpty(); }

    /**
     * An empty ingredient matches nothing here, not even an empty stack, which the game's EMPTY
     * accepts.
     */
    @Override
    public boolean test(ItemStack stack) { return stack != null && items.contains(stack.m_41720_()); }
}
