/*
 * Draws a boat through the parent renderer and then, for RocketBoat instances only, draws the
 * rocket bundle block's default state on top. The block is positioned relative to the boat's yaw
 * and scaled down.
 */
package com.example.useful_enchant.client;

import com.example.useful_enchant.blocks.ModBlocks;
import com.example.useful_enchant.entities.RocketBoat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.vehicle.Boat;

public class RocketBoatRenderer extends DestroyerBoatRenderer {

    public RocketBoatRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, false);
    }

    @Override
    public void m_7392_(Boat boat, float yaw, float partialTicks, PoseStack pose,
                        MultiBufferSource buffer, int packedLight) {
        // The boat itself is drawn first, before any extra transforms are pushed.
        super.m_7392_(boat, yaw, partialTicks, pose, buffer, packedLight);

        // This check comes before the push, so returning early leaves the pose stack balanced.
        if (!(boat instanceof RocketBoat)) return;

        // Draw the rocket bundle block on top of the boat
        pose.m_85836_();
        pose.m_252880_(0f, 0.375f, 0f);
        // Rotating by 180 minus the yaw makes the block turn with the boat's heading.
        pose.m_252781_(Axis.f_252436_.m_252977_(180f - yaw));

        // Bamboo boats need the block placed 0.25 higher (0.05 instead of -0.2) than the other
        // boat types do.
        float yOffset = boat.m_28554_() == Boat.Type.BAMBOO ? 0.05f : -0.2f;
        pose.m_252880_(-0.3f, yOffset, 0.2875f);
        pose.m_85841_(0.55f, 0.55f, 0.55f);

        Minecraft.m_91087_().m_91289_().m_110912_(
                ModBlocks.ROCKET_BUNDLE.get().m_49966_(),
                pose,
                buffer,
                packedLight,
                OverlayTexture.f_118083_
        );

        // This pop matches the push at the start of this block. Without it, the translate, rotate
        // and scale would carry over into whatever is rendered next.
        pose.m_85849_();
    }
}
