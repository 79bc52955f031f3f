// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

// Slots are not drawn; background and labels are (labels relative to leftPos/topPos, as vanilla translates the pose).
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T f_97732_;              // menu
    protected final Component f_169604_;     // playerInventoryTitle
    protected int f_97726_ = 176;            // imageWidth
    protected int f_97727_ = 166;            // imageHeight
    protected int f_97728_ = 8, f_97729_ = 6;  // titleLabelX/Y
    protected int f_97730_ = 8, f_97731_;      // inventoryLabelX/Y
    protected int f_97735_, f_97736_;          // leftPos, topPos
    protected Slot f_97734_;                   // hoveredSlot

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.f_97732_ = menu;
        this.f_169604_ = Component.m_237115_("container.inventory");
        this.f_97731_ = f_97727_ - 94;
    }

    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    public T m_6262_() { return f_97732_; }
    public int getGuiLeft() { return f_97735_; }
    public int getGuiTop() { return f_97736_; }

    protected abstract void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY);

    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        g.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 0x404040, false);
        g.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, 0x404040, false);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_7286_(g, partialTick, mouseX, mouseY);
        // No ContainerScreenEvent.Render Background or Foreground is posted in this stub, unlike
        // Forge's container screen.
        super.m_88315_(g, mouseX, mouseY, partialTick);
        f_97734_ = null;
        for (Slot s : f_97732_.f_38839_) {
            int x = f_97735_ + s.f_40220_, y = f_97736_ + s.f_40221_;
            // Every slot is tested here, whether active or not, while the game skips inactive
            // slots.
            if (mouseX >= x - 1 && mouseX < x + 17 && mouseY >= y - 1 && mouseY < y + 17) f_97734_ = s;
        }
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(f_97735_, f_97736_, 0);
        m_280003_(g, mouseX, mouseY);
        g.m_280168_().m_85849_();
    }

    // renderTooltip: the hovered slot's item when the cursor is empty.
    protected void m_280072_(GuiGraphics g, int mouseX, int mouseY) {
        if (f_97734_ != null && f_97734_.m_6657_() && f_97732_.m_142621_().m_41619_()) g.m_280153_(f_96547_, f_97734_.m_7993_(), mouseX, mouseY);
    }

    @Override
    public boolean m_7043_() { return false; }

    @Override
    public void m_7379_() {
        f_96541_.hostCloseContainer();
        super.m_7379_();
    }
}
