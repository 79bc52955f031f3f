// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.ticks.LevelTicks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.EntityMobGriefingEvent;
import net.minecraftforge.eventbus.api.Event;

/**
 * One dimension: entities by id and UUID, a block map (air by default), block entities and their tickers,
 * scheduled block ticks, time and weather (shared by the levels of a server), a seeded random.
 */
public abstract class Level implements LevelAccessor {
    /** OVERWORLD / NETHER / END */
    public static final ResourceKey<Level> f_46428_ = hostKey("overworld");
    public static final ResourceKey<Level> f_46429_ = hostKey("the_nether");
    public static final ResourceKey<Level> f_46430_ = hostKey("the_end");

    /** isClientSide / random */
    public final boolean f_46443_;
    public final RandomSource f_46441_;
    protected final ResourceKey<Level> dimension;
    protected final HostData hostData;
    protected final Store store;
    private final DamageSources damageSources = new DamageSources();
    private final LevelTicks<Block> blockTicks;

    /** Time, weather, rules and spawn: one per server, shared by its levels (and the client view). */
    public static class HostData {
        public volatile long gameTime, dayTime;
        public volatile boolean raining, thundering;
        public BlockPos spawn = BlockPos.f_121853_;
        public final GameRules rules = new GameRules();
    }

    /** What a dimension holds; a client view of the level shares it. */
    protected static class Store {
        final Map<Integer, Entity> byId = new LinkedHashMap<>();
        final Map<UUID, Entity> byUuid = new HashMap<>();
        final Map<BlockPos, BlockState> blocks = new HashMap<>();
        final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
        final LevelTicks<Block> ticks = new LevelTicks<>();
        ResourceKey<Biome> biome;
    }

    protected Level(ResourceKey<Level> dimension, HostData data, boolean clientSide, long seed) {
        this.dimension = dimension;
        this.hostData = data;
        this.f_46443_ = clientSide;
        this.f_46441_ = RandomSource.m_216335_(seed);
        this.store = new Store();
        hostSetBiome(new ResourceLocation(dimension.equals(f_46429_) ? "nether_wastes" : dimension.equals(f_46430_) ? "the_end" : "plains"));
        this.blockTicks = store.ticks;
    }

    /** A client-side view of another level: same entities, blocks and time, isClientSide true. */
    protected Level(Level shown) {
        this.dimension = shown.dimension;
        this.hostData = shown.hostData;
        this.f_46443_ = true;
        this.f_46441_ = RandomSource.m_216327_();
        this.store = shown.store;
        this.blockTicks = store.ticks;
    }

