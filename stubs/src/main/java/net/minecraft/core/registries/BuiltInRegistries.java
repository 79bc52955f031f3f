// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

/** The same stores as ForgeRegistries. */
public class BuiltInRegistries {
    /** ITEM / BLOCK / ENCHANTMENT / ENTITY_TYPE */
    public static final Registry<Item> f_257033_ = ForgeRegistries.ITEMS;
    public static final Registry<Block> f_256975_ = ForgeRegistries.BLOCKS;
    public static final Registry<Enchantment> f_256876_ = ForgeRegistries.ENCHANTMENTS;
    public static final Registry<EntityType<?>> f_256780_ = ForgeRegistries.ENTITY_TYPES;
}
