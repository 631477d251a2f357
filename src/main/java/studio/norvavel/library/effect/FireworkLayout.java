package studio.norvavel.library.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Random;

/**
 * Transparent surface that animates fireworks on its own thread inside the rectangle gX, gY,
 * gWidth, gHeight. Fireworks and Rocket are inner classes that read this object's fields.
 */
public class FireworkLayout extends SurfaceView implements SurfaceHolder.Callback {
	private int gRepeatIndex = 0;

	/**
	 * gRepeatTime caps launches at gMaxRocketNumber*gRepeatTime, and 0 means unlimited.
	 */
	private final int gX,gY,gWidth,gHeight,gMaxRocketNumber,gRepeatTime;
    private final boolean gRandomFlag;
	private Bitmap gBitmap;
    
	private TutorialThread _thread;

 	public FireworkLayout(Context context,
 			final int pX, final int pY, final int pWidth, final int pHeight, final boolean pRandomFlag, final int pMaxRocketNumber, final int pRepeatTime){
		super(context);
	    // register our interest in hearing about changes to our surface
	    gX = pX; gY = pY; 
		gWidth = pWidth; gHeight = pHeight;
		gRandomFlag = pRandomFlag;
		gMaxRocketNumber = pMaxRocketNumber; gRepeatTime = pRepeatTime;
		gBitmap = null;
	    SurfaceHolder holder = getHolder();
	    holder.addCallback(this);
	    // Z-order on top plus a TRANSLUCENT format lets the surface, cleared each frame, show the
	    // views beneath.
	    setZOrderOnTop(true);    
	    holder.setFormat(PixelFormat.TRANSLUCENT);
	}

 	public FireworkLayout(Context context,
 			final int pX, final int pY, final int pWidth, final int pHeight, final boolean pRandomFlag, final int pMaxRocketNumber, final int pRepeatTime,
 			final Bitmap pBitmap){
		super(context);
	    // register our interest in hearing about changes to our surface
	    gX = pX; gY = pY; 
		gWidth = pWidth; gHeight = pHeight;
		gRandomFlag = pRandomFlag;
		gMaxRocketNumber = pMaxRocketNumber; gRepeatTime = pRepeatTime;
		gBitmap = pBitmap;
	    SurfaceHolder holder = getHolder();
	    holder.addCallback(this);
	    setZOrderOnTop(true);    
	    holder.setFormat(PixelFormat.TRANSLUCENT);
}
 	/**
 	 * Resets the launch count so that a show stopped by gRepeatTime launches again.
 	 */
 	public void restart(){
 		// The drawing thread counts launches under the holder's lock.
 		synchronized (getHolder()) {
 			gRepeatIndex = 0;
 		}
 	}

    enum AnimateState {
      asReady,
      asRunning,
      asPause
    };	
    
