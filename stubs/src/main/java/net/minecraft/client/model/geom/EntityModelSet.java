// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.model.geom.builders.LayerDefinition;

// The layer definitions registered through EntityRenderersEvent.RegisterLayerDefinitions.
public class EntityModelSet {
    public final Map<ModelLayerLocation, Supplier<LayerDefinition>> hostLayers = new HashMap<>();

    // bakeLayer: the registered definition's tree; a layer without definition (vanilla ones here) is an empty part.
    public ModelPart m_171103_(ModelLayerLocation layer) {
        Supplier<LayerDefinition> def = hostLayers.get(layer);
        // Vanilla throws for an unknown layer instead.
        return def == null ? new ModelPart(List.of(), Map.of()) : def.get().m_171564_();
    }
}
