/*
 * On each server-side player tick, refunds half of any rise in the food value read by m_150380_
 * while the player has MOTIVATION. The last seen value is rewritten to persistent data every tick,
 * so a refund covers only growth since the previous tick.
 */
package com.example.useful_enchant.effects;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "useful_enchant")
public class MotivationEffectHandler {
    private static final String NBT_LAST_EXHAUST = "UEMotivationLastExhaust";

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // PlayerTickEvent fires in both START and END phases; acting only in END keeps the refund
        // to once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        if (player.m_9236_().f_46443_) return;

        FoodData food = player.m_36324_();
        float curr = food.m_150380_();

        if (!player.m_21023_(ModEffects.MOTIVATION.get())) {
            player.getPersistentData().m_128350_(NBT_LAST_EXHAUST, curr);
            return;
        }

        float last = player.getPersistentData().m_128457_(NBT_LAST_EXHAUST);
        // Example: last 1.0 and curr 1.4 give delta 0.4, a call to m_38703_(-0.2), and a stored
        // value of 1.2. A drop or no change stores curr as read.
        if (curr > last) {
            float delta = curr - last;            // 本 tick 新增的疲劳
            food.m_38703_(-delta * 0.5f);         // 只对“新增疲劳”返还 50%
            // 已反映在食物系统了，同步“上次”为反馈后的值
            curr = last + delta * 0.5f;
        }
        player.getPersistentData().m_128350_(NBT_LAST_EXHAUST, curr);
    }
}
