/*
 * Replaces the vanilla crosshair for the local player in seat 2 of an owned ArmoredBoat. On the
 * crosshair overlay's Pre event it cancels the vanilla draw. It then builds a reticle from filled
 * rectangles around screen center: four axis ticks, a small center cross and four diagonal pixel
 * lines. While the gun or rocket reloads, it adds a centered label above the reticle. Other
 * overlays, seats and vehicles fall through untouched.
 */
package com.example.useful_enchant.client;

import com.example.useful_enchant.entities.ArmoredBoat;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Gunner-only crosshair replacement. Owned boats only. */
@Mod.EventBusSubscriber(modid = "useful_enchant", value = Dist.CLIENT)
public class ArmoredBoatGunnerHud {

    /**
     * The alpha byte 0xCC makes the reticle partly transparent, which only shows because blending
     * is enabled before drawing.
     */
    private static final int RETICLE_COLOR = 0xCC30FF60;
    private static final int RELOAD_TEXT_COLOR = 0xFFFFC830;
    /**
     * The axis ticks start OUTER_R px from center and run TICK_LEN px outward, spanning 12 to 18
     * px.
     */
    private static final int OUTER_R = 12;
    private static final int INNER_R = 3;
    private static final int TICK_LEN = 6;
    private static final int STROKE = 1;
    private static final int RELOAD_TEXT_OFFSET_Y = 26; // px above center

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Pre event) {
        // Filters to the crosshair overlay; every other overlay event returns at once.
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.CROSSHAIR.id())) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        if (!(mc.f_91074_.m_20202_() instanceof ArmoredBoat boat)) return;
        // Only owned boats get the gunner reticle.
        if (!boat.isOwnedBoat()) return;
        if (boat.getSeatIndex(mc.f_91074_) != 2) return;

        // Cancels only after all checks pass, so the other seats and non-owned boats keep the
        // normal crosshair.
        event.setCanceled(true);
        GuiGraphics g = event.getGuiGraphics();
        int w = g.m_280182_();
        int h = g.m_280206_();
        // Center comes from the GUI-scaled size, so the reticle tracks the vanilla crosshair
        // position.
        int cx = w / 2;
        int cy = h / 2;

        // Color as ARGB int (alpha is top byte). RenderSystem.enableBlend()
        // makes alpha actually have effect.
        RenderSystem.enableBlend();
        // Sets standard alpha blending for the fills below.
        RenderSystem.defaultBlendFunc();

        int c = RETICLE_COLOR;

        // ---- 4 axis tick segments (skip the inner radius for a hole) ----
        // top
        g.m_280509_(cx - STROKE, cy - OUTER_R - TICK_LEN, cx + STROKE, cy - OUTER_R, c);
        // bottom
        g.m_280509_(cx - STROKE, cy + OUTER_R, cx + STROKE, cy + OUTER_R + TICK_LEN, c);
        // left
        g.m_280509_(cx - OUTER_R - TICK_LEN, cy - STROKE, cx - OUTER_R, cy + STROKE, c);
        // right
        g.m_280509_(cx + OUTER_R, cy - STROKE, cx + OUTER_R + TICK_LEN, cy + STROKE, c);

        // ---- small center cross ----
        g.m_280509_(cx - INNER_R + STROKE, cy, cx + INNER_R, cy + STROKE, c);   // horizontal
        // With INNER_R 3 and STROKE 1, each bar of the cross is 5 px long and 1 px thick, running
        // from 2 px before center to 3 px after it.
        g.m_280509_(cx,           cy - INNER_R + STROKE, cx + STROKE, cy + INNER_R, c);  // vertical

        // ---- four diagonal lines from 5 to 12 px out ----
        for (int i = OUTER_R - 7; i <= OUTER_R; i++) {
            // i runs 5..12, so each diagonal is 8 single pixels, from (±5, ±5) out to (±12, ±12).
            int dx = i; int dy = i;
            // Each fill is a 1x1 square, one per quadrant, giving the four diagonals.
            g.m_280509_(cx + dx,     cy + dy,     cx + dx + STROKE,     cy + dy + STROKE,     c);
            g.m_280509_(cx - dx,     cy + dy,     cx - dx + STROKE,     cy + dy + STROKE,     c);
            g.m_280509_(cx + dx,     cy - dy,     cx + dx + STROKE,     cy - dy + STROKE,     c);
            g.m_280509_(cx - dx,     cy - dy,     cx - dx + STROKE,     cy - dy + STROKE,     c);
        }

        // ---- reload label above the reticle ----
        if (boat.isGunReloading() || boat.isRocketReloading()) {
            Component label =
                    Component.m_237115_("hud.useful_enchant.armored_boat.reloading");
            // The measured width centers the label, e.g. a 60 px label gives textX = cx - 30.
            int textW = mc.f_91062_.m_92852_(label);
            int textX = cx - textW / 2;
            // Places the label 26 px above center, beyond the top tick's outer end at 18 px.
            int textY = cy - RELOAD_TEXT_OFFSET_Y;
            // Drawn with a drop shadow for legibility over the world.
            g.m_280614_(mc.f_91062_, label, textX, textY, RELOAD_TEXT_COLOR, true);
        }
    }
}
