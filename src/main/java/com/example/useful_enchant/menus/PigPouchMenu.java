/*
 * Runs a 12-slot pouch menu tied to a pig, followed by the player's 27 main inventory slots and 9
 * hotbar slots. On the server, every menu opened for the same pig reuses one SimpleContainer from
 * a static weak map. That container is filled from the pig's persistent data when first created
 * and written back whenever its m_6596_ hook runs. Other menus each get a fresh empty container
 * and receive slot contents through vanilla sync. Pouch contents are stored as a ListTag under
 * NBT_KEY, one compound per slot tagged with its index. Shift-click moves stacks between the pouch
 * range and the player range.
 */
package com.example.useful_enchant.menus;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class PigPouchMenu extends AbstractContainerMenu {

    /**
     * Pouch slots take menu indices 0 to 11, so m_7648_ uses this value as the boundary between
     * pouch slots and player slots.
     */
    public static final int POUCH_SIZE = 12;
    public static final String NBT_KEY = "PigPouchItems";
    public static final String OWNER_KEY = "PigPouchOwner";

    private final Pig pig;
    private final Container container;

    /**
     * Keyed weakly by pig, so each pig maps to at most one shared container while the pig is still
     * referenced elsewhere.
     */
    private static final Map<Pig, SimpleContainer> SHARED_POUCHES = new WeakHashMap<>();

    private static SimpleContainer sharedPouch(Pig pig) {
        return SHARED_POUCHES.computeIfAbsent(pig, p -> {
            // The change hook holds the pig only weakly; a strong reference from the map's value
            // would keep its own key reachable, and the WeakHashMap entry would never be dropped.
            WeakReference<Pig> ref = new WeakReference<>(p);
            SimpleContainer shared = new SimpleContainer(POUCH_SIZE) {
                @Override
                public void m_6596_() {
                    super.m_6596_();
                    Pig owner = ref.get();
                    if (owner != null) {
                        // Every change rewrites the whole pouch list into the pig's data, so the
                        // saved copy follows the live container.
                        PigPouchMenu.saveToPig(owner, this);
                    }
                }
            };
            // Loading happens once, when the container is created; later menus for the same pig
            // use the live container instead of re-reading the data.
            loadFromPig(p, shared);
            return shared;
        });
    }

    // ── Client constructor ────────────────────────────────────────────────────

    public PigPouchMenu(int id, Inventory playerInv, FriendlyByteBuf buf) {
        this(id, playerInv, resolvePig(playerInv, buf));
    }

    private static Pig resolvePig(Inventory playerInv, FriendlyByteBuf buf) {
        // The opener must write the pig's entity id as an int into the buffer. An unknown or
        // non-pig entity yields null, which leaves the menu with an empty local container and
        // makes m_6875_ return false.
        int pigId = buf.readInt();
        Entity entity = playerInv.f_35978_.m_9236_().m_6815_(pigId);
        return entity instanceof Pig p ? p : null;
    }

    // ── Server / shared constructor ───────────────────────────────────────────

    public PigPouchMenu(int id, Inventory playerInv, Pig pig) {
        super(ModMenus.PIG_POUCH.get(), id);
        this.pig = pig;

        // Server-side menus for the same pig share one container backed by the pig's NBT.
        // setChanged() on server writes immediately; client gets slot sync from vanilla.
        SimpleContainer c = pig != null && !pig.m_9236_().f_46443_
                ? sharedPouch(pig) : new SimpleContainer(POUCH_SIZE);
        this.container = c;

        // Pouch slots: 4 columns × 3 rows = 12
        int startX = 44;
        int startY = 18;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                // Slot index row * 4 + col fills the container in reading order; for example, row
                // 1, col 2 is index 6, drawn at x 80, y 36.
                m_38897_(new Slot(container, row * 4 + col,
                        startX + col * 18, startY + row * 18));
            }
        }

        // Player inventory — standard vanilla layout
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // The main grid starts at inventory index 9 because 0 to 8 are the hotbar slots
                // added below; row 2, col 0 is index 27.
                m_38897_(new Slot(playerInv, col + row * 9 + 9,
                        8 + col * 18, 86 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(playerInv, col, 8 + col * 18, 144));
        }
    }

    // ── NBT helpers ───────────────────────────────────────────────────────────

    public static void saveToPig(Pig pig, Container container) {
        CompoundTag nbt = pig.getPersistentData();
        // Every slot gets an entry, even an empty one, which then carries only its Slot byte.
        ListTag list = new ListTag();
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            CompoundTag tag = new CompoundTag();
            // The index is stored as a byte; with 12 slots it stays well inside the byte range.
            tag.m_128344_("Slot", (byte) i);
            if (!stack.m_41619_()) {
                stack.m_41739_(tag); // writes item id + count + tag
            }
            list.add(tag);
        }
        nbt.m_128365_(NBT_KEY, list);
    }

    public static void loadFromPig(Pig pig, Container container) {
        CompoundTag nbt = pig.getPersistentData();
        // When no list has been saved yet, returns without touching the container, leaving all
        // slots as they were.
        if (!nbt.m_128425_(NBT_KEY, 9)) return; // 9 = ListTag tag id
        ListTag list = nbt.m_128437_(NBT_KEY, 10); // 10 = CompoundTag tag id
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.m_128728_(i);
            // The & 0xFF reads the byte as unsigned; entries whose index is past the container
            // size are skipped.
            int slot = tag.m_128445_("Slot") & 0xFF;
            if (slot < container.m_6643_()) {
                container.m_6836_(slot, ItemStack.m_41712_(tag));
            }
        }
    }

    // ── Shift-click transfer ──────────────────────────────────────────────────

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        // Returns the empty stack when the clicked slot holds nothing, so nothing is moved.
        if (!slot.m_6657_()) return ItemStack.f_41583_;

        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        // Pouch slots occupy indices 0..11; player slots follow
        if (index < POUCH_SIZE) {
            // A pouch stack goes to the player range, index 12 up to the end, with the last
            // argument set to true.
            if (!this.m_38903_(stack, POUCH_SIZE, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else {
            if (!this.m_38903_(stack, 0, POUCH_SIZE, false)) {
                return ItemStack.f_41583_;
            }
        }

        // An emptied source slot is set to the empty stack; otherwise m_6654_ is called on it. The
        // copy returned is the stack as it was before the move.
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        return copy;
    }

    @Override
    public boolean m_6875_(Player player) {
        // A null pig, a pig for which m_6084_ is false, or a m_20280_ result above 64.0 makes the
        // menu invalid.
        return pig != null && pig.m_6084_() && player.m_20280_(pig) <= 64.0;
    }
}
