/*
 * Stops the swap-hands key from acting for the local player while they ride an ArmoredBoat in seat
 * 1 or 3, by draining its queued presses once per client tick.
 */
package com.example.useful_enchant.client;

import com.example.useful_enchant.entities.ArmoredBoat;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 装甲船特定座位上的乘客屏蔽切换主副手键。
 *
 * <p>在 {@link TickEvent.Phase#START} 时消耗掉该键所有待处理的点击，使其不生效。
 */
@Mod.EventBusSubscriber(modid = "useful_enchant", value = Dist.CLIENT)
public final class ArmoredBoatSwapHandsBlocker {

    private ArmoredBoatSwapHandsBlocker() {}

    @SubscribeEvent
    public static void onClientTickStart(TickEvent.ClientTickEvent event) {
        // The client tick event fires at both START and END, and draining the queue once per tick
        // is enough.
        if (event.phase != TickEvent.Phase.START) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer p = mc.f_91074_;
        if (p == null) {
            return;
        }
        if (!(p.m_20202_() instanceof ArmoredBoat boat)) {
            return;
        }
        int seat = boat.getSeatIndex(p);
        // 仅座位 1 和 3 屏蔽，其他座位放行
        if (seat != 1 && seat != 3) {
            return;
        }
        KeyMapping swap = mc.f_91066_.f_92093_;
        // Each m_90859_ call that returns true uses up one queued press. Looping until it returns
        // false drains however many presses built up.
        while (swap.m_90859_()) {
            // 消耗掉所有待处理的点击
        }
    }
}
