// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.entity;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityMountEvent;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    public enum RemovalReason {
        /**
         * CHANGED_DIMENSION counts as destroying here, while Minecraft marks it as neither
         * destroying nor saving, so removal for it also drops capabilities in this stub.
         */
        KILLED(true, false), DISCARDED(true, false), UNLOADED_TO_CHUNK(false, true), UNLOADED_WITH_PLAYER(false, false), CHANGED_DIMENSION(true, false);
        private final boolean destroy, save;
        RemovalReason(boolean destroy, boolean save) { this.destroy = destroy; this.save = save; }
        public boolean m_146965_() { return destroy; }
        public boolean m_146966_() { return save; }
    }

    private EntityType<?> type; // first EntityType field: the mod rewrites it by reflection
    private int id = NEXT_ID.getAndIncrement();
    private UUID uuid = UUID.randomUUID();
    private Level level;
    private double x, y, z;
    public double f_19854_, f_19855_, f_19856_; // xo yo zo
    public double f_19790_, f_19791_, f_19792_; // xOld yOld zOld
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot, xRot;
    public float f_19859_, f_19860_; // yRotO xRotO
    private AABB bb;
    private EntityDimensions dimensions;
    public int f_19797_; // tickCount
    private RemovalReason removalReason;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private CompoundTag persistentData;
    private final Set<String> tags = new HashSet<>();
    private boolean onGround;
    public boolean f_19862_, f_19863_; // horizontalCollision verticalCollision
    public boolean f_19864_; // hurtMarked
    public boolean f_19812_; // hasImpulse
    public float f_19789_; // fallDistance
    public int f_19802_; // invulnerableTime
    protected boolean hostInWater, hostInLava;
    private int remainingFireTicks, ticksFrozen;
    private Pose pose = Pose.STANDING, forcedPose;
    private boolean silent, noGravity, invulnerable, invisible, shiftKeyDown, sprinting, glowing;
    private Component customName;
    protected final SynchedEntityData f_19804_;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    private final Map<ResourceLocation, ICapabilityProvider> capProviders = new LinkedHashMap<>(); // by the id attached with
    private final List<Runnable> capListeners = new ArrayList<>();
    private Collection<ItemEntity> captureDrops;
    private boolean capsValid = true;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type == null ? EntityDimensions.m_20395_(0.6F, 1.8F) : type.m_20680_();
        this.f_19804_ = new SynchedEntityData(this);
        this.m_6034_(0, 0, 0);
        this.m_8097_();
        AttachCapabilitiesEvent<Entity> evt = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(evt);
        capProviders.putAll(evt.getCapabilities());
        capListeners.addAll(evt.getListeners());
    }

    // --- identity ---
    public int m_19879_() { return id; }
    public void m_20234_(int id) { this.id = id; }
    public UUID m_20148_() { return uuid; }
    public void m_20084_(UUID uuid) { this.uuid = uuid; }
    public String m_20149_() { return uuid.toString(); }
    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public void hostSetLevel(Level level) { this.level = level; }
    public MinecraftServer m_20194_() { return level == null ? null : level.m_7654_(); }
    public RandomSource m_217043_() { return f_19796_; }
    public SynchedEntityData m_20088_() { return f_19804_; }
    public DamageSources m_269291_() { return level.m_269111_(); }

    // --- overridable data hooks ---
    protected void m_8097_() {}
    /**
     * These save hooks and the synced-data hook above have empty bodies here, whereas Minecraft
     * declares all three abstract.
     */
    protected void m_7378_(CompoundTag tag) {}
    protected void m_7380_(CompoundTag tag) {}

    // --- position ---
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public double m_20227_(double scale) { return y + dimensions.f_20378_ * scale; }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public float m_20192_() { return dimensions.f_20378_ * 0.85F; }
    public double m_20188_() { return y + m_20192_(); }
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }
    /**
     * The partial tick is ignored and the current eye position is returned; Minecraft interpolates
     * between the previous and current position.
     */
    public Vec3 m_20299_(float partial) { return m_146892_(); }
    public float m_20206_() { return dimensions.f_20378_; }
    public float m_20205_() { return dimensions.f_20377_; }
    public void m_6034_(double x, double y, double z) {
        this.x = x; this.y = y; this.z = z;
        float w = dimensions.f_20377_ / 2F;
        this.bb = new AABB(x - w, y, z - w, x + w, y + dimensions.f_20378_, z + w);
    }
    public void m_146884_(Vec3 v) { m_6034_(v.f_82479_, v.f_82480_, v.f_82481_); }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z); f_19854_ = f_19790_ = x; f_19855_ = f_19791_ = y; f_19856_ = f_19792_ = z;
        m_146922_(yRot); m_146926_(xRot); f_19859_ = yRot; f_19860_ = xRot;
    }
    /**
     * Pitch is not clamped to -90..90, and the previous-tick position and rotation are left as
     * they were, unlike Minecraft's absMoveTo.
     */
    public void m_19890_(double x, double y, double z, float yRot, float xRot) { m_6034_(x, y, z); m_146922_(yRot % 360F); m_146926_(xRot); } // absMoveTo
    public void m_6021_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); }
    /** move(type, by): block collision boxes stop the motion, y first, then the larger of x and z first (as 1.20.1) */
    public void m_6478_(MoverType type, Vec3 by) {
        // Only block collision boxes stop the move; entity collision shapes are ignored, and no
        // block speed factor is applied afterwards as Minecraft does.
        double[] d = {by.f_82479_, by.f_82480_, by.f_82481_};
        AABB box = bb;
        for (int axis : Math.abs(d[0]) < Math.abs(d[2]) ? new int[]{1, 2, 0} : new int[]{1, 0, 2}) {
            d[axis] = hostCollide(box, axis, d[axis]);
            box = box.m_82386_(axis == 0 ? d[0] : 0, axis == 1 ? d[1] : 0, axis == 2 ? d[2] : 0);
        }
        m_6034_(x + d[0], y + d[1], z + d[2]);
        f_19862_ = d[0] != by.f_82479_ || d[2] != by.f_82481_;
        f_19863_ = d[1] != by.f_82480_;
        onGround = f_19863_ && by.f_82480_ < 0;
        if (f_19862_ || f_19863_) deltaMovement = new Vec3(d[0] != by.f_82479_ ? 0 : deltaMovement.f_82479_,
                f_19863_ ? 0 : deltaMovement.f_82480_, d[2] != by.f_82481_ ? 0 : deltaMovement.f_82481_);
    }
    // how far the box may go along the axis before a block's collision box ahead of it
    private double hostCollide(AABB box, int axis, double d) {
        if (d == 0 || level == null) return d;
        double[] lo = {box.f_82288_, box.f_82289_, box.f_82290_}, hi = {box.f_82291_, box.f_82292_, box.f_82293_};
        double[] from = lo.clone(), to = hi.clone();
        if (d > 0) to[axis] += d; else from[axis] += d;
        for (int bx = (int) Math.floor(from[0]); bx <= (int) Math.floor(to[0] - 1e-7); bx++)
        for (int by = (int) Math.floor(from[1]); by <= (int) Math.floor(to[1] - 1e-7); by++)
        for (int bz = (int) Math.floor(from[2]); bz <= (int) Math.floor(to[2] - 1e-7); bz++) {
            BlockPos p = new BlockPos(bx, by, bz);
            net.minecraft.world.level.block.state.BlockState s = level.m_8055_(p);
            for (AABB b : s.m_60734_().m_5939_(s, level, p, null).m_83299_()) {
                b = b.m_82386_(p.m_123341_(), p.m_123342_(), p.m_123343_());
                double[] bl = {b.f_82288_, b.f_82289_, b.f_82290_}, bh = {b.f_82291_, b.f_82292_, b.f_82293_};
                boolean across = true;
                for (int o = 0; o < 3; o++) if (o != axis && !(bl[o] < hi[o] - 1e-7 && bh[o] > lo[o] + 1e-7)) across = false;
                if (!across) continue;
                if (d > 0 && bl[axis] >= hi[axis] - 1e-7) d = Math.min(d, bl[axis] - hi[axis]);
                else if (d < 0 && bh[axis] <= lo[axis] + 1e-7) d = Math.max(d, bh[axis] - lo[axis]);
            }
        }
        return d;
    }
    public AABB m_20191_() { return bb; }
    public void m_20011_(AABB bb) { this.bb = bb; }
    public EntityDimensions m_6972_(Pose pose) { return type == null ? dimensions : type.m_20680_(); }
    public void m_6210_() { dimensions = m_6972_(m_20089_()); m_6034_(x, y, z); }
    public float m_6143_() { return 0F; }

    // --- motion and rotation ---
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 v) { deltaMovement = v; }
    public void m_20334_(double dx, double dy, double dz) { m_20256_(new Vec3(dx, dy, dz)); }
    public void m_5997_(double dx, double dy, double dz) { m_20256_(deltaMovement.m_82520_(dx, dy, dz)); f_19812_ = true; }
    public float m_146908_() { return yRot; }
    /**
     * Any float is stored, including NaN or infinity, which Minecraft's setYRot refuses.
     */
    public void m_146922_(float r) { yRot = r; }
    public float m_146909_() { return xRot; }
    public void m_146926_(float r) { xRot = r; }
    public Vec3 m_20154_() { return m_20252_(1F); }
    /**
     * The partial tick is ignored and the current rotation is used; Minecraft interpolates the
     * view rotation.
     */
    public Vec3 m_20252_(float partial) {
        double p = Math.toRadians(xRot), yw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yw) * Math.cos(p), -Math.sin(p), Math.cos(yw) * Math.cos(p));
    }
    public Direction m_6350_() {
        int i = (int) Math.floor(yRot / 90.0 + 0.5) & 3;
        return i == 0 ? Direction.SOUTH : i == 1 ? Direction.WEST : i == 2 ? Direction.NORTH : Direction.EAST;
    }
    public void m_6453_(double x, double y, double z, float yRot, float xRot, int steps, boolean teleport) { m_6034_(x, y, z); m_146922_(yRot); m_146926_(xRot); }

    // --- distance ---
    public double m_20275_(double ox, double oy, double oz) { double a = x - ox, b = y - oy, c = z - oz; return a * a + b * b + c * c; }
    public double m_20280_(Entity e) { return m_20275_(e.x, e.y, e.z); }
    public double m_20238_(Vec3 v) { return m_20275_(v.f_82479_, v.f_82480_, v.f_82481_); }
    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); }

    // --- ticking (the level calls hostTick each server tick) ---
    public void hostTick() {
        f_19854_ = f_19790_ = x; f_19855_ = f_19791_ = y; f_19856_ = f_19792_ = z;
        f_19859_ = yRot; f_19860_ = xRot;
        f_19797_++;
        m_8119_();
        for (Entity p : new ArrayList<>(passengers)) m_7332_(p);
    }
    public void m_8119_() { m_6075_(); }
    /**
     * Fire ticks only count down here; in Minecraft burning also deals damage during this tick.
     */
    public void m_6075_() {
        hostUpdateFluids();
        if (remainingFireTicks > 0) remainingFireTicks--;
        if (ticksFrozen > 0 && !hostInPowderSnow()) ticksFrozen--;
        if (f_19802_ > 0) f_19802_--;
    }
    protected boolean hostInPowderSnow() { return false; }
    protected void hostUpdateFluids() {
        if (level == null) return;
        var fs = level.m_6425_(m_20183_());
        hostInWater = fs.m_205070_(net.minecraft.tags.FluidTags.f_13131_);
        hostInLava = fs.m_205070_(net.minecraft.tags.FluidTags.f_13132_);
    }

    // --- removal ---
    public boolean m_213877_() { return removalReason != null; }
    public RemovalReason m_146911_() { return removalReason; }
    public boolean m_6084_() { return !m_213877_(); }
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
    public void m_6074_() { m_142687_(RemovalReason.KILLED); }
    /**
     * The vehicle is left for every removal reason here, while Minecraft only stops riding when
     * the reason destroys the entity.
     */
    public void m_142687_(RemovalReason reason) {
        if (removalReason != null) return;
        removalReason = reason;
        m_20153_();
        if (vehicle != null) m_8127_();
        if (level != null) level.hostRemoveEntity(this);
        if (reason.m_146965_()) invalidateCaps();
    }
    public void hostUnsetRemoved() { removalReason = null; }

    // --- passengers ---
    public Entity m_20202_() { return vehicle; }
    public List<Entity> m_20197_() { return Collections.unmodifiableList(new ArrayList<>(passengers)); }
    public Entity m_146895_() { return passengers.isEmpty() ? null : passengers.get(0); }
    public LivingEntity m_6688_() { return m_146895_() instanceof LivingEntity l ? l : null; }
    public boolean m_20160_() { return !passengers.isEmpty(); }
    public boolean m_20159_() { return vehicle != null; }
    public boolean m_20363_(Entity e) { return passengers.contains(e); }
    public Entity m_20201_() { Entity e = this; while (e.vehicle != null) e = e.vehicle; return e; }
    protected boolean m_7310_(Entity passenger) { return passengers.isEmpty(); }
    public boolean m_20329_(Entity v) { return m_7998_(v, false); }
    public boolean m_7998_(Entity v, boolean force) {
        if (v == vehicle || v == this) return false;
        if (!force && !v.m_7310_(this)) return false;
        if (MinecraftForge.EVENT_BUS.post(new EntityMountEvent(this, v, level, true))) return false;
        if (vehicle != null) m_8127_();
        vehicle = v;
        v.passengers.add(this);
        v.m_7332_(this);
        return true;
    }
    public void m_8127_() {
        if (vehicle == null) return;
        Entity v = vehicle;
        if (MinecraftForge.EVENT_BUS.post(new EntityMountEvent(this, v, level, false))) return;
        vehicle = null;
        v.passengers.remove(this);
    }
    public void m_20153_() { for (Entity p : new ArrayList<>(passengers)) p.m_8127_(); }
    public void m_7332_(Entity p) { p.m_6034_(x, y + dimensions.f_20378_ * 0.75, z); }

    // --- state flags ---
    public boolean m_20096_() { return onGround; }
    public void m_6853_(boolean b) { onGround = b; }
    public boolean m_20069_() { return hostInWater; }
    public boolean m_20077_() { return hostInLava; }
    public boolean m_5842_() { return hostInWater; }
    public boolean m_20072_() { return hostInWater; }
    public void hostSetInFluid(boolean water, boolean lava) { hostInWater = water; hostInLava = lava; }
    public int m_20094_() { return remainingFireTicks; }
    public void m_7311_(int t) { remainingFireTicks = t; }
    public void m_20254_(int seconds) { if (!m_5825_()) remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }
    public void m_20095_() { remainingFireTicks = 0; }
    public boolean m_6060_() { return remainingFireTicks > 0 && !m_5825_(); }
    public boolean m_5825_() { return type != null && type.m_20672_(); }
    public int m_146888_() { return ticksFrozen; }
    public void m_146917_(int t) { ticksFrozen = t; }
    public boolean m_146890_() { return ticksFrozen >= 140; }
    public Pose m_20089_() { return forcedPose != null ? forcedPose : pose; }
    public void m_20124_(Pose p) { pose = p; }
    public void setForcedPose(Pose p) { forcedPose = p; }
    public Pose getForcedPose() { return forcedPose; }
    public boolean m_6144_() { return shiftKeyDown; }
    public void m_20260_(boolean b) { shiftKeyDown = b; }
    public boolean m_20142_() { return sprinting; }
    public void m_6858_(boolean b) { sprinting = b; }
    public boolean m_20145_() { return invisible; }
    public void m_6842_(boolean b) { invisible = b; }
    public boolean m_142038_() { return glowing; }
    public void m_146915_(boolean b) { glowing = b; }
    public boolean m_20067_() { return silent; }
    public void m_20225_(boolean b) { silent = b; }
    public boolean m_20068_() { return noGravity; }
    public void m_20242_(boolean b) { noGravity = b; }
    public boolean m_20147_() { return invulnerable; }
    public void m_20331_(boolean b) { invulnerable = b; }
    /**
     * Only removal and the invulnerable flag count here; Minecraft also exempts creative players
     * from the invulnerable check and makes fire-immune entities immune to fire damage.
     */
    public boolean m_6673_(DamageSource s) { return m_213877_() || invulnerable && !s.hostBypassesInvulnerability(); }
    public boolean m_6128_() { return false; }
    public boolean m_6072_() { return true; }
    public boolean m_6087_() { return false; }
    public boolean m_5829_() { return false; }
    public boolean m_6094_() { return false; }
    public boolean m_142391_() { return true; }
    public boolean m_7306_(Entity e) { return this == e; }
    public boolean m_5833_() { return false; }
    // Forge IForgeEntity: multipart entities (ArmoredBoat)
    public boolean isMultipartEntity() { return false; }
    public net.minecraftforge.entity.PartEntity<?>[] getParts() { return null; }

    // --- names ---
    public Component m_7755_() { return customName != null ? customName : Component.m_237115_(type == null ? "entity" : type.m_20675_()); }
    public Component m_5446_() { return m_7755_(); }
    public Component m_7770_() { return customName; }
    public boolean m_8077_() { return customName != null; }
    public void m_6593_(Component c) { customName = c; }

    // --- actions ---
    public boolean m_6469_(DamageSource source, float amount) { return false; }
    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    /**
     * Plays nothing here; Minecraft plays the sound unless the entity is silent.
     */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {}
    public ItemEntity m_19998_(ItemLike item) { return m_19983_(new ItemStack(item)); }
    public ItemEntity m_19983_(ItemStack stack) { return m_5552_(stack, 0F); }
    public ItemEntity m_5552_(ItemStack stack, float yOffset) {
        if (stack.m_41619_() || level == null || level.f_46443_) return null;
        ItemEntity ie = new ItemEntity(level, x, y + yOffset, z, stack);
        ie.m_32060_();
        if (captureDrops != null) captureDrops.add(ie); else level.m_7967_(ie);
        return ie;
    }
    public void m_6123_(Player player) {} // playerTouch
    public void m_146850_(net.minecraft.world.level.gameevent.GameEvent event) {} // gameEvent: no effect
    public net.minecraft.commands.CommandSourceStack m_20203_() { return net.minecraft.commands.CommandSourceStack.hostFor(this, 0); }
    public void m_8038_(net.minecraft.server.level.ServerLevel level, LightningBolt bolt) { // thunderHit
        m_20254_(8);
        m_6469_(m_269291_().m_269548_(), 5.0F);
    }
    // plain fall onto the block map: gravity, land on top of a non-air block
    protected void hostFall(double gravity) {
        if (m_20068_() || level == null) { m_6478_(MoverType.SELF, deltaMovement); return; }
        deltaMovement = deltaMovement.m_82520_(0, -gravity, 0);
        double ny = y + deltaMovement.f_82480_;
        BlockPos below = BlockPos.m_274561_(x + deltaMovement.f_82479_, ny, z + deltaMovement.f_82481_);
        if (deltaMovement.f_82480_ < 0 && !level.m_8055_(below).m_60795_()) {
            m_6034_(x + deltaMovement.f_82479_, below.m_123342_() + 1, z + deltaMovement.f_82481_);
            deltaMovement = new Vec3(deltaMovement.f_82479_ * 0.5, 0, deltaMovement.f_82481_ * 0.5);
            onGround = true; f_19863_ = true; f_19789_ = 0;
        } else {
            if (deltaMovement.f_82480_ < 0) f_19789_ -= deltaMovement.f_82480_;
            m_6034_(x + deltaMovement.f_82479_, ny, z + deltaMovement.f_82481_);
            onGround = false; f_19863_ = false;
        }
    }
    /**
     * Returns null by default here, whereas Minecraft 1.20.1 declares this method abstract.
     */
    public Packet<ClientGamePacketListener> m_5654_() { return null; }
    public void m_141965_(ClientboundAddEntityPacket packet) {}

    // --- tags and persistent data ---
    public CompoundTag getPersistentData() { if (persistentData == null) persistentData = new CompoundTag(); return persistentData; }
    public Set<String> m_19880_() { return tags; }
    public boolean m_20049_(String tag) { return tags.add(tag); }
    public boolean m_20137_(String tag) { return tags.remove(tag); }

    // --- save / load ---
    public CompoundTag m_20240_(CompoundTag tag) {
        // Position, motion and rotation go under separate keys here, while Minecraft stores them
        // as the Pos, Motion and Rotation lists, so tags from this stub and from the game don't
        // read each other.
        tag.m_128347_("PosX", x); tag.m_128347_("PosY", y); tag.m_128347_("PosZ", z);
        tag.m_128347_("MotionX", deltaMovement.f_82479_); tag.m_128347_("MotionY", deltaMovement.f_82480_); tag.m_128347_("MotionZ", deltaMovement.f_82481_);
        tag.m_128350_("YRot", yRot); tag.m_128350_("XRot", xRot);
        tag.m_128362_("UUID", uuid);
        tag.m_128405_("Fire", remainingFireTicks);
        tag.m_128405_("TicksFrozen", ticksFrozen);
        tag.m_128379_("OnGround", onGround);
        tag.m_128350_("FallDistance", f_19789_);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        if (!capProviders.isEmpty()) tag.m_128365_("ForgeCaps", hostSerializeCaps());
        if (!tags.isEmpty()) { ListTag t = new ListTag(); for (String s : tags) t.add(StringTag.m_129297_(s)); tag.m_128365_("Tags", t); }
        m_7380_(tag);
        return tag;
    }
    public boolean m_20223_(CompoundTag tag) {
        // Any removal reason stops saving here, and a rider saves like any other entity.
        // Minecraft's save refuses entities riding a vehicle but still saves one removed with a
        // reason that keeps it, such as unloading to its chunk.
        if (m_213877_() || !m_142391_()) return false;
        tag.m_128359_("id", String.valueOf(EntityType.m_20613_(type)));
        m_20240_(tag);
        return true;
    }
    public void m_20258_(CompoundTag tag) {
        m_7678_(tag.m_128459_("PosX"), tag.m_128459_("PosY"), tag.m_128459_("PosZ"), tag.m_128457_("YRot"), tag.m_128457_("XRot"));
        m_20334_(tag.m_128459_("MotionX"), tag.m_128459_("MotionY"), tag.m_128459_("MotionZ"));
        if (tag.m_128441_("UUID")) uuid = tag.m_128342_("UUID");
        remainingFireTicks = tag.m_128451_("Fire");
        ticksFrozen = tag.m_128451_("TicksFrozen");
        onGround = tag.m_128471_("OnGround");
        f_19789_ = tag.m_128457_("FallDistance");
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData");
        if (tag.m_128441_("ForgeCaps")) hostDeserializeCaps(tag.m_128469_("ForgeCaps"));
        tags.clear();
        ListTag t = tag.m_128437_("Tags", 8);
        for (int i = 0; i < t.size(); i++) tags.add(t.m_128778_(i));
        m_7378_(tag);
    }

    // --- capabilities (Forge) ---
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (!capsValid) return LazyOptional.empty();
        for (ICapabilityProvider p : capProviders.values()) {
            LazyOptional<T> r = p.getCapability(cap, side);
            if (r.isPresent()) return r;
        }
        return LazyOptional.empty();
    }
    public <T> LazyOptional<T> getCapability(Capability<T> cap) { return getCapability(cap, null); }
    // ForgeCaps: each INBTSerializable provider's data under the id it was attached with
    private CompoundTag hostSerializeCaps() {
        CompoundTag caps = new CompoundTag();
        capProviders.forEach((id, p) -> { if (p instanceof INBTSerializable<?> s) caps.m_128365_(id.toString(), s.serializeNBT()); });
        return caps;
    }
    @SuppressWarnings("unchecked")
    private void hostDeserializeCaps(CompoundTag caps) {
        capProviders.forEach((id, p) -> { if (p instanceof INBTSerializable<?> s && caps.m_128441_(id.toString())) ((INBTSerializable<Tag>) s).deserializeNBT(caps.m_128423_(id.toString())); });
    }
    public void reviveCaps() { capsValid = true; }
    public void invalidateCaps() { capsValid = false; for (Runnable r : capListeners) r.run(); }

    // Forge: drops spawned while capturing go into the list instead of the level
    public Collection<ItemEntity> captureDrops() { return captureDrops; }
    public Collection<ItemEntity> captureDrops(Collection<ItemEntity> list) { Collection<ItemEntity> old = captureDrops; captureDrops = list; return old; }
}
