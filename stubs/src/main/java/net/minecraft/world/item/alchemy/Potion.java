// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.item.alchemy;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;

public class Potion {
    private final String name;
    private final List<MobEffectInstance> effects;

    public Potion(String name, MobEffectInstance... effects) {
        this.name = name;
        this.effects = List.of(effects);
    }

    /** the id this potion is stored under in a stack's "Potion" tag */
    public String hostName() { return name; }
    /** getEffects */
    public List<MobEffectInstance> m_43488_() { return effects; }

    @Override public String toString() { return "minecraft:" + name; }
}
