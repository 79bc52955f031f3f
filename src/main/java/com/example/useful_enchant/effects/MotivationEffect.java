/*
 * A beneficial effect whose constructor attaches two attribute modifiers through m_19472_: a flat
 * 1.0 ADDITION, and a 0.05 MULTIPLY_TOTAL that scales the final attribute value by 1.05.
 */
package com.example.useful_enchant.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MotivationEffect extends MobEffect {
    /**
     * Each modifier is keyed by its own fixed UUID string, so the two values must stay distinct.
     */
    public static final String MAX_HEALTH_UUID = "0c5a2b3c-4d4e-4f5a-9b6c-7d8e9f0a1b2c";
    public static final String MOVE_SPEED_UUID = "1d6b3c4d-5e5f-5a6b-ac7d-8e9f0a1b2c3d";

    public MotivationEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xFFD700);
        m_19472_(Attributes.f_22276_, MAX_HEALTH_UUID, 1.0, AttributeModifier.Operation.ADDITION);
        m_19472_(Attributes.f_22279_, MOVE_SPEED_UUID, 0.05, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
