/*
 * Computes where exhaust particles appear behind a moving rocket.
 */
package com.sellerel.rbg;

import net.minecraft.world.phys.Vec3;

public final class RocketTrail {
    private RocketTrail() {}

    public static Vec3 emitter(Vec3 position, Vec3 velocity, double previousTickFraction) {
        return emitter(position, velocity, previousTickFraction, 0.28);
    }

    public static Vec3 emitter(Vec3 position, Vec3 velocity, double previousTickFraction, double rearOffset) {
        // Example: with velocity (2,0,0), offset 0.28 and fraction 0.5, x moves back by 0.28 + 1.0
        // = 1.28.
        return position.subtract(velocity.normalize().scale(rearOffset)).subtract(velocity.scale(previousTickFraction));
    }
}
