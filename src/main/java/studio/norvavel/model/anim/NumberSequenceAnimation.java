package studio.norvavel.model.anim;

import android.os.AsyncTask;
import android.widget.TextView;

import java.util.List;

/**
 * 
 * Used For
 * 
 * NumberSequenceAnimation( List<TextView>, int gSleepTime ) 
 * 
	void startNumberAnimation( int gSleepTime, final int oriNumber, final int resultNumber, TextView... tv ) {
		
		int arraySize = tv.length;
		List<TextView> tvArray = new ArrayList<TextView>();
		for( int i =0 ;i < arraySize; i++ )
		{
			tvArray.add( tv[i] );
		}
		NumberSequenceAnimation numPlanet = new NumberSequenceAnimation(tvArray, gSleepTime);

		numPlanet.execute(oriNumber,resultNumber);
	}
 * 
 * Use startNumberAnimation( 10, 0, 1 , textView1 ) to run 0 -> 1
 * 
 * execute() takes a start/end pair for each TextView, in list order.
 *
 */
public class NumberSequenceAnimation  extends AsyncTask<Integer, Integer, String> {

	List<TextView> tvArray = null;
	private int gSleepTime = 100;
	
	public NumberSequenceAnimation( List<TextView> tvArray, int gSleepTime ) {
		this.tvArray = tvArray;
		this.gSleepTime = gSleepTime;
	}
	
	@Override
	protected void onPreExecute() {
		
	}

	@Override
	protected String doInBackground(Integer... num) {
		
		// num needs a start/end pair for each view, starting at index*2. For example, three views
		// need six arguments. Fewer arguments throw in the background.
		int arraySize = tvArray.size();
		
		// Views count one after another, so the total time is the sum of every view's steps.
		for( int currentArrayIndex = 0; currentArrayIndex < arraySize; currentArrayIndex++ ) {
            int pos = currentArrayIndex * 2;
            int i = num[pos];
            while (true) {
                // Both ends are inclusive. Equal start and end show that single value once.
                if (num[pos] < num[pos + 1] ? i > num[pos + 1] : i < num[pos + 1])
                    break;

                try {
                    Thread.sleep(gSleepTime);
                } catch (Exception e) {
                }

                // The view index is sent with the value so onProgressUpdate knows which view to
                // set.
                publishProgress(currentArrayIndex, i);


                if (num[pos] < num[pos + 1])
                    i++;
                else
                    i--;
            }
        }

		return null;
	}
	
	@Override
	protected void onProgressUpdate(Integer... num) {
		tvArray.get( num[0] ).setText( ""+num[1] );
	}

	@Override
	protected void onPostExecute(String result) {
		
	}

}
