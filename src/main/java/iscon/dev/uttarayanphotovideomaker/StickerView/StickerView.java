/*
 * Places one bitmap with a Matrix that holds only scale and translation, so its mapped bounds are
 * its exact rectangle on screen. onDraw centres and sizes the bitmap the first time the view has a
 * width. It then draws the bitmap and, in edit mode, the frame and handles from the same bounds
 * that onTouchEvent tests. A touch down picks delete, resize or move, and each later move updates
 * the matrix from the previous touch point. Listener calls tell the owner about delete taps and
 * about touches on a sticker that is not in edit mode.
 */
package iscon.dev.uttarayanphotovideomaker.StickerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker drawn over its parent. In edit mode it also draws a border, a delete handle at the
 * top left and a resize handle at the bottom right. A drag moves it, a drag on the resize handle
 * scales it, and a tap on the delete handle reports onDeleteClick.
 */
public class StickerView extends View {
    /**
     * Radius of both drawn handles; a touch counts as on a handle up to 1.5 times this, 36 px.
     */
    private static final float HANDLE_RADIUS = 24;

    private Bitmap bitmap;
    /**
     * Bitmap-to-view transform; moves and resizes change only this.
     */
    private final Matrix matrix = new Matrix();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint resizePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean inEdit;
    /**
     * False until onDraw has sized and centred the current bitmap.
     */
    private boolean placed;
    /**
     * Chosen on each touch down, then used by every move of that gesture.
     */
    private boolean resizing;
    private float lastX, lastY;
    private OperationListener operationListener;

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    public StickerView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.rgb(198, 40, 40));
        resizePaint.setColor(Color.rgb(21, 101, 192));
    }

    public void setImageResource(int resId) {
        bitmap = BitmapFactory.decodeResource(getResources(), resId);
        // Lets the next onDraw size and centre the new bitmap afresh.
        placed = false;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * The sticker's corners on screen: left, top, right, bottom.
     */
    private RectF bounds() {
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rect);
        return rect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // Waits for layout, since a width of 0 would give a zero scale. A 900 px wide view and a
        // 600 × 400 bitmap give scale 0.5, a 300 × 200 sticker at x 300, centred vertically.
        if (!placed && getWidth() > 0) {
            // Starts centred, a third of the view's width wide.
            float scale = getWidth() / 3f / bitmap.getWidth();
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
            placed = true;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            RectF rect = bounds();
            canvas.drawRect(rect, borderPaint);
            canvas.drawCircle(rect.left, rect.top, HANDLE_RADIUS, deletePaint);
            canvas.drawCircle(rect.right, rect.bottom, HANDLE_RADIUS, resizePaint);
        }
    }

    private static boolean near(float x, float y, float px, float py) {
        return Math.hypot(x - px, y - py) <= HANDLE_RADIUS * 1.5;
    }

    /**
     * Touches outside the sticker and its handles are not taken, so they reach the stickers and
     * the layer below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        RectF rect = bounds();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Delete is tested before resize, so when a sticker is small enough for both
                // handles to overlap, a tap there deletes.
                if (inEdit && near(x, y, rect.left, rect.top)) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                resizing = inEdit && near(x, y, rect.right, rect.bottom);
                // Returning false on the down leaves the whole gesture to the views below, since
                // this view then gets no more events from it.
                if (!resizing && !rect.contains(x, y)) {
                    return false;
                }
                // A first touch on a sticker not in edit mode is reported to the listener, then
                // goes on to drag in the same gesture.
                if (!inEdit && operationListener != null) {
                    operationListener.onEdit(this);
                    operationListener.onTop(this);
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (resizing) {
                    float cx = rect.centerX(), cy = rect.centerY();
                    // Scales about the centre by the change in distance from it: centre (500,
                    // 500), last touch (600, 500) and current touch (650, 500) give 150 / 100 =
                    // 1.5.
                    float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
                    matrix.postScale(scale, scale, cx, cy);
                } else {
                    matrix.postTranslate(x - lastX, y - lastY);
                }
                // Each step is measured from the previous point, so moves and scales add up over
                // the gesture.
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            // Up and all other actions are taken too, so the gesture stays with this view to its
            // end.
            default:
                return true;
        }
    }
}
