/*
 * Book item that keeps a list of enchantment id and level pairs in its NBT under
 * StoredEnchantments, capped at MAX_ENCHANTMENTS distinct enchantments. Every read goes through
 * getStoredEnchantments, which turns the list into an ordered map, drops bad or unregistered ids
 * and merges repeats. Each change edits that map and writes it back whole with writeEnchantments.
 * The tooltip and toInstances read the same map, a client-side use opens the viewer screen, and
 * m_5812_ returns true for every stack.
 */
package com.example.useful_enchant.items;

import com.example.useful_enchant.client.MagicBookViewerScreen;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

/**
 * Book that can hold up to {@link #MAX_ENCHANTMENTS} distinct enchantments
 * via NBT. Right-click opens a viewer on the client.
 */
public class MagicBookItem extends Item {

    /**
     * The cap counts distinct enchantments, not levels, so a full book can still raise the level
     * of one it already holds.
     */
    public static final int MAX_ENCHANTMENTS = 130;
    public static final String STORED_ENCHANTMENTS_KEY = "StoredEnchantments";
    public static final String ID_KEY = "id";
    public static final String LVL_KEY = "lvl";

    public MagicBookItem(Properties properties) { super(properties); }

    @Override
    public boolean m_5812_(ItemStack stack) { return true; }

    // ---- Enchantment storage ----

