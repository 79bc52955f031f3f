// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Player;

// The client's player: same UUID and profile as its ServerPlayer; the host copies the vanilla-synced state
// (not the mod's capability data, which only its packets bring).
public class LocalPlayer extends Player {
    public final ServerPlayer hostSource;
    private boolean creative, spectator;
    private Entity vehicle;

    public LocalPlayer(ClientLevel level, ServerPlayer source) {
        super(level, source.m_20183_(), source.m_146908_(), source.m_36316_());
        this.hostSource = source;
        m_20234_(source.m_19879_()); // the client knows entities by their server ids
    }

    /**
     * Both stay false until hostCopyFrom sets them; vanilla reads them from the player's game
     * mode.
     */
    @Override public boolean m_7500_() { return creative; }
    @Override public boolean m_5833_() { return spectator; }
    // The vehicle is the server entity the client level shows (its passenger list holds the ServerPlayer).
    @Override public Entity m_20202_() { return vehicle; }
    @Override public boolean m_20159_() { return vehicle != null; }

    public void hostCopyFrom(ServerPlayer sp) {
        m_7678_(sp.m_20185_(), sp.m_20186_(), sp.m_20189_(), sp.m_146908_(), sp.m_146909_());
        f_19854_ = sp.f_19854_; f_19855_ = sp.f_19855_; f_19856_ = sp.f_19856_;
        f_19790_ = sp.f_19790_; f_19791_ = sp.f_19791_; f_19792_ = sp.f_19792_;
        f_19859_ = sp.f_19859_; f_19860_ = sp.f_19860_;
        f_20883_ = sp.f_20883_; f_20885_ = sp.f_20885_;
        m_20256_(sp.m_20184_());
        m_6853_(sp.m_20096_());
        m_20124_(sp.m_20089_());
        f_19797_ = sp.f_19797_;
        vehicle = sp.m_20202_();

        AttributeInstance src = sp.m_21051_(Attributes.f_22276_), dst = m_21051_(Attributes.f_22276_);
        if (src != null && dst != null) {
            dst.m_22100_(src.m_22115_());
            for (AttributeModifier m : dst.m_22122_()) dst.m_22120_(m.m_22209_());
            for (AttributeModifier m : src.m_22122_()) dst.m_22125_(m);
        }
        m_21153_(sp.m_21223_());
        m_7911_(sp.m_6103_());
        m_21221_().clear();
        m_21221_().putAll(sp.m_21221_());

        m_36324_().m_38705_(sp.m_36324_().m_38702_());
        m_36324_().m_38717_(sp.m_36324_().m_38722_());
        for (int i = 0; i < sp.m_150109_().m_6643_(); i++) m_150109_().m_6836_(i, sp.m_150109_().m_8020_(i).m_41777_());
        m_150109_().f_35977_ = sp.m_150109_().f_35977_;
        f_36078_ = sp.f_36078_; f_36079_ = sp.f_36079_; f_36080_ = sp.f_36080_;

        Abilities a = m_150110_(), b = sp.m_150110_();
        a.f_35934_ = b.f_35934_; a.f_35935_ = b.f_35935_; a.f_35936_ = b.f_35936_; a.f_35937_ = b.f_35937_; a.f_35938_ = b.f_35938_;
        creative = sp.m_7500_();
        spectator = sp.m_5833_();
    }
}
