// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.level.gameevent;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

/** Game events are tokens; the level ignores them. */
public class GameEvent {
    public static final GameEvent f_157770_ = new GameEvent("f_157770_");
    public static final GameEvent f_157797_ = new GameEvent("block_place");
    public static final GameEvent f_157810_ = new GameEvent("entity_place");
    public static final GameEvent f_223698_ = new GameEvent("f_223698_");

    private final String name;

    public GameEvent(String name) { this.name = name; }

    @Override public String toString() { return "GameEvent{" + name + "}"; }

    public record Context(Entity sourceEntity, BlockState affectedState) {
        /** of(entity, state) */
        public static Context m_223719_(Entity e, BlockState s) { return new Context(e, s); }
    }
}
