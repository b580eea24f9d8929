// Stand-in for enviews' ENPlayView (moe.codeest.enviews, not served): a play/pause button drawn on a Canvas.
package moe.codeest.enviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ENPlayView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean playing;

    public ENPlayView(Context context) {
        this(context, null);
    }

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    /** Shows the pause sign (the video plays). */
    public void play() {
        playing = true;
        // The sign switches at once in this stub, with no morphing animation between play and
        // pause as in enviews.
        invalidate();
    }

    /** Shows the play sign (the video is paused or stopped). */
    public void pause() {
        playing = false;
        invalidate();
    }

    public boolean isPlaying() { return playing; }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), s = Math.min(w, h) / 2;
        float cx = w / 2, cy = h / 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(s / 8);
        canvas.drawCircle(cx, cy, s * 0.9f, paint);
        paint.setStyle(Paint.Style.FILL);
        if (playing) {
            canvas.drawRect(cx - s * 0.35f, cy - s * 0.4f, cx - s * 0.1f, cy + s * 0.4f, paint);
            canvas.drawRect(cx + s * 0.1f, cy - s * 0.4f, cx + s * 0.35f, cy + s * 0.4f, paint);
        } else {
            Path p = new Path();
            p.moveTo(cx - s * 0.3f, cy - s * 0.45f);
            p.lineTo(cx + s * 0.45f, cy);
            p.lineTo(cx - s * 0.3f, cy + s * 0.45f);
            p.close();
            canvas.drawPath(p, paint);
        }
    }
}
