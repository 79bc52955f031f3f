/*
 * Turns certain blocks, when broken under several conditions, into a fixed set of item stacks
 * instead of their usual drops. onDisassemble checks the player, tool, config and book level, and
 * looks the block up in RECIPES. It then stores a PendingDrop keyed by position in the
 * thread-local PENDING map, with a snapshot of any container contents at that spot.
 * onSuppressVanillaDrops handles item entities joining the level at that position: it cancels each
 * one not matched to the recorded contents, and on the first one it spawns the recipe stacks,
 * tagged with OUR_DROP_TAG so the handler lets them through. The two handlers share only PENDING,
 * so they must run on the same thread, with the break handled first.
 */
package com.example.useful_enchant.events;

import com.example.useful_enchant.UsefulEnchantMod;
import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "useful_enchant")
public class BlockDisassembly {

    /**
     * Maps a block to the stacks spawned in its place; it is filled once in the static block and
     * only read afterwards. A block with no entry breaks normally, because onDisassemble returns
     * when get yields null.
     */
    private static final Map<Block, List<ItemStack>> RECIPES = new HashMap<>();

    static {
        // 方塊 → 拆解產物
        add(Blocks.f_50451_, new ItemStack(Items.f_42588_, 9));
        add(Blocks.f_50617_, new ItemStack(Items.f_42647_, 4),
                new ItemStack(Items.f_42401_, 2));
        add(Blocks.f_50625_, new ItemStack(Items.f_42416_, 4),
                new ItemStack(Items.f_42647_, 4));
        add(Blocks.f_50624_, new ItemStack(Items.f_41914_, 4),
                new ItemStack(Items.f_41997_, 1));
        add(Blocks.f_50078_, new ItemStack(Items.f_42647_, 6),
                new ItemStack(Items.f_42517_, 3));
        add(Blocks.f_50255_, new ItemStack(Items.f_42585_, 1),
                new ItemStack(Items.f_42594_, 3));
        add(Blocks.f_50623_, new ItemStack(Items.f_42398_, 2),
                new ItemStack(Items.f_41922_, 1), new ItemStack(Items.f_42647_, 2));
        add(Blocks.f_50621_, new ItemStack(Items.f_42516_, 2),
                new ItemStack(Items.f_42647_, 4));
        add(Blocks.f_50201_, new ItemStack(Items.f_42517_, 1),
                new ItemStack(Items.f_42415_, 2), new ItemStack(Items.f_41999_, 4));
        add(Blocks.f_50620_, new ItemStack(Items.f_42416_, 5),
                new ItemStack(Items.f_41962_, 1), new ItemStack(Items.f_41994_, 3));
        add(Blocks.f_50094_, new ItemStack(Items.f_42594_, 8));
        add(Blocks.f_50091_, new ItemStack(Items.f_42647_, 4));
        add(Blocks.f_50619_, new ItemStack(Items.f_41962_, 1),
                new ItemStack(Items.f_41837_, 4));
        add(Blocks.f_50715_, new ItemStack(Items.f_41914_, 7));
        add(Blocks.f_50616_, new ItemStack(Items.f_41911_, 1));
        add(Blocks.f_50724_, new ItemStack(Items.f_42754_, 6),
                new ItemStack(Items.f_42054_, 3));
        add(Blocks.f_50032_, new ItemStack(Items.f_41869_, 1),
                new ItemStack(Items.f_42518_, 1));
        add(Blocks.f_50039_, new ItemStack(Items.f_42647_, 3),
                new ItemStack(Items.f_42594_, 4), new ItemStack(Items.f_42416_, 1),
                new ItemStack(Items.f_42451_, 1));
        add(Blocks.f_50131_, new ItemStack(Items.f_42647_, 8),
                new ItemStack(Items.f_42415_, 1));
        add(Blocks.f_50087_, new ItemStack(Items.f_42647_, 8));
        add(Blocks.f_50265_, new ItemStack(Items.f_41999_, 8),
                new ItemStack(Items.f_42545_, 1));
        add(Blocks.f_50729_, new ItemStack(Items.f_42021_, 8),
                new ItemStack(Items.f_42418_, 1));
        add(Blocks.f_50256_, new ItemStack(Items.f_42416_, 7));
        add(Blocks.f_50455_, new ItemStack(Items.f_42594_, 6),
                new ItemStack(Items.f_42451_, 2), new ItemStack(Items.f_42692_, 1));
        add(Blocks.f_50273_, new ItemStack(Items.f_41904_, 5),
                new ItemStack(Items.f_42686_, 1), new ItemStack(Items.f_41999_, 3));
        add(Blocks.f_50077_, new ItemStack(Items.f_41830_, 4),
                new ItemStack(Items.f_42403_, 5));
        add(Blocks.f_50066_, new ItemStack(Items.f_41870_, 3),
                new ItemStack(Items.f_42647_, 3));
        add(Blocks.f_50067_, new ItemStack(Items.f_41871_, 3),
                new ItemStack(Items.f_42647_, 3));
        add(Blocks.f_50068_, new ItemStack(Items.f_41872_, 3),
                new ItemStack(Items.f_42647_, 3));
        add(Blocks.f_50017_, new ItemStack(Items.f_41873_, 3),
                new ItemStack(Items.f_42647_, 3));
        add(Blocks.f_50018_, new ItemStack(Items.f_41874_, 3),
                new ItemStack(Items.f_42647_, 3));
        add(Blocks.f_50019_, new ItemStack(Items.f_41875_, 3),
                new ItemStack(Items.f_42647_, 3));
        add(Blocks.f_50020_, new ItemStack(Items.f_41876_, 3),
                new ItemStack(Items.f_42647_, 3));
        add(Blocks.f_50021_, new ItemStack(Items.f_41877_, 3),
                new ItemStack(Items.f_42647_, 3));
        add(Blocks.f_50022_, new ItemStack(Items.f_41878_, 3),
                new ItemStack(Items.f_42647_, 3));
        add(Blocks.f_50023_, new ItemStack(Items.f_41932_, 3),
                new ItemStack(Items.f_42647_, 3));
        add(Blocks.f_50024_, new ItemStack(Items.f_41933_, 3),
                new ItemStack(Items.f_42647_, 3));
        add(Blocks.f_50025_, new ItemStack(Items.f_41934_, 3),
                new ItemStack(Items.f_42647_, 3));
        add(Blocks.f_50026_, new ItemStack(Items.f_41935_, 3),
                new ItemStack(Items.f_42647_, 3));
        add(Blocks.f_50027_, new ItemStack(Items.f_41936_, 3),
                new ItemStack(Items.f_42647_, 3));
        add(Blocks.f_50028_, new ItemStack(Items.f_41937_, 3),
                new ItemStack(Items.f_42647_, 3));
        add(Blocks.f_50029_, new ItemStack(Items.f_41938_, 3),
                new ItemStack(Items.f_42647_, 3));
        add(Blocks.f_50076_, new ItemStack(Items.f_42460_, 4));
        add(Blocks.f_50410_, new ItemStack(Items.f_41995_, 1));
        add(Blocks.f_50193_, new ItemStack(Items.f_41995_, 1));
        add(Blocks.f_50604_, new ItemStack(Items.f_41995_, 1));
        add(Blocks.f_50197_, new ItemStack(Items.f_42691_, 4));
        add(Blocks.f_50412_, new ItemStack(Items.f_42095_, 1));
        add(Blocks.f_50199_, new ItemStack(Items.f_42095_, 1));
        add(Blocks.f_50610_, new ItemStack(Items.f_42095_, 1));
        add(Blocks.f_50198_, new ItemStack(Items.f_42095_, 1));
        add(Blocks.f_50713_, new ItemStack(Items.f_42095_, 1));
        add(Blocks.f_50712_, new ItemStack(Items.f_42095_, 1));
        add(Blocks.f_50452_, new ItemStack(Items.f_42691_, 2),
                new ItemStack(Items.f_42588_, 2));
        add(Blocks.f_50601_, new ItemStack(Items.f_42261_, 1));
        add(Blocks.f_50640_, new ItemStack(Items.f_42261_, 1));
        add(Blocks.f_50612_, new ItemStack(Items.f_42261_, 1));
        add(Blocks.f_220844_, new ItemStack(Items.f_220185_, 1));
        add(Blocks.f_220849_, new ItemStack(Items.f_220186_, 1));
        add(Blocks.f_220845_, new ItemStack(Items.f_220186_, 1));
        add(Blocks.f_220854_, new ItemStack(Items.f_220186_, 1));
        add(Blocks.f_50222_, new ItemStack(Items.f_41905_, 1));
        add(Blocks.f_50411_, new ItemStack(Items.f_42018_, 1));
        add(Blocks.f_50194_, new ItemStack(Items.f_42018_, 1));
        add(Blocks.f_50609_, new ItemStack(Items.f_42018_, 1));
        add(Blocks.f_50224_, new ItemStack(Items.f_42018_, 1));
        add(Blocks.f_50223_, new ItemStack(Items.f_42018_, 1));
        add(Blocks.f_50735_, new ItemStack(Items.f_42759_, 1));
        add(Blocks.f_50738_, new ItemStack(Items.f_42763_, 1));
        add(Blocks.f_50739_, new ItemStack(Items.f_42763_, 1));
        add(Blocks.f_50740_, new ItemStack(Items.f_42763_, 1));
        add(Blocks.f_50736_, new ItemStack(Items.f_42763_, 1));
        add(Blocks.f_152589_, new ItemStack(Items.f_151040_, 1));
        add(Blocks.f_152591_, new ItemStack(Items.f_151020_, 1));
        add(Blocks.f_152590_, new ItemStack(Items.f_151020_, 1));
        add(Blocks.f_152592_, new ItemStack(Items.f_151020_, 1));
        add(Blocks.f_152594_, new ItemStack(Items.f_151020_, 1));
        add(Blocks.f_256831_, new ItemStack(Items.f_41911_, 9));
        add(Blocks.f_256740_, new ItemStack(Items.f_41911_, 9));
        add(Blocks.f_244477_, new ItemStack(Items.f_41911_, 5));
        add(Blocks.f_244489_, new ItemStack(Items.f_243860_, 2));
        add(Blocks.f_244004_, new ItemStack(Items.f_243694_, 1));
        add(Blocks.f_243755_, new ItemStack(Items.f_243694_, 1));
        add(Blocks.f_244641_, new ItemStack(Items.f_243694_, 1));
        add(Blocks.f_244313_, new ItemStack(Items.f_243694_, 2),
                new ItemStack(Items.f_42398_, 4));
        add(Blocks.f_244230_, new ItemStack(Items.f_243813_, 1));
        add(Blocks.f_244193_, new ItemStack(Items.f_243813_, 1));
        add(Blocks.f_50062_, new ItemStack(Items.f_41830_, 4));
        add(Blocks.f_50471_, new ItemStack(Items.f_41856_, 1));
        add(Blocks.f_50063_, new ItemStack(Items.f_41856_, 1));
        add(Blocks.f_50064_, new ItemStack(Items.f_41856_, 1));
        add(Blocks.f_50406_, new ItemStack(Items.f_41856_, 1));
        add(Blocks.f_50263_, new ItemStack(Items.f_41856_, 1));
        add(Blocks.f_50613_, new ItemStack(Items.f_41856_, 1));
        add(Blocks.f_50649_, new ItemStack(Items.f_41993_, 1));
        add(Blocks.f_50636_, new ItemStack(Items.f_41993_, 1));
        add(Blocks.f_50407_, new ItemStack(Items.f_41858_, 1));
        add(Blocks.f_50394_, new ItemStack(Items.f_41831_, 4));
        add(Blocks.f_50473_, new ItemStack(Items.f_42252_, 1));
        add(Blocks.f_50395_, new ItemStack(Items.f_42252_, 1));
        add(Blocks.f_50396_, new ItemStack(Items.f_42252_, 1));
        add(Blocks.f_50467_, new ItemStack(Items.f_42252_, 1));
        add(Blocks.f_50397_, new ItemStack(Items.f_42252_, 1));
        add(Blocks.f_50606_, new ItemStack(Items.f_42252_, 1));
        add(Blocks.f_50644_, new ItemStack(Items.f_41992_, 1));
        add(Blocks.f_50630_, new ItemStack(Items.f_41992_, 1));
        add(Blocks.f_50468_, new ItemStack(Items.f_42254_, 1));
        add(Blocks.f_50333_, new ItemStack(Items.f_42692_, 4));
        add(Blocks.f_50472_, new ItemStack(Items.f_42157_, 1));
        add(Blocks.f_50282_, new ItemStack(Items.f_42157_, 1));
        add(Blocks.f_50283_, new ItemStack(Items.f_42157_, 1));
        add(Blocks.f_50714_, new ItemStack(Items.f_42157_, 1));
        add(Blocks.f_50413_, new ItemStack(Items.f_42157_, 1));
        add(Blocks.f_50284_, new ItemStack(Items.f_42157_, 1));
        add(Blocks.f_50650_, new ItemStack(Items.f_41991_, 1));
        add(Blocks.f_50637_, new ItemStack(Items.f_41991_, 1));
        add(Blocks.f_50492_, new ItemStack(Items.f_42731_, 4));
        add(Blocks.f_50441_, new ItemStack(Items.f_42004_, 1));
        add(Blocks.f_50469_, new ItemStack(Items.f_42004_, 1));
        add(Blocks.f_50442_, new ItemStack(Items.f_42004_, 1));
        add(Blocks.f_50443_, new ItemStack(Items.f_42102_, 1));
        add(Blocks.f_50648_, new ItemStack(Items.f_42103_, 1));
        add(Blocks.f_50634_, new ItemStack(Items.f_42103_, 1));
        add(Blocks.f_50614_, new ItemStack(Items.f_42103_, 1));
        add(Blocks.f_50377_, new ItemStack(Items.f_42695_, 4));
        add(Blocks.f_50378_, new ItemStack(Items.f_42695_, 9));
        add(Blocks.f_50379_, new ItemStack(Items.f_42695_, 8),
                new ItemStack(Items.f_42532_, 1));
        add(Blocks.f_50383_, new ItemStack(Items.f_42192_, 1));
        add(Blocks.f_50380_, new ItemStack(Items.f_42192_, 1));
        add(Blocks.f_50605_, new ItemStack(Items.f_42192_, 1));
        add(Blocks.f_50384_, new ItemStack(Items.f_42193_, 1));
        add(Blocks.f_50381_, new ItemStack(Items.f_42193_, 1));
        add(Blocks.f_50385_, new ItemStack(Items.f_42194_, 1));
        add(Blocks.f_50382_, new ItemStack(Items.f_42194_, 1));
    }

