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
