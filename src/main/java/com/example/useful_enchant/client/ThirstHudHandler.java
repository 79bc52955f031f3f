/*
 * Draws a row of ten droplet icons for a thirst value just above the vanilla food bar. Other code
 * pushes the value in through setWater, and it is kept in a static field. Each time the food
 * overlay finishes rendering, onFoodOverlayPost checks the player and calls renderDroplets with
 * the current screen size. Nothing is drawn until a value of 0 or more has been set.
 */
package com.example.useful_enchant.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 喉の渇きに連動したミニドロップアイコン。空腹ゲージ (FOOD_LEVEL) の 1 段上に描く。
 *
 * <p>現在値は {@link #setWater(int)} で外部から受け取り、ここはそれをレンダーするだけ。
 *
 * <p>右から左に 8 ピクセル間隔で 10 アイコン、各アイコン 2 点。
 * フルアイコン = 2 点、ハーフアイコン = 1 点。
 */
@Mod.EventBusSubscriber(modid = "useful_enchant", value = Dist.CLIENT)
public class ThirstHudHandler {

    /** 渇き 0..20。まだ値を受け取っていない間は -1。 */
    private static int currentWater = -1;

    /**
     * There is no clamping here. Any value of 0 or more enables drawing, and values above 20 show
     * all ten icons full. A negative value hides the row again.
     */
    public static void setWater(int water) {
        currentWater = water;
    }

    @SubscribeEvent
    public static void onFoodOverlayPost(RenderGuiOverlayEvent.Post event) {
        // Post fires once per overlay, so this filter draws the droplets only after, and over, the
        // food bar.
        if (event.getOverlay() != VanillaGuiOverlay.FOOD_LEVEL.type()) return;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null || player.m_7500_() || player.m_5833_()) return;
        if (player.m_20202_() instanceof LivingEntity) return;
        if (currentWater < 0) return; // まだ値が届いていない

        int screenW = event.getWindow().m_85445_();
        int screenH = event.getWindow().m_85446_();
        renderDroplets(event.getGuiGraphics(), screenW, screenH, currentWater);
    }

    /**
     * 渇き 0..20 → 10 個のドロップアイコン、各 2 点。フルアイコン = 2 点、ハーフ = 1 点。
     * アイコンレイアウトは空腹ゲージ直上の VanillaCompat: FOOD_LEVEL = (centerX + 91, screenH - 39)。
     * 色は青系 (水) + 暗アウトラインで vanilla の HUD と区別する。
     */
    private static final int COLOR_BG = 0xFF333333;
    private static final int COLOR_FULL = 0xFF2090FF;
    private static final int COLOR_HALF = 0xFF1860B0;
    private static final int COLOR_OUTLINE = 0xFF1A1A1A;

    private static void renderDroplets(GuiGraphics g, int screenW, int screenH, int water) {
        int right = screenW / 2 + 91;
        int barY = screenH - 39;
        int waterY = barY - 11; // 9px のアイコン + 2px の隙間ぶん空腹ゲージの上に置く
        for (int i = 0; i < 10; i++) {
            // Icons step 8 px leftwards but are 9 px wide, so neighbours share a 1 px edge. With
            // screenW 320, right is 251, icon 0 spans 242 to 251 and icon 9 starts at 170.
            int iconLeft = right - i * 8 - 9;
            int x0 = iconLeft + 1;
            int x1 = iconLeft + 8;
            int y0 = waterY + 1;
            int y1 = waterY + 8;

            // 暗いアウトラインと背景を先に描く。
            g.m_280509_(iconLeft, waterY, iconLeft + 9, waterY + 9, COLOR_OUTLINE);
            g.m_280509_(x0, y0, x1, y1, COLOR_BG);

            // Each icon covers two points counted from the right. For water 7, icons 0 to 2 get 7,
            // 5 and 3 and draw full, and icon 3 gets 1 and draws half. Icons 4 to 9 get negative
            // values and keep only the background.
            int filledUnits = water - i * 2; // ハーフ単位 1 ずつ換算: 1 で半ドロップ、2 以上で 1 ドロップ
            if (filledUnits >= 2) {
                g.m_280509_(x0, y0, x1, y1, COLOR_FULL);
            } else if (filledUnits == 1) {
                // The half fill covers only the right part of the interior. With x0 243 and x1
                // 250, mid is 246.
                int mid = (x0 + x1) / 2;
                g.m_280509_(mid, y0, x1, y1, COLOR_HALF);
            }
        }
    }
}
