/*
 * Renders the armored boat entity by placing one baked model at fixed offsets, turning it to the
 * entity's yaw and darkening it for reinforcement boats. The model is baked from the
 * ArmoredBoatModel layer in the constructor. The same texture is used for drawing and returned as
 * the entity texture.
 */
package com.example.useful_enchant.client;

import com.example.useful_enchant.entities.ArmoredBoat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * 装甲船实体渲染器。把模型按固定偏移放到实体位置，并按 yaw 旋转。
 */
public class ArmoredBoatRenderer extends EntityRenderer<ArmoredBoat> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("useful_enchant", "textures/entity/armored_boat.png");

    private final ArmoredBoatModel model;

    public ArmoredBoatRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.f_114477_ = 2.5f;
        this.model = new ArmoredBoatModel(ctx.m_174023_(ArmoredBoatModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(ArmoredBoat entity, float entityYaw, float partialTick,
                        PoseStack pose, MultiBufferSource buffer, int packedLight) {
        pose.m_85836_();
        pose.m_85837_(0.0, -1.2, 0.0);
        pose.m_252781_(Axis.f_252436_.m_252977_(180.0f - entityYaw));
        pose.m_252781_(Axis.f_252403_.m_252977_(180.0f));
        // This translation comes after both rotations, so it acts along the rotated axes and these
        // steps cannot be reordered freely.
        pose.m_85837_(0.0, -1.5, 0.0);

        model.m_6973_(entity, 0.0f, 0.0f, entity.f_19797_ + partialTick, 0.0f, 0.0f);

        // 增援船的模型颜色稍暗，作为视觉区分
        float tint = entity.isReinforcement() ? 0.7f : 1.0f;
        model.m_7695_(pose,
                buffer.m_6299_(model.m_103119_(TEXTURE)),
                packedLight, OverlayTexture.f_118083_,
                tint, tint, tint, 1.0f);
        // The pose is restored before the superclass call, so that call's drawing is not offset or
        // rotated by this model's transforms.
        pose.m_85849_();

        super.m_7392_(entity, entityYaw, partialTick, pose, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(ArmoredBoat entity) {
        return TEXTURE;
    }

}
