// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Rabbit extends Animal {
    public enum Variant { BROWN, WHITE, BLACK, WHITE_SPLOTCHED, GOLD, SALT, EVIL }
    private Variant variant = Variant.BROWN;
    public Rabbit(EntityType<? extends Rabbit> type, Level level) { super(type, level); }
    public Variant m_28554_() { return variant; }
    public void m_28464_(Variant v) { variant = v; }
}
