/*
 * Defines a translucent billboard particle whose lifetime, start size, growth, fade, drag and
 * lighting are chosen by an integer kind. Values other than 0, 1, 3 and 4 behave like kind 2. The
 * constructor fixes these per kind, tint may replace the colour afterwards, and tick advances
 * motion, size and alpha once per game tick.
 */
package com.sellerel.rbg.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.client.particle.SpriteSet;

public final class EffectParticle extends SingleQuadParticle {
	private final int kind;
	private final float initialSize;

	public EffectParticle(
			ClientLevel world,
			double x,
			double y,
			double z,
			double vx,
			double vy,
			double vz,
			SpriteSet sprites,
			int kind) {
		super(world, x, y, z, sprites.get(world.getRandom()));
		this.kind = kind;
		this.xd = vx;
		this.yd = vy;
		this.zd = vz;
		this.setSprite(sprites.get(world.getRandom()));
		this.hasPhysics = false;
		// Kinds 3 and 0 get random lifetimes of 38–49 and 42–59 ticks, while the other kinds have
		// fixed lifetimes.
		this.lifetime = kind == 3
				? 38 + this.random.nextInt(12)
				: kind == 4
				? 5
				: kind == 0
				? 42 + this.random.nextInt(18)
				: kind == 1
				? 9
				: 16;
		this.initialSize = kind == 3 ? 0.055f
				: kind == 4 ? 0.025f
				: kind == 0 ? 0.22f
				: kind == 1 ? 1.4f
				: 0.7f;
		this.quadSize = this.initialSize;
		this.roll = this.oRoll = this.random.nextFloat() * 6.283f;
		// Kinds 0 and 3 start as a random warm grey. For example, c=0.5 gives 0.5, 0.48, 0.45.
		if (kind == 0 || kind == 3) {
			float c = 0.48f + this.random.nextFloat() * 0.2f;
			this.rCol = c;
			this.gCol = c * 0.96f;
			this.bCol = c * 0.9f;
		}
	}

	public EffectParticle tint(float r, float g, float b) {
		this.rCol = r;
		this.gCol = g;
		this.bCol = b;
		return this;
	}

	@Override
	public void tick() {
		this.xo = this.x;
		this.yo = this.y;
		this.zo = this.z;
		this.oRoll = this.roll;
		// The test uses age before the increment, so the last drawn tick reaches t=1 and alpha 0.
		if (this.age++ >= this.lifetime) {
			this.remove();
			return;
		}
		float t = (float) this.age / (float) this.lifetime;
		if (kind == 3 || kind == 4) {
			this.move(this.xd, this.yd, this.zd);
			this.xd *= 0.96;
			this.yd *= 0.96;
			this.zd *= 0.96;
			// Over its life kind 3 grows to ten times its start size, while kind 4 shrinks to
			// half.
			this.quadSize = this.initialSize * (kind == 3 ? 1f + t * 9f : 1f - t * 0.5f);
			this.alpha = (1f - t) * (kind == 3 ? 0.7f : 1f);
			if (kind == 3) {
				this.roll += 0.008f;
			}
			return;
		}
		this.move(this.xd, this.yd, this.zd);
		this.xd *= 0.95;
		this.zd *= 0.95;
		this.yd = this.yd * 0.96 + (kind == 0 ? 0.002 : 0.0);
		this.quadSize = this.initialSize * (kind == 0
				? 1f + t * 4f
				: kind == 1 ? 1f + t * 2f : 1f + t * 7f);
		this.alpha = kind == 0 ? (1f - t) * 0.72f : (1f - t) * (1f - t);
		if (kind == 0) {
			this.roll += 0.008f;
		}
	}

	@Override
	protected SingleQuadParticle.Layer getLayer() {
		return SingleQuadParticle.Layer.TRANSLUCENT;
	}

	@Override
	public int getLightCoords(float delta) {
		// Kinds 0 and 3 take the world light at their position, and the other kinds use packed
		// full-bright light.
		return kind == 0 || kind == 3 ? super.getLightCoords(delta) : 0x00f000f0;
	}

}
