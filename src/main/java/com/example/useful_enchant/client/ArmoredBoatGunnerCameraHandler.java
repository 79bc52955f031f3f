package com.example.useful_enchant.client;

import com.example.useful_enchant.entities.ArmoredBoat;
import com.example.useful_enchant.util.ReflectionUtil;

import java.lang.reflect.Method;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Moves the first-person camera to the turret center of an {@link ArmoredBoat},
 * raised by a small fixed Y bump, when the local player sits in the gunner
 * seat (seat 2).
 *
 * <p>Only the camera position is changed; orientation still comes from the
 * player's view. The position is computed via
 * {@link ArmoredBoat#computeTurretCenterWorld} from the interpolated boat
 * position and yaw, and applied by invoking the camera's position setter
 * reflectively.
 */
@Mod.EventBusSubscriber(modid = "useful_enchant", value = Dist.CLIENT)
public final class ArmoredBoatGunnerCameraHandler {

    /**
     * Cached reflective handle to the camera's position setter.
     * Null if the lookup failed; the handler then leaves the vanilla
     * camera alone.
     */
    private static final Method CAMERA_SET_POSITION =
            ReflectionUtil.findMethod(
                    Camera.class,
                    "setPosition", "m_90584_",
                    double.class, double.class, double.class);

    private ArmoredBoatGunnerCameraHandler() {}

    /**
     * Runs at {@link EventPriority#LOWEST} so the position is set after
     * the other listeners have run.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        if (CAMERA_SET_POSITION == null) return;   // lookup failed — keep vanilla camera
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer p = mc.f_91074_;
        if (p == null) return;
        // Only first person is handled. Other camera modes keep their normal placement.
        if (mc.f_91066_.m_92176_() != CameraType.FIRST_PERSON) return;
        Entity vehicle = p.m_20202_();
        if (!(vehicle instanceof ArmoredBoat boat)) return;
        // Seat 2 is the gunner seat. The driver and the other passenger keep the normal camera.
        if (boat.getSeatIndex(p) != 2) return;

        // Boat position interpolated for this frame.
        float partial = (float) event.getPartialTick();
        // The previous-tick and current positions are lerped with the frame's partial tick. This
        // keeps the camera on the hull as drawn this frame instead of jumping once per tick.
        double bx = Mth.m_14139_(partial, boat.f_19790_, boat.m_20185_());
        double by = Mth.m_14139_(partial, boat.f_19791_, boat.m_20186_());
        double bz = Mth.m_14139_(partial, boat.f_19792_, boat.m_20189_());

        // Boat yaw interpolated for this frame.
        float boatBodyYaw = Mth.m_14189_(partial, boat.f_19859_, boat.m_146908_());

        // The camera sits at the turret center, raised by a fixed Y bump
        // to roughly eye level.
        Vec3 center = ArmoredBoat.computeTurretCenterWorld(bx, by, bz, boatBodyYaw);
        // The offset is in blocks, added to Y only. The turret's X/Z center is unchanged.
        final double GUNNER_EYE_Y_BUMP = 0.6;

        try {
            // invoke is called on the event's camera with world coordinates. On a checked
            // reflection failure, the position already set for this frame stays as it is.
            CAMERA_SET_POSITION.invoke(event.getCamera(),
                    center.f_82479_,
                    center.f_82480_ + GUNNER_EYE_Y_BUMP,
                    center.f_82481_);
        } catch (ReflectiveOperationException ignored) {
            // Leave the camera where it is if the call fails.
        }
    }
}
