/*
 * Runs a one-slot table where the owning player pays items and experience to remove a curse. Two
 * curse sources are handled: a curse tracked in the player's capability, or every curse
 * enchantment on the slotted item. The constructor lays out the input slot and the 36 player
 * inventory slots, registers the XP cost and markup percent as data slots, and rolls them once.
 * Both removal paths first confirm a curse exists, then check payment and XP before consuming
 * either. Markup feeds the item costs and the XP cost alike through applyMarkup, and a successful
 * removal rolls both values again and plays a sound.
 */
package com.example.useful_enchant.menus;

import com.example.useful_enchant.blocks.ModBlocks;
import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.capability.PlayerCurses;
import com.example.useful_enchant.capability.PlayerCursesProvider;
import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Server-side menu for the Curse Neutralization Table.  Single input slot, three
 * payment methods, dynamic XP cost rolled fresh on every successful removal.
 */
public class CurseNeutralizationTableMenu extends AbstractContainerMenu {

    /** Payment method id: diamonds. */
    public static final int PAY_DIAMOND = 0;
    /** Payment method id: lapis lazuli. */
    public static final int PAY_LAPIS   = 1;
    /** Payment method id: emeralds. */
    public static final int PAY_EMERALD = 2;

    /** Diamond cost. */
    public static final int COST_DIAMOND_QTY = 2;
    /** Lapis cost. */
    public static final int COST_LAPIS_QTY   = 12;
    /** Emerald cost. */
    public static final int COST_EMERALD_QTY = 20;

    /** Dynamic XP cost range. */
    public static final int XP_COST_MIN = 3;
    /**
     * Both bounds are inclusive, because rerollXpCost draws MIN + nextInt(MAX - MIN + 1), so the
     * base XP cost is 3 to 8 before markup.
     */
    public static final int XP_COST_MAX = 8;

    /** Inflation-curse markup range, in percent. */
    public static final int INFLATION_MARKUP_MIN = 25;
    /**
     * Also inclusive, drawn the same way, giving 25 to 35 percent while the inflation curse
     * applies.
     */
    public static final int INFLATION_MARKUP_MAX = 35;

    /**
     * These are menu slot indices. The input is 0 and the player inventory occupies 1 to 36, so
     * INV_END is the exclusive upper bound given to m_38903_.
     */
    public static final int INPUT_SLOT = 0;
    public static final int INV_START  = 1;
    public static final int INV_END    = 37;

    /**
     * After the superclass call the override passes this container to the menu's m_6199_, so a
     * change to the input item reaches the menu.
     */
    private final Container inputSlot = new SimpleContainer(1) {
        @Override public void m_6596_() { super.m_6596_(); CurseNeutralizationTableMenu.this.m_6199_(this); }
    };
    private final ContainerLevelAccess access;
    private final Player owner;
    private final Random rng = new Random();
    /**
     * Holds the cost with markup already applied, and hasXp and consumeXp read this same value, so
     * the figure shown is the figure charged.
     */
    private final DataSlot xpCost = DataSlot.m_39401_();
    /** Current inflation-curse markup in percent, 0 when the curse is absent. */
    private final DataSlot markupPercent = DataSlot.m_39401_();

    public CurseNeutralizationTableMenu(int id, Inventory inv) {
        // The MenuType registered in ModMenus supplies only an id and an inventory, so its method
        // reference resolves to this constructor.
        this(id, inv, ContainerLevelAccess.f_39287_);
    }

    public CurseNeutralizationTableMenu(int id, Inventory inv, ContainerLevelAccess access) {
        super(ModMenus.CURSE_NEUTRALIZATION_TABLE.get(), id);
        this.access = access;
        this.owner  = inv.f_35978_;

        // Single input slot
        m_38897_(new Slot(inputSlot, INPUT_SLOT, 26, 47) {
            @Override public int m_6641_() { return 1; }
        });

        // Player inventory
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                m_38897_(new Slot(inv, col + row * 9 + 9, 8 + col * 18, 140 + row * 18));
        // The hotbar is added last, so menu indices 1 to 27 map to inventory 9 to 35 and menu
        // indices 28 to 36 map to inventory 0 to 8.
        for (int col = 0; col < 9; col++)
            m_38897_(new Slot(inv, col, 8 + col * 18, 198));

        // Synced data — clients need to render the live xp cost
        m_38895_(xpCost);
        m_38895_(markupPercent);
        // Gives the initial markup and cost. rerollXpCost returns early when the owner's level has
        // f_46443_ set, so only the other side rolls, and the values reach the client through the
        // data slots.
        rerollXpCost();
    }

    public int getXpCost()      { return xpCost.m_6501_(); }
    public int getMarkupPercent(){ return markupPercent.m_6501_(); }

