// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.network.chat;

/** What a component says before its siblings: a literal text or a translation. */
public interface ComponentContents {
    /** the text as shown (translations resolved where a lang file is on the classpath) */
    String hostText();
}
