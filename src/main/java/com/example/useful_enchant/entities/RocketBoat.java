package com.example.useful_enchant.entities;

import com.example.useful_enchant.events.ShipRocketHandler;
import com.example.useful_enchant.items.ModItems;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/**
 * Rocket Boat — a {@link Boat} subclass with a rocket ammo store and a salvo firing system.
 *
 * Behaviour:
 *  - MAX_AMMO = 48, starts full. Holds a single passenger.
 *  - The fire key starts a salvo: every 6 game-ticks one volley of up to two rockets is
 *    spawned via {@link ShipRocketHandler}. After 6 volleys the salvo ends automatically.
 *  - Pressing fire while a salvo is active cancels it.
 *  - Pressing fire with no ammo starts a reload instead.
 *  - Two fire modes: anti-air (0) and anti-ground (1), passed on to each spawned rocket.
 *  - Reload fills ammo linearly; a reload from empty takes 800 ticks (40 s).
 *  - The reload key stops any salvo and starts a reload of the missing ammo.
 *  - Running out of ammo during a salvo starts a full reload automatically.
 *
 * NBT stored: ammo and reload state.
 */
public class RocketBoat extends Boat {
    /** Max ammo rockets. */
    public static final int MAX_AMMO = 48;
    /** Rockets spawned per volley. */
    public static final int ROCKETS_PER_VOLLEY = 2;
    /** Volleys per fired salvo (total rockets = ROCKETS_PER_VOLLEY × VOLLEYS_PER_FIRE). */
    public static final int VOLLEYS_PER_FIRE = 6;
    /** Interval between volleys in game ticks (0.3 s = 6 ticks). */
    public static final int VOLLEY_INTERVAL_TICKS = 6;
    /** Reload duration from empty to full ammo in ticks. */
    public static final int RELOAD_TICKS_FULL = 800;
    /** Fire mode: anti-air. */
    public static final int FIRE_MODE_ANTI_AIR = 0;
    /** Fire mode: anti-ground. */
    public static final int FIRE_MODE_ANTI_GROUND = 1;

    // ── NBT keys ─────────────────────────────────────────────────────────────
    private static final String NBT_AMMO              = "RocketBoatAmmo";
    /**
     * Reload progress is saved as start ammo and total ticks, so a reload resumed from NBT keeps
     * the same linear rate.
     */
    private static final String NBT_RELOAD            = "RocketBoatReloadTicks";
    private static final String NBT_RELOAD_START_AMMO = "RocketBoatReloadStartAmmo";
    private static final String NBT_RELOAD_TOTAL_TICKS = "RocketBoatReloadTotalTicks";

    // ── Internal state ────────────────────────────────────────────────────────
    private static final int RELOAD_STATUS_INTERVAL = 4; // send progress every 4 ticks

    /**
     * Starts full. Only clamped to 0..MAX_AMMO on load; tick and fire logic keep it in that range
     * otherwise.
     */
    private int ammo = MAX_AMMO;
    private int reloadTicks = 0;

    /** Only one passenger fits. */
    protected int m_213801_() {
        return 1;
    }

    // Linear reload progress — tracks start ammo and total duration
    private int reloadStartAmmo = 0;
    private int reloadTotalTicks = 0;

    // Salvo — active when firing is true
    private boolean firing = false;
    private int firingTicks = 0;       // ticks since this salvo began
    /**
     * Once this reaches VOLLEYS_PER_FIRE the salvo ends, so one full salvo spends at most 2 × 6 =
     * 12 rockets.
     */
    private int firingVolleysFired = 0; // 0..VOLLEYS_PER_FIRE
    private int activeFireMode = FIRE_MODE_ANTI_AIR;

    public RocketBoat(EntityType<? extends RocketBoat> type, Level level) {
        super(type, level);
    }

    public RocketBoat(Level level, double x, double y, double z) {
        this(ModEntities.ROCKET_BOAT.get(), level);
        this.m_6034_(x, y, z);
        this.f_19854_ = x;
        this.f_19855_ = y;
        this.f_19856_ = z;
    }

    // ── Accessors ────────────────────────────────────────────────────────────

    public int getAmmo() { return ammo; }
    public int getReloadTicks() { return reloadTicks; }
    public boolean isFiring() { return firing; }

    @Override
    public net.minecraft.world.item.Item m_38369_() {
        // A switch expression with no default must cover every constant, so a new boat type needs
        // a case here.
        return switch (this.m_28554_()) {
            case OAK -> ModItems.OAK_ROCKET_BOAT.get();
            case SPRUCE -> ModItems.SPRUCE_ROCKET_BOAT.get();
            case BIRCH -> ModItems.BIRCH_ROCKET_BOAT.get();
            case JUNGLE -> ModItems.JUNGLE_ROCKET_BOAT.get();
            case ACACIA -> ModItems.ACACIA_ROCKET_BOAT.get();
            case DARK_OAK -> ModItems.DARK_OAK_ROCKET_BOAT.get();
            case MANGROVE -> ModItems.MANGROVE_ROCKET_BOAT.get();
            case CHERRY -> ModItems.CHERRY_ROCKET_BOAT.get();
            case BAMBOO -> ModItems.BAMBOO_ROCKET_BOAT.get();
        };
    }

