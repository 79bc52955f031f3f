package com.example.useful_enchant.events;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Grants the listed {@code useful_enchant} recipes to a player when they log in,
 * so the recipes appear in the recipe book immediately without requiring the
 * player to discover them.
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public final class DiscountRecipeUnlockHandler {

    /**
     * Recipe ResourceLocations to grant on every login.
     */
    private static final ResourceLocation[] UNLOCK_IDS = new ResourceLocation[]{
            new ResourceLocation("useful_enchant", "discount_cake"),
    };

    /**
     * Holds only static handlers and is never instantiated.
     */
    private DiscountRecipeUnlockHandler() {}

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Only server players are awarded; other player instances return at once.
        if (!(event.getEntity() instanceof ServerPlayer serverPlayer)) return;
        // Resolve each recipe from the server's recipe manager at login time.
        // Only recipes that exist are awarded.
        java.util.List<net.minecraft.world.item.crafting.Recipe<?>> toAward = new java.util.ArrayList<>(UNLOCK_IDS.length);
        for (net.minecraft.resources.ResourceLocation id : UNLOCK_IDS) {
            java.util.Optional<? extends net.minecraft.world.item.crafting.Recipe<?>> opt =
                    serverPlayer.f_8924_.m_129894_().m_44043_(id);
            // IDs missing from the server's recipe manager are skipped silently. If none resolve,
            // nothing is awarded.
            opt.ifPresent(toAward::add);
        }
        if (!toAward.isEmpty()) {
            // m_7281_ is the vanilla "awardRecipes" — this makes the recipe
            // appear as unlocked in the player's recipe book.
            serverPlayer.m_7281_(toAward);
        }
    }
}
