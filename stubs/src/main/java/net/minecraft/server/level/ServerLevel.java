// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.ticks.LevelTicks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;

/** A server dimension: the Level plus its tick, players, saved data and the server. */
public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final PoiManager poiManager = new PoiManager();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Level.HostData data, long seed) {
        super(dimension, data, false, seed);
        this.server = server;
    }

    /** getServer() / getLevel() / getDataStorage() / getPoiManager() */
    @Override public MinecraftServer m_7654_() { return server; }
    @Override public ServerLevel m_6018_() { return this; }
    public DimensionDataStorage m_8895_() { return dataStorage; }
    public PoiManager m_8904_() { return poiManager; }
    /** getCurrentDifficultyAt(pos): normal difficulty, not modelled further */
    public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(1.5F); }
    /** setDayTime(time) */
    public void m_8615_(long time) { hostData.dayTime = time; }

    /** players() */
    @Override public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : hostEntities()) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }
    /** getEntity(uuid) */
    public Entity m_8791_(UUID id) { return hostEntity(id); }

    /** sendParticles(...): no clients to send to; answers 0 */
    public <T extends ParticleOptions> int m_8767_(T options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return 0; }
    public <T extends ParticleOptions> boolean m_8624_(ServerPlayer player, T options, boolean force, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return false; }

    /**
     * One tick: LevelTickEvent START; each entity's hostTick (Player's tick posts PlayerTickEvent, LivingEntity's LivingTickEvent);
     * block entity tickers; the scheduled block ticks now due; LevelTickEvent END. The server advances game time.
     */
    public void hostTick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, this, () -> true));
        for (Entity e : hostEntities()) if (!e.m_213877_() && e.m_9236_() == this) e.hostTick();
        hostTickBlockEntities();
        // Vanilla runs scheduled block ticks before entities, with fluid ticks; here they run last
        // and fluids never tick.
        for (LevelTicks.Scheduled<Block> s : m_183326_().hostTakeDue(m_46467_())) {
            BlockState state = m_8055_(s.pos());
            if (state.m_60713_(s.type())) s.type().m_213897_(state, this, s.pos(), f_46441_);
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, this, () -> true));
    }
}