    /**
     * Stores the given stacks under block as a List.of list, which cannot be changed later and
     * throws if any argument is null. These same stack objects stay in the map, and the spawn loop
     * hands out m_41777_ results instead of them.
     */
    private static void add(Block block, ItemStack... drops) {
        RECIPES.put(block, List.of(drops));
    }

    // ── 掉落暫存 — 在 BreakEvent 存入，在 EntityJoinLevelEvent 截斷原版掉落 ──
    private static final class PendingDrop {
        /**
         * Level captured at break time; spawning uses it rather than the joining entity's level.
         */
        final ServerLevel level;
        /**
         * Reference to the RECIPES list for the broken block, shared with the map rather than
         * built per break.
         */
        final List<ItemStack> drops;
        /**
         * Per-slot snapshots of the container at the broken position. takeContent reduces them as
         * matching spills arrive, so each recorded stack can excuse at most its own amount.
         */
        final List<ItemStack> contents;
        /**
         * Game time of the break; onSuppressVanillaDrops discards entries more than one tick older
         * than the current game time.
         */
        final long gameTime;
        /**
         * Set on the first item entity matched to this position, so the recipe stacks spawn once
         * even though later drops at the same position still find this entry.
         */
        boolean spawned = false;

        PendingDrop(ServerLevel level, List<ItemStack> drops, List<ItemStack> contents, long gameTime) {
            this.level = level;
            this.drops = drops;
            this.contents = contents;
            this.gameTime = gameTime;
        }

