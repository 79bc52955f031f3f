/*
 * Connects the extra-inventory capability to Forge events. Each Player entity gets a provider when
 * capabilities are attached. Contents are copied across clones that are not caused by death. The
 * server sends the serialized container to the owning client on login, respawn, dimension change
 * and after each drop. It also keeps a rule: the container may hold items only while the magic
 * book slot carries the EXTRA_INVENTORY enchantment. checkForEnchantLoss enforces this on login,
 * on respawn and every 20 ticks, and death always calls dropAll. dropAll spawns each stack as an
 * item entity around the player and clears only the slots that actually reached the world.
 */
package com.example.useful_enchant.capability;

import com.example.useful_enchant.UsefulEnchantMod;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.events.CurseOfLossHandler;
import com.example.useful_enchant.events.ItemProtectionHandler;
import com.example.useful_enchant.items.MagicBookItem;
import com.example.useful_enchant.items.ModItems;
import com.example.useful_enchant.network.ModNetwork;
import com.example.useful_enchant.network.SyncExtraInventoryPacket;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * 全局事件监听器，自动为玩家附加/同步/复制/死亡处理附加背包 capability。
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public class PlayerExtraInventoryEvents {

    /**
     * Key under which each player's provider is registered in onAttach.
     */
    public static final ResourceLocation CAPABILITY_ID =
            new ResourceLocation("useful_enchant", "player_extra_inventory");

    // ---------------------------------------------------------------------
    // 步骤 1：给每个 Player 附加 provider
    // ---------------------------------------------------------------------

    @SubscribeEvent
    public static void onAttach(AttachCapabilitiesEvent<Entity> event) {
        // Only Player entities get a provider; every other entity is left without this capability.
        if (!(event.getObject() instanceof Player)) return;

        PlayerExtraInventoryProvider provider = new PlayerExtraInventoryProvider();
        event.addCapability(CAPABILITY_ID, provider);
        // cap 失效时让 provider 一并失效
        event.addListener(provider::invalidate);
    }

    // 注意：capability 通过 player.getCapability(...) 访问，
    //       不需要手动 bind。

    // ---------------------------------------------------------------------
    // 步骤 2：玩家死亡 → 全部掉落
    // ---------------------------------------------------------------------

    /**
     * 死亡时把附加背包的全部内容扫进世界。
     */
    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        // The same f_46443_ guard appears in every handler here that changes contents, so only one
        // side moves items.
        if (player.m_9236_().f_46443_) return;

        // Exceptions are logged rather than rethrown, so a failure here does not abort the rest of
        // the death event.
        try {
            PlayerExtraInventory inv = PlayerExtraInventoryAttachment.getInventory(player);
            if (inv == null) return;
            if (inv.m_7983_()) return;
            dropAll(player, inv, "death");
        } catch (Exception e) {
            UsefulEnchantMod.LOGGER.error("Extra inventory: failed to drop on death", e);
        }
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        // 死亡时内容已全部掉落，capability 不 copy。非死亡 clone 才复制内容。
        if (event.isWasDeath()) return;
        try {
            // reviveCaps makes the old player's capabilities readable so its container can be
            // fetched; invalidateCaps afterwards closes them again once the copy is done.
            event.getOriginal().reviveCaps();

            PlayerExtraInventory oldInv = event.getOriginal()
                    .getCapability(PlayerExtraInventoryProvider.CAPABILITY)
                    .orElse(null);
            PlayerExtraInventory newInv = event.getEntity()
                    .getCapability(PlayerExtraInventoryProvider.CAPABILITY)
                    .orElse(null);

            // If either player lacks the capability, the new player's container is left as it
            // already was.
            if (oldInv != null && newInv != null) {
                newInv.copyFrom(oldInv);
            }

            event.getOriginal().invalidateCaps();
        } catch (Exception e) {
            UsefulEnchantMod.LOGGER.error("Extra inventory: failed to copy on clone", e);
        }
    }

    // ---------------------------------------------------------------------
    // 步骤 3：登录/重生/换维度同步
    // ---------------------------------------------------------------------

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Sync comes first; if the check then drops items, dropAll sends a second sync with the
        // cleared slots.
        sync(event.getEntity());
        // 登录时补一次不变性检查，确保不会有 "无 enchant 但还装着东西" 的残留。
        checkForEnchantLoss(event.getEntity(), "login");
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        sync(event.getEntity());
        // 重生后若已无 enchant 而背包仍有东西，立刻掉光。
        checkForEnchantLoss(event.getEntity(), "respawn");
    }

    @SubscribeEvent
    public static void onChangedDim(PlayerEvent.PlayerChangedDimensionEvent event) {
        // Only syncs here; the next tick poll covers the enchantment rule after a dimension
        // change.
        sync(event.getEntity());
    }

    // ---------------------------------------------------------------------
    // 步骤 3.5：运行时 enchant-loss 检测（不变性：无 enchant 时 inv 必须为空）
    // ---------------------------------------------------------------------

    /**
     * 每 20 tick 检查一次 extra_inventory 附魔是否仍被持有。
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Limiting the handler to the END phase means each player tick triggers at most one check
        // instead of two.
        if (event.phase != TickEvent.Phase.END) return;

        Player player = event.player;
        if (player.m_9236_().f_46443_) return;
        // 每 20 tick（一秒）检查一次即可
        if ((player.f_19797_ % 20) != 0) return;

        // Only ticks where f_19797_ % 20 is zero get here; for example a player at 40 is checked
        // and one at 41 is not.
        checkForEnchantLoss(player, "tick poll");
    }

    /**
     * 核心检测：若 extra_inventory 附魔缺失且附加背包非空，
     * 立即一次性掉光所有内容物。
     */
    public static void checkForEnchantLoss(Player player, String reason) {
        if (player == null) return;
        if (player.m_9236_().f_46443_) return;
        try {
            // Both values are computed before the early returns. An enchanted player never
            // triggers a drop, whatever the contents.
            boolean hasEnchant = hasExtraInventoryEnchant(player);
            PlayerExtraInventory inv = PlayerExtraInventoryAttachment.getInventory(player);

            // A missing capability counts as holding no items, so dropAll is never reached with a
            // null container.
            boolean hasItems = inv != null && !inv.m_7983_();

            // 有 enchant → 背包可合法存东西，不变性满足 → 直接退出
            if (hasEnchant) return;
            // 无物品 → 没东西好丢 → 直接退出
            if (!hasItems) return;

            // 不变性被破坏：无 enchant + 非空背包。
            UsefulEnchantMod.LOGGER.info("[ExtraInv] invariant violation (no enchant + non-empty inv) \u2014 reason={} player={}",
                    reason, player.m_7755_().getString());
            // The trigger is wrapped in the reason text; a tick poll, for example, logs
            // "extra_inventory enchant removed (tick poll)".
            dropAll(player, inv, "extra_inventory enchant removed (" + reason + ")");
        } catch (Exception e) {
            UsefulEnchantMod.LOGGER.error("Extra inventory: enchant-loss check error (reason={})", reason, e);
        }
    }

    /** 检查魔法书槽中的魔法书是否带有 extra_inventory 附魔（存储附魔或普通附魔）。 */
    public static boolean hasExtraInventoryEnchant(Player player) {
        try {
            var book = MagicBookSlot.getStack(player);
            // Any stack that is not MAGIC_BOOK, or that passes m_41619_, counts as no enchantment.
            if (book.m_41619_() || !book.m_150930_(ModItems.MAGIC_BOOK.get())) return false;
            // Stored enchantments are read first, then EnchantmentHelper.m_44843_ on the book
            // itself, so a level in either place counts; for example, stored 0 with an applied
            // level of 2 returns true.
            int lvl = MagicBookItem.getStoredEnchantments(book)
                    .getOrDefault(ModEnchantments.EXTRA_INVENTORY.get(), 0);
            if (lvl == 0) {
                lvl = net.minecraft.world.item.enchantment.EnchantmentHelper
                        .m_44843_(ModEnchantments.EXTRA_INVENTORY.get(), book);
            }
            return lvl > 0;
        } catch (Exception e) {
            // Any exception reads as no enchantment, which lets checkForEnchantLoss drop a
            // non-empty container.
            return false;
        }
    }

    /** 魔法书插槽是否还有书。 */
    public static boolean hasMagicBookInSlot(Player player) {
        // Reads slot 0 of the handler from MagicBookSlotAttachment rather than
        // MagicBookSlot.getStack; with no provider the answer is false.
        var prov = MagicBookSlotAttachment.getProvider(player);
        if (prov == null) return false;
        try {
            ItemStack stack = prov.getHandler().getStackInSlot(0);
            return !stack.m_41619_() && stack.m_150930_(ModItems.MAGIC_BOOK.get());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 把附加背包里所有物品扫进世界。每段失败单独处理不互相拖累。
     *
     * 设计：
     * - 优先走 addFreshEntity，失败时回退 player.drop
     * - 按黄金角环形扩散 + 轻微速度抖动，避免堆在一处
     * - 掉出去的槽位清空，掉不出去的保留在容器中并记 error
     */
    public static void dropAll(Player player, PlayerExtraInventory inv, String reason) {
        if (player == null || inv == null) return;
        if (player.m_9236_() == null) {
            UsefulEnchantMod.LOGGER.warn("Extra inventory dropAll skipped (null level, reason={})", reason);
            return;
        }
        if (player.m_9236_().f_46443_) return;

        // 先对容器内容做快照，掉落时基于快照处理
        int size = inv.m_6643_();
        // The snapshot is taken before anything spawns, so the loop works from fixed copies while
        // the real slots are cleared one by one.
        ItemStack[] snapshot = new ItemStack[size];
        int totalToDrop = 0;
        for (int i = 0; i < size; i++) {
            ItemStack s = inv.m_8020_(i);
            if (!s.m_41619_()) {
                snapshot[i] = s.m_41777_();
                totalToDrop++;
            } else {
                snapshot[i] = ItemStack.f_41583_;
            }
        }
        // With nothing to drop, the method returns before any logging, message or sync.
        if (totalToDrop == 0) return;

        UsefulEnchantMod.LOGGER.info("[ExtraInv] dropAll START reason={} player={} stacksToDrop={} at {}",
                reason, player.m_7755_().getString(), totalToDrop, player.m_20182_());

        int droppedToWorld = 0;
        int lost = 0;
        double x = player.m_20185_();
        double y = player.m_20186_() + 0.3;
        double z = player.m_20189_();
        int dropIdx = 0;
        for (int i = 0; i < size; i++) {
            ItemStack s = snapshot[i];
            if (s.m_41619_()) continue;

            boolean relocated = false;

            // 路径 A：addFreshEntity
            try {
                // dropIdx advances only on successful addFreshEntity spawns, so the spiral has no
                // gaps; for example, drops 0, 1 and 2 land at 0, 137.5 and 275.0 degrees.
                double angle = dropIdx * 137.508 * (Math.PI / 180.0); // 黄金角分布，避免重叠
                // The radius cycles through 0.6, 0.8 and 1.0 as dropIdx % 3 goes 0, 1, 2; dropIdx
                // 4, for example, gives 0.8.
                double radial = 0.6 + (dropIdx % 3) * 0.2;
                double dx = Math.cos(angle) * radial;
                double dz = Math.sin(angle) * radial;
                var ie = new net.minecraft.world.entity.item.ItemEntity(
                        player.m_9236_(), x + dx, y, z + dz, s.m_41777_());
                // Horizontal speed is a quarter of the offset, pushing each item outward. Vertical
                // speed is 0.25 plus 0.15 times m_188500_ from the player's m_217043_.
                ie.m_20334_(dx * 0.25, 0.25 + player.m_217043_().m_188500_() * 0.15, dz * 0.25);
                ie.m_32010_(100); // 5 秒拾取保护
                // Only a true result counts as a drop; protection tagging and the curse are
                // applied after the entity is in the level.
                if (player.m_9236_().m_7967_(ie)) {
                    ItemProtectionHandler.tagIfProtected(player, ie);
                    CurseOfLossHandler.applyToDrop(player, ie);
                    droppedToWorld++;
                    relocated = true;
                    dropIdx++;
                } else {
                    UsefulEnchantMod.LOGGER.warn("[ExtraInv] addFreshEntity returned false slot={} stack={} (reason={})",
                            i, s, reason);
                }
            } catch (Exception e) {
                UsefulEnchantMod.LOGGER.error("[ExtraInv] spawn failed slot={} (reason={})", i, reason, e);
            }

            // 路径 B（兜底）：addFreshEntity 若抛错/返回 false，回退 player.drop
            if (!relocated) {
                try {
                    // The fallback drops a fresh m_41777_ of the snapshot, and it does not advance
                    // dropIdx; a null result leaves relocated false.
                    ItemEntity dropped = player.m_36176_(s.m_41777_(), false);
                    if (dropped != null) {
                        dropped.m_32010_(100);
                        ItemProtectionHandler.tagIfProtected(player, dropped);
                        CurseOfLossHandler.applyToDrop(player, dropped);
                        droppedToWorld++;
                        relocated = true;
                    }
                } catch (Exception e) {
                    UsefulEnchantMod.LOGGER.error("[ExtraInv] player.drop fallback failed slot={} (reason={})", i, reason, e);
                }
            }

            // A slot is cleared only after a successful relocation, so a stack that failed both
            // paths stays in the container and a later check can try again.
            if (relocated) {
                // Relocated to world — empty the capability slot.
                inv.m_6836_(i, ItemStack.f_41583_);
            } else {
                // Couldn't get it into the world at all. Leave the original
                // stack in the capability.
                lost++;
                UsefulEnchantMod.LOGGER.error("[ExtraInv] failed to relocate slot={} stack={} keeping in capability (reason={})", i, s, reason);
            }
        }

        // 聊天不刷屏，只 actionbar。落物统计放 server log。
        if (player instanceof ServerPlayer sp) {
            // The action-bar message appears only if something reached the world, but sync always
            // runs for a ServerPlayer so the client sees the cleared slots.
            if (droppedToWorld > 0) {
                sp.m_5661_(Component.m_237110_(
                        "message.useful_enchant.extra_inventory.scattered", droppedToWorld), true);
            }
            sync(sp);
        }

        UsefulEnchantMod.LOGGER.info("[ExtraInv] dropAll END reason={} droppedToWorld={} lost={} at {} player={}",
                reason, droppedToWorld, lost, player.m_20182_(), player.m_7755_().getString());
    }

    /** 将容器内容序列化为 NBT 同步到客户端。*/
    public static void sync(Player player) {
        // Only ServerPlayer instances send; any other Player returns without effect.
        if (!(player instanceof ServerPlayer sp)) return;
        PlayerExtraInventory inv = PlayerExtraInventoryAttachment.getInventory(player);
        if (inv == null) return;
        // The whole container, serialized by serializeNBT, is sent to this one player only.
        ModNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> sp),
                new SyncExtraInventoryPacket(inv.serializeNBT())
        );
    }
}
