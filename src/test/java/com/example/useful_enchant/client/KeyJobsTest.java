/*
 * Drives the mod's key bindings through simulated key presses and checks what changes on the
 * server and client players. With the armed snow golem summoning enchantment on a magic book, X
 * must put two golems near the player. With crawling, Z must force the swimming pose on both the
 * server and client player and cut movement speed to a third, and left control must undo both.
 */
package com.example.useful_enchant.client;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.entities.ArmedSnowGolem;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class KeyJobsTest extends ModTestBase {

    /**
     * Two ticks follow each press so that both the client key handling and the resulting server
     * change have happened before any assertion reads state.
     */
    private void press(int key) {
        Minecraft.m_91087_().hostPressKey(key, 0);
        tick(2);
    }

    @Test
    void xKeySummonsTheArmedSnowGolemSquad() {
        bookSlot(player, Map.of(ModEnchantments.ARMED_SNOW_GOLEM_SUMMONING.get(), 1));
        press(GLFW.GLFW_KEY_X);
        // Counts golems in the box around the player's block grown by 8, so golems spawned further
        // away would not be counted.
        assertEquals(2, level.m_6443_(ArmedSnowGolem.class, new AABB(player.m_20183_()).m_82400_(8), g -> true).size());
    }

    @Test
    void zKeyCrawlsSlowlyOnBothSidesAndCtrlStandsUpAgain() {
        bookSlot(player, Map.of(ModEnchantments.CRAWLING.get(), 1));
        double speed = player.m_21133_(Attributes.f_22279_);
        press(GLFW.GLFW_KEY_Z);
        assertEquals(Pose.SWIMMING, player.getForcedPose());
        // A tolerance is used because a third is rarely exact as a double: a speed of 0.3 must
        // read 0.1 within 1e-6.
        assertEquals(speed / 3, player.m_21133_(Attributes.f_22279_), 1e-6);
        // The client-side player is checked as well, so the forced pose must reach the client and
        // not only be set on the server.
        assertEquals(Pose.SWIMMING, Minecraft.m_91087_().f_91074_.getForcedPose());
        press(GLFW.GLFW_KEY_LEFT_CONTROL);
        assertNull(player.getForcedPose());
        assertEquals(speed, player.m_21133_(Attributes.f_22279_), 1e-6);
        assertNull(Minecraft.m_91087_().f_91074_.getForcedPose());
    }
}
