// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** The potion is the stack tag's "Potion" id; extra effects are "CustomPotionEffects" [{forge:id, Amplifier, Duration}]. */
public class PotionUtils {
    /** getPotion */
    public static Potion m_43579_(ItemStack stack) {
        CompoundTag t = stack.m_41783_();
        return t == null ? Potions.f_43598_ : Potions.hostByName(t.m_128461_("Potion"));
    }

    /** setPotion */
    public static ItemStack m_43549_(ItemStack stack, Potion potion) {
        if (potion == Potions.f_43598_) stack.m_41749_("Potion");
        else stack.m_41784_().m_128359_("Potion", potion.toString());
        return stack;
    }

    /** setCustomEffects */
    public static ItemStack m_43552_(ItemStack stack, Collection<MobEffectInstance> effects) {
        // The game saves each effect's full tag, ambient, particle and icon flags included; this
        // stub keeps only Forge id, amplifier and duration.
        ListTag list = stack.m_41784_().m_128437_("CustomPotionEffects", 10);
        for (MobEffectInstance e : effects) {
            CompoundTag t = new CompoundTag();
            t.m_128359_("forge:id", String.valueOf(ForgeRegistries.MOB_EFFECTS.getKey(e.m_19544_())));
            t.m_128344_("Amplifier", (byte) e.m_19564_());
            t.m_128405_("Duration", e.m_19557_());
            list.add(t);
        }
        stack.m_41784_().m_128365_("CustomPotionEffects", list);
        return stack;
    }

    /** getMobEffects: the potion's effects plus the custom ones */
    public static List<MobEffectInstance> m_43547_(ItemStack stack) {
        // The stub's potions hold no effects, so only the custom ones come back, unlike the game.
        List<MobEffectInstance> out = new ArrayList<>(m_43579_(stack).m_43488_());
        CompoundTag tag = stack.m_41783_();
        if (tag == null) return out;
        ListTag list = tag.m_128437_("CustomPotionEffects", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(ResourceLocation.m_135820_(t.m_128461_("forge:id")));
            if (effect != null) out.add(new MobEffectInstance(effect, t.m_128451_("Duration"), t.m_128445_("Amplifier")));
        }
        return out;
    }
}
