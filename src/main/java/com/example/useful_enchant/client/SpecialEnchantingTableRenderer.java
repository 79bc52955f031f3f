/*
 * Draws an animated book floating above the special enchanting table, using the block entity's
 * tick count and its current and previous rotation, flip and open values. Each value is blended
 * toward its current state by partialTick, so the motion stays smooth between ticks. All
 * transforms happen inside one push/pop pair.
 */
package com.example.useful_enchant.client;

import com.example.useful_enchant.blocks.SpecialEnchantingTableBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.BookModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.Material;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.InventoryMenu;

public class SpecialEnchantingTableRenderer implements BlockEntityRenderer<SpecialEnchantingTableBlockEntity> {

    /**
     * The book texture comes from this atlas and path, not from the vanilla enchanting table book
     * texture.
     */
    public static final Material BOOK_LOCATION = new Material(
            InventoryMenu.f_39692_,
            new ResourceLocation("useful_enchant", "block/special_enchanting_table_book")
    );

    private final BookModel bookModel;

    public SpecialEnchantingTableRenderer(BlockEntityRendererProvider.Context ctx) {
        this.bookModel = new BookModel(ctx.m_173582_(ModelLayers.f_171271_));
    }

    @Override
    public void m_6922_(SpecialEnchantingTableBlockEntity be, float partialTick,
                        PoseStack pose, MultiBufferSource bufferSource, int light, int overlay) {
        pose.m_85836_();
        // This centers the book over the block and lifts it 0.75 blocks up.
        pose.m_252880_(0.5f, 0.75f, 0.5f);

        float time = be.tickCount + partialTick;
        // The book bobs around a further 0.1 lift by up to 0.01 blocks, with the motion driven by
        // tickCount plus partialTick.
        pose.m_252880_(0f, 0.1f + Mth.m_14031_(time * 0.1f) * 0.01f, 0f);

        // Wrap the rotation delta into [-PI, PI) before interpolating
        float yawDiff = be.rot - be.oRot;
        // Example: rot 3.0 and oRot -3.0 give a difference of 6.0, which wraps to about -0.28. The
        // book then turns the short way instead of spinning almost a full circle.
        while (yawDiff >= (float) Math.PI) {
            yawDiff -= (float) (2 * Math.PI);
        }
        while (yawDiff < -(float) Math.PI) {
            yawDiff += (float) (2 * Math.PI);
        }
        // This blends from the previous rotation toward the current one, so at partialTick 0 the
        // yaw equals oRot.
        float yaw = be.oRot + yawDiff * partialTick;

        pose.m_252781_(Axis.f_252436_.m_252961_(-yaw));
        pose.m_252781_(Axis.f_252403_.m_252977_(80f));

        float flipLerp = Mth.m_14179_(partialTick, be.oFlip, be.flip);
        // The 0.25 and 0.75 offsets keep the two page values half a cycle apart. Scaling by 1.6
        // and subtracting 0.3 lets each value go past the 0 to 1 range.
        float left = Mth.m_14187_(flipLerp + 0.25f) * 1.6f - 0.3f;
        float right = Mth.m_14187_(flipLerp + 0.75f) * 1.6f - 0.3f;

        // These checks clamp both page values into the range 0 to 1 before they are passed to the
        // book model.
        if (left < 0f) left = 0f;
        if (right < 0f) right = 0f;
        if (left > 1f) left = 1f;
        if (right > 1f) right = 1f;

        float openLerp = Mth.m_14179_(partialTick, be.oOpen, be.open);
        // The time value is passed along with the page and open values so the model can pose the
        // book for this frame.
        bookModel.m_102292_(time, left, right, openLerp);

        // The same Material decides both the texture and the vertex buffer used for the book.
        VertexConsumer vc = BOOK_LOCATION.m_119194_(bufferSource, RenderType::m_110446_);
        bookModel.m_102316_(pose, vc, light, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);

        // This pop matches the push at the top, so none of these transforms leak into other block
        // entities.
        pose.m_85849_();
    }
}
