// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.OptionalInt;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.network.NetworkHooks;

/** The server's player: no network connection; game mode, menus opened as NetworkHooks does, drops added to the level. */
public class ServerPlayer extends Player {
    /** server / connection / gameMode */
    public final MinecraftServer f_8924_;
    public final HostConnection f_8906_ = new HostConnection();
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode(this);
    /** Host: ids of the recipes awarded to this player. */
    public final Set<ResourceLocation> hostKnownRecipes = new LinkedHashSet<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name, UUID uuid) {
        super(level, new BlockPos(0, 0, 0), 0.0F, new GameProfile(uuid, name));
        this.f_8924_ = server;
    }

    /** serverLevel */
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    /** createCommandSourceStack(): the host's players are the integrated server's owner (op, permission 4) */
    @Override public net.minecraft.commands.CommandSourceStack m_20203_() { return net.minecraft.commands.CommandSourceStack.hostFor(this, 4); }

    /** setGameMode */
    public boolean m_143403_(ServerPlayerGameMode.GameType type) { return f_8941_.m_143473_(type); }

    @Override public boolean m_7500_() { return f_8941_.m_9290_() == ServerPlayerGameMode.GameType.CREATIVE; }
    @Override public boolean m_5833_() { return f_8941_.m_9290_() == ServerPlayerGameMode.GameType.SPECTATOR; }

    /** openMenu: as NetworkHooks.openScreen; answers the new menu's id */
    @Override
    public OptionalInt m_5893_(MenuProvider provider) {
        NetworkHooks.openScreen(this, provider);
        return f_36096_ != f_36095_ ? OptionalInt.of(f_36096_.f_38840_) : OptionalInt.empty();
    }

    /** closeContainer: doCloseContainer, then the client's screen closes too (the close packet) */
    @Override
    public void m_6915_() {
        hostDoCloseContainer();
        if (this == standin.Host.clientServerPlayer()) net.minecraft.client.Minecraft.m_91087_().hostServerClosedContainer();
    }

    /** doCloseContainer (also what the client's close packet runs): removed, PlayerContainerEvent.Close, back to the inventory menu */
    public void hostDoCloseContainer() {
        f_36096_.m_6877_(this);
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Close(this, f_36096_));
        f_36096_ = f_36095_;
    }

    /** drop(..): the item entity joins the level (or the drops being captured) */
    @Override
    public ItemEntity m_7197_(ItemStack stack, boolean dropAround, boolean includeThrower) {
        ItemEntity e = super.m_7197_(stack, dropAround, includeThrower);
        if (e == null) return null;
        if (captureDrops() != null) captureDrops().add(e);
        else m_9236_().m_7967_(e);
        return e;
    }

    /** awardRecipes: answers how many were new */
    public int m_7281_(Collection<Recipe<?>> recipes) {
        int n = 0;
        // Special recipes count here too; vanilla skips them and fires the unlock trigger.
        for (Recipe<?> r : recipes) if (hostKnownRecipes.add(r.m_6423_())) n++;
        return n;
    }

    /**
     * restoreFrom(old, keepEverything): a respawned (false) or End-leaving (true) player takes over what carries
     * over: everything when keepEverything, else inventory and levels only under keepInventory; game mode,
     * known recipes and the persistent "PlayerPersisted" compound always.
     */
    public void m_9015_(ServerPlayer old, boolean keepEverything) {
        boolean keepInv = keepEverything || m_9236_().m_46469_().m_46207_(GameRules.f_46133_);
        if (keepInv) {
            for (int i = 0; i < old.m_150109_().m_6643_(); i++) m_150109_().m_6836_(i, old.m_150109_().m_8020_(i).m_41777_());
            m_150109_().f_35977_ = old.m_150109_().f_35977_;
            f_36078_ = old.f_36078_;
            f_36079_ = old.f_36079_;
            f_36080_ = old.f_36080_;
        }
        if (keepEverything) {
            m_21153_(old.m_21223_());
            f_36097_ = old.f_36097_;
        }
        f_8941_.m_143473_(old.f_8941_.m_9290_());
        hostKnownRecipes.addAll(old.hostKnownRecipes);
        CompoundTag persisted = old.getPersistentData().m_128469_("PlayerPersisted");
        if (!persisted.m_128456_()) getPersistentData().m_128365_("PlayerPersisted", persisted.m_6426_());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        f_36096_.m_38946_();
    }

    /** The connection stand-in: packets sent to the client are kept in order (the host copies state itself). */
    public static class HostConnection {
        public final List<Packet<?>> hostSent = new ArrayList<>();

        /** send */
        public void m_9829_(Packet<?> packet) { hostSent.add(packet); }
    }
}
