/*
 * Builds and animates the rat's block model. createBodyLayer defines a root "bone" part with every
 * cube attached as its child, and the constructor looks up six of those children by the same name
 * strings and records the rotation each one starts with. The per-frame animation method rebuilds
 * each pose from those recorded values, so the changes never pile up from frame to frame. The
 * final render call draws only bone, which brings all its children along with it.
 */
package com.example.useful_enchant.client;

import com.example.useful_enchant.entities.RatEntity;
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
import net.minecraft.util.Mth;

public class RatModel<T extends RatEntity> extends EntityModel<T> {
    /**
     * The renderer bakes this key into the model passed to its constructor, so the layer defined
     * in createBodyLayer has to be registered under this same key.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("useful_enchant", "rat"), "main");

    private final ModelPart bone;
    private final ModelPart tail1;
    private final ModelPart tail2;
    private final ModelPart backLegs;
    private final ModelPart handR;
    private final ModelPart handL;
    private final ModelPart head;

    /**
     * These hold the rotations read from the baked parts at construction time. The animation adds
     * its offsets to them each frame instead of to the current value, which would keep changing.
     */
    private final float tail1DefaultXRot;
    private final float tail2DefaultXRot;
    private final float backLegsDefaultXRot;
    private final float handRDefaultXRot;
    private final float handLDefaultXRot;
    private final float headDefaultXRot;

    /**
     * Every name string passed here must match a name given in createBodyLayer. Cubes that are
     * never looked up here, such as the two body cubes and the ears, stay in their baked pose.
     */
    public RatModel(ModelPart root) {
        this.bone = root.m_171324_("bone");
        this.tail1 = bone.m_171324_("tail_r1");
        this.tail2 = bone.m_171324_("tail2_r1");
        this.backLegs = bone.m_171324_("legR_r1");
        this.handR = bone.m_171324_("handR_r1");
        this.handL = bone.m_171324_("handL_r1");
        this.head = bone.m_171324_("head_r1");

        this.tail1DefaultXRot = tail1.f_104203_;
        this.tail2DefaultXRot = tail2.f_104203_;
        this.backLegsDefaultXRot = backLegs.f_104203_;
        this.handRDefaultXRot = handR.f_104203_;
        this.handLDefaultXRot = handL.f_104203_;
        this.headDefaultXRot = head.f_104203_;
    }

    /**
     * Every part is a child of bone, so moving bone moves the whole rat. Each child gets a texture
     * offset, a box with an origin and a size, and a pose holding a pivot and three rotations.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        PartDefinition bone = partdefinition.m_171599_("bone",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 24.0F, -3.0F));

        bone.m_171599_("tail2_r1",
                CubeListBuilder.m_171558_().m_171514_(15, -1)
                        .m_171488_(-0.5F, -0.6F, -0.2F, 1.0F, 1.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.5F, -0.5F, 10.0F, -0.0873F, 0.0F, 0.0F));

        bone.m_171599_("tail_r1",
                CubeListBuilder.m_171558_().m_171514_(10, 15)
                        .m_171488_(-0.5F, -0.5F, -0.8F, 1.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.5F, -1.5F, 6.8F, -0.2618F, 0.0F, 0.0F));

        // The two back legs share one part and one pose, so a single rotation swings both of them
        // together.
        bone.m_171599_("legR_r1",
                CubeListBuilder.m_171558_().m_171514_(16, 9)
                        .m_171488_(-0.5F, 0.0F, -3.0F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(16, 5)
                        .m_171488_(2.9F, 0.0F, -3.0F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.2F, -1.5F, 6.5F, 0.1309F, 0.0F, 0.0F));

        bone.m_171599_("cube_r1",
                CubeListBuilder.m_171558_().m_171514_(0, 8)
                        .m_171488_(-2.0F, -2.0F, -1.0F, 4.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.5F, -2.5F, 4.0F, -0.1309F, 0.0F, 0.0F));

        bone.m_171599_("handR_r1",
                CubeListBuilder.m_171558_().m_171514_(6, 20)
                        .m_171488_(-0.1734F, -0.5F, -1.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.1266F, -0.7373F, -1.4798F, 0.829F, 0.1745F, 0.0F));

        bone.m_171599_("handL_r1",
                CubeListBuilder.m_171558_().m_171514_(0, 20)
                        .m_171488_(-0.5F, -1.3097F, -1.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.7698F, -0.1903F, -0.8919F, 0.829F, -0.1745F, 0.0F));

        bone.m_171599_("cube_r2",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-1.5F, -1.0775F, -5.5F, 3.0F, 3.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.5F, -3.7225F, 4.0431F, 0.1745F, 0.0F, 0.0F));

        bone.m_171599_("ear_r1",
                CubeListBuilder.m_171558_().m_171514_(12, 20)
                        .m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.5859F, -3.874F, -1.8666F, 0.3491F, 0.0F, 0.5672F));

        bone.m_171599_("ear_r2",
                CubeListBuilder.m_171558_().m_171514_(16, 13)
                        .m_171488_(0.0F, -0.5F, 2.2619F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.5F, -2.8087F, -4.4619F, 0.3491F, 0.0F, -0.5672F));

        bone.m_171599_("head_r1",
                CubeListBuilder.m_171558_().m_171514_(0, 15)
                        .m_171488_(-2.5F, -1.5F, -1.0F, 2.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.0F, -2.0F, -3.0F, 0.3927F, 0.0F, 0.0F));

        // Every texture offset above is given against a texture 32 pixels wide and 32 pixels tall.
        return LayerDefinition.m_171565_(meshdefinition, 32, 32);
    }

    /**
     * Walk speed drives the paws and legs, and ageInTicks drives the idle tail and head motion.
     * netHeadYaw and headPitch are not used.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        float legSwingSpeed = 2.4F;
        float legSwingAmount = 0.2F;

        // The offset is multiplied by limbSwingAmount, so when the rat stands still (0) the paw
        // returns exactly to its starting rotation.
        handR.f_104203_ = handRDefaultXRot
                + Mth.m_14089_(limbSwing * legSwingSpeed) * legSwingAmount * limbSwingAmount;
        // Adding PI to the argument gives the left paw the same term as the right paw, shifted by
        // half a cycle. The back legs use the same shift.
        handL.f_104203_ = handLDefaultXRot
                + Mth.m_14089_(limbSwing * legSwingSpeed + (float) Math.PI)
                * legSwingAmount * limbSwingAmount;

        // The extra 2.4 factor makes the swing scale 0.2 × 2.4 = 0.48, which is 2.4 times the 0.2
        // used for the paws.
        backLegs.f_104203_ = backLegsDefaultXRot
                + Mth.m_14089_(limbSwing * legSwingSpeed + (float) Math.PI)
                * legSwingAmount * 2.4F * limbSwingAmount;

        // This value is assigned directly rather than added to a stored starting value, so it
        // replaces that rotation field every frame.
        float tailWag = Mth.m_14089_(ageInTicks * 0.15F) * 0.12F;
        tail1.f_104204_ = tailWag;
        // The tip gets 1.5 times the wag of the base, so 0.12 becomes 0.18 at the largest scale.
        tail2.f_104204_ = tailWag * 1.5F;

        // This small 0.03 term makes the head bob slowly even while the rat stands still.
        head.f_104203_ = headDefaultXRot
                + Mth.m_14089_(ageInTicks * 0.1F) * 0.03F;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer,
                        int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        // Only bone needs to be drawn, because every other part is its child and is rendered
        // through it.
        bone.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay,
                red, green, blue, alpha);
    }
}
