/*
 * Draws falling snowflakes on a transparent SurfaceView stacked above other views. A drawing
 * thread locks the surface canvas, calls draw on this view so onDraw paints one frame, then posts
 * it and sleeps. Each frame moves every flake down, drifts it sideways either randomly or by
 * accelerometer tilt, and re-seeds it at the top once it leaves the view. The accelerometer
 * listener writes the tilt value that onDraw reads on the drawing thread. surfaceCreated starts a
 * fresh thread and registers the listener, and surfaceDestroyed undoes both; the enable and
 * disable methods call these directly.
 */
package studio.norvavel.library.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

import studio.norvavel.library.R;

public class SnowEffect extends SurfaceView implements
        SurfaceHolder.Callback {
    private TutorialThread _thread;
    /**
     * Flake sizes in pixels: snowInit picks sizes from MIN_SIZE up to MAX_SIZE minus one, so 5 to
     * 24.
     */
    private final int MIN_SIZE = 5;
    private final int MAX_SIZE = 25;
    private final int MIN_SPEED = 5;
    private final int MAX_SPEED = 15;
    private List<SnowObj> gSnowObj = null;
    /**
     * Negated x-axis acceleration, written by the sensor callback and read in onDraw to choose and
     * sign the sideways drift.
     */
    private float gSensorX = 0;
    private final int gWidth;
    private final int gHeight;
    private final int gSnowNum;
    private boolean gSnowIsEnable;
    private final boolean gSensorEnable;
    private SensorManager gSensorManager;
    private Sensor gSensor;
    private SensorEventListener gSensorListener;

    public SnowEffect(Context context, int width, int height, int num,
                      boolean snowIsEnable, boolean sensorEnable) {
        super(context);
        gWidth = width;
        gHeight = height;
        gSnowNum = num;
        gSnowIsEnable = snowIsEnable;
        gSensorEnable = sensorEnable;
        gSnowObj = new ArrayList<>();
        if (gSnowIsEnable) {
            // Starts with two flakes and drops any whose drawable failed to decode; onDraw adds
            // the rest over later frames.
            for (int i = 0; i < 2; i++) {
                SnowObj snow = new SnowObj();
                snowInit(snow);
                if (snow.bitmap != null) {
                    gSnowObj.add(snow);
                }
            }
        }
        if (gSensorEnable) {
            SensorManager mSensorManager = (SensorManager) context
                    .getSystemService(Context.SENSOR_SERVICE);
            Sensor mSensor = mSensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // The listener is kept in a field so surfaceCreated and surfaceDestroyed can register
            // and unregister it again.
            mSensorManager.registerListener(gSensorListener = new SensorEventListener() {

                @Override
                public void onSensorChanged(SensorEvent event) {
                    gSensorX = event.values[0] * -1;
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                }
            }, mSensor, SensorManager.SENSOR_DELAY_GAME);
            gSensorManager = mSensorManager;
            gSensor = mSensor;
        }

        getHolder().addCallback(this);
        // Drawing on top with a translucent format lets the views underneath show through the
        // cleared pixels.
        this.setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clears the whole frame to transparent so flakes from the previous frame do not leave
        // trails.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (!gSnowIsEnable) {
            return;
        }
        for (SnowObj o : gSnowObj) {
            // A flake is re-seeded before it moves once it is fully past the left edge, at or past
            // the right edge, or at or below the bottom.
            if (o.x <= o.size * -1 || o.x >= gWidth || o.y >= gHeight) {
                snowInit(o);
            }
            o.y += o.speed;
            // With a strong tilt the drift grows with height: speed 10 at y 300 in a 600 px view
            // moves 10 * 300 / 600 = 5 px, and near the top it is 0.
            if (gSensorX > 3.8f || gSensorX < -3.8f) {
                o.x += (gSensorX > 0 ? 1 : -1)
                        * (int) (((float) o.speed * o.y) / gHeight);
            } else {
                // Otherwise the flake jitters left or right with equal chance by up to speed / 3:
                // speed 12 gives an int from 0 to 3 px.
                if ((int) (Math.random() * 2) == 0) {
                    o.x -= (int) (Math.random() * o.speed / 3d);
                } else {
                    o.x += (int) (Math.random() * o.speed / 3d);
                }
            }

            if (o.bitmap != null) {
                canvas.drawBitmap(o.bitmap, o.x, o.y, o.paint);
            }
        }
        // Adds two flakes per frame until the count reaches gSnowNum, so an odd target is passed
        // by one: a target of 5 stops at 6.
        if (gSnowObj.size() < gSnowNum) {
            for (int i = 0; i < 2; i++) {
                SnowObj snow = new SnowObj();
                snowInit(snow);
                gSnowObj.add(snow);
            }
        }
    }

    public void setSnowEnabled() {
        gSnowIsEnable = true;
        this.setVisibility(VISIBLE);
        // Calls the surface callback directly to restart the drawing thread and the sensor
        // listener.
        surfaceCreated(this.getHolder());
    }

    public void setSnowDisabled() {
        gSnowIsEnable = false;
        // Stops and joins the drawing thread before hiding the view.
        surfaceDestroyed(this.getHolder());
        this.setVisibility(INVISIBLE);
    }

    private void snowInit(SnowObj o) {
        o.y = 0;
        o.x = (int) (Math.random() * gWidth);
        o.size = (int) (Math.random() * (MAX_SIZE - MIN_SIZE)) + MIN_SIZE;
        // Speed is a random int below size / 5 + 10, plus MIN_SPEED: size 20 gives 5 to 18.
        o.speed = (int) (Math.random() * (o.size / 5f + 10f))
                + MIN_SPEED;
        o.paint = new Paint();
        // Larger flakes are more opaque: size 5 gives alpha 195 and size 24 gives 252.
        o.paint.setAlpha(255 - (MAX_SIZE - o.size) * 3);
        // kind is 0 to 6, so the first drawable is picked four times in seven.
        int kind = (int) (Math.random() * 7);
        if (kind <= 3) {
            o.bitmap = BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.snow);
            // Flakes using the first drawable are shrunk by 5 px but never below MIN_SIZE, so size
            // 8 becomes 5.
            o.size -= 5;
            if (o.size < MIN_SIZE) {
                o.size = MIN_SIZE;
            }
        } else if (kind == 4) {
            o.bitmap = BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.snow2);
        } else if (kind == 5) {
            o.bitmap = BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.snow3);
        } else if (kind == 6) {
            o.bitmap = BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.snow5);
        }
        if (o.bitmap != null) {
            // The decoded bitmap is replaced by a square copy at the flake's size.
            o.bitmap = Bitmap.createScaledBitmap(o.bitmap, o.size, o.size, true);
        }
    }

    private class SnowObj {
        int x;
        int y;
        int size;
        int speed;
        Bitmap bitmap;
        Paint paint;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Stops and joins any existing thread first, so only one thread draws to the surface.
        if (_thread != null)
            surfaceDestroyed(holder);
        _thread = new TutorialThread(holder, this);
        _thread.setRunning(true);
        // The tilt sensor, released with the surface, listens again with it.
        if (gSensorListener != null)
            gSensorManager.registerListener(gSensorListener, gSensor, SensorManager.SENSOR_DELAY_GAME);
        if (!_thread.isAlive()) {
            _thread.start();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The listener is released together with the thread, so no tilt updates arrive while no
        // frames are drawn.
        if (gSensorListener != null)
            gSensorManager.unregisterListener(gSensorListener);
        if (_thread == null) {
            return;
        }
        boolean retry = true;
        _thread.setRunning(false);
        // Keeps waiting on join through interrupts until the drawing loop has exited.
        while (retry) {
            try {
                _thread.join();
                retry = false;
            } catch (InterruptedException e) {
                // we will try it again and again...
            }
        }
    }

    class TutorialThread extends Thread {
        private final SurfaceHolder _surfaceHolder;
        private final SnowEffect _panel;
        /**
         * Volatile so a stop flag set on another thread is seen by the running loop.
         */
        private volatile boolean _run = false;

        public TutorialThread(SurfaceHolder surfaceHolder, SnowEffect panel) {
            _surfaceHolder = surfaceHolder;
            _panel = panel;
        }

        public void setRunning(boolean run) {
            _run = run;
        }

        @Override
        public void run() {
            Canvas c;
            while (_run) {
                c = null;
                try {
                    // lockCanvas returns null while the surface is unavailable, and the frame is
                    // then skipped.
                    c = _surfaceHolder.lockCanvas(null);
                    if (c != null) {
                        synchronized (_surfaceHolder) {
                            _panel.draw(c);
                        }
                    }
                } finally {
                    // do this in a finally so that if an exception is
                    // thrown
                    // during the above, we don't leave the Surface in an
                    // inconsistent state
                    if (c != null) {
                        try {
                            _surfaceHolder.unlockCanvasAndPost(c);
                            // The 50 ms pause after each posted frame limits drawing to at most
                            // about twenty frames a second.
                            sleep(50);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }
}
