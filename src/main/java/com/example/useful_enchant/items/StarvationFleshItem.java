/*
 * Defines a food item whose FoodProperties builder gets 0 and 0f plus two extra flag calls. When a
 * Player finishes eating it and f_46443_ is false, the parent finish logic runs first and then two
 * values on player.m_36324_() are set to 0 and 0f. Its tooltip adds one gray translated line.
 */
package com.example.useful_enchant.items;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * 可随时食用的食物：食用后清空玩家的饥饿值与饱和度。
 */
public class StarvationFleshItem extends Item {
    public StarvationFleshItem(Properties props) {
        super(props.m_41489_(new FoodProperties.Builder()
                .m_38760_(0)
                .m_38758_(0f)
                .m_38765_()
                .m_38767_()));
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // The parent call runs first, so the zeroing below is the last change this method makes.
        ItemStack result = super.m_5922_(stack, level, entity);

        // Non-player entities, and any call where f_46443_ is true, get only the parent's result.
        if (entity instanceof Player player && !level.f_46443_) {
            player.m_36324_().m_38705_(0);
            player.m_36324_().m_38717_(0f);
        }

        return result;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.useful_enchant.starvation_flesh.desc")
                .m_130940_(ChatFormatting.GRAY));
    }
}
