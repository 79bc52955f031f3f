/*
 * Consumable stone that strips curses held in the player's PlayerCurses data through CurseHelper.
 * A constructor flag chooses between removing every curse and removing a random half. The use
 * handler does nothing on the client and shows a gray message when the data is missing or empty.
 * Otherwise it consumes one stone, plays a sound and reports the count only when at least one
 * curse was actually removed. The same flag picks the tooltip text key and the m_5812_ result.
 */
package com.example.useful_enchant.items;

import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.capability.PlayerCurses;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Right-click to clear ~half of the user's active curses. Greater variant
 * clears all curses in one go. The greater version also reports as
 * enchantment-glowing via {@link #m_5812_}.
 */
public class CurseErasureStoneItem extends Item {

    /**
     * Fixed at construction; true selects removeAll, the greater tooltip key and a true m_5812_
     * result.
     */
    private final boolean greater;

    public CurseErasureStoneItem(Item.Properties properties, boolean greater) {
        super(properties);
        this.greater = greater;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Client calls return before touching curse data, so curses are only changed on the
        // server.
        if (level.f_46443_) return InteractionResultHolder.m_19090_(stack);

        PlayerCurses c = CurseHelper.get(player);
        if (c == null || c.getActiveCurses().isEmpty()) {
            player.m_5661_(Component.m_237115_(
                    "message.useful_enchant.erasure_stone.no_curses").m_130940_(ChatFormatting.GRAY), true);
            return InteractionResultHolder.m_19100_(stack);
        }

        int removed = greater
                ? CurseHelper.removeAll(player)
                : CurseHelper.removeRandomHalf(player);

        if (removed > 0) {
            // Exactly one stone is used per successful use, with no check of the player's
            // abilities.
            stack.m_41774_(1);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_144243_, SoundSource.PLAYERS, 1.0f, 1.5f);
            player.m_5661_(Component.m_237110_(
                    "message.useful_enchant.erasure_stone.removed", removed)
                    .m_130940_(ChatFormatting.GREEN), true);
            return InteractionResultHolder.m_19096_(stack);
        }
        // Reached when the helper reports zero removals even though curses were listed, so the
        // stone is kept.
        return InteractionResultHolder.m_19100_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Only the flag picks the key; the stack contents play no part in the tooltip.
        String key = greater
                ? "item.useful_enchant.greater_curse_erasure_stone.desc"
                : "item.useful_enchant.curse_erasure_stone.desc";
        tooltip.add(Component.m_237115_(key).m_130940_(ChatFormatting.GRAY));
    }

    @Override public boolean m_5812_(ItemStack stack) { return greater; }
}
