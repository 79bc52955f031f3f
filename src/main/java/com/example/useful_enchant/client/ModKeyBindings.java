/*
 * Declares the mod's client key mappings, registers them on the mod event bus, and polls them at
 * the end of each client tick to send packets to the server through ModNetwork.CHANNEL. Every
 * field starts null, and each poll checks for null, so a tick before onRegister does nothing.
 * Several keys change meaning with the vehicle of f_91074_: F fires rockets, places a campfire or
 * does nothing; N fires or opens CursesScreen; the crawl key cycles a rocket target or requests a
 * crawl toggle. The only client state kept between ticks is rotAccelToggleState.
 */
package com.example.useful_enchant.client;

import com.example.useful_enchant.entities.ArmoredBoat;
import com.example.useful_enchant.entities.RocketBoat;
import com.example.useful_enchant.network.CycleArmoredBoatFireModePacket;
import com.example.useful_enchant.network.CycleArmoredBoatRocketTargetPacket;
import com.example.useful_enchant.network.CycleArmoredBoatRocketTrajectoryPacket;
import com.example.useful_enchant.network.DropDepthChargePacket;
import com.example.useful_enchant.network.ModNetwork;
import com.example.useful_enchant.network.OpenArmoredBoatInventoryPacket;
import com.example.useful_enchant.network.OpenExtraInventoryPacket;
import com.example.useful_enchant.network.PlaceCampfirePacket;
import com.example.useful_enchant.network.PlaceCraftingTablePacket;
import com.example.useful_enchant.network.RocketBoatFirePacket;
import com.example.useful_enchant.network.RocketBoatReloadPacket;
import com.example.useful_enchant.network.SetRotAccelerationPacket;
import com.example.useful_enchant.network.StealthActivatePacket;
import com.example.useful_enchant.network.SummonArmedSnowGolemPacket;
import com.example.useful_enchant.network.ToggleCrawlPacket;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

/**
 * 模组按键绑定注册
 */
public class ModKeyBindings {
    /**
     * Each static mapping stays null until ModBus.onRegister assigns it, which is why every use in
     * onClientTick checks for null first.
     */
    public static KeyMapping DROP_DEPTH_CHARGE;
    public static KeyMapping ARMORED_BOAT_FIRE_MODE_TOGGLE;
    public static KeyMapping STEALTH_ACTIVATE;
    public static KeyMapping OPEN_EXTRA_INVENTORY;
    public static KeyMapping OPEN_ARMORED_BOAT_INVENTORY;
    public static KeyMapping SUMMON_ARMED_SNOW_GOLEM;

    // Rocket Boat (单人) 控制按键
    public static KeyMapping ROCKET_BOAT_FIRE_F;      // F：单人 火箭(模式0)；装甲船=开火；非船=放置营火
    public static KeyMapping ROCKET_BOAT_FIRE_UP;     // Up：单人 火箭(模式0)；装甲船/非船=无
    public static KeyMapping ROCKET_BOAT_FIRE_GROUND_LEFT;  // Left：单人 地面火箭(模式1)；装甲船/非船=无
    public static KeyMapping ROCKET_BOAT_FIRE_GROUND_RIGHT; // Right：单人 地面火箭(模式1)；装甲船/非船=无
    public static KeyMapping ROCKET_BOAT_FIRE_GROUND_N;     // N：单人 地面 火箭；非船=打开诅咒补点菜单
    public static KeyMapping ROCKET_BOAT_RELOAD;      // R：单人 装填
    /**
     * Defaults to Shift+Q and sends PlaceCraftingTablePacket with no vehicle or seat check on the
     * client.
     */
    public static KeyMapping PLACE_CRAFTING_TABLE;

    public static KeyMapping TOGGLE_CRAWL;// 切换匍匐；骑乘可发射火箭的船时切换火箭目标
    /**
     * Unlike TOGGLE_CRAWL, the two Ctrl mappings always request a crawl toggle, even while riding
     * a rocket-capable boat.
     */
    public static KeyMapping TOGGLE_CRAWL_LCTRL;
    public static KeyMapping TOGGLE_CRAWL_RCTRL;

