// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package vazkii.patchouli.api;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class PatchouliAPI {
    private static final PatchouliAPI INSTANCE = new PatchouliAPI();

    public static PatchouliAPI get() { return INSTANCE; }

    // A book stack tagged {"patchouli:book": id} when data/<ns>/patchouli_books/<path>/book.json is on the classpath.
    public ItemStack getBookStack(ResourceLocation id) {
        String res = "data/" + id.m_135827_() + "/patchouli_books/" + id.m_135815_() + "/book.json";
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) cl = PatchouliAPI.class.getClassLoader();
        if (cl.getResource(res) == null) return ItemStack.f_41583_;
        ItemStack stack = new ItemStack(Items.f_42517_);
        stack.m_41784_().m_128359_("patchouli:book", id.toString());
        return stack;
    }
}
