// Stand-in for the game: reads and writes a value on a buffer.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
    V decode(B buf);
    void encode(B buf, V value);

    static <B, V> StreamCodec<B, V> unit(V value) {
        return new StreamCodec<>() {
            @Override public V decode(B buf) { return value; }
            // Ignores the value written; the game throws if it differs.
            @Override public void encode(B buf, V v) {}
        };
    }
}
