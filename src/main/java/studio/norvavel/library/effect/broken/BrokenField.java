/*
 * Shatters a view on an overlay that covers the window. broken() first calls reset(), so only one
 * view is broken at a time. It then snapshots the view into one bitmap and cuts it into at most
 * five by five pieces, each with its own random flight. It hides the view and runs a ValueAnimator
 * from 0 to 1; each update stores the progress and invalidates, and onDraw places every piece from
 * that progress alone.
 */
package studio.norvavel.library.effect.broken;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A full-window overlay on which a view shatters: its picture breaks into pieces that fly apart
 * from a point and fall while they fade out.
 */
public class BrokenField extends View {
    private static final int PIECES = 5;

    private final List<Piece> gPieces = new ArrayList<>();
    private final Paint gPaint = new Paint();
    private ValueAnimator gAnimator;
    private View gBrokenView;
    private float gProgress;

    private BrokenField(Activity activity) {
        super(activity);
    }

    /**
     * Adds the overlay as a MATCH_PARENT content view on top of the activity's content and returns
     * it for broken() calls.
     */
    public static BrokenField add2Window(Activity activity) {
        BrokenField field = new BrokenField(activity);
        activity.addContentView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return field;
    }

    /**
     * Shatters view from point (its centre when null) over duration ms; the pieces fall up to
     * fallDistance px. The view is hidden meanwhile unless keepViewVisible.
     */
    public void broken(View view, Point point, int duration, int fallDistance, boolean keepViewVisible) {
        reset();
        int width = view.getWidth();
        int height = view.getHeight();
        // Bitmap.createBitmap rejects a zero width or height, so a view not yet laid out is left
        // as reset() left it.
        if (width == 0 || height == 0) return;
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));

        int[] viewLocation = new int[2];
        int[] fieldLocation = new int[2];
        view.getLocationInWindow(viewLocation);
        getLocationInWindow(fieldLocation);
        // Both locations are in window coordinates, so their difference is where the view, and so
        // each piece, starts inside the overlay.
        int left = viewLocation[0] - fieldLocation[0];
        int top = viewLocation[1] - fieldLocation[1];
        int centerX = point == null ? width / 2 : point.x;
        int centerY = point == null ? height / 2 : point.y;
        // Ceiling division, so the steps cover the whole side: width 103 gives pieceWidth 21,
        // columns at 0, 21, 42, 63 and 84, and Math.min clips the last one to 19 pixels.
        int pieceWidth = (width + PIECES - 1) / PIECES;
        int pieceHeight = (height + PIECES - 1) / PIECES;
        for (int x = 0; x < width; x += pieceWidth) {
            for (int y = 0; y < height; y += pieceHeight) {
                Piece piece = new Piece();
                piece.source = new Rect(x, y, Math.min(x + pieceWidth, width), Math.min(y + pieceHeight, height));
                piece.left = left + x;
                piece.top = top + y;
                // Pieces fly away from the point, the farther ones faster, and all fall.
                piece.dx = (x + pieceWidth / 2f - centerX) * (0.5f + (float) Math.random());
                piece.dy = (y + pieceHeight / 2f - centerY) * (0.5f + (float) Math.random()) + fallDistance;
                // The total turn in degrees at the end, from -180 up to 180.
                piece.spin = (float) (Math.random() * 360 - 180);
                piece.picture = picture;
                gPieces.add(piece);
            }
        }
        gBrokenView = view;
        if (!keepViewVisible) view.setVisibility(View.INVISIBLE);

        gAnimator = ValueAnimator.ofFloat(0f, 1f);
        gAnimator.setDuration(duration);
        gAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                gProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        gProgress = 0;
        gAnimator.start();
    }

    // Clears the overlay and shows the broken view again.
    public void reset() {
        if (gAnimator != null) gAnimator.cancel();
        gAnimator = null;
        gPieces.clear();
        if (gBrokenView != null) gBrokenView.setVisibility(View.VISIBLE);
        gBrokenView = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Opacity falls linearly: 255 at progress 0, 127 at 0.5 and 0 at 1, where the pieces stay
        // in the list unseen until reset().
        gPaint.setAlpha((int) (255 * (1 - gProgress)));
        for (Piece piece : gPieces) {
            float x = piece.left + piece.dx * gProgress;
            // The fall speeds up: it grows with the square of the time.
            float y = piece.top + piece.dy * gProgress * gProgress;
            canvas.save();
            canvas.rotate(piece.spin * gProgress, x + piece.source.width() / 2f, y + piece.source.height() / 2f);
            canvas.drawBitmap(piece.picture, piece.source, new Rect((int) x, (int) y, (int) x + piece.source.width(), (int) y + piece.source.height()), gPaint);
            canvas.restore();
        }
    }

    private static class Piece {
        Bitmap picture;
        Rect source;
        int left;
        int top;
        float dx;
        float dy;
        float spin;
    }
}
