/*
 * Draws a touch-driven steering control: a knob that follows the finger inside a fixed-radius
 * circle, and a wheel bitmap rotated to the knob's angle around the view centre. Touch events
 * update the knob position and request redraws. getAngle, getPower and getDirection turn that
 * position into a clockwise-from-up angle, a power percentage and a sector code, caching the last
 * angle and power in fields that later calls read. While a finger is down and a listener is set, a
 * background thread posts those readings to the UI thread every loopInterval ms. Lifting or
 * cancelling the touch recentres the knob, stops the thread and reports one final centred reading.
 */
package com.wellatra.rccar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.wellatra.rccar.R;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.log.LogUtil;

public class SteeringWheelView extends View implements Runnable {

    /**
     * Direction codes run counter-clockwise from the right: RIGHT 1, RIGHT_UP 2, UP 3, LEFT_UP 4,
     * LEFT 5, LEFT_BOTTOM 6, BOTTOM 7, RIGHT_BOTTOM 8; getDirection returns 0, which has no
     * constant, for a centred knob.
     */
    public final static int UP = 3;
    public final static int BOTTOM = 7;
    public final static int LEFT = 5;
    public final static int RIGHT = 1;
    public final static int LEFT_UP = 4;
    public final static int RIGHT_UP = 2;
    public final static int LEFT_BOTTOM = 6;
    public final static int RIGHT_BOTTOM = 8;
    public final static int vertical_mode = 1;
    public final static int horizontal_mode = 0;
    public final static int all_mode = 2;

    /**
     * Degrees per radian (180/π), used to convert Math.atan results into degrees.
     */
    private final double RAD = 57.2957795;
    public final static long DEFAULT_LOOP_INTERVAL = 100; // 100 ms

    private OnJoystickMoveListener onJoystickMoveListener;
    /**
     * Created unstarted so the interrupt() calls in onDetachedFromWindow and slowSpringback always
     * have a thread to act on; each ACTION_DOWN with a listener set replaces it with a started
     * one.
     */
    private Thread thread = new Thread(this);
    private long loopInterval = DEFAULT_LOOP_INTERVAL;
    private int xPosition = 0;
    private int yPosition = 0;
    //设置中心点
    private double centerX = 0;
    private double centerY = 0;
    //半径
    private int joystickRadius;
    //按钮半径
    private int buttonRadius;
    /**
     * Caches of the latest readings: getDirection reads both, and getAngle uses the sign of
     * lastAngle to choose between 180 and -180 when the knob is straight below centre.
     */
    private int lastAngle = 0;
    private int lastPower = 0;
    private Paint mainCircle;
    private Paint secondaryCircle;
    private Paint button;
    private Paint horizontalLine;
    private Paint verticalLine;
    private boolean isCanMove = false;
    private final boolean isHideCircle = true;


    private Paint bitmapPaint;
    private Bitmap swView;
    private int control_mode = horizontal_mode;

    public SteeringWheelView(Context context) {
        super(context);
        initControlView();
    }

