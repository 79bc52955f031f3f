// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.tags;

import net.minecraft.world.item.Item;

public class ItemTags {
    /** BEDS: the 16 bed items */
    public static final TagKey<Item> f_13146_ = TagKey.vanilla("item", "beds",
            "white_bed", "orange_bed", "magenta_bed", "light_blue_bed", "yellow_bed", "lime_bed", "pink_bed", "gray_bed",
            "light_gray_bed", "cyan_bed", "purple_bed", "blue_bed", "brown_bed", "green_bed", "red_bed", "black_bed");
}
