/*
 * An ImageView that plays a one-shot entry animation whenever setVisibility is called with
 * VISIBLE. The XML attributes are read once at construction and set the animation type (scale,
 * rotate or move), its start and end values, its duration and its interpolator. The start and end
 * defaults depend on the type, so the type attribute is read first. setVisibility builds a new
 * Animation from these fields on each call, so setAnimationDuration affects the next show.
 */
package studio.norvavel.library.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import studio.norvavel.library.R;

/**
 * 客製化ImageView，進入顯示時會有動畫
 */
public class DisplayAnimationImageView extends ImageView
{
	/**
	 * Only "scale", "rotate" and "move" are matched in setVisibility; any other string leaves the
	 * view unanimated.
	 */
	private String gAnimationType = "scale";
	/**
	 * Scale factors for "scale", degrees for "rotate", and vertical pixel offsets for "move".
	 */
	private float gStartValue = 0.5f;
	private float gToValue = 1;
	private int gAnimationDuration = 1000;
	/**
	 * A value of 1 selects OvershootInterpolator; any other value keeps the animation's default
	 * interpolator.
	 */
	private int gInterpolator = 0;

	/**
	 * No attributes are read here, so the view scales from 0.5 to 1 over 1000 ms.
	 */
	public DisplayAnimationImageView(Context context)
	{
		super(context);
	}

	public DisplayAnimationImageView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		loadStateFromAttrs(attrs);
	}
	
	public DisplayAnimationImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	// load/initialize the state based on the supplied attributes
	private void loadStateFromAttrs(AttributeSet attrs)
	{
		// With no attributes, the declared field defaults stay in place.
		if (attrs == null) return;
		TypedArray array = null;
		try
		{
			array = getContext().obtainStyledAttributes(attrs, R.styleable.DisplayAnimationImageView);
			// 未設定動畫類型時保留預設的 scale
			String animationType = array.getString(R.styleable.DisplayAnimationImageView_imageAnimationType);
			if (animationType != null)
				gAnimationType = animationType;
			// These defaults apply only when the start and end attributes are absent. For "move",
			// the view slides from -100 to 0, so it drops 100 px into place. Unknown types default
			// both values to 0.
			float defStartValue = 0;
			float defToValue = 0;
			if (gAnimationType.equals("scale"))
			{
				defStartValue = 0.5f;
				defToValue = 1;
			}
			else if (gAnimationType.equals("rotate"))
			{
				defStartValue = 90;
				defToValue = 0;
			}
			else if (gAnimationType.equals("move"))
			{
				defStartValue = -100;
				defToValue = 0;
			}
			gStartValue = array.getFloat(R.styleable.DisplayAnimationImageView_imageAnimationStartValue, defStartValue);
			gToValue = array.getFloat(R.styleable.DisplayAnimationImageView_imageAnimationToValue, defToValue);
			gAnimationDuration = array.getInt(R.styleable.DisplayAnimationImageView_imageAnimationDuration, 1000);
			gInterpolator = array.getInt(R.styleable.DisplayAnimationImageView_imageAnimationInterpolator, 0);
		}
		finally
		{
			// The finally block recycles the TypedArray even when reading an attribute throws.
			if (array != null)
				array.recycle();
		}
	}

	@Override
	public void setVisibility(int v)
	{
		// super runs first, so the view is visible before the animation is attached. GONE and
		// INVISIBLE change visibility without animating.
		super.setVisibility(v);
		if (v == View.VISIBLE)
		{
			Animation animation = null;
			// Scale and rotate pivot on the view's centre (0.5 relative to self on each axis).
			// With the defaults, the view grows from half size to full size around its middle.
			if (gAnimationType.equals("scale"))
				animation = new ScaleAnimation(gStartValue, gToValue, gStartValue, gToValue, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			else if (gAnimationType.equals("rotate"))
				animation = new RotateAnimation(gStartValue, gToValue, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			else if (gAnimationType.equals("move"))
				animation = new TranslateAnimation(0,0,gStartValue, gToValue);
			// Any other type shows the view without animation.
			if (animation == null)
				return;
			
			if (gInterpolator == 1)
			{
				animation.setInterpolator(new OvershootInterpolator());
			}
			animation.setDuration(gAnimationDuration);
			animation.setRepeatCount(0);
			// setAnimation attaches the animation, and startNow stamps its start time, so it
			// begins on the next draw.
			setAnimation(animation);
			animation.startNow();
		}
	}

	/**
	 * This affects only animations built by later setVisibility(VISIBLE) calls.
	 */
	public void setAnimationDuration(int duration)
	{
		this.gAnimationDuration = duration;
	}
}
