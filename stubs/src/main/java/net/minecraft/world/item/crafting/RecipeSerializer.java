// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public interface RecipeSerializer<T extends Recipe<?>> {
    /** SMELTING_RECIPE: minecraft:smelting */
    RecipeSerializer<SmeltingRecipe> f_44091_ = ForgeRegistries.RECIPE_SERIALIZERS.register(
            new ResourceLocation("minecraft", "smelting"), new SmeltingRecipe.Serializer());

    /** fromJson / fromNetwork / toNetwork */
    T m_6729_(ResourceLocation id, JsonObject json);
    T m_8005_(ResourceLocation id, FriendlyByteBuf buf);
    void m_6178_(FriendlyByteBuf buf, T recipe);
}
