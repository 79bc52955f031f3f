package com.example.useful_enchant.entities;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ArmedSnowGolem extends SnowGolem {

    /**
     * At 20 ticks per second, 2400 ticks is the 2 minutes. The age is saved, so unloading does not
     * restart the countdown.
     */
    public static final int   LIFETIME_TICKS            = 2400;   // 2-minute hard timeout.
    public static final int   DAMAGE_REDUCTION_LEVEL    = 7;      // levels of damage reduction
    
    // ArmedSnowGolem is intended to be 10x stronger than vanilla SnowGolem.
    // We only multiply max HP; attack/knockback stay as registered by the mob attribute supplier.
	public static final float HP_MULTIPLIER = 10.0f;

    /**
     * At 20 ticks per second, 14 ticks is 0.7 s between shots.
     */
    public static final int SHOOT_INTERVAL_TICKS = 14;     // minimum ticks between shots

    public static final double TARGETING_RANGE = 32.0;
    public static final double FOLLOW_RANGE = 32.0;

    public static final float SNOWBALL_VELOCITY = 3.0f;
    public static final float SNOWBALL_EXPLOSION_POWER = 5.0f;

    /**
     * These keys are read back from saved worlds, so renaming any of them makes existing golems
     * lose their state.
     */
    public static final String NBT_MASTER_MSB   = "UEArmedSnowGolemMasterMsb";
    public static final String NBT_MASTER_LSB   = "UEArmedSnowGolemMasterLsb";
    public static final String NBT_AGE          = "UEArmedSnowGolemAge";
    public static final String NBT_STOP_COMMANDED = "UEArmedSnowGolemStopCommanded";
    public static final String NBT_LAST_SHOT_TICK = "UEArmedSnowGolemLastShot";

    // Tagged onto each spawned golem so we can identify "our" golems cheaply.
    public static final String NBT_MARKER = "UEArmedSnowGolem";


    private int golemAge = 0;
    private boolean stopCommanded = false;
    private UUID masterUUID;
    /**
     * Starts far in the past so the first shot is never held back. For example, at tick counter 0
     * the elapsed time is 1000, which is at least 14.
     */
    private int lastShotTick = -1000;

    public ArmedSnowGolem(EntityType<? extends ArmedSnowGolem> type, Level level) {
        super(type, level);

        // Persist the marker so other subsystems can tell this is an ArmedSnowGolem.
        this.getPersistentData().m_128379_(NBT_MARKER, true);
    }

    public static AttributeSupplier.Builder m_29934_() {
        // 4.0 * 10.0 = 40 max health.
        double hp = 4.0 * HP_MULTIPLIER;
        // Only override max HP and follow range. All other stats remain vanilla SnowGolem.
        return SnowGolem.m_29934_()
                // Force 10x snow golem max health, overriding vanilla's 4.
                .m_22268_(Attributes.f_22276_, hp)
                // Follow range for our AI goals.
                .m_22268_(Attributes.f_22277_, FOLLOW_RANGE);
    }

    // --- Create API -----------------------------------------------------

    public void setMaster(Player master) {
        // The UUID is stored both in the field and in persistent data, so getMasterUUID can
        // rebuild it when the field is empty.
        this.masterUUID = master.m_20148_();

        this.getPersistentData().m_128356_(NBT_MASTER_MSB, masterUUID.getMostSignificantBits());
        this.getPersistentData().m_128356_(NBT_MASTER_LSB, masterUUID.getLeastSignificantBits());
    }

    public UUID getMasterUUID() {
        // Field can be null after chunk reload; reconstruct from NBT.
        if (masterUUID != null) {
            return masterUUID;
        }

        CompoundTag tag = this.getPersistentData();
        // Without a saved master, null is returned. isSameSquad then treats the golem as having no
        // squad.
        if (!tag.m_128441_(NBT_MASTER_MSB)) {
            return null;
        }

        long msb = tag.m_128454_(NBT_MASTER_MSB);
        long lsb = tag.m_128454_(NBT_MASTER_LSB);
        // The rebuilt value is cached, so later calls skip the tag lookup.
        this.masterUUID = new UUID(msb, lsb);
        return this.masterUUID;
    }

    // --- Command API ----------------------------------------------------

    public boolean isStopCommanded() {
        return stopCommanded;
    }

    public void commandStop() {
        // This method only ever sets true. The flag is saved and written into persistent data, so
        // the stop survives a reload.
        stopCommanded = true;
        this.getPersistentData().m_128379_(NBT_STOP_COMMANDED, true);
        // Force disengage for responsiveness.
        this.m_6710_(null);
    }

    // --- Cadence helpers ------------------------------------------------

    public int getLastShotTick() {
        return lastShotTick;
    }

    public void setLastShotTick(int tick) {
        this.lastShotTick = tick;
        this.getPersistentData().m_128405_(NBT_LAST_SHOT_TICK, lastShotTick);
    }

    // --- AI goals ------------------------------------------------

    @Override
    protected void m_8099_() {
        // Lower numbers run first. The float goal at 0 outranks strolling and looking.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));

        // Hostile-only targeting (does NOT target our players / other ArmedSnowGolems).
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false, (e) ->
                e instanceof Enemy && !(e instanceof ArmedSnowGolem)
        ));
    }

    // --- Save/load ------------------------------------------------------

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);

        // Age, stop flag and last shot are written every time, so a saved golem always has them on
        // load.
        tag.m_128405_(NBT_AGE, golemAge);
        tag.m_128379_(NBT_STOP_COMMANDED, stopCommanded);
        tag.m_128405_(NBT_LAST_SHOT_TICK, lastShotTick);

        // Master keys are written only when a master exists, which is why loading checks for them
        // first.
        if (masterUUID != null) {
            tag.m_128356_(NBT_MASTER_MSB, masterUUID.getMostSignificantBits());
            tag.m_128356_(NBT_MASTER_LSB, masterUUID.getLeastSignificantBits());
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);

        this.golemAge = tag.m_128451_(NBT_AGE);
        this.stopCommanded = tag.m_128471_(NBT_STOP_COMMANDED);
        this.lastShotTick = tag.m_128451_(NBT_LAST_SHOT_TICK);

        // An unowned golem keeps a null master after load.
        if (tag.m_128441_(NBT_MASTER_MSB)) {
            long msb = tag.m_128454_(NBT_MASTER_MSB);
            long lsb = tag.m_128454_(NBT_MASTER_LSB);
            this.masterUUID = new UUID(msb, lsb);
        }
    }

    // --- Lifecycle ------------------------------------------------------

    @Override
    public void m_8107_() {
        super.m_8107_();

        // Server-side timed lifetime.
        if (!this.m_9236_().f_46443_) {
            // Only the server counts age and removes the golem.
            golemAge++;

            // If command issued, never attack.
            if (stopCommanded && this.m_5448_() != null) {
                // Cleared every tick because the targeting goal can pick up a new hostile after
                // commandStop.
                this.m_6710_(null);
            }

            if (golemAge >= LIFETIME_TICKS) {
                this.m_146870_();
            }
        }
    }

    // True when both golems share the same master.
    public static boolean isSameSquad(ArmedSnowGolem a, ArmedSnowGolem b) {
        // Two golems that both lack a master are never a squad, because a null ma returns false.
        UUID ma = a.getMasterUUID();
        UUID mb = b.getMasterUUID();
        return ma != null && ma.equals(mb);
    }

    @Override
    public boolean m_6072_() {
        return false;
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    public boolean m_6126_() {
        return false;
    }

    public boolean canShootNow() {
        if (stopCommanded) return false;
        // Example: with last shot 100, counter 110 gives 10 and the shot is blocked, while counter
        // 114 gives 14 and the shot is allowed.
        int elapsed = this.f_19797_ - lastShotTick;
        // Tick counter restarts on reload, so a negative difference means the saved shot is stale.
        return elapsed < 0 || elapsed >= SHOOT_INTERVAL_TICKS;
    }

    public Vec3 aimVectorTo(LivingEntity target) {
        // Starts 0.1 below eye height, the same origin ArmedSnowballEntity uses. It ends at the
        // target's mid-height. The vector is not normalized, so its length is the distance.
        Vec3 from = new Vec3(this.m_20185_(), this.m_20188_() - 0.1, this.m_20189_());
        Vec3 to = new Vec3(target.m_20185_(), target.m_20227_(0.5), target.m_20189_());
        return to.m_82546_(from);
    }

    // Exposed for custom teamkill prevention (ArmedSnowball vs ArmedSnowGolem).
    public boolean isOurOwnSnowGolem() {
        // The marker is set in the constructor, so this is true for every instance unless the
        // persistent data is changed.
        return this.getPersistentData().m_128471_(NBT_MARKER);
    }

    // Disable vanilla snowball throwing entirely (we use a custom long-range shooter).
    @Override
    public void m_6504_(LivingEntity target, float pullProgress) {
        // No-op.
    }

    // Unused helper; does nothing.
    private void noop(AbstractHurtingProjectile projectile) {}
}
