/*
 * Converts dp to pixels and back by a fixed scale, rounding by adding 0.5 before the int cast.
 */
package ads.device;

public final class PixelConverter {
	public float scale;

	public PixelConverter(final float argScale) {
		scale = argScale;
	}

	public final int toPixels(float argDP) {
		// For example, a scale of 1.5 turns 11 dp into 16.5 + 0.5 = 17 px.
		return (int)(argDP * scale + 0.5f);
	}

	public final int toDp(float argPX) {
		return (int)(argPX / scale + 0.5f);
	}
}
