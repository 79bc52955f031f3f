/*
 * Global loot modifier that, for the oak and dark-oak leaves tables only, converts some
 * Items.f_42410_ drops into Items.f_42436_ stacks. It acts only when all of these hold: the
 * context entity is a Player, APPLE_BLESSING is enabled in EnchantConfig, EffectiveEnchant reports
 * a positive book level for that player, and the tool has no Enchantments.f_44985_ level. CODEC
 * carries only the loot conditions and is registered through ModLootModifiers.
 */
package com.example.useful_enchant.loot;

import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.events.EffectiveEnchant;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

import org.jetbrains.annotations.NotNull;

public class AppleBlessingLootModifier extends LootModifier {
    public static final Codec<AppleBlessingLootModifier> CODEC = RecordCodecBuilder.create(inst -> codecStart(inst)
            .apply(inst, AppleBlessingLootModifier::new));

    private static final ResourceLocation OAK_LEAVES_TABLE = new ResourceLocation("minecraft", "blocks/oak_leaves");
    private static final ResourceLocation DARK_OAK_LEAVES_TABLE = new ResourceLocation("minecraft", "blocks/dark_oak_leaves");

    public AppleBlessingLootModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @NotNull
    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        ResourceLocation tableId = context.getQueriedLootTableId();
        // Any other table id, including null, returns the loot unchanged.
        if (!OAK_LEAVES_TABLE.equals(tableId) && !DARK_OAK_LEAVES_TABLE.equals(tableId)) return generatedLoot;

        Entity entity = context.m_78953_(LootContextParams.f_81455_);
        // A missing entity also fails the instanceof test, so loot with no player behind it passes
        // through untouched.
        if (!(entity instanceof Player player)) return generatedLoot;

        if (!EnchantConfig.isEnabled(ModEnchantments.APPLE_BLESSING)) return generatedLoot;

        int level = EffectiveEnchant.getBookLevel(player, ModEnchantments.APPLE_BLESSING.get());
        if (level <= 0) return generatedLoot;

        // 精准采集时不变更树叶直出结果
        ItemStack tool = context.m_78953_(LootContextParams.f_81463_);
        // A null tool skips this check, and conversion goes ahead.
        if (tool != null && EnchantmentHelper.m_44843_(Enchantments.f_44985_, tool) > 0) {
            return generatedLoot;
        }

        RandomSource rand = context.m_230907_();
        // The capacity is only a starting size; the list grows if several stacks split in two.
        ObjectArrayList<ItemStack> result = new ObjectArrayList<>(generatedLoot.size() + 1);
        for (ItemStack stack : generatedLoot) {
            // Stacks of other items keep their order and are passed through as they are.
            if (!stack.m_150930_(Items.f_42410_)) {
                result.add(stack);
                continue;
            }

            int amount = stack.m_41613_();
            int golden = 0;
            for (int i = 0; i < amount; i++) {
                // Each item in the stack rolls on its own with chance level × 0.077. For example,
                // level 3 gives 0.231 per item, while level 13 gives 1.001, so every item
                // converts.
                if (rand.m_188501_() < level * 0.077f) {
                    golden++;
                }
            }
            // For example, a stack of 4 with one success yields a copy holding 3 plus a new stack
            // of 1. A part with zero items is skipped, so no zero-count stacks are added.
            int apples = amount - golden;
            if (apples > 0) {
                ItemStack outApples = stack.m_41777_();
                outApples.m_41764_(apples);
                result.add(outApples);
            }
            if (golden > 0) {
                result.add(new ItemStack(Items.f_42436_, golden));
            }
        }
        return result;
    }

    @NotNull
    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
