/*
 * Tests the depth charge a boat rider drops with the V key when a magic book carries the dropper
 * enchantment. The charge belongs to the player, sinks through a water column, passes mobs while
 * unarmed and explodes on the first mob it reaches once armed. Blast strength is compared through
 * damage to a high-health bystander, with enhancement level 5 expected to double it, and the
 * floating mine enchantment must keep the charge near the surface. Each scenario uses its own x
 * column (0, 60, 120) so water, boats and blasts from one run do not affect another.
 */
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
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.enchantment.Enchantment;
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
        // Water from y -30 to -1 gives the charge 30 blocks to sink through, with the boat at y 0
        // on top.
        for (int y = -30; y < 0; y++) level.m_7731_(new BlockPos(0, y, 0), Blocks.f_49990_.m_49966_(), 3);
        RocketBoat boat = new RocketBoat(level, 0.5, 0, 0.5);
        level.m_7967_(boat);
        player.m_20329_(boat);
        Minecraft.m_91087_().hostPressKey(GLFW.GLFW_KEY_V, 0);
        tick(1);
        // Without the enchantment the V key must drop nothing.
        assertTrue(charges().isEmpty());

        bookSlot(player, Map.of(ModEnchantments.DEPTH_CHARGE_DROPPER.get(), 1));
        // The pig at -4 is meant to be met before arming and the one at -14 after it, so only the
        // deeper one should be hurt.
        LivingEntity passedUnarmed = pigAt(-4), struckArmed = pigAt(-14);
        Minecraft.m_91087_().hostPressKey(GLFW.GLFW_KEY_V, 0);
        tick(1);
        DepthChargeEntity charge = charges().get(0);
        assertSame(player, charge.m_19749_());
        tick(DepthChargeEntity.ARMING_TICKS);
        // After ARMING_TICKS the charge must still exist and the shallow pig be at full health, so
        // touching it while unarmed did nothing.
        assertFalse(charge.m_213877_());
        assertEquals(passedUnarmed.m_21233_(), passedUnarmed.m_21223_());
        // 200 more ticks give the charge time to reach the deeper pig and explode.
        tick(200);
        assertTrue(charge.m_213877_());
        assertTrue(struckArmed.m_21223_() < struckArmed.m_21233_());
    }

    /** A boat over a water column at x; the charge dropped with this book sinks (or floats) there. */
    private DepthChargeEntity dropOverColumn(int x, Map<Enchantment, Integer> book) {
        for (int y = -30; y < 0; y++) level.m_7731_(new BlockPos(x, y, 0), Blocks.f_49990_.m_49966_(), 3);
        RocketBoat boat = new RocketBoat(level, x + 0.5, 0, 0.5);
        level.m_7967_(boat);
        player.m_20329_(boat);
        bookSlot(player, book);
        Minecraft.m_91087_().hostPressKey(GLFW.GLFW_KEY_V, 0);
        tick(1);
        return level.m_6443_(DepthChargeEntity.class, new AABB(x - 2, -40, -2, x + 3, 3, 3), c -> true).get(0);
    }

    private float blastDamageToBystander(int x, Map<Enchantment, Integer> book) {
        LivingEntity bystander = EntityType.f_20460_.m_20615_(level);
        // The bystander sits six blocks off the column at the struck pig's depth, and its max and
        // current health are raised to 200 so it survives and the health it loses measures the
        // blast.
        bystander.m_6034_(x + 6.5, -14, 0.5);
        level.m_7967_(bystander);
        bystander.m_21051_(Attributes.f_22276_).m_22100_(200);
        bystander.m_21153_(200);
        LivingEntity struck = EntityType.f_20510_.m_20615_(level);
        struck.m_6034_(x + 0.5, -14, 0.5);
        level.m_7967_(struck);
        DepthChargeEntity charge = dropOverColumn(x, book);
        tick(300);
        assertTrue(charge.m_213877_());
        return bystander.m_21233_() - bystander.m_21223_();
    }

    @Test
    void enhancedDepthChargeFiveDoublesTheBlastAndFloatingMineKeepsTheChargeAtTheSurface() {
        float plain = blastDamageToBystander(0, Map.of(ModEnchantments.DEPTH_CHARGE_DROPPER.get(), 1));
        float enhanced = blastDamageToBystander(60, Map.of(ModEnchantments.DEPTH_CHARGE_DROPPER.get(), 1,
                ModEnchantments.ENHANCED_DEPTH_CHARGE.get(), 5));
        assertTrue(plain > 0f);
        // Level 5 of the enhancement must give exactly twice the plain damage, within 0.01.
        assertEquals(plain * 2f, enhanced, 0.01f);

        DepthChargeEntity floating = dropOverColumn(120, Map.of(ModEnchantments.DEPTH_CHARGE_DROPPER.get(), 1,
                ModEnchantments.FLOATING_MINE.get(), 1));
        tick(100);
        // After 100 ticks the floating charge must still be above y -2, within two blocks of the
        // surface at 0; the message reports the actual y on failure.
        assertTrue(floating.m_20186_() > -2, "y " + floating.m_20186_());
    }
}
