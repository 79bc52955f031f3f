/*
 * Lets a client request a magic book carrying one enchantment at a chosen level. The packet holds
 * a registry id and a level, which encode writes and decode reads in that order. On the server
 * thread, handle requires the sender to hold the enchantment test book and looks the id up in the
 * Forge enchantment registry. It rejects unknown ids and curses, clamps the level, builds the book
 * through MagicBookItem.addEnchantment and hands it to the sender.
 */
package com.example.useful_enchant.network;

import com.example.useful_enchant.items.MagicBookItem;
import com.example.useful_enchant.items.ModItems;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 客戶端 → 伺服端：給該玩家一本指定附魔+等級的魔法書。
 * 伺服端校驗：enchantment 必須存在且非詛咒，等級限制在 1 到最高等級之間。
 */
public class GiveEnchantedMagicBookPacket {
    private final ResourceLocation enchantId;
    private final int level;

    public GiveEnchantedMagicBookPacket(ResourceLocation enchantId, int level) {
        this.enchantId = enchantId;
        this.level = level;
    }

    public static void encode(GiveEnchantedMagicBookPacket msg, FriendlyByteBuf buf) {
        buf.m_130085_(msg.enchantId);
        buf.m_130130_(msg.level);
    }

    public static GiveEnchantedMagicBookPacket decode(FriendlyByteBuf buf) {
        ResourceLocation id = buf.m_130281_();
        int lvl = buf.m_130242_();
        return new GiveEnchantedMagicBookPacket(id, lvl);
    }

    public static void handle(GiveEnchantedMagicBookPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            if (sp == null) return;
            // only from the test book's screen: the sender holds the book
            if (!sp.m_21055_(ModItems.ENCHANTMENT_TEST_BOOK.get())) return;
            Enchantment ench = ForgeRegistries.ENCHANTMENTS.getValue(msg.enchantId);
            if (ench == null) return;
            if (ench.m_6589_()) return; // 不可用於詛咒
            // Example: with a maximum of 5, a request of 9 becomes 5, and a request of 0 or -3
            // becomes 1. The outer max is applied last, so the result is at least 1 even if the
            // maximum is below 1.
            int lvl = Math.max(1, Math.min(msg.level, ench.m_6586_()));

            ItemStack book = new ItemStack(ModItems.MAGIC_BOOK.get());
            MagicBookItem.addEnchantment(book, ench, lvl);

            // When this call returns false, the same stack is passed to m_36176_ as a fallback.
            if (!sp.m_150109_().m_36054_(book)) {
                sp.m_36176_(book, false);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
