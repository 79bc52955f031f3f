// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;

// No keyboard: the host presses a mapping with click() (one queued press) and holds it with m_7249_(true).
public class KeyMapping {
    private final String name;
    private final String category;
    private final InputConstants.Key key;
    private final KeyConflictContext context;
    private final KeyModifier modifier;
    private int clickCount;
    private boolean down;

    public KeyMapping(String name, int keyCode, String category) {
        this(name, KeyConflictContext.UNIVERSAL, KeyModifier.NONE, InputConstants.Type.KEYSYM, keyCode, category);
    }

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
        this(name, context, KeyModifier.NONE, type, keyCode, category);
    }

    /**
     * Unlike the game, construction registers the mapping nowhere, so no lookup by key or name
     * finds it.
     */
    public KeyMapping(String name, KeyConflictContext context, KeyModifier modifier, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.context = context;
        this.modifier = modifier;
        this.key = type.m_84895_(keyCode);
        this.category = category;
    }

    public String m_90860_() { return name; }      // getName
    public String m_90858_() { return category; }  // getCategory
    public InputConstants.Key getKey() { return key; }
    public KeyConflictContext getKeyConflictContext() { return context; }
    public KeyModifier getKeyModifier() { return modifier; }

    public void click() { clickCount++; }
    public boolean m_90859_() { // consumeClick
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
    public boolean m_90857_() { return down; }        // isDown
    public void m_7249_(boolean down) { this.down = down; } // setDown
}
