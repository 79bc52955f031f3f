package com.example.useful_enchant.client;

import com.example.useful_enchant.blocks.ModBlocks;
import com.example.useful_enchant.entities.LongRocketBoat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.datafixers.util.Pair;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ListModel;
import net.minecraft.client.model.WaterPatchModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.vehicle.Boat;

import org.joml.Quaternionf;

/**
 * Renders the long rocket boat with its body lengthened beyond the stock boat's silhouette.
 *
 * <p>The hull is drawn by re-implementing the vanilla boat render body with a stretch along
 * the hull's length, and a rocket bundle block is drawn on top of it for long rocket boats.
 */
public class LongRocketBoatRenderer extends DestroyerBoatRenderer {

    /** Stretch along the hull's length. Tune to lengthen/shorten the long hull. */
    private static final float HULL_LENGTH_SCALE = 1.533f;
    /** Model-local X held fixed during the length stretch. */
    private static final float HULL_FRONT_ANCHOR_X = 1.5f * 0.625f;
    /** Z translation placing the rocket-bundle visual on the lengthened hull. */
    private static final float BUNDLE_Z_OFFSET = 1.2875f;

    public LongRocketBoatRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, false);
    }

    @Override
    public void m_7392_(Boat pBoat, float pEntityYaw, float pPartialTicks, PoseStack pPoseStack,
                        MultiBufferSource pBuffer, int pPackedLight) {
        renderExtendedHull(pBoat, pEntityYaw, pPartialTicks, pPoseStack, pBuffer, pPackedLight);
        // Other boats get only the stretched hull, with no bundle.
        if (!(pBoat instanceof LongRocketBoat)) return;

        // Push and pop keep the bundle's translate, rotate and scale from affecting anything drawn
        // after this renderer.
        pPoseStack.m_85836_();
        // Rotate with the boat's yaw, move the bundle onto the deck, then scale uniformly at 0.55.
        pPoseStack.m_252880_(0f, 0.375f, 0f);
        pPoseStack.m_252781_(Axis.f_252436_.m_252977_(180f - pEntityYaw));
        // Bamboo boats take a different Y offset here (0.05 against -0.2).
        float txOffset = pBoat.m_28554_() == Boat.Type.BAMBOO ? 0.05f : -0.2f;
        pPoseStack.m_252880_(-0.3f, txOffset, BUNDLE_Z_OFFSET);
        pPoseStack.m_85841_(0.55f, 0.55f, 0.55f);
        Minecraft.m_91087_().m_91289_().m_110912_(
                ModBlocks.ROCKET_BUNDLE.get().m_49966_(),
                pPoseStack, pBuffer, pPackedLight, OverlayTexture.f_118083_);
        pPoseStack.m_85849_();
    }

    /**
     * Renders the boat model with the length stretch applied. Mirrors the vanilla boat render
     * body, swapping in the scaled render math.
     */
    private void renderExtendedHull(Boat pBoat, float pEntityYaw, float pPartialTicks,
                                    PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {
        boolean destroyer = DestroyerBoatRenderer.isDestroyer(pBoat);
        // Destroyer boats multiply RGB by about 0.21–0.24, which darkens the texture. Other boats
        // use 1, which leaves it unchanged.
        float colorR = destroyer ? 0.24f : 1f;
        float colorG = destroyer ? 0.21f : 1f;
        float colorB = destroyer ? 0.23f : 1f;

        pPoseStack.m_85836_();
        pPoseStack.m_252880_(0.0F, 0.375F, 0.0F);
        pPoseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - pEntityYaw));
        float f = (float) pBoat.m_38385_() - pPartialTicks;
        float f1 = pBoat.m_38384_() - pPartialTicks;
        // Clamped to 0, so a negative value from pPartialTicks cannot flip the wobble's sign.
        if (f1 < 0.0F) {
            f1 = 0.0F;
        }
        if (f > 0.0F) {
            pPoseStack.m_252781_(Axis.f_252529_
                    .m_252977_(Mth.m_14031_(f) * f * f1 / 10.0F * pBoat.m_38386_()));
        }
        float bubble = pBoat.m_38352_(pPartialTicks);
        if (!Mth.m_14033_(bubble, 0.0F)) {
            pPoseStack.m_252781_(new Quaternionf().setAngleAxis(
                    bubble * ((float) Math.PI / 180.0F), 1.0F, 0.0F, 1.0F));
        }
        Pair<ResourceLocation, ListModel<Boat>> pair = getModelWithLocation(pBoat);
        ResourceLocation texture = pair.getFirst();
        ListModel<Boat> model = pair.getSecond();
        // Length stretch along the hull, pinned at HULL_FRONT_ANCHOR_X so that point stays in place
        // while the hull grows.
        pPoseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        pPoseStack.m_252781_(Axis.f_252436_.m_252977_(90.0F));
        // Translate–scale–translate maps x to A + 1.533·(x − A) with A = 0.9375. So 0.9375 stays
        // put and -0.9375 moves to about -1.937.
        pPoseStack.m_252880_(HULL_FRONT_ANCHOR_X, 0, 0);
        pPoseStack.m_85841_(HULL_LENGTH_SCALE, 1f, 1f);
        pPoseStack.m_252880_(-HULL_FRONT_ANCHOR_X, 0, 0);
        model.m_6973_(pBoat, pPartialTicks, 0.0F, -0.1F, 0.0F, 0.0F);
        VertexConsumer vc = pBuffer.m_6299_(model.m_103119_(texture));
        // Tint the model color for destroyer boats (RGB channels).
        model.m_7695_(pPoseStack, vc, pPackedLight, OverlayTexture.f_118083_, colorR, colorG, colorB, 1.0F);
        // The water patch reuses the same stretched pose, so it matches the longer hull.
        if (!pBoat.m_5842_()) {
            VertexConsumer vcWater = pBuffer.m_6299_(RenderType.m_110478_());
            if (model instanceof WaterPatchModel wp) {
                wp.m_102282_().m_104301_(pPoseStack, vcWater, pPackedLight, OverlayTexture.f_118083_);
            }
        }
        pPoseStack.m_85849_();
    }
}