    public static ResourceKey<Level> hostKey(String id) {
        return ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("dimension")), new ResourceLocation(id));
    }

    // ---------------------------------------------------------------- identity, time, rules
    /** dimension() / isClientSide() / getServer() / damageSources() / getGameRules() */
    public ResourceKey<Level> m_46472_() { return dimension; }
    public boolean m_5776_() { return f_46443_; }
    public MinecraftServer m_7654_() { return null; }
    public DamageSources m_269111_() { return damageSources; }
    public GameRules m_46469_() { return hostData.rules; }
    /** getRecipeManager() (the server's) / registryAccess() */
    public net.minecraft.world.item.crafting.RecipeManager m_7465_() { return m_7654_() == null ? null : m_7654_().m_129894_(); }
    public net.minecraft.core.RegistryAccess m_9598_() { return net.minecraft.core.RegistryAccess.f_243945_; }
    /** dimensionType() / dimensionTypeId() */
    public DimensionType m_6042_() { return DimensionType.hostFor(dimension); }
    public ResourceKey<DimensionType> m_220362_() { return DimensionType.hostKeyFor(dimension); }
    /** getGameTime() / getDayTime() / isDay() / getTimeOfDay(partial) / getSharedSpawnPos() */
    public long m_46467_() { return hostData.gameTime; }
    public long m_46468_() { return hostData.dayTime; }
    public boolean m_46461_() {
        if (m_6042_().hostFixedTime()) return false;
        // Only the time of day counts here; in the game rain and thunder darken the sky and can
        // end the day early.
        long t = Math.floorMod(hostData.dayTime, 24000L);
        return t < 12542L || t >= 23460L;
    }
    public float m_46942_(float partial) {
        // A dimension's fixed time is not used here; the game takes it in place of the day time
        // where one is set.
        double d = Math.floorMod(hostData.dayTime, 24000L) / 24000.0 - 0.25;
        d -= Math.floor(d);
        double e = 0.5 - Math.cos(d * Math.PI) / 2.0;
        return (float) (d * 2.0 + e) / 3.0F;
    }
    public BlockPos m_220360_() { return hostData.spawn; }
    /** isRaining() / isThundering() */
    public boolean m_46471_() { return hostData.raining; }
    public boolean m_46470_() { return hostData.thundering; }
    /** getBiome(pos): one biome per dimension here (settable through hostSetBiome) */
    public Holder<Biome> m_204166_(BlockPos pos) { return new Holder.Reference<>(store.biome, Biome.HOST); }
    public void hostSetBiome(ResourceLocation id) { store.biome = ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("worldgen/biome")), id); }

    // ---------------------------------------------------------------- entities
    /** addFreshEntity(entity): EntityJoinLevelEvent (cancel refuses); the client view adds nothing */
    public boolean m_7967_(Entity e) {
        if (f_46443_ || e == null || e.m_213877_()) return false;
        synchronized (store) { if (store.byUuid.containsKey(e.m_20148_())) return false; }
        if (e.m_9236_() != this) e.hostSetLevel(this);
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(e, this))) return false;
        synchronized (store) {
            store.byId.put(e.m_19879_(), e);
            store.byUuid.put(e.m_20148_(), e);
        }
        return true;
    }
    /** Called by Entity.remove/discard: takes the entity out, then EntityLeaveLevelEvent. */
    public void hostRemoveEntity(Entity e) {
        synchronized (store) {
            if (store.byId.get(e.m_19879_()) != e) return;
            store.byId.remove(e.m_19879_());
            store.byUuid.remove(e.m_20148_());
        }
        MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(e, this));
    }
    /** All entities, in the order they joined (a copy). */
    public List<Entity> hostEntities() { synchronized (store) { return new ArrayList<>(store.byId.values()); } }

    /** getEntity(id) */
    public Entity m_6815_(int id) { synchronized (store) { return store.byId.get(id); } }
    /** Entity by UUID (ServerLevel.getEntity(UUID)). */
    public Entity hostEntity(UUID id) { synchronized (store) { return id == null ? null : store.byUuid.get(id); } }

    /** The entities plus, as Forge does, the parts of multipart entities. */
    private List<Entity> hostEntitiesAndParts() {
        List<Entity> all = hostEntities();
        for (Entity e : new ArrayList<>(all))
            if (e.isMultipartEntity() && e.getParts() != null) all.addAll(Arrays.asList(e.getParts()));
        return all;
    }

    /** getEntities(except, box, predicate) / getEntities(except, box): spectators left out of the latter */
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> pred) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : hostEntitiesAndParts())
            if (e != except && e.m_20191_().m_82381_(box) && (pred == null || pred.test(e))) out.add(e);
        return out;
    }
    public List<Entity> m_45933_(Entity except, AABB box) { return m_6249_(except, box, e -> !e.m_5833_()); }
    /** getEntitiesOfClass(class, box, predicate) / getEntitiesOfClass(class, box) */
    public <T extends Entity> List<T> m_6443_(Class<T> clazz, AABB box, Predicate<? super T> pred) {
        List<T> out = new ArrayList<>();
        for (Entity e : hostEntitiesAndParts())
            if (clazz.isInstance(e) && e.m_20191_().m_82381_(box) && (pred == null || pred.test(clazz.cast(e)))) out.add(clazz.cast(e));
        return out;
    }
    public <T extends Entity> List<T> m_45976_(Class<T> clazz, AABB box) { return m_6443_(clazz, box, e -> !e.m_5833_()); }

    /** players() */
    public List<? extends Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Entity e : hostEntities()) if (e instanceof Player p) out.add(p);
        return out;
    }
    /** getPlayerByUUID(id) */
    public Player m_46003_(UUID id) {
        for (Player p : m_6907_()) if (p.m_20148_().equals(id)) return p;
        return null;
    }
    /** getNearestPlayer(x, y, z, maxDistance (<0: any), noCreative): spectators never, creative players not when noCreative */
    public Player m_45924_(double x, double y, double z, double maxDist, boolean noCreative) {
        Predicate<Entity> pred = noCreative ? e -> !e.m_5833_() && !(e instanceof Player p && p.m_7500_()) : e -> !e.m_5833_();
        return hostNearest(x, y, z, maxDist, pred);
    }
    /** getNearestPlayer(entity, maxDistance) */
    public Player m_45930_(Entity e, double maxDist) { return m_45924_(e.m_20185_(), e.m_20186_(), e.m_20189_(), maxDist, false); }
    private Player hostNearest(double x, double y, double z, double maxDist, Predicate<Entity> pred) {
        Player best = null;
        double bestD = -1;
        for (Player p : m_6907_()) {
            if (pred != null && !pred.test(p)) continue;
            double d = p.m_20275_(x, y, z);
            if ((maxDist < 0 || d < maxDist * maxDist) && (bestD < 0 || d < bestD)) { best = p; bestD = d; }
        }
        return best;
    }

    // ---------------------------------------------------------------- blocks
    /** getBlockState(pos): air where nothing was set */
    @Override public BlockState m_8055_(BlockPos pos) {
        // Outside the build height this also gives plain air; the game gives void air there.
        synchronized (store) {
            BlockState s = store.blocks.get(pos);
            return s != null ? s : Blocks.f_50016_.m_49966_();
        }
    }
    /** getFluidState(pos) */
    @Override public FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); }
    /** getBlockEntity(pos) */
    @Override public BlockEntity m_7702_(BlockPos pos) { synchronized (store) { return store.blockEntities.get(pos); } }
    /** setBlockEntity(be) */
    public void m_151523_(BlockEntity be) {
        be.m_142339_(this);
        be.m_6339_();
        synchronized (store) { store.blockEntities.put(be.m_58899_(), be); }
    }
    /** removeBlockEntity(pos) */
    public void m_46747_(BlockPos pos) {
        BlockEntity be;
        synchronized (store) { be = store.blockEntities.remove(pos); }
        if (be != null) be.m_7651_();
    }

    /** setBlock(pos, state, flags): onRemove of the old state, block entity created for an EntityBlock, onPlace of the new */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored, so there are no neighbor updates, shape updates or client sync,
        // which the game runs as the flags ask.
        if (hostOutsideBuildHeight(pos)) return false;
        BlockPos key = pos.m_7949_();
        BlockState old = m_8055_(key);
        if (old == state) return false;
        synchronized (store) {
            if (state.m_60795_()) store.blocks.remove(key); else store.blocks.put(key, state);
        }
        if (!f_46443_) old.m_60734_().m_6810_(old, this, key, state, false);
        if (state.m_60734_() instanceof EntityBlock eb) {
            BlockEntity be = m_7702_(key);
            if (be == null) {
                be = eb.m_142194_(key, state);
                if (be != null) m_151523_(be);
            } else {
                be.m_155250_(state);
            }
        }
        if (!f_46443_) state.m_60734_().m_6807_(state, this, key, old, false);
        return true;
    }
    /** removeBlock(pos, moving): becomes the fluid's block or air */
    public boolean m_7471_(BlockPos pos, boolean moving) { return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3); }
    /** destroyBlock(pos, drop) / destroyBlock(pos, drop, breaker): drops the block's item when asked */
    public boolean m_46961_(BlockPos pos, boolean drop) { return m_46953_(pos, drop, null); }
    public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        // Drops are popped without spawnAfterBreak, so no experience; the game's dropResources
        // also runs that.
        if (drop && this instanceof net.minecraft.server.level.ServerLevel sl)
            for (net.minecraft.world.item.ItemStack s : Block.m_49874_(state, sl, pos, m_7702_(pos), breaker, net.minecraft.world.item.ItemStack.f_41583_)) Block.m_49840_(this, pos, s);
        // Air even where the block held a fluid; the game leaves the fluid's own block.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** The block entities with their ticker from EntityBlock.getTicker, run once. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void hostTickBlockEntities() {
        List<BlockEntity> list;
        synchronized (store) { list = new ArrayList<>(store.blockEntities.values()); }
        for (BlockEntity be : list) {
            if (be.m_58901_() || m_7702_(be.m_58899_()) != be) continue;
            BlockState state = m_8055_(be.m_58899_());
            if (!(state.m_60734_() instanceof EntityBlock eb)) continue;
            BlockEntityTicker ticker = eb.m_142354_(this, state, be.m_58903_());
            if (ticker != null) ticker.m_155252_(this, be.m_58899_(), state, be);
        }
    }

    // ---------------------------------------------------------------- scheduled ticks
    /** scheduleTick(pos, block, delay) */
    @Override public void m_186460_(BlockPos pos, Block block, int delay) { blockTicks.hostSchedule(pos.m_7949_(), block, m_46467_() + delay); }
    /** getBlockTicks() */
    public LevelTicks<Block> m_183326_() { return blockTicks; }

    // ---------------------------------------------------------------- world shape
    /** getMinBuildHeight() / getMaxBuildHeight() */
    public int m_141937_() { return m_6042_().hostMinY(); }
    public int m_151558_() { return m_6042_().hostMinY() + m_6042_().hostHeight(); }
    public boolean hostOutsideBuildHeight(BlockPos pos) { return pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_(); }
    /** isLoaded(pos) / hasChunkAt(pos) / hasChunk(x, z): everything inside the build height is loaded */
    public boolean m_46749_(BlockPos pos) { return !hostOutsideBuildHeight(pos); }
    public boolean m_46805_(BlockPos pos) { return !hostOutsideBuildHeight(pos); }
    public boolean m_7232_(int chunkX, int chunkZ) { return true; }
    /** getHeight(type, x, z): one above the highest non-air block of the column (min build height if none) */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        int top = m_141937_();
        synchronized (store) {
            for (Map.Entry<BlockPos, BlockState> en : store.blocks.entrySet()) {
                BlockPos p = en.getKey();
                if (p.m_123341_() == x && p.m_123343_() == z && p.m_123342_() + 1 > top && type.hostCounts(en.getValue())) top = p.m_123342_() + 1;
            }
        }
        return top;
    }
    /** canSeeSky(pos): full sky light, so a dimension with sky light and nothing but air above */
    public boolean m_45527_(BlockPos pos) { return m_6042_().hostSkyLight() && m_6924_(Heightmap.Types.MOTION_BLOCKING, pos.m_123341_(), pos.m_123343_()) <= pos.m_123342_(); }
    /** hasNeighborSignal(pos): no redstone in the stand-in */
    public boolean m_276867_(BlockPos pos) { return false; }
    /** noCollision(entity, box): no block with collision intersects the box */
    public boolean m_45756_(Entity entity, AABB box) {
        // Only block shapes count here; the game also counts solid entities such as boats and
        // shulkers, and the world border.
        synchronized (store) {
            for (Map.Entry<BlockPos, BlockState> en : store.blocks.entrySet()) {
                BlockState s = en.getValue();
                if (!s.m_60734_().hostProps().hasCollision) continue;
                for (AABB b : s.m_60734_().m_5939_(s, this, en.getKey(), null).m_83299_())
                    if (b.m_82383_(Vec3.m_82528_(en.getKey())).m_82381_(box)) return false;
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- explosions and rays
    /** explode(source, x, y, z, radius, interaction) */
    public Explosion m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        return m_254877_(source, null, null, x, y, z, radius, false, interaction);
    }
    /** explode(source, x, y, z, radius, fire, interaction) */
    public Explosion m_255391_(Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        return m_254877_(source, null, null, x, y, z, radius, fire, interaction);
    }
    /** explode(source, damageSource, calculator, x, y, z, radius, fire, interaction): see Explosion */
    public Explosion m_254877_(Entity source, DamageSource damage, ExplosionDamageCalculator calc, double x, double y, double z,
                               float radius, boolean fire, ExplosionInteraction interaction) {
        Explosion.BlockInteraction bi = switch (interaction) {
            case NONE -> Explosion.BlockInteraction.KEEP;
            case MOB -> hostMobGriefing(source) ? Explosion.BlockInteraction.DESTROY_WITH_DECAY : Explosion.BlockInteraction.KEEP;
            default -> Explosion.BlockInteraction.DESTROY_WITH_DECAY;
        };
        Explosion ex = new Explosion(this, source, damage, calc, x, y, z, radius, fire, bi);
        ex.hostRun();
        return ex;
    }

    /** EntityMobGriefingEvent: ALLOW / DENY, else the mobGriefing rule */
    public boolean hostMobGriefing(Entity entity) {
        boolean rule = m_46469_().m_46207_(GameRules.f_46132_);
        if (entity == null) return rule;
        EntityMobGriefingEvent ev = new EntityMobGriefingEvent(entity);
        MinecraftForge.EVENT_BUS.post(ev);
        return ev.getResult() == Event.Result.ALLOW || (ev.getResult() == Event.Result.DEFAULT && rule);
    }

    /** clip(context): steps through the block map along the ray; MISS when nothing is hit */
    public BlockHitResult m_45547_(ClipContext ctx) { return ctx.hostClip(this); }

    // ---------------------------------------------------------------- effects without effect
    /** playSound(player, pos, sound, source, volume, pitch) / playSound(player, x, y, z, ...) */
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    /** addParticle(options, x, y, z, dx, dy, dz) */
    public void m_7106_(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {}
    /** levelEvent(player, type, pos, data) */
    public void m_5898_(Player player, int type, BlockPos pos, int data) {}
    /** gameEvent(entity, event, pos|vec) / gameEvent(event, pos, context) */
    public void m_220400_(Entity entity, GameEvent event, Vec3 pos) {}
    public void m_220407_(GameEvent event, BlockPos pos, GameEvent.Context ctx) {}

    /** Interaction of an explosion with blocks, as the caller asks. */
    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }

    @Override public String toString() { return getClass().getSimpleName() + "[" + dimension.m_135782_() + (f_46443_ ? ", client" : "") + "]"; }
}
