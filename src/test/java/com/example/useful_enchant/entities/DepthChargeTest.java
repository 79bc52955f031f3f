package com.example.useful_enchant.entities;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.enchantments.ModEnchantments;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class DepthChargeTest extends ModTestBase {

    private LivingEntity pigAt(double y) {
        LivingEntity pig = EntityType.f_20510_.m_20615_(level);
        pig.m_6034_(0.5, y, 0.5);
        level.m_7967_(pig);
        return pig;
    }

    private List<DepthChargeEntity> charges() {
        return level.m_6443_(DepthChargeEntity.class, new AABB(-2, -40, -2, 3, 3, 3), c -> true);
    }

    @Test
    void vKeyInABoatDropsADepthChargeThatArmsInWaterAndBlowsUpOnTheFirstMobItTouches() {
        for (int y = -30; y < 0; y++) level.m_7731_(new BlockPos(0, y, 0), Blocks.f_49990_.m_49966_(), 3);
        RocketBoat boat = new RocketBoat(level, 0.5, 0, 0.5);
        level.m_7967_(boat);
        player.m_20329_(boat);
        Minecraft.m_91087_().hostPressKey(GLFW.GLFW_KEY_V, 0);
        tick(1);
        assertTrue(charges().isEmpty());

        bookSlot(player, Map.of(ModEnchantments.DEPTH_CHARGE_DROPPER.get(), 1));
        LivingEntity passedUnarmed = pigAt(-4), struckArmed = pigAt(-14);
        Minecraft.m_91087_().hostPressKey(GLFW.GLFW_KEY_V, 0);
        tick(1);
        DepthChargeEntity charge = charges().get(0);
        assertSame(player, charge.m_19749_());
        tick(DepthChargeEntity.ARMING_TICKS);
        assertFalse(charge.m_213877_());
        assertEquals(passedUnarmed.m_21233_(), passedUnarmed.m_21223_());
        tick(200);
        assertTrue(charge.m_213877_());
        assertTrue(struckArmed.m_21223_() < struckArmed.m_21233_());
    }
}
