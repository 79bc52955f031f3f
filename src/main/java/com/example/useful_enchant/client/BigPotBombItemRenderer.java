package com.example.useful_enchant.client;

import com.example.useful_enchant.UsefulEnchantMod;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Item renderer for the big pot bomb.
 *
 * <p>Delegates every render call to the vanilla block entity item renderer,
 * drawing a plain vanilla decorated pot as the icon. Logs once on the first
 * render (or once if the vanilla renderer is missing).
 */
@OnlyIn(Dist.CLIENT)
public class BigPotBombItemRenderer extends BlockEntityWithoutLevelRenderer {

    /**
     * Created lazily by get(). The synchronized method keeps it to one instance.
     */
    private static BigPotBombItemRenderer INSTANCE;

    /** Vanilla decorated pot stack used as the icon. */
    private static final ItemStack VANILLA_POT_STACK = new ItemStack(Items.f_271478_);

    /**
     * One flag serves both log paths, so only the very first render logs. If that render hits the
     * null case, success is never logged later.
     */
    private static boolean loggedFirstRender = false;

    public BigPotBombItemRenderer() {
        // Construction needs the client instance and its renderers, so get() delays it until first
        // use.
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    public static synchronized BigPotBombItemRenderer get() {
        if (INSTANCE == null) {
            INSTANCE = new BigPotBombItemRenderer();
            UsefulEnchantMod.LOGGER.info("[BigPotBombItemRenderer] singleton constructed");
        }
        return INSTANCE;
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext ctx, PoseStack pose,
                          MultiBufferSource buffer, int light, int overlay) {
        // Fetched on every render rather than stored in a field.
        BlockEntityWithoutLevelRenderer vanillaBewlr =
                Minecraft.m_91087_().m_91291_().getBlockEntityRenderer();
        // With no renderer, nothing is drawn and the icon stays empty.
        if (vanillaBewlr == null) {
            if (!loggedFirstRender) {
                UsefulEnchantMod.LOGGER.error("[BigPotBombItemRenderer] vanilla BEWLR is null \u2014 pot icon will be transparent");
                loggedFirstRender = true;
            }
            return;
        }
        if (!loggedFirstRender) {
            UsefulEnchantMod.LOGGER.info("[BigPotBombItemRenderer] first render OK; vanilla BEWLR class={}",
                    vanillaBewlr.getClass().getName());
            loggedFirstRender = true;
        }
        // The incoming stack is ignored: every bomb stack draws as the same plain pot.
        vanillaBewlr.m_108829_(VANILLA_POT_STACK, ctx, pose, buffer, light, overlay);
    }
}
