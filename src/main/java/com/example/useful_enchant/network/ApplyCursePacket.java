/*
 * Carries one enchantment id from client to server, where the matching registry enchantment is
 * handed to CurseHelper.addCurse for the sending player on the server thread.
 */
package com.example.useful_enchant.network;

import com.example.useful_enchant.capability.CurseHelper;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class ApplyCursePacket {
    private final ResourceLocation curseId;

    public ApplyCursePacket(ResourceLocation curseId) { this.curseId = curseId; }

    public static void encode(ApplyCursePacket msg, FriendlyByteBuf buf) {
        buf.m_130085_(msg.curseId);
    }

    public static ApplyCursePacket decode(FriendlyByteBuf buf) {
        // decode reads the id with m_130281_, which mirrors encode's m_130085_, so the two must
        // keep the same single field.
        return new ApplyCursePacket(buf.m_130281_());
    }

    public static void handle(ApplyCursePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            if (sp == null) return;
            Enchantment ench = ForgeRegistries.ENCHANTMENTS.getValue(msg.curseId);
            // An unknown id gives null and stops here; only enchantments for which m_6589_ is true
            // go on, the reverse of the test in GiveEnchantedMagicBookPacket.
            if (ench == null || !ench.m_6589_()) return;
            CurseHelper.addCurse(sp, ench);
        });
        ctx.get().setPacketHandled(true);
    }
}
