// Stand-in for enviews' ENDownloadView (moe.codeest.enviews, not served): a turning arc shown while loading.
package moe.codeest.enviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ENDownloadView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private float angle;

    public ENDownloadView(Context context) {
        this(context, null);
    }

    public ENDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void start() {
        running = true;
        invalidate();
    }

    public void reset() {
        running = false;
        angle = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float s = Math.min(getWidth(), getHeight()) / 2f;
        paint.setStrokeWidth(s / 8);
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = s * 0.8f;
        // Only an arc is drawn here, turning 12 degrees every 40 ms while running; the enviews
        // view animates a download arrow into its loading circle.
        canvas.drawArc(cx - r, cy - r, cx + r, cy + r, angle, running ? 270 : 360, false, paint);
        if (running) {
            angle = (angle + 12) % 360;
            postInvalidateDelayed(40);
        }
    }
}
