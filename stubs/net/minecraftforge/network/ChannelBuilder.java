// Stand-in for Forge: builds a network channel.
package net.minecraftforge.network;

import net.minecraft.resources.Identifier;

public final class ChannelBuilder {
    private ChannelBuilder() {}
    /**
     * The name is ignored here, and so is the version.
     */
    public static ChannelBuilder named(Identifier name) { return new ChannelBuilder(); }
    public ChannelBuilder networkProtocolVersion(int version) { return this; }
    public SimpleChannel simpleChannel() { return new SimpleChannel(); }
}
