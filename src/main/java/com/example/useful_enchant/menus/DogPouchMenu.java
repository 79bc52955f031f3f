/*
 * Provides a 12-slot pouch menu for a wolf, whose contents are stored as a list under
 * DogPouchItems in the wolf's persistent data. When the wolf's level lacks the f_46443_ flag,
 * every menu for that wolf takes one container from a static weak map. That container is loaded
 * from the data when its map entry is created and written back on every change. Otherwise, or with
 * no wolf, the menu gets a fresh empty container. The buffer constructor reads an int entity id to
 * look the wolf up.
 */
package com.example.useful_enchant.menus;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class DogPouchMenu extends AbstractContainerMenu {

    public static final String NBT_KEY = "DogPouchItems";
    public static final int POUCH_SIZE = 12;

    private final Container container;
    private final Wolf wolf;

    /**
     * Weakly keyed, and the container holds only a WeakReference to its wolf, so a map value never
     * keeps its own key reachable.
     */
    private static final Map<Wolf, SimpleContainer> SHARED_POUCHES = new WeakHashMap<>();

    private static SimpleContainer sharedPouch(Wolf wolf) {
        return SHARED_POUCHES.computeIfAbsent(wolf, k -> {
            WeakReference<Wolf> ref = new WeakReference<>(k);
            SimpleContainer shared = new SimpleContainer(POUCH_SIZE) {
                @Override
                public void m_6596_() {
                    super.m_6596_();
                    Wolf owner = ref.get();
                    if (owner != null) {
                        // Rewrites the whole list on each change. Once the wolf has been
                        // collected, changes are no longer saved.
                        saveToWolf(owner, this);
                    }
                }
            };
            // Loads only when the entry is first created; later menus reuse the same container
            // without rereading the data.
            loadFromWolf(k, shared);
            return shared;
        });
    }

    public DogPouchMenu(int containerId, Inventory playerInv, Wolf wolf) {
        super(ModMenus.DOG_POUCH.get(), containerId);
        this.wolf = wolf;

        // Server-side menus for the same wolf share one container backed by its NBT.
        SimpleContainer c = wolf != null && !wolf.m_9236_().f_46443_
                ? sharedPouch(wolf) : new SimpleContainer(POUCH_SIZE);
        this.container = c;

        // Pouch slots take menu indices 0 to 11 in a 4-wide, 3-high grid, followed by the player
        // inventory at 12 to 47.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                m_38897_(new Slot(container, row * 4 + col,
                        44 + col * 18, 18 + row * 18));
            }
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                m_38897_(new Slot(playerInv, col + row * 9 + 9,
                        8 + col * 18, 86 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(playerInv, col, 8 + col * 18, 144));
        }
    }

    public DogPouchMenu(int containerId, Inventory playerInv, FriendlyByteBuf buf) {
        this(containerId, playerInv, resolveWolf(playerInv, buf));
    }

    private static Wolf resolveWolf(Inventory playerInv, FriendlyByteBuf buf) {
        // When the id matches no entity, or an entity that is not a wolf, the menu gets null,
        // which makes m_6875_ return false.
        int wolfId = buf.readInt();
        Entity e = playerInv.f_35978_.m_9236_().m_6815_(wolfId);
        return e instanceof Wolf w ? w : null;
    }

    public static void saveToWolf(Wolf wolf, Container container) {
        CompoundTag pd = wolf.getPersistentData();
        ListTag list = new ListTag();
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            CompoundTag tag = new CompoundTag();
            // Each slot gets its own tag carrying its byte index, including empty ones, so the
            // list has exactly container-size entries.
            tag.m_128344_("Slot", (byte) i);
            if (!stack.m_41619_()) stack.m_41739_(tag);
            list.add(tag);
        }
        pd.m_128365_(NBT_KEY, list);
    }

    public static void loadFromWolf(Wolf wolf, Container container) {
        CompoundTag pd = wolf.getPersistentData();
        // 9 = list tag, 10 = compound tag
        if (!pd.m_128425_(NBT_KEY, 9)) return;
        ListTag list = pd.m_128437_(NBT_KEY, 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.m_128728_(i);
            // Masks the stored byte back into 0 to 255. Indices at or beyond the container size
            // are skipped.
            int slot = tag.m_128445_("Slot") & 0xFF;
            if (slot < container.m_6643_()) {
                container.m_6836_(slot, ItemStack.m_41712_(tag));
            }
        }
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        // Pouch items go into the player range 12 to the end, and player items go only into the
        // pouch range 0 to 11.
        if (index < POUCH_SIZE) {
            if (!this.m_38903_(stack, POUCH_SIZE, this.f_38839_.size(), true))
                return ItemStack.f_41583_;
        } else {
            if (!this.m_38903_(stack, 0, POUCH_SIZE, false))
                return ItemStack.f_41583_;
        }
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();
        return copy;
    }

    @Override
    public boolean m_6875_(Player player) {
        // A null wolf, as resolveWolf can return, fails the check before any distance is computed.
        return wolf != null && wolf.m_6084_() && player.m_20280_(wolf) <= 64.0;
    }
}
