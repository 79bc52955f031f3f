/*
 * A small mob that wanders, avoids cats and panics when hurt, and that setRobber can turn against
 * one player. In robber mode the server-side per-tick update in m_8107_ runs a three-state
 * machine: APPROACH walks to the target while backing off from nearby cats, one hit in range takes
 * food and switches to FLEE_LOOT, and both flee states run straight away until the rat is far
 * enough to be removed. The robber flag is synced entity data, while the target UUID, state,
 * stolen stacks and failed-attempt count are saved to and restored from NBT. Stolen stacks are
 * dropped on death.
 */
package com.example.useful_enchant.entities;

import com.example.useful_enchant.sounds.ModSounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class RatEntity extends PathfinderMob {
    /**
     * Boolean robber flag, registered as false in m_8097_, set to true by setRobber and restored
     * from the "UEIsRobber" tag on load.
     */
    private static final EntityDataAccessor<Boolean> ROBBER = SynchedEntityData.m_135353_(RatEntity.class, EntityDataSerializers.f_135035_);

    public enum RobberState {
        APPROACH,
        FLEE_LOOT,
        FLEE_NO_LOOT
    }

    /**
     * Only read while the robber flag is set.
     */
    private RobberState robberState = RobberState.APPROACH;

    @Nullable
    private UUID robberTargetUUID;

    /**
     * Single-item stacks split off the target's inventory by stealFood, at most two per theft;
     * dropped in m_6667_ and saved as a list of compound tags.
     */
    private final List<ItemStack> stolenItems = new ArrayList<>();

    private int failedAttackAttempts = 0;
    /**
     * Set on every tick spent fleeing a cat, so failedAttackAttempts rises once per cat episode,
     * on the first tick no cat is found.
     */
    private boolean wasFleeingFromCat = false;

    private static final double ROBBER_APPROACH_SPEED = 1.0;
    private static final double ROBBER_FLEE_SPEED = 1.5;
    /**
     * Compared with the plain (not squared) distance to the target.
     */
    private static final double ROBBER_ATTACK_RANGE = 1.5;
    private static final double ROBBER_ESCAPE_DISTANCE = 50.0;

    private static final int ROBBER_FLEE_TARGET_REFRESH_TICKS = 20;

    private static final double CAT_DETECT_RANGE = 8.0;

    private static final int MAX_FAILED_ATTACK_ATTEMPTS = 3;


    public RatEntity(EntityType<? extends RatEntity> type, Level level) {
        super((EntityType)type, level);
    }

    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ROBBER, false);
    }

    public boolean isRobber() {
        return this.f_19804_.m_135370_(ROBBER);
    }

    /**
     * Resets the state to APPROACH but leaves failedAttackAttempts and stolenItems as they are.
     */
    public void setRobber(Player target) {
        this.f_19804_.m_135381_(ROBBER, true);
        this.robberTargetUUID = target.m_20148_();
        this.robberState = RobberState.APPROACH;
    }

    /**
     * Lower numbers have higher priority; these goals drive a normal rat, and the robber logic in
     * m_8107_ issues its own navigation on top of them.
     */
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new PanicGoal(this, 1.5D));
        this.f_21345_.m_25352_(2, new AvoidEntityGoal<>(this, Cat.class, 8.0F, 1.3D, 1.6D));
        this.f_21345_.m_25352_(4, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(5, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 15.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22281_, 1.0D)
                .m_22268_(Attributes.f_22277_, 64.0D);
    }

    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    /**
     * Eyes sit at 60% of the hitbox height.
     */
    protected float m_6431_(Pose pose, EntityDimensions dimensions) {
        return dimensions.f_20378_ * 0.6F;
    }

    public float m_6121_() {
        return 0.4F;
    }

    @Nullable
    protected SoundEvent m_7515_() {
        return ModSounds.RAT_SQUEAK.get();
    }

    public int m_8100_() {
        // Gives an interval of 200 to 399 ticks, because m_188503_(200) returns 0 to 199.
        return 200 + this.m_217043_().m_188503_(200);
    }

    @Nullable
    protected SoundEvent m_7975_(DamageSource source) {
        return ModSounds.RAT_HURT.get();
    }

    @Nullable
    protected SoundEvent m_5592_() {
        return ModSounds.RAT_DEATH.get();
    }

    public void m_8107_() {
        super.m_8107_();

        // Client copies and ordinary rats skip the robber state machine.
        if (m_9236_().f_46443_ || !isRobber()) {
            return;
        }

        Player target = getRobberTarget();
        // If the target can't be found or fails any of these checks, the rat is removed rather
        // than killed, so m_6667_ never drops its loot.
        if (target == null || !target.m_6084_() || target.m_7500_() || target.m_5833_()) {
            m_146870_();
            return;
        }

        double dist = m_20270_(target);

        switch (robberState) {
            case APPROACH:
                // The cat check runs first each tick and returns early, so no path toward the
                // player is set while a cat is near.
                Cat nearestCat = findNearestCat();
                if (nearestCat != null) {
                    fleeFromEntity(nearestCat, ROBBER_FLEE_SPEED);
                    wasFleeingFromCat = true;
                    return;
                }

                // Each time a cat scared the rat off counts as a failed attempt.
                if (wasFleeingFromCat) {
                    wasFleeingFromCat = false;
                    failedAttackAttempts++;

                    // With a limit of 3, the third cat episode that ends sends the rat away
                    // without attacking.
                    if (failedAttackAttempts >= MAX_FAILED_ATTACK_ATTEMPTS) {
                        robberState = RobberState.FLEE_NO_LOOT;
                        return;
                    }
                }

                // The path to the target is requested again on every approach tick.
                m_21573_().m_5624_(target, ROBBER_APPROACH_SPEED);

                // Within 1.5 blocks the rat deals 1 damage and steals once; the state change keeps
                // this from repeating. An empty or food-free inventory still leads to FLEE_LOOT.
                if (dist <= ROBBER_ATTACK_RANGE) {
                    target.m_6469_(m_269291_().m_269333_(this), 1.0F);
                    stealFood(target);
                    this.robberState = RobberState.FLEE_LOOT;
                }
                break;
            case FLEE_LOOT:
            case FLEE_NO_LOOT:
                // Every 20 ticks a point 15 blocks directly away from the target is chosen.
                // Example: rat at (10,64,0), target at (0,64,0): away is (10,0,0), scaled to
                // (15,0,0), so the goal is (25,64,0). The near-zero check avoids normalizing a
                // zero vector when both stand on the same spot, using +x instead.
                if (this.f_19797_ % 20 == 0) {
                    Vec3 awayDir = m_20182_().m_82546_(target.m_20182_());
                    if (awayDir.m_82556_() < 1.0E-4D) {
                        awayDir = new Vec3(1.0D, 0.0D, 0.0D);
                    }
                    awayDir = awayDir.m_82541_().m_82490_(15.0D);
                    Vec3 fleeTo = m_20182_().m_82549_(awayDir);
                    m_21573_().m_26519_(fleeTo.f_82479_, fleeTo.f_82480_, fleeTo.f_82481_, ROBBER_FLEE_SPEED);
                }

                // Removal at 50 blocks takes any stolen items with it, since no death occurs.
                if (dist >= ROBBER_ESCAPE_DISTANCE) {
                    m_146870_();
                }
                break;
        }
    }

    @Nullable
    private Player getRobberTarget() {
        if (this.robberTargetUUID == null)
            return null;
        return m_9236_().m_46003_(this.robberTargetUUID);
    }

    @Nullable
    private Cat findNearestCat() {
        AABB box = m_20191_().m_82400_(8.0D);
        Cat best = null;
        // Starting at 64, that is 8 squared, keeps only cats within 8 blocks, excluding the
        // corners of the inflated box.
        double bestSq = 64.0D;
        for (Cat c : m_9236_().m_45976_(Cat.class, box)) {
            if (!c.m_6084_())
                continue;
            double d = c.m_20280_(this);
            if (d < bestSq) {
                bestSq = d;
                best = c;
            }
        }
        return best;
    }

    private void fleeFromEntity(LivingEntity from, double speed) {
        Vec3 awayDir = m_20182_().m_82546_(from.m_20182_());
        if (awayDir.m_82556_() < 1.0E-4D)
            awayDir = new Vec3(1.0D, 0.0D, 0.0D);
        // Same zero-vector fallback as the flee states, with a 12-block flee point.
        awayDir = awayDir.m_82541_().m_82490_(12.0D);
        Vec3 fleeTo = m_20182_().m_82549_(awayDir);
        m_21573_().m_26519_(fleeTo.f_82479_, fleeTo.f_82480_, fleeTo.f_82481_, speed);
    }

    /** Takes one item each from up to two random edible stacks of the target. */
    private void stealFood(Player target) {
        Inventory inv = target.m_150109_();
        int picked = 0;
        List<Integer> indices = new ArrayList<>();
        for (int i = 0; i < inv.m_6643_(); i++)
            indices.add(Integer.valueOf(i));
        // Seeding from the mob's random source shuffles slot order, so which food stacks are hit
        // varies from theft to theft.
        Collections.shuffle(indices, new Random(m_217043_().m_188505_()));
        for (Integer index : indices) {
            int slot = index;
            if (picked >= 2)
                break;
            ItemStack stack = inv.m_8020_(slot);
            if (stack.m_41619_())
                continue;
            if (!stack.m_41720_().m_41472_())
                continue;
            // Splitting removes the item from the player's own stack.
            ItemStack stolen = stack.m_41620_(1);
            this.stolenItems.add(stolen);
            picked++;
        }
    }

    public boolean m_6469_(DamageSource source, float amount) {
        boolean ok = super.m_6469_(source, amount);
        // A hit taken while still approaching and still alive makes the rat flee with no loot;
        // hits in the flee states change nothing.
        if (ok && isRobber() && this.robberState == RobberState.APPROACH && m_6084_())
            this.robberState = RobberState.FLEE_NO_LOOT;
        return ok;
    }

    public void m_6667_(DamageSource source) {
        // The loot is dropped before the normal death handling runs.
        if (isRobber() && !this.stolenItems.isEmpty()) {
            for (ItemStack s : this.stolenItems) {
                if (!s.m_41619_())
                    m_19983_(s);
            }
            this.stolenItems.clear();
        }
        super.m_6667_(source);
    }

    public boolean m_6785_(double distSq) {
        // The distance is ignored: only rats that aren't robbers may despawn.
        return !isRobber();
    }

    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("UEIsRobber", isRobber());
        if (this.robberTargetUUID != null)
            tag.m_128362_("UERobberTarget", this.robberTargetUUID);
        // The state is stored by enum ordinal, so reordering RobberState changes the meaning of
        // saved values.
        tag.m_128405_("UERobberState", this.robberState.ordinal());
        ListTag list = new ListTag();
        for (ItemStack s : this.stolenItems) {
            CompoundTag t = new CompoundTag();
            s.m_41739_(t);
            list.add(t);
        }
        tag.m_128365_("UERobberStolen", list);
        tag.m_128405_("UERobberFailedAttempts", this.failedAttackAttempts);
    }

    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.f_19804_.m_135381_(ROBBER, tag.m_128471_("UEIsRobber"));
        if (tag.m_128403_("UERobberTarget"))
            this.robberTargetUUID = tag.m_128342_("UERobberTarget");
        int idx = tag.m_128451_("UERobberState");
        RobberState[] robberStates = RobberState.values();
        // Out-of-range ordinals are clamped: 7 becomes FLEE_NO_LOOT, and -1 or a missing tag (read
        // as 0) becomes APPROACH.
        this.robberState = robberStates[Math.max(0, Math.min(idx, robberStates.length - 1))];
        this.stolenItems.clear();
        // Type 10 asks for a list of compound tags, matching what m_7380_ writes.
        ListTag list = tag.m_128437_("UERobberStolen", 10);
        for (int i = 0; i < list.size(); i++)
            this.stolenItems.add(ItemStack.m_41712_(list.m_128728_(i)));
        this.failedAttackAttempts = tag.m_128451_("UERobberFailedAttempts");
    }
}
