// Stand-in for the game: a byte buffer that packets are written to and read from.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * The first read snapshots the written bytes, so later writes are never read, unlike a Netty
 * buffer.
 */
public class RegistryFriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    private DataInputStream in() { if (in == null) in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())); return in; }
    public void writeDouble(double value) { try { out.writeDouble(value); } catch (IOException e) { throw new UncheckedIOException(e); } }
    public void writeBoolean(boolean value) { try { out.writeBoolean(value); } catch (IOException e) { throw new UncheckedIOException(e); } }
    public double readDouble() { try { return in().readDouble(); } catch (IOException e) { throw new UncheckedIOException(e); } }
    public boolean readBoolean() { try { return in().readBoolean(); } catch (IOException e) { throw new UncheckedIOException(e); } }
}