        // 這只掉落是容器內容物時從清單扣掉並回答 true
        boolean takeContent(ItemStack spilled) {
            // Scans the recorded stacks in slot order and uses the first one whose m_41613_ is at
            // least the spilled stack's and that passes m_150942_ with it. With recorded values 2
            // and 10 and a spilled value of 5, the first is skipped and the second is reduced.
            for (ItemStack c : contents) {
                if (c.m_41613_() >= spilled.m_41613_() && ItemStack.m_150942_(c, spilled)) {
                    // Applying m_41774_ with the spilled amount lets one slot's snapshot cover
                    // several smaller spills, and it stops the same recorded stack from excusing
                    // more than it held.
                    c.m_41774_(spilled.m_41613_());
                    return true;
                }
            }
            // With no match, the entity is treated as an ordinary drop of the block and gets
            // cancelled. An empty contents list always lands here.
            return false;
        }
    }
    /**
     * Holds pending breaks keyed by block position. ThreadLocal gives each thread its own map, so
     * an entity joining on a different thread from the break finds nothing and is left alone.
     * Entries are not removed when used; they stay until the expiry sweep finds them more than one
     * tick old.
     */
    private static final ThreadLocal<Map<BlockPos, PendingDrop>> PENDING =
            ThreadLocal.withInitial(HashMap::new);

