// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;

import java.util.List;

public interface Component {
    /** literal(text) */
    static MutableComponent m_237113_(String text) { return new MutableComponent(new LiteralContents(text)); }
    /** translatable(key) / translatable(key, args) */
    static MutableComponent m_237115_(String key) { return new MutableComponent(new TranslatableContents(key, new Object[0])); }
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(new TranslatableContents(key, args)); }
    /** empty() */
    static MutableComponent m_237119_() { return m_237113_(""); }

    /** getContents() / getStyle() / getSiblings() */
    ComponentContents m_214077_();
    Style m_7383_();
    List<Component> m_7360_();

    /** the shown text: contents then siblings */
    default String getString() {
        StringBuilder sb = new StringBuilder(m_214077_().hostText());
        for (Component c : m_7360_()) sb.append(c.getString());
        return sb.toString();
    }

    /** copy(): same contents, style and (copied) siblings */
    default MutableComponent m_6881_() {
        MutableComponent m = new MutableComponent(m_214077_());
        m.m_6270_(m_7383_());
        for (Component c : m_7360_()) m.m_7220_(c.m_6881_());
        return m;
    }
    /** plainCopy(): contents only */
    default MutableComponent m_6879_() { return new MutableComponent(m_214077_()); }
}
