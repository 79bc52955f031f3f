/*
 * Replaces a pickaxe's normal block break with a manual one whose drops are passed through
 * smelting recipes as many times as the enchantment level. onBlockBreak filters the event, cancels
 * it, computes the drops itself, runs each stack through smeltStack, then drops the outputs,
 * spawns one experience amount and finishes with its own level and player calls. smeltStack
 * returns a SmeltResult that pairs the final stack with the experience summed over every pass.
 * hasSilkTouch and hasFortune make the handler step aside when either enchantment is found on the
 * tool or as an EffectiveEnchant book level.
 */
package com.example.useful_enchant.events;

import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 熔炉镐：镐破坏方块时，掉落物自动按等级遍历熔炼配方 n 次。
 *
 * <p>实现：取消默认方块破坏，手动用镐计算掉落，再对每个 stack 用熔炉配方熔炼 n 次（每次
 * 产出 = recipe 产物数量 × 当前中间量，不超过最大堆叠数）。无对应配方时维持原样。经验按熔炼配方的
 * 经验 × 数量累计（多次熔炼取求和），向下取整（至少 1）后直接掉落。
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public final class FurnacePickaxeHandler {
    /**
     * Only static event handlers live here, so no instance is ever made.
     */
    private FurnacePickaxeHandler() {}

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // If an earlier listener already cancelled the break, this handler leaves it alone.
        if (event.isCanceled()) return;
        if (!(event.getLevel() instanceof ServerLevel sl)) return;
        Player player = event.getPlayer();
        if (player == null) return;
        if (player.m_7500_() || player.m_5833_()) return;

        if (!EnchantConfig.isEnabled(ModEnchantments.FURNACE_PICKAXE)) return;
        ItemStack tool = player.m_21205_();
        if (!(tool.m_41720_() instanceof PickaxeItem)) return;
        // This level is also the number of smelting passes given to smeltStack; 0 or less means
        // the enchantment does not apply.
        int level = EffectiveEnchant.getBookLevel(player, ModEnchantments.FURNACE_PICKAXE.get());
        if (level <= 0) return;

        // 精准采集 / 时运（含附魔书效果）存在时让位
        if (hasSilkTouch(player, tool)) return;
        // Both yield checks come before the cancel, so a stepped-aside break goes ahead untouched.
        if (hasFortune(player, tool)) return;

        BlockPos pos = event.getPos();
        BlockState state = event.getState();
        // From here on the handler must produce the drops, experience and block handling itself,
        // since the cancelled event will not.
        event.setCanceled(true);

        // Drops are computed from the state and block entity read before anything at this position
        // changes.
        List<ItemStack> drops = Block.m_49874_(state, sl, pos, sl.m_7702_(pos), player, tool);
        List<ItemStack> outputs = new ArrayList<>(drops.size());
        float totalXp = 0f;

        // outputs keeps the same order and size as drops, and experience from every stack is added
        // into one total.
        for (ItemStack stack : drops) {
            SmeltResult r = smeltStack(sl, stack, level);
            outputs.add(r.stack);
            totalXp += r.xp;
        }
        tool.m_41686_(sl, state, pos, player);

        for (ItemStack out : outputs) {
            if (out.m_41619_()) continue;
            Block.m_49840_(sl, pos, out);
        }
        if (totalXp > 0f) {
            // Example: a total of 0.35 floors to 0 and is raised to 1; 2.8 gives 2; a total of 0
            // spawns nothing.
            int orb = Math.max(1, Mth_floor(totalXp));
            ExperienceOrb.m_147082_(sl, Vec3.m_82512_(pos), orb);
        }
        sl.m_46953_(pos, false, player);
        if (player instanceof ServerPlayer sp) {
            sp.m_36246_(Stats.f_12949_.m_12902_(state.m_60734_()));
            sp.m_36399_(0.005F);
        }
    }

    /**
     * Casting truncates toward zero, so negatives step down one: -1.5 casts to -1, and since -1.5
     * < -1 the result is -2; 2.8 gives 2.
     */
    private static int Mth_floor(float v) {
        int i = (int) v;
        return v < i ? i - 1 : i;
    }

    /** 把一堆输入按熔炼配方迭代 n 次，获得最终产物与累计经验。 */
    private static SmeltResult smeltStack(ServerLevel sl, ItemStack input, int times) {
        // An empty stack comes back as is with no experience.
        if (input.m_41619_()) return new SmeltResult(input, 0f);
        // Working on a copy leaves the drop list's stack unchanged.
        ItemStack current = input.m_41777_();
        float xpAccumulated = 0f;
        // Each pass looks up a recipe for the current stack and stops early once none is found;
        // with level 2 and an output that has no recipe, the second pass breaks.
        for (int i = 0; i < times; i++) {
            SimpleContainer container = new SimpleContainer(current);
            Optional<SmeltingRecipe> recipeOpt = sl.m_7465_()
                    .m_44015_(RecipeType.f_44108_, container, sl);
            if (recipeOpt.isEmpty()) break;
            SmeltingRecipe recipe = recipeOpt.get();
            ItemStack resultPrototype = recipe.m_8043_(sl.m_9598_());
            if (resultPrototype.m_41619_()) break;
            // Output count is the prototype's count times the current count, capped by the min
            // with the prototype's other value; 5 inputs and a count of 1 give 5.
            int outCount = Math.min(resultPrototype.m_41741_(),
                    resultPrototype.m_41613_() * current.m_41613_());
            ItemStack out = resultPrototype.m_41777_();
            out.m_41764_(outCount);
            // Experience uses the count before this pass converts it, e.g. 0.7 per item × 5 = 3.5.
            xpAccumulated += recipe.m_43750_() * current.m_41613_();
            // The output becomes the input of the next pass.
            current = out;
        }
        return new SmeltResult(current, xpAccumulated);
    }

    private record SmeltResult(ItemStack stack, float xp) {}

    private static boolean hasSilkTouch(Player player, ItemStack tool) {
        Map<Enchantment, Integer> map = EnchantmentHelper.m_44831_(tool);
        if (map.getOrDefault(Enchantments.f_44985_, 0) > 0) return true;
        return EffectiveEnchant.getBookLevel(player, ModEnchantments.PREMIUM_SILK_TOUCH.get()) > 0;
    }

    private static boolean hasFortune(Player player, ItemStack tool) {
        Map<Enchantment, Integer> map = EnchantmentHelper.m_44831_(tool);
        if (map.getOrDefault(Enchantments.f_44987_, 0) > 0) return true;
        return EffectiveEnchant.getBookLevel(player, ModEnchantments.FORTUNE_EXTRA.get()) > 0;
    }
}
