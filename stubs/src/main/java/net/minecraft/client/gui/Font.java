// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

// Plain metrics: every character is 6 pixels wide, lines are 9 high.
public class Font {
    public static final int CHAR_WIDTH = 6;
    public final int f_92710_ = 9; // lineHeight

    // One wrapped line of text, as split() hands it out.
    public record Line(String text) implements FormattedCharSequence {}

    public int m_92895_(String text) { return text == null ? 0 : text.length() * CHAR_WIDTH; }
    public int m_92852_(Component text) { return m_92895_(text.getString()); }
    /**
     * A sequence that is not a Line measures 0 here, while the game measures any sequence.
     */
    public int m_92724_(FormattedCharSequence text) { return text instanceof Line l ? m_92895_(l.text()) : 0; }

    // Word wrap to maxWidth; explicit newlines start a new line.
    public List<FormattedCharSequence> m_92923_(Component text, int maxWidth) {
        List<FormattedCharSequence> out = new ArrayList<>();
        int max = Math.max(1, maxWidth / CHAR_WIDTH);
        for (String para : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : para.split(" ")) {
                if (line.length() > 0 && line.length() + 1 + word.length() > max) {
                    out.add(new Line(line.toString()));
                    line.setLength(0);
                }
                if (line.length() > 0) line.append(' ');
                line.append(word);
            }
            out.add(new Line(line.toString()));
        }
        return out;
    }
}
