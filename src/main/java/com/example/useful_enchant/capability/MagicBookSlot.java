/*
 * Gives every player entity a one-slot item capability and wires its lifecycle. Attach registers
 * the provider both with the event and with MagicBookSlotAttachment, and onClone reads providers
 * back from that map rather than through the capability system to copy the old player's slot into
 * the new one. On death, a stored book is either left in place by a WONT_LET_GO roll or dropped
 * and cleared. Login, dimension change and respawn all run sanitizeSlot before syncTo.
 */
package com.example.useful_enchant.capability;

import com.example.useful_enchant.UsefulEnchantMod;
import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.events.EffectiveEnchant;
import com.example.useful_enchant.items.ModItems;
import com.example.useful_enchant.network.ModNetwork;
import com.example.useful_enchant.network.SyncMagicBookSlotPacket;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.network.PacketDistributor;

/**
 * プレイヤーの「魔法書スロット」capability 公開 API & ライフサイクル配線。
 *
 * <h3>公開 API（static methods）</h3>
 * <ul>
 *   <li>{@link #getHandler(Player)}: プレイヤーからスロットハンドラを取得</li>
 *   <li>{@link #getStack(Player)}: スロット内の魔法書スタックを取得</li>
 *   <li>{@link #getProvider(Player)}: 内部に直接アクセスしたい場合</li>
 * </ul>
 *
 * <h3>配線するイベント</h3>
 * <ul>
 *   <li>{@link #onAttach}: プレイヤーに capability を attach</li>
 *   <li>{@link #onClone}: 死亡／ディメンション越え時に旧プレイヤーから capability を引き継ぐ</li>
 *   <li>{@link #onMagicBookDeath}: プレイヤー死亡時、スロットの魔法書を {@link ModEnchantments#WONT_LET_GO} で救済判定</li>
 *   <li>{@link #onLogin} / {@link #onChangedDim} / {@link #onRespawn}:
 *       サニタイズ + クライアント同期</li>
 * </ul>
 *
 * <h3>設計メモ</h3>
 * <ul>
 *   <li>死亡時のクローンでは旧プレイヤーの capability を一時的に revive し、
 *       {@link PlayerEvent.Clone} で旧 provider の中身を新 provider に明示的にコピーしている</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public class MagicBookSlot {

    /** capability attach 用の ID。 */
    public static final ResourceLocation CAPABILITY_ID =
        new ResourceLocation("useful_enchant", "magic_book_slot");

    // ------------------------------------------------------------------
    // 公開 API
    // ------------------------------------------------------------------

    /**
     * プレイヤーの provider を取得。
     * client 側の任意のプレイヤーでも呼べるが、capability の中身は
     * 本人の client でしか保持されない点に注意。
     */
    public static Optional<MagicBookSlotProvider> getProvider(Player player) {
        // A null player gives an empty Optional; otherwise the result is whatever
        // MagicBookSlotAttachment has bound, which is empty when onAttach never ran for this
        // player object.
        if (player == null) return Optional.empty();
        MagicBookSlotProvider p = MagicBookSlotAttachment.getProvider(player);
        return Optional.ofNullable(p);
    }

    /** ハンドラを直接 IItemHandler としてもらう。capability が無ければ null。 */
    public static IItemHandler getHandler(Player player) {
        if (player == null) return null;
        // Uses the Forge capability lookup, not getProvider's attachment map; a null player or
        // absent capability yields null.
        return player.getCapability(MagicBookSlotProvider.CAPABILITY).orElse(null);
    }

    /** 現在スロットに入っている魔法書を取得。空の場合は空スタック。 */
    public static ItemStack getStack(Player player) {
        IItemHandler h = getHandler(player);
        return h == null ? ItemStack.f_41583_ : h.getStackInSlot(0);
    }

    // ------------------------------------------------------------------
    // イベント配線
    // ------------------------------------------------------------------

    /** プレイヤーに capability を attach。 */
    @SubscribeEvent
    public static void onAttach(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof Player player) {
            MagicBookSlotProvider provider = new MagicBookSlotProvider();
            event.addCapability(CAPABILITY_ID, provider);
            // MagicBookSlotAttachment に登録（getProvider の主経路）
            MagicBookSlotAttachment.bind(player, provider);
            // 無効化リスナ
            event.addListener(provider::invalidate);
        }
    }

    /**
     * プレイヤークローン時（死亡／ディメンション移動時）。
     * <p>明示的に旧 provider → 新 provider にコピーする。</p>
     */
    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        // 死亡時は旧プレイヤーの capability が invalidate されているので明示的に revive する。
        if (event.isWasDeath()) {
            // The revive is paired with invalidateCaps at the end; the provider lookups below go
            // through the attachment map and do not depend on it.
            event.getOriginal().reviveCaps();
        }

        // Keyed by player object, the map gives the old and new players their own providers;
        // either may be null if onAttach never bound one.
        MagicBookSlotProvider oldProv = MagicBookSlotAttachment.getProvider(event.getOriginal());
        MagicBookSlotProvider newProv = MagicBookSlotAttachment.getProvider(event.getEntity());
        // 診断用: コピー前のスロット状態を記録
        ItemStack oldSlot = oldProv != null ? oldProv.getHandler().getStackInSlot(0) : ItemStack.f_41583_;
        ItemStack newSlotBefore = newProv != null ? newProv.getHandler().getStackInSlot(0) : ItemStack.f_41583_;
        // Without both providers the copy is skipped silently, leaving the new slot unchanged.
        if (oldProv != null && newProv != null) {
            newProv.copyFrom(oldProv);
        }
        ItemStack newSlotAfter = newProv != null ? newProv.getHandler().getStackInSlot(0) : ItemStack.f_41583_;
        // sameProvider is true only when both players resolved to one provider instance, in which
        // case copyFrom was called with itself.
        UsefulEnchantMod.LOGGER.info(
            "[MagicBookSlot.onClone] wasDeath={} oldSlot={} newSlotBefore={} newSlotAfter={} "
                + "sameProvider={} player={}",
            event.isWasDeath(),
            oldSlot.m_41619_() ? "EMPTY" : oldSlot.m_41613_() + "x",
            newSlotBefore.m_41619_() ? "EMPTY" : newSlotBefore.m_41613_() + "x",
            newSlotAfter.m_41619_() ? "EMPTY" : newSlotAfter.m_41613_() + "x",
            oldProv == newProv,
            event.getEntity().m_7755_().getString());

        // 使い終わった旧プレイヤーの capability を無効化
        if (event.isWasDeath()) {
            // Only deaths invalidate here, matching the revive above; a clone that is not a death
            // leaves the original's capabilities as they were.
            event.getOriginal().invalidateCaps();
        }
    }

    /**
     * 死亡時の魔法書スロット処理。
     * <p>スロット内の魔法書に付与された {@link ModEnchantments#WONT_LET_GO} をここで直接確率判定する。</p>
     *
     * <p>起動経路:</p>
     * <ol>
     *   <li>{@link LivingDeathEvent} で player が死亡したことを検知（server 側、keepInventory OFF のみ）</li>
     *   <li>スロットの魔法書を取得、存在しなければ return</li>
     *   <li>WONT_LET_GO が config で有効、かつレベル &gt; 0 なら レベル×10% で確率判定</li>
     *   <li>判定成功 → 何もしない（魔法書残る = 救済）</li>
     *   <li>それ以外 → drop + スロットクリア</li>
     * </ol>
     */
    @SubscribeEvent
    public static void onMagicBookDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        // bind treats the f_46443_ flag as the client side; this handler only acts where it is
        // clear.
        if (player.m_9236_().f_46443_) return;
        // keepInventory gamerule が ON なら触らない（vanilla 互換尊重）
        if (player.m_9236_().m_46469_().m_46207_(GameRules.f_46133_)) return;

        IItemHandler h = getHandler(player);
        // A read-only handler is left alone, because the drop path below must be able to clear the
        // slot.
        if (!(h instanceof IItemHandlerModifiable mod)) return;
        ItemStack book = mod.getStackInSlot(0);
        // A stack reporting m_41619_ means there is nothing to roll for or drop.
        if (book.m_41619_()) return;

        // WONT_LET_GO 判定
        if (EnchantConfig.isEnabled(ModEnchantments.WONT_LET_GO)) {
            // The level comes from EffectiveEnchant.getBookLevel for the player rather than from
            // the enchantments read off the slot stack here.
            int level = EffectiveEnchant.getBookLevel(player, ModEnchantments.WONT_LET_GO.get());
            if (level > 0) {
                // 1 レベルあたり 10% でゲート
                float chance = level * 0.10f; // レベル 10 以上で確定救済
                if (player.m_9236_().f_46441_.m_188501_() < chance) {
                    UsefulEnchantMod.LOGGER.info(
                        "[MagicBookSlot.onDeath] WONT_LET_GO triggered — keeping book in slot player={}",
                        player.m_7755_().getString());
                    // Returning skips both the drop and the clear, so the book stays in this
                    // provider and reaches the respawned player only through onClone's copy.
                    return; // 救済: 何もしない（スロット残留 → 復活後にも使える）
                }
            }
        }

        // 救済されなかった: ドロップとスロットクリア
        UsefulEnchantMod.LOGGER.info(
            "[MagicBookSlot.onDeath] dropping book + clearing slot player={}",
            player.m_7755_().getString());
        // The dropped item is a copy, and clearing the slot right after ensures the book is not
        // both dropped and kept.
        player.m_19983_(book.m_41777_());
        mod.setStackInSlot(0, ItemStack.f_41583_);
    }

    /** ログイン時に同期 + 古いスロット内容があればサニタイズ。 */
    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Sanitizing first means the packet built by syncTo carries the slot as it is after any
        // ejection.
        sanitizeSlot(event.getEntity());
        syncTo(event.getEntity());
    }

    @SubscribeEvent
    public static void onChangedDim(PlayerEvent.PlayerChangedDimensionEvent event) {
        sanitizeSlot(event.getEntity());
        syncTo(event.getEntity());
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        sanitizeSlot(event.getEntity());
        syncTo(event.getEntity());
    }

    // ------------------------------------------------------------------
    // 内部ヘルパ
    // ------------------------------------------------------------------

    /**
     * スロットに不正アイテム（ModItems.MAGIC_BOOK 以外）がある場合、
     * インベントリに戻す（入りきらなければ drop）。
     */
    public static void sanitizeSlot(Player player) {
        if (player == null) return;
        if (player.m_9236_().f_46443_) return;
        IItemHandler h = getHandler(player);
        if (!(h instanceof IItemHandlerModifiable mod)) return;
        ItemStack stack = mod.getStackInSlot(0);
        if (stack.m_41619_()) return;
        // ItemStackHandler.setStackInSlot does not consult isItemValid, so this check is what
        // removes any other item already sitting in the slot.
        if (stack.m_150930_(ModItems.MAGIC_BOOK.get())) return;
        // 不正アイテム → 取り出してインベントリへ、入らなければ drop
        ItemStack copy = stack.m_41777_();
        // The slot is emptied before the copy is handed out, so the item cannot end up in both
        // places.
        mod.setStackInSlot(0, ItemStack.f_41583_);
        // When the inventory add returns false the copy goes to m_36176_ instead.
        if (!player.m_150109_().m_36054_(copy)) {
            player.m_36176_(copy, false);
        }
        UsefulEnchantMod.LOGGER.info(
            "[MagicBookSlot.sanitize] ejected {} from slot to inv (player={})", stack,
            player.m_7755_().getString());
    }

    /** サーバ→クライアントにスロット内容を同期。 */
    public static void syncTo(Player player) {
        // The packet goes only to this ServerPlayer, so other clients never receive its slot
        // contents.
        if (player instanceof ServerPlayer sp) {
            ItemStack stack = getStack(player);
            ModNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> sp),
                new SyncMagicBookSlotPacket(stack));
        }
    }
}
