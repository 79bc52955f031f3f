// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.projectile.Arrow;

public class TippableArrowRenderer extends ArrowRenderer<Arrow> {
    public TippableArrowRenderer(EntityRendererProvider.Context context) { super(context); }

    /**
     * Never the tipped texture, unlike Minecraft.
     */
    @Override public ResourceLocation m_5478_(Arrow arrow) { return new ResourceLocation("textures/entity/projectiles/arrow.png"); }
}
