// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import org.joml.Vector3f;

// Draws nothing: every call is recorded in hostDrawn (positions after the pose translation) for tests to read.
public class GuiGraphics {
    // kind: fill, gradient (color2 = bottom colour), outline, text, blit (ref = texture), item / decorations / tooltip (ref = stack), button.
    public record Drawn(String kind, int x, int y, int x2, int y2, int color, int color2, String text, Object ref) {}

    public final List<Drawn> hostDrawn = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() { return pose; }
    public int m_280182_() { return Minecraft.m_91087_().m_91268_().m_85445_(); }
    public int m_280206_() { return Minecraft.m_91087_().m_91268_().m_85446_(); }

    public void hostRecord(String kind, int x, int y, int x2, int y2, int color, int color2, String text, Object ref) {
        Vector3f a = pose.m_85850_().m_252922_().transformPosition(x, y, 0, new Vector3f());
        Vector3f b = pose.m_85850_().m_252922_().transformPosition(x2, y2, 0, new Vector3f());
        hostDrawn.add(new Drawn(kind, Math.round(a.x), Math.round(a.y), Math.round(b.x), Math.round(b.y), color, color2, text, ref));
    }

    // All recorded texts, in drawing order.
    public List<String> hostTexts() {
        List<String> out = new ArrayList<>();
        for (Drawn d : hostDrawn) if (d.text() != null) out.add(d.text());
        return out;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) { hostRecord("fill", x1, y1, x2, y2, color, color, null, null); }
    public void m_280024_(int x1, int y1, int x2, int y2, int top, int bottom) { hostRecord("gradient", x1, y1, x2, y2, top, bottom, null, null); }
    public void m_280637_(int x, int y, int w, int h, int color) { hostRecord("outline", x, y, x + w, y + h, color, color, null, null); }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        int w = font.m_92895_(text);
        hostRecord("text", x, y, x + w, y + font.f_92710_, color, color, text, null);
        return x + w;
    }
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) { return m_280056_(font, text.getString(), x, y, color, shadow); }
    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        // A sequence that is not a Font.Line is recorded as empty text in this stub, while the
        // game draws any formatted sequence.
        return m_280056_(font, text instanceof Font.Line l ? l.text() : "", x, y, color, shadow);
    }
    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        m_280056_(font, text.getString(), centerX - font.m_92852_(text) / 2, y, color, true);
    }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int w, int h) { hostRecord("blit", x, y, x + w, y + h, 0, 0, null, texture); }
    public void m_280480_(ItemStack stack, int x, int y) { hostRecord("item", x, y, x + 16, y + 16, 0, 0, null, stack); }
    public void m_280370_(Font font, ItemStack stack, int x, int y) { hostRecord("decorations", x, y, x + 16, y + 16, 0, 0, null, stack); }

    /**
     * Only the stack is recorded, as a zero-size entry, whereas the game builds and draws that
     * stack's tooltip lines.
     */
    public void m_280153_(Font font, ItemStack stack, int x, int y) { hostRecord("tooltip", x, y, x, y, 0, 0, null, stack); }
    public void m_280666_(Font font, List<Component> lines, int x, int y) {
        List<String> text = new ArrayList<>();
        for (Component c : lines) text.add(c.getString());
        hostRecord("tooltip", x, y, x, y, 0, 0, String.join("\n", text), null);
    }
    /**
     * The image argument is ignored here, unlike the game, which draws the tooltip image component
     * with the lines.
     */
    public void m_280677_(Font font, List<Component> lines, Optional<?> image, int x, int y) { m_280666_(font, lines, x, y); }
}
