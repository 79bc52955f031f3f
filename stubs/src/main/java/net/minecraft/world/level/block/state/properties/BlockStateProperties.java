// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
    /** FACING (all six directions) */
    public static final DirectionProperty f_61372_ = DirectionProperty.m_61549_("facing", d -> true);
    /** HORIZONTAL_FACING */
    public static final DirectionProperty f_61374_ = DirectionProperty.m_61549_("facing", d -> d.m_122434_().m_122479_());
    /** LIT */
    public static final BooleanProperty f_61443_ = BooleanProperty.m_61465_("lit");
    /** the boolean the mod's mine uses as ARMED (vanilla name unknown here) */
    public static final BooleanProperty f_61431_ = BooleanProperty.m_61465_("f_61431_");
}
