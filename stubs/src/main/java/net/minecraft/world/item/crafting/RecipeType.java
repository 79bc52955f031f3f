// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends Recipe<?>> {
    /** CRAFTING / SMELTING */
    RecipeType<CraftingRecipe> f_44107_ = m_44119_("crafting");
    RecipeType<SmeltingRecipe> f_44108_ = m_44119_("smelting");

    /** simple(id): a type named by its id */
    static <T extends Recipe<?>> RecipeType<T> m_44119_(String id) {
        // Not registered here, while the game keeps its crafting and smelting types in the recipe
        // type registry.
        return new RecipeType<T>() {
            @Override public String toString() { return id; }
        };
    }
}
