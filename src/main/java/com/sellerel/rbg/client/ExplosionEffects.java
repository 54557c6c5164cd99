/*
 * Registers providers that turn each effect type into an EffectParticle of a fixed kind, and
 * spawns explosion bursts on the client. burst sets a particle budget from the distance to the
 * player's eyes. With prism set it emits a flat dust spray with a flash, a ring, puffs and sparks.
 * Otherwise it emits a spherical smoke shell with a flash and a ring.
 */
package com.sellerel.rbg.client;

import com.sellerel.rbg.RbgEffects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;

public final class ExplosionEffects {
	public static void register(RegisterParticleProvidersEvent event) {
		// Only the RPG7_EXHAUST and RPG7_DUST providers apply a tint; every other type keeps the
		// colour set in the constructor.
		event.registerSpriteSet(
				RbgEffects.RPG7_EXHAUST,
				s -> (t, w, x, y, z, vx, vy, vz, r) -> new EffectParticle(w, x, y, z, vx, vy, vz, s, 3)
						.tint(0.92f, 0.96f, 0.94f));
		event.registerSpriteSet(
				RbgEffects.RPG7_SPARK,
				s -> (t, w, x, y, z, vx, vy, vz, r) -> new EffectParticle(w, x, y, z, vx, vy, vz, s, 4));
		event.registerSpriteSet(
				RbgEffects.RPG7_DUST,
				s -> (t, w, x, y, z, vx, vy, vz, r) -> new EffectParticle(w, x, y, z, vx, vy, vz, s, 0)
						.tint(0.57f, 0.48f, 0.33f));
		event.registerSpriteSet(
				RbgEffects.RPG7_FLASH,
				s -> (t, w, x, y, z, vx, vy, vz, r) -> new EffectParticle(w, x, y, z, vx, vy, vz, s, 1));
		event.registerSpriteSet(
				RbgEffects.RPG7_RING,
				s -> (t, w, x, y, z, vx, vy, vz, r) -> new EffectParticle(w, x, y, z, vx, vy, vz, s, 2));
		event.registerSpriteSet(
				RbgEffects.EXHAUST,
				s -> (t, w, x, y, z, vx, vy, vz, r) -> new EffectParticle(w, x, y, z, vx, vy, vz, s, 3));
		event.registerSpriteSet(
				RbgEffects.SPARK,
				s -> (t, w, x, y, z, vx, vy, vz, r) -> new EffectParticle(w, x, y, z, vx, vy, vz, s, 4));
		event.registerSpriteSet(
				RbgEffects.SMOKE,
				s -> (t, w, x, y, z, vx, vy, vz, r) -> new EffectParticle(w, x, y, z, vx, vy, vz, s, 0));
		event.registerSpriteSet(
				RbgEffects.FLASH,
				s -> (t, w, x, y, z, vx, vy, vz, r) -> new EffectParticle(w, x, y, z, vx, vy, vz, s, 1));
		event.registerSpriteSet(
				RbgEffects.RING,
				s -> (t, w, x, y, z, vx, vy, vz, r) -> new EffectParticle(w, x, y, z, vx, vy, vz, s, 2));
	}

	/**
	 * Returns without spawning when there is no level or player, since the budget needs the
	 * player's eye position.
	 */
	public static void burst(Minecraft client, double x, double y, double z, boolean prism) {
		ClientLevel world = client.level;
		if (world == null || client.player == null) {
			return;
		}
		double distance = client.player.getEyePosition().distanceTo(new Vec3(x, y, z));
		// Distant bursts spawn fewer particles: a distance of 10 gives 96, 50 gives 48 and 100
		// gives 20.
		int count = distance < 24.0 ? 96 : distance < 72.0 ? 48 : 20;
		// The prism path spreads dust outward along a random horizontal heading. It returns early,
		// so the smoke shell below never runs with it.
		if (prism) {
			world.addParticle(RbgEffects.RPG7_FLASH, true, false, x, y, z, 0, 0, 0);
			world.addParticle(RbgEffects.RPG7_RING, true, false, x, y + 0.1, z, 0, 0, 0);
			for (int i = 0; i < count; ++i) {
				double a = world.getRandom().nextDouble() * Math.PI * 2;
				double speed = 0.08 + world.getRandom().nextDouble() * 0.25;
				world.addParticle(
						RbgEffects.RPG7_DUST,
						true,
						false,
						x,
						y + 0.08,
						z,
						Math.cos(a) * speed,
						0.015 + world.getRandom().nextDouble() * 0.055,
						Math.sin(a) * speed);
				// Every third iteration adds a puff rising from within ±0.3 of the center. With 96
				// iterations that makes 32 puffs.
				if (i % 3 == 0) {
					world.addParticle(
							RbgEffects.RPG7_DUST,
							true,
							false,
							x + (world.getRandom().nextDouble() - 0.5) * 0.6,
							y,
							z + (world.getRandom().nextDouble() - 0.5) * 0.6,
							0,
							0.12 + world.getRandom().nextDouble() * 0.1,
							0);
				}
				// Every fifth iteration adds a spark along the same heading, which makes 20 sparks
				// out of 96 iterations.
				if (i % 5 == 0) {
					world.addParticle(
							RbgEffects.RPG7_SPARK,
							true,
							false,
							x,
							y,
							z,
							Math.cos(a) * speed,
							0.1,
							Math.sin(a) * speed);
				}
			}
			return;
		}
		world.addParticle(RbgEffects.FLASH, true, false, x, y, z, 0, 0, 0);
		world.addParticle(RbgEffects.RING, true, false, x, y, z, 0, 0, 0);
		for (int i = 0; i < count; ++i) {
			double a = world.getRandom().nextDouble() * Math.PI * 2;
			// h is uniform in [-1,1] and r=sqrt(1-h²), so (r cos a, h, r sin a) is a unit vector
			// spread evenly over a sphere. Smoke starts 0.35 out along it and drifts outward with
			// an upward bias.
			double h = world.getRandom().nextDouble() * 2 - 1;
			double r = Math.sqrt(1 - h * h);
			double speed = 0.08 + world.getRandom().nextDouble() * 0.25;
			world.addParticle(
					RbgEffects.SMOKE,
					true,
					false,
					x + r * Math.cos(a) * 0.35,
					y + h * 0.35,
					z + r * Math.sin(a) * 0.35,
					r * Math.cos(a) * speed,
					h * speed + 0.045,
					r * Math.sin(a) * speed);
			// Only the first iterations add a moving flash: 20, 8 or 3 of them, using the same
			// distance bands as the budget.
			if (i < (distance < 24.0 ? 20 : distance < 72.0 ? 8 : 3)) {
				world.addParticle(
						RbgEffects.FLASH,
						true,
						false,
						x,
						y,
						z,
						r * Math.cos(a) * speed,
						h * speed,
						r * Math.sin(a) * speed);
			}
		}
	}

}
