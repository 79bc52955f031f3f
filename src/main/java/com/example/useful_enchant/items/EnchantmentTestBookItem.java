/*
 * Opens EnchantmentTestBookScreen when the item is used on the client; the server side only hands
 * the held stack back.
 */
package com.example.useful_enchant.items;

import com.example.useful_enchant.client.EnchantmentTestBookScreen;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

/** Test book: right-click opens the enchantment test screen on the client. */
public class EnchantmentTestBookItem extends Item {

    public EnchantmentTestBookItem(Properties properties) { super(properties); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level.f_46443_) {
            // The nested supplier keeps EnchantmentTestBookScreen from loading unless DistExecutor
            // confirms the client distribution, so a dedicated server never touches that class.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> EnchantmentTestBookScreen.open());
        }
        // The stack is returned unchanged on both sides.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
