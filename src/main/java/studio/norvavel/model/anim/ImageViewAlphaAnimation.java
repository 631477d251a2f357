/*
 * Fades an image view in from transparent to opaque over 750 ms, repeated as many times as the
 * first argument to execute. The background step only forwards that count through publishProgress,
 * so the animation is built and started on the UI thread.
 */
package studio.norvavel.model.anim;

import android.os.AsyncTask;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

/**
 * 
 * Used For
 * ImageViewAlphaAnimation newbLoading = new ImageViewAlphaAnimation( imageView );
 * newbLoading.execute( 10000 );
 *
 */
public class ImageViewAlphaAnimation extends AsyncTask<Integer, Integer , String> {

	ImageView iv = null;
	AlphaAnimation am = null;
	
	public ImageViewAlphaAnimation( ImageView iv )
	{
		this.iv = iv;
	}

	@Override
	protected void onPreExecute() {
		
	}

	@Override
	protected String doInBackground(Integer... args) {
		publishProgress( args[0] );
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... num) {
		am = new AlphaAnimation(0, 1);
	    am.setDuration(750);
	    am.setRepeatCount( num[0] );	
		iv.setAnimation( am );
		iv.startAnimation( am );
	}


	@Override
	protected void onPostExecute(String result) {
		if( am!=null )
			am.reset();
		
	}

}
