// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.SnowGolem;

public class SnowGolemRenderer extends MobRenderer<SnowGolem, EntityModel<SnowGolem>> {
    /**
     * Passes no model, unlike Minecraft.
     */
    public SnowGolemRenderer(EntityRendererProvider.Context context) { super(context, null, 0.5f); }

    @Override public ResourceLocation m_5478_(SnowGolem golem) { return new ResourceLocation("textures/entity/snow_golem.png"); }
}
