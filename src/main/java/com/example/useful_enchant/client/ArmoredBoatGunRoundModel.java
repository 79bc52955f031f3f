/*
 * Defines the model for ArmoredBoatGunRound as a single part named "bone" made of one box, stored
 * under LAYER_LOCATION. createBodyLayer builds the mesh, and the constructor looks the part up by
 * that same name from the root it receives, so the two strings must stay equal. m_6973_ is empty,
 * so the model never changes with the entity's state. m_7695_ passes every argument on to the one
 * part.
 */
package com.example.useful_enchant.client;

import com.example.useful_enchant.entities.ArmoredBoatGunRound;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

public class ArmoredBoatGunRoundModel extends EntityModel<ArmoredBoatGunRound> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("useful_enchant", "armored_boat_gun_round"), "main");
    private final ModelPart bone;
    /**
     * The name must match the part added in createBodyLayer.
     */
    public ArmoredBoatGunRoundModel(ModelPart root) { this.bone = root.m_171324_("bone"); }
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // 2x2x6 pixel shell, pointing along Z
        root.m_171599_("bone", CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-1.0F, -1.0F, -3.0F, 2.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The box set above runs from -1 to 1 on x and y and from -3 to 3 on z, so the part's
        // pivot at 0,0,0 is the centre of the shell.
        return LayerDefinition.m_171565_(mesh, 32, 32);
    }
    /**
     * Left empty because the shell has one rigid part and nothing to pose.
     */
    @Override public void m_6973_(ArmoredBoatGunRound entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {}
    @Override
    public void m_7695_(PoseStack stack, VertexConsumer buf, int light, int overlay, float red, float green, float blue, float alpha) {
        // Colour and alpha are passed through unchanged, so any tint comes from the caller.
        bone.m_104306_(stack, buf, light, overlay, red, green, blue, alpha);
    }
}
