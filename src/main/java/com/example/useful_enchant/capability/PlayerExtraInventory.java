/*
 * Keeps a fixed list of 80 item stacks for one player and exposes it both as a Minecraft Container
 * for menu slot operations and as NBT for syncing and saving. serializeNBT writes only the slots
 * whose stack fails m_41619_. Each such slot becomes an entry in an "Items" list, tagged with its
 * index under "Slot". deserializeNBT first resets all 80 slots to f_41583_ and then puts each
 * entry back at its stored index, so any slot missing from the tag ends up reset. copyFrom, clear
 * and the Container methods all read and write the same items list, which getItems returns
 * directly.
 */
package com.example.useful_enchant.capability;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * 附加背包：角色的"第二行背包"，独立于魔法书槽位。
 *
 * 设计：
 * - 容器固定 SIZE 格，每级附魔对应 SLOTS_PER_LEVEL 格
 * - 每个玩家各自持有一个 capability 实例
 * - 死亡时内容全部掉落
 */
public class PlayerExtraInventory implements Container {

    /** 容器总格数（8 * 10）。不同等级通过菜单最大 slot 控制可见性。 */
    public static final int SIZE = 8 * 10;
    /**
     * SIZE is 8 * 10, so the container holds exactly ten groups of this many slots.
     */
    public static final int SLOTS_PER_LEVEL = 8;

    /**
     * Sized once at SIZE and never replaced; every write goes through set on this list, so the NBT
     * code and the menu operations share one backing store.
     */
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(SIZE, ItemStack.f_41583_);

    public NonNullList<ItemStack> getItems() {
        return items;
    }

    /** 序列化为 CompoundTag（用于 capability NBT 同步） */
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        ListTag list = new ListTag();
        // Skipping slots that pass m_41619_ keeps the saved list sparse; deserializeNBT refills
        // those gaps with its reset loop.
        for (int i = 0; i < SIZE; i++) {
            ItemStack s = items.get(i);
            if (!s.m_41619_()) {
                CompoundTag entry = new CompoundTag();
                // The index is written into the same compound that m_41739_ fills, so
                // deserializeNBT reads the slot and the stack from one entry.
                entry.m_128405_("Slot", i);
                s.m_41739_(entry);
                list.add(entry);
            }
        }
        tag.m_128365_("Items", list);
        return tag;
    }

    /** 反序列化 CompoundTag */
    public void deserializeNBT(CompoundTag tag) {
        // The reset runs before the null check, so a null tag leaves every slot at f_41583_ rather
        // than holding old contents.
        for (int i = 0; i < SIZE; i++) {
            items.set(i, ItemStack.f_41583_);
        }
        if (tag == null) return;
        // Type 10 selects compound entries; a missing "Items" key yields an empty list, and the
        // loop then adds nothing.
        ListTag list = tag.m_128437_("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            int slot = entry.m_128451_("Slot");
            // Indices outside 0..79, such as 80 or -1, are skipped instead of throwing from set.
            if (slot >= 0 && slot < SIZE) {
                items.set(slot, ItemStack.m_41712_(entry));
            }
        }
    }

    /** 复制另一个容器的内容（用于玩家克隆） */
    public void copyFrom(PlayerExtraInventory other) {
        for (int i = 0; i < SIZE; i++) {
            // Stores m_41777_ of each of the other container's stacks, the same call dropAll uses
            // to take its per-slot snapshots.
            items.set(i, other.items.get(i).m_41777_());
        }
    }

    /** 清空所有格 */
    public void clear() {
        for (int i = 0; i < SIZE; i++) {
            items.set(i, ItemStack.f_41583_);
        }
    }

    // ---------------------------------------------------------------------
    // Container 接口（GUI slot 操作）
    // ---------------------------------------------------------------------

    @Override
    public int m_6643_() {
        return SIZE;
    }

    @Override
    public boolean m_7983_() {
        // Returns true only when every one of the 80 slots passes m_41619_.
        for (ItemStack s : items) if (!s.m_41619_()) return false;
        return true;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return items.get(slot);
    }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        return ContainerHelper.m_18969_(items, slot, count);
    }

    @Override
    public ItemStack m_8016_(int slot) {
        return ContainerHelper.m_18966_(items, slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        // Stores the given stack with no count check; an index outside 0..79 throws from the list.
        items.set(slot, stack);
    }

    @Override
    public void m_6596_() {
        // 什么都不做
    }

    @Override
    public boolean m_6542_(Player player) {
        // Any player is accepted; no distance or ownership check is made.
        return true;
    }

    @Override
    public void m_6211_() {
        clear();
    }
}
