/*
 * Keeps two saved trade lists for each wandering trader, the vanilla offers and a generated custom
 * list, in the trader's persistent data. On a player interaction it swaps the live list between
 * them when the player's experienced-trader level calls for the other mode. The first switch into
 * custom mode builds the custom list from the current offers: it thins some existing offers, may
 * add one special offer, adds up to two rare picks and fills from a common pool toward 16 trades.
 * Later switches restore the saved lists, so use counts carry over. Every interaction may also
 * hand out a one-time gift and recomputes price adjustments from the player's shareholder level
 * and pacifist status. When a trader leaves a server level, ShareholderTraderState is told of
 * kills, and of peaceful discards with trade and emerald totals drawn from both lists.
 */
package com.example.useful_enchant.events;

import com.example.useful_enchant.UsefulEnchantMod;
import com.example.useful_enchant.blocks.ModBlocks;
import com.example.useful_enchant.capability.MagicBookSlot;
import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.items.MagicBookItem;
import com.example.useful_enchant.items.ModItems;
import com.example.useful_enchant.util.ReflectionUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "useful_enchant")
public class ExperiencedTraderHandler {

    /**
     * Keys in the trader's persistent data: one saved offer list per mode, a flag recording that
     * the custom list has been rolled, and the mode the live list currently holds.
     */
    private static final String VANILLA_OFFERS_KEY  = "UEVanillaOffers";
    private static final String CUSTOM_OFFERS_KEY   = "UECustomOffers";
    private static final String CUSTOM_GENERATED_KEY = "UECustomGenerated";
    private static final String CURRENT_MODE_KEY    = "UECurrentMode";

    /**
     * MODE_VANILLA must stay 0, because a trader with no stored mode reads as 0 and its live list
     * at that point is the vanilla one.
     */
    private static final int MODE_VANILLA = 0;
    private static final int MODE_CUSTOM  = 1;

    /**
     * Limits for modifyOffers: the special, rare and common stages each stop adding once the list
     * holds 16 trades, rares add at most 2, and each shuffled rare candidate gets its own 50%
     * roll.
     */
    private static final int TARGET_TOTAL_TRADES = 16;
    private static final int MAX_RARE_SLOTS = 2;
    private static final float RARE_INCLUSION_CHANCE = 0.50f;
    private static final int CURSED_PICKAXE_PRICE = 50;

    /**
     * Looked up under either of two names and may be null, in which case readBaseCostA uses the
     * offer's own cost accessor instead.
     */
    private static final Field BASE_COST_A_FIELD = ReflectionUtil.findField(
            MerchantOffer.class, "baseCostA", "f_45310_");

