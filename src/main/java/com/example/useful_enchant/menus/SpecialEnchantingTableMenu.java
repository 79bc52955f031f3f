/*
 * Runs a custom enchanting table menu where a book plus lapis, emerald and diamond fuel yields up
 * to eight offered enchantment-and-level bars, bought with fuel and experience. On the server, the
 * menu reads which rarities are unlocked around the block and filters registered enchantments by
 * category, those rarities, the tier mode and what the book already holds. It then shuffles the
 * result into DataSlots that vanilla syncs to the client. Slot changes, a recheck every 20 calls
 * of m_38946_, tier cycling and purchases reroll or clear the bars. Menus built with
 * ContainerLevelAccess.f_39287_ only read synced values.
 */
package com.example.useful_enchant.menus;

import com.example.useful_enchant.blocks.ModBlocks;
import com.example.useful_enchant.blocks.SpecialEnchantingTableHelper;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.items.EmptyMagicBookItem;
import com.example.useful_enchant.items.MagicBookItem;
import com.example.useful_enchant.items.ModItems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Enchanting Table menu.
 *
 * <p>Layout:
 * <ul>
 *   <li>Slot 0    — single book/magic-book input slot</li>
 *   <li>Slots 1–4 — lapis lazuli fuel</li>
 *   <li>Slots 5–8 — emerald fuel</li>
 *   <li>Slots 9–12 — diamond fuel</li>
 *   <li>Slots 13–48 — player main inventory + hotbar</li>
 * </ul>
 *
 * <p>Fuel is consumed only when the user clicks a bar to enchant.
 *
 * <p>Client-side: {@code access == ContainerLevelAccess.f_39287_} — recomputeRarities is skipped;
 * bar contents are populated via DataSlot sync from the server.
 *
 * <p>Button IDs sent to {@code m_6366_}:
 * <ul>
 *   <li>0–7  — bar click (apply the bar at that slot to the book)</li>
 *   <li>8    — cycle tier mode (All → Low → High → All) and reroll</li>
 * </ul>
 */
public class SpecialEnchantingTableMenu extends AbstractContainerMenu {

    /** Number of enchantment bars shown in the panel. */
    public static final int BAR_COUNT = 8;

    /** Button id that cycles tier mode. */
    public static final int TIER_SWITCH_BUTTON = BAR_COUNT; // 8

    // Tier mode values (stored in DataSlot).
    public static final int TIER_MODE_ALL   = 0;
    public static final int TIER_MODE_LOW   = 1; // Common + Uncommon
    public static final int TIER_MODE_HIGH  = 2; // Rare + Very Rare
    public static final int TIER_MODE_COUNT = 3;

    // Work slot index boundaries.
    public static final int BOOK_SLOT      = 0;
    public static final int LAPIS_START    = 1;   // lapis lazuli
    public static final int EMERALD_START  = 5;   // emeralds
    public static final int DIAMOND_START  = 9;
    public static final int WORK_SLOTS_END = 13;  // exclusive
    public static final int INV_START      = 13;
    public static final int INV_END        = 49;  // exclusive

    /**
     * Forwards the container's own m_6596_ to this menu's m_6199_, so every work-slot change
     * re-runs the rarity lookup and bar update on the server.
     */
    private final Container workSlots = new SimpleContainer(WORK_SLOTS_END) {
        @Override
        public void m_6596_() {
            super.m_6596_();
            SpecialEnchantingTableMenu.this.m_6199_(this);
        }
    };

    private final ContainerLevelAccess access;
    private final Player owner;
    private final RandomSource rng = RandomSource.m_216327_();

    /**
     * Bars are parallel DataSlots: barEnchantId holds a registry id or -1 for an empty bar, and
     * barLevel holds the level or 0.
     */
    private final DataSlot[] barEnchantId = new DataSlot[BAR_COUNT];
    private final DataSlot[] barLevel     = new DataSlot[BAR_COUNT];
    /**
     * rarityBitmask carries the unlocked rarities to the client, while allowedRarities is the
     * server's set form of the same data.
     */
    private final DataSlot   rarityBitmask = DataSlot.m_39401_();
    private final DataSlot   tierMode      = DataSlot.m_39401_();

