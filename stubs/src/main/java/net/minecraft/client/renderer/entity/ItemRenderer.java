// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

public class ItemRenderer {
    private final BlockEntityWithoutLevelRenderer bewlr;

    public ItemRenderer(BlockEntityWithoutLevelRenderer bewlr) { this.bewlr = bewlr; }

    public BlockEntityWithoutLevelRenderer getBlockEntityRenderer() { return bewlr; }
}
