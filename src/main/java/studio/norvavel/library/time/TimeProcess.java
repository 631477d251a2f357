/*
 * Shows or hides a timer view and records the new state in the caller's one-element array. When it
 * is shown, it is brought to the front and can scale into view. When it is hidden, the optional
 * image is switched to the hidden resource.
 */
package studio.norvavel.library.time;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

public class TimeProcess {

	//timerRun 为 false 时显示，为 true 时隐藏
	public static void timerStatusChange(View view, ImageView imageView, int bg_resources, int hide_bg_resources, boolean [] timerRunFlag, boolean timerRun, boolean timerDialogShow, boolean  hidden_animator, int x, int y) {
		// Writing into index 0 of the caller's array lets the caller read the new state after the
		// call returns, so the array needs at least one element.
		timerRunFlag[0] = timerRun;
		if(!timerRunFlag[0]) {
			//ON
			if(timerDialogShow) {
				view.setVisibility(View.VISIBLE);
				view.bringToFront();
			}
			if(imageView!=null) {
				imageView.setImageResource(bg_resources);
			}
			if(timerDialogShow&&hidden_animator) {
				// Grows from 10% to full size around the pivot x,y, given in pixels from the
				// view's top-left corner, and overshoots over 1000 ms.
				Animation animation = new ScaleAnimation(0.1f, 1f, 0.1f, 1f, x, y);
				animation.setInterpolator(new OvershootInterpolator());
				animation.setDuration(1000);
				animation.setRepeatCount(0);
				view.setAnimation(animation);
				animation.start();
			}
		}else{
			//OFF
			view.setVisibility(View.GONE);
			if(imageView!=null) {
				imageView.setImageResource(hide_bg_resources);
			}
		}
	}
}
