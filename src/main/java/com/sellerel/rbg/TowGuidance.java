/*
 * Turns a velocity toward a target by at most maxAngle radians per call, keeping the given speed.
 */
package com.sellerel.rbg;

import net.minecraft.world.phys.Vec3;

public final class TowGuidance {
    public static Vec3 steer(Vec3 velocity, Vec3 targetDelta, double speed, double maxAngle) {
        // A target at the rocket's position keeps the current heading.
        if (targetDelta.lengthSqr() < 1.0E-8) return velocity.normalize().scale(speed);
        Vec3 desired = targetDelta.normalize();
        if (velocity.lengthSqr() < 1.0E-8) return desired.scale(speed);
        Vec3 current = velocity.normalize(); double dot = Math.max(-1.0, Math.min(1.0, current.dot(desired)));
        // Within the limit it points straight at the target.
        double angle = Math.acos(dot); if (angle <= maxAngle) return desired.scale(speed);
        Vec3 tangent = desired.subtract(current.scale(dot));
        // An exactly reversed heading leaves no tangent, so a perpendicular axis is used instead.
        if (tangent.lengthSqr() < 1.0E-8) { tangent = current.cross(new Vec3(0.0,1.0,0.0)); if (tangent.lengthSqr() < 1.0E-8) tangent = current.cross(new Vec3(1.0,0.0,0.0)); }
        return current.scale(Math.cos(maxAngle)).add(tangent.normalize().scale(Math.sin(maxAngle))).normalize().scale(speed);
    }
}
