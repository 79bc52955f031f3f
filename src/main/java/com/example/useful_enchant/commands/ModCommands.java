/*
 * Registers the /useful_enchant command tree, gated at permission level 2, and implements each
 * branch as a small static helper. The player branches resolve an enchantment or curse from a bare
 * name in the useful_enchant namespace. They then hand out a magic book or change the player's
 * curses through CurseHelper. The debug branches drive FleetPerfCounters through start, stop and
 * snapshot, and set ShipRocketHandler's chat flag. Helpers return 1 on success and 0 on refusal,
 * except curse clearing, which returns the number of curses removed as the command result.
 */
package com.example.useful_enchant.commands;

import com.example.useful_enchant.UsefulEnchantMod;
import com.example.useful_enchant.capability.CurseHelper;
import com.example.useful_enchant.debug.FleetPerfCounters;
import com.example.useful_enchant.enchantments.ModEnchantments;
import com.example.useful_enchant.events.CustomEnchantmentEffects;
import com.example.useful_enchant.events.ShipRocketHandler;
import com.example.useful_enchant.items.MagicBookItem;
import com.example.useful_enchant.items.ModItems;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * /useful_enchant カスタムエンチャントをデバッグするコマンド一式。
 *
 * <ul>
 *   <li>{@code trigger_slave_curse [target]} — Slaves' Curse を即時適用</li>
 *   <li>{@code test_enchant <enchant> [target]} — 指定エンチャントの魔法書を直接与える</li>
 *   <li>{@code test_curse <curse> [target]} — 指定カースを直接適用</li>
 *   <li>{@code test_curse_clear [target]} — すべてのカースを剥がす</li>
 *   <li>{@code debug fleet_perf start [sec] | stop | status} — フリート処理の計測カウンタ</li>
 *   <li>{@code debug rocket_chat on | off | status} — ロケットのデバッグチャットの切り替え</li>
 *   <li>{@code stomach_indicator give | clear [target]} — Stomach Indicator 入り魔法書の付け外し</li>
 * </ul>
 *
 * 各サブコマンドの処理はヘルパーメソッドに委譲する。
 */
@Mod.EventBusSubscriber(modid = "useful_enchant")
public class ModCommands {

    /**
     * Suggests the sorted paths of mod enchantments whose m_6589_ is false, skipping entries whose
     * registry object is not present. Only the path is offered because the handlers add the
     * useful_enchant namespace themselves.
     */
    private static final SuggestionProvider<CommandSourceStack> SUGGEST_ENCHANT_NAMES =
            (ctx, builder) -> {
                ModEnchantments.ENCHANTMENTS.getEntries().stream()
                        .filter(reg -> reg != null && reg.isPresent())
                        .filter(reg -> !reg.get().m_6589_())
                        .map(reg -> reg.getId().m_135815_())
                        .sorted()
                        .forEach(builder::suggest);
                return builder.buildFuture();
            };

    /**
     * This is the same stream with the predicate inverted. test_curse therefore suggests only
     * entries that pass applyTestCurse's curse check.
     */
    private static final SuggestionProvider<CommandSourceStack> SUGGEST_CURSE_NAMES =
            (ctx, builder) -> {
                ModEnchantments.ENCHANTMENTS.getEntries().stream()
                        .filter(reg -> reg != null && reg.isPresent())
                        .filter(reg -> reg.get().m_6589_())
                        .map(reg -> reg.getId().m_135815_())
                        .sorted()
                        .forEach(builder::suggest);
                return builder.buildFuture();
            };

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // The requirement sits on the root literal, so it gates every subcommand below it.
        event.getDispatcher().register(Commands.m_82127_("useful_enchant")
                .requires(s -> s.m_6761_(2))

                // trigger_slave_curse [target]
                .then(Commands.m_82127_("trigger_slave_curse")
                        .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                .executes(ctx -> {
                                    // The explicit target is resolved from the selector, and the
                                    // success feedback names that player.
                                    ServerPlayer target = EntityArgument.m_91474_(ctx, "target");
                                    CustomEnchantmentEffects.applySlavesCurse(target);
                                    ctx.getSource().m_288197_(
                                            () -> Component.m_237113_("Slaves' Curse applied to " + target.m_7755_().getString()),
                                            true);
                                    return 1;
                                }))
                        .executes(ctx -> {
                            // セルフターゲット: ソースがプレイヤーでなければエラー
                            var sender = ctx.getSource().m_81373_();
                            // Without a target, the source entity itself must be a ServerPlayer.
                            // Any other source, including one with no entity, gets the error and
                            // result 0.
                            if (sender instanceof ServerPlayer self) {
                                CustomEnchantmentEffects.applySlavesCurse(self);
                                ctx.getSource().m_288197_(
                                        () -> Component.m_237113_("Slaves' Curse applied to self."), true);
                                return 1;
                            }
                            ctx.getSource().m_81352_(Component.m_237113_("Specify a player target."));
                            return 0;
                        }))

