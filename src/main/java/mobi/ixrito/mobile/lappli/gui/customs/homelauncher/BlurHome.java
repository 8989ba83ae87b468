package mobi.ixrito.mobile.lappli.gui.customs.homelauncher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.helpers.FastBlurHelper;

/**
 * Holds the blur task and the callback that receives its result.
 */
public class BlurHome
{

	/**
	 * AsyncTask that generates a blurred view of views under the current Activity
	 */
	public static class BlurHomeAsyncTask extends AsyncTask<Void, Void, Void>
	{
		private static final float BLUR_DOWN_SCALE_FACTOR = 8f;

		private static final int BLUR_RADIUS = 2;

		/**
		 * Reference to current activity
		 */
		private WeakReference<FragmentActivity> mActivityReference;

		/**
		 * Reference to blur result receiver
		 */
		private WeakReference<BlurHomeCallback> mCallback;

		/**
		 * Bitmap generated from mViewToBlur
		 */
		private Bitmap mBitmapToBlur;

		/**
		 * Final bitmap blurred
		 */
		private Bitmap mBlurredBitmap;

		/**
		 * Layout parameters of the blurred view
		 */
		private FrameLayout.LayoutParams mBlurredViewLayoutParams;

		/**
		 * Reference to current displayed view
		 */
		private View		 mViewToBlur;

		/**
		 * Tells if blur was well done.
		 */
		private boolean		 isGoodBlur;

		/**
		 * Creates an AsyncTask thats generates a blurred view version of current Activity views
		 * 
		 * @param viewToBlur Reference to current displayed view
		 * @param activityWeakReference Reference to current Activity
		 * @param callback Reference to Blurring callback receiver
		 */
		public BlurHomeAsyncTask( View viewToBlur, WeakReference<FragmentActivity> activityWeakReference, BlurHomeCallback callback )
		{
			mViewToBlur = viewToBlur;
			mActivityReference = activityWeakReference;
			// Weak references let the Activity and the callback be collected while the task runs;
			// onPostExecute then skips delivery.
			mCallback = new WeakReference<BlurHome.BlurHomeCallback>( callback );
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			// Runs on the UI thread before doInBackground; any old cache is dropped first so the
			// snapshot shows the view as it is now.
			mViewToBlur.destroyDrawingCache();
			mViewToBlur.setDrawingCacheEnabled( true );
			mViewToBlur.buildDrawingCache( true );

			// The cache is copied so the background step works on its own bitmap.
			mBitmapToBlur = Bitmap.createBitmap( mViewToBlur.getDrawingCache() );
		}

		/**
		 * Transform a Drawable to a Bimap object.
		 * 
		 * @param drawable A readable drawable
		 * @return A new Bitmap
		 */
		private Bitmap drawableToBitmap( Drawable drawable )
		{
			Bitmap bitmap = Bitmap.createBitmap( drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888 );
			Canvas canvas = new Canvas( bitmap );
			drawable.setBounds( 0, 0, canvas.getWidth(), canvas.getHeight() );
			drawable.draw( canvas );
			return bitmap;
		}

		@Override
		protected Void doInBackground( Void... params )
		{
			final Paint paint = new Paint();
			// DARKEN keeps the darker of each pixel and the overlay colour, so the snapshot is
			// dimmed before it is blurred.
			paint.setColorFilter( new PorterDuffColorFilter( SGContext.getContext().getResources().getColor( R.color.transparent_gray_color ),
					PorterDuff.Mode.DARKEN ) );

			// A new ARGB_8888 bitmap of the same size receives the filtered drawing.
			final Bitmap overlay = Bitmap.createBitmap( mBitmapToBlur.getWidth(), mBitmapToBlur.getHeight(), Bitmap.Config.ARGB_8888 );
			final Canvas canvas = new Canvas( overlay );
			canvas.drawBitmap( mBitmapToBlur, 0, 0, paint );

			mBitmapToBlur = overlay;

			blur( mBitmapToBlur, mViewToBlur );

			// Only after a successful blur is the dimmed bitmap recycled; on failure it is kept.
			if( isGoodBlur )
			{

				mBitmapToBlur.recycle();
			}

			return null;
		}


		/**
		 * Blurs a View
		 * 
		 * @param bkg Bitmap of the blurred view
		 * @param view The blurred view itself
		 */
		private void blur( Bitmap bkg, View view )
		{
			mBlurredViewLayoutParams = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT );
			// The Activity is passed as get() returns it, which is null once it has been
			// collected.
			mBlurredBitmap = FastBlurHelper.blurGenToBitmap( bkg, view, mActivityReference.get(), false, false, BLUR_DOWN_SCALE_FACTOR,
					BLUR_RADIUS, mBlurredViewLayoutParams );
			// isGoodBlur only reflects whether the helper returned a bitmap.
			if( mBlurredBitmap == null )
			{
				isGoodBlur = false;
			}
			else
			{
				isGoodBlur = true;
			}
		}

		@Override
		protected void onPostExecute( Void aVoid )
		{
			super.onPostExecute( aVoid );
			// Nothing is delivered when the blur failed or the callback was collected. The drawing
			// cache is turned off here, on the UI thread, only after a successful blur.
			if( isGoodBlur )
			{
				mViewToBlur.destroyDrawingCache();
				mViewToBlur.setDrawingCacheEnabled( false );

				final Drawable finalDrawable = new BitmapDrawable( SGContext.getContext().getResources(), mBlurredBitmap );
				if( mCallback.get() != null )
				{
					mCallback.get().onBlurReady( finalDrawable );
				}
			}
		}
	}

	/**
	 * Callback invoked when the blurring finished.
	 */
	public interface BlurHomeCallback
	{
		/**
		 * To callback to the Activity once the blur finishes and provides a BitmapDrawable to draw on to desired ImageView
		 * 
		 * @param blurredDrawable the blurred drawable
		 */
		public void onBlurReady( Drawable blurredDrawable );
	}
}