    public static int getStoredEnchantmentCount(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null) return 0;
        // 10 = compound tag type
        return tag.m_128437_(STORED_ENCHANTMENTS_KEY, 10).size();
    }

    public static Map<Enchantment, Integer> getStoredEnchantments(ItemStack stack) {
        // LinkedHashMap keeps NBT order, which in turn sets the order of tooltip lines and of
        // toInstances' array.
        Map<Enchantment, Integer> map = new LinkedHashMap<>();
        CompoundTag tag = stack.m_41783_();
        if (tag == null) return map;
        ListTag list = tag.m_128437_(STORED_ENCHANTMENTS_KEY, 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            // An id string that does not parse yields null and only that entry is skipped.
            ResourceLocation id = ResourceLocation.m_135820_(entry.m_128461_(ID_KEY));
            if (id == null) continue;
            Enchantment ench = ForgeRegistries.ENCHANTMENTS.getValue(id);
            if (ench == null) continue;
            // Levels below 1, including a missing lvl key that reads as 0, become 1; repeated
            // entries keep the highest, e.g. lvl 2 then lvl 5 gives 5.
            int lvl = Math.max(1, entry.m_128451_(LVL_KEY));
            map.merge(ench, lvl, Integer::max);
        }
        return map;
    }

    /** True if the book can absorb {@code enchantment}: either it's already
     *  stored (level upgrade) or there's room for one more slot. */
    public static boolean canAddEnchantment(ItemStack stack, Enchantment enchantment) {
        // The whole map is rebuilt from NBT on each call.
        Map<Enchantment, Integer> existing = getStoredEnchantments(stack);
        if (existing.containsKey(enchantment)) return true;
        return existing.size() < MAX_ENCHANTMENTS;
    }

    /** Stores {@code enchantment:level}, keeping the higher of any existing
     *  level. Returns false if {@code level} is not positive, if the book is
     *  full and the ench isn't already stored, or if the existing stored level
     *  is already &gt;= {@code level}. */
    public static boolean addEnchantment(ItemStack stack, Enchantment enchantment, int level) {
        if (level <= 0) return false;
        Map<Enchantment, Integer> map = getStoredEnchantments(stack);
        Integer current = map.get(enchantment);
        // At 130 stored entries a new enchantment is refused, but a higher level of a stored one
        // still goes through.
        if (current == null && map.size() >= MAX_ENCHANTMENTS) return false;
        // Equal or lower levels are refused with nothing written, e.g. stored 3 and adding 3
        // returns false.
        if (current != null && current >= level) return false;
        map.put(enchantment, level);
        writeEnchantments(stack, map);
        return true;
    }

    /** Writes the given map into the item's NBT, replacing whatever was there. */
    public static void writeEnchantments(ItemStack stack, Map<Enchantment, Integer> map) {
        // Creates the tag if absent and replaces only the StoredEnchantments entry, keeping other
        // tag data; an enchantment with no registry key is left out without notice.
        CompoundTag tag = stack.m_41784_();
        ListTag list = new ListTag();
        for (Map.Entry<Enchantment, Integer> entry : map.entrySet()) {
            ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(entry.getKey());
            if (id == null) continue;
            CompoundTag enchTag = new CompoundTag();
            enchTag.m_128365_(ID_KEY, StringTag.m_129297_(id.toString()));
            enchTag.m_128405_(LVL_KEY, entry.getValue());
            list.add(enchTag);
        }
        tag.m_128365_(STORED_ENCHANTMENTS_KEY, list);
    }

    /** Factory for creating a book with a known set of stored enchantments. */
    public static ItemStack createWith(Map<Enchantment, Integer> enchantments) {
        ItemStack stack = new ItemStack(ModItems.MAGIC_BOOK.get());
        // The map is written as given, with no cap or level floor applied.
        writeEnchantments(stack, enchantments);
        return stack;
    }

    /** Merges {@code source}'s enchantments into {@code book}, capped at
     *  {@link #MAX_ENCHANTMENTS}. */
    public static void mergeFromItemStack(ItemStack book, ItemStack source) {
        Map<Enchantment, Integer> sourceEnchants = EnchantmentHelper.m_44831_(source);
        Map<Enchantment, Integer> bookEnchants = getStoredEnchantments(book);
        for (Map.Entry<Enchantment, Integer> e : sourceEnchants.entrySet()) {
            // The higher level wins, e.g. book 2 and source 4 give 4, while book 5 and source 3
            // keep 5.
            int merged = Math.max(bookEnchants.getOrDefault(e.getKey(), 0), e.getValue());
            // Once the map holds 130 entries, enchantments the book lacks are skipped while stored
            // ones can still be raised.
            if (!bookEnchants.containsKey(e.getKey()) && bookEnchants.size() >= MAX_ENCHANTMENTS) continue;
            bookEnchants.put(e.getKey(), merged);
        }
        // Written back even when nothing changed, so after a merge the book always has a
        // StoredEnchantments list.
        writeEnchantments(book, bookEnchants);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level.f_46443_) {
            // Client-only: open the viewer.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> MagicBookViewerScreen.open(stack));
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        Map<Enchantment, Integer> map = getStoredEnchantments(stack);
        if (map.isEmpty()) {
            tooltip.add(Component.m_237115_("item.useful_enchant.magic_book.empty")
                    .m_130940_(ChatFormatting.GRAY));
            return;
        }
        tooltip.add(Component.m_237110_("item.useful_enchant.magic_book.count",
                        map.size(), MAX_ENCHANTMENTS)
                .m_130940_(ChatFormatting.AQUA));
        // At most 12 enchantment lines are listed unless the flag's m_7050_ check is true, e.g. 20
        // stored gives 12 lines plus a "more" line showing 8.
        int shown = 0;
        for (Map.Entry<Enchantment, Integer> entry : map.entrySet()) {
            if (shown >= 12 && !flag.m_7050_()) {
                tooltip.add(Component.m_237110_("item.useful_enchant.magic_book.more",
                                map.size() - shown)
                        .m_130940_(ChatFormatting.DARK_GRAY));
                break;
            }
            MutableComponent line = (MutableComponent) entry.getKey().m_44700_(entry.getValue());
            tooltip.add(line);
            shown++;
        }
    }

    /** Converts the map into an array of {@link EnchantmentInstance}s. */
    public static EnchantmentInstance[] toInstances(Map<Enchantment, Integer> map) {
        // Array length and order follow the map's iteration, so a map from getStoredEnchantments
        // yields entries in NBT order.
        EnchantmentInstance[] arr = new EnchantmentInstance[map.size()];
        int i = 0;
        for (Map.Entry<Enchantment, Integer> entry : map.entrySet()) {
            arr[i++] = new EnchantmentInstance(entry.getKey(), entry.getValue());
        }
        return arr;
    }
}
