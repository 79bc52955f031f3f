/*
 * Draws rat entities with RatModel baked from its registered layer, a small 0.2 shadow radius, and
 * one fixed texture.
 */
package com.example.useful_enchant.client;

import com.example.useful_enchant.entities.RatEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class RatRenderer extends MobRenderer<RatEntity, RatModel<RatEntity>> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("useful_enchant", "textures/entity/rat.png");

    public RatRenderer(EntityRendererProvider.Context context) {
        super(context, new RatModel<>(context.m_174023_(RatModel.LAYER_LOCATION)), 0.2f);
    }

    @Override
    public ResourceLocation m_5478_(RatEntity entity) {
        return TEXTURE;
    }
}