    public SteeringWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initControlView();
    }

    public SteeringWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initControlView();
    }

    /**
     * 初始化控件样式
     */
    protected void initControlView() {
        mainCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        mainCircle.setColor(Color.WHITE);
        mainCircle.setStyle(Paint.Style.FILL_AND_STROKE);

        secondaryCircle = new Paint();
        secondaryCircle.setColor(Color.GREEN);
        secondaryCircle.setStyle(Paint.Style.STROKE);

        //中轴线
        verticalLine = new Paint();
        verticalLine.setStrokeWidth(5);
        verticalLine.setColor(ContextCompat.getColor(getContext(), R.color.black4));
        //中轴横线
        horizontalLine = new Paint();
        horizontalLine.setStrokeWidth(2);
        horizontalLine.setColor(Color.BLACK);

        button = new Paint(Paint.ANTI_ALIAS_FLAG);
        button.setColor(ContextCompat.getColor(getContext(), R.color.black_line));
        button.setStyle(Paint.Style.FILL);

        // A saturation of 0 turns bitmapPaint's colour filter into a greyscale filter.
        float saturation = 0;
        bitmapPaint = new Paint();
        ColorMatrix cMatrix = new ColorMatrix();
        cMatrix.setSaturation(saturation);  //设置饱和度
        bitmapPaint.setColorFilter(new ColorMatrixColorFilter(cMatrix));

        Bitmap mSwViewTemp = BitmapFactory.decodeResource(getResources(), com.quaneza.viewutils.R.drawable.control2_sw);
        swView = ImageUtils.imageCompressMatrix(mSwViewTemp, 2f);
    }

    public void setControl_mode(int control_mode) {
        this.control_mode = control_mode;
        invalidate();
    }

    /**
     * 设置是否可以移动控件的中心点
     *
     * @param canMove
     */
    public void setCanMove(boolean canMove) {
        this.isCanMove = canMove;
    }

    public boolean isCanMove() {
        return isCanMove;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The knob starts in the middle, and both radii are fixed pixel values that are not scaled
        // to the view size.
        xPosition = getWidth() / 2;
        yPosition = getWidth() / 2;
        buttonRadius = 60;
        joystickRadius = 200;

        LogUtil.d("buttonRadius", buttonRadius, "joystickRadius", joystickRadius);

        // Shifting right by one halves the size, so a 600 px wide view gives centerX 300.
        centerX = (getWidth()) >> 1;
        centerY = (getHeight()) >> 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //绘制 小球
        canvas.drawCircle(xPosition, yPosition, buttonRadius, button);
        getDirection();

        int cw = getWidth() / 2;
        int ch = getHeight() / 2;

        Matrix matrix = new Matrix();
        // Moves the bitmap centre to the origin so the rotation pivots on it; the last translate
        // then places that centre on the view centre. The wheel is drawn after the knob, so it
        // paints over it.
        matrix.postTranslate(-swView.getWidth() / 2, -swView.getHeight() / 2);

        angleTemp = getAngle();
        // Positive degrees rotate clockwise on screen, which matches getAngle's clockwise-from-up
        // angle.
        matrix.postRotate(angleTemp);
        matrix.postTranslate(cw, ch);
        canvas.drawBitmap(swView, matrix, null);
    }

    private int angleTemp = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        xPosition = (int) event.getX();
        yPosition = (int) event.getY();

        double abs = Math.sqrt((xPosition - centerX) * (xPosition - centerX) + (yPosition - centerY) * (yPosition - centerY));

        // With a fixed centre every event is clamped, but with a movable centre only ACTION_MOVE
        // is, so the first touch that sets a movable centre is never clamped.
        if (!isCanMove ||
                event.getAction() == MotionEvent.ACTION_MOVE) {
            // Scales the offset onto the circle edge: with centre (300,300) and a touch at
            // (700,300), abs is 400, so x becomes 400*200/400+300 = 500.
            if (abs > joystickRadius) {
                xPosition = (int) ((xPosition - centerX) * joystickRadius / abs + centerX);
                yPosition = (int) ((yPosition - centerY) * joystickRadius / abs + centerY);
            }
        }
        // invalidate only schedules the redraw, so the next frame shows the reset made by
        // slowSpringback on ACTION_UP or ACTION_CANCEL.
        invalidate();

        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
            slowSpringback();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The centre moves only after abs and invalidate have run, so the new centre affects
            // later events and the next frame.
            if (isCanMove) {
                centerX = (int) event.getX();
                centerY = (int) event.getY();
            }

            if (onJoystickMoveListener != null) {
                // Interrupting any live loop before starting a new one keeps a single reporting
                // thread per press, and the immediate callback reports the press before the first
                // tick.
                if (this.thread != null && this.thread.isAlive()) {
                    this.thread.interrupt();
                }
                this.thread = new Thread(this);
                this.thread.start();
                if (onJoystickMoveListener != null) {
                    onJoystickMoveListener.onValueChanged(getAngle(), getPower(), getDirection());
                }
            }
        }
        return true;
    }


    /**
     * Returns degrees clockwise from straight up in screen coordinates, where y grows downward, in
     * the range -180..180. With the centre at (0,0), dx 100 and dy -100 give atan(-1) = -45, plus
     * 90 = 45 (up-right); dx -100 and dy 100 give -45 minus 90 = -135 (down-left).
     */
    private int getAngle() {
        if (xPosition > centerX) {
            if (yPosition < centerY) {
                lastAngle = (int) (Math.atan((yPosition - centerY) / (xPosition - centerX)) * RAD + 90);
                return lastAngle;
            } else if (yPosition > centerY) {
                lastAngle = (int) (Math.atan((yPosition - centerY) / (xPosition - centerX)) * RAD) + 90;
                return lastAngle;
            } else {
                lastAngle = 90;
                return lastAngle;
            }
        } else if (xPosition < centerX) {
            if (yPosition < centerY) {
                lastAngle = (int) (Math.atan((yPosition - centerY) / (xPosition - centerX)) * RAD - 90);
                return lastAngle;
            } else if (yPosition > centerY) {
                lastAngle = (int) (Math.atan((yPosition - centerY) / (xPosition - centerX)) * RAD) - 90;
                return lastAngle;
            } else {
                lastAngle = -90;
                return lastAngle;
            }
        } else {
            // A knob exactly on the centre also gives 0. Straight below keeps the sign of the
            // previous angle, so the reading stays on the side the knob came from.
            if (yPosition <= centerY) {
                lastAngle = 0;
                return lastAngle;
            } else {
                if (lastAngle < 0) {
                    lastAngle = -180;
                    return lastAngle;
                } else {
                    lastAngle = 180;
                    return lastAngle;
                }
            }
        }
    }

    /**
     * Distance from the centre as a percentage of joystickRadius, rounded half up: 100 px with
     * radius 200 gives 50 + 0.5, truncated to 50. Where clamping applied, the result is at most
     * 100.
     */
    private int getPower() {
        return lastPower = (int) (100 * Math.sqrt((xPosition - centerX) * (xPosition - centerX)
                + (yPosition - centerY) * (yPosition - centerY)) / joystickRadius + 0.5);
    }

    // Maps the last angle onto one of eight 45-degree sectors (1..8)
    private int getDirection() {
        // A centred knob, with angle and power both 0, reports 0 instead of a sector. Both fields
        // must already be updated, which is why callers pass getAngle(), getPower(),
        // getDirection() in that order, since Java evaluates arguments left to right.
        if (lastPower == 0 && lastAngle == 0) {
            return 0;
        }
        int radio = 0;
        // radio becomes a counter-clockwise angle from the right: lastAngle 0 gives 90 (up), 90
        // gives 0, 135 gives 315, and -90 gives 180.
        if (lastAngle <= 0) {
            radio = lastAngle * -1 + 90;
        } else if (lastAngle > 0) {
            if (lastAngle <= 90) {
                radio = 90 - lastAngle;
            } else {
                radio = 360 - (lastAngle - 90);
            }
        }
        // Adding 22 centres each 45-degree sector on its axis: up gives (90+22)/45+1 = 3, and
        // right gives 22/45+1 = 1.
        radio += 22;
        int direction = radio / 45 + 1;
        // Angles just below the right axis pass 360: lastAngle 100 gives radio 350+22 = 372 and
        // direction 9, which maps back to RIGHT.
        if (direction > 8) {
            return RIGHT;
        }
        return direction;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //Here we make sure that we have a perfect circle
        final int width = measure(widthMeasureSpec);
        final int height = measure(heightMeasureSpec);
        // Both sides take the smaller measured size, which keeps the view square.
        final int min = Math.min(width, height);
        setMeasuredDimension(min, min);
    }

    private int measure(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // With no parent constraint the side defaults to 200 px; EXACTLY and AT_MOST both take the
        // given size.
        if (specMode == MeasureSpec.UNSPECIFIED) {
            result = 200;
        } else {
            result = specSize;
        }
        return result;
    }

    /**
     * repeatInterval becomes the delay in ms between the callbacks that run() posts.
     */
    public void setOnJoystickMoveListener(OnJoystickMoveListener listener, long repeatInterval) {
        this.onJoystickMoveListener = listener;
        this.loopInterval = repeatInterval;
    }

    public void setLoopInterval(long loopInterval) {
        this.loopInterval = loopInterval;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the reporting loop so it does not keep posting to a detached view.
        thread.interrupt();
        super.onDetachedFromWindow();
    }

    // This code run the thread when the user is holding the controller
    public void run() {
        // An interrupt ends the loop either through this check or through the InterruptedException
        // from sleep. Callbacks are posted, so the listener and the getters run on the UI thread.
        while (!Thread.interrupted()) {
            post(new Runnable() {
                public void run() {
                    if (onJoystickMoveListener != null)
                        onJoystickMoveListener.onValueChanged(getAngle(), getPower(), getDirection());
                }
            });
            try {
                Thread.sleep(loopInterval);
            } catch (InterruptedException e) {
                break;
            }
        }
    }

    /**
     * Resets the centre to the view middle, which undoes any centre moved by touch, and puts the
     * knob on it, so the final callback reports angle 0, power 0 and direction 0.
     */
    private void slowSpringback() {
        centerX = (getWidth()) >> 1;
        centerY = (getHeight()) >> 1;

        xPosition = (int) centerX;
        yPosition = (int) centerY;
        thread.interrupt();
        if (onJoystickMoveListener != null)
            onJoystickMoveListener.onValueChanged(getAngle(), getPower(), getDirection());
    }

    /**
     * Receives the angle in degrees clockwise from up, the power as a percentage of the joystick
     * radius, and a direction code of 0 or 1..8.
     */
    public interface OnJoystickMoveListener {
        void onValueChanged(int angle, int power, int direction);
    }
}
