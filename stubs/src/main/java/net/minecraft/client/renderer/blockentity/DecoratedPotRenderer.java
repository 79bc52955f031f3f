// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.DecoratedPotBlockEntity;

public class DecoratedPotRenderer implements BlockEntityRenderer<DecoratedPotBlockEntity> {
    public DecoratedPotRenderer(BlockEntityRendererProvider.Context context) {}

    /**
     * Draws nothing; vanilla renders the pot.
     */
    @Override
    public void m_6922_(DecoratedPotBlockEntity pot, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {}
}