    /**
     * Key written into the persistent data of every entity this class spawns;
     * onSuppressVanillaDrops returns early for entities that carry it.
     */
    private static final String OUR_DROP_TAG = "UEDisassemblyDrop";

    /**
     * Runs at HIGHEST priority, so the isCanceled check sees only cancellations made by handlers
     * that ran before this one.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onDisassemble(BlockEvent.BreakEvent event) {
        if (event.isCanceled()) return;

        Player player = event.getPlayer();
        if (player == null) {
            UsefulEnchantMod.LOGGER.info("[Disassembly] player null, skip");
            return;
        }

        // Skips when m_7500_ is true, which the log records as creative mode.
        if (player.m_7500_()) { UsefulEnchantMod.LOGGER.info("[Disassembly] player creative, skip"); return; }
        // Requires m_6144_ to be true, logged as shift being held; otherwise the block breaks
        // normally.
        if (!player.m_6144_()) { UsefulEnchantMod.LOGGER.info("[Disassembly] shift not pressed, skip"); return; }

        // Only a ServerLevel is accepted, since PendingDrop needs it both for spawning and for the
        // game time.
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) { UsefulEnchantMod.LOGGER.info("[Disassembly] not ServerLevel, skip"); return; }

        // 有絲綢之觸時不拆解
        var tool = player.m_21205_();
        // Silk touch, as reported by EffectiveEnchant for the tool from m_21205_, cancels the
        // effect at any level above 0, so the block keeps its usual drop.
        int silk = EffectiveEnchant.getLevel(player, tool, Enchantments.f_44985_);
        if (silk > 0) { UsefulEnchantMod.LOGGER.info("[Disassembly] silk touch present, skip"); return; }

        var state = event.getState();
        // The lookup uses the Block from state.m_60734_(), so all states of one block share one
        // recipe.
        List<ItemStack> drops = RECIPES.get(state.m_60734_());
        if (drops == null) { UsefulEnchantMod.LOGGER.info("[Disassembly] no recipe for {}, skip", state.m_60734_()); return; }

        // The config check comes after the recipe lookup, so blocks without a recipe never consult
        // the config.
        if (!EnchantConfig.isEnabled(ModEnchantments.BLOCK_DISASSEMBLY)) { UsefulEnchantMod.LOGGER.info("[Disassembly] config disabled, skip"); return; }

        // The level comes from getBookLevel on the player, not from the tool. Any positive level
        // gives the full recipe, and the value is not used beyond this check.
        int level = EffectiveEnchant.getBookLevel(player, ModEnchantments.BLOCK_DISASSEMBLY.get());
        if (level <= 0) { UsefulEnchantMod.LOGGER.info("[Disassembly] book level=0, skip"); return; }

        UsefulEnchantMod.LOGGER.info("[Disassembly] FIRING for {} at {}, queued {} items",
                state.m_60734_(), event.getPos(), drops.size());

        // 存入暫存，讓 EntityJoinLevelEvent 把原版掉落全部截斷
        BlockPos pos = event.getPos();
        // 容器內容物也會在此處灑出，記下來讓它們照原版掉落、不被截斷
        List<ItemStack> contents = new ArrayList<>();
        // Each non-empty slot (m_41619_ false) of a Container returned by m_7702_ at pos is
        // recorded as its m_41777_ result, so takeContent can match spilled stacks against it.
        // Blocks without one record an empty list.
        if (serverLevel.m_7702_(pos) instanceof Container container) {
            for (int i = 0; i < container.m_6643_(); i++) {
                ItemStack stack = container.m_8020_(i);
                if (!stack.m_41619_()) contents.add(stack.m_41777_());
            }
        }
        // Keyed by pos.m_7949_(). A second break at the same position before the sweep replaces
        // the earlier entry, with spawned back to false.
        PENDING.get().put(pos.m_7949_(), new PendingDrop(serverLevel, drops, contents, serverLevel.m_46467_()));
    }

    @SubscribeEvent
    public static void onSuppressVanillaDrops(EntityJoinLevelEvent event) {
        // Only item entities are considered; other joining entities pass unchanged.
        if (!(event.getEntity() instanceof ItemEntity itemEntity)) return;
        // Returns when the level's f_46443_ flag is set, so processing continues only for levels
        // other than those.
        if (itemEntity.m_9236_().f_46443_) return;
        // 我們自己產生的掉落打標記，不要拆掉
        if (itemEntity.getPersistentData().m_128471_(OUR_DROP_TAG)) return;

        // Early exit: with no pending breaks on this thread, every item entity passes and no sweep
        // runs.
        Map<BlockPos, PendingDrop> pending = PENDING.get();
        if (pending.isEmpty()) return;

        // 清除過期暫存（>1 tick）
        long now = itemEntity.m_9236_().m_46467_();
        // Drops entries more than one tick old. A break at game time 100 still matches entities
        // joining at 100 or 101, and it is removed by the first call at 102 or later.
        pending.entrySet().removeIf(e -> now - e.getValue().gameTime > 1);

        // Matches by the entity's block position from m_20183_, so only entities that appear
        // inside the broken block's cell are affected. One that starts in a neighbouring cell
        // keeps its drop.
        PendingDrop entry = pending.get(itemEntity.m_20183_());
        if (entry == null) return;

        // 取消這個原版掉落（容器內容物除外）
        if (!entry.takeContent(itemEntity.m_32055_())) event.setCanceled(true);

        // 以第一只掉落為觸發，把我們要拆解的東西一次 spawn 出來
        if (!entry.spawned) {
            // The flag is set before spawning, so any later drop at this position, including while
            // the loop below runs, cannot spawn the recipe again.
            entry.spawned = true;
            ServerLevel sl = entry.level;
            BlockPos pos = itemEntity.m_20183_();
            // A recipe of two stacks spawns two separate item entities here, one per stack,
            // regardless of how many original drops there were.
            for (ItemStack drop : entry.drops) {
                // Each coordinate is the block centre plus (r - 0.5) * 0.5, for a value r from
                // m_188500_. With r = 0.9 and block x = 10, that gives 10.5 + 0.2 = 10.7.
                double dx = pos.m_123341_() + 0.5 + (sl.f_46441_.m_188500_() - 0.5) * 0.5;
                double dy = pos.m_123342_() + 0.5 + (sl.f_46441_.m_188500_() - 0.5) * 0.5;
                double dz = pos.m_123343_() + 0.5 + (sl.f_46441_.m_188500_() - 0.5) * 0.5;
                // Built from the m_41777_ result rather than the stack object stored in RECIPES.
                ItemEntity our = new ItemEntity(sl, dx, dy, dz, drop.m_41777_());
                our.m_32060_();
                // The tag is written before m_7967_, so the join event fired by that add already
                // sees it and returns early instead of cancelling the entity.
                our.getPersistentData().m_128379_(OUR_DROP_TAG, true);
                sl.m_7967_(our);
            }
        }
        // 之後 pos 上這只被截斷的物品不再 spawn
    }
}
