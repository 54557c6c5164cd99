/*
 * Tracks a client-side aim-in progress between 0 and 1 and remembers which launcher was last
 * aimed, so rendering code can read an eased aim value and a zoomed field of view. tick must run
 * once per client tick, and value and zoomFov interpolate between its last two results using the
 * frame delta.
 */
package com.sellerel.rbg.client;

import com.sellerel.rbg.RbgMod;
import com.sellerel.rbg.ReloadAnimation;
import com.sellerel.rbg.TowControlItem;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;

public final class AimAnimation {
	private static float previous;
	private static float progress;
	private static boolean prism;
	private static boolean iron;
	private static boolean smaw;
	private static boolean panzerfaust;
	private static boolean tow;

	public static boolean tow() {
		return tow;
	}

	public static boolean panzerfaust() {
		return panzerfaust;
	}

	public static boolean smaw() {
		return smaw;
	}

	public static boolean iron() {
		return iron;
	}

	public static boolean prism() {
		return prism;
	}

	private AimAnimation() {
	}

	/**
	 * Saves progress into previous before any change so value can interpolate. Every early exit
	 * zeroes both, which snaps the aim out instead of easing it.
	 */
	public static void tick(Minecraft client) {
		previous = progress;
		if (client.player == null || client.level == null) {
			progress = previous = 0f;
			return;
		}
		if (client.player.isUsingItem() && client.player.getUseItem().is(RbgMod.TOW_CONTROL)
				&& !TowControlItem.canOperate(client.player, client.player.getUseItem())) {
			client.player.stopUsingItem();
			progress = previous = 0f;
			return;
		}
		if (ReloadAnimation.active(client.player.getMainHandItem(), client.level.getGameTime())
				|| ReloadAnimation.active(client.player.getOffhandItem(), client.level.getGameTime())) {
			progress = previous = 0f;
			return;
		}
		boolean aiming = client.player.isUsingItem()
				&& RbgMod.isLauncher(client.player.getUseItem())
				&& client.options.getCameraType().isFirstPerson();
		// The weapon flags change only while aiming, so during the zoom-out they keep the last
		// launcher's values and its zoom factor.
		if (aiming) {
			tow = client.player.getUseItem().is(RbgMod.TOW_CONTROL);
			panzerfaust = client.player.getUseItem().is(RbgMod.PANZERFAUST);
			smaw = client.player.getUseItem().is(RbgMod.SMAW);
			prism = client.player.getUseItem().is(RbgMod.RPG7);
			iron = client.player.getUseItem().is(RbgMod.M72);
		}
		// Rises by 1/8 per tick, so full aim takes 8 ticks, and falls by 1/6, so leaving aim takes
		// 6.
		progress = Mth.clamp(progress + (aiming ? 0.125f : -1f / 6f), 0f, 1f);
		if (!LauncherRenderer.holding(client.player)) {
			progress = previous = 0f;
		}
	}

	public static float value(float delta) {
		float t = Mth.lerp(Mth.clamp(delta, 0f, 1f), previous, progress);
		// smoothstep easing
		return t * t * (3f - 2f * t);
	}

	/**
	 * Divides the tangent of half the FOV by 1 plus the zoom factor times the eased value. At full
	 * aim with factor 2 and fov 70, tan(35°)≈0.700 becomes 0.233, which gives about 26.3 degrees.
	 */
	public static double zoomFov(double fov, float delta) {
		return Math.toDegrees(2.0 * Math.atan(Math.tan(Math.toRadians(fov) * 0.5)
				/ (1.0 + (iron ? 0.25 : tow ? 3.0 : 2.0) * value(delta))));
	}

}
