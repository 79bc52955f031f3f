// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity.vehicle;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Boat extends Entity {
    public enum Type {
        OAK("oak"), SPRUCE("spruce"), BIRCH("birch"), JUNGLE("jungle"), ACACIA("acacia"), CHERRY("cherry"), DARK_OAK("dark_oak"), MANGROVE("mangrove"), BAMBOO("bamboo");
        private final String name;
        Type(String name) { this.name = name; }
        public String m_38429_() { return name; }
        public static Type m_38432_(String name) { for (Type t : values()) if (t.name.equals(name)) return t; return OAK; }
    }

    private Type variant = Type.OAK;
    private int hurtTime, hurtDir = 1;
    private float damage;

    public Boat(EntityType<? extends Boat> type, Level level) { super(type, level); }
    public Boat(Level level, double x, double y, double z) { this(EntityType.f_20552_, level); m_6034_(x, y, z); }

    public Type m_28554_() { return variant; } // getVariant
    public void m_28464_(Type t) { variant = t; } // setVariant
    /**
     * The item here is the same whatever the variant, while the game gives the boat item that
     * matches the variant.
     */
    public Item m_38369_() { return Items.f_42453_; } // getDropItem
    protected int m_213801_() { return 2; } // getMaxPassengers
    @Override protected boolean m_7310_(Entity passenger) { return m_20197_().size() < m_213801_(); }
    /**
     * This is a fixed 0 here, unlike the game, which computes a bubble wobble angle.
     */
    public float m_38352_(float partial) { return 0F; } // getBubbleAngle
    public float m_38384_() { return damage; }
    public void m_38311_(float d) { damage = d; }
    public int m_38385_() { return hurtTime; }
    public int m_38386_() { return hurtDir; }
    @Override public boolean m_6087_() { return !m_213877_(); }
    @Override public boolean m_5829_() { return true; }

    @Override protected void m_7380_(CompoundTag tag) { tag.m_128359_("Type", variant.m_38429_()); }
    @Override protected void m_7378_(CompoundTag tag) { if (tag.m_128441_("Type")) variant = Type.m_38432_(tag.m_128461_("Type")); }
}
