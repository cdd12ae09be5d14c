/*
 * Maps progress 0..1 to a bouncing curve that starts at 0 and lands on 1. The input axis is cut
 * into consecutive segments, one per bounce, and each segment is a downward parabola whose depth
 * is that bounce's height.
 */
package com.prirevik.dragonslayer.ui.effects;

import com.badlogic.gdx.math.Interpolation;

/**
 * Bounce interpolation with an adjustable number of bounces (2 to 5).
 */
public class BounceInterpolation extends Interpolation {
	/**
	 * Width of each bounce segment on the input axis.
	 */
	final float[] amplitudes;
	/**
	 * Depth of each bounce; the first is 1, so the curve starts at 0.
	 */
	final float[] timings;

	public BounceInterpolation (int bounces) {
		if (bounces < 2 || bounces > 5) throw new IllegalArgumentException("bounces cannot be < 2 or > 5: " + bounces);
		amplitudes = new float[bounces];
		timings = new float[bounces];
		timings[0] = 1f;

		switch (bounces) {
		case 2:
			amplitudes[0] = 0.6f;
			amplitudes[1] = 0.4f;
			timings[1] = 0.33f;
		break;
		case 3:
			amplitudes[0] = 0.4f;
			amplitudes[1] = 0.4f;
			amplitudes[2] = 0.2f;
			timings[1] = 0.1f;
			timings[2] = 0.05f;
		break;
		case 4:
			amplitudes[0] = 0.34f;
			amplitudes[1] = 0.34f;
			amplitudes[2] = 0.2f;
			amplitudes[3] = 0.15f;
			timings[1] = 0.26f;
			timings[2] = 0.11f;
			timings[3] = 0.03f;
		break;
		case 5:
			amplitudes[0] = 0.3f;
			amplitudes[1] = 0.3f;
			amplitudes[2] = 0.2f;
			amplitudes[3] = 0.1f;
			amplitudes[4] = 0.1f;
			timings[1] = 0.25f;
			timings[2] = 0.1f;
			timings[3] = 0.075f;
			timings[4] = 0.035f;
		break;
		}

		// Doubled because apply shifts input by half of it, so progress starts at the first
		// parabola's low point: with 2 bounces the widths become 1.2 and 0.4, and input 0 lands at
		// 0.6, the middle of the first segment.
		amplitudes[0] *= 2;
	}

	@Override
	public float apply (float a) {
		a += amplitudes[0] / 2;
		float width = 0, height = 0;
		for (int i = 0, n = amplitudes.length; i < n; i++) {
			width = amplitudes[i];
			if (a <= width) {
				height = timings[i];
				break;
			}
			a -= width;
		}
		a /= width;
		// Together with the return this is 1 - 4*height*a*(1-a) for local position a in 0..1,
		// dipping by height at a=0.5; with 2 bounces, input 1 reaches a=1 in the last segment and
		// returns exactly 1.
		float z = 4 / width * height * a;
		return 1 - (z - z * a) * width;
	}
}
