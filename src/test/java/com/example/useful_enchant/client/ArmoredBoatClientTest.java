/*
 * Drives the armored boat's client side with the player seated in it: the HP and rocket-ammo HUD
 * shown only to the owner, the gunner reticle and reloading text, the driver's X-key trajectory
 * toggle, and camera placement. Each test seats the player through ride and ticks so the recorded
 * HUD, key handling and camera event reflect the new state. Assertions read the last drawn HUD or
 * post ViewportEvent directly.
 */
package com.example.useful_enchant.client;

import static org.junit.jupiter.api.Assertions.*;

import com.example.useful_enchant.ModTestBase;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.entities.ArmedSnowGolem;
import com.example.useful_enchant.entities.ArmoredBoat;
import com.example.useful_enchant.entities.ModEntities;
import com.example.useful_enchant.events.ArmoredBoatHandler;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ArmoredBoatClientTest extends ModTestBase {
    /**
     * ARGB colour of the gunner reticle, used to count its fill calls in the recorded HUD.
     */
    private static final int RETICLE = 0xCC30FF60;

    /**
     * Spawns a boat owned by the player, mounts the player and puts them in the given seat. It
     * ticks once so the client HUD is drawn for that seat; the tests use 0 as driver and 2 as
     * gunner.
     */
    private ArmoredBoat ride(int seat) {
        ArmoredBoat boat = ModEntities.ARMORED_BOAT.get().m_20615_(level);
        boat.m_6034_(0, 63, 0);
        boat.setOwnerUuid(player.m_20148_());
        level.m_7967_(boat);
        player.m_7998_(boat, true);
        boat.seatPlayerAt(player, seat);
        tick(1);
        return boat;
    }

    private List<String> hudTexts() { return Minecraft.m_91087_().hostLastHud.hostTexts(); }

    /**
     * Counts the fill calls recorded on the HUD that use exactly the given colour.
     */
    private static long fills(GuiGraphics g, int color) {
        return g.hostDrawn.stream().filter(d -> d.kind().equals("fill") && d.color() == color).count();
    }

    @Test
    void hudsShowHpAndRocketAmmoOfTheOwnBoatOnly() {
        ArmoredBoat boat = ride(0);
        // Sets HP 250 of 1000 and ammo 37 of 200. Once the owner is cleared, both readouts must
        // disappear within one tick.
        boat.setHp(250);
        boat.setHomingRocketAmmo(37);
        tick(1);
        assertTrue(hudTexts().contains("250 / 1000"));
        assertTrue(hudTexts().contains("37 / 200"));
        boat.setOwnerUuid(null);
        tick(1);
        assertFalse(hudTexts().contains("250 / 1000"));
        assertFalse(hudTexts().contains("37 / 200"));
    }

    @Test
    void gunnerSeatReplacesTheCrosshairWithTheReticleAndShowsReloading() {
        ArmoredBoat boat = ride(2);
        GuiGraphics hud = Minecraft.m_91087_().hostLastHud;
        // More than eight reticle fills mean the reticle is drawn in the gunner seat. Reloading
        // text appears only once the volley is empty and the cooldown ends 50 boat ticks ahead.
        // Moving to seat 1 removes the reticle.
        assertTrue(fills(hud, RETICLE) > 8);
        String reloading = Component.m_237115_("hud.useful_enchant.armored_boat.reloading").getString();
        assertFalse(hud.hostTexts().contains(reloading));
        boat.rocketsLeftInVolley = 0;
        boat.rocketCooldownEndsAt = boat.boatTickCount + 50;
        tick(1);
        assertTrue(hudTexts().contains(reloading));
        boat.seatPlayerAt(player, 1);
        tick(1);
        assertEquals(0, fills(Minecraft.m_91087_().hostLastHud, RETICLE));
    }

    @Test
    void xInTheDriverSeatTogglesTheTrajectoryWithoutSummoningGolems() {
        // The player holds the golem-summoning book, but X in the driver seat must only set
        // trajectory mode 1. No ArmedSnowGolem may appear in the box around the player grown by 8.
        bookSlot(player, Map.of(ModEnchantments.ARMED_SNOW_GOLEM_SUMMONING.get(), 1));
        ride(0);
        Minecraft.m_91087_().hostPressKey(GLFW.GLFW_KEY_X, 0);
        tick(2);
        assertEquals(1, ArmoredBoatHandler.getTrajectoryMode(player));
        assertTrue(level.m_6443_(ArmedSnowGolem.class, new AABB(player.m_20183_()).m_82400_(8), g -> true).isEmpty());
    }

    @Test
    void gunnerCameraSitsAtTheTurretInFirstPerson() {
        ArmoredBoat boat = ride(2);
        Camera camera = new Camera();
        // In the gunner seat the camera event must move the camera to the turret centre for the
        // boat's position and rotation, raised 0.6. After a move to seat 0 the camera must stay at
        // Vec3.f_82478_.
        MinecraftForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(camera, 1.0, 0f, 0f, 0f));
        Vec3 c = ArmoredBoat.computeTurretCenterWorld(boat.m_20185_(), boat.m_20186_(), boat.m_20189_(), boat.m_146908_());
        assertEquals(c.m_82520_(0, 0.6, 0), camera.m_90583_());
        boat.seatPlayerAt(player, 0);
        tick(1);
        Camera other = new Camera();
        MinecraftForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(other, 1.0, 0f, 0f, 0f));
        assertEquals(Vec3.f_82478_, other.m_90583_());
    }
}
