// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

// Registered messages; sending encodes into real bytes, decodes and calls the handler on the receiving side at once.
public class SimpleChannel {
    private record Message<M>(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public ResourceLocation getName() { return name; }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id) { return new MessageBuilder<>(this, type, id); }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
        Message<M> m = new Message<>(id, type, encoder, decoder, consumer);
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate message id " + id + " on " + name);
        byType.put(type, m);
        byId.put(id, m);
    }

    public int hostMessageCount() { return byId.size(); }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M msg, NetworkDirection dir, ServerPlayer sender) {
        Message<M> m = (Message<M>) byType.get(msg.getClass());
        if (m == null) throw new IllegalArgumentException("Unregistered message " + msg.getClass().getName() + " on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        if (m.encoder != null) m.encoder.accept(msg, buf);
        M decoded = m.decoder != null ? m.decoder.apply(buf) : msg;
        NetworkEvent.Context ctx = new NetworkEvent.Context(dir, sender);
        if (m.consumer != null) m.consumer.accept(decoded, () -> ctx);
    }

    // Client -> server: the sender is the server player behind the client's LocalPlayer (dropped if there is none).
    public <M> void sendToServer(M msg) {
        ServerPlayer sender = standin.Host.clientServerPlayer();
        if (sender == null) {
            System.out.println("[SimpleChannel] no server player for the client; dropped " + msg.getClass().getSimpleName());
            return;
        }
        deliver(msg, NetworkDirection.PLAY_TO_SERVER, sender);
    }

    // Server -> client: reaches the client when its player is among the targets.
    public <M> void send(PacketDistributor.PacketTarget target, M msg) {
        // Forge sends to every target's connection, but this stub sends at most once, and only to
        // the one client whose player is listed; any other target gets nothing, and the handler's
        // context has no sender.
        ServerPlayer client = standin.Host.clientServerPlayer();
        for (ServerPlayer sp : target.getPlayers()) {
            if (sp != null && sp == client) {
                deliver(msg, NetworkDirection.PLAY_TO_CLIENT, null);
                return;
            }
        }
    }

    public <M> void sendTo(M msg, Object connection, NetworkDirection direction) {
        // Forge takes a network Connection here; this stub also accepts a ServerPlayer, and
        // ignores any other object for the client direction.
        if (direction == NetworkDirection.PLAY_TO_SERVER) sendToServer(msg);
        else if (connection instanceof ServerPlayer sp) send(PacketDistributor.PLAYER.with(() -> sp), msg);
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type, int id) {
            this.channel = channel;
            this.type = type;
            this.id = id;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> e) { encoder = e; return this; }
        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> d) { decoder = d; return this; }

        /**
         * Forge's consumerMainThread hands the handler's work to the main thread and marks the
         * packet handled; here it only stores the handler, so it is the same as
         * consumerNetworkThread and runs on the sender's thread.
         */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> c) { consumer = c; return this; }

        public MessageBuilder<M> consumerNetworkThread(BiConsumer<M, Supplier<NetworkEvent.Context>> c) { consumer = c; return this; }

        public void add() { channel.registerMessage(id, type, encoder, decoder, consumer); }
    }
}