    /** Applies the current inflation markup to a baseline cost. */
    public int applyMarkup(int base) {
        int markup = markupPercent.m_6501_();
        if (markup <= 0) return base;
        // Rounds up, so any markup raises a cost by at least one. At 35 percent, 2 diamonds give
        // ceil(2.7) = 3, 12 lapis give ceil(16.2) = 17, and 20 emeralds give 27.
        return (int) Math.ceil(base * (100.0 + markup) / 100.0);
    }

    /**
     * These are recomputed on every call, so they follow the current markup slot. hasPayment and
     * consumePayment both reach them through qtyFor, which keeps the checked amount and the taken
     * amount equal.
     */
    public int effectiveDiamondCost() { return applyMarkup(COST_DIAMOND_QTY); }
    public int effectiveLapisCost()   { return applyMarkup(COST_LAPIS_QTY); }
    public int effectiveEmeraldCost() { return applyMarkup(COST_EMERALD_QTY); }

    /** Re-rolls the inflation markup and the XP cost. Server side only. */
    private void rerollXpCost() {
        if (owner.m_9236_().f_46443_) return;
        // Inflation counts only when the config enables the curse and the owner carries it;
        // otherwise the markup drops back to 0.
        boolean inflation = EnchantConfig.isEnabled(ModEnchantments.INFLATION_CURSE)
                && CurseHelper.has(owner, ModEnchantments.INFLATION_CURSE.get());
        if (inflation) {
            markupPercent.m_6422_(INFLATION_MARKUP_MIN + rng.nextInt(INFLATION_MARKUP_MAX - INFLATION_MARKUP_MIN + 1));
        } else {
            markupPercent.m_6422_(0);
        }
        // The markup is set first because applyMarkup reads it. With base 5 and markup 30, the
        // stored cost is ceil(6.5) = 7.
        int base = XP_COST_MIN + rng.nextInt(XP_COST_MAX - XP_COST_MIN + 1);
        xpCost.m_6422_(applyMarkup(base));
    }

