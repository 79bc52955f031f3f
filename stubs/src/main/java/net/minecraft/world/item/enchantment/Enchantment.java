// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Enchantment {
    /** the first Enchantment made registers the vanilla ones first (as the game has them before any mod's) */
    private static final Object VANILLA = Enchantments.f_44962_;
    /** category */
    public final EnchantmentCategory f_44672_;
    private final Rarity rarity;
    private final EquipmentSlot[] slots;
    private String descriptionId;

    protected Enchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
        this.rarity = rarity;
        this.f_44672_ = category;
        this.slots = slots;
    }

    /** getRarity */
    public Rarity m_44699_() { return rarity; }
    /** the slots given at construction */
    public EquipmentSlot[] hostSlots() { return slots; }

    /** getMinLevel / getMaxLevel */
    public int m_44702_() { return 1; }
    public int m_6586_() { return 1; }
    /** getMinCost / getMaxCost */
    public int m_6183_(int level) { return 1 + level * 10; }
    public int m_6175_(int level) { return m_6183_(level) + 5; }

    /** isTreasureOnly / isCurse / isTradeable / isDiscoverable */
    public boolean m_6591_() { return false; }
    public boolean m_6589_() { return false; }
    public boolean m_6592_() { return true; }
    public boolean m_6594_() { return true; }

    /** checkCompatibility / isCompatibleWith */
    protected boolean m_5975_(Enchantment other) { return this != other; }
    public final boolean m_44695_(Enchantment other) { return m_5975_(other) && other.m_5975_(this); }

    /** canEnchant */
    public boolean m_6081_(ItemStack stack) { return f_44672_.m_7454_(stack.m_41720_()); }
    /** Forge: canApplyAtEnchantingTable / isAllowedOnBooks */
    public boolean canApplyAtEnchantingTable(ItemStack stack) { return m_6081_(stack); }
    public boolean isAllowedOnBooks() { return true; }

    /** getDescriptionId: enchantment.<ns>.<path> */
    public String m_44704_() {
        if (descriptionId == null) {
            ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(this);
            // Unregistered gives "enchantment.unregistered" and is not cached, so a later
            // registration is picked up. The game uses "enchantment.unregistered_sadface".
            if (id == null) return "enchantment.unregistered";
            descriptionId = "enchantment." + id.m_135827_() + "." + id.m_135815_();
        }
        return descriptionId;
    }

    /** getFullname: name (red for curses, else gray) plus the level unless the only level is 1 */
    public Component m_44700_(int level) {
        MutableComponent c = Component.m_237115_(m_44704_());
        c.m_130940_(m_6589_() ? ChatFormatting.RED : ChatFormatting.GRAY);
        if (level != 1 || m_6586_() != 1) c.m_130946_(" ").m_7220_(Component.m_237115_("enchantment.level." + level));
        return c;
    }

    public enum Rarity {
        COMMON(10), UNCOMMON(5), RARE(2), VERY_RARE(1);

        private final int weight;

        Rarity(int weight) { this.weight = weight; }

        /** getWeight */
        public int m_44716_() { return weight; }
    }
}
