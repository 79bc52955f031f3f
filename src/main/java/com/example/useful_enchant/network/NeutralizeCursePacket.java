/*
 * Carries a neutralize request from client to server: a mode, an optional curse id and a payment
 * method. The server acts only if the sender's open container is a CurseNeutralizationTableMenu,
 * then hands the request to that menu. This class never inspects paymentMethod itself.
 */
package com.example.useful_enchant.network;

import com.example.useful_enchant.menus.CurseNeutralizationTableMenu;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * 클라 → 서버: 저주 중화 테이블 메뉴에서 저주 중화 시도.
 *
 * mode:
 *   0 = 모드 저주 제거 (curseId 필요)
 *   1 = 바닐라 저주 일괄 중화
 */
public class NeutralizeCursePacket {

    /**
     * Any other mode number still decodes but is ignored by handle.
     */
    public static final int MODE_MOD_CURSE = 0;
    public static final int MODE_VANILLA   = 1;

    private final int mode;
    /** @nullable */
    private final ResourceLocation curseId;
    private final int paymentMethod;

    public NeutralizeCursePacket(int mode, ResourceLocation curseId, int paymentMethod) {
        this.mode = mode;
        this.curseId = curseId;
        this.paymentMethod = paymentMethod;
    }

    public static void encode(NeutralizeCursePacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.mode);
        // A presence flag goes before the id so that a null curseId survives the round trip.
        // decode leaves the id null when it reads false.
        buf.writeBoolean(msg.curseId != null);
        if (msg.curseId != null) buf.m_130085_(msg.curseId);
        buf.m_130130_(msg.paymentMethod);
    }

    public static NeutralizeCursePacket decode(FriendlyByteBuf buf) {
        int mode = buf.m_130242_();
        ResourceLocation id = null;
        if (buf.readBoolean()) id = buf.m_130281_();
        int payment = buf.m_130242_();
        return new NeutralizeCursePacket(mode, id, payment);
    }

    public static void handle(NeutralizeCursePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            if (sp == null) return;
            var container = sp.f_36096_;
            if (!(container instanceof CurseNeutralizationTableMenu menu)) return;
            // A mode-0 request without an id goes to the else branch, which does nothing, because
            // 0 is not MODE_VANILLA.
            if (msg.mode == MODE_MOD_CURSE && msg.curseId != null) {
                menu.tryRemoveModCurse(msg.curseId, msg.paymentMethod);
            } else if (msg.mode == MODE_VANILLA) {
                menu.tryStripVanillaCurses(msg.paymentMethod);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
