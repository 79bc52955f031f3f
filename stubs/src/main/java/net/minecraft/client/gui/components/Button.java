// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button {
    public interface OnPress { void m_93750_(Button button); }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x, y, width = 150, height = 20;
        Builder(Component message, OnPress onPress) { this.message = message; this.onPress = onPress; }
        public Builder m_252794_(int x, int y) { this.x = x; this.y = y; return this; }
        public Builder m_253046_(int width, int height) { this.width = width; this.height = height; return this; }
        public Builder m_252987_(int x, int y, int width, int height) { return m_252794_(x, y).m_253046_(width, height); }
        public Button m_253136_() { return new Button(x, y, width, height, message, onPress); }
    }

    public static Builder m_253074_(Component message, OnPress onPress) { return new Builder(message, onPress); }

    private int x, y;
    protected int f_93618_, f_93619_; // width, height
    public boolean f_93623_ = true;    // active
    public boolean f_93624_ = true;    // visible
    private final Component message;
    protected final OnPress f_93717_;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        this.x = x; this.y = y; this.f_93618_ = width; this.f_93619_ = height; this.message = message; this.f_93717_ = onPress;
    }

    public int m_252754_() { return x; }
    public int m_252907_() { return y; }
    public int m_5711_() { return f_93618_; }
    public int m_93694_() { return f_93619_; }
    public Component m_6035_() { return message; }

    public void m_5691_() { f_93717_.m_93750_(this); } // onPress

    public boolean m_5953_(double mx, double my) { // isMouseOver
        return f_93623_ && f_93624_ && mx >= x && my >= y && mx < x + f_93618_ && my < y + f_93619_;
    }

    public boolean m_6375_(double mx, double my, int button) {
        // No click sound is played here, while the game's widget plays the button press sound
        // before onPress.
        if (button != 0 || !m_5953_(mx, my)) return false;
        m_5691_();
        return true;
    }

    public void m_88315_(GuiGraphics g, int mx, int my, float partialTick) {
        if (f_93624_) g.hostRecord("button", x, y, x + f_93618_, y + f_93619_, f_93623_ ? 0xFFFFFF : 0xA0A0A0, 0, message.getString(), this);
    }
}
