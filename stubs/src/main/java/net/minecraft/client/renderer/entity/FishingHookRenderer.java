// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.projectile.FishingHook;

public class FishingHookRenderer extends EntityRenderer<FishingHook> {
    public FishingHookRenderer(EntityRendererProvider.Context context) { super(context); }

    @Override public ResourceLocation m_5478_(FishingHook hook) { return new ResourceLocation("textures/entity/fishing_hook.png"); }
}
