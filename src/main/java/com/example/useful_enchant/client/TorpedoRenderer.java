/*
 * Draws each torpedo with a TorpedoModel baked from TorpedoModel.LAYER_LOCATION and the fixed
 * torpedo texture, then calls the base renderer. The model is drawn between m_85836_ and m_85849_
 * with a rotation taken from the yaw, and super runs after that block.
 */
package com.example.useful_enchant.client;

import com.example.useful_enchant.entities.TorpedoEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders the torpedo entity with its model, turned to the entity's yaw.
 */
public class TorpedoRenderer extends EntityRenderer<TorpedoEntity> {

    private static final ResourceLocation TEXTURE = new ResourceLocation(
            "useful_enchant", "textures/entity/torpedo.png");

    private final TorpedoModel model;

    public TorpedoRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        // The model is built once per renderer, not per entity.
        this.model = new TorpedoModel(ctx.m_174023_(TorpedoModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(TorpedoEntity entity, float entityYaw, float partialTicks,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        // Turns by 180 minus the yaw: yaw 0 gives 180 degrees and yaw 90 gives 90, so the model's
        // facing is flipped against the raw yaw.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - entityYaw));
        model.m_7695_(poseStack, buffer.m_6299_(model.m_103119_(TEXTURE)), packedLight,
                OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        poseStack.m_85849_();
        // Runs last, after the model has been drawn.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(TorpedoEntity entity) {
        // One texture for every torpedo; the same one chooses the model's render type above.
        return TEXTURE;
    }
}