                // test_enchant <enchant> [target]
                .then(Commands.m_82127_("test_enchant")
                        .then(Commands.m_82129_("enchant", StringArgumentType.word())
                                .suggests(SUGGEST_ENCHANT_NAMES)
                                .executes(ctx -> giveTestBook(
                                        ctx.getSource().m_81375_(),
                                        StringArgumentType.getString(ctx, "enchant")))
                                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                        .executes(ctx -> giveTestBook(
                                                EntityArgument.m_91474_(ctx, "target"),
                                                StringArgumentType.getString(ctx, "enchant"))))))

                // test_curse <curse> [target] — カースを直接適用
                .then(Commands.m_82127_("test_curse")
                        .then(Commands.m_82129_("curse", StringArgumentType.word())
                                .suggests(SUGGEST_CURSE_NAMES)
                                .executes(ctx -> applyTestCurse(
                                        ctx.getSource().m_81375_(),
                                        StringArgumentType.getString(ctx, "curse")))
                                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                        .executes(ctx -> applyTestCurse(
                                                EntityArgument.m_91474_(ctx, "target"),
                                                StringArgumentType.getString(ctx, "curse"))))))

                // test_curse_clear [target] — 全カースを剥がす
                .then(Commands.m_82127_("test_curse_clear")
                        .executes(ctx -> clearAllCurses(ctx.getSource().m_81375_()))
                        .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                .executes(ctx -> clearAllCurses(EntityArgument.m_91474_(ctx, "target")))))

                // debug fleet_perf start [seconds] | stop | status — 計測カウンタ
                .then(Commands.m_82127_("debug")
                        .then(Commands.m_82127_("fleet_perf")
                                .then(Commands.m_82127_("start")
                                        .executes(ctx -> startFleetPerf(ctx.getSource(), 0))
                                        .then(Commands.m_82129_("seconds", IntegerArgumentType.integer(1, 600))
                                                .executes(ctx -> startFleetPerf(ctx.getSource(),
                                                        IntegerArgumentType.getInteger(ctx, "seconds")))))
                                .then(Commands.m_82127_("stop")
                                        .executes(ctx -> stopFleetPerf(ctx.getSource())))
                                .then(Commands.m_82127_("status")
                                        .executes(ctx -> statusFleetPerf(ctx.getSource()))))

                        // debug rocket_chat on | off | status — ロケットのデバッグチャットを切り替える
                        .then(Commands.m_82127_("rocket_chat")
                                .then(Commands.m_82127_("on")
                                        .executes(ctx -> setRocketChat(ctx.getSource(), true)))
                                .then(Commands.m_82127_("off")
                                        .executes(ctx -> setRocketChat(ctx.getSource(), false)))
                                .then(Commands.m_82127_("status")
                                        .executes(ctx -> statusRocketChat(ctx.getSource())))))

                // stomach_indicator give|clear [target] — Stomach Indicator エンチャ魔法書の付け外し
                .then(Commands.m_82127_("stomach_indicator")
                        .then(Commands.m_82127_("give")
                                .executes(ctx -> giveStomachBook(ctx.getSource().m_81375_()))
                                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                        .executes(ctx -> giveStomachBook(EntityArgument.m_91474_(ctx, "target")))))
                        .then(Commands.m_82127_("clear")
                                .executes(ctx -> clearStomachFromHeld(ctx.getSource().m_81375_()))
                                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                        .executes(ctx -> clearStomachFromHeld(EntityArgument.m_91474_(ctx, "target")))))));
    }

    /** {@code /useful_enchant test_curse <name> [target]} — カースを直接適用して通知する。 */
    private static int applyTestCurse(ServerPlayer player, String curseName) {
        // The word() argument holds a bare path, so "foo" looks up useful_enchant:foo. An unknown
        // path is reported to the player and yields 0.
        ResourceLocation rl = new ResourceLocation("useful_enchant", curseName);
        Enchantment ench = ForgeRegistries.ENCHANTMENTS.getValue(rl);
        if (ench == null) {
            player.m_213846_(Component.m_237113_("Unknown curse: " + "useful_enchant" + ":" + curseName));
            return 0;
        }
        // Non-curses are refused, so this branch only ever adds curses. test_enchant handles the
        // rest.
        if (!ench.m_6589_()) {
            player.m_213846_(Component.m_237113_(
                    "useful_enchant" + ":" + curseName + " is not a curse. Use /useful_enchant test_enchant instead."));
            return 0;
        }
        // addCurse's boolean decides the result. Per the message below, false covers both a curse
        // the player already has and a failed registration.
        if (CurseHelper.addCurse(player, ench)) {
            player.m_213846_(Component.m_237113_(
                    "Applied curse " + curseName + " to " + player.m_7755_().getString()));
            return 1;
        }
        player.m_213846_(Component.m_237113_(
                "Could not apply curse " + curseName + " (already present, or registration failed)."));
        return 0;
    }

    /** {@code /useful_enchant test_curse_clear [target]} — 全カースを剥がす。 */
    private static int clearAllCurses(ServerPlayer player) {
        // The removed count doubles as the command result, so clearing a player with no curses
        // returns 0 even though nothing failed.
        int removed = CurseHelper.removeAll(player);
        player.m_213846_(Component.m_237113_(
                "Removed " + removed + " curse(s) from " + player.m_7755_().getString()));
        return removed;
    }

    /** {@code /useful_enchant test_enchant <name> [target]} — 最大レベルのエンチャント入り魔法書を渡す。 */
    private static int giveTestBook(ServerPlayer player, String enchantName) {
        ResourceLocation rl = new ResourceLocation("useful_enchant", enchantName);
        Enchantment ench = ForgeRegistries.ENCHANTMENTS.getValue(rl);
        if (ench == null) {
            player.m_213846_(Component.m_237113_("Unknown enchantment: " + "useful_enchant" + ":" + enchantName));
            return 0;
        }
        // The level comes from m_6586_() on the enchantment and is repeated in the confirmation
        // message.
        int level = ench.m_6586_();
        ItemStack book = new ItemStack(ModItems.MAGIC_BOOK.get());
        MagicBookItem.addEnchantment(book, ench, level);
        // When m_36054_ returns false, the stack is passed to m_36176_ instead.
        if (!player.m_150109_().m_36054_(book)) {
            player.m_36176_(book, false);
        }
        player.m_213846_(Component.m_237113_("Gave " + player.m_7755_().getString() + " a magic book with " + enchantName + " " + level + ". Place it in the magic book slot to activate."));
        return 1;
    }

    /** {@code /useful_enchant stomach_indicator give [target]} — Stomach Indicator I 入りの魔法書を渡す。 */
    private static int giveStomachBook(ServerPlayer player) {
        net.minecraft.world.item.enchantment.Enchantment ench =
                ModEnchantments.STOMACH_INDICATOR.get();
        // This guards the registry object returning null. Unlike test_enchant, the book below
        // always gets level 1.
        if (ench == null) {
            player.m_213846_(Component.m_237113_("STOMACH_INDICATOR is not registered."));
            return 0;
        }
        ItemStack book = new ItemStack(ModItems.MAGIC_BOOK.get());
        MagicBookItem.addEnchantment(book, ench, 1);
        // This uses the same inventory fallback as giveTestBook.
        if (!player.m_150109_().m_36054_(book)) {
            player.m_36176_(book, false);
        }
        player.m_213846_(Component.m_237113_("Gave " + player.m_7755_().getString() + " a magic book with Stomach Indicator I. Place it in the magic book slot to activate."));
        return 1;
    }

    /** {@code /useful_enchant debug fleet_perf start [seconds]} — {@link FleetPerfCounters} カウンタを起動。 */
    private static int startFleetPerf(CommandSourceStack src, int seconds) {
        // The start mark is a game-time reading from the level returned by m_129783_.
        // stopFleetPerfAndReport reads the same clock, so start and stop use one time base.
        long now = src.m_81377_().m_129783_().m_46467_();
        FleetPerfCounters.start(now);
        src.m_288197_(
                () -> Component.m_237113_("[useful_enchant] fleet_perf measurement started"
                        + (seconds > 0 ? " (auto-stop in " + seconds + "s)" : "")),
                true);
        // A value of 0 means the run lasts until a manual stop. The seconds argument is bounded to
        // 1..600, so only the form without it passes 0.
        if (seconds > 0) {
            // Multiplying by a long keeps the delay in long arithmetic. For example, 30 seconds
            // gives 30000 ms.
            long delayMs = seconds * 1000L;
            // The timer sleeps on its own thread, but the stop and report are queued back onto the
            // server with execute, so counters and feedback are touched on the server thread. An
            // interrupt during the sleep exits without stopping.
            Thread t = new Thread(() -> {
                try { Thread.sleep(delayMs); } catch (InterruptedException ignored) { return; }
                src.m_81377_().execute(() -> stopFleetPerfAndReport(src));
            }, "useful_enchant-fleet_perf-autostop");
            // Daemon status keeps a pending timer from holding the JVM open at shutdown.
            t.setDaemon(true);
            t.start();
        }
        return 1;
    }

    /** {@code /useful_enchant debug fleet_perf stop} — カウンタを停止しスナップショットを画面とログに出力。 */
    private static int stopFleetPerf(CommandSourceStack src) {
        // Manual and timed stops share stopFleetPerfAndReport, so both report with the tag
        // "stopped".
        stopFleetPerfAndReport(src);
        return 1;
    }

    private static void stopFleetPerfAndReport(CommandSourceStack src) {
        long now = src.m_81377_().m_129783_().m_46467_();
        // stop receives the current game time from the same clock used at start and returns the
        // final Snapshot.
        FleetPerfCounters.Snapshot s = FleetPerfCounters.stop(now);
        reportSnapshot(src, s, "stopped");
    }

    /** {@code /useful_enchant debug fleet_perf status} — 計測を中断せずに現在のカウンタを読み出し。 */
    private static int statusFleetPerf(CommandSourceStack src) {
        // snapshot() reads the counters without stopping them. The tag follows s.running(), so a
        // status after a stop prints "stopped".
        FleetPerfCounters.Snapshot s = FleetPerfCounters.snapshot();
        reportSnapshot(src, s, s.running() ? "running" : "stopped");
        return 1;
    }

    /** {@code /useful_enchant debug rocket_chat on|off} — ロケットのデバッグチャットを切り替える。 */
    private static int setRocketChat(CommandSourceStack src, boolean on) {
        // This sets the shared flag in ShipRocketHandler. The change is reported with true as the
        // second argument, whereas the read-only status below passes false.
        ShipRocketHandler.DEBUG_CHAT_ENABLED.set(on);
        src.m_288197_(
                () -> Component.m_237113_("[useful_enchant] rocket_chat = " + (on ? "ON" : "OFF")),
                true);
        return 1;
    }

    /** {@code /useful_enchant debug rocket_chat status} — フラグを読み出し（副作用なし）。 */
    private static int statusRocketChat(CommandSourceStack src) {
        boolean on = ShipRocketHandler.DEBUG_CHAT_ENABLED.get();
        src.m_288197_(
                () -> Component.m_237113_("[useful_enchant] rocket_chat = " + (on ? "ON" : "OFF")),
                false);
        return 1;
    }

    /** {@link FleetPerfCounters.Snapshot} を src にエコーしサーバーログにも 1 行出力。 */
    private static void reportSnapshot(CommandSourceStack src, FleetPerfCounters.Snapshot s, String tag) {
        // Wall time is floored at 0.001 s before printing, and server ticks at 1 for the per-tick
        // rates. A run with 0 server ticks therefore divides counts by 1, while the header still
        // prints the raw serverTicks.
        double secs = Math.max(0.001, s.wallSeconds());
        long ticks = Math.max(1L, s.serverTicks());
        String header = String.format(
                "[useful_enchant] fleet_perf %s \u2014 wall=%.2fs gameTicks=%d serverTicks=%d",
                tag, secs, s.gameTicks(), s.serverTicks());
        src.m_288197_(() -> Component.m_237113_(header), false);
        // Every per-tick figure divides by server ticks, not game ticks.
        sendLine(src, "  target_scan         (taken)     ", s.targetScan(), ticks);
        sendLine(src, "  target_scan         (throttled) ", s.targetScanThrottled(), ticks);
        // The rates come precomputed from the Snapshot; this step only formats them to one decimal
        // place.
        src.m_288197_(
                () -> Component.m_237113_(String.format("    throttle_rate = %.1f%%", s.scanThrottleRate())),
                false);
        sendLine(src, "  los_raycast         (real)      ", s.losRaycast(), ticks);
        sendLine(src, "  los_cache_hit                   ", s.losCacheHit(), ticks);
        src.m_288197_(
                () -> Component.m_237113_(String.format("    los_cache_hit_rate = %.1f%%", s.losCacheHitRate())),
                false);
        sendLine(src, "  prevent_shore_call              ", s.preventShoreCall(), ticks);
        sendLine(src, "  prevent_shore_skip  (parked)    ", s.preventShoreSkip(), ticks);
        src.m_288197_(
                () -> Component.m_237113_(String.format("    prevent_shore_skip_rate = %.1f%%", s.preventShoreSkipRate())),
                false);

        // The same figures also go to the server log as one line, with the floored wall time and
        // the raw tick counts.
        UsefulEnchantMod.LOGGER.info(
                "fleet_perf {} | wall={} game={} srv={} | scan={} thr={} | los={} cache={} (hit_rate={}%) | psE={} psS={} (skip_rate={}%)",
                tag, String.format("%.2f", secs), s.gameTicks(), s.serverTicks(),
                s.targetScan(), s.targetScanThrottled(),
                s.losRaycast(), s.losCacheHit(), String.format("%.1f", s.losCacheHitRate()),
                s.preventShoreCall(), s.preventShoreSkip(), String.format("%.1f", s.preventShoreSkipRate()));
    }

    private static void sendLine(CommandSourceStack src, String label, long count, long ticks) {
        // For example, count 1200 over ticks 400 prints "1,200 (3.00 / tick)". %,d adds grouping
        // separators.
        double perTick = (double) count / ticks;
        src.m_288197_(
                () -> Component.m_237113_(String.format("%s = %,d (%.2f / tick)", label, count, perTick)),
                false);
    }

    /** {@code /useful_enchant stomach_indicator clear [target]} — メインハンドの魔法書から Stomach Indicator を剥がす。 */
    private static int clearStomachFromHeld(ServerPlayer player) {
        net.minecraft.world.item.enchantment.Enchantment ench =
                ModEnchantments.STOMACH_INDICATOR.get();
        if (ench == null) {
            player.m_213846_(Component.m_237113_("STOMACH_INDICATOR is not registered."));
            return 0;
        }
        ItemStack held = player.m_21205_();
        // The check goes through the item's class, so any MagicBookItem subclass is accepted.
        if (!(held.m_41720_() instanceof MagicBookItem)) {
            player.m_213846_(Component.m_237113_("Hold a magic book in main hand to clear the enchant."));
            return 0;
        }
        java.util.Map<net.minecraft.world.item.enchantment.Enchantment, Integer> map =
                MagicBookItem.getStoredEnchantments(held);
        // Map.remove returns null when the key was absent, which doubles as the has-enchantment
        // check. Other entries keep their levels.
        if (map.remove(ench) == null) {
            player.m_213846_(Component.m_237113_("Held magic book has no Stomach Indicator."));
            return 0;
        }
        // The reduced map, still holding every other stored enchantment, is passed to
        // writeEnchantments for the held stack.
        MagicBookItem.writeEnchantments(held, map);
        player.m_213846_(Component.m_237113_("Stomach Indicator removed from held magic book."));
        return 1;
    }
}
