/*
 * Draws each gun round in its own pushed pose. It interpolates yaw and pitch between the previous
 * and current tick, rotates by 180 - yaw about Y, then by pitch, then flips 180° about Z. It
 * scales to half size, renders the model with one fixed texture and full white tint, and pops the
 * pose before handing off to the base renderer.
 */
package com.example.useful_enchant.client;

import com.example.useful_enchant.entities.ArmoredBoatGunRound;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/** Renders {@link ArmoredBoatGunRound} as a half-scale bullet model, oriented
 *  by yaw/pitch interpolated between the last and current tick, followed by a
 *  fixed 180° Z flip. */
public class ArmoredBoatGunRoundRenderer extends EntityRenderer<ArmoredBoatGunRound> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("useful_enchant", "textures/entity/armored_boat_gun_round.png");

    private final ArmoredBoatGunRoundModel model;

    public ArmoredBoatGunRoundRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.f_114477_ = 0f;
        this.model = new ArmoredBoatGunRoundModel(ctx.m_174023_(ArmoredBoatGunRoundModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(ArmoredBoatGunRound entity, float entityYaw, float partialTick,
                        PoseStack pose, MultiBufferSource buffers, int packedLight) {
        pose.m_85836_();
        // Linear interpolation from the previous tick's value to the current one, e.g. 10 → 20 at
        // partialTick 0.5 gives 15.
        float yaw = Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_());
        float pitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());
        // Order matters: pitch is applied inside the already-yawed frame, and the Z flip acts on
        // the fully oriented model.
        pose.m_252781_(Axis.f_252436_.m_252977_(180.0F - yaw));
        pose.m_252781_(Axis.f_252529_.m_252977_(pitch));
        pose.m_252781_(Axis.f_252403_.m_252977_(180.0F));

        // Applied after the rotations, so the half scale acts in the model's local frame.
        pose.m_85841_(0.5F, 0.5F, 0.5F);

        model.m_7695_(pose, buffers.m_6299_(model.m_103119_(TEXTURE)),
                packedLight, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);

        // Popped before the super call so the base renderer's own drawing is not rotated or
        // scaled.
        pose.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, pose, buffers, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(ArmoredBoatGunRound entity) {
        // Every round shares the same texture, whatever its state.
        return TEXTURE;
    }
}
