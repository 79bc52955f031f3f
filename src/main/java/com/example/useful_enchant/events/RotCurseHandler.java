/*
 * Ages edible items held by players with the rot curse and makes the rotten ones worse to eat.
 * Once a second, onPlayerTick sends every slot of the main and extra inventories through
 * processStack. That method stamps a wall-clock start time on each non-exempt food and, 40 minutes
 * later, either replaces a spider eye or sets the rotted flag. onItemUseStart and onItemUseFinish
 * bracket eating a rotted item: hunger values saved in the player's persistent data at the start
 * are used at the end to halve the food gain, unless Eccentric applies. onTooltip colours rotted
 * stacks green, and creative players in ACCELERATING age food faster.
 */
package com.example.useful_enchant.events;

import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.capability.PlayerExtraInventory;
import com.example.useful_enchant.capability.PlayerExtraInventoryAttachment;
import com.example.useful_enchant.config.EnchantConfig;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.items.ModItems;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 腐敗の呪い (Rot Curse)
 *
 * 効果：
 * - この呪いを持つプレイヤーのインベントリ + ExtraInventory 内の食べ物に「UERotTimerStart」を投入し、
 *   40min 経過で「腐った (UERotted)」フラグを立てる（クモの目は発酵したクモの目に変わる）
 * - 腐ったアイテムは名前を緑色にし、tooltip 2行目に "Rotten" を追記する
 * - 腐った食べ物を食べると満腹度の回復が半分になり、毒を受ける
 *   （Eccentric を持っていれば満腹度の補正は無し）
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public class RotCurseHandler {

    /** 投入時刻(ms)。NBT が無いアイテムに最初に check された tick で INIT される */
    public static final String NBT_TIMER_START = "UERotTimerStart";
    /** true なら以降の食べ物処理は腐敗仕様に切り替わる */
    public static final String NBT_ROTTED = "UERotted";

    /** 40 分 = 40 * 60 * 1000 ms */
    private static final long ROT_DURATION_MS = 40L * 60 * 1000;
    /** スケジューラ実行頻度（20 ticks ≈ 1 s） */
    private static final int SCAN_INTERVAL_TICKS = 20;
    /** 腐敗を加速させるプレイヤー（Creative 時のみ有効） */
    public static final Set<UUID> ACCELERATING = ConcurrentHashMap.newKeySet();
    /** 加速時にスキャン毎に巻き戻す腐敗タイマー (19 秒) */
    private static final long ACCELERATION_REWIND_MS = 19 * 1000L;

    /**
     * Player-level keys holding the food level and saturation captured when a rotted food starts
     * being eaten; onItemUseFinish reads them back.
     */
    private static final String NBT_PRE_FOOD = "UERotPreFood";
    private static final String NBT_PRE_SAT = "UERotPreSat";

    // ===============================
    // 1. タイマー投入・残り時間判定スケジューラ
    // ===============================
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().f_46443_) return;
        Player player = event.player;
        // Each cursed player is scanned about once a second, and ACCELERATION_REWIND_MS depends on
        // that spacing.
        if (player.f_19797_ % SCAN_INTERVAL_TICKS != 0) return;

        // この呪いが有効＆Configの有効スイッチが ON の装備者のみ対象
        boolean hasCurse = CurseHelper.has(player, ModEnchantments.ROT_CURSE.get())
                && EnchantConfig.isEnabled(ModEnchantments.ROT_CURSE);
        if (!hasCurse) return;

        long now = System.currentTimeMillis();
        // Acceleration needs both creative mode and membership in ACCELERATING; leaving creative
        // stops it without touching the set.
        boolean accelerating = player.m_7500_() && ACCELERATING.contains(player.m_20148_());

        // 主インベントリ走査（hotbar 含む）
        Container inv = player.m_150109_();
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack stack = inv.m_8020_(i);
            // processStack either changes the tag in place and returns the same reference, or
            // returns a new stack, which only this identity check writes back into the slot.
            ItemStack replaced = processStack(stack, player, now, accelerating);
            if (replaced != stack) inv.m_6836_(i, replaced);
        }
        // ExtraInventory 走査
        PlayerExtraInventory extraInv = PlayerExtraInventoryAttachment.getInventory(player);
        // A player without the extra inventory only has the main inventory scanned.
        if (extraInv != null) {
            for (int i = 0; i < extraInv.m_6643_(); i++) {
                ItemStack stack = extraInv.m_8020_(i);
                ItemStack replaced = processStack(stack, player, now, accelerating);
                if (replaced != stack) extraInv.m_6836_(i, replaced);
            }
        }
    }

    /**
     * 1つの ItemStack に対して腐敗タイマーを処理する。
     * - 非食べ物 / 対象外 -> スキップ
     * - 腐敗済み -> 残っているタイマーを消去
     * - 食べ物 + NBT 未設定 -> タイマー投入
     * - 食べ物 + 期限切れ -> 腐敗フラグ + タイマー消去（クモの目は発酵したクモの目に置換）
     */
    private static ItemStack processStack(ItemStack stack, Player player, long now, boolean accelerating) {
        // Empty, non-edible and exempt stacks are returned untouched and never gain a tag.
        if (stack.m_41619_()) return stack;
        if (!stack.m_41720_().m_41472_()) return stack;
        if (isExempt(stack)) return stack;

        // From here a tag is created if the stack lacked one, because the timer key must be
        // written into it.
        CompoundTag tag = stack.m_41784_();
        // A rotted stack keeps only its flag; any leftover timer is removed so the stack never
        // re-enters the timing path.
        if (tag.m_128471_(NBT_ROTTED)) {
            if (tag.m_128441_(NBT_TIMER_START)) tag.m_128473_(NBT_TIMER_START);
            return stack;
        }
        long start = tag.m_128454_(NBT_TIMER_START);
        // The first scan only stamps the time. Because the stamp is wall-clock time, time spent
        // outside the inventory also counts and is noticed at the next scan.
        if (start == 0L) {
            tag.m_128356_(NBT_TIMER_START, now);
            return stack;
        }
        // 加速中：タイマー開始時刻を巻き戻して腐敗を早める
        if (accelerating) {
            // Each scan, about one second apart, subtracts 19 s, so food ages about 20 s per scan:
            // 2400 s rots after roughly 120 scans, about two minutes.
            start -= ACCELERATION_REWIND_MS;
            tag.m_128356_(NBT_TIMER_START, start);
        }
        // Rots once at least 2,400,000 ms have passed since the start time, which may have been
        // rewound.
        if (now - start >= ROT_DURATION_MS) {
            // 腐敗：クモの目は別アイテムに置換、それ以外は Rotten フラグ化
			if(stack.m_150930_(Items.f_42591_)){
				// The new stack keeps the count but none of the old tag, and onPlayerTick writes
				// it back because it is a different reference.
				return new ItemStack(Items.f_42592_, stack.m_41613_());
			} else
			{
				// Other food keeps its item; the flag is set and the timer dropped, which matches
				// the early return above on later scans.
				tag.m_128379_(NBT_ROTTED, true);
				tag.m_128473_(NBT_TIMER_START);
			}
        }
        return stack;
    }

    /**
     * 腐敗の対象外アイテムを判定する。
     */
    private static boolean isExempt(ItemStack stack) {
        // Six specific vanilla items never rot, and neither does POPI_BOTTLE when that registry
        // object exists.
        if (stack.m_150930_(Items.f_42583_)) return true;
        if (stack.m_150930_(Items.f_42787_)) return true;
        if (stack.m_150930_(Items.f_42589_)) return true;
        if (stack.m_150930_(Items.f_42736_)) return true;
        if (stack.m_150930_(Items.f_42739_)) return true;
        if (stack.m_150930_(Items.f_42455_)) return true;
        if (ModItems.POPI_BOTTLE != null && stack.m_150930_(ModItems.POPI_BOTTLE.get())) return true;

        // Falls back to registry-name rules: the whole rationcraft namespace, then plain substring
        // tests on the path, so a fragment such as "can_" matches anywhere in it.
        ResourceLocation rl = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        // An item without a registry key is not exempt.
        if (rl == null) return false;
        String ns = rl.m_135827_();
        String path = rl.m_135815_();
        // RationCraft は明示的に免除対象
        if ("rationcraft".equals(ns)) return true;
        // 保存食系の名前を含むものも免除
        if (path.contains("ration")) return true;
        if (path.contains("hardtack")) return true;
        if (path.contains("canned") || path.contains("can_")) return true;
        if (path.contains("candy") || path.contains("ame")) return true;
        if (path.contains("gum") || path.contains("chewing")) return true;
        if (path.contains("schoka") || path.contains("shoka")) return true;
        if (path.contains("chocokola") || path.contains("scho_ka")) return true;
        return false;
    }

    // ===============================
    // 2. 食事前後で満腹度を保存/再適用
    // ===============================
    @SubscribeEvent
    public static void onItemUseStart(LivingEntityUseItemEvent.Start event) {
        if (!(event.getEntity() instanceof Player p)) return;
        if (p.m_9236_().f_46443_) return;
        if (!event.getItem().m_41720_().m_41472_()) return;
        // 腐った食べ物を食べ始めた時点の満腹度を保存する
        if (!isRotted(event.getItem())) return;
        p.getPersistentData().m_128405_(NBT_PRE_FOOD, p.m_36324_().m_38702_());
        p.getPersistentData().m_128350_(NBT_PRE_SAT, p.m_36324_().m_38722_());
    }

    @SubscribeEvent
    public static void onItemUseFinish(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof Player p)) return;
        if (p.m_9236_().f_46443_) return;
        if (!event.getItem().m_41720_().m_41472_()) return;
        if (!isRotted(event.getItem())) return;

        // With Eccentric, the full food gain from the meal stands and only the poison below
        // applies.
        boolean eccentric = hasEccentric(p);
        if (!eccentric) {
            int preFood = p.getPersistentData().m_128451_(NBT_PRE_FOOD);
            float preSat = p.getPersistentData().m_128457_(NBT_PRE_SAT);
            int currFood = p.m_36324_().m_38702_();
            float currSat = p.m_36324_().m_38722_();
            int deltaFood = currFood - preFood;
            float deltaSat = currSat - preSat;
            // Half the food gain is kept, using integer division: before 10 and after 15 gives a
            // delta of 5, so food is set to 10 + 2 = 12.
            if (deltaFood > 0) p.m_36324_().m_38705_(preFood + deltaFood / 2);
            if (deltaSat > 0) p.m_36324_().m_38703_(deltaSat * 2);
        }
        // 毎回、60秒の毒効果を付与
        p.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 20*60, 0));
    }

    // ===============================
    // 3. Tooltip 緑文字追記
    // ===============================
    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        // Runs for any rotted stack, whoever holds it, because the flag lives on the stack itself.
        if (!isRotted(stack)) return;
        // The new line goes in at index min(1, size): normally line two, or line one when the
        // tooltip is empty.
        List<Component> tt = event.getToolTip();
        // 1行目の名前を緑色へ
        if (!tt.isEmpty() && tt.get(0) instanceof MutableComponent mc) {
            // A copy of the first line is recoloured; first lines that are not mutable keep their
            // colour.
            tt.set(0, mc.m_6881_().m_130940_(ChatFormatting.GREEN));
        }
        // 2行目に現地語「腐っている」を追加
        tt.add(Math.min(1, tt.size()), Component.m_237115_("tooltip.useful_enchant.rotten")
                .m_130940_(ChatFormatting.GREEN));
    }

    public static boolean isRotted(ItemStack stack) {
        // Reads the tag without creating one, so the check never changes a stack; an empty or
        // untagged stack counts as not rotted.
        return !stack.m_41619_() && stack.m_41782_()
                && stack.m_41783_().m_128471_(NBT_ROTTED);
    }

    private static boolean hasEccentric(Player p) {
        // Eccentric counts only when it is registered, enabled in config and held at book level 1
        // or more.
        return ModEnchantments.ECCENTRIC != null
                && EnchantConfig.isEnabled(ModEnchantments.ECCENTRIC)
                && EffectiveEnchant.getBookLevel(p, ModEnchantments.ECCENTRIC.get()) > 0;
    }

    // ===============================
    // 5. プレイヤーログアウト時に ACCELERATING セットから除去
    // ===============================
    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Acceleration does not survive logout; the player must be added to the set again after
        // rejoining.
        ACCELERATING.remove(event.getEntity().m_20148_());
    }
}
