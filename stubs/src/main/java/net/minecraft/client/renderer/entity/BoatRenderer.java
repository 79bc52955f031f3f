// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.client.renderer.entity;

import com.mojang.datafixers.util.Pair;
import java.util.Locale;
import net.minecraft.client.model.BoatModel;
import net.minecraft.client.model.ListModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.vehicle.Boat;

public class BoatRenderer extends EntityRenderer<Boat> {
    private final boolean chest;
    private final BoatModel model;

    public BoatRenderer(EntityRendererProvider.Context context, boolean chest) {
        super(context);
        this.f_114477_ = 0.8f;
        this.chest = chest;
        // One oak model serves every wood type; vanilla bakes one per type.
        this.model = new BoatModel(context.m_174023_(new ModelLayerLocation(new ResourceLocation(chest ? "chest_boat/oak" : "boat/oak"), "main")));
    }

    // Forge: the texture and model for the boat's wood type.
    public Pair<ResourceLocation, ListModel<Boat>> getModelWithLocation(Boat boat) {
        String wood = boat.m_28554_().name().toLowerCase(Locale.ROOT);
        return Pair.of(new ResourceLocation("textures/entity/" + (chest ? "chest_boat/" : "boat/") + wood + ".png"), model);
    }

    @Override public ResourceLocation m_5478_(Boat boat) { return getModelWithLocation(boat).getFirst(); }
}
