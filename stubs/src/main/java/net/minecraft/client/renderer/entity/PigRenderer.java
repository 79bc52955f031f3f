// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Pig;

public class PigRenderer extends MobRenderer<Pig, EntityModel<Pig>> {
    /**
     * Passes no model, unlike Minecraft.
     */
    public PigRenderer(EntityRendererProvider.Context context) { super(context, null, 0.7f); }

    @Override public ResourceLocation m_5478_(Pig pig) { return new ResourceLocation("textures/entity/pig/pig.png"); }
}