    /* Callback invoked when the surface dimensions change. */
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
    	// The new surface size is ignored, and the area stays the constructor's rectangle. reshape
    	// also forces the rockets to be rebuilt on the next frame.
    	_thread.setSurfaceSize(gX, gY, gWidth, gHeight);
    }

    /*
     * Callback invoked when the Surface has been created and is ready to be
     * used.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        // start the thread here so that we don't busy-wait in run()
        // waiting for the surface to be created

    	if (_thread != null)
    		surfaceDestroyed(holder);  // 複数作成されたときは古い方を消す。
        
   		// A Thread cannot be restarted, so every surface creation gets a new one, after any old
   		// one has been stopped and joined.
   		_thread = new TutorialThread(holder, this);
        _thread.setRunning(true);
        _thread.doStart();
        if (!_thread.isAlive())
    		_thread.start();        
    }

    /*
     * Callback invoked when the surface is being destroyed.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        // we have to tell thread to shut down & wait for it to finish, or else
        // it might touch the Surface after we return and explode
        boolean retry = true ;
        // Clearing the flag ends run() after its current frame. join is retried through interrupts
        // so that nothing draws on the destroyed surface.
        _thread.setRunning(false);
        while (retry) {
            try {
            	_thread.join();
                retry = false;
            } catch (InterruptedException e) {
            }
        }
    }

     /** The thread that actually draws the animation */
     private class TutorialThread extends Thread {
    	private volatile boolean _run = false;
 		private final SurfaceHolder surfaceHolder;
 		AnimateState state;
 		Fireworks fireworks;
 		private final FireworkLayout panel;
 		private final Paint paint;

      /**
       * Constructs the animation thread.
       * 
       * @param holder the surface holder that allows the animation to draw itself
       * @param panel the view to draw to that's associated with this thread
       */
      TutorialThread(SurfaceHolder holder, FireworkLayout panel) {
    	  this.surfaceHolder = holder;
    	  this.panel = panel;
    	  this.fireworks = new Fireworks(panel.gX, panel.gY,
    			  panel.gWidth, panel.gHeight,
    			  panel.gMaxRocketNumber);
			paint = new Paint();
          float strokeWidth = 2.0F;
          float density = getResources().getDisplayMetrics().density;
          // Stroke 2 divided by density, e.g. density 2.0 gives 1.0.
          paint.setStrokeWidth(strokeWidth / density);
          paint.setColor(Color.BLACK);
          paint.setAntiAlias(true);
      }
      /* startメソッド */
      public void doStart() {
    	  // State changes take the same lock that run() holds while drawing, so a frame never sees
    	  // a change halfway.
    	  synchronized (surfaceHolder) {
    		  setState(AnimateState.asRunning);
    	  }
      }

      /* Pauses the animation. */
      public void pause() {
    	  synchronized (surfaceHolder) {
    		  if (state == AnimateState.asRunning) 
    			  setState(AnimateState.asPause);
    	  }      
      }

      public void unpause() {
    	  setState(AnimateState.asRunning);
      }
      
      @Override
      public void run() {
        while (_run) {
          Canvas c = null;
          try {
            // lockCanvas returns null while the surface is unavailable. The loop then goes round
            // without drawing.
            c = surfaceHolder.lockCanvas(null);
            if (c != null) {
            	synchronized (surfaceHolder) { 
            		// When not running, the locked canvas is posted without being drawn on.
            		if (state == AnimateState.asRunning) doDraw(c);            	
            	}
            }
          } finally {
            // do this in a finally so that if an exception is thrown
            // during the above, we don't leave the Surface in an
            // inconsistent state
            if (c != null) {
            	surfaceHolder.unlockCanvasAndPost(c);
            }
          }
        }
      }
  	
  	public void doDraw(Canvas canvas){
  		fireworks.doDraw(canvas, paint);
  	}

     /**
       * Used to signal the thread whether it should be running or not.
       * Passing true allows the thread to run; passing  false will shut it
       * down if it's already running. Calling start() after this was most
       * recently called with false will result in an immediate shutdown.
       * 
       * @param b true to run, false to shut down
       */
      public void setRunning(boolean b) {
        _run = b;
      }

      public void setState(AnimateState pState){
    	  synchronized (surfaceHolder) {
    		  state = pState;
    	  }
      }

      public void setSurfaceSize(int pX, int pY, int pWidth, int pHeight) {
          // synchronized to make sure these all change atomically
          synchronized (surfaceHolder) {
              fireworks.reshape(pX, pY, pWidth, pHeight);
          }
      }
 }
	  
	  
 /** Fireworks */
 class Fireworks {
	 	/**
	 	 * Defaults, except that the constructor overwrites MaxRocketNumber.
	 	 */
	 	public int MaxRocketNumber = 9;          // how many rockets on the screen
	 	public int MaxRocketExplosionEnergy = 950;	// how much energy each Rocket has to explode
	 	public int MaxRocketPatchNumber = 90;      // the maximum number of particles in a Rocket patch
	 	public int MaxRocketPatchLength = 68;      // the Max lifetime of the patch in frames
	    public int Gravity = 400;                // the level of gravity (duh!)
	 	private transient Rocket[] rocket;
	 	private transient boolean rocketsCreated = false;
	 	private int mx, my, width, height;      // area in which the rockets explode
	 	Fireworks(int x, int y, int w, int h, int n){
	 		mx = x;my = y; width = w; height = h;
	 		MaxRocketNumber = n;
	 	}
	 	/**
	 	 * Builds a fresh set of rockets for the current area and drops the old ones, live rockets
	 	 * included.
	 	 */
	 	void createRockets(){
	 		rocketsCreated = true;
	 		Rocket[] mRocket = new Rocket[MaxRocketNumber];
	        for (int i=0; i<MaxRocketNumber; i++){
	        	mRocket[i] = new Rocket(mx, my, width, height, Gravity);
	        }
	        rocket = mRocket;
	 	}
	 	
	    public synchronized void reshape(int pX, int pY, int pWidth, int pHeight) {
	        // synchronized to make sure these all change atomically
	        mx=pX; my=pY;
	        width = pWidth; height = pHeight;
	        rocketsCreated = false;
	      }
			    	    
	    public void doDraw(Canvas canvas, Paint paint){
			// Clear to transparent each frame so that only this frame's patches show.
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			
			if (!rocketsCreated) createRockets();
			if (rocketsCreated){
	            int k;
	            boolean allAsleep=true;
	            int Rocket_energy, Patch_number, Patch_life;
	            long rndx;
				
				// find out if all rockets are asleep
	            for (k=0; k < MaxRocketNumber; k++) allAsleep = allAsleep && rocket[k].sleep;
	            
	            // randomly change sleeping rockets into active ones
	            for (k=0; k < MaxRocketNumber; k++){
	                // Ranges: energy 238..950 (237+1 plus 0..712), patches 23..90, life 18..68
	                // frames.
	                Rocket_energy = (int)(Math.random()*MaxRocketExplosionEnergy*3/4)+MaxRocketExplosionEnergy/4+1;
	                Patch_number = (int)(Math.random()*MaxRocketPatchNumber*3/4)+MaxRocketPatchNumber/4+1;
	                Patch_life = (int)(Math.random()*MaxRocketPatchLength*3/4)+MaxRocketPatchLength/4+1;
	                // Seed for the rocket's Random, from 0 to 9999.
	                rndx = (long)(Math.random()*10000.0); // almost certainly different for all rockets in all cases
	                
	                if (rocket[k].sleep) {
	                	if (gRandomFlag){
	                		// With gRandomFlag set, a sleeping rocket launches only when
	                		// random*MaxRocketNumber*Patch_life < 2. For example, with 9 rockets
	                		// and a life of 40, that is about 2 in 360 per frame.
	                		if (((Math.random()*(MaxRocketNumber) * Patch_life) >= 2)) continue;
	                	}
	                	// Counts every launch attempt that passes the random gate, refused ones
	                	// included. With 9 rockets and gRepeatTime 2, launches stop after the
	                	// 18th.
	                	gRepeatIndex++;
	                	if ((gRepeatTime == 0) || (gRepeatIndex <= (MaxRocketNumber*gRepeatTime))){
	                		rocket[k].init(Rocket_energy, Patch_number, Patch_life, rndx);
	                		rocket[k].start();
	                	}
	                }
						
	                // perform drawing of he rockets
	                // This could be threaded to enable simultaneous processing in the case
	                // of multiple rockets ...
	                // Every rocket is drawn each frame, and a sleeping one returns at once.
	                rocket[k].doDraw(canvas, paint);
	            }
	        }
		}

 }  /* Fireworks: end */

