/*
 * Renders a boat with a dark tint when the entity it returns as its rider is a player with the
 * Destroyer enchantment, provided that enchantment is enabled in config. Any other boat takes the
 * normal boat rendering path. The tinted path rebuilds the boat's pose itself: lift, yaw, hurt
 * wobble and bubble tilt, then a flip and a turn. It then poses the base renderer's model, draws
 * it with the tint as its colour, and draws the water patch layer, all inside one push/pop pair.
 */
package com.example.useful_enchant.client;

import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.events.EffectiveEnchant;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.datafixers.util.Pair;
import com.mojang.math.Axis;

import net.minecraft.client.model.ListModel;
import net.minecraft.client.model.WaterPatchModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.BoatRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;

import org.joml.Quaternionf;

public class DestroyerBoatRenderer extends BoatRenderer {

    // Dark tint applied to destroyer boats
    static final float TINT_R = 0.24f,
                       TINT_G = 0.21f,
                       TINT_B = 0.23f;

    public DestroyerBoatRenderer(EntityRendererProvider.Context ctx, boolean chest) {
        super(ctx, chest);
    }

    /**
     * Only the entity the boat returns as its rider is checked, and anything that is not a player
     * gets normal rendering. The config check comes first, so a disabled enchantment always
     * renders normally whatever the book level.
     */
    static boolean isDestroyer(Boat boat) {
        Entity rider = boat.m_146895_();
        if (rider instanceof Player p) {
            if (!EnchantConfig.isEnabled(ModEnchantments.DESTROYER))
                return false;
            return EffectiveEnchant.getBookLevel(p,
                    ModEnchantments.DESTROYER.get()) > 0;
        }
        return false;
    }

    @Override
    public void m_7392_(Boat boat, float yaw, float partialTicks,
                        PoseStack pose, MultiBufferSource buffer, int packedLight) {
        // The early return leaves every boat that is not a destroyer to the inherited rendering.
        if (!isDestroyer(boat)) {
            super.m_7392_(boat, yaw, partialTicks, pose, buffer, packedLight);
            return;
        }

        // --- replicate vanilla boat render transforms ---
        pose.m_85836_();
        // The push on the previous line is paired with the pop at the end, so these transforms
        // never leak into entities drawn later.
        pose.m_252880_(0.0F, 0.375F, 0.0F);
        pose.m_252781_(Axis.f_252436_.m_252977_(180.0F - yaw));

        // Both timers are interpolated by subtracting partialTicks, and damage is floored at 0.
        // The wobble runs only while hurtTime is still positive. Its angle is sin(hurtTime) *
        // hurtTime * damage / 10, times the boat's direction factor.
        float hurtTime = boat.m_38385_() - partialTicks;
        float damage   = boat.m_38384_() - partialTicks;
        if (damage < 0.0F) damage = 0.0F;
        if (hurtTime > 0.0F) {
            pose.m_252781_(Axis.f_252529_.m_252977_(
                    Mth.m_14031_(hurtTime) * hurtTime * damage / 10.0F * boat.m_38386_()));
        }
        // The bubble angle is in degrees and becomes radians for a rotation about the (1, 0, 1)
        // axis. It is skipped when the angle is about zero.
        float bubble = boat.m_38352_(partialTicks);
        if (!Mth.m_14033_(bubble, 0.0F)) {
            pose.m_252781_(new Quaternionf().setAngleAxis(
                    bubble * ((float)Math.PI / 180F), 1.0F, 0.0F, 1.0F));
        }

        // Texture and model come from the base renderer, so the boat type and chest variant still
        // apply.
        Pair<ResourceLocation, ListModel<Boat>> pair = getModelWithLocation(boat);
        ResourceLocation tex = pair.getFirst();
        ListModel<Boat> model = pair.getSecond();

        // Flips X and Y, then turns 90 degrees, so the model lies in the same frame the base boat
        // renderer uses.
        pose.m_85841_(-1.0F, -1.0F, 1.0F);
        pose.m_252781_(Axis.f_252436_.m_252977_(90.0F));
        model.m_6973_(boat, partialTicks, 0.0F, -0.1F, 0.0F, 0.0F);

        VertexConsumer vc = buffer.m_6299_(model.m_103119_(tex));
        // The tint goes in as the colour multipliers with alpha 1, which darkens the whole model.
        model.m_7695_(pose, vc, packedLight, OverlayTexture.f_118083_,
                TINT_R, TINT_G, TINT_B, 1.0F);

        // Water patch — same as the vanilla renderer
        if (!boat.m_5842_()) {
            VertexConsumer vcWater = buffer.m_6299_(RenderType.m_110478_());
            // The patch is drawn only when the model implements WaterPatchModel.
            if (model instanceof WaterPatchModel wp) {
                wp.m_102282_().m_104301_(pose, vcWater, packedLight, OverlayTexture.f_118083_);
            }
        }

        pose.m_85849_();
    }
}
