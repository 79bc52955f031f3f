/*
 * Food item that hurts whoever eats it. After the inherited finish-eating logic runs, the server
 * side deals EATER_DAMAGE from a damage source built with null entities. It then sets off an
 * explosion of EXPLOSION_POWER centred at half the eater's eye height that leaves blocks in place.
 * The constructor adds the food settings itself, and the tooltip shows one red description line.
 */
package com.example.useful_enchant.items;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Eating it deals {@link #EATER_DAMAGE} to the eater and triggers an
 * explosion of {@link #EXPLOSION_POWER} at the eater that does not break blocks.
 */
public class ExplosionBreadItem extends Item {

    public static final float EXPLOSION_POWER = 4.0f;
    public static final float EATER_DAMAGE = 40.0f;

    public ExplosionBreadItem(Item.Properties properties) {
        // Nutrition 6 and saturation modifier 0.6 are fixed here and written onto the properties
        // the caller passed in.
        super(properties.m_41489_(new FoodProperties.Builder()
                .m_38760_(6).m_38758_(0.6f).m_38767_()));
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // The inherited eating logic runs first, and its returned stack is handed back unchanged
        // whatever the damage and explosion do afterwards.
        ItemStack result = super.m_5922_(stack, level, entity);
        if (!level.f_46443_) {
            // ExplosionInteraction.NONE leaves surrounding blocks intact.
            entity.m_6469_(level.m_269111_().m_269036_(null, null), EATER_DAMAGE);
            // Y is the entity's feet plus half its eye height, e.g. feet at 64.0 with eye height
            // 1.62 gives 64.81.
            level.m_254849_(entity, entity.m_20185_(), entity.m_20186_() + entity.m_20192_() * 0.5, entity.m_20189_(),
                    EXPLOSION_POWER, Level.ExplosionInteraction.NONE);
        }
        return result;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.useful_enchant.explosion_bread.desc")
                .m_130940_(ChatFormatting.RED));
    }
}