/** Rocket */
 class Rocket {
    // Definitions
   public boolean sleep = true;			// flag denotes whether the Rocket is currently active (false) or sleeping (true)
 	
   private float mx,my;     			// Rock boundaries
   private float mw,mh;     			// width & height of the explosion area

    private int   red, blue;                     	// the colour fade parameters of the Rocket patches
    private int   green;                        		// the colour fade parameters of the Rocket patches
    private transient float  energy;				// the explosive energy given to the Rocket (controls the maximum initial speed of the patches)
    private transient int    patch;                            		// the number of patches in the Rocket
    private transient float  length;				// the maximum length of the Rockets flight
    private transient float  t;					// the current time of the flight

    private transient float x,y;          				// position of patch
    private float ox,oy;          				// overall explosion position of Rocket
    private float gravity;       				// gravity of patch/Rocket (hence terminal velocity of patches)
    private transient float[] vx, vy;			// pointer to the initial velocity of the patches
    private transient Random random;		// random generator seeded per explosion
	
    public Rocket(int x, int y, int w, int h, int g){
    	this.mx = x; this.my = y;
    	this.mw = w; this.mh = h;
    	this.gravity = g;
    }
    
    public void init(int energy, int patchnumber, int patchlength, long seed){
      this.energy = energy;
      // 20 more than requested, so 43..110 patches.
      patch = patchnumber + 20;
      length = patchlength;
      
      random = new Random(seed);
      vx = new float[patch];
      vy = new float[patch];
      
      // Each channel starts between 128 and 255.
      red = (int)(random.nextFloat() * 128) + 128;    // set the patches to quite strong colours so the explosion looks real,
      blue = (int)(random.nextFloat() * 128) + 128;   // not alien vomiting
      green = (int)(random.nextFloat() * 128) + 128;
      // The centre lies in the middle half of the area. For example, mw 400 puts ox between mx+100
      // and mx+300.
      ox = mx + random.nextFloat() * mw/2 + mw/4;
      oy = my + random.nextFloat() * mh/2 + mh/4;
      
      for (int i=0; i < patch; i++)	{
        // vx spans -E..+E, being (0..1.5)E minus E or E/2. vy is (0..1.3125)E minus E/4..E/8,
        // which biases it upward.
        vx[i] = (random.nextFloat() + random.nextFloat()/2) * this.energy - this.energy/(random.nextInt(2)+1);
        vy[i] = (random.nextFloat() + random.nextFloat()/2) * this.energy * 7 / 8 - this.energy / (random.nextInt(5)+4);
      }
    }

    public void start(){
      t = 0;
      sleep = false;
    }
    
    public void doDraw(Canvas canvas, Paint paint){
    int i,j;
      
      /* If not sleeping */
      if (sleep) return;
      
      /* Live a bit */
      if (t >= length ) {
      	// length counts frames, since t grows by one per drawn frame.
      	sleep = true;
    	return;	// have died, so move to sleep
      }

      // let the colours drift randomly a little each frame
      int lRed = (int)(random.nextDouble() * 64) - 32 + red;
      int lGreen = (int)(random.nextDouble() * 64) - 32 + green;
      int lBlue = (int)(random.nextDouble() * 64) - 32 + blue;
      if (lRed >= 0 && lRed <= 256) red = lRed;
      if (lGreen >= 0 && lGreen <= 256) green = lGreen;
      if (lBlue >= 0 && lBlue <= 256) blue = lBlue;
      int r=red,g=green,b=blue;
      // 256 is allowed while drifting but clamped to 255 for drawing.
      if (r == 256) r = 255;
      if (g == 256) g = 255;
      if (b == 256) b = 255;
      paint.setColor(Color.rgb(r,g,b));

      // loop over the number of patches in the Rocket
        for( i = 0; i < patch; i++ ) {
        /* Solve  equations of motion */
        double lTime = t / 100.0;
        // Frame count divided by 100 gives the time. y grows upward, so the point is drawn at
        // oy-y.
        x = (int)((vx[i])* lTime);
        y = (int)((vy[i])* lTime-(gravity*lTime*lTime));

    	if (gBitmap == null){
    		canvas.drawCircle(ox+x, oy-y, 2, paint);
    	} else {
    		canvas.drawBitmap(gBitmap, ox+x, oy-y, paint);    		
    	}
      }

      if (gBitmap == null){
    	  // The trail colour adds 64 to each channel or wraps it to 0 from 190 up, e.g. 200
    	  // becomes 0.
    	  if (r <190) r += 64;
    	  else r = 0;
    	  if (g <190) g += 64;
    	  else g = 0;
    	  if (b <190) b += 64;
    	  else b = 0;
    	  paint.setColor(Color.rgb(r,g,b));
    	  
    	  for( i = 0; i < patch; i++ ) {
    	        /* Solve  equations of motion */
    		  if (t < length/2) continue;
    		  for (j=0; j<2;j++){
    			  double lTime = (t-length/2)*2 + j;
    			  lTime /= 100;
    			  x = (int)((vx[i])* lTime);
    			  y = (int)((vy[i])* lTime-(gravity*lTime*lTime));
    			  canvas.drawCircle(ox+x, oy-y, 2, paint);
    		  }
    	  }
      }
      t++;
    }

}
  /** Sub Class: end */
}