    public static KeyMapping ROT_ACCELERATE_DOWN;     // 下箭头：切换加速/减速（非船上）；在船上用作丢深水炸弹

    /**
     * Shares the default X key with SUMMON_ARMED_SNOW_GOLEM; onClientTick resolves that overlap in
     * the fire seats of an owned ArmoredBoat.
     */
    public static KeyMapping ROCKET_TRAJECTORY_TOGGLE;

    /**
     * Client-held copy of the rotation acceleration flag; it starts false, flips at most once per
     * tick, and its full value, not a toggle, goes out in SetRotAccelerationPacket.
     */
    private static boolean rotAccelToggleState = false;

    public ModKeyBindings() {}

    /**
     * Subscribed to the mod event bus on the client side only, so onRegister runs when Forge posts
     * RegisterKeyMappingsEvent.
     */
    @Mod.EventBusSubscriber(modid = "useful_enchant", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ModBus {
        /**
         * Builds each mapping with the IN_GAME conflict context under one shared category key and
         * registers it; two mappings share default X, and Shift+E and Shift+Q differ from plain E
         * and Q only by KeyModifier.SHIFT.
         */
        @SubscribeEvent
        public static void onRegister(RegisterKeyMappingsEvent event) {
            // V is one of two routes to DropDepthChargePacket; this one sends on any vehicle or
            // none, while the Down arrow sends only on a boat.
            DROP_DEPTH_CHARGE = new KeyMapping("key.useful_enchant.drop_depth_charge",
                    KeyConflictContext.IN_GAME,
                    InputConstants.Type.KEYSYM,
                    GLFW.GLFW_KEY_V,
                    "key.categories.useful_enchant"
            );
            event.register(DROP_DEPTH_CHARGE);

            ARMORED_BOAT_FIRE_MODE_TOGGLE = new KeyMapping("key.useful_enchant.armored_boat_fire_mode_toggle",
                    KeyConflictContext.IN_GAME,
                    InputConstants.Type.KEYSYM,
                    GLFW.GLFW_KEY_C,
                    "key.categories.useful_enchant"
            );
            event.register(ARMORED_BOAT_FIRE_MODE_TOGGLE);

            STEALTH_ACTIVATE = new KeyMapping("key.useful_enchant.stealth_activate",
                    KeyConflictContext.IN_GAME,
                    InputConstants.Type.KEYSYM,
                    GLFW.GLFW_KEY_B,
                    "key.categories.useful_enchant"
            );
            event.register(STEALTH_ACTIVATE);

            // The six-argument constructor adds KeyModifier.SHIFT, so this mapping needs Shift
            // held together with E.
            OPEN_EXTRA_INVENTORY = new KeyMapping("key.useful_enchant.open_extra_inventory",
                    KeyConflictContext.IN_GAME,
                    KeyModifier.SHIFT,
                    InputConstants.Type.KEYSYM,
                    GLFW.GLFW_KEY_E,
                    "key.categories.useful_enchant"
            );
            event.register(OPEN_EXTRA_INVENTORY);

            OPEN_ARMORED_BOAT_INVENTORY = new KeyMapping("key.useful_enchant.open_armored_boat_inventory",
                    KeyConflictContext.IN_GAME,
                    InputConstants.Type.KEYSYM,
                    GLFW.GLFW_KEY_I,
                    "key.categories.useful_enchant"
            );
            event.register(OPEN_ARMORED_BOAT_INVENTORY);


            SUMMON_ARMED_SNOW_GOLEM = new KeyMapping("key.useful_enchant.summon_armed_snow_golem",
                    KeyConflictContext.IN_GAME,
                    InputConstants.Type.KEYSYM,
                    GLFW.GLFW_KEY_X,
                    "key.categories.useful_enchant"
            );
            event.register(SUMMON_ARMED_SNOW_GOLEM);

            // Rocket Boat 控制按键
            ROCKET_BOAT_FIRE_F = new KeyMapping("key.useful_enchant.rocket_boat_fire_f",
                    KeyConflictContext.IN_GAME,
                    InputConstants.Type.KEYSYM,
                    GLFW.GLFW_KEY_F,
                    "key.categories.useful_enchant"
            );
            event.register(ROCKET_BOAT_FIRE_F);

            ROCKET_BOAT_FIRE_UP = new KeyMapping("key.useful_enchant.rocket_boat_fire_up",
                    KeyConflictContext.IN_GAME,
                    InputConstants.Type.KEYSYM,
                    GLFW.GLFW_KEY_UP,
                    "key.categories.useful_enchant"
            );
            event.register(ROCKET_BOAT_FIRE_UP);

            ROCKET_BOAT_FIRE_GROUND_LEFT = new KeyMapping("key.useful_enchant.rocket_boat_fire_ground_left",
                    KeyConflictContext.IN_GAME,
                    InputConstants.Type.KEYSYM,
                    GLFW.GLFW_KEY_LEFT,
                    "key.categories.useful_enchant"
            );
            event.register(ROCKET_BOAT_FIRE_GROUND_LEFT);

            ROCKET_BOAT_FIRE_GROUND_RIGHT = new KeyMapping("key.useful_enchant.rocket_boat_fire_ground_right",
                    KeyConflictContext.IN_GAME,
                    InputConstants.Type.KEYSYM,
                    GLFW.GLFW_KEY_RIGHT,
                    "key.categories.useful_enchant"
            );
            event.register(ROCKET_BOAT_FIRE_GROUND_RIGHT);

            ROCKET_BOAT_FIRE_GROUND_N = new KeyMapping("key.useful_enchant.rocket_boat_fire_ground_n",
                    KeyConflictContext.IN_GAME,
                    InputConstants.Type.KEYSYM,
                    GLFW.GLFW_KEY_N,
                    "key.categories.useful_enchant"
            );
            event.register(ROCKET_BOAT_FIRE_GROUND_N);

            ROCKET_BOAT_RELOAD = new KeyMapping("key.useful_enchant.rocket_boat_reload",
                    KeyConflictContext.IN_GAME,
                    InputConstants.Type.KEYSYM,
                    GLFW.GLFW_KEY_R,
                    "key.categories.useful_enchant"
            );
            event.register(ROCKET_BOAT_RELOAD);

            // Same default key and modifier as SUMMON_ARMED_SNOW_GOLEM, which is what the
            // trajectoryKeyInUse test compares.
            ROCKET_TRAJECTORY_TOGGLE = new KeyMapping("key.useful_enchant.rocket_trajectory_toggle",
                    KeyConflictContext.IN_GAME,
                    InputConstants.Type.KEYSYM,
                    GLFW.GLFW_KEY_X,
                    "key.categories.useful_enchant"
            );
            event.register(ROCKET_TRAJECTORY_TOGGLE);

            PLACE_CRAFTING_TABLE = new KeyMapping("key.useful_enchant.place_crafting_table",
                    KeyConflictContext.IN_GAME,
                    KeyModifier.SHIFT,
                    InputConstants.Type.KEYSYM,
                    GLFW.GLFW_KEY_Q,
                    "key.categories.useful_enchant"
            );
            event.register(PLACE_CRAFTING_TABLE);

            TOGGLE_CRAWL = new KeyMapping("key.useful_enchant.toggle_crawl",
                    KeyConflictContext.IN_GAME,
                    InputConstants.Type.KEYSYM,
                    GLFW.GLFW_KEY_Z,
                    "key.categories.useful_enchant"
            );
            event.register(TOGGLE_CRAWL);

            // Each Ctrl key has its own mapping so either one feeds the same crawlToggled flag as
            // the main crawl key.
            TOGGLE_CRAWL_LCTRL = new KeyMapping("key.useful_enchant.toggle_crawl_lctrl",
                    KeyConflictContext.IN_GAME,
                    InputConstants.Type.KEYSYM,
                    GLFW.GLFW_KEY_LEFT_CONTROL,
                    "key.categories.useful_enchant"
            );
            event.register(TOGGLE_CRAWL_LCTRL);

            TOGGLE_CRAWL_RCTRL = new KeyMapping("key.useful_enchant.toggle_crawl_rctrl",
                    KeyConflictContext.IN_GAME,
                    InputConstants.Type.KEYSYM,
                    GLFW.GLFW_KEY_RIGHT_CONTROL,
                    "key.categories.useful_enchant"
            );
            event.register(TOGGLE_CRAWL_RCTRL);

            // 下箭头：非船上切换加速/减速，船上丢深水炸弹
            ROT_ACCELERATE_DOWN = new KeyMapping("key.useful_enchant.rot_accelerate_down",
                    KeyConflictContext.IN_GAME,
                    InputConstants.Type.KEYSYM,
                    GLFW.GLFW_KEY_DOWN,
                    "key.categories.useful_enchant"
            );
            event.register(ROT_ACCELERATE_DOWN);
        }
    }

    /**
     * With no bus argument this class subscribes to the Forge event bus, where client tick events
     * are posted.
     */
    @Mod.EventBusSubscriber(modid = "useful_enchant", value = Dist.CLIENT)
    public static class ForgeBus {
        /**
         * Handles every key in a fixed order within one tick; all vehicle and seat tests are
         * recomputed from f_91074_ each time, so a change of seat or boat takes effect on the next
         * tick.
         */
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Only the END phase is handled, so input is processed once per tick rather than once
            // per phase.
            if (event.phase != TickEvent.Phase.END) return;

            // An if, not a while, takes one click per tick here, so several quick presses are sent
            // over successive ticks.
            if (DROP_DEPTH_CHARGE != null && DROP_DEPTH_CHARGE.m_90859_()) {
                ModNetwork.CHANNEL.sendToServer(new DropDepthChargePacket());
            }

            // True when f_91074_ exists and is in seat 0 or 2 of an ArmoredBoat; unlike the later
            // seat checks it does not require isOwnedBoat.
            boolean inArmoredBoatFireSeat = Minecraft.m_91087_().f_91074_ != null
                    && Minecraft.m_91087_().f_91074_.m_20202_() instanceof ArmoredBoat ab
                    && (ab.getSeatIndex(Minecraft.m_91087_().f_91074_) == 0
                    || ab.getSeatIndex(Minecraft.m_91087_().f_91074_) == 2);
            if (ARMORED_BOAT_FIRE_MODE_TOGGLE != null) {
                // Every queued click is drained each tick; each one sends a packet in a fire seat,
                // and outside one the clicks are discarded instead of waiting for later.
                while (ARMORED_BOAT_FIRE_MODE_TOGGLE.m_90859_()) {
                    if (inArmoredBoatFireSeat) {
                        ModNetwork.CHANNEL.sendToServer(new CycleArmoredBoatFireModePacket());
                    }
                }
            }

            // One click per tick, with no vehicle or seat check on the client.
            if (STEALTH_ACTIVATE != null && STEALTH_ACTIVATE.m_90859_()) {
                ModNetwork.CHANNEL.sendToServer(new StealthActivatePacket());
            }

            // 请求服务端打开额外背包
            if (OPEN_EXTRA_INVENTORY != null && OPEN_EXTRA_INVENTORY.m_90859_()) {
                ModNetwork.CHANNEL.sendToServer(new OpenExtraInventoryPacket());
            }

            if (OPEN_ARMORED_BOAT_INVENTORY != null && OPEN_ARMORED_BOAT_INVENTORY.m_90859_()) {
                // The packet goes out only from an owned ArmoredBoat; otherwise the click is still
                // consumed and is lost.
                if (Minecraft.m_91087_().f_91074_ != null
                        && Minecraft.m_91087_().f_91074_.m_20202_() instanceof ArmoredBoat ab
                        && ab.isOwnedBoat()) {
                    ModNetwork.CHANNEL.sendToServer(new OpenArmoredBoatInventoryPacket());
                }
            }

            // The golem is summoned unless the player is in a fire seat of an owned ArmoredBoat
            // and the trajectory key has the same key and modifier, e.g. both on default X; then
            // the click is left to the trajectory cycle in the armored-boat branch below.
            if (SUMMON_ARMED_SNOW_GOLEM != null && SUMMON_ARMED_SNOW_GOLEM.m_90859_()) {
                // 装甲船开火座位上，与切换弹道同键时只切换弹道
                boolean trajectoryKeyInUse = inArmoredBoatFireSeat
                        && Minecraft.m_91087_().f_91074_.m_20202_() instanceof ArmoredBoat ab
                        && ab.isOwnedBoat()
                        && ROCKET_TRAJECTORY_TOGGLE != null
                        && ROCKET_TRAJECTORY_TOGGLE.getKey().equals(SUMMON_ARMED_SNOW_GOLEM.getKey())
                        && ROCKET_TRAJECTORY_TOGGLE.getKeyModifier() == SUMMON_ARMED_SNOW_GOLEM.getKeyModifier();
                if (!trajectoryKeyInUse) {
                    ModNetwork.CHANNEL.sendToServer(new SummonArmedSnowGolemPacket());
                }
            }

            if (PLACE_CRAFTING_TABLE != null && PLACE_CRAFTING_TABLE.m_90859_()) {
                ModNetwork.CHANNEL.sendToServer(new PlaceCraftingTablePacket());
            }

            // True for any RocketBoat, or for seat 0 or 2 of an owned ArmoredBoat; it decides
            // whether TOGGLE_CRAWL cycles the rocket target.
            boolean ridingRocketCapableBoat = Minecraft.m_91087_().f_91074_ != null
                    && (Minecraft.m_91087_().f_91074_.m_20202_() instanceof RocketBoat
                    || (Minecraft.m_91087_().f_91074_.m_20202_() instanceof ArmoredBoat ab
                        && ab.isOwnedBoat()
                        && (ab.getSeatIndex(Minecraft.m_91087_().f_91074_) == 0
                            || ab.getSeatIndex(Minecraft.m_91087_().f_91074_) == 2)));

            // Gathers requests from all three crawl keys so at most one ToggleCrawlPacket is sent
            // per tick, e.g. Z and Left Ctrl in the same tick give one toggle, not two that
            // cancel.
            boolean crawlToggled = false;
            if (TOGGLE_CRAWL != null) {
                // On a rocket-capable boat each queued click sends its own
                // CycleArmoredBoatRocketTargetPacket, so two clicks in one tick cycle the target
                // twice.
                while (TOGGLE_CRAWL.m_90859_()) {
                    if (ridingRocketCapableBoat) {
                        ModNetwork.CHANNEL.sendToServer(new CycleArmoredBoatRocketTargetPacket());
                    } else {
                        crawlToggled = true;
                    }
                }
            }
            if (TOGGLE_CRAWL_LCTRL != null) {
                while (TOGGLE_CRAWL_LCTRL.m_90859_()) crawlToggled = true;
            }
            if (TOGGLE_CRAWL_RCTRL != null) {
                while (TOGGLE_CRAWL_RCTRL.m_90859_()) crawlToggled = true;
            }
            if (crawlToggled) {
                ModNetwork.CHANNEL.sendToServer(new ToggleCrawlPacket());
            }

            // Rocket Boat single-player button (press once -> one packet)
            boolean ridingRocketBoat = Minecraft.m_91087_().f_91074_ != null
                    && Minecraft.m_91087_().f_91074_.m_20202_() instanceof RocketBoat rb
                    && rb.m_146895_() == Minecraft.m_91087_().f_91074_;

            // Repeats the seat 0 or 2 test and also requires isOwnedBoat; the RocketBoat check
            // just above requires that the boat's m_146895_ be f_91074_ itself.
            boolean ridingArmoredBoat = Minecraft.m_91087_().f_91074_ != null
                    && Minecraft.m_91087_().f_91074_.m_20202_() instanceof ArmoredBoat ab
                    && (ab.isOwnedBoat()
                    && (ab.getSeatIndex(Minecraft.m_91087_().f_91074_) == 0
                    || ab.getSeatIndex(Minecraft.m_91087_().f_91074_) == 2));

            // The armored-boat branch is tested first and exactly one of the three branches runs
            // per tick; each branch drains the fire keys it does not use, so old clicks do not
            // fire after the player changes vehicle.
            if (ridingArmoredBoat) {
                // 装甲船：F=开火；X=切换弹道；其余按键只丢弃点击
                if (ROCKET_BOAT_FIRE_F != null) {
                    boolean firedAb = false;
                    // Drains every queued F click but sends only the first, so at most one shot
                    // per tick.
                    while (ROCKET_BOAT_FIRE_F.m_90859_()) {
                        if (!firedAb) {
                            ModNetwork.CHANNEL.sendToServer(new RocketBoatFirePacket(0));
                            firedAb = true;
                        }
                    }
                }
                // Trajectory cycling happens only in this branch; with the default shared X key
                // this is where the click skipped by the golem summon is used, once per tick.
                if (ROCKET_TRAJECTORY_TOGGLE != null) {
                    boolean toggledTraj = false;
                    while (ROCKET_TRAJECTORY_TOGGLE.m_90859_()) {
                        if (!toggledTraj) {
                            ModNetwork.CHANNEL.sendToServer(new CycleArmoredBoatRocketTrajectoryPacket());
                            toggledTraj = true;
                        }
                    }
                }
                if (ROCKET_BOAT_FIRE_UP != null) {
                    while (ROCKET_BOAT_FIRE_UP.m_90859_()) { }
                }
                if (ROCKET_BOAT_FIRE_GROUND_LEFT != null) {
                    while (ROCKET_BOAT_FIRE_GROUND_LEFT.m_90859_()) { }
                }
                if (ROCKET_BOAT_FIRE_GROUND_RIGHT != null) {
                    while (ROCKET_BOAT_FIRE_GROUND_RIGHT.m_90859_()) { }
                }
                if (ROCKET_BOAT_FIRE_GROUND_N != null) {
                    while (ROCKET_BOAT_FIRE_GROUND_N.m_90859_()) { }
                }
                if (ROCKET_BOAT_RELOAD != null) {
                    while (ROCKET_BOAT_RELOAD.m_90859_()) { }
                }
            } else if (ridingRocketBoat) {
                // Rocket Boat：F/Up=模式0；Left/Right/N=模式1；每 tick 最多发射一次
                boolean fired = false;

                // fired is shared by all five fire keys, so the first key checked wins: with F and
                // Left both pressed, mode 0 is sent and the Left click is drained without sending.
                if (ROCKET_BOAT_FIRE_F != null) {
                    while (ROCKET_BOAT_FIRE_F.m_90859_()) {
                        if (!fired) {
                            ModNetwork.CHANNEL.sendToServer(new RocketBoatFirePacket(0));
                            fired = true;
                        }
                    }
                }

                if (ROCKET_BOAT_FIRE_UP != null) {
                    while (ROCKET_BOAT_FIRE_UP.m_90859_()) {
                        if (!fired) {
                            ModNetwork.CHANNEL.sendToServer(new RocketBoatFirePacket(0));
                            fired = true;
                        }
                    }
                }

                if (ROCKET_BOAT_FIRE_GROUND_LEFT != null) {
                    while (ROCKET_BOAT_FIRE_GROUND_LEFT.m_90859_()) {
                        if (!fired) {
                            ModNetwork.CHANNEL.sendToServer(new RocketBoatFirePacket(1));
                            fired = true;
                        }
                    }
                }

                if (ROCKET_BOAT_FIRE_GROUND_RIGHT != null) {
                    while (ROCKET_BOAT_FIRE_GROUND_RIGHT.m_90859_()) {
                        if (!fired) {
                            ModNetwork.CHANNEL.sendToServer(new RocketBoatFirePacket(1));
                            fired = true;
                        }
                    }
                }

                if (ROCKET_BOAT_FIRE_GROUND_N != null) {
                    while (ROCKET_BOAT_FIRE_GROUND_N.m_90859_()) {
                        if (!fired) {
                            ModNetwork.CHANNEL.sendToServer(new RocketBoatFirePacket(1));
                            fired = true;
                        }
                    }
                }

                // Reload takes one click per tick and sends for it; unlike the fire keys it is not
                // drained.
                if (ROCKET_BOAT_RELOAD != null && ROCKET_BOAT_RELOAD.m_90859_()) {
                    ModNetwork.CHANNEL.sendToServer(new RocketBoatReloadPacket());
                }
            } else {
                // This branch covers no vehicle, other boats, unowned armored boats and seats
                // other than 0 or 2; F there sends PlaceCampfirePacket for one click per tick.
                if (ROCKET_BOAT_FIRE_F != null && ROCKET_BOAT_FIRE_F.m_90859_()) {
                    ModNetwork.CHANNEL.sendToServer(new PlaceCampfirePacket());
                }
                if (ROCKET_BOAT_FIRE_UP != null) {
                    while (ROCKET_BOAT_FIRE_UP.m_90859_()) { }
                }
                if (ROCKET_BOAT_FIRE_GROUND_LEFT != null) {
                    while (ROCKET_BOAT_FIRE_GROUND_LEFT.m_90859_()) { }
                }
                if (ROCKET_BOAT_FIRE_GROUND_RIGHT != null) {
                    while (ROCKET_BOAT_FIRE_GROUND_RIGHT.m_90859_()) { }
                }
                // 非船上：N 打开诅咒补点菜单
                if (ROCKET_BOAT_FIRE_GROUND_N != null) {
                    boolean opened = false;
                    // CursesScreen.open runs at most once per tick however many N clicks are
                    // queued.
                    while (ROCKET_BOAT_FIRE_GROUND_N.m_90859_()) {
                        if (!opened) {
                            CursesScreen.open();
                            opened = true;
                        }
                    }
                }
                if (ROCKET_BOAT_RELOAD != null) {
                    while (ROCKET_BOAT_RELOAD.m_90859_()) { }
                }
                if (ROCKET_TRAJECTORY_TOGGLE != null) {
                    // 非船上：丢弃点击事件，避免客户端按键队列堆积
                    while (ROCKET_TRAJECTORY_TOGGLE.m_90859_()) { }
                }
            }

            // 下箭头：在船上丢深水炸弹；否则切换加速/减速
            if (ROT_ACCELERATE_DOWN != null && Minecraft.m_91087_().f_91074_ != null) {
                // Any Boat counts here, with no owner or seat test, unlike the rocket checks
                // above.
                boolean onBoat = Minecraft.m_91087_().f_91074_.m_20202_() instanceof Boat;
                if (onBoat) {
                    // Each queued click sends its own DropDepthChargePacket, so two presses in one
                    // tick drop two charges.
                    while (ROT_ACCELERATE_DOWN.m_90859_()) {
                        ModNetwork.CHANNEL.sendToServer(new DropDepthChargePacket());
                    }
                } else {
                    // Several clicks in one tick flip the flag once, e.g. three queued presses
                    // turn false into true, not false, true, false, true.
                    boolean flipped = false;
                    while (ROT_ACCELERATE_DOWN.m_90859_()) {
                        if (!flipped) {
                            rotAccelToggleState = !rotAccelToggleState;
                            flipped = true;
                        }
                    }
                    if (flipped) {
                        // The new value goes to the server and is echoed through m_5661_; the
                        // message key and colour follow the same flag, GOLD for on and GRAY for
                        // off.
                        ModNetwork.CHANNEL.sendToServer(new SetRotAccelerationPacket(rotAccelToggleState));
                        var msg = Component.m_237115_(rotAccelToggleState ? "msg.useful_enchant.rot_accelerate.on" : "msg.useful_enchant.rot_accelerate.off")
                                .m_130940_(rotAccelToggleState ? ChatFormatting.GOLD : ChatFormatting.GRAY);
                        Minecraft.m_91087_().f_91074_.m_5661_(msg, true);
                    }
                }
            }
        }
    }
}
