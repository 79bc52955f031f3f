// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.client.model;

import java.util.List;
import java.util.Map;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.vehicle.Boat;

// The boat parts are the children of the baked root (empty here: no vanilla boat layer definitions).
public class BoatModel extends ListModel<Boat> implements WaterPatchModel {
    private final ModelPart root;
    private final ModelPart waterPatch = new ModelPart(List.of(), Map.of());

    public BoatModel(ModelPart root) { this.root = root; }

    @Override public Iterable<ModelPart> m_6195_() { return List.of(root); }
    @Override public ModelPart m_102282_() { return waterPatch; }
    /**
     * Paddles never move here; vanilla animates them.
     */
    @Override public void m_6973_(Boat boat, float a, float b, float c, float d, float e) {}
}
