/*
 * Eases animation progress with a quartic curve shaped by a tension.
 */
package mobi.ixrito.mobile.lappli.gui.customs.homelauncher;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator
{

	private final float mTension;

	public ElasticInterpolator( final float tension )
	{
		mTension = tension;
	}

	@Override
	public float getInterpolation( final float t )
	{
		float result = t;
		result -= 1.0f;
		// With u = t - 1 this is u⁴((T+1)u + T) + 1, so t=0 gives 1·(-1)+1 = 0 and t=1 gives 1.
		return result * result * result * result * ( ( mTension + 1 ) * result + mTension ) + 1.0f;
	}
}
