/*
 * A LinearLayout that animates its whole drawn content, children included, each time setVisibility
 * receives VISIBLE. The constructors read layout attributes for the type (scale, rotate or move),
 * start and end values, duration and interpolator into fields. setVisibility turns those fields
 * into a fresh ScaleAnimation, RotateAnimation or TranslateAnimation. Because the default start
 * and end values depend on the type, the type attribute is resolved before the value attributes.
 */
package studio.norvavel.library.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import studio.norvavel.library.R;

/**
 * 客製化LinearLayout，進入顯示時會有動畫
 */
public class DisplayAnimationLinearLayout extends LinearLayout
{
	/**
	 * Compared by exact string in setVisibility; values other than "scale", "rotate" or "move"
	 * produce no animation.
	 */
	private String gAnimationType = "scale";
	/**
	 * Start and end values: scale factors, rotation degrees, or vertical pixel offsets, depending
	 * on the type.
	 */
	private float gStartValue = 0.5f;
	private float gToValue = 1;
	private int gAnimationDuration = 1000;
	/**
	 * Only 1 has a meaning here: it selects OvershootInterpolator.
	 */
	private int gInterpolator = 0;

	/**
	 * This code-only constructor skips attribute loading, so the declared defaults of a 0.5 to 1
	 * scale over 1000 ms apply.
	 */
	public DisplayAnimationLinearLayout(Context context)
	{
		super(context);
	}

	public DisplayAnimationLinearLayout(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		loadStateFromAttrs(attrs);
	}
	
	public DisplayAnimationLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	// load/initialize the state based on the supplied attributes
	private void loadStateFromAttrs(AttributeSet attrs)
	{
		// A null attribute set leaves all fields at their declared defaults.
		if (attrs == null) return;
		TypedArray array = null;
		try
		{
			array = getContext().obtainStyledAttributes(attrs, R.styleable.DisplayAnimationLinearLayout);
			// 未設定動畫類型時保留預設的 scale
			String animationType = array.getString(R.styleable.DisplayAnimationLinearLayout_layoutAnimationType);
			if (animationType != null)
				gAnimationType = animationType;
			// These are fallbacks used only when the start or end attribute is missing. For
			// example, "rotate" defaults to turning from 90 degrees back to 0. A type outside the
			// three known ones gets 0 and 0.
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
			gStartValue = array.getFloat(R.styleable.DisplayAnimationLinearLayout_layoutAnimationStartValue, defStartValue);
			gToValue = array.getFloat(R.styleable.DisplayAnimationLinearLayout_layoutAnimationToValue, defToValue);
			gAnimationDuration = array.getInt(R.styleable.DisplayAnimationLinearLayout_layoutAnimationDuration, 1000);
			gInterpolator = array.getInt(R.styleable.DisplayAnimationLinearLayout_layoutAnimationInterpolator, 0);
		}
		finally
		{
			// The TypedArray is recycled whether or not reading succeeded.
			if (array != null)
				array.recycle();
		}
	}

	@Override
	public void setVisibility(int v)
	{
		// The visibility change happens before any animation, and only VISIBLE triggers one.
		super.setVisibility(v);
		if (v == View.VISIBLE)
		{
			Animation animation = null;
			// The pivots at 0.5 relative to self keep scaling and rotation centred on the layout.
			// "move" uses absolute pixels on the Y axis only.
			if (gAnimationType.equals("scale"))
				animation = new ScaleAnimation(gStartValue, gToValue, gStartValue, gToValue, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			else if (gAnimationType.equals("rotate"))
				animation = new RotateAnimation(gStartValue, gToValue, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			else if (gAnimationType.equals("move"))
				animation = new TranslateAnimation(0,0,gStartValue, gToValue);
			// Any other type shows the layout without animation.
			if (animation == null)
				return;
			
			if (gInterpolator == 1)
			{
				animation.setInterpolator(new OvershootInterpolator());
			}
			animation.setDuration(gAnimationDuration);
			animation.setRepeatCount(0);
			// Attaching with setAnimation and then calling startNow makes the animation run from
			// the next frame.
			setAnimation(animation);
			animation.startNow();
		}
	}

	/**
	 * A new duration takes effect the next time the layout is shown.
	 */
	public void setAnimationDuration(int duration)
	{
		this.gAnimationDuration = duration;
	}
}
