/*
 * Handles the depth charge key on the server. Depth Charge Dropper must be enabled in
 * EnchantConfig, and EffectiveEnchant must report a positive level for the sender. The handler
 * then creates a DepthChargeEntity and positions it under the ridden entity or at the player. It
 * sets the player as owner, copies the settings of two further enchantments when those are
 * enabled, and adds the charge to the player's level.
 */
package com.example.useful_enchant.network;

import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.entities.DepthChargeEntity;
import com.example.useful_enchant.entities.ModEntities;
import com.example.useful_enchant.events.EffectiveEnchant;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

/**
 * C→S: depth charge key. With Depth Charge Dropper, drops a depth charge owned by the
 * player just under its boat (or at the player when not riding).
 */
public class DropDepthChargePacket {

    public static void encode(DropDepthChargePacket msg, FriendlyByteBuf buf) {}
    public static DropDepthChargePacket decode(FriendlyByteBuf buf) { return new DropDepthChargePacket(); }

    public static void handle(DropDepthChargePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            // The config switch is checked first, so a disabled enchantment blocks the drop
            // whatever book level the player holds.
            if (!EnchantConfig.isEnabled(ModEnchantments.DEPTH_CHARGE_DROPPER)) return;
            // A level of 0 or below means the player lacks the enchantment.
            if (EffectiveEnchant.getBookLevel(player, ModEnchantments.DEPTH_CHARGE_DROPPER.get()) <= 0) return;

            ServerLevel sl = player.m_284548_();
            DepthChargeEntity charge = ModEntities.DEPTH_CHARGE.get().m_20615_(sl);
            // A null entity is handled by doing nothing.
            if (charge == null) return;
            // Any ridden entity counts, not only boats; the 0.5 offset puts the charge half a
            // block below that entity's position.
            Entity boat = player.m_20202_();
            if (boat != null) {
                charge.m_6034_(boat.m_20185_(), boat.m_20186_() - 0.5, boat.m_20189_());
            } else {
                charge.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
            }
            charge.m_5602_(player);
            // When ENHANCED_DEPTH_CHARGE is disabled, setEnhancementLevel is not called and the
            // charge keeps whatever level it starts with; the floating flag below works the same
            // way.
            if (EnchantConfig.isEnabled(ModEnchantments.ENHANCED_DEPTH_CHARGE))
                charge.setEnhancementLevel(EffectiveEnchant.getBookLevel(player, ModEnchantments.ENHANCED_DEPTH_CHARGE.get()));
            // Any positive Floating Mine level turns floating on; levels above 1 change nothing
            // here.
            if (EnchantConfig.isEnabled(ModEnchantments.FLOATING_MINE))
                charge.setFloating(EffectiveEnchant.getBookLevel(player, ModEnchantments.FLOATING_MINE.get()) > 0);
            // Added last, so the charge enters the world with owner, position and options already
            // set.
            sl.m_7967_(charge);
        });
        ctx.get().setPacketHandled(true);
    }
}
