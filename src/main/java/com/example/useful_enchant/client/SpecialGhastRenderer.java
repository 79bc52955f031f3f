/*
 * Draws SpecialGhastEntity with the stock ghast model baked from ModelLayers.f_171150_, a fixed
 * mod texture, and a uniform 5.5 scale applied before the model is drawn.
 */
package com.example.useful_enchant.client;

import com.example.useful_enchant.entities.SpecialGhastEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.GhastModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer for the special ghast entity: uses the vanilla ghast model at a
 * large scale and the special texture.
 */
public class SpecialGhastRenderer extends MobRenderer<SpecialGhastEntity, GhastModel<SpecialGhastEntity>> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("useful_enchant", "textures/entity/special_ghast.png");

    public SpecialGhastRenderer(EntityRendererProvider.Context ctx) {
        // The 1.5F argument is MobRenderer's shadow radius.
        super(ctx, new GhastModel<>(ctx.m_174023_(ModelLayers.f_171150_)), 1.5F);
    }

    @Override
    public ResourceLocation m_5478_(SpecialGhastEntity entity) {
        return TEXTURE;
    }

    /**
     * The scale is applied to the pose stack for every frame this entity is drawn, on all three
     * axes alike.
     */
    @Override
    protected void m_7546_(SpecialGhastEntity entity, PoseStack pose, float partialTick) {
        // Scale up 5.5x.
        pose.m_85841_(5.5F, 5.5F, 5.5F);
    }
}
