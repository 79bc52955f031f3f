package com.example.useful_enchant.events;

import com.example.useful_enchant.UsefulEnchantMod;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import vazkii.patchouli.api.PatchouliAPI;

/**
 * Delivers the Useful Enchant guide (Patchouli book) on a player's first login to the world.
 *
 * <p>Flag NBT: {@code UEGuideBookGiven} in the player's persistent data, so the book is
 * delivered once per player per world.</p>
 *
 * <p>Book resolution goes through Patchouli's public {@link PatchouliAPI#getBookStack}.</p>
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public final class GuideBookGiveHandler {

    /**
     * Stored in the player's persistent data; once true, later logins skip delivery.
     */
    private static final String FLAG_KEY = "UEGuideBookGiven";
    private static final ResourceLocation GUIDE_BOOK_ID =
            new ResourceLocation("useful_enchant", "guide");

    private GuideBookGiveHandler() {}

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        CompoundTag data = player.getPersistentData();
        if (data.m_128471_(FLAG_KEY)) return;  // already delivered — silent no-op

        ItemStack book;
        // Any failure from Patchouli, including a Throwable, is logged and ends the handler. The
        // flag stays unset, so the next login tries again.
        try {
            book = PatchouliAPI.get().getBookStack(GUIDE_BOOK_ID);
        } catch (Throwable t) {
            UsefulEnchantMod.LOGGER.error("[GuideBook] Failed to construct Patchouli book stack for {}",
                    GUIDE_BOOK_ID, t);
            return;
        }
        // An empty or null stack also leaves the flag unset, so delivery is retried on the next
        // login.
        if (book == null || book.m_41619_()) {
            UsefulEnchantMod.LOGGER.error("[GuideBook] Patchouli returned an empty book for {} — manual not delivered.",
                    GUIDE_BOOK_ID);
            return;
        }

        // If adding to the inventory reports failure, the book is dropped instead. Either way the
        // player receives an item before the flag is written.
        boolean added = player.m_150109_().m_36054_(book.m_41777_());
        if (!added) {
            player.m_36176_(book.m_41777_(), false);   // inventory full — drop at feet
        }
        // Only mark given AFTER successful delivery.
        data.m_128379_(FLAG_KEY, true);

        UsefulEnchantMod.LOGGER.info("[GuideBook] Delivered Useful Enchant guide to {}",
                player.m_7755_().getString());
    }
}