    /**
     * Starts empty, so until recomputeRarities fills it, no enchantment passes the pool filter and
     * no bars are rolled.
     */
    private Set<Enchantment.Rarity> allowedRarities = EnumSet.noneOf(Enchantment.Rarity.class);

    /**
     * Counts calls of m_38946_; reaching 20 triggers a rarity recheck and resets the count to 0.
     */
    private int rarityRecheckCounter = 0;

    // -----------------------------------------------------------------------
    // Constructors
    // -----------------------------------------------------------------------

    public SpecialEnchantingTableMenu(int id, Inventory inv) {
        this(id, inv, ContainerLevelAccess.f_39287_);
    }

    public SpecialEnchantingTableMenu(int id, Inventory inv, ContainerLevelAccess access) {
        super(ModMenus.SPECIAL_ENCHANTING_TABLE.get(), id);
        this.access = access;
        this.owner  = inv.f_35978_;

        // Accepts only magic books or empty magic books, and holds at most one item.
        m_38897_(new Slot(workSlots, BOOK_SLOT, 50, 38) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return isAcceptableBook(stack);
            }

            @Override
            public int m_6641_() {
                return 1;
            }
        });

        for (int i = 0; i < 4; i++) {
            // Each fuel row has four slots 18 pixels apart, starting at x 8; for example, i = 3
            // sits at x 62.
            int x = 8 + 18 * i;
            m_38897_(new Slot(workSlots, LAPIS_START + i, x, 80) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return stack.m_150930_(Items.f_42534_);
                }
            });
        }

        for (int i = 0; i < 4; i++) {
            int x = 8 + 18 * i;
            m_38897_(new Slot(workSlots, EMERALD_START + i, x, 110) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return stack.m_150930_(Items.f_42616_);
                }
            });
        }

        for (int i = 0; i < 4; i++) {
            int x = 8 + 18 * i;
            m_38897_(new Slot(workSlots, DIAMOND_START + i, x, 140) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return stack.m_150930_(Items.f_42415_);
                }
            });
        }

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Inventory indices 9 to 35 are the main rows; row 1, col 4 maps to index 22,
                // drawn at x 131, y 208.
                int slotIdx = col + row * 9 + 9;
                m_38897_(new Slot(inv, slotIdx, 59 + 18 * col, 190 + 18 * row));
            }
        }
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(inv, col, 59 + 18 * col, 248));
        }

        for (int i = 0; i < BAR_COUNT; i++) {
            barEnchantId[i] = DataSlot.m_39401_();
            barLevel[i]     = DataSlot.m_39401_();
            // The values -1 and 0 mark an empty bar, which clickBar refuses.
            barEnchantId[i].m_6422_(-1);
            barLevel[i].m_6422_(0);
            // Registration order sets each DataSlot's sync index: each bar's id, then its level,
            // then the bitmask, then the tier mode. Client and server build the menu the same way,
            // so the indices line up.
            m_38895_(barEnchantId[i]);
            m_38895_(barLevel[i]);
        }
        m_38895_(rarityBitmask);
        m_38895_(tierMode);

        // Fills allowedRarities before any roll; on the client this returns at once.
        recomputeRarities();
        if (areConditionsMet()) {
            rollBars();
            barsActive = true;
        }
    }

    /**
     * Instance field initializers run before the constructor body even though these are declared
     * below it, so they are already set when the constructor may roll bars.
     */
    private boolean barsActive = false;
    /**
     * Compared by identity in updateBars, so replacing the book stack object marks the bars stale
     * even if the new stack looks the same.
     */
    private ItemStack rolledBook = ItemStack.f_41583_;
    private Set<Enchantment.Rarity> rolledRarities = new HashSet<>();

    // -----------------------------------------------------------------------
    // Client-, state- and condition readers
    // -----------------------------------------------------------------------

    public int getBarEnchantId(int idx) { return barEnchantId[idx].m_6501_(); }
    public int getBarLevel(int idx)     { return barLevel[idx].m_6501_(); }
    public int getRarityBitmask()       { return rarityBitmask.m_6501_(); }
    public int getTierMode()            { return tierMode.m_6501_(); }

    /**
     * Whether the given rarity passes the given tier-mode filter.
     */
    public static boolean tierAllows(int mode, Enchantment.Rarity rarity) {
        // Any mode other than LOW or HIGH, including TIER_MODE_ALL, allows every rarity.
        return switch (mode) {
            case TIER_MODE_LOW  -> rarity == Enchantment.Rarity.COMMON
                                || rarity == Enchantment.Rarity.UNCOMMON;
            case TIER_MODE_HIGH -> rarity == Enchantment.Rarity.RARE
                                || rarity == Enchantment.Rarity.VERY_RARE;
            default             -> true;
        };
    }

    /** True when the book slot has an acceptable item and each fuel group holds at least one item. */
    public boolean isWorkSlotsReady() {
        // Performs the same checks as areConditionsMet, exposed for callers outside the menu.
        return isAcceptableBook(workSlots.m_8020_(BOOK_SLOT))
            && countOres(LAPIS_START,   EMERALD_START,  Items.f_42534_) >= 1
            && countOres(EMERALD_START, DIAMOND_START,  Items.f_42616_) >= 1
            && countOres(DIAMOND_START, WORK_SLOTS_END, Items.f_42415_) >= 1;
    }

    private static boolean isAcceptableBook(ItemStack stack) {
        return stack.m_41720_() instanceof MagicBookItem
            || stack.m_41720_() instanceof EmptyMagicBookItem;
    }

    /** Total count of the given fuel type (0 = lapis, 1 = emerald, 2 = diamond) in its slots. */
    public int countOreOfType(int type) {
        return switch (type) {
            // Type 0 is lapis, 1 is emerald and 2 is diamond; any other value counts as 0.
            case 0 -> countOres(LAPIS_START,   EMERALD_START,  Items.f_42534_);
            case 1 -> countOres(EMERALD_START, DIAMOND_START,  Items.f_42616_);
            case 2 -> countOres(DIAMOND_START, WORK_SLOTS_END, Items.f_42415_);
            default -> 0;
        };
    }

    private int countOres(int startInclusive, int endExclusive, net.minecraft.world.item.Item item) {
        int total = 0;
        for (int i = startInclusive; i < endExclusive; i++) {
            ItemStack s = workSlots.m_8020_(i);
            // Sums only stacks of the requested item; for example, lapis stacks of 3 and 5 give 8.
            if (s.m_150930_(item)) total += s.m_41613_();
        }
        return total;
    }

    /**
     * Deduct {@code amount} items of {@code item} from slots in [startInclusive, endExclusive),
     * taking as much as possible from each slot in order. Slots that run empty are cleared.
     */
    private void consumeOres(int startInclusive, int endExclusive,
                             net.minecraft.world.item.Item item, int amount) {
        int remaining = amount;
        for (int i = startInclusive; i < endExclusive && remaining > 0; i++) {
            ItemStack s = workSlots.m_8020_(i);
            if (s.m_150930_(item) && !s.m_41619_()) {
                // Takes greedily in slot order. For an amount of 5 with slots holding 3 and 4, it
                // takes 3 and clears the first slot, then takes 2 from the second, leaving 2. A
                // shortfall is not reported, so callers check counts first.
                int take = Math.min(remaining, s.m_41613_());
                s.m_41774_(take);
                remaining -= take;
                if (s.m_41619_()) workSlots.m_6836_(i, ItemStack.f_41583_);
            }
        }
    }

    private boolean areConditionsMet() {
        if (!isAcceptableBook(workSlots.m_8020_(BOOK_SLOT))) return false;
        if (countOres(LAPIS_START,   EMERALD_START,  Items.f_42534_) < 1) return false;
        if (countOres(EMERALD_START, DIAMOND_START,  Items.f_42616_) < 1) return false;
        if (countOres(DIAMOND_START, WORK_SLOTS_END, Items.f_42415_) < 1) return false;
        return true;
    }

    // -----------------------------------------------------------------------
    // Rarity / bar guards (server-only)
    // -----------------------------------------------------------------------

    private void recomputeRarities() {
        // With ContainerLevelAccess.f_39287_ there is no level, so the client relies on
        // rarityBitmask sync instead.
        if (access == ContainerLevelAccess.f_39287_) return;
        access.m_39292_((level, pos) -> {
            if (level.f_46443_) return;
            allowedRarities = SpecialEnchantingTableHelper.getUnlockedRarities(level, pos);
            rarityBitmask.m_6422_(SpecialEnchantingTableHelper.rarityBitmaskOf(allowedRarities));
        });
    }

    private void clearBars() {
        for (int i = 0; i < BAR_COUNT; i++) {
            barEnchantId[i].m_6422_(-1);
            barLevel[i].m_6422_(0);
        }
    }

    private void rollBars() {
        clearBars();
        // The book and rarities are recorded before the condition check, so updateBars compares
        // against this roll even when it produced no bars.
        rolledBook = workSlots.m_8020_(BOOK_SLOT);
        rolledRarities = new HashSet<>(allowedRarities);
        if (!areConditionsMet()) return;

        ItemStack book = workSlots.m_8020_(BOOK_SLOT);
        // Enchantments already on the book are excluded from the pool.
        Set<Enchantment> existing = new HashSet<>(MagicBookItem.getStoredEnchantments(book).keySet());

        int currentTier = tierMode.m_6501_();
        List<Enchantment> pool = new ArrayList<>();
        for (Enchantment e : ForgeRegistries.ENCHANTMENTS.getValues()) {
            // Only enchantments in MAGIC_BOOK_CATEGORY are considered, and those for which m_6589_
            // returns true are skipped.
            if (e.f_44672_ != com.example.useful_enchant.enchantments.ModEnchantments.MAGIC_BOOK_CATEGORY) continue;
            if (e.m_6589_()) continue;
            if (!allowedRarities.contains(e.m_44699_())) continue;
            if (!tierAllows(currentTier, e.m_44699_())) continue;
            if (existing.contains(e)) continue;
            // Destroyer requires the book to already carry both Torpedo Tubes and
            // Depth-Charge Dropper before it can be rolled.
            if (e == ModEnchantments.DESTROYER.get()) {
                Enchantment torpedo = ModEnchantments.TORPEDO_TUBES.get();
                Enchantment depth   = ModEnchantments.DEPTH_CHARGE_DROPPER.get();
                if (!existing.contains(torpedo) || !existing.contains(depth)) continue;
            }
            pool.add(e);
        }
        if (pool.isEmpty()) return;

        // The shuffle uses a Random seeded from one draw of the menu's RandomSource.
        Collections.shuffle(pool, new Random(rng.m_188505_()));
        Set<Long> seen = new HashSet<>();
        int filled = 0;
        // The first pass gives up to eight distinct enchantments one bar each; a pool of 3 fills
        // bars 0 to 2 here.
        int uniqueCount = Math.min(BAR_COUNT, pool.size());
        for (int i = 0; i < uniqueCount; i++) {
            Enchantment e = pool.get(i);
            int maxLv = Math.max(1, e.m_6586_());
            // A maximum below 1 is raised to 1, so the bound is positive and lv runs from 1 to
            // maxLv.
            int lv = 1 + rng.m_188503_(maxLv);
            int id = BuiltInRegistries.f_256876_.m_7447_(e);
            // Packs the registry id into the high 32 bits and the level into the low 32, so each
            // enchantment-and-level pair appears in at most one bar.
            seen.add(((long) id << 32) | (lv & 0xFFFFFFFFL));
            barEnchantId[filled].m_6422_(id);
            barLevel[filled].m_6422_(lv);
            filled++;
        }
        int attempts = 0;
        // The second pass fills the remaining bars with other levels drawn from the pool, stopping
        // after 240 attempts. For example, a pool holding one enchantment with maximum level 3 can
        // fill only three bars, and the rest stay at -1.
        int maxAttempts = BAR_COUNT * 30;
        while (filled < BAR_COUNT && attempts < maxAttempts) {
            attempts++;
            Enchantment e = pool.get(rng.m_188503_(pool.size()));
            int maxLv = Math.max(1, e.m_6586_());
            int lv = 1 + rng.m_188503_(maxLv);
            int id = BuiltInRegistries.f_256876_.m_7447_(e);
            long key = ((long) id << 32) | (lv & 0xFFFFFFFFL);
            if (!seen.add(key)) continue;
            barEnchantId[filled].m_6422_(id);
            barLevel[filled].m_6422_(lv);
            filled++;
        }
    }

    // -----------------------------------------------------------------------
    // Lifecycle hooks
    // -----------------------------------------------------------------------

    @Override
    public void m_6199_(Container container) {
        super.m_6199_(container);
        // Client menus skip this. On the server, rarities are refreshed and the bars updated
        // before m_38946_ is called.
        if (isClientMenu()) return;
        recomputeRarities();
        updateBars();
        m_38946_();
    }

    @Override
    public void m_38946_() {
        // Every 20th call on the server rechecks rarities and bars, so changes around the table
        // are picked up without any slot change.
        if (!isClientMenu() && ++rarityRecheckCounter >= 20) {
            rarityRecheckCounter = 0;
            recomputeRarities();
            updateBars();
        }
        super.m_38946_();
    }

    private boolean isClientMenu() {
        // A one-element array lets the lambda report back. If the callback never runs, the result
        // stays false and the menu counts as server-side.
        if (access == ContainerLevelAccess.f_39287_) return true;
        boolean[] isClient = { false };
        access.m_39292_((level, pos) -> isClient[0] = level.f_46443_);
        return isClient[0];
    }

    /** Roll bars if conditions just became met; clear them if they just stopped being met. */
    private void updateBars() {
        boolean nowMet = areConditionsMet();
        // Bars are stale when the book stack object differs from the one rolled, or when a rarity
        // that was unlocked at roll time is no longer unlocked. Added rarities do not make them
        // stale.
        boolean stale = barsActive && (workSlots.m_8020_(BOOK_SLOT) != rolledBook
                || !allowedRarities.containsAll(rolledRarities));
        // Rerolls only when conditions hold and bars are absent or stale; bars are cleared when
        // conditions stop holding.
        if (nowMet && (!barsActive || stale)) {
            rollBars();
            barsActive = true;
        } else if (!nowMet && barsActive) {
            clearBars();
            barsActive = false;
        }
    }

    // -----------------------------------------------------------------------
    // Bar click / tier switch
    // -----------------------------------------------------------------------

    @Override
    public boolean m_6366_(Player player, int btnId) {
        // Checked before the range test, since 8 equals BAR_COUNT and would otherwise be rejected.
        if (btnId == TIER_SWITCH_BUTTON) return cycleTierMode();
        if (btnId < 0 || btnId >= BAR_COUNT) return false;
        return clickBar(player, btnId);
    }

    private boolean cycleTierMode() {
        if (isClientMenu()) return false;
        // Cycles 0, 1, 2 and back to 0, then rerolls even if bars were already active, so the new
        // filter applies at once.
        int next = (tierMode.m_6501_() + 1) % TIER_MODE_COUNT;
        tierMode.m_6422_(next);
        if (areConditionsMet()) {
            rollBars();
            barsActive = true;
        }
        m_38946_();
        return true;
    }

    private boolean clickBar(Player player, int barIdx) {
        int enchId = barEnchantId[barIdx].m_6501_();
        int level  = barLevel[barIdx].m_6501_();
        // Empty bars, marked by an id below 0 or a level of 0, cannot be bought.
        if (enchId < 0 || level <= 0) return false;

        Enchantment ench = BuiltInRegistries.f_256876_.m_7942_(enchId);
        if (ench == null) return false;

        ItemStack book = workSlots.m_8020_(BOOK_SLOT);
        if (!isAcceptableBook(book)) return false;

        // Fuel and XP costs scale with the enchantment level and rarity.
        int oreCost = SpecialEnchantingTableHelper.getOreCost(level);
        int requiredXp = SpecialEnchantingTableHelper.requiredXpLevel(ench.m_44699_(), level);
        int consumeXp  = SpecialEnchantingTableHelper.consumedXpLevels(requiredXp);
        boolean creative = player.m_150110_().f_35937_;

        // In creative mode, the XP and fuel checks here and the later deductions are all skipped.
        if (!creative) {
            if (player.f_36078_ < requiredXp) return false;
            // Each fuel group must hold oreCost items; an oreCost of 2 needs at least 2 lapis, 2
            // emeralds and 2 diamonds.
            if (countOres(LAPIS_START,   EMERALD_START,  Items.f_42534_) < oreCost) return false;
            if (countOres(EMERALD_START, DIAMOND_START,  Items.f_42616_) < oreCost) return false;
            if (countOres(DIAMOND_START, WORK_SLOTS_END, Items.f_42415_) < oreCost) return false;
        }

        // Upgrade empty book to magic book if needed.
        ItemStack target;
        // An empty book is replaced by a fresh magic book, so the canAddEnchantment check applies
        // only to existing magic books.
        if (book.m_41720_() instanceof EmptyMagicBookItem) {
            target = new ItemStack(ModItems.MAGIC_BOOK.get());
        } else {
            target = book;
            if (!MagicBookItem.canAddEnchantment(target, ench)) return false;
        }

        // If adding fails, the method returns before anything has been written back or consumed.
        boolean added = MagicBookItem.addEnchantment(target, ench, level);
        if (!added) return false;

        workSlots.m_6836_(BOOK_SLOT, target);
        if (!creative) {
            consumeOres(LAPIS_START,   EMERALD_START,  Items.f_42534_, oreCost);
            consumeOres(EMERALD_START, DIAMOND_START,  Items.f_42616_, oreCost);
            consumeOres(DIAMOND_START, WORK_SLOTS_END, Items.f_42415_, oreCost);
            player.m_6749_(-consumeXp);
        }

        // Rerolls directly, because for a magic book the stack object is unchanged and updateBars
        // would not see the bars as stale. The pool now excludes the enchantment just added.
        recomputeRarities();
        if (areConditionsMet()) { rollBars(); barsActive = true; }
        else { clearBars(); barsActive = false; }
        m_38946_();
        return true;
    }

    // -----------------------------------------------------------------------
    // quickMoveStack
    // -----------------------------------------------------------------------

    @Override
    public ItemStack m_7648_(Player player, int idx) {
        Slot slot = this.f_38839_.get(idx);
        if (slot == null || !slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack copy  = stack.m_41777_();

        // Inventory stacks are routed to the work slot range that matches their item type.
        if (idx >= INV_START) {
            Item item = stack.m_41720_();
            if (item instanceof MagicBookItem || item instanceof EmptyMagicBookItem) {
                if (!this.m_38903_(stack, BOOK_SLOT, BOOK_SLOT + 1, false)) return ItemStack.f_41583_;
            } else if (stack.m_150930_(Items.f_42534_)) {
                if (!this.m_38903_(stack, LAPIS_START, EMERALD_START, false)) return ItemStack.f_41583_;
            } else if (stack.m_150930_(Items.f_42616_)) {
                if (!this.m_38903_(stack, EMERALD_START, DIAMOND_START, false)) return ItemStack.f_41583_;
            } else if (stack.m_150930_(Items.f_42415_)) {
                if (!this.m_38903_(stack, DIAMOND_START, WORK_SLOTS_END, false)) return ItemStack.f_41583_;
            } else {
                // Items that fit no work slot stay where they are.
                return ItemStack.f_41583_;
            }
        } else {
            // Work-slot stacks move into the player inventory range, index 13 up to 49.
            if (!this.m_38903_(stack, INV_START, INV_END, false)) return ItemStack.f_41583_;
        }

        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();
        // When the count did not change, nothing moved, so the empty stack is returned instead of
        // the copy.
        if (stack.m_41613_() == copy.m_41613_()) return ItemStack.f_41583_;
        slot.m_142406_(player, stack);
        return copy;
    }

    // -----------------------------------------------------------------------
    // Removed / validity
    // -----------------------------------------------------------------------

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        if (access == ContainerLevelAccess.f_39287_) return;
        // On the server, hands the work-slot contents to m_150411_ for the player when the menu
        // closes; client menus return earlier.
        access.m_39292_((level, pos) -> this.m_150411_(player, workSlots));
    }

    @Override
    public boolean m_6875_(Player player) {
        // Validity is checked against this menu's access position and the special enchanting table
        // block.
        return m_38889_(access, player, ModBlocks.SPECIAL_ENCHANTING_TABLE.get());
    }
}
