/*
 * Sets a view's background from an option index: solid black or white, one of eleven bundled
 * drawables, or a translucent black or white tint over the system wallpaper. Option 1 goes through
 * openAlphaDialog, which either applies the stored tint at once or shows a dialog with a seek bar
 * for the alpha and, optionally, a check box for white. The caller passes one-element int arrays
 * for the alpha and the color choice. The dialog's listeners write into those arrays, so the
 * caller reads the chosen values back after the dialog closes.
 */
package studio.norvavel.libraryDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class WallpaperProcess {
	
	/**
	 * 
	 * @param pBackgroundAlphaMarkColor = 0 為使用黑色, 別的則使用白色
	 */
	public static void changeBackgroundType( final Activity act, View layout, final int option, 
			final int[] pBackgroundAlpha, int[] pBackgroundAlphaMarkColor, boolean showDialog, boolean isShowAddColor)
	{
		 try {
			// Options outside 0..13 match no branch and leave the background as it was; option 1
			// with the dialog shown changes nothing until the bar moves.
			if( option==0)
			{
				layout.setBackgroundColor(Color.BLACK );
			}
			else if( option==1)
			{
				//  透明度
				openAlphaDialog( act, layout, pBackgroundAlpha, pBackgroundAlphaMarkColor, showDialog, isShowAddColor );
			}
			else if( option==2)
			{
				layout.setBackgroundColor( Color.WHITE );
			}
			else if( option==3)
			{
				layout.setBackgroundResource( R.drawable.lib_bg_001 );
			}
			else if( option==4)
			{
				layout.setBackgroundResource( R.drawable.lib_bg_002 );
			}
			else if( option==5)
			{
				layout.setBackgroundResource( R.drawable.lib_bg_003 );
			}
			else if( option==6)
			{
				layout.setBackgroundResource( R.drawable.lib_bg_004 );
			}
			else if( option==7)
			{
				layout.setBackgroundResource( R.drawable.lib_bg_005 );
			}
			else if( option==8)
			{
				layout.setBackgroundResource( R.drawable.lib_bg_006 );
			}
			else if( option==9)
			{
				layout.setBackgroundResource( R.drawable.lib_bg_007 );
			}
			else if( option==10)
			{
				layout.setBackgroundResource( R.drawable.lib_bg_008 );
			}
			else if( option==11)
			{
				layout.setBackgroundResource( R.drawable.lib_bg_009 );
			}
			else if( option==12)
			{
				layout.setBackgroundResource( R.drawable.lib_bg_010 );
			}
			else if( option==13)
			{
				layout.setBackgroundResource( R.drawable.lib_bg_011 );
			}
		} catch (OutOfMemoryError e) {
		}

		// Runs after every option, including after an out-of-memory error while loading a drawable
		// was caught, to ask the VM to reclaim bitmap memory.
		System.gc();
	}

	/**
	 * Without the dialog, builds the color directly from the stored alpha and color choice; with
	 * it, bar changes repaint the target view immediately and are stored when the dialog closes.
	 */
	public static void openAlphaDialog( Activity ctx, final View layout, 
			final int[] pBackgroundAlpha,
			final int[] pBackgroundAlphaMarkColor, // 0:黑 , 1:白
			boolean showDialog,
			boolean isShowAddColor
			)
	{
		// Lets the system wallpaper show through the translucent background, set below or by the
		// dialog's bar.
		ctx.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);

		// For example, alpha 128 with color flag 0 gives 0x80000000, half-transparent black; with
		// flag 1 it gives 0x80FFFFFF, half-transparent white.
		if( !showDialog )
		{
			// alpha in the top byte, black or white RGB below
			layout.setBackgroundColor( pBackgroundAlphaMarkColor[0]==0?
					pBackgroundAlpha[0] * 0x01000000 : pBackgroundAlpha[0] * 0x01000000 + 0x00FFFFFF );
		}
		else
		{
			LayoutInflater factory = LayoutInflater.from( ctx );
			View inflateView = factory.inflate( R.layout.system_wallpaper_alpha , null );

			final LinearLayout llAlpha = inflateView.findViewById( R.id.layoutAlpha );
			final SeekBar sb = inflateView.findViewById( R.id.alphaSeekBar );
			final CheckBox whiteCheckBox = inflateView.findViewById( R.id.whiteCheck );
			
			// The check box and its label are hidden with INVISIBLE rather than GONE, so they
			// still take up their space in the dialog.
			if( isShowAddColor )
			{
				whiteCheckBox.setVisibility( View.VISIBLE );
				inflateView.findViewById( R.id.colorText ).setVisibility( View.VISIBLE );
				if( pBackgroundAlphaMarkColor[0]==0 )
					whiteCheckBox.setChecked(false);
				else
					whiteCheckBox.setChecked(true);
				// Toggling rewrites the shared color flag but recolors only the preview strip; the
				// target view picks up the new color on the next bar movement, since only the
				// seek-bar listener touches it.
				whiteCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if( isChecked )
							pBackgroundAlphaMarkColor[0] = 1;
						else
							pBackgroundAlphaMarkColor[0] = 0;

						int bcolor = 0;
						if( pBackgroundAlphaMarkColor[0]==0)
							bcolor = sb.getProgress() * 0x01000000;
						else
							bcolor = sb.getProgress() * 0x01000000 + 0x00FFFFFF ;

						llAlpha.setBackgroundColor( bcolor );
						
					}
					
				});
				
			}
			else
			{
				whiteCheckBox.setVisibility( View.INVISIBLE );
				inflateView.findViewById( R.id.colorText ).setVisibility( View.INVISIBLE );
			}
				
			
			llAlpha.setBackgroundColor( pBackgroundAlphaMarkColor[0]==0?
					pBackgroundAlpha[0] * 0x01000000 : pBackgroundAlpha[0] * 0x01000000 + 0x00FFFFFF );

			// The listener is attached after this call, so the initial position does not fire
			// onProgressChanged and the target view is not repainted here.
			sb.setProgress( pBackgroundAlpha[0] );
			sb.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener(){

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					int bcolor = 0;
					if( pBackgroundAlphaMarkColor[0]==0)
						bcolor = progress * 0x01000000;
					else
						bcolor = progress * 0x01000000 + 0x00FFFFFF ;
					
					llAlpha.setBackgroundColor( bcolor );
					// Because the target view follows the bar live, it already shows the chosen
					// tint when the dialog closes.
					layout.setBackgroundColor( bcolor );
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					
				}
				
			});

			// OK and cancel both copy the bar position into the shared alpha, so no path through
			// the dialog restores the earlier value.
			AlertDialog ad = new AlertDialog.Builder( 
		    		new ContextThemeWrapper( ctx , android.R.style.Theme_Holo_Light  ) )
	        .setTitle( ctx.getString(R.string.menu_change_background_option_system ) )
	        .setView( inflateView )
	        .setPositiveButton( ctx.getString(R.string.button_ok), new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					pBackgroundAlpha[0] = sb.getProgress();
				}
	        	
	        })
	        .setOnCancelListener(new DialogInterface.OnCancelListener() {
	            public void onCancel(DialogInterface dialog) {

					pBackgroundAlpha[0] = sb.getProgress();

	            }
	        })
	        .create();
			
			// A very light dim leaves the view behind the dialog visible while its tint is
			// adjusted.
			ad.getWindow().setDimAmount( 0.05f );
			ad.show();
		}
	}
}
