package com.example.useful_enchant.events;

import com.example.useful_enchant.entities.ArmoredBoat;
import com.example.useful_enchant.network.ModNetwork;
import com.example.useful_enchant.network.SeatWarpPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Number-key seat-swap handler — a small client hook listening for the
 * four number keys and forwarding the matching seat via
 * {@link SeatWarpPacket}:
 * <ul>
 *   <li><b>Key_1</b> (key code 49): seat 0.</li>
 *   <li><b>Key_2</b> (key code 50): seat 1.</li>
 *   <li><b>Key_3</b> (key code 51): seat 2.</li>
 *   <li><b>Key_4</b> (key code 52): seat 3.</li>
 * </ul>
 * The key event is not consumed, so the hotbar selection still changes
 * normally.
 *
 * <p>Behaviour matrix:
 * <ul>
 *   <li>Player on an owned boat, no screen open → packet sent.</li>
 *   <li>Player on a boat they don't own → no-op.</li>
 *   <li>Player off-boat → no-op.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "useful_enchant", value = Dist.CLIENT)
public final class ArmoredBoatSeatKeyHandler {
    private ArmoredBoatSeatKeyHandler() {}

    @SubscribeEvent
    public static void onKey(InputEvent.Key event) {
        // Only the initial press counts. Repeats and releases are ignored.
        if (event.getAction() != org.lwjgl.glfw.GLFW.GLFW_PRESS) return;
        int targetSeat = switch (event.getKey()) {
            case org.lwjgl.glfw.GLFW.GLFW_KEY_1 -> 0;
            case org.lwjgl.glfw.GLFW.GLFW_KEY_2 -> 1;
            case org.lwjgl.glfw.GLFW.GLFW_KEY_3 -> 2;
            case org.lwjgl.glfw.GLFW.GLFW_KEY_4 -> 3;
            default -> -1;
        };
        // Any other key is left untouched.
        if (targetSeat < 0) return;

        Minecraft mc = Minecraft.m_91087_();
        // No packet is sent while a screen is open, so typing digits into a field never swaps
        // seats.
        if (mc.f_91080_ != null) return;     // text fields / menus
        LocalPlayer p = mc.f_91074_;
        // There is no local player before a world is joined.
        if (p == null) return;
        // Only our own boats — checking client-side keeps us from
        // sending packets that can't do anything.
        if (!(p.m_20202_() instanceof com.example.useful_enchant.entities.ArmoredBoat boat)) return;
        if (!boat.isOwnedBoat()) return;

        ModNetwork.CHANNEL.sendToServer(new SeatWarpPacket(targetSeat));
    }
}