    public Container getInputSlot() { return inputSlot; }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        // inputSlot belongs to this menu object alone, so on close it is passed to m_150411_
        // together with the player, on the side without the f_46443_ flag.
        if (!player.m_9236_().f_46443_) m_150411_(player, inputSlot);
    }

    @Override
    public boolean m_6875_(Player player) {
        return access.m_39299_((level, pos) -> {
            // Fails as soon as the block at the position is no longer the curse table, before any
            // distance test.
            if (!level.m_8055_(pos).m_60713_(ModBlocks.CURSE_NEUTRALIZATION_TABLE.get())) return false;
            return player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64;
        }, true);
    }

    @Override
    public ItemStack m_7648_(Player player, int idx) {
        ItemStack copy = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(idx);
        if (slot == null || !slot.m_6657_()) return copy;
        ItemStack stack = slot.m_7993_();
        copy = stack.m_41777_();
        // For shift-click, the input item goes into the player range 1 to 36, and anything from
        // the inventory may only go into slot 0.
        if (idx == INPUT_SLOT) {
            if (!this.m_38903_(stack, INV_START, INV_END, true)) return ItemStack.f_41583_;
        } else {
            if (!this.m_38903_(stack, INPUT_SLOT, INV_START, false)) return ItemStack.f_41583_;
        }
        // Empties the source slot when the whole stack moved, otherwise marks it changed. The
        // returned copy is the stack as it was before the move.
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else                  slot.m_6654_();
        return copy;
    }

    // -------------------------------------------------------------------------
    // Removal: mod-curse side

    /**
     * Removes a registered-curse enchant from the player if the chosen payment is available.
     * @return true on success.  Re-rolls the XP cost on success.
     */
    public boolean tryRemoveModCurse(ResourceLocation curseId, int paymentMethod) {
        if (owner.m_9236_().f_46443_) return false;
        if (!(owner instanceof ServerPlayer sp)) return false;
        // Without the capability, or when the id is not among the player's curses, the method
        // returns false before anything is charged.
        PlayerCurses curses = owner.getCapability(PlayerCursesProvider.CAPABILITY).orElse(null);
        if (curses == null) return false;
        if (!curses.has(curseId)) return false;

        // The id must also resolve in the enchantment registry, because CurseHelper.removeCurse
        // takes the Enchantment object.
        Enchantment ench = ForgeRegistries.ENCHANTMENTS.getValue(curseId);
        if (ench == null) return false;
        // Pre-validate: must have payment AND xp before consuming anything.
        if (!hasPayment(paymentMethod) || !hasXp()) return false;
        // Items and XP are taken before removeCurse runs. The re-roll and the sound follow only
        // when it reports true.
        consumePayment(paymentMethod);
        consumeXp();
        boolean ok = CurseHelper.removeCurse(owner, ench);
        if (ok) {
            rerollXpCost();
            owner.m_9236_().m_6263_(null, sp.m_20185_(), sp.m_20186_(), sp.m_20189_(),
                    SoundEvents.f_144243_, SoundSource.PLAYERS, 1.0F, 1.2F);
        }
        return ok;
    }

    /**
     * Strips every vanilla curse from the input slot item if the chosen payment is available.
     * @return true on success.  Re-rolls the XP cost on success.
     */
    public boolean tryStripVanillaCurses(int paymentMethod) {
        if (owner.m_9236_().f_46443_) return false;
        if (!(owner instanceof ServerPlayer sp)) return false;
        ItemStack stack = inputSlot.m_8020_(INPUT_SLOT);
        if (stack.m_41619_()) return false;
        // Splits the item's enchantments. Any entry whose m_6589_ is true is left out, and the
        // rest keep their order and levels in the LinkedHashMap.
        Map<Enchantment, Integer> ench = EnchantmentHelper.m_44831_(stack);
        Map<Enchantment, Integer> remaining = new LinkedHashMap<>();
        boolean foundCurse = false;
        for (Map.Entry<Enchantment, Integer> e : ench.entrySet()) {
            if (e.getKey().m_6589_()) foundCurse = true;
            else                      remaining.put(e.getKey(), e.getValue());
        }
        // An item with no curse returns false here, before payment is even checked.
        if (!foundCurse) return false;
        if (!hasPayment(paymentMethod) || !hasXp()) return false;
        consumePayment(paymentMethod);
        consumeXp();
        // Writes back only the non-curse enchantments, replacing the item's previous set.
        EnchantmentHelper.m_44865_(remaining, stack);
        // Goes through the inputSlot override, so the menu's m_6199_ also sees the changed item.
        inputSlot.m_6596_();
        // Once the checks pass, stripping cannot report failure, so the re-roll and the sound are
        // unconditional here.
        rerollXpCost();
        owner.m_9236_().m_6263_(null, sp.m_20185_(), sp.m_20186_(), sp.m_20189_(),
                SoundEvents.f_144243_, SoundSource.PLAYERS, 1.0F, 1.2F);
        return true;
    }

    // -------------------------------------------------------------------------
    // Helpers

    private boolean hasPayment(int method) {
        // Counts the payment item across the owner's whole inventory, not just the menu's slots,
        // and compares it with the marked-up quantity.
        return countItem(itemFor(method)) >= qtyFor(method);
    }
    private boolean hasXp() {
        return owner.f_36078_ >= xpCost.m_6501_();
    }
    private void consumePayment(int method) {
        consumeItems(itemFor(method), qtyFor(method));
    }
    private void consumeXp() {
        // Negates the synced cost, so exactly the amount hasXp compared is passed to m_6749_.
        owner.m_6749_(-xpCost.m_6501_());
    }

    private static Item itemFor(int method) {
        return switch (method) {
            case PAY_DIAMOND -> Items.f_42415_;
            case PAY_LAPIS   -> Items.f_42534_;
            case PAY_EMERALD -> Items.f_42616_;
            default          -> Items.f_41852_;
        };
    }

    private int qtyFor(int method) {
        return switch (method) {
            case PAY_DIAMOND -> effectiveDiamondCost();
            case PAY_LAPIS   -> effectiveLapisCost();
            case PAY_EMERALD -> effectiveEmeraldCost();
            // An unknown method id gets this quantity and f_41852_ as its item. No summed count
            // can reach Integer.MAX_VALUE, so hasPayment stays false.
            default          -> Integer.MAX_VALUE;
        };
    }

    private int countItem(Item item) {
        int total = 0;
        Inventory inv = owner.m_150109_();
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack s = inv.m_8020_(i);
            if (s.m_150930_(item)) total += s.m_41613_();
        }
        return total;
    }

    private void consumeItems(Item item, int amount) {
        int remaining = amount;
        Inventory inv = owner.m_150109_();
        // Walks the slots in index order and stops once the amount is met. For 3 diamonds with
        // stacks of 1 and 5, it takes 1 and then 2, leaving 3 in the second stack; emptied slots
        // are reset to the empty stack.
        for (int i = 0; i < inv.m_6643_() && remaining > 0; i++) {
            ItemStack s = inv.m_8020_(i);
            if (s.m_150930_(item)) {
                int take = Math.min(remaining, s.m_41613_());
                s.m_41774_(take);
                remaining -= take;
                if (s.m_41619_()) inv.m_6836_(i, ItemStack.f_41583_);
            }
        }
    }
}
