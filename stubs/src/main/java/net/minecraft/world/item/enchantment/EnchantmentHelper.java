// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** Item enchantments live in the stack tag's "Enchantments" list of {id:"ns:path", lvl:short}. */
public class EnchantmentHelper {
    /** storeEnchantment */
    public static CompoundTag m_182443_(ResourceLocation id, int level) {
        CompoundTag t = new CompoundTag();
        t.m_128359_("id", String.valueOf(id));
        t.m_128376_("lvl", (short) level);
        return t;
    }

    /** getEnchantmentId(ench) / getEnchantmentId(tag) / getEnchantmentLevel(tag) */
    public static ResourceLocation m_182432_(Enchantment e) { return ForgeRegistries.ENCHANTMENTS.getKey(e); }
    public static ResourceLocation m_182446_(CompoundTag t) { return ResourceLocation.m_135820_(t.m_128461_("id")); }
    public static int m_182438_(CompoundTag t) { return Math.max(0, Math.min(255, t.m_128451_("lvl"))); }

    /** getEnchantments: the stack's enchantments in list order */
    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        Map<Enchantment, Integer> map = new LinkedHashMap<>();
        // Reads Enchantments even on an enchanted book, where the game reads StoredEnchantments.
        ListTag list = stack.m_41785_();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            ResourceLocation id = m_182446_(t);
            Enchantment e = id == null ? null : ForgeRegistries.ENCHANTMENTS.getValue(id);
            if (e != null) map.put(e, m_182438_(t));
        }
        return map;
    }

    /** setEnchantments: rewrites the list (levels of 0 are left out; an empty list removes the key) */
    public static void m_44865_(Map<Enchantment, Integer> map, ItemStack stack) {
        ListTag list = new ListTag();
        for (Map.Entry<Enchantment, Integer> en : map.entrySet()) {
            if (en.getKey() != null && en.getValue() > 0) list.add(m_182443_(m_182432_(en.getKey()), en.getValue()));
        }
        // Writes Enchantments on an enchanted book too; the game keeps a book's enchantments in
        // StoredEnchantments.
        if (list.isEmpty()) stack.m_41749_("Enchantments");
        else stack.m_41784_().m_128365_("Enchantments", list);
    }

    /** getItemEnchantmentLevel */
    public static int m_44843_(Enchantment e, ItemStack stack) {
        if (stack.m_41619_()) return 0;
        ResourceLocation want = m_182432_(e);
        ListTag list = stack.m_41785_();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            if (want != null && want.equals(m_182446_(t))) return m_182438_(t);
        }
        return 0;
    }

    /** getEnchantmentLevel(ench, entity): the highest level among the items in the enchantment's slots */
    public static int m_44836_(Enchantment e, LivingEntity entity) {
        int best = 0;
        for (EquipmentSlot slot : e.hostSlots()) best = Math.max(best, m_44843_(e, entity.m_6844_(slot)));
        return best;
    }
}
