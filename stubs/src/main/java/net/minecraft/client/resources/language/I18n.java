// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.client.resources.language;

import net.minecraft.network.chat.contents.TranslatableContents;

// The en_us translations on the classpath, as TranslatableContents reads them.
public class I18n {
    public static boolean m_118936_(String key) { return TranslatableContents.hostLookup(key) != null; } // exists

    public static String m_118938_(String key, Object... args) { return new TranslatableContents(key, args).hostText(); } // get
}
