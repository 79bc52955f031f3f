// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.item;

public class CompassItem extends Item {
    public CompassItem(Properties props) { super(props); }

    /** isLodestoneCompass: the stack's tag has a LodestoneDimension or LodestonePos */
    public static boolean m_40736_(ItemStack stack) {
        return stack.m_41783_() != null
                && (stack.m_41783_().m_128441_("LodestoneDimension") || stack.m_41783_().m_128441_("LodestonePos"));
    }
}
