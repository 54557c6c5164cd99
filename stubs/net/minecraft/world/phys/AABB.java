// Stand-in for the game: an axis-aligned box.
package net.minecraft.world.phys;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class AABB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2); minY = Math.min(y1, y2); minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2); maxY = Math.max(y1, y2); maxZ = Math.max(z1, z2);
    }
    public AABB(BlockPos pos) { this(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1); }
    public AABB inflate(double d) { return new AABB(minX - d, minY - d, minZ - d, maxX + d, maxY + d, maxZ + d); }
    public boolean intersects(AABB o) { return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ; }

    /** The point where the segment from-to first enters this box, and the face it enters through. */
    public Optional<BlockHitResult> clip(Vec3 from, Vec3 to, BlockPos pos) {
        double[] o = {from.x, from.y, from.z}, d = {to.x - from.x, to.y - from.y, to.z - from.z};
        double[] lo = {minX, minY, minZ}, hi = {maxX, maxY, maxZ};
        double enter = 0, exit = 1;
        int axis = -1;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-12) { if (o[i] < lo[i] || o[i] > hi[i]) return Optional.empty(); continue; }
            double a = (lo[i] - o[i]) / d[i], b = (hi[i] - o[i]) / d[i];
            if (a > b) { double t = a; a = b; b = t; }
            if (a > enter) { enter = a; axis = i; }
            exit = Math.min(exit, b);
            if (enter > exit) return Optional.empty();
        }
        Direction face = axis == 0 ? (d[0] > 0 ? Direction.WEST : Direction.EAST) : axis == 1 ? (d[1] > 0 ? Direction.DOWN : Direction.UP)
                : axis == 2 ? (d[2] > 0 ? Direction.NORTH : Direction.SOUTH) : Direction.UP;
        // Unlike the game's two-point AABB.clip, which yields only the entry point, this returns a
        // block hit carrying the entry face and the given position.
        return Optional.of(new BlockHitResult(from.add(to.subtract(from).scale(enter)), face, pos, false));
    }
}
