// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Abilities;

/** The player's game mode; changing it sets the abilities as the mode implies. */
public class ServerPlayerGameMode {
    /** The game modes (vanilla keeps them in net.minecraft.world.level.GameType). */
    public enum GameType { SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }

    /** player */
    protected final ServerPlayer f_9245_;
    private GameType gameType = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) { this.f_9245_ = player; }

    /** getGameModeForPlayer */
    public GameType m_9290_() { return gameType; }

    public boolean isCreative() { return gameType == GameType.CREATIVE; }

    /** destroyBlock(pos): BreakEvent (cancel keeps the block), tool mineBlock, removal, drops unless creative */
    public boolean m_9280_(net.minecraft.core.BlockPos pos) {
        ServerLevel level = f_9245_.m_284548_();
        net.minecraft.world.level.block.state.BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) return false;
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.level.BlockEvent.BreakEvent(level, pos, state, f_9245_))) return false;
        net.minecraft.world.item.ItemStack tool = f_9245_.m_21205_();
        net.minecraft.world.level.block.entity.BlockEntity be = level.m_7702_(pos);
        if (!isCreative()) tool.m_41686_(level, state, pos, f_9245_);
        level.m_7471_(pos, false);
        // Drops even without the right tool; vanilla needs canHarvestBlock.
        if (!isCreative()) for (net.minecraft.world.item.ItemStack s : net.minecraft.world.level.block.Block.m_49874_(state, level, pos, be, f_9245_, tool))
            net.minecraft.world.level.block.Block.m_49840_(level, pos, s);
        return true;
    }
    public boolean isSurvival() { return gameType == GameType.SURVIVAL || gameType == GameType.ADVENTURE; }

    /** changeGameModeForPlayer: false when already in that mode */
    public boolean m_143473_(GameType type) {
        if (type == gameType) return false;
        gameType = type;
        Abilities a = f_9245_.m_150110_();
        a.f_35937_ = type == GameType.CREATIVE;
        a.f_35936_ = type == GameType.CREATIVE || type == GameType.SPECTATOR;
        a.f_35934_ = a.f_35936_;
        a.f_35935_ = type == GameType.SPECTATOR || type == GameType.CREATIVE && a.f_35935_;
        a.f_35938_ = type == GameType.SURVIVAL || type == GameType.CREATIVE;
        return true;
    }
}