    // ── NBT ──────────────────────────────────────────────────────────────────

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_(NBT_AMMO, this.ammo);
        tag.m_128405_(NBT_RELOAD, this.reloadTicks);
        tag.m_128405_(NBT_RELOAD_START_AMMO, this.reloadStartAmmo);
        tag.m_128405_(NBT_RELOAD_TOTAL_TICKS, this.reloadTotalTicks);
        // Transient salvo state is intentionally NOT persisted.
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Ammo falls back to MAX_AMMO, matching a new boat. The reload fields are taken as read
        // and only kept non-negative below.
        this.ammo = tag.m_128441_(NBT_AMMO) ? tag.m_128451_(NBT_AMMO) : MAX_AMMO;
        this.reloadTicks = tag.m_128451_(NBT_RELOAD);
        this.reloadStartAmmo = tag.m_128451_(NBT_RELOAD_START_AMMO);
        this.reloadTotalTicks = tag.m_128451_(NBT_RELOAD_TOTAL_TICKS);
        // A negative reloadTicks is left as is. It acts as "not reloading", because tick only
        // counts down while it is above zero.
        if (this.ammo < 0) this.ammo = 0;
        if (this.ammo > MAX_AMMO) this.ammo = MAX_AMMO;
        if (this.reloadStartAmmo < 0) this.reloadStartAmmo = 0;
        if (this.reloadTotalTicks < 0) this.reloadTotalTicks = 0;
    }

    // ── Tick ─────────────────────────────────────────────────────────────────

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;

        // Reload progress — ammo climbs each tick based on elapsed reload progress
        if (this.reloadTicks > 0) {
            this.reloadTicks--;
            // Linear ammo progression based on actual remaining tick ratio
            if (this.reloadTotalTicks > 0) {
                int elapsed = this.reloadTotalTicks - this.reloadTicks;
                // The long product keeps large NBT-loaded tick counts from overflowing int.
                // Example: start 20, total 466, elapsed 233 gives 20 + 233·28/466 = 34.
                int targetAmmo = this.reloadStartAmmo + (int) ((long) elapsed * (MAX_AMMO - this.reloadStartAmmo) / this.reloadTotalTicks);
                // Ammo only climbs during a reload, and Math.min keeps it at or below MAX_AMMO.
                if (targetAmmo > this.ammo) {
                    this.ammo = Math.min(MAX_AMMO, targetAmmo);
                }
            }
            // Forces full ammo at the end. This also covers reloadTotalTicks == 0, where the
            // linear step above is skipped.
            if (this.reloadTicks == 0) {
                this.ammo = MAX_AMMO;
                if (this.m_146895_() instanceof ServerPlayer sp) {
                    sp.m_5661_(Component.m_237115_("message.useful_enchant.rocket_boat_reload_done"), true);
                }
            } else if (this.reloadTicks % RELOAD_STATUS_INTERVAL == 0) {
                // Periodic progress hint on action bar
                if (this.m_146895_() instanceof ServerPlayer sp) {
                    sp.m_5661_(Component.m_237110_("message.useful_enchant.rocket_boat_reload_progress", this.ammo, MAX_AMMO).m_130940_(ChatFormatting.GOLD), true);
                }
            }
        }

        // Salvo volleys — fire VOLLEYS_PER_FIRE volleys at VOLLEY_INTERVAL_TICKS spacing
        if (this.firing) {
            // firingTicks starts at 0, so the first volley fires on the first tick after the key
            // press. Later volleys land on ticks 6, 12, … 30.
            if (this.firingTicks % VOLLEY_INTERVAL_TICKS == 0) {
                fireOneVolley();
            }
            this.firingTicks++;
        }
    }

    // ── Input handlers ───────────────────────────────────────────────────────

    /** Called when the player presses FIRE; {@code mode} 1 selects anti-ground, anything else anti-air. */
    public void onFireKey(Player rider, int mode) {
        if (this.m_9236_().f_46443_) return;

        // Cancel active salvo
        if (this.firing) {
            // Cancelling neither refunds ammo nor starts a reload.
            this.firing = false;
            sendStatus(rider, "message.useful_enchant.rocket_boat_fire_cancelled");
            return;
        }

        // The cancel check comes first, so fire always stops a salvo. The reloading check comes
        // before the empty check, so an empty boat mid-reload does not restart its reload.
        if (this.reloadTicks > 0) {
            sendStatus(rider, "message.useful_enchant.rocket_boat_reloading");
            return;
        }
        if (this.ammo <= 0) {
            // Auto-reload when fire pressed on empty boat.
            startReload(rider);
            return;
        }

        // Start new salvo
        this.firing = true;
        this.firingTicks = 0;
        this.firingVolleysFired = 0;
        // Any mode value other than 1 falls back to anti-air.
        this.activeFireMode = mode == FIRE_MODE_ANTI_GROUND ? FIRE_MODE_ANTI_GROUND : FIRE_MODE_ANTI_AIR;
        String firingKey = this.activeFireMode == FIRE_MODE_ANTI_GROUND
                ? "message.useful_enchant.rocket_boat_firing_ground"
                : "message.useful_enchant.rocket_boat_firing";
        sendStatus(rider, firingKey);
    }

    /** Called when the player presses FIRE; uses anti-air mode. */
    public void onFireKey(Player rider) {
        onFireKey(rider, FIRE_MODE_ANTI_AIR);
    }

    /** Called when the player presses RELOAD. Reload pulls ammo back up gradually, not instantly. */
    public void onReloadKey(Player rider) {
        if (this.m_9236_().f_46443_) return;

        // If firing, halt salvo and start reload
        if (this.firing) {
            // No message here. The code falls through so that the same press can start the reload.
            this.firing = false;
        }

        if (this.reloadTicks > 0) {
            sendStatus(rider, "message.useful_enchant.rocket_boat_reloading");
            return;
        }
        if (this.ammo >= MAX_AMMO) {
            sendStatus(rider, "message.useful_enchant.rocket_boat_full_ammo");
            return;
        }
        startReload(rider);
    }

    /** Kick off linear reload: duration scales with missing ammo, RELOAD_TICKS_FULL from empty. */
    private void startReload(Player rider) {
        int needed = MAX_AMMO - this.ammo;
        // Duration scales with missing ammo: 1 missing gives 800/48 = 16 ticks, 48 missing gives
        // 800. The minimum of 1 keeps the countdown active.
        this.reloadTicks = (int) Math.max(1L, (long) needed * RELOAD_TICKS_FULL / MAX_AMMO);
        this.reloadStartAmmo = this.ammo;
        this.reloadTotalTicks = this.reloadTicks;
        if (rider instanceof ServerPlayer sp) {
            // Rounds up to whole seconds at 20 ticks each: 466 ticks gives 485/20 = 24 s.
            int sec = Math.max(1, (this.reloadTicks + 19) / 20);
            sp.m_5661_(Component.m_237110_("message.useful_enchant.rocket_boat_reload_started", sec), true);
        }
    }

    // ── Salvo logic ───────────────────────────────────────────────────────────

    private void fireOneVolley() {
        // Guard only. The last volley below already clears firing.
        if (this.firingVolleysFired >= VOLLEYS_PER_FIRE) {
            // Finished this salvo run — auto-stop.
            this.firing = false;
            return;
        }

        // Consume ammo for this volley (at least 1, up to ROCKETS_PER_VOLLEY)
        int toFire = Math.min(ROCKETS_PER_VOLLEY, this.ammo);
        if (toFire <= 0) {
            // No ammo left — stop firing and auto-start reload
            this.firing = false;
            // The auto-reload sets the fields directly instead of calling startReload. It always
            // runs the full 800 ticks from 0 and sends its own message.
            this.reloadTicks = RELOAD_TICKS_FULL;
            this.reloadStartAmmo = 0;
            this.reloadTotalTicks = RELOAD_TICKS_FULL;
            if (this.m_146895_() instanceof ServerPlayer sp) {
                sp.m_5661_(Component.m_237115_("message.useful_enchant.rocket_boat_auto_reload"), true);
            }
            return;
        }

        this.ammo -= toFire;
        for (int i = 0; i < toFire; i++) {
            // i is the rocket's index within this volley, 0 or 1.
            ShipRocketHandler.spawnShipRocket((ServerLevel) this.m_9236_(), this, i, this.activeFireMode);
        }

        this.firingVolleysFired++;
        if (this.firingVolleysFired >= VOLLEYS_PER_FIRE) {
            this.firing = false;
            // A salvo that empties on its last volley never reaches the toFire <= 0 path, so the
            // auto-reload must also start here.
            if (this.ammo <= 0) {
                this.reloadTicks = RELOAD_TICKS_FULL;
                this.reloadStartAmmo = 0;
                this.reloadTotalTicks = RELOAD_TICKS_FULL;
                if (this.m_146895_() instanceof ServerPlayer sp) {
                    sp.m_5661_(Component.m_237115_("message.useful_enchant.rocket_boat_auto_reload"), true);
                }
            }
        }
    }

    // ── Util ─────────────────────────────────────────────────────────────────

    private void sendStatus(Player rider, String key) {
        if (rider instanceof ServerPlayer sp) {
            // Every status message gets the current and maximum ammo as arguments.
            sp.m_5661_(Component.m_237110_(key, this.ammo, MAX_AMMO), true);
        }
    }
}
