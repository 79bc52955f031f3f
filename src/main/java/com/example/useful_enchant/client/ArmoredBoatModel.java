/*
 * Builds a cube model of an armored boat as a tree of named parts, poses its turret, gun and screw
 * each frame from the boat's state, and draws the tree. createBodyLayer describes all geometry
 * once, in a form that needs no instance; the constructor takes a root ModelPart and keeps handles
 * to children found by the same name strings used there. Each frame the animation method reads the
 * turret yaw, gun pitch and hull yaw pairs from ArmoredBoat, turns degrees into radians and writes
 * rotations onto turlet, gun and screw. The render method then starts drawing at bone, the single
 * part every other part hangs from, so poses set beforehand are what gets drawn.
 */
package com.example.useful_enchant.client;

import com.example.useful_enchant.entities.ArmoredBoat;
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

/**
 * Typed to ArmoredBoat, so the animation method receives the boat itself and reads its turret, gun
 * and sinking state with no cast.
 */
public class ArmoredBoatModel extends EntityModel<ArmoredBoat> {

    // ========== Layer Location ==========
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("useful_enchant", "armored_boat"), "main");

    // ========== Parts ==========
    private final ModelPart bone;
    /**
     * Parent of glass_window and hatch; changing body's pose in createBodyLayer moves those two
     * along with it, while the other part handles hang from bone and stay put.
     */
    private final ModelPart body;
    /**
     * A grouping part with no boxes of its own; its three rotated children cube_r73 to cube_r75
     * carry the geometry, offset by (0, -12, 7.5) from body's origin.
     */
    private final ModelPart glass_window;
    /**
     * Its three boxes, placed at (0.5, -30.7, 40.5) in body's frame, span y from -31.2 to -30.2,
     * so they meet the -30.2 edge that body's roof-level boxes start from.
     */
    private final ModelPart hatch;
    /**
     * Written every frame by the animation method, always starting from SCREW_BASE_Z_ROT, the same
     * value createBodyLayer gives the screw's pose.
     */
    private final ModelPart screw;
    /**
     * Its rotation is rewritten every frame to the turret yaw relative to the hull; gun is its
     * child, so gun turns with this yaw before its own pitch is applied.
     */
    private final ModelPart turlet;
    /**
     * Receives a fixed half turn plus the interpolated pitch on every frame; its pose origin (0,
     * -4.1629, 0.0659) relative to turlet is the same point the turret children cube_r92, cube_r93
     * and cube_r95 to cube_r97 are placed at.
     */
    private final ModelPart gun;
    /**
     * The animation method never writes to it, so it keeps the pose given in createBodyLayer.
     */
    private final ModelPart rudder;
    /**
     * Its pose equals body's (-0.1, 1.9828, -65.8), so seat coordinates can be compared directly
     * with body's box coordinates.
     */
    private final ModelPart seat;
    /**
     * One box whose pose sits 1.0 further along z than body's (-64.8 against -65.8), with the same
     * x and y.
     */
    private final ModelPart rocket_pod;
    /**
     * Adding bone's offset (0.1, 7.0172, 15.8) to this part's (0.9, -9.0172, -50.3) places it at
     * (1.0, -2.0, -34.5) from the root.
     */
    private final ModelPart steering_wheel;

    // スクリューの基準回転
    private static final float SCREW_BASE_Z_ROT = 0.6545F;

    /**
     * Each string must name a part that createBodyLayer adds under the same parent, since these
     * strings are the only link between the two; renaming a part there needs the same rename here.
     * Each parent handle is assigned before its children are read from it, so reordering these
     * statements would read from a field that is still null.
     */
    public ArmoredBoatModel(ModelPart root) {
        // createBodyLayer adds only this one part to the root, and the render method draws
        // starting from this handle alone.
        this.bone = root.m_171324_("bone");
        this.body = this.bone.m_171324_("body");
        // glass_window and hatch are read from body, not bone, matching where createBodyLayer
        // attaches them; reading them from bone would name parts that do not exist there.
        this.glass_window = this.body.m_171324_("glass_window");
        this.hatch = this.body.m_171324_("hatch");
        this.screw = this.bone.m_171324_("screw");
        this.turlet = this.bone.m_171324_("turlet");
        // gun is read from turlet rather than bone, so the yaw written to turlet each frame also
        // turns gun.
        this.gun = this.turlet.m_171324_("gun");
        this.rudder = this.bone.m_171324_("rudder");
        this.seat = this.bone.m_171324_("seat");
        this.rocket_pod = this.bone.m_171324_("rocket_pod");
        this.steering_wheel = this.bone.m_171324_("steering_wheel");
    }

    // ====== createBodyLayer ======
    public static LayerDefinition createBodyLayer() {
        // A new mesh is built on every call and no static state is kept, so calling
        // createBodyLayer twice yields two equal, separate definitions.
        MeshDefinition meshdefinition = new MeshDefinition();
        // The root of the mesh; every part below is added to it or to one of its descendants,
        // starting with bone.
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // bone carries no boxes, only an offset; it groups every other part, so one translation
        // here moves the whole boat and one draw call on bone reaches everything.
        PartDefinition bone = partdefinition.m_171599_("bone", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.1F, 7.0172F, 15.8F));

        // body holds the main hull; its offset (-0.1, 1.9828, -65.8) adds to bone's (0.1, 7.0172,
        // 15.8), putting body's origin at (0, 9.0, -50.0) from the root, the frame every cube_r1
        // to cube_r72 child below is placed in.
        PartDefinition body = bone.m_171599_("body",
                CubeListBuilder.m_171558_()
                        .m_171514_(94, 535).m_171488_(-17.0F, -9.0F, -1.0F, 34.0F, 9.0F, 11.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(552, 234).m_171488_(-17.0F, -13.0F, 5.0F, 34.0F, 4.0F, 5.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(832, 228).m_171488_(-4.0F, -11.0F, -35.0F, 8.0F, 3.0F, 41.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(660, 364).m_171488_(-4.0F, -9.0F, 10.0F, 10.0F, 9.0F, 3.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(80, 837).m_171488_(0.0F, -12.0F, 13.0F, 2.0F, 7.0F, 2.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(558, 452).m_171488_(-17.0F, -6.0F, 10.0F, 3.0F, 6.0F, 113.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(553, 173).m_171488_(5.5F, -30.2F, 20.0F, 5.0F, 3.0F, 27.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(637, 632).m_171488_(-5.5F, -30.2F, 20.0F, 11.0F, 3.0F, 9.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(654, 243).m_171488_(-5.5F, -30.2F, 39.0F, 11.0F, 3.0F, 8.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(553, 204).m_171488_(-10.5F, -30.2F, 20.0F, 5.0F, 3.0F, 27.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(0, 535).m_171488_(-15.0F, -9.0F, -18.0F, 30.0F, 1.0F, 17.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(530, 384).m_171488_(-13.0F, -9.0F, -22.0F, 26.0F, 1.0F, 4.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(622, 129).m_171488_(-8.0F, -9.0F, -33.0F, 16.0F, 1.0F, 7.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(638, 113).m_171488_(-4.0F, -9.0F, -36.0F, 8.0F, 1.0F, 2.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(268, 136).m_171488_(-6.0F, -9.0F, -34.0F, 12.0F, 1.0F, 1.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(618, 286).m_171488_(-11.0F, -9.0F, -26.0F, 21.0F, 1.0F, 4.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(620, 651).m_171488_(-20.0F, -14.0F, 5.0F, 3.0F, 8.0F, 5.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(266, 255).m_171488_(-1.0F, 10.0F, -1.0F, 2.0F, 4.0F, 130.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(612, 672).m_171488_(-1.0F, 2.0F, 125.0F, 2.0F, 8.0F, 2.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(84, 668).m_171488_(-1.0F, 2.0F, 135.0F, 2.0F, 11.0F, 1.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(84, 668).m_171488_(-1.0F, 2.0F, 136.0F, 2.0F, 1.0F, 1.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(260, 276).m_171488_(-1.0F, -6.0F, 138.0F, 2.0F, 6.0F, 1.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(470, 657).m_171488_(-1.0F, 0.0F, 125.0F, 2.0F, 2.0F, 14.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(240, 498).m_171488_(17.0F, -14.0F, 5.0F, 3.0F, 8.0F, 6.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(262, 391).m_171488_(-20.0F, -14.0F, 10.0F, 5.0F, 8.0F, 113.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(335, 71).m_171488_(-20.0F, -14.0F, 123.0F, 40.0F, 8.0F, 17.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(532, 8).m_171488_(-16.0F, -20.0F, 45.0F, 32.0F, 18.0F, 34.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(664, 202).m_171488_(-5.0F, -18.0F, 79.0F, 10.0F, 13.0F, 1.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(551, 137).m_171488_(-2.0F, -27.0F, 46.0F, 5.0F, 7.0F, 28.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(266, 138).m_171488_(-14.0F, -5.0F, 10.0F, 28.0F, 5.0F, 115.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(346, 76).m_171488_(-17.0F, -6.0F, 123.0F, 34.0F, 6.0F, 15.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(622, 119).m_171488_(-13.0F, -2.0F, 123.0F, 26.0F, 8.0F, 2.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(502, 391).m_171488_(14.0F, -6.0F, 10.0F, 3.0F, 6.0F, 113.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(424, 134).m_171488_(-15.5F, -24.2F, 44.0F, 31.0F, 23.0F, 2.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(387, 115).m_171488_(-14.5F, -27.2F, 44.0F, 29.0F, 3.0F, 2.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(2, 414).m_171488_(15.0F, -14.0F, 10.0F, 5.0F, 8.0F, 113.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171419_(-0.1F, 1.9828F, -65.8F));

        // Boxes that need a rotation each get their own child such as this one, because the boxes
        // added straight to body all share body's unrotated pose. cube_r1 mirrors cube_r50: x
        // 11.627 against -11.627 and last angle 1.1345 against -1.1345.
        body.m_171599_("cube_r1",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 138).m_171488_(-7.0F, 0.0F, -1.0F, 7.0F, 12.0F, 126.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(11.627F, 8.4339F, 0.0F, 0.0F, 0.0F, 1.1345F));

        // cube_r2 and cube_r68 mirror each other: same offset except x (-16.5 against 16.5) and an
        // opposite last angle (0.2618 against -0.2618). Edit both together to keep the hull's two
        // sides matching.
        body.m_171599_("cube_r2",
                CubeListBuilder.m_171558_()
                        .m_171514_(530, 292).m_171488_(-2.0F, -9.0F, -5.5F, 3.0F, 12.0F, 34.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(56, 619).m_171488_(-2.0F, -16.0F, -20.5F, 3.0F, 18.0F, 15.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(154, 652).m_171488_(-2.0F, -16.0F, -33.5F, 3.0F, 4.0F, 13.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(-16.5F, -13.0F, 52.5F, 0.0F, 0.0F, 0.2618F));

        // cube_r3 to cube_r15 are thirteen copies of one box at the same offset (0.5, -21.0,
        // 61.5), differing only in the fifth pose value, which drops from 2.8362 to 0.2182 in
        // steps of about 0.2182, fanning the copies around a single point. Adding or removing a
        // copy changes the spacing of the fan unless the others are re-spaced.
        body.m_171599_("cube_r3",
                CubeListBuilder.m_171558_()
                        .m_171514_(618, 170).m_171488_(-1.5F, -6.0F, -12.5F, 3.0F, 7.0F, 25.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.5F, -21.0F, 61.5F, 0.0F, 2.8362F, 0.0F));

        body.m_171599_("cube_r4",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 617).m_171488_(-1.5F, -6.0F, -12.5F, 3.0F, 7.0F, 25.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.5F, -21.0F, 61.5F, 0.0F, 2.618F, 0.0F));

        body.m_171599_("cube_r5",
                CubeListBuilder.m_171558_()
                        .m_171514_(616, 138).m_171488_(-1.5F, -6.0F, -12.5F, 3.0F, 7.0F, 25.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.5F, -21.0F, 61.5F, 0.0F, 2.3998F, 0.0F));

        body.m_171599_("cube_r6",
                CubeListBuilder.m_171558_()
                        .m_171514_(604, 356).m_171488_(-1.5F, -6.0F, -12.5F, 3.0F, 7.0F, 25.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.5F, -21.0F, 61.5F, 0.0F, 2.1817F, 0.0F));

        body.m_171599_("cube_r7",
                CubeListBuilder.m_171558_()
                        .m_171514_(604, 324).m_171488_(-1.5F, -6.0F, -12.5F, 3.0F, 7.0F, 25.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.5F, -21.0F, 61.5F, 0.0F, 1.9635F, 0.0F));

        body.m_171599_("cube_r8",
                CubeListBuilder.m_171558_()
                        .m_171514_(604, 292).m_171488_(-1.5F, -6.0F, -12.5F, 3.0F, 7.0F, 25.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.5F, -21.0F, 61.5F, 0.0F, 1.7453F, 0.0F));

        body.m_171599_("cube_r9",
                CubeListBuilder.m_171558_()
                        .m_171514_(168, 599).m_171488_(-1.5F, -6.0F, -12.5F, 3.0F, 7.0F, 25.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.5F, -21.0F, 61.5F, 0.0F, 1.5272F, 0.0F));

        body.m_171599_("cube_r10",
                CubeListBuilder.m_171558_()
                        .m_171514_(112, 587).m_171488_(-1.5F, -6.0F, -12.5F, 3.0F, 7.0F, 25.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.5F, -21.0F, 61.5F, 0.0F, 1.309F, 0.0F));

        body.m_171599_("cube_r11",
                CubeListBuilder.m_171558_()
                        .m_171514_(56, 587).m_171488_(-1.5F, -6.0F, -12.5F, 3.0F, 7.0F, 25.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.5F, -21.0F, 61.5F, 0.0F, 1.0908F, 0.0F));

        body.m_171599_("cube_r12",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 585).m_171488_(-1.5F, -6.0F, -12.5F, 3.0F, 7.0F, 25.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.5F, -21.0F, 61.5F, 0.0F, 0.8727F, 0.0F));

        body.m_171599_("cube_r13",
                CubeListBuilder.m_171558_()
                        .m_171514_(180, 567).m_171488_(-1.5F, -6.0F, -12.5F, 3.0F, 7.0F, 25.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.5F, -21.0F, 61.5F, 0.0F, 0.6545F, 0.0F));

        body.m_171599_("cube_r14",
                CubeListBuilder.m_171558_()
                        .m_171514_(124, 555).m_171488_(-1.5F, -6.0F, -12.5F, 3.0F, 7.0F, 25.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.5F, -21.0F, 61.5F, 0.0F, 0.4363F, 0.0F));

        body.m_171599_("cube_r15",
                CubeListBuilder.m_171558_()
                        .m_171514_(184, 535).m_171488_(-1.5F, -6.0F, -12.5F, 3.0F, 7.0F, 25.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.5F, -21.0F, 61.5F, 0.0F, 0.2182F, 0.0F));

        // cube_r16 and cube_r71 form a mirrored pair at x -15.0 and 15.0 with the same first angle
        // -0.6583 and the other two angles negated (0.3889 and -0.0762 against -0.3889 and
        // 0.0762).
        body.m_171599_("cube_r16",
                CubeListBuilder.m_171558_()
                        .m_171514_(224, 599).m_171488_(-3.0F, -19.0F, -1.5F, 5.0F, 19.0F, 3.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(-15.0F, -12.0F, 8.5F, -0.6583F, 0.3889F, -0.0762F));

        // A single box tilted only by its first angle, -0.0873, near the front of body at z
        // -35.1972; no other child in this list shares its pose.
        body.m_171599_("cube_r17",
                CubeListBuilder.m_171558_()
                        .m_171514_(64, 652).m_171488_(-2.5F, -3.5F, -9.0F, 4.0F, 6.0F, 10.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.5F, -10.77F, -35.1972F, -0.0873F, 0.0F, 0.0F));

        // cube_r18 and cube_r41 mirror each other at x 14.3331 and -14.3331 with both non-zero
        // angles negated; each holds the same six stepped boxes whose long sizes are 20, 16, 12,
        // 9, 6 and 2, though listed in a different order.
        body.m_171599_("cube_r18",
                CubeListBuilder.m_171558_()
                        .m_171514_(224, 628).m_171488_(-1.5F, 0.0F, -19.8526F, 2.0F, 3.0F, 20.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(328, 651).m_171488_(-1.5F, 3.0F, -15.8526F, 2.0F, 1.0F, 16.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(260, 299).m_171488_(-0.5F, 7.0F, -1.8526F, 1.0F, 1.0F, 2.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(664, 218).m_171488_(-1.5F, 6.0F, -5.8526F, 2.0F, 1.0F, 6.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(642, 666).m_171488_(-1.5F, 5.0F, -8.8526F, 2.0F, 1.0F, 9.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(660, 304).m_171488_(-1.5F, 4.0F, -11.8526F, 2.0F, 1.0F, 12.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(14.3331F, -1.699F, -14.6474F, 0.0F, 0.4538F, 0.5672F));

        // Mirrored by cube_r58 at x -13.5841: the first angle -0.2182 is kept and the second flips
        // from 0.3927 to -0.3927.
        body.m_171599_("cube_r19",
                CubeListBuilder.m_171558_()
                        .m_171514_(392, 628).m_171488_(-1.0F, -2.0F, -18.0F, 2.0F, 5.0F, 18.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(13.5841F, -4.5F, -14.6137F, -0.2182F, 0.3927F, 0.0F));

        // Pivots on body's side edge at x 17.0 with second angle 0.1745; cube_r59 is its mirror at
        // x -17.0 with -0.1745. Both boxes here use the same integer pair (0, 649).
        body.m_171599_("cube_r20",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 649).m_171488_(-2.0F, -9.0F, -14.0F, 2.0F, 7.0F, 14.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(0, 649).m_171488_(-2.0F, -2.0F, -14.0F, 2.0F, 1.0F, 14.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(17.0F, 0.0F, -1.0F, 0.0F, 0.1745F, 0.0F));

        // cube_r21 and cube_r25 mirror each other at x 5.9578 and -5.9578, with the second and
        // third angles negated (0.7418 and 1.1345); each holds five boxes.
        body.m_171599_("cube_r21",
                CubeListBuilder.m_171558_()
                        .m_171514_(672, 225).m_171488_(-2.0F, 0.0F, -5.0F, 2.0F, 1.0F, 5.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(170, 669).m_171488_(-2.0F, 1.0F, -6.0F, 2.0F, 1.0F, 6.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(668, 270).m_171488_(-2.0F, 4.0F, -5.0F, 2.0F, 1.0F, 5.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(452, 665).m_171488_(-2.0F, 2.0F, -7.0F, 2.0F, 2.0F, 7.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(672, 114).m_171488_(-2.0F, 5.0F, -2.0F, 2.0F, 1.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(5.9578F, -3.7238F, -32.7471F, 0.0F, 0.7418F, 1.1345F));

        // Mirrored by cube_r55 at x -16.5328 with the second angle flipped from 0.4363 to -0.4363.
        body.m_171599_("cube_r22",
                CubeListBuilder.m_171558_()
                        .m_171514_(452, 541).m_171488_(-3.0F, -7.5F, -21.0F, 3.0F, 8.0F, 21.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(16.5328F, -6.5F, -14.7429F, 0.0F, 0.4363F, 0.0F));

        // Shares cube_r38's pivot (17, 0, 0) but turns about the second axis by 0.1745 instead;
        // cube_r56 is its mirror at x -17.0.
        body.m_171599_("cube_r23",
                CubeListBuilder.m_171558_()
                        .m_171514_(452, 598).m_171488_(-0.9F, -14.0F, -14.6F, 3.0F, 8.0F, 20.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(17.0F, 0.0F, 0.0F, 0.0F, 0.1745F, 0.0F));

        // The angles 0.0003 and 0.0016 are tiny but not zero; its mirror cube_r57 at x -13.5841
        // negates all three values except the first.
        body.m_171599_("cube_r24",
                CubeListBuilder.m_171558_()
                        .m_171514_(260, 283).m_171488_(-1.3841F, -2.0F, 0.2137F, 2.0F, 4.0F, 1.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(13.5841F, -3.5F, -15.6137F, 0.0003F, 0.355F, 0.0016F));

        body.m_171599_("cube_r25",
                CubeListBuilder.m_171558_()
                        .m_171514_(672, 163).m_171488_(0.0F, 0.0F, -5.0F, 2.0F, 1.0F, 5.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(154, 669).m_171488_(0.0F, 1.0F, -6.0F, 2.0F, 1.0F, 6.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(238, 668).m_171488_(0.0F, 2.0F, -7.0F, 2.0F, 2.0F, 7.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(654, 270).m_171488_(0.0F, 4.0F, -5.0F, 2.0F, 1.0F, 5.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(278, 673).m_171488_(0.0F, 5.0F, -2.0F, 2.0F, 1.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(-5.9578F, -3.7238F, -32.7471F, 0.0F, -0.7418F, -1.1345F));

        // cube_r26 and cube_r31 hang from nearly the same point (x -0.0356 and 0.0356, then
        // 9.4516, -14.4517) with angles ±0.5236 and ±1.1345, but cube_r31 splits its pieces into
        // seven boxes against five here, so the two are not box-for-box copies.
        body.m_171599_("cube_r26",
                CubeListBuilder.m_171558_()
                        .m_171514_(432, 665)
                        .m_171488_(-1.0144F, -11.0F, -20.5483F, 2.0F, 7.0F, 8.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(660, 29).m_171488_(-1.0F, -3.0F, -12.5483F, 2.0F, 1.0F, 13.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(670, 72).m_171488_(-1.0F, -4.0F, -14.5483F, 2.0F, 1.0F, 2.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(560, 651)
                        .m_171488_(-1.0144F, -11.0F, -12.5483F, 2.0F, 8.0F, 13.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(668, 89).m_171488_(-1.0F, -2.0F, -7.5483F, 2.0F, 1.0F, 8.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.0356F, 9.4516F, -14.4517F, 0.0F, 0.5236F, 1.1345F));

        // Mirrored by cube_r43 at x -8.8408; all three angles are negated except that the first,
        // -0.2967, is kept.
        body.m_171599_("cube_r27",
                CubeListBuilder.m_171558_()
                        .m_171514_(178, 631).m_171488_(-0.9926F, -0.1478F, -10.8276F, 1.0F, 1.0F,
                                20.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(8.8408F, 0.6968F, -22.5224F, -0.2967F, 0.4398F, 0.5149F));

        // Mirrored by cube_r40 at x -5.7058, first angle -0.486 kept, the other two negated.
        body.m_171599_("cube_r28",
                CubeListBuilder.m_171558_()
                        .m_171514_(626, 89).m_171488_(-1.0F, -3.0F, -4.0F, 1.0F, 3.0F, 4.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(5.7058F, -3.6381F, -32.8424F, -0.486F, 0.6134F, 0.4311F));

        // Mirrored by cube_r54 at x -7.6578 with the only angle, 0.9163, negated.
        body.m_171599_("cube_r29",
                CubeListBuilder.m_171558_()
                        .m_171514_(660, 317).m_171488_(-3.0F, -5.5F, -9.0F, 3.0F, 8.0F, 9.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(7.6578F, -8.5F, -33.7753F, 0.0F, 0.9163F, 0.0F));

        // Mirrored by cube_r60 at x -16.0152; the first angle -0.0869 stays and the other two flip
        // sign.
        body.m_171599_("cube_r30",
                CubeListBuilder.m_171558_()
                        .m_171514_(92, 667).m_171488_(-1.0652F, -0.1F, -9.0F, 2.0F, 1.0F, 9.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(16.0152F, -1.0F, -0.8263F, -0.0869F, 0.167F, 0.0002F));

        body.m_171599_("cube_r31",
                CubeListBuilder.m_171558_()
                        .m_171514_(432, 628)
                        .m_171488_(-0.9856F, -11.0F, -20.5483F, 2.0F, 7.0F, 8.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(590, 651)
                        .m_171488_(-0.9856F, -11.0F, -2.5483F, 2.0F, 8.0F, 3.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(590, 651)
                        .m_171488_(-0.9856F, -11.0F, -12.5483F, 2.0F, 8.0F, 10.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(114, 667).m_171488_(-1.0F, -4.0F, -14.5483F, 2.0F, 1.0F, 2.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(660, 15).m_171488_(-1.0F, -3.0F, -12.5483F, 2.0F, 1.0F, 13.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(889, 58).m_171488_(-1.0F, -2.0F, -2.5483F, 2.0F, 1.0F, 3.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(889, 58).m_171488_(-1.0F, -2.0F, -7.5483F, 2.0F, 1.0F, 5.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0356F, 9.4516F, -14.4517F, 0.0F, -0.5236F, -1.1345F));

        // cube_r32 and cube_r44 form a mirrored pair at x 7.8408 and -7.8408.
        body.m_171599_("cube_r32",
                CubeListBuilder.m_171558_()
                        .m_171514_(260, 308).m_171488_(0.0F, -0.5F, -1.0F, 1.0F, 1.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(7.8408F, 1.6968F, -20.5224F, -0.0073F, 0.5406F, 0.5162F));

        // cube_r33 and cube_r45 form a mirrored pair at x 10.2116 and -10.2116.
        body.m_171599_("cube_r33",
                CubeListBuilder.m_171558_()
                        .m_171514_(260, 305).m_171488_(-1.1116F, -0.2751F, -2.0F, 1.0F, 1.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(10.2116F, 3.9751F, -16.6642F, -0.0077F, 0.6279F, 0.5154F));

        // Shares cube_r33's offset exactly, but uses the angles 0.4538 and 0.5672, the same pair
        // cube_r18 and cube_r37 use.
        body.m_171599_("cube_r34",
                CubeListBuilder.m_171558_()
                        .m_171514_(260, 313).m_171488_(-1.0F, 0.0F, 0.0F, 1.0F, 1.0F, 0.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(10.2116F, 3.9751F, -16.6642F, 0.0F, 0.4538F, 0.5672F));

        // cube_r35 and cube_r46 mirror each other at x 17.0 and -17.0 with angles 0.192 and 0.5672
        // negated on the mirror.
        body.m_171599_("cube_r35",
                CubeListBuilder.m_171558_()
                        .m_171514_(298, 650).m_171488_(-1.0F, 0.0F, -14.0F, 1.0F, 9.0F, 14.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(92, 643).m_171488_(-2.0F, 0.0F, -14.0F, 1.0F, 10.0F, 14.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(17.0F, 0.0F, -1.0F, 0.0F, 0.192F, 0.5672F));

        // Mirrored by cube_r47 at x -11.4817, first angle -0.0014 kept, the other two negated.
        body.m_171599_("cube_r36",
                CubeListBuilder.m_171558_()
                        .m_171514_(670, 65).m_171488_(-1.8981F, -0.5084F, -0.1048F, 1.0F, 1.0F, 6.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(11.4817F, 7.7485F, -6.9046F, -0.0014F, 0.2308F, 0.6564F));

        // Mirrored by cube_r42 at x -9.8325 with both angles negated.
        body.m_171599_("cube_r37",
                CubeListBuilder.m_171558_().m_171514_(310, 136).m_171488_(-0.5F, 0.0F, -2.0F, 1.0F,
                                0.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(9.8325F, 3.7337F, -16.445F, 0.0F, 0.4538F, 0.5672F));

        // cube_r38 and cube_r48 are the long side strips pivoting on x 17.0 and -17.0, tilted by
        // 0.5672 and -0.5672 about the third axis only.
        body.m_171599_("cube_r38",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 276).m_171488_(-4.0F, 0.0F, -1.0F, 4.0F, 10.0F, 126.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(17.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.5672F));

        // Mirrored by cube_r49 at x -11.627, with 0.2182 and 1.1345 negated there.
        body.m_171599_("cube_r39",
                CubeListBuilder.m_171558_()
                        .m_171514_(528, 631).m_171488_(-2.0F, 0.0F, -14.0F, 2.0F, 12.0F, 14.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(11.627F, 8.4339F, -1.0F, 0.0F, 0.2182F, 1.1345F));

        body.m_171599_("cube_r40",
                CubeListBuilder.m_171558_()
                        .m_171514_(268, 673).m_171488_(0.0F, -3.0F, -4.0F, 1.0F, 3.0F, 4.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(-5.7058F, -3.6381F, -32.8424F, -0.486F, -0.6134F, -0.4311F));

        body.m_171599_("cube_r41",
                CubeListBuilder.m_171558_()
                        .m_171514_(452, 626).m_171488_(-0.5F, 0.0F, -19.8526F, 2.0F, 3.0F, 20.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(220, 651).m_171488_(-0.5F, 3.0F, -15.8526F, 2.0F, 1.0F, 16.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(532, 657).m_171488_(-0.5F, 4.0F, -11.8526F, 2.0F, 1.0F, 12.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(620, 666).m_171488_(-0.5F, 5.0F, -8.8526F, 2.0F, 1.0F, 9.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(224, 621).m_171488_(-0.5F, 6.0F, -5.8526F, 2.0F, 1.0F, 6.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(260, 293).m_171488_(-0.5F, 7.0F, -1.8526F, 1.0F, 1.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(-14.3331F, -1.699F, -14.6474F, 0.0F, -0.4538F, -0.5672F));

        body.m_171599_("cube_r42",
                CubeListBuilder.m_171558_().m_171514_(260, 311).m_171488_(-0.5F, 0.0F, -2.0F, 1.0F,
                                0.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-9.8325F, 3.7337F, -16.445F, 0.0F, -0.4538F, -0.5672F));

        body.m_171599_("cube_r43",
                CubeListBuilder.m_171558_().m_171514_(136, 631).m_171488_(-0.0074F, -0.1478F,
                                -10.8276F, 1.0F, 1.0F, 20.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-8.8408F, 0.6968F, -22.5224F, -0.2967F, -0.4398F, -0.5149F));

        body.m_171599_("cube_r44",
                CubeListBuilder.m_171558_()
                        .m_171514_(260, 302).m_171488_(-1.0F, -0.5F, -1.0F, 1.0F, 1.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(-7.8408F, 1.6968F, -20.5224F, -0.0073F, -0.5406F, -0.5162F));

        body.m_171599_("cube_r45",
                CubeListBuilder.m_171558_()
                        .m_171514_(260, 296).m_171488_(0.1116F, -0.2751F, -2.0F, 1.0F, 1.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(-10.2116F, 3.9751F, -16.6642F, -0.0077F, -0.6279F, -0.5154F));

        body.m_171599_("cube_r46",
                CubeListBuilder.m_171558_()
                        .m_171514_(268, 650).m_171488_(0.0F, 0.0F, -14.0F, 1.0F, 9.0F, 14.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(638, 89).m_171488_(1.0F, 0.0F, -14.0F, 1.0F, 10.0F, 14.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(-17.0F, 0.0F, -1.0F, 0.0F, -0.192F, -0.5672F));

        body.m_171599_("cube_r47",
                CubeListBuilder.m_171558_()
                        .m_171514_(122, 643).m_171488_(0.8981F, -0.5084F, -0.1048F, 1.0F, 1.0F, 6.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(-11.4817F, 7.7485F, -6.9046F, -0.0014F, -0.2308F, -0.6564F));

        body.m_171599_("cube_r48",
                CubeListBuilder.m_171558_().m_171514_(268, 0).m_171488_(0.0F, 0.0F, -1.0F, 4.0F, 10.0F,
                        126.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-17.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.5672F));

        body.m_171599_("cube_r49",
                CubeListBuilder.m_171558_()
                        .m_171514_(496, 631).m_171488_(0.0F, 0.0F, -14.0F, 2.0F, 12.0F, 14.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(-11.627F, 8.4339F, -1.0F, 0.0F, -0.2182F, -1.1345F));

        // Pairs with cube_r1 at x 11.627: same y and z, last angle -1.1345 against 1.1345.
        body.m_171599_("cube_r50",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(0.0F, 0.0F, -1.0F, 8.0F, 12.0F,
                        126.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-11.627F, 8.4339F, 0.0F, 0.0F, 0.0F, -1.1345F));

        // cube_r51 to cube_r53 sit on x 0 and turn only about the first axis (-0.6981, -0.5672,
        // -0.2356), so unlike most children here they have no mirror partner.
        body.m_171599_("cube_r51",
                CubeListBuilder.m_171558_()
                        .m_171514_(502, 657).m_171488_(-1.0F, -2.0F, -13.0F, 2.0F, 2.0F, 13.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -0.4849F, -32.3028F, -0.6981F, 0.0F, 0.0F));

        body.m_171599_("cube_r52",
                CubeListBuilder.m_171558_()
                        .m_171514_(618, 202).m_171488_(-1.0F, -1.0F, -21.0F, 2.0F, 2.0F, 21.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 9.955F, -14.0542F, -0.5672F, 0.0F, 0.0F));

        body.m_171599_("cube_r53",
                CubeListBuilder.m_171558_()
                        .m_171514_(654, 254).m_171488_(-1.0F, -2.0F, -14.0F, 2.0F, 2.0F, 14.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 14.0F, -1.0F, -0.2356F, 0.0F, 0.0F));

        body.m_171599_("cube_r54",
                CubeListBuilder.m_171558_()
                        .m_171514_(660, 334).m_171488_(0.0F, -5.5F, -9.0F, 3.0F, 8.0F, 9.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(-7.6578F, -8.5F, -33.7753F, 0.0F, -0.9163F, 0.0F));

        body.m_171599_("cube_r55",
                CubeListBuilder.m_171558_()
                        .m_171514_(452, 512).m_171488_(0.0F, -7.5F, -21.0F, 3.0F, 8.0F, 21.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(-16.5328F, -6.5F, -14.7429F, 0.0F, -0.4363F, 0.0F));

        body.m_171599_("cube_r56",
                CubeListBuilder.m_171558_()
                        .m_171514_(452, 570).m_171488_(-2.1F, -14.0F, -14.6F, 3.0F, 8.0F, 20.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(-17.0F, 0.0F, 0.0F, 0.0F, -0.1745F, 0.0F));

        body.m_171599_("cube_r57",
                CubeListBuilder.m_171558_()
                        .m_171514_(260, 288).m_171488_(-0.6159F, -2.0F, 0.2137F, 2.0F, 4.0F, 1.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(-13.5841F, -3.5F, -15.6137F, 0.0003F, -0.355F, -0.0016F));

        body.m_171599_("cube_r58",
                CubeListBuilder.m_171558_()
                        .m_171514_(352, 628).m_171488_(-1.0F, -2.0F, -18.0F, 2.0F, 5.0F, 18.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(-13.5841F, -4.5F, -14.6137F, -0.2182F, -0.3927F, 0.0F));

        body.m_171599_("cube_r59",
                CubeListBuilder.m_171558_()
                        .m_171514_(636, 644).m_171488_(0.0F, -9.0F, -14.0F, 2.0F, 8.0F, 14.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(-17.0F, 0.0F, -1.0F, 0.0F, -0.1745F, 0.0F));

        body.m_171599_("cube_r60",
                CubeListBuilder.m_171558_()
                        .m_171514_(664, 666).m_171488_(-0.9348F, -0.1F, -9.0F, 2.0F, 1.0F, 9.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(-16.0152F, -1.0F, -0.8263F, -0.0869F, -0.167F, -0.0002F));

        // cube_r61 and cube_r62 share one offset and differ in the first angle (-0.7892 against
        // -0.9201); cube_r66 and cube_r67 mirror them at x -11.5782.
        body.m_171599_("cube_r61",
                CubeListBuilder.m_171558_()
                        .m_171514_(658, 114).m_171488_(-1.6208F, -0.4722F, -0.6219F, 4.0F, 1.0F, 3.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(11.5782F, -28.1278F, 18.8219F, -0.7892F, -0.3889F, 0.0762F));

        body.m_171599_("cube_r62",
                CubeListBuilder.m_171558_()
                        .m_171514_(668, 286).m_171488_(-1.6208F, -1.2722F, -0.7219F, 3.0F, 1.0F, 3.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(11.5782F, -28.1278F, 18.8219F, -0.9201F, -0.3889F, 0.0762F));

        // A centred box at x 0 turned by -0.7418, lying between the mirrored pairs at x ±11.5782
        // at almost the same height and depth.
        body.m_171599_("cube_r63",
                CubeListBuilder.m_171558_()
                        .m_171514_(618, 225).m_171488_(-12.0F, -2.5F, -1.1847F, 23.0F, 4.0F, 4.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -27.9735F, 18.6847F, -0.7418F, 0.0F, 0.0F));

        // cube_r64 and cube_r65 mirror each other at x 13.3595 and -13.3595 with last angles
        // -1.2217 and 1.2217.
        body.m_171599_("cube_r64",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 553).m_171488_(-1.5595F, -3.5476F, -5.5F, 3.0F, 4.0F, 28.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(13.3595F, -27.6524F, 24.5F, 0.0F, 0.0F, -1.2217F));

        body.m_171599_("cube_r65",
                CubeListBuilder.m_171558_()
                        .m_171514_(62, 555).m_171488_(-1.4405F, -3.5476F, -5.5F, 3.0F, 4.0F, 28.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(-13.3595F, -27.6524F, 24.5F, 0.0F, 0.0F, 1.2217F));

        body.m_171599_("cube_r66",
                CubeListBuilder.m_171558_()
                        .m_171514_(590, 384).m_171488_(-2.3792F, -0.4722F, -0.6219F, 4.0F, 1.0F, 3.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(-11.5782F, -28.1278F, 18.8219F, -0.7892F, 0.3889F, -0.0762F));

        body.m_171599_("cube_r67",
                CubeListBuilder.m_171558_()
                        .m_171514_(668, 662).m_171488_(-1.3792F, -1.2722F, -0.7219F, 3.0F, 1.0F, 3.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(-11.5782F, -28.1278F, 18.8219F, -0.9201F, 0.3889F, -0.0762F));

        body.m_171599_("cube_r68",
                CubeListBuilder.m_171558_()
                        .m_171514_(530, 338).m_171488_(-1.0F, -9.0F, -5.5F, 3.0F, 12.0F, 34.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(618, 243).m_171488_(-1.0F, -16.0F, -20.5F, 3.0F, 18.0F, 15.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(186, 652).m_171488_(-1.0F, -16.0F, -33.5F, 3.0F, 4.0F, 13.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(16.5F, -13.0F, 52.5F, 0.0F, 0.0F, -0.2618F));

        // A single tall box turned -1.0472 about the first axis, centred at x 0.
        body.m_171599_("cube_r69",
                CubeListBuilder.m_171558_()
                        .m_171514_(930, 476).m_171488_(-2.0F, -20.0F, -1.5F, 4.0F, 40.0F, 3.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -17.853F, 1.6265F, -1.0472F, 0.0F, 0.0F));

        body.m_171599_("cube_r70",
                CubeListBuilder.m_171558_()
                        .m_171514_(256, 651).m_171488_(-1.0F, -2.0F, -1.5F, 2.0F, 22.0F, 4.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.0F, -25.487F, 16.8489F, -0.6981F, 0.0F, 0.0F));

        body.m_171599_("cube_r71",
                CubeListBuilder.m_171558_()
                        .m_171514_(240, 476).m_171488_(-2.0F, -19.0F, -1.5F, 5.0F, 19.0F, 3.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(15.0F, -12.0F, 8.5F, -0.6583F, -0.3889F, 0.0762F));

        // Centred at x 0 and tilted 0.2618 about the first axis; with cube_r69, cube_r70 and
        // cube_r63 it is one of the centred children that have no mirror.
        body.m_171599_("cube_r72",
                CubeListBuilder.m_171558_()
                        .m_171514_(136, 619).m_171488_(-4.0F, -13.0F, -1.0F, 10.0F, 5.0F, 5.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 11.0F, 0.2618F, 0.0F, 0.0F));

        // glass_window's offset (0, -12, 7.5) is applied before its children's own offsets, so
        // their positions read in body's frame are the sum of the two.
        PartDefinition glass_window = body.m_171599_("glass_window", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, -12.0F, 7.5F));

        // cube_r73 and cube_r74 mirror each other with last angles 0.2618 and -0.2618, the same
        // lean as cube_r2 and cube_r68; adding glass_window's offset gives (-16.5, -13.0, 32.5)
        // for this one, the same x and y as cube_r2.
        glass_window.m_171599_("cube_r73",
                CubeListBuilder.m_171558_()
                        .m_171514_(122, 948).m_171488_(-1.0F, -12.0F, -15.5F, 1.0F, 3.0F, 15.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(398, 947).m_171488_(-1.0F, -9.0F, -16.5F, 1.0F, 2.0F, 16.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(598, 927).m_171488_(-1.0F, -7.0F, -18.5F, 1.0F, 2.0F, 18.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(310, 924).m_171488_(-1.0F, -5.0F, -20.5F, 1.0F, 2.0F, 20.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(637, 779).m_171488_(-1.0F, -3.0F, -21.5F, 1.0F, 3.0F, 21.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(-16.5F, -1.0F, 25.0F, 0.0F, 0.0F, 0.2618F));

        glass_window.m_171599_("cube_r74",
                CubeListBuilder.m_171558_()
                        .m_171514_(32, 948).m_171488_(0.0F, -12.0F, -15.5F, 1.0F, 3.0F, 15.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(364, 947).m_171488_(0.0F, -9.0F, -16.5F, 1.0F, 2.0F, 16.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(560, 927).m_171488_(0.0F, -7.0F, -18.5F, 1.0F, 2.0F, 18.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(268, 924).m_171488_(0.0F, -5.0F, -20.5F, 1.0F, 2.0F, 20.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(92, 915).m_171488_(0.0F, -3.0F, -21.5F, 1.0F, 3.0F, 21.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(16.5F, -1.0F, 25.0F, 0.0F, 0.0F, -0.2618F));

        // Sits at glass_window's own origin and turns only about the first axis, by -0.6109.
        glass_window.m_171599_("cube_r75",
                CubeListBuilder.m_171558_()
                        .m_171514_(678, 835).m_171488_(-14.0F, -9.0F, -0.5F, 28.0F, 9.0F, 1.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(758, 739).m_171488_(-12.0F, -18.0F, -0.5F, 24.0F, 9.0F, 1.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.6109F, 0.0F, 0.0F));

        // Built without keeping the returned definition, since nothing else is added to the hatch;
        // the constructor still reads it by name from body.
        body
                .m_171599_("hatch",
                        CubeListBuilder.m_171558_()
                                .m_171514_(302, 136).m_171488_(-5.0F, -0.5F, -0.5F, 3.0F, 1.0F, 1.0F,
                                        new CubeDeformation(0.0F))
                                .m_171514_(294, 136).m_171488_(2.0F, -0.5F, -0.5F, 3.0F, 1.0F, 1.0F,
                                        new CubeDeformation(0.0F))
                                .m_171514_(626, 76).m_171488_(-7.0F, -0.5F, -12.5F, 13.0F, 1.0F,
                                        12.0F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(0.5F, -30.7F, 40.5F));

        // The pose's last value is SCREW_BASE_Z_ROT, the constant the animation method also starts
        // from, so the layer pose and the still or sinking pose match. With bone's offset it sits
        // at (0, 20.0, 79.671) from the root, since 7.0172 + 12.9828 = 20.0.
        PartDefinition screw = bone.m_171599_("screw", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-0.1F, 12.9828F, 63.871F, 0.0F, 0.0F, SCREW_BASE_Z_ROT));

        // cube_r76 to cube_r79 are four identical boxes, each tilted 0.3491 on the first axis and
        // turned by 0, ±1.5708 or -3.1416 on the last, multiples of π/2, so they sit a quarter
        // turn apart around the screw's own axis.
        screw.m_171599_("cube_r76",
                CubeListBuilder.m_171558_()
                        .m_171514_(32, 649).m_171488_(0.0F, -0.5585F, -0.6607F, 8.0F, 2.0F, 1.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.3491F, 0.0F, -1.5708F));

        screw.m_171599_("cube_r77",
                CubeListBuilder.m_171558_()
                        .m_171514_(432, 646).m_171488_(0.0F, -0.5585F, -0.6607F, 8.0F, 2.0F, 1.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.3491F, 0.0F, -3.1416F));

        screw.m_171599_("cube_r78",
                CubeListBuilder.m_171558_()
                        .m_171514_(638, 116).m_171488_(0.0F, -0.5585F, -0.6607F, 8.0F, 2.0F, 1.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.3491F, 0.0F, 0.0F));

        screw.m_171599_("cube_r79",
                CubeListBuilder.m_171558_()
                        .m_171514_(432, 643).m_171488_(0.0F, -0.5585F, -0.6607F, 8.0F, 2.0F, 1.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.3491F, 0.0F, 1.5708F));

        // Adding bone's offset places the turret at (0.5, -21.9139, 11.5) from the root, the same
        // x and z as the centre (0.5, -21.0, 61.5) of the cube_r3 to cube_r15 fan once body's
        // origin (0, 9.0, -50.0) is added, so the turret sits straight above that fan.
        PartDefinition turlet = bone.m_171599_("turlet", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.4F, -28.9311F, -4.3F));

        // This and the following turret children placed at turlet's origin are copies of one box
        // in two sets: one with first angle -0.6545 and last angle 0, the other with first angle
        // 2.4871 (π minus 0.6545) and last angle ±3.1416; within each set only the second angle
        // changes, spreading the copies around the turret's vertical line.
        turlet.m_171599_("cube_r80",
                CubeListBuilder.m_171558_()
                        .m_171514_(552, 672).m_171488_(-1.5F, -1.0F, -6.3564F, 3.0F, 11.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.4871F, -1.4399F, 3.1416F));
        turlet.m_171599_("cube_r81",
                CubeListBuilder.m_171558_()
                        .m_171514_(522, 672).m_171488_(-1.5F, -1.0F, -6.3564F, 3.0F, 11.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.6545F, -1.5272F, 0.0F));
        turlet.m_171599_("cube_r82",
                CubeListBuilder.m_171558_()
                        .m_171514_(512, 672).m_171488_(-1.5F, -1.0F, -6.3564F, 3.0F, 11.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.6545F, -1.309F, 0.0F));
        turlet.m_171599_("cube_r83",
                CubeListBuilder.m_171558_()
                        .m_171514_(502, 672).m_171488_(-1.5F, -1.0F, -6.3564F, 3.0F, 11.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.4871F, 0.9599F, 3.1416F));
        turlet.m_171599_("cube_r84",
                CubeListBuilder.m_171558_()
                        .m_171514_(672, 150).m_171488_(-1.5F, -1.0F, -6.3564F, 3.0F, 11.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.4871F, 1.3963F, 3.1416F));
        turlet.m_171599_("cube_r85",
                CubeListBuilder.m_171558_()
                        .m_171514_(672, 137).m_171488_(-1.5F, -1.0F, -6.3564F, 3.0F, 11.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.4871F, 0.5236F, 3.1416F));
        turlet.m_171599_("cube_r86",
                CubeListBuilder.m_171558_()
                        .m_171514_(20, 671).m_171488_(-1.5F, -1.0F, -6.3564F, 3.0F, 11.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.4871F, 0.0436F, -3.1416F));
        turlet.m_171599_("cube_r87",
                CubeListBuilder.m_171558_()
                        .m_171514_(10, 671).m_171488_(-1.5F, -1.0F, -6.3564F, 3.0F, 11.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.4871F, -0.3927F, -3.1416F));
        turlet.m_171599_("cube_r88",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 671).m_171488_(-1.5F, -1.0F, -6.3564F, 3.0F, 11.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.4871F, -0.829F, -3.1416F));
        turlet.m_171599_("cube_r89",
                CubeListBuilder.m_171558_()
                        .m_171514_(542, 670).m_171488_(-1.5F, -1.0F, -6.3564F, 3.0F, 11.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.4871F, -1.2654F, 3.1416F));
        turlet.m_171599_("cube_r90",
                CubeListBuilder.m_171558_()
                        .m_171514_(532, 670).m_171488_(-1.5F, -1.0F, -6.3564F, 3.0F, 11.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.6545F, -0.4363F, 0.0F));
        turlet.m_171599_("cube_r91",
                CubeListBuilder.m_171558_()
                        .m_171514_(144, 670).m_171488_(-1.5F, -1.0F, -6.3564F, 3.0F, 11.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.6545F, -0.8727F, 0.0F));

        // cube_r92 to cube_r97 sit at (0, -4.1629, 0.0659), or close to it for cube_r94, the point
        // gun is attached at, but they belong to turlet, so they turn with the turret yaw and not
        // with the gun pitch.
        turlet.m_171599_("cube_r92",
                CubeListBuilder.m_171558_()
                        .m_171514_(602, 672).m_171488_(-1.5F, -5.5F, -0.5F, 3.0F, 11.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -4.1629F, 0.0659F, 1.5708F, -0.5236F, -3.1416F));
        turlet.m_171599_("cube_r93",
                CubeListBuilder.m_171558_()
                        .m_171514_(592, 672).m_171488_(-1.5F, -5.5F, -0.5F, 3.0F, 11.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -4.1629F, 0.0659F, 1.5708F, -1.0472F, -3.1416F));

        turlet.m_171599_("cube_r94",
                CubeListBuilder.m_171558_()
                        .m_171514_(63, 865).m_171488_(-1.3F, -4.5F, -1.5F, 3.0F, 9.0F, 3.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -4.9002F, -0.2585F, 0.0F, -2.3562F, -1.5708F));

        turlet.m_171599_("cube_r95",
                CubeListBuilder.m_171558_()
                        .m_171514_(582, 672).m_171488_(-1.5F, -5.5F, -0.5F, 3.0F, 11.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -4.1629F, 0.0659F, 0.0F, -1.5708F, -1.5708F));
        turlet.m_171599_("cube_r96",
                CubeListBuilder.m_171558_()
                        .m_171514_(572, 672).m_171488_(-1.5F, -5.5F, -0.5F, 3.0F, 11.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -4.1629F, 0.0659F, -1.5708F, -1.0472F, 0.0F));
        turlet.m_171599_("cube_r97",
                CubeListBuilder.m_171558_()
                        .m_171514_(562, 672).m_171488_(-1.5F, -5.5F, -0.5F, 3.0F, 11.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -4.1629F, 0.0659F, -1.5708F, -0.5236F, 0.0F));

        turlet.m_171599_("cube_r98",
                CubeListBuilder.m_171558_()
                        .m_171514_(134, 670).m_171488_(-1.5F, -1.0F, -6.3564F, 3.0F, 11.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.6545F, 0.0F, 0.0F));
        turlet.m_171599_("cube_r99",
                CubeListBuilder.m_171558_()
                        .m_171514_(124, 670).m_171488_(-1.5F, -1.0F, -6.3564F, 3.0F, 11.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.6545F, 0.4363F, 0.0F));
        turlet.m_171599_("cube_r100",
                CubeListBuilder.m_171558_()
                        .m_171514_(114, 670).m_171488_(-1.5F, -1.0F, -6.3564F, 3.0F, 11.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.6545F, 0.8727F, 0.0F));
        turlet.m_171599_("cube_r101",
                CubeListBuilder.m_171558_()
                        .m_171514_(670, 52).m_171488_(-1.5F, -1.0F, -6.3564F, 3.0F, 11.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.6545F, 1.309F, 0.0F));
        turlet.m_171599_("cube_r102",
                CubeListBuilder.m_171558_()
                        .m_171514_(52, 670).m_171488_(-1.5F, -1.0F, -6.3564F, 3.0F, 11.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.4871F, 0.6981F, 3.1416F));
        turlet.m_171599_("cube_r103",
                CubeListBuilder.m_171558_()
                        .m_171514_(42, 670).m_171488_(-1.5F, -1.0F, -6.3564F, 3.0F, 11.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.4871F, 1.1345F, 3.1416F));
        turlet.m_171599_("cube_r104",
                CubeListBuilder.m_171558_()
                        .m_171514_(32, 670).m_171488_(-1.5F, -1.0F, -6.3564F, 3.0F, 11.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.4871F, 0.2618F, 3.1416F));
        turlet.m_171599_("cube_r105",
                CubeListBuilder.m_171558_()
                        .m_171514_(416, 669).m_171488_(-1.5F, -1.0F, -6.3564F, 3.0F, 11.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.4871F, -0.2182F, 3.1416F));
        turlet.m_171599_("cube_r106",
                CubeListBuilder.m_171558_()
                        .m_171514_(406, 669).m_171488_(-1.5F, -1.0F, -6.3564F, 3.0F, 11.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.4871F, -0.6545F, 3.1416F));
        turlet.m_171599_("cube_r107",
                CubeListBuilder.m_171558_()
                        .m_171514_(396, 669).m_171488_(-1.5F, -1.0F, -6.3564F, 3.0F, 11.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.4871F, -1.0908F, 3.1416F));
        turlet.m_171599_("cube_r108",
                CubeListBuilder.m_171558_()
                        .m_171514_(386, 669).m_171488_(-1.5F, -1.0F, -6.3564F, 3.0F, 11.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.6545F, -1.0908F, 0.0F));
        turlet.m_171599_("cube_r109",
                CubeListBuilder.m_171558_()
                        .m_171514_(376, 669).m_171488_(-1.5F, -1.0F, -6.3564F, 3.0F, 11.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.6545F, -0.1745F, 0.0F));
        turlet.m_171599_("cube_r110",
                CubeListBuilder.m_171558_()
                        .m_171514_(366, 669).m_171488_(-1.5F, -1.0F, -6.3564F, 3.0F, 11.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.6545F, -0.6109F, 0.0F));
        turlet.m_171599_("cube_r111",
                CubeListBuilder.m_171558_()
                        .m_171514_(356, 669).m_171488_(-1.5F, -1.0F, -6.3564F, 3.0F, 11.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.6545F, 0.2618F, 0.0F));
        turlet.m_171599_("cube_r112",
                CubeListBuilder.m_171558_()
                        .m_171514_(206, 669).m_171488_(-1.5F, -1.0F, -6.3564F, 3.0F, 11.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.6545F, 0.6981F, 0.0F));
        turlet.m_171599_("cube_r113",
                CubeListBuilder.m_171558_()
                        .m_171514_(196, 669).m_171488_(-1.5F, -1.0F, -6.3564F, 3.0F, 11.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.6545F, 1.1345F, 0.0F));

        // Uses the same box as the fan above but a different pose, 1.5708 on the second axis and
        // 0.6545 on the third, so it falls outside either set.
        turlet.m_171599_("cube_r114",
                CubeListBuilder.m_171558_()
                        .m_171514_(186, 669).m_171488_(-1.5F, -1.0F, -6.3564F, 3.0F, 11.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.6545F));

        // ====== gun ======
        PartDefinition gun = turlet.m_171599_("gun",
                CubeListBuilder.m_171558_()
                        .m_171514_(85, 804).m_171488_(-2.5F, -1.5F, -11.5F, 5.0F, 3.0F, 11.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(38, 825).m_171488_(-1.5F, -1.5F, -0.5F, 3.0F, 3.0F, 9.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(57, 804).m_171488_(-0.5F, 0.5F, 8.5F, 1.0F, 1.0F, 7.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(79, 822).m_171488_(-1.0F, -1.0F, 8.5F, 2.0F, 2.0F, 8.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(34, 803).m_171488_(-0.5F, -0.5F, 16.5F, 1.0F, 1.0F, 14.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -4.1629F, 0.0659F));

        // cube_r115 to cube_r119 share one offset and box and differ in angle: second angles
        // -0.6049, -0.3027, 0, 0.3027 and 0.6049, with matching small third angles, fanning
        // symmetrically about the barrel's centre plane; as gun's children they follow its pitch.
        gun.m_171599_("cube_r115",
                CubeListBuilder.m_171558_()
                        .m_171514_(64, 841).m_171488_(-1.5F, -6.5961F, -0.306F, 3.0F, 1.0F, 7.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 1.0768F, 1.0F, -0.9315F, -0.6049F, -0.0911F));
        gun.m_171599_("cube_r116",
                CubeListBuilder.m_171558_()
                        .m_171514_(79, 788).m_171488_(-1.5F, -6.5961F, -0.306F, 3.0F, 1.0F, 7.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 1.0768F, 1.0F, -0.9537F, -0.3027F, -0.0411F));
        gun.m_171599_("cube_r117",
                CubeListBuilder.m_171558_()
                        .m_171514_(30, 800).m_171488_(-1.5F, -6.5961F, -0.306F, 3.0F, 1.0F, 7.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 1.0768F, 1.0F, -0.9315F, 0.6049F, 0.0911F));
        gun.m_171599_("cube_r118",
                CubeListBuilder.m_171558_()
                        .m_171514_(57, 807).m_171488_(-1.5F, -6.5961F, -0.306F, 3.0F, 1.0F, 7.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 1.0768F, 1.0F, -0.9537F, 0.3027F, 0.0411F));
        gun.m_171599_("cube_r119",
                CubeListBuilder.m_171558_()
                        .m_171514_(54, 822).m_171488_(-1.5F, -6.5961F, -0.306F, 3.0F, 1.0F, 7.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 1.0768F, 1.0F, -0.9599F, 0.0F, 0.0F));

        // cube_r120 to cube_r122 share one offset and tilt only about the first axis by -0.9948,
        // -1.1694 and -1.2828, each a little steeper than the last.
        gun.m_171599_("cube_r120",
                CubeListBuilder.m_171558_()
                        .m_171514_(34, 833).m_171488_(-2.5F, 0.55F, -0.4341F, 5.0F, 9.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0768F, -0.0659F, -0.9948F, 0.0F, 0.0F));
        gun.m_171599_("cube_r121",
                CubeListBuilder.m_171558_()
                        .m_171514_(54, 822).m_171488_(-2.5F, 0.55F, -0.4341F, 5.0F, 9.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0768F, -0.0659F, -1.1694F, 0.0F, 0.0F));
        gun.m_171599_("cube_r122",
                CubeListBuilder.m_171558_()
                        .m_171514_(45, 809).m_171488_(-2.5F, 1.5F, -1.414F, 5.0F, 8.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0768F, -0.0659F, -1.2828F, 0.0F, 0.0F));

        // Adding bone's offset puts the rudder at (0, 17.0, 88.0) from the root, since 7.0172 +
        // 9.9828 = 17.0 and 15.8 + 72.2 = 88.0.
        bone.m_171599_("rudder",
                CubeListBuilder.m_171558_().m_171514_(240, 455).m_171488_(-0.5F, -5.0F, -2.0F, 1.0F,
                        13.0F, 8.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-0.1F, 9.9828F, 72.2F));

        // Four seat boxes at z 19, 35, 57 and 91 in body's frame, because this pose matches
        // body's; only the two at z 19 and 35 get the backrests added below.
        PartDefinition seat = bone.m_171599_("seat",
                CubeListBuilder.m_171558_()
                        .m_171514_(878, 822).m_171488_(-4.0F, -7.0F, 35.0F, 10.0F, 7.0F, 9.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(878, 822).m_171488_(-4.0F, -7.0F, 19.0F, 10.0F, 7.0F, 9.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(877, 821).m_171488_(-4.0F, -7.0F, 91.0F, 10.0F, 7.0F, 10.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(877, 821).m_171488_(-4.0F, -7.0F, 57.0F, 10.0F, 7.0F, 10.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171419_(-0.1F, 1.9828F, -65.8F));

        // The backrest pose at z 43 with a box from -1 to 1 in z spans 42 to 44, ending where the
        // seat box starting at z 35 with depth 9 ends; cube_r124 does the same for the seat at z
        // 19. Both lean back by -0.1309 about the first axis.
        seat.m_171599_("cube_r123",
                CubeListBuilder.m_171558_().m_171514_(844, 819).m_171488_(-5.0F, -9.5F, -1.0F, 10.0F,
                        9.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.0F, -6.5F, 43.0F, -0.1309F, 0.0F, 0.0F));

        seat.m_171599_("cube_r124",
                CubeListBuilder.m_171558_().m_171514_(844, 819).m_171488_(-5.0F, -9.5F, -1.0F, 10.0F,
                        9.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.0F, -6.5F, 27.0F, -0.1309F, 0.0F, 0.0F));

        // One box added straight to bone, so it does not move with body's children and has no
        // child parts of its own.
        bone.m_171599_("rocket_pod",
                CubeListBuilder.m_171558_().m_171514_(529, 255).m_171488_(-11.0F, -16.0F, 108.0F, 23.0F,
                        14.0F, 23.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-0.1F, 1.9828F, -64.8F));

        // Three boxes with no rotation; the animation method does not write to this part, so it
        // stays fixed relative to the hull.
        bone.m_171599_("steering_wheel",
                CubeListBuilder.m_171558_()
                        .m_171514_(69, 820).m_171488_(2.0F, -3.0F, -0.5F, 1.0F, 4.0F, 1.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(60, 846).m_171488_(-3.0F, -3.0F, -0.5F, 1.0F, 4.0F, 1.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(834, 812).m_171488_(-2.0F, -1.0F, -0.5F, 4.0F, 2.0F, 1.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.9F, -9.0172F, -50.3F));

        // テクスチャサイズ 1024 x 1024
        return LayerDefinition.m_171565_(meshdefinition, 1024, 1024);
    }

    /**
     * Poses the animated parts for one frame from the boat's turret, gun and hull angles and the
     * elapsed ticks. Only turlet, gun and screw are written, and each value set here is assigned
     * on every call in every branch, so none of them depends on the previous frame; the render
     * method must run after this for the poses to show.
     */
    @Override
    public void m_6973_(ArmoredBoat entity, float limbSwing, float limbSwingAmount,
            float ageInTicks, float netHeadYaw, float headPitch) {

        // ---- 補間した角度を計算 ----
        float t = Mth.m_14036_(ageInTicks - (float) entity.f_19797_, 0f, 1f);

        // t is ageInTicks minus the entity's f_19797_ field, passed to Mth.m_14036_ with 0 and 1;
        // for ageInTicks 105.25 and f_19797_ 105 it is 0.25. The same t weights every
        // previous/current pair, with the O field passed before the current one, and the hull yaw
        // below uses f_19859_ with m_146908_() in that same order.
        float renderYawDeg = Mth.m_14189_(t, entity.renderTurretYawO, entity.renderTurretYaw);
        // renderGunPitchO and renderGunPitch must be in degrees, like the turret yaw pair, because
        // the result is multiplied by π/180 further down.
        float renderPitchDeg = Mth.m_14179_(t, entity.renderGunPitchO, entity.renderGunPitch);

        // 船体のヨー
        float boatBodyYaw = Mth.m_14189_(t, entity.f_19859_, entity.m_146908_());

        // 砲塔はワールド方向 → 船体ローカルに直す（これで船体の回転に巻き込まれない）
        float turretLocalYawDeg = Mth.m_14177_(renderYawDeg - boatBodyYaw);

        // Degrees become radians by multiplying by π/180: if Mth.m_14177_ returns 90, turlet gets
        // about 1.5708, and for 30 it gets about 0.5236. Since gun hangs from turlet, this yaw
        // also turns gun.
        turlet.f_104204_ = turretLocalYawDeg * ((float) Math.PI / 180F);

        // Reset to a half turn on every call whatever the entity's state; gun's layer pose carries
        // no rotation, so this value alone sets that angle.
        gun.f_104204_ = (float) Math.PI;
        // Unlike the yaw, pitch is not corrected by the hull angle before conversion: a
        // renderPitchDeg of -20 gives about -0.3491 radians.
        gun.f_104203_ = renderPitchDeg * ((float) Math.PI / 180F);

        // screw（沈んでいる時は停止）
        if (!entity.isSinking()) {
            // Operators * and % share precedence and run left to right, so the remainder applies
            // to ageInTicks × 0.6. At ageInTicks 20, 12.0 % 6.2832 = 5.7168 and the field becomes
            // 0.6545 + 5.7168 = 6.3713. The screw advances 0.6 radians per tick, and since the
            // base is added after the remainder, values run from 0.6545 up to just under 6.9377.
            screw.f_104205_ = SCREW_BASE_Z_ROT + ageInTicks * 0.6F % ((float) Math.PI * 2F);
        } else {
            // While entity.isSinking() returns true the screw is held at the layer's base angle,
            // so it stops in its rest orientation rather than where the spin had reached.
            screw.f_104205_ = SCREW_BASE_Z_ROT;
        }
    }

    /**
     * Draws the model by starting at bone, the only part createBodyLayer adds to the root; the
     * colour and alpha factors and light values come from the caller and are not combined with
     * anything from the entity.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer,
            int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // No entity state is read here, so every per-frame pose must already be written by the
        // animation method before this call; this call only passes its arguments on unchanged.
        bone.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
