/*
 * Block item for the big pot bomb whose client extension supplies a custom item renderer.
 * initializeClient hands the game an anonymous IClientItemExtensions. Its getCustomRenderer asks
 * BigPotBombItemRenderer for a renderer on every call and logs what it got, null included, on the
 * first query only.
 */
package com.example.useful_enchant.items;

import com.example.useful_enchant.UsefulEnchantMod;
import com.example.useful_enchant.client.BigPotBombItemRenderer;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
 * Block item for the big pot bomb.
 *
 * <p>Overrides {@link #initializeClient} to route the item render through
 * {@link BigPotBombItemRenderer}.
 */
public class BigPotBombItem extends BlockItem {

    public BigPotBombItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            // Belongs to this one extension instance and keeps the diagnostic line to a single log
            // entry rather than one per render query; it is a plain unsynchronized field.
            private boolean queriedOnce;

            @Override
            @OnlyIn(Dist.CLIENT)
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Not cached: whatever get() returns at this moment is passed straight back, so
                // the game may receive null.
                BlockEntityWithoutLevelRenderer r = BigPotBombItemRenderer.get();
                if (!queriedOnce) {
                    UsefulEnchantMod.LOGGER.info("[BigPotBombItem] getCustomRenderer queried; returning {}",
                            r == null ? "NULL" : r.getClass().getSimpleName());
                    queriedOnce = true;
                }
                return r;
            }
        });
    }
}
