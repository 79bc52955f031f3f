// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.EntityModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;

// The mod finds the model by reflection: the declared field whose type is nested in this class.
public class EnderDragonRenderer extends EntityRenderer<EnderDragon> {
    private final DragonModel model = new DragonModel();

    public EnderDragonRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.5f;
    }

    @Override public ResourceLocation m_5478_(EnderDragon dragon) { return new ResourceLocation("textures/entity/enderdragon/dragon.png"); }

    public static class DragonModel extends EntityModel<EnderDragon> {
        @Override public void m_6973_(EnderDragon dragon, float a, float b, float c, float d, float e) {}
        /**
         * Draws nothing; vanilla renders the dragon's baked parts.
         */
        @Override public void m_7695_(PoseStack pose, VertexConsumer out, int light, int overlay, float r, float g, float b, float a) {}
    }
}
