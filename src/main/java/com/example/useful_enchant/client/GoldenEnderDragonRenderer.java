package com.example.useful_enchant.client;

import com.example.useful_enchant.UsefulEnchantMod;
import com.example.useful_enchant.entities.GoldenEnderDragon;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.lang.reflect.Field;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EnderDragonRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;

import org.joml.Matrix4f;

/**
 * Renderer for {@link GoldenEnderDragon}.
 *
 * <p>Extends vanilla's {@link EnderDragonRenderer} and, for golden dragons,
 * repeats its body transforms and death beams while sampling the custom
 * {@code useful_enchant:textures/entity/golden_dragon.png} texture. The
 * dragon model is borrowed from the vanilla renderer via reflection; other
 * dragons fall through to vanilla rendering.
 */
public class GoldenEnderDragonRenderer extends EnderDragonRenderer {

    /** Texture path: assets/useful_enchant/textures/entity/golden_dragon.png */
    private static final ResourceLocation GOLDEN_DRAGON_TEXTURE =
            new ResourceLocation("useful_enchant", "textures/entity/golden_dragon.png");

    /** Body RenderType for the normal (alive) state. */
    private static final RenderType GOLD_RENDER_TYPE = RenderType.m_110458_(GOLDEN_DRAGON_TEXTURE);
    /** Decal RenderType drawn over the fading body during the death animation. */
    private static final RenderType GOLD_DECAL = RenderType.m_110479_(GOLDEN_DRAGON_TEXTURE);

    // Cached constants used in the death-explosion render
    private static final float HALF_SQRT_3 = (float) (Math.sqrt(3.0D) / 2.0D);

    /** Cached reflective accessor for EnderDragonRenderer's internal model field. */
    private static final Field MODEL_FIELD;

    static {
        // If neither search succeeds, MODEL_FIELD stays null and every golden dragon is drawn by
        // super.m_7392_.
        Field found = null;
        // The dragon model type is nested in EnderDragonRenderer, so search
        // by the declared field type's enclosing class.
        for (Field f : EnderDragonRenderer.class.getDeclaredFields()) {
            // The first matching field in declaration order is taken.
            if (f.getType().getEnclosingClass() == EnderDragonRenderer.class) {
                f.setAccessible(true);
                found = f;
                break;
            }
        }
        if (found == null) {
            // Fallback: first declared field whose type is an EntityModel.
            for (Field f : EnderDragonRenderer.class.getDeclaredFields()) {
                if (EntityModel.class.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    found = f;
                    break;
                }
            }
        }
        MODEL_FIELD = found;
        if (found == null) {
            UsefulEnchantMod.LOGGER.error(
                    "[GoldenDragonRenderer] Failed to locate DragonModel field — golden dragon will render with vanilla texture.");
        }
    }

    public GoldenEnderDragonRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    // ========================================================================
    // Base texture
    // ========================================================================

    @Override
    public ResourceLocation m_5478_(EnderDragon dragon) {
        return (dragon instanceof GoldenEnderDragon) ? GOLDEN_DRAGON_TEXTURE : super.m_5478_(dragon);
    }

    // ========================================================================
    // Vanilla-style dragon rendering using the gold texture.
    // ========================================================================