    /**
     * Order matters here: the vanilla snapshot is taken before any switch, the live list is saved
     * into the mode being left before another list replaces it, and the new mode is written only
     * after the swap, so use counts survive toggling the enchantment back and forth.
     */
    @SubscribeEvent
    public static void onTraderInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getLevel().f_46443_) return;
        if (!(event.getTarget() instanceof WanderingTrader trader)) return;

        Player player = event.getEntity();
        CompoundTag persist = trader.getPersistentData();

        boolean hasEnchant = EnchantConfig.isEnabled(ModEnchantments.EXPERIENCED_TRADER)
                && EffectiveEnchant.getBookLevel(player, ModEnchantments.EXPERIENCED_TRADER.get()) > 0;

        // 只在第一次被右键时保存原版 offer。
        if (!persist.m_128441_(VANILLA_OFFERS_KEY)) {
            // Taken before the switch logic so the vanilla slot always exists when a later disable
            // restores it.
            persist.m_128365_(VANILLA_OFFERS_KEY, trader.m_6616_().m_45388_());
        }

        // Example: a player without the enchantment facing a trader in custom mode gives
        // targetMode 0 and currentMode 1, so the live custom list is saved and the vanilla list is
        // restored.
        int targetMode = hasEnchant ? MODE_CUSTOM : MODE_VANILLA;
        int currentMode = persist.m_128451_(CURRENT_MODE_KEY);

        UsefulEnchantMod.LOGGER.info(
                "[ExpTrader] interact player={} hasEnchant={} currentMode={} targetMode={} customGenerated={} liveOfferCount={}",
                player.m_7755_().getString(), hasEnchant, currentMode, targetMode,
                persist.m_128471_(CUSTOM_GENERATED_KEY), trader.m_6616_().size());

        if (targetMode != currentMode) {
            // 先把现在的 live 存回旧模式槽
            String leavingKey = (currentMode == MODE_VANILLA) ? VANILLA_OFFERS_KEY : CUSTOM_OFFERS_KEY;
            // Saving here keeps the uses recorded against the outgoing list; without it, trades
            // made in that mode would be lost on the next swap.
            persist.m_128365_(leavingKey, trader.m_6616_().m_45388_());

            if (targetMode == MODE_CUSTOM) {
                if (!persist.m_128471_(CUSTOM_GENERATED_KEY)) {
                    // 第一次开启附魔：基于当前（原版）offer 生成自定义货单并保存
                    modifyOffers(trader);
                    persist.m_128365_(CUSTOM_OFFERS_KEY, trader.m_6616_().m_45388_());
                    // Set only after the save, so every later switch into custom mode finds a
                    // stored list to restore.
                    persist.m_128379_(CUSTOM_GENERATED_KEY, true);
                    UsefulEnchantMod.LOGGER.info("[ExpTrader] FIRST custom roll: new offerCount={}", trader.m_6616_().size());
                } else {
                    // 再次开启：把上次保存的自定义 offer 原样还原
                    loadOffersInto(trader, persist.m_128469_(CUSTOM_OFFERS_KEY));
                    UsefulEnchantMod.LOGGER.info("[ExpTrader] swap \u2192 CUSTOM (restored): offerCount={}", trader.m_6616_().size());
                }
            } else {
                // 关闭附魔：把上次保存的原版 offer 原样还原
                loadOffersInto(trader, persist.m_128469_(VANILLA_OFFERS_KEY));
                UsefulEnchantMod.LOGGER.info("[ExpTrader] swap \u2192 VANILLA (restored): offerCount={}", trader.m_6616_().size());
            }
            persist.m_128405_(CURRENT_MODE_KEY, targetMode);
        }

        // 每次交互：符合条件时给一次和平蛋糕，然后统一应用折扣。
        givePacifistCakeIfEligible(trader, player);
        applyDiscounts(trader, player);
    }

    /** 用保存的 CompoundTag 重建一份 MerchantOffers，替换实体当前的货单。 */
    private static void loadOffersInto(WanderingTrader trader, CompoundTag tag) {
        // The live list is emptied and refilled in place from the decoded tag rather than being
        // swapped for the new object.
        MerchantOffers fresh = new MerchantOffers(tag);
        MerchantOffers live = trader.m_6616_();
        live.clear();
        live.addAll(fresh);
    }

    /**
     * Gives at most one gift per trader across all players, since the flag lives on the trader and
     * is set before the item is handed over. If the inventory add reports failure, the stack is
     * dropped for the player instead.
     */
    private static void givePacifistCakeIfEligible(WanderingTrader trader, Player player) {
        if (!EnchantConfig.isEnabled(ModEnchantments.PACIFIST_BLESSING)) return;
        if (EffectiveEnchant.getBookLevel(player, ModEnchantments.PACIFIST_BLESSING.get()) <= 0) return;

        CompoundTag tag = trader.getPersistentData();
        if (tag.m_128471_("UEPacifistCakeGiven")) return;

        tag.m_128379_("UEPacifistCakeGiven", true);
        ItemStack cake = new ItemStack(Items.f_42502_);
        if (!player.m_150109_().m_36054_(cake)) {
            player.m_36176_(cake, false);
        }
    }

    /**
     * Recomputes each offer's adjustment from zero on every call: minus the shareholder level on
     * every offer, plus a further per-trader pacifist discount on offers whose result carries
     * UESpecialRare. Example: shareLv 2 with a stored pacifist discount of 10 gives -2 on ordinary
     * offers and -12 on special ones.
     */
    private static void applyDiscounts(WanderingTrader trader, Player player) {
        int shareLv = EnchantConfig.isEnabled(ModEnchantments.SHAREHOLDER_BENEFIT)
                ? EffectiveEnchant.getBookLevel(player, ModEnchantments.SHAREHOLDER_BENEFIT.get()) : 0;

        boolean pacifist = EnchantConfig.isEnabled(ModEnchantments.PACIFIST_BLESSING)
                && EffectiveEnchant.getBookLevel(player, ModEnchantments.PACIFIST_BLESSING.get()) > 0;

        ItemStack bookSlot = MagicBookSlot.getStack(player);
        ItemStack mainHand = player.m_21205_();
        // 诊断：股东权益在书槽（存储/原版附魔）和主手上各自读到的等级
        int slotLvl = bookSlot.m_41619_() ? 0 : net.minecraft.world.item.enchantment.EnchantmentHelper.m_44843_(ModEnchantments.SHAREHOLDER_BENEFIT.get(), bookSlot);
        int slotStoredLvl = bookSlot.m_41619_() ? 0 : MagicBookItem.getStoredEnchantments(bookSlot).getOrDefault(ModEnchantments.SHAREHOLDER_BENEFIT.get(), 0);
        int mainLvl = mainHand.m_41619_() ? 0 : net.minecraft.world.item.enchantment.EnchantmentHelper.m_44843_(ModEnchantments.SHAREHOLDER_BENEFIT.get(), mainHand);
        UsefulEnchantMod.LOGGER.info(
                "[ExpTrader] applyDiscounts player={} shareLv={} pacifist={} bookSlot={}(slotStoredLvl={} slotVanillaLvl={}) mainHand={}(mainLvl={})",
                player.m_7755_().getString(), shareLv, pacifist,
                bookSlot.m_41619_() ? "EMPTY" : bookSlot.m_41720_().toString(), slotStoredLvl, slotLvl,
                mainHand.m_41619_() ? "EMPTY" : mainHand.m_41720_().toString(), mainLvl);
        for (MerchantOffer offer : trader.m_6616_()) {
            int diff = -shareLv;
            if (pacifist && isSpecialRareOffer(offer.m_45368_())) {
                CompoundTag tag = trader.getPersistentData();
                // Rolled once per trader and stored, so every special offer and every later
                // interaction with this trader reuses one value; a stored value of 0 or less
                // counts as not yet rolled.
                int pacifistDiscount = tag.m_128451_("UEPacifistSpecialDiscount");
                if (pacifistDiscount <= 0) {
                    pacifistDiscount = 8 + trader.m_217043_().m_188503_(6);
                    tag.m_128405_("UEPacifistSpecialDiscount", pacifistDiscount);
                }
                diff -= pacifistDiscount;
            }
            offer.m_45359_(diff);
        }
    }

    /**
     * A result stack with no tag is never special.
     */
    private static boolean isSpecialRareOffer(ItemStack result) {
        CompoundTag tag = result.m_41783_();
        return tag != null && tag.m_128471_("UESpecialRare");
    }

    /**
     * Only a killed or discarded trader in a ServerLevel is reported; any other removal reason or
     * a null reason is ignored. A discard reaches the state only when at least one trade was
     * completed.
     */
    @SubscribeEvent
    public static void onTraderRemove(EntityLeaveLevelEvent event) {
        if (!(event.getEntity() instanceof WanderingTrader trader)) return;
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;

        Entity.RemovalReason reason = trader.m_146911_();
        if (reason == null) return;

        ShareholderTraderState state = ShareholderTraderState.get(serverLevel);
        if (reason == Entity.RemovalReason.KILLED) {
            state.onTraderKilled();
        } else if (reason == Entity.RemovalReason.DISCARDED) {
            int[] tally = {0, 0}; // [0]=成交次数, [1]=成交花费的绿宝石数
            tallyOffers(tally, trader.m_6616_());

            // 另一套保存的货单（原版/自定义）也并入统计。
            CompoundTag persist = trader.getPersistentData();
            // The live list covers the current mode, and the saved slot for that mode is an older
            // copy, so only the other mode's saved list is added; reading both saved slots would
            // count trades twice.
            int currentMode = persist.m_128451_(CURRENT_MODE_KEY);
            String otherKey = (currentMode == MODE_VANILLA) ? CUSTOM_OFFERS_KEY : VANILLA_OFFERS_KEY;
            if (persist.m_128441_(otherKey)) {
                tallyOffers(tally, new MerchantOffers(persist.m_128469_(otherKey)));
            }

            // 有成交记录时才上报
            if (tally[0] > 0) {
                state.onTraderPeacefulDespawn(tally[0], tally[1]);
            }
        }
    }

    /** 把某个 MerchantOffers 里成交过的单子计入 tally：[成交次数, 花费的绿宝石数]。 */
    private static void tallyOffers(int[] tally, MerchantOffers offers) {
        for (MerchantOffer offer : offers) {
            // Unused offers are skipped; each use counts as a trade, but emeralds are added only
            // when the base cost is the item that simple and specialOffer charge. Example: 3 uses
            // of a 7-count cost add 3 to tally[0] and 21 to tally[1].
            int uses = offer.m_45371_();
            if (uses <= 0) continue; // 未成交
            tally[0] += uses;
            ItemStack baseCost = readBaseCostA(offer);
            if (baseCost != null && baseCost.m_150930_(Items.f_42616_)) {
                tally[1] += uses * baseCost.m_41613_();
            }
        }
    }

    /** 通过反射读取 baseCostA 字段，失败时退回到 offer 的第一项价格。 */
    private static ItemStack readBaseCostA(MerchantOffer offer) {
        // An access failure falls through to the accessor below; a null field value is returned as
        // null, which tallyOffers skips.
        if (BASE_COST_A_FIELD != null) {
            try {
                return (ItemStack) BASE_COST_A_FIELD.get(offer);
            } catch (IllegalAccessException ignored) {}
        }
        return offer.m_45358_();
    }

    /**
     * Stages run in a fixed order: thin the current offers, maybe add one special, add up to two
     * rares, fill from the common pool, then shuffle so the added offers are not grouped at the
     * end. If the thinned vanilla offers already reach 16, nothing is added; if the common pool is
     * smaller than the gap, the list ends below 16.
     */
    private static void modifyOffers(WanderingTrader trader) {
        MerchantOffers offers = trader.m_6616_();
        RandomSource rng = trader.m_217043_();

        // 筛选并过滤：花/珊瑚随机消除 50%，染料随机消除 25%。
        List<MerchantOffer> kept = new ArrayList<>();
        for (MerchantOffer offer : offers) {
            var result = offer.m_45368_();
            Item item = result.m_41720_();
            if (FLOWER_AND_CORAL_ITEMS.contains(item)) {
                // An offer is kept when its roll is under the threshold, so flower and coral
                // results survive one time in two and dye results three times in four.
                if (rng.m_188501_() >= 0.50f) continue;
            } else if (DYE_ITEMS.contains(item)) {
                if (rng.m_188501_() >= 0.75f) continue;
            }
            kept.add(offer);
        }

        // 特殊货单就绪时：5% 概率给冷波皮机，否则从特殊珍贵货单池抽一个。
        if (trader.m_9236_() instanceof ServerLevel serverLevel) {
            ShareholderTraderState state = ShareholderTraderState.get(serverLevel);
            // Needs a ServerLevel to reach the shared state, and consumeSpecial is called only in
            // a branch that has just added an offer; the 5% branch sells the machine, marked
            // special, at 62.
            if (state.isSpecialReady() && kept.size() < TARGET_TOTAL_TRADES) {
                if (rng.m_188501_() < 0.05f) {
                    ItemStack popi = new ItemStack(ModBlocks.COLD_POPI_MACHINE_ITEM.get());
                    kept.add(specialOffer(62, markSpecial(popi)));
                    state.consumeSpecial();
                } else {
                    List<MerchantOffer> specialPool = buildSpecialRarePool();
                    if (!specialPool.isEmpty()) {
                        Collections.shuffle(specialPool, new Random(rng.m_188505_()));
                        kept.add(specialPool.get(0));
                        state.consumeSpecial();
                    }
                }
            }
        }

        List<MerchantOffer> rarePool = buildRarePool();
        // Each shuffle uses a java.util.Random seeded from the trader's random source.
        Collections.shuffle(rarePool, new Random(rng.m_188505_()));
        int rareUsed = 0;
        for (MerchantOffer rare : rarePool) {
            // Example: with three rare candidates and 12 offers kept, each candidate in turn gets
            // a 50% roll until two are taken, so 0, 1 or 2 rares join.
            if (rareUsed >= MAX_RARE_SLOTS || kept.size() >= TARGET_TOTAL_TRADES) break;
            if (rng.m_188501_() < RARE_INCLUSION_CHANCE) {
                kept.add(rare);
                rareUsed++;
            }
        }

        // 补充常规货单
        List<MerchantOffer> commonPool = buildCommonPool(rng);
        Collections.shuffle(commonPool, new Random(rng.m_188505_()));
        // Example: 11 offers after the earlier stages give needed = 5, so the first five shuffled
        // common offers are added.
        int needed = Math.max(0, TARGET_TOTAL_TRADES - kept.size());
        int added = 0;
        for (MerchantOffer offer : commonPool) {
            if (added >= needed) break;
            kept.add(offer);
            added++;
        }

        Collections.shuffle(kept, new Random(rng.m_188505_()));
        offers.clear();
        offers.addAll(kept);
    }

    /**
     * Built fresh on each call so every trader gets new offer objects. Optional mod items join
     * only when that mod is loaded and the id resolves, so the pool size varies.
     */
    private static List<MerchantOffer> buildCommonPool(RandomSource rng) {
        List<MerchantOffer> pool = new ArrayList<>();
        pool.add(simple(6, new ItemStack(Items.f_41996_)));
        pool.add(simple(4, new ItemStack(Items.f_42699_)));
        pool.add(simple(4, new ItemStack(Items.f_42406_, 6)));
        pool.add(simple(4, new ItemStack(Items.f_42687_)));
        pool.add(simple(7, new ItemStack(Items.f_41909_, 8)));
        pool.add(simple(7, new ItemStack(Items.f_42502_)));
        pool.add(simple(6, new ItemStack(Items.f_42677_, 4)));
        pool.add(simple(25, new ItemStack(Items.f_42153_)));
        pool.add(simple(4, new ItemStack(Items.f_42678_)));
        pool.add(simple(32, new ItemStack(Items.f_41854_)));
        pool.add(simple(7, makeRedFireworkRocket()));
        pool.add(simple(26, makeDiamondHelmet()));
        pool.add(simple(4, new ItemStack(Items.f_42582_, 4)));
        pool.add(simple(11, new ItemStack(Items.f_42787_)));
        pool.add(simple(20, new ItemStack(Items.f_41983_)));
        pool.add(simple(45, makeDiamondPickaxe()));
        pool.add(simple(35, makeAntiAirMagicBook()));
        pool.add(simple(6, new ItemStack(Items.f_42778_)));
        pool.add(simple(9, makeRegenerationPotion()));
        pool.add(simple(8, new ItemStack(Items.f_42572_, 8)));

        if (ModList.get().isLoaded("rationcraft")) {
            // One canned item is picked per call; if no id resolves, the empty result is skipped.
            ItemStack canned = pickRandomCanned(rng);
            if (!canned.m_41619_()) pool.add(simple(8, canned));
            addOptional(pool, 16, "rationcraft", "package_of_hardtack");
            addOptional(pool, 12, "rationcraft", "ration_pack");
            addOptional(pool, 6,  "rationcraft", "instant_coffee");
            addOptional(pool, 7,  "rationcraft", "citrus_beverage_base");
            addOptional(pool, 7,  "rationcraft", "tea_bag");
            addOptional(pool, 5,  "rationcraft", "salted_pork");
            addOptional(pool, 12, "rationcraft", "scho_ka_kola");
            addOptional(pool, 12, "rationcraft", "milk_scho_ka_kola");
        }
        if (ModList.get().isLoaded("farmersdelight")) {
            addOptional(pool, 8,  "farmersdelight", "tomato");
            addOptional(pool, 9,  "farmersdelight", "cabbage");
            addOptional(pool, 10, "farmersdelight", "chicken_sandwich");
            addOptional(pool, 11, "farmersdelight", "fried_rice");
            addOptional(pool, 14, "farmersdelight", "hamburger");
            addOptional(pool, 9,  "farmersdelight", "chocolate_pie");
            addOptional(pool, 5,  "farmersdelight", "hot_cocoa");
        }
        return pool;
    }

    /**
     * The shield entry is always present and the other two depend on the loaded mod and registry,
     * so the pool holds one to three offers.
     */
    private static List<MerchantOffer> buildRarePool() {
        List<MerchantOffer> rare = new ArrayList<>();
        rare.add(simple(22, makeShield()));
        if (ModList.get().isLoaded("farmersdelight")) {
            addOptional(rare, 28, "farmersdelight", "roast_chicken");
            addOptional(rare, 29, "farmersdelight", "netherite_knife");
        }
        return rare;
    }

    /**
     * Ids tried in the rationcraft namespace; only those that resolve become candidates in
     * pickRandomCanned.
     */
    private static final List<String> RATIONCRAFT_CANNED_IDS = Arrays.asList(
            "canned_apple_slices", "canned_beef", "canned_beets", "canned_borscht",
            "canned_bread", "canned_breaded_fish", "canned_breaded_ham", "canned_cake",
            "canned_carrots", "canned_cookies", "canned_fish", "canned_melon",
            "canned_mushrooms", "canned_mutton", "canned_pork", "canned_potato",
            "canned_pumpkin_pie_mix", "canned_rabbit_stew", "canned_whole_chicken",
            "canned_whole_rabbit", "can_of_condensed_milk");

    /**
     * Returns ItemStack.f_41583_ when no id resolves, which the caller filters out; otherwise
     * picks one resolved item with the rng's bounded draw.
     */
    private static ItemStack pickRandomCanned(RandomSource rng) {
        List<Item> available = new ArrayList<>();
        for (String id : RATIONCRAFT_CANNED_IDS) {
            Item it = ForgeRegistries.ITEMS.getValue(new ResourceLocation("rationcraft", id));
            if (it != null && it != Items.f_41852_) available.add(it);
        }
        if (available.isEmpty()) return ItemStack.f_41583_;
        return new ItemStack(available.get(rng.m_188503_(available.size())));
    }

    /**
     * A null lookup or one that yields Items.f_41852_ counts as unregistered and adds nothing.
     */
    private static void addOptional(List<MerchantOffer> pool, int emeralds, String namespace, String path) {
        Item it = ForgeRegistries.ITEMS.getValue(new ResourceLocation(namespace, path));
        if (it != null && it != Items.f_41852_) pool.add(simple(emeralds, new ItemStack(it)));
    }

    /**
     * Common and rare offers: the price is clamped to at least 1, with 12 uses, 1 xp and a 0.05
     * price multiplier.
     */
    private static MerchantOffer simple(int emeralds, ItemStack result) {
        return new MerchantOffer(new ItemStack(Items.f_42616_, Math.max(1, emeralds)), result, 12, 1, 0.05f);
    }

    /**
     * The shield, helmet and pickaxe built below carry no special flag, so they never get the
     * pacifist discount.
     */
    private static ItemStack makeShield() {
        ItemStack stack = new ItemStack(Items.f_42740_);
        stack.m_41663_(Enchantments.f_44986_, 1);
        stack.m_41663_(Enchantments.f_44962_, 1);
        return stack;
    }

    private static ItemStack makeDiamondHelmet() {
        ItemStack stack = new ItemStack(Items.f_42472_);
        stack.m_41663_(Enchantments.f_44965_, 3);
        return stack;
    }

    private static ItemStack makeDiamondPickaxe() {
        ItemStack stack = new ItemStack(Items.f_42390_);
        stack.m_41663_(Enchantments.f_44984_, 4);
        stack.m_41663_(Enchantments.f_44986_, 2);
        return stack;
    }

    /**
     * Builds nine new offers per call; every result is marked special, so all of them get the
     * pacifist discount.
     */
    private static List<MerchantOffer> buildSpecialRarePool() {
        List<MerchantOffer> pool = new ArrayList<>();
        pool.add(specialOffer(CURSED_PICKAXE_PRICE, makeCursedNetheritePickaxe()));
        pool.add(specialOffer(48, makeOpDiamondPickaxe()));
        pool.add(specialOffer(39, makeOpDiamondSword()));
        pool.add(specialOffer(43, makeOpDiamondShovel()));
        pool.add(specialOffer(120, markSpecial(new ItemStack(Items.f_42104_))));
        pool.add(specialOffer(100, makeQuickChargeBowSpreadBook()));
        pool.add(specialOffer(100, makeBowSpreadHomingRocketBook()));
        pool.add(specialOffer(120, makeOpGoldSword()));
        pool.add(specialOffer(105, markSpecial(new ItemStack(ModItems.GREATER_CURSE_ERASURE_STONE.get()))));
        return pool;
    }

    /**
     * Special offers sell once and give 3 xp; callers pass results already marked, since
     * isSpecialRareOffer reads that flag.
     */
    private static MerchantOffer specialOffer(int emeralds, ItemStack result) {
        return new MerchantOffer(new ItemStack(Items.f_42616_, Math.max(1, emeralds)), result, 1, 3, 0.05f);
    }

    /**
     * Mutates and returns the same stack so the builders can wrap their result in one call.
     */
    private static ItemStack markSpecial(ItemStack stack) {
        stack.m_41784_().m_128379_("UESpecialRare", true);
        return stack;
    }

    private static ItemStack makeCursedNetheritePickaxe() {
        ItemStack stack = new ItemStack(Items.f_42395_);
        stack.m_41663_(Enchantments.f_44963_, 1);
        return markSpecial(stack);
    }

    private static ItemStack makeOpDiamondPickaxe() {
        ItemStack stack = new ItemStack(Items.f_42390_);
        stack.m_41663_(Enchantments.f_44986_, 5);
        stack.m_41663_(Enchantments.f_44984_, 5);
        return markSpecial(stack);
    }

    private static ItemStack makeOpDiamondSword() {
        ItemStack stack = new ItemStack(Items.f_42388_);
        stack.m_41663_(Enchantments.f_44981_, 3);
        stack.m_41663_(Enchantments.f_44982_, 3);
        return markSpecial(stack);
    }

    private static ItemStack makeOpDiamondShovel() {
        ItemStack stack = new ItemStack(Items.f_42389_);
        stack.m_41663_(Enchantments.f_44984_, 4);
        stack.m_41663_(Enchantments.f_44986_, 4);
        return markSpecial(stack);
    }

    private static ItemStack makeOpGoldSword() {
        ItemStack stack = new ItemStack(Items.f_42430_);
        stack.m_41663_(Enchantments.f_44977_, 6);
        stack.m_41663_(Enchantments.f_44986_, 4);
        stack.m_41663_(Enchantments.f_44981_, 2);
        stack.m_41663_(Enchantments.f_44978_, 6);
        return markSpecial(stack);
    }

    /**
     * An enchantment that resolves to null is left off, so a book may carry fewer than two.
     */
    private static ItemStack makeQuickChargeBowSpreadBook() {
        ItemStack book = new ItemStack(ModItems.MAGIC_BOOK.get());
        var qc = ModEnchantments.QUICK_CHARGE_EXTRA.get();
        var spread = ModEnchantments.BOW_SPREAD.get();
        if (qc != null) MagicBookItem.addEnchantment(book, qc, 6);
        if (spread != null) MagicBookItem.addEnchantment(book, spread, 6);
        return markSpecial(book);
    }

    private static ItemStack makeBowSpreadHomingRocketBook() {
        ItemStack book = new ItemStack(ModItems.MAGIC_BOOK.get());
        var spread = ModEnchantments.BOW_SPREAD.get();
        var homing = ModEnchantments.HOMING_ROCKET.get();
        if (spread != null) MagicBookItem.addEnchantment(book, spread, 6);
        if (homing != null) MagicBookItem.addEnchantment(book, homing, 1);
        return markSpecial(book);
    }

    /**
     * Not marked special, so this book gets no pacifist discount.
     */
    private static ItemStack makeAntiAirMagicBook() {
        ItemStack book = new ItemStack(ModItems.MAGIC_BOOK.get());
        var antiAir = ModEnchantments.ANTI_AIR.get();
        if (antiAir != null) MagicBookItem.addEnchantment(book, antiAir, 1);
        return book;
    }

    private static ItemStack makeRegenerationPotion() {
        return PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43587_);
    }

    /**
     * Builds the firework tag by hand: flight 1 and a single explosion of type 0 whose colour list
     * holds only the red dye value.
     */
    private static ItemStack makeRedFireworkRocket() {
        ItemStack rocket = new ItemStack(Items.f_42688_);
        CompoundTag fireworks = rocket.m_41698_("Fireworks");
        fireworks.m_128344_("Flight", (byte) 1);
        ListTag explosions = new ListTag();
        CompoundTag explosion = new CompoundTag();
        explosion.m_128344_("Type", (byte) 0);
        explosion.m_128365_("Colors", new IntArrayTag(new int[]{ DyeColor.RED.m_41070_() }));
        explosions.add(explosion);
        fireworks.m_128365_("Explosions", explosions);
        return rocket;
    }

    /**
     * Results matched here are thinned in modifyOffers at a 50% keep rate; matching is by item
     * only, so tags or enchantments on the result don't matter.
     */
    private static final Set<Item> FLOWER_AND_CORAL_ITEMS = new HashSet<>(Arrays.asList(
            Items.f_41939_, Items.f_41940_, Items.f_41941_, Items.f_41942_,
            Items.f_41943_, Items.f_41944_, Items.f_41945_, Items.f_41946_,
            Items.f_41947_, Items.f_41948_, Items.f_41949_, Items.f_41950_,
            Items.f_41951_, Items.f_271471_, Items.f_271209_, Items.f_42206_,
            Items.f_42207_, Items.f_42208_, Items.f_42209_,
            Items.f_42291_, Items.f_42292_, Items.f_42293_, Items.f_42294_, Items.f_42290_,
            Items.f_42301_, Items.f_42302_, Items.f_42356_,
            Items.f_42357_, Items.f_42300_,
            Items.f_42286_, Items.f_42287_, Items.f_42288_,
            Items.f_42289_, Items.f_42285_
    ));

    /**
     * Sixteen items thinned in modifyOffers at a 75% keep rate, also matched by item only.
     */
    private static final Set<Item> DYE_ITEMS = new HashSet<>(Arrays.asList(
            Items.f_42535_, Items.f_42536_, Items.f_42537_, Items.f_42538_,
            Items.f_42539_, Items.f_42540_, Items.f_42489_, Items.f_42490_,
            Items.f_42491_, Items.f_42492_, Items.f_42493_, Items.f_42494_,
            Items.f_42495_, Items.f_42496_, Items.f_42497_, Items.f_42498_
    ));
}
