// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public abstract class Screen {
    protected final Component f_96539_;           // title
    public final List<Button> f_169369_ = new ArrayList<>(); // renderables (also the click targets)
    protected Minecraft f_96541_;                 // minecraft
    public int f_96543_;                          // width
    public int f_96544_;                          // height
    protected Font f_96547_;                      // font

    protected Screen(Component title) { this.f_96539_ = title; }

    public Component m_96636_() { return f_96539_; }

    // init(Minecraft, width, height): setScreen calls this.
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        f_169369_.clear();
        // No ScreenEvent.Init Pre or Post is posted around init here, unlike Forge, which posts
        // both events.
        m_7856_();
    }

    protected void m_7856_() {}

    protected <T extends Button> T m_142416_(T widget) { f_169369_.add(widget); return widget; }

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (Button b : f_169369_) b.m_88315_(g, mouseX, mouseY, partialTick);
    }

    public void m_280273_(GuiGraphics g) {} // renderBackground: nothing recorded

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (Button b : new ArrayList<>(f_169369_)) if (b.m_6375_(mouseX, mouseY, button)) return true;
        return false;
    }

    public boolean m_6050_(double mouseX, double mouseY, double delta) { return false; }

    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE && m_6913_()) { m_7379_(); return true; }
        return false;
    }

    public boolean m_6913_() { return true; }  // shouldCloseOnEsc
    public boolean m_7043_() { return true; }  // isPauseScreen
    public void m_7379_() { f_96541_.m_91152_(null); } // onClose
    public void m_7861_() {}                   // removed
}
