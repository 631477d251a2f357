/*
 * Animates petals on a SurfaceView that sits above the window with a translucent format. The
 * surface callbacks keep one DrawThread at a time: surfaceCreated stops any old one and starts a
 * new one, and surfaceDestroyed stops it and waits for it. The thread calls draw() roughly every
 * 50 ms, and onDraw both moves each petal one step and paints it, so petal state advances once per
 * frame drawn.
 */
package studio.norvavel.library.effect.flower;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

import studio.norvavel.library.R;

/**
 * Falling sakura petals, drawn as SnowEffect draws its flakes: on a transparent surface on top,
 * by a drawing thread of its own that setSakuraDisabled stops.
 */
public class SakuraEffect extends SurfaceView implements SurfaceHolder.Callback {
    private static final int PETAL_NUM = 30;
    private final int gWidth;
    private final int gHeight;
    private final List<Petal> gPetals = new ArrayList<>();
    private boolean gSakuraIsEnable;
    private DrawThread gThread;

    public SakuraEffect(Context context, int width, int height, boolean sakuraIsEnable) {
        super(context);
        gWidth = width;
        gHeight = height;
        gSakuraIsEnable = sakuraIsEnable;
        Bitmap[] pictures = {BitmapFactory.decodeResource(getResources(), R.drawable.petal_1),
                BitmapFactory.decodeResource(getResources(), R.drawable.petal_2)};
        for (int i = 0; i < PETAL_NUM; i++) {
            Petal petal = new Petal();
            petal.bitmap = pictures[i % 2];
            petalInit(petal);
            // The first petals start anywhere on the screen, not all at the top.
            petal.y = (float) (Math.random() * gHeight);
            gPetals.add(petal);
        }
        getHolder().addCallback(this);
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }

    /**
     * Puts a petal just above the top edge at a random x. It falls 2 to 6 pixels per frame, drifts
     * sideways by -1 to 1 and starts at a random angle.
     */
    private void petalInit(Petal petal) {
        petal.x = (float) (Math.random() * gWidth);
        petal.y = -petal.bitmap.getHeight();
        petal.speed = 2 + (float) (Math.random() * 4);
        petal.drift = (float) (Math.random() * 2 - 1);
        petal.angle = (float) (Math.random() * 360);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // CLEAR wipes the previous frame to full transparency, so petals do not leave trails; when
        // disabled, the frame stays empty.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (!gSakuraIsEnable) return;
        for (Petal petal : gPetals) {
            petal.y += petal.speed;
            // The sine of y/40 adds a sway of at most one pixel per frame, so a petal weaves as it
            // falls, and its speed also drives its spin.
            petal.x += petal.drift + (float) Math.sin(petal.y / 40);
            petal.angle += petal.speed;
            // A petal that leaves the bottom or either side goes back to the top, so the count
            // stays at PETAL_NUM.
            if (petal.y >= gHeight || petal.x < -petal.bitmap.getWidth() || petal.x >= gWidth) petalInit(petal);
            canvas.save();
            canvas.rotate(petal.angle, petal.x + petal.bitmap.getWidth() / 2f, petal.y + petal.bitmap.getHeight() / 2f);
            canvas.drawBitmap(petal.bitmap, petal.x, petal.y, null);
            canvas.restore();
        }
    }

    public void setSakuraDisabled() {
        gSakuraIsEnable = false;
        // Stops and joins the drawing thread before hiding the view; if a new surface is later
        // created, its thread's onDraw only clears.
        surfaceDestroyed(getHolder());
        setVisibility(INVISIBLE);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A thread still running from an earlier surface is stopped first, so two threads never
        // draw at once.
        if (gThread != null) surfaceDestroyed(holder);
        gThread = new DrawThread(holder);
        gThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing running ends the loop after its current frame, and join waits for that frame to
        // be posted. An interrupt ends the wait early and is ignored.
        if (gThread == null) return;
        gThread.running = false;
        try {
            gThread.join();
        } catch (InterruptedException e) {
        }
        gThread = null;
    }

    private static class Petal {
        Bitmap bitmap;
        float x;
        float y;
        float speed;
        float drift;
        float angle;
    }

    private class DrawThread extends Thread {
        private final SurfaceHolder holder;
        volatile boolean running = true;

        DrawThread(SurfaceHolder holder) {
            this.holder = holder;
        }

        @Override
        public void run() {
            while (running) {
                Canvas c = holder.lockCanvas(null);
                if (c == null) return;
                try {
                    synchronized (holder) {
                        draw(c);
                    }
                } finally {
                    holder.unlockCanvasAndPost(c);
                }
                try {
                    // At most about 20 frames a second, since drawing time adds to the 50 ms.
                    sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