    @Override
    public void m_7392_(EnderDragon entity, float entityYaw, float partialTicks,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Other dragons, and golden ones when no model field was found, keep the inherited
        // rendering unchanged.
        if (!(entity instanceof GoldenEnderDragon) || MODEL_FIELD == null) {
            super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
            return;
        }

        // Reflectively borrow the dragon model only for the actual shading-and-submission step.
        EntityModel<EnderDragon> dragonModel;
        try {
            // A failed read, or a null model below, falls back to the inherited rendering so the
            // dragon is still drawn.
            dragonModel = (EntityModel<EnderDragon>) MODEL_FIELD.get(this);
        } catch (Throwable t) {
            super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
            return;
        }
        if (dragonModel == null) {
            super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
            return;
        }

        // This push is balanced by the pop at the end of the method. All early returns sit above
        // it, so none of them leaves the stack unbalanced.
        poseStack.m_85836_();

        // Body yaw and pitch from the dragon's position history, as in vanilla.
        float yawOffset = (float) entity.m_31101_(7, partialTicks)[0];
        float rollOffset = (float) (entity.m_31101_(5, partialTicks)[1]
                - entity.m_31101_(10, partialTicks)[1]);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-yawOffset));
        // Roll is the difference between two history samples, times 10. For example, a difference
        // of 1.5 gives an angle argument of 15.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rollOffset * 10.0F));

        poseStack.m_252880_(0.0F, 0.0F, 1.0F);

        // The negative X and Y scale mirrors the model on both axes, so the following -1.501
        // translation moves along the flipped Y axis.
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_252880_(0.0F, -1.501F, 0.0F);

        // --- Actual model submission. ---
        boolean hurtFlag = entity.f_20916_ > 0;
        // The model is posed once before any submission, so the fading body and the decal pass in
        // the death branch share one pose.
        dragonModel.m_6839_(entity, 0.0F, 0.0F, partialTicks);

        // During death, the first pass draws with alpha f_31084_ / 200, so 100 gives 0.5. The
        // decal pass then draws over it at full alpha with the hurt overlay.
        if (entity.f_31084_ > 0) {
            // ---- Death animation: fading dragon. ----
            float fadeAlpha = (float) entity.f_31084_ / 200.0F;

            VertexConsumer vc = buffer.m_6299_(RenderType.m_173235_(GOLDEN_DRAGON_TEXTURE));
            dragonModel.m_7695_(poseStack, vc, packedLight,
                    OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, fadeAlpha);

            VertexConsumer vc2 = buffer.m_6299_(GOLD_DECAL);
            dragonModel.m_7695_(poseStack, vc2, packedLight,
                    OverlayTexture.m_118090_(0.0F, hurtFlag), 1.0F, 1.0F, 1.0F, 1.0F);
        } else {
            // ---- Normal state (with hurt-flash flag). ----
            VertexConsumer vc = buffer.m_6299_(GOLD_RENDER_TYPE);
            dragonModel.m_7695_(poseStack, vc, packedLight,
                    OverlayTexture.m_118090_(0.0F, hurtFlag), 1.0F, 1.0F, 1.0F, 1.0F);
        }

        // ---- Death beams, as in vanilla. ----
        if (entity.f_31084_ > 0) {
            // Adding partialTicks smooths progress between ticks. For example, f_31084_ = 180 with
            // partialTicks = 0.5 gives 0.9025, so fadeStrength = 0.1025 / 0.2 ≈ 0.51.
            float deathProgress = ((float) entity.f_31084_ + partialTicks) / 200.0F;
            // Late-phase ramp — 0 before deathProgress=0.8, rises to 1 by 1.0.
            float fadeStrength = Math.min(deathProgress > 0.8F ? (deathProgress - 0.8F) / 0.2F : 0.0F, 1.0F);
            // A fixed seed replays the same random sequence every frame, so each spike keeps its
            // direction and size. Only the deathProgress × 90 term turns the spikes over time.
            RandomSource rnd = RandomSource.m_216335_(432L);
            VertexConsumer vcExp = buffer.m_6299_(RenderType.m_110502_());
            // The rotations inside the loop are never popped per spike, so each one builds on the
            // last. This inner push keeps them out of the body transform.
            poseStack.m_85836_();
            poseStack.m_252880_(0.0F, -1.0F, -2.0F);

            // The count grows with progress. At 0.5 it is (0.5 + 0.25) / 2 × 60 = 22.5, and since
            // i runs while below that, 23 spikes are drawn. At 1.0 the count is 60.
            float spikeCount = (deathProgress + deathProgress * deathProgress) / 2.0F * 60.0F;
            for (int i = 0; i < spikeCount; ++i) {
                poseStack.m_252781_(Axis.f_252529_.m_252977_(rnd.m_188501_() * 360.0F));
                poseStack.m_252781_(Axis.f_252436_.m_252977_(rnd.m_188501_() * 360.0F));
                poseStack.m_252781_(Axis.f_252403_.m_252977_(rnd.m_188501_() * 360.0F));
                poseStack.m_252781_(Axis.f_252529_.m_252977_(rnd.m_188501_() * 360.0F));
                poseStack.m_252781_(Axis.f_252436_.m_252977_(rnd.m_188501_() * 360.0F));
                poseStack.m_252781_(Axis.f_252403_.m_252977_(rnd.m_188501_() * 360.0F + deathProgress * 90.0F));
                float spikeHeight = rnd.m_188501_() * 20.0F + 5.0F + fadeStrength * 10.0F;
                float spikeWidth = rnd.m_188501_() * 2.0F + 1.0F + fadeStrength * 2.0F;
                // The matrix is read after this spike's rotations so that its vertices use them.
                Matrix4f m = poseStack.m_85850_().m_252922_();
                // White core fading to transparent magenta tips.
                int alphaBase = (int) (255.0F * (1.0F - fadeStrength));
                // Each spike is three triangles sharing the origin. Their tips lie on a circle of
                // radius spikeWidth at (-√3/2, -0.5), (√3/2, -0.5) and (0, 1), 120 degrees apart,
                // so the spike forms a three-sided cone.
                vcExp.m_252986_(m, 0.0F, 0.0F, 0.0F).m_6122_(255, 255, 255, alphaBase).m_5752_();
                vcExp.m_252986_(m, -HALF_SQRT_3 * spikeWidth, spikeHeight, -0.5F * spikeWidth).m_6122_(255, 0, 255, 0).m_5752_();
                vcExp.m_252986_(m, HALF_SQRT_3 * spikeWidth, spikeHeight, -0.5F * spikeWidth).m_6122_(255, 0, 255, 0).m_5752_();
                vcExp.m_252986_(m, 0.0F, 0.0F, 0.0F).m_6122_(255, 255, 255, alphaBase).m_5752_();
                vcExp.m_252986_(m, HALF_SQRT_3 * spikeWidth, spikeHeight, -0.5F * spikeWidth).m_6122_(255, 0, 255, 0).m_5752_();
                vcExp.m_252986_(m, 0.0F, spikeHeight, 1.0F * spikeWidth).m_6122_(255, 0, 255, 0).m_5752_();
                vcExp.m_252986_(m, 0.0F, 0.0F, 0.0F).m_6122_(255, 255, 255, alphaBase).m_5752_();
                vcExp.m_252986_(m, 0.0F, spikeHeight, 1.0F * spikeWidth).m_6122_(255, 0, 255, 0).m_5752_();
                vcExp.m_252986_(m, -HALF_SQRT_3 * spikeWidth, spikeHeight, -0.5F * spikeWidth).m_6122_(255, 0, 255, 0).m_5752_();
            }
            poseStack.m_85849_();
        }

        // This pops the push made before the body transforms.
        poseStack.m_85849_();
    }
}
