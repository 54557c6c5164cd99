// Stand-in for Forge: a message channel linking the server world and the one client; every send is encoded, decoded, recorded and delivered.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class SimpleChannel {
    public final Map<Class<?>, MessageBuilder<?>> messages = new HashMap<>();
    public final List<Sent> sent = new ArrayList<>();

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) { return new MessageBuilder<>(type, id, direction); }
    public void build() {}

    @SuppressWarnings("unchecked")
    public void send(Object message, PacketDistributor.PacketTarget target) {
        MessageBuilder<Object> builder = (MessageBuilder<Object>) messages.get(message.getClass());
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        builder.encoder.accept(message, buf);
        // Forge writes the message to the connection and decodes it on the receiving side, but
        // this stub decodes it at once within the same call.
        Object received = builder.decoder.apply(buf);
        sent.add(new Sent(builder.id, received, target));
        Minecraft client = Minecraft.getInstance();
        if (client.player == null) return;
        // The handler runs synchronously inside send, whereas Forge's consumerMainThread queues it
        // on the receiver's main thread.
        if (target.distributor() == PacketDistributor.SERVER) builder.consumer.accept(received, new CustomPayloadEvent.Context(client.player.server));
        else if (target.player() == client.player.server) builder.consumer.accept(received, new CustomPayloadEvent.Context(null));
    }

    public record Sent(int id, Object message, PacketDistributor.PacketTarget target) {}

    public final class MessageBuilder<M> {
        private final Class<M> type;
        public final int id;
        public final NetworkDirection direction;
        private BiConsumer<M, RegistryFriendlyByteBuf> encoder;
        private Function<RegistryFriendlyByteBuf, M> decoder;
        private BiConsumer<M, CustomPayloadEvent.Context> consumer;

        MessageBuilder(Class<M> type, int id, NetworkDirection direction) { this.type = type; this.id = id; this.direction = direction; }
        public MessageBuilder<M> encoder(BiConsumer<M, RegistryFriendlyByteBuf> encoder) { this.encoder = encoder; return this; }
        public MessageBuilder<M> decoder(Function<RegistryFriendlyByteBuf, M> decoder) { this.decoder = decoder; return this; }
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, CustomPayloadEvent.Context> consumer) { this.consumer = consumer; return this; }
        public void add() { messages.put(type, this); }
    }
}
