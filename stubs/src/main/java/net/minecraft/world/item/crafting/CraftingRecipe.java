// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.item.crafting;

import net.minecraft.world.Container;

/**
 * A crafting recipe. It is a Recipe over Container (not CraftingContainer, as vanilla has it): the mod's
 * recipes override matches/assemble/getRemainingItems with a Container parameter and cast inside.
 */
public interface CraftingRecipe extends Recipe<Container> {
    @Override
    default RecipeType<?> m_6671_() { return RecipeType.f_44107_; }

    /** category */
    CraftingBookCategory m_245232_();
}
