// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;

public class BookModel extends Model {
    private final ModelPart root;
    // The last setupAnim values: time, right page flip, left page flip, open.
    public final float[] hostAnim = new float[4];

    public BookModel(ModelPart root) { super(RenderType::m_110458_); this.root = root; }

    /**
     * Only records the values; vanilla poses the book's parts from them.
     */
    public void m_102292_(float time, float rightFlip, float leftFlip, float open) {
        hostAnim[0] = time; hostAnim[1] = rightFlip; hostAnim[2] = leftFlip; hostAnim[3] = open;
    }

    public void m_102316_(PoseStack pose, VertexConsumer out, int light, int overlay, float r, float g, float b, float a) {
        m_7695_(pose, out, light, overlay, r, g, b, a);
    }

    @Override
    public void m_7695_(PoseStack pose, VertexConsumer out, int light, int overlay, float r, float g, float b, float a) {
        root.m_104306_(pose, out, light, overlay, r, g, b, a);
    }
}
