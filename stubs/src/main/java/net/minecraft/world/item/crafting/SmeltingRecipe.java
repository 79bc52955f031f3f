// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/** One ingredient in slot 0 cooks into the result, giving experience. */
public class SmeltingRecipe implements Recipe<Container> {
    private final ResourceLocation id;
    private final Ingredient ingredient;
    private final ItemStack result;
    private final float experience;
    private final int cookingTime;

    public SmeltingRecipe(ResourceLocation id, Ingredient ingredient, ItemStack result, float experience, int cookingTime) {
        this.id = id;
        this.ingredient = ingredient;
        this.result = result;
        this.experience = experience;
        this.cookingTime = cookingTime;
    }

    public boolean m_5818_(Container c, Level level) { return ingredient.test(c.m_8020_(0)); }
    public ItemStack m_5874_(Container c, RegistryAccess access) { return result.m_41777_(); }
    public boolean m_8004_(int w, int h) { return true; }
    public ItemStack m_8043_(RegistryAccess access) { return result; }
    public ResourceLocation m_6423_() { return id; }
    public RecipeSerializer<?> m_7707_() { return RecipeSerializer.f_44091_; }
    public RecipeType<?> m_6671_() { return RecipeType.f_44108_; }

    /** getExperience / getCookingTime */
    public float m_43750_() { return experience; }
    public int m_43753_() { return cookingTime; }

    /** JSON: {ingredient: {item}, result: id or {item, count}, experience, cookingtime} */
    public static class Serializer implements RecipeSerializer<SmeltingRecipe> {
        public SmeltingRecipe m_6729_(ResourceLocation id, JsonObject json) {
            JsonElement r = json.get("result");
            String itemId = r.isJsonObject() ? r.getAsJsonObject().get("item").getAsString() : r.getAsString();
            int count = r.isJsonObject() && r.getAsJsonObject().has("count") ? r.getAsJsonObject().get("count").getAsInt() : 1;
            // Where the game throws on an unregistered result id, this stub gives an empty result.
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(itemId));
            // Only {"item": id} is read here, so a tag ingredient, which the game accepts, matches
            // nothing.
            return new SmeltingRecipe(id, Ingredient.hostFromJson(json.getAsJsonObject("ingredient")),
                    item == null ? ItemStack.f_41583_ : new ItemStack(item, count),
                    json.has("experience") ? json.get("experience").getAsFloat() : 0.0F,
                    json.has("cookingtime") ? json.get("cookingtime").getAsInt() : 200);
        }

        public SmeltingRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            ItemStack in = buf.m_130267_();
            ItemStack out = buf.m_130267_();
            return new SmeltingRecipe(id, in.m_41619_() ? Ingredient.f_43901_ : Ingredient.m_43929_(in.m_41720_()), out, buf.readFloat(), buf.readInt());
        }

        public void m_6178_(FriendlyByteBuf buf, SmeltingRecipe r) {
            // Only the first ingredient item is sent, with no group or category, unlike the game;
            // many-item ingredients return as one item.
            ItemStack[] in = r.ingredient.m_43908_();
            buf.m_130055_(in.length > 0 ? in[0] : ItemStack.f_41583_);
            buf.m_130055_(r.result);
            buf.writeFloat(r.experience);
            buf.writeInt(r.cookingTime);
        }
    }
}
