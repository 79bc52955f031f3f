/*
 * Menu for a 5-slot pouch stored on a Cat, with the pouch row on top and the player's 27 inventory
 * and 9 hotbar slots below. When the cat is non-null and f_46443_ is false, every menu for that
 * cat uses one SimpleContainer. That container is held in a WeakHashMap, filled from the cat's
 * persistent data on creation, and written back through saveToCat each time its m_6596_ runs. The
 * buffer constructor reads the cat's entity id. The menu stays valid while the cat passes m_6084_
 * and m_20280_ to it is at most 64.0.
 */
package com.example.useful_enchant.menus;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class CatPouchMenu extends AbstractContainerMenu {

    public static final String NBT_KEY = "CatPouchItems";
    public static final int POUCH_SIZE = 5;

    private final Container container;
    private final Cat cat;

    /**
     * Weak keys let an entry go once its cat is unreachable. The container holds the cat only
     * through a WeakReference, because a strong reference from the value would keep the key alive.
     */
    private static final Map<Cat, SimpleContainer> SHARED_POUCHES = new WeakHashMap<>();

    private static SimpleContainer sharedPouch(Cat cat) {
        return SHARED_POUCHES.computeIfAbsent(cat, k -> {
            WeakReference<Cat> ref = new WeakReference<>(k);
            SimpleContainer shared = new SimpleContainer(POUCH_SIZE) {
                @Override
                public void m_6596_() {
                    super.m_6596_();
                    // Once the cat has been collected, changes are no longer saved anywhere.
                    Cat owner = ref.get();
                    if (owner != null) {
                        saveToCat(owner, this);
                    }
                }
            };
            // Data is loaded only when the entry is created; later menus reuse the in-memory
            // contents without rereading the persistent data.
            loadFromCat(k, shared);
            return shared;
        });
    }

    public CatPouchMenu(int id, Inventory playerInv, Cat cat) {
        super(ModMenus.CAT_POUCH.get(), id);
        this.cat = cat;

        // Server-side menus for the same cat share one container backed by its NBT.
        SimpleContainer c = cat != null && !cat.m_9236_().f_46443_
                ? sharedPouch(cat) : new SimpleContainer(POUCH_SIZE);

        // A null cat, or a call where f_46443_ is true, gets its own unshared blank container.
        this.container = c;

        for (int i = 0; i < POUCH_SIZE; ++i) {
            // Pouch slots are menu indices 0–4, at x 44, 62, 80, 98 and 116.
            this.m_38897_(new Slot(container, i, 44 + i * 18, 20));
        }

        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                this.m_38897_(new Slot(playerInv, col + row * 9 + 9,
                        8 + col * 18, 51 + row * 18));
            }
        }
        for (int col = 0; col < 9; ++col) {
            this.m_38897_(new Slot(playerInv, col, 8 + col * 18, 109));
        }
    }

    public CatPouchMenu(int id, Inventory playerInv, FriendlyByteBuf buf) {
        this(id, playerInv, resolveCat(playerInv, buf));
    }

    private static Cat resolveCat(Inventory playerInv, FriendlyByteBuf buf) {
        // The id is read as an int, so whoever opens the menu must write the cat's id as an int
        // first in the buffer.
        int catId = buf.readInt();
        var e = playerInv.f_35978_.m_9236_().m_6815_(catId);
        // An id that matches nothing, or matches a non-cat, yields null, which gives a blank
        // container and a menu whose m_6875_ returns false.
        return (e instanceof Cat c) ? c : null;
    }

    public static void saveToCat(Cat cat, Container container) {
        CompoundTag pd = cat.getPersistentData();
        ListTag list = new ListTag();
        for (int i = 0; i < container.m_6643_(); ++i) {
            ItemStack stack = container.m_8020_(i);
            CompoundTag tag = new CompoundTag();
            // Every slot is written, and an empty one becomes a tag holding only its Slot byte, so
            // the list always has one entry per container slot.
            tag.m_128344_("Slot", (byte) i);
            if (!stack.m_41619_()) {
                stack.m_41739_(tag);
            }
            list.add(tag);
        }
        // The new list replaces any earlier value under NBT_KEY.
        pd.m_128365_(NBT_KEY, list);
    }

    public static void loadFromCat(Cat cat, Container container) {
        CompoundTag pd = cat.getPersistentData();
        // 9 and 10 are the NBT type ids for list and compound tags. Without a list under the key,
        // nothing is loaded.
        if (!pd.m_128425_(NBT_KEY, 9)) return;
        ListTag list = pd.m_128437_(NBT_KEY, 10);
        for (int i = 0; i < list.size(); ++i) {
            CompoundTag tag = list.m_128728_(i);
            // & 255 reads the byte as unsigned (0–255). Slot numbers beyond the container size are
            // ignored, and slots missing from the list keep their current contents.
            int slot = tag.m_128445_("Slot") & 255;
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

        if (index < POUCH_SIZE) {
            // Pouch stacks go to every slot from index 5 to the end, with the reverse flag true.
            if (!this.m_38903_(stack, POUCH_SIZE, this.f_38839_.size(), true)) return ItemStack.f_41583_;
        } else {
            if (!this.m_38903_(stack, 0, POUCH_SIZE, false)) return ItemStack.f_41583_;
        }

        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();
        return copy;
    }

    @Override
    public boolean m_6875_(Player player) {
        // A null cat always makes the menu invalid.
        return cat != null && cat.m_6084_() && player.m_20280_(cat) <= 64.0;
    }
}
