/*
 * Draws the depth charge entity by baking a DepthChargeModel from the renderer context's model
 * layer and rendering it with one fixed texture at full colour. After that it hands off to the
 * base entity renderer, and the texture lookup returns the same texture.
 */
package com.example.useful_enchant.client;

import com.example.useful_enchant.entities.DepthChargeEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders the depth charge entity with its model.
 */
public class DepthChargeRenderer extends EntityRenderer<DepthChargeEntity> {

    private static final ResourceLocation TEXTURE = new ResourceLocation(
            "useful_enchant", "textures/entity/depth_charge.png");

    private final DepthChargeModel model;

    public DepthChargeRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        // Baked once for each renderer instance from the layer registered under
        // DepthChargeModel.LAYER_LOCATION.
        this.model = new DepthChargeModel(
                ctx.m_174023_(DepthChargeModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(DepthChargeEntity entity, float entityYaw, float partialTicks,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        VertexConsumer vc = buffer.m_6299_(
                model.m_103119_(TEXTURE));
        // The pose stack passes through unchanged, so the model is drawn at the entity's origin
        // with no extra transform. It uses the default overlay and white tint at full alpha.
        model.m_7695_(poseStack, vc, packedLight,
                OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        // Runs after the model so the base renderer's own drawing still happens.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(DepthChargeEntity entity) {
        return TEXTURE;
    }
}
