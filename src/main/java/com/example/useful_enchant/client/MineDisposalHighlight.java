/*
 * On the client, once every ten game ticks, scans a 33×33×33 cube around the local player for mine
 * blocks and marks each one with red dust particles. The scan runs only when the config enables
 * mine disposal and the player's effective level for it is above zero. Each found position is
 * passed to spawnHighlight, which places a fixed ring of eight particles near the bottom of the
 * block.
 */
package com.example.useful_enchant.client;

import com.example.useful_enchant.blocks.ModBlocks;
import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.events.EffectiveEnchant;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

/** 10tick毎に周囲の地雷ブロックを走査し、赤いパーティクルで示す。 */
@Mod.EventBusSubscriber(modid = "useful_enchant", value = Dist.CLIENT)
public class MineDisposalHighlight {

    private static final int SCAN_INTERVAL_TICKS = 10;
    private static final int SCAN_RANGE = 16;
    /**
     * Colour (1, 0.1, 0.1) is a strong red, and the particle scale is 1.2.
     */
    private static final DustParticleOptions RED_DUST = new DustParticleOptions(new Vector3f(1f, 0.1f, 0.1f), 1.2f);

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client tick events fire in both phases, so filtering to END runs the scan once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;
        // The check keys on level game time, so scans run on ticks divisible by 10, not ten ticks
        // after the previous scan.
        if (mc.f_91073_.m_46467_() % SCAN_INTERVAL_TICKS != 0L) return;
        // GUI 非表示中は描画しない。
        if (mc.f_91066_.f_92062_) return;

        Player player = mc.f_91074_;
        if (!EnchantConfig.isEnabled(ModEnchantments.MINE_DISPOSAL)) return;
        int lvl = EffectiveEnchant.getBookLevel(player, ModEnchantments.MINE_DISPOSAL.get());
        if (lvl <= 0) return;

        // One mutable position is reused for all 35,937 offsets; spawnHighlight reads its
        // coordinates immediately, so reusing it between iterations does not affect the spawned
        // points.
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        BlockPos origin = player.m_20183_();
        for (int dx = -SCAN_RANGE; dx <= SCAN_RANGE; dx++) {
            for (int dy = -SCAN_RANGE; dy <= SCAN_RANGE; dy++) {
                for (int dz = -SCAN_RANGE; dz <= SCAN_RANGE; dz++) {
                    cursor.m_122154_(origin, dx, dy, dz);
                    if (!mc.f_91073_.m_8055_(cursor).m_60713_(ModBlocks.MINE.get())) continue;
                    spawnHighlight(mc.f_91073_, cursor);
                }
            }
        }
    }

    /**
     * 地雷ブロックの底面付近に、中心を囲む 8 点の赤いパーティクルを置く。
     */
    private static void spawnHighlight(Level level, BlockPos pos) {
        // The small 0.06 lift sets the particles just above the block's bottom face.
        double y = pos.m_123342_() + 0.06D;
        double[][] offsets = {
            {0.32, 0.32}, {0.68, 0.32}, {0.32, 0.68}, {0.68, 0.68},
            {0.50, 0.32}, {0.50, 0.68}, {0.32, 0.50}, {0.68, 0.50}
        };
        for (double[] offset : offsets) {
            // Zero velocity keeps each dust particle at its spawn point.
            level.m_7106_(RED_DUST,
                    pos.m_123341_() + offset[0], y, pos.m_123343_() + offset[1],
                    0.0D, 0.0D, 0.0D);
        }
    }
}
