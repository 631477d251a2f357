package studio.norvavel.model.anim;

import android.os.AsyncTask;
import android.widget.TextView;

/**
 * 
 * Used For
 * void startNumberAnimation( TextView textView, int oriNumber, int resultNumber, int gSleepTime ) {
		NumberAnimation numPlanet = new NumberAnimation(textView, gSleepTime);

		numPlanet.execute(oriNumber,resultNumber);
	}

 * Use startNumberAnimation( TextView, 0, 1, 10) to run 0 -> 1
 * Use startNumberAnimation( TextView, 1, 0, 10) to run 1 -> 0
 * 
 *
 */
public class NumberAnimation  extends AsyncTask<Integer, Integer, String> {

	private TextView tv = null;
	private int gSleepTime = 100;
	
	public NumberAnimation( TextView tv, int gSleepTime ) {
		this.tv = tv;
		this.gSleepTime = gSleepTime;
	}
	
	@Override
	protected void onPreExecute() {
		
	}

	@Override
	protected String doInBackground(Integer... num) {
		
		// Counts from num[0] to num[1] inclusive, one step every gSleepTime ms. For example, 3 to
		// 0 shows 3, 2, 1, 0. Equal ends show one value.
		int i = num[0];
		while( true )
		{
			// The start and end fix the direction. The loop stops once i has passed the end.
			if( num[0]<num[1] ? i>num[1] : i<num[1] )
				break;

			try {
				// An interrupt is ignored and only shortens that step.
				Thread.sleep(gSleepTime);
			} catch (Exception e) {
			}
			
			publishProgress( i );

			if( num[0]<num[1] )
				i++;
			else
				i--;
		}

		return null;
	}
	
	@Override
	protected void onProgressUpdate(Integer... num) {
		tv.setText( ""+num[0] );
	}

	@Override
	protected void onPostExecute(String result) {
		
	}

}
