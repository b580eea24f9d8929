/*
 * Draws a joystick knob that follows the finger but is held within joystickRadius of a centre
 * point, plus grey arrow images chosen by control_mode. The knob's offset from the centre is
 * turned into an angle (0 straight up, positive clockwise to 180, negative on the left), a power
 * from 0 to 100 of the radius, and one of eight direction codes. These values go to the listener
 * once on touch down. After that a background thread posts them to the UI thread every
 * loopInterval ms, and one last time after release, when the knob springs back to the middle. With
 * isCanMove set, each touch down moves the centre to the touch point.
 */
package com.wellatra.rccar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.wellatra.rccar.R;
import com.wellatra.utils.image.ImageUtils;

public class ControlView extends View implements  Runnable{
    private Paint mainCircle;
    private Paint secondaryCircle;
    private Paint horizontalLine; //水平线
    private Paint verticalLine; //垂直线
    private Paint button;
    private Bitmap bitmapRight;
    private Bitmap bitmapLeft;
    private Bitmap bitmapUp;
    private Bitmap bitmapDown;
    private Paint bitmapPaint;

    /**
     * 八个方向的取值,与getDirection()的返回值对应,0表示没有方向
     * */
    public static final int RIGHT = 1;
    public static final int RIGHT_UP = 2;
    public static final int UP = 3;
    public static final int LEFT_UP = 4;
    public static final int LEFT = 5;
    public static final int LEFT_BOTTOM = 6;
    public static final int BOTTOM = 7;
    public static final int RIGHT_BOTTOM = 8;

    /**
     * 摇杆中心点坐标
     */
    private double centerX;
    private  double centerY;

    private int buttonRadius; // 中心圆半径
    private int joystickRadius; //虚拟摇杆半径,也就是控制圆的半径

    /**
     * Knob position in view coordinates, drawn by onDraw and read by getAngle and getPower.
     */
    private int xPosition; //手指移动的坐标点
    private int yPosition;

    public static final long DEFAULT_LOOP_INTERVAL = 100; // 默认循环间隔 100 ms
    private OnJoystickMoveListener onJoystickMoveListener; //接口
    /**
     * Created unstarted; a fresh thread replaces it on each touch down once a listener is set.
     */
    private Thread thread = new Thread(this); //线程
    private long loopInterval = DEFAULT_LOOP_INTERVAL; //循环间隔时间 100毫秒

    /**
     * 当前角度
     */
    private int lastAngle = 0;
    /**
     * 当前力度
     */
    private int lastPower = 0;

    /**水平单向*/
    public static final int horizontal_mode=0;
    /**垂直单向*/
    public static final int vertical_mode=1;
    /**全方向*/
    public static final int all_mode=2;
    /**
     * All constructors start in horizontal_mode; the mode only chooses which arrows are drawn and
     * does not limit the knob's movement.
     */
    private int control_mode;

    public ControlView(Context context) {
        super(context);
        control_mode=horizontal_mode;
        initControlView();
    }

    public ControlView(Context context, AttributeSet attrs) { //当xml中没有样式定义的时候会用这个
        super(context, attrs);
        control_mode=horizontal_mode;
        initControlView();
    }

    public ControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        control_mode=horizontal_mode;
        initControlView();
    }

    protected void initControlView() {
        mainCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        mainCircle.setColor(Color.WHITE); //主圆的颜色
        mainCircle.setStyle(Paint.Style.FILL_AND_STROKE); //描边+填充

        secondaryCircle = new Paint();
        secondaryCircle.setColor(Color.GREEN);
        secondaryCircle.setStyle(Paint.Style.STROKE); //描边


        verticalLine = new Paint();
        verticalLine.setStrokeWidth(5f);
        verticalLine.setColor(ContextCompat.getColor(getContext(),R.color.black4));

        horizontalLine = new Paint();
        horizontalLine.setStrokeWidth(2f);
        horizontalLine.setColor(Color.BLACK);

        button = new Paint(Paint.ANTI_ALIAS_FLAG);
        button.setColor(ContextCompat.getColor(getContext(),R.color.black4));
        button.setStyle(Paint.Style.FILL);


        bitmapPaint=new Paint();
        // Saturation 0 draws the arrow images in grey.
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0f);//设置饱和度
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
        bitmapPaint.setColorFilter(filter);//设置灰白图片

        // Each image is scaled by 0.36; the local relativeRightBitmap holds controlview_left and
        // ends up in bitmapLeft.
        Bitmap relativeRightBitmap= BitmapFactory.decodeResource(this.getResources(), com.quaneza.viewutils.R.mipmap.controlview_left);
        Bitmap relativeLeftBitmap= BitmapFactory.decodeResource(this.getResources(), com.quaneza.viewutils.R.mipmap.controlview_right);

        bitmapLeft= ImageUtils.imageCompressMatrix(relativeRightBitmap,0.36f);
        bitmapRight=ImageUtils.imageCompressMatrix(relativeLeftBitmap,0.36f);

        Bitmap relativeUpBitmap= BitmapFactory.decodeResource(this.getResources(), com.quaneza.viewutils.R.mipmap.controlview_up);
        Bitmap relativeDownBitmap= BitmapFactory.decodeResource(this.getResources(), com.quaneza.viewutils.R.mipmap.controlview_down);

        bitmapUp= ImageUtils.imageCompressMatrix(relativeUpBitmap,0.36f);
        bitmapDown=ImageUtils.imageCompressMatrix(relativeDownBitmap,0.36f);


    }

    public void setControl_mode(int control_mode) {
        this.control_mode = control_mode;
        // Redraws so the arrows for the new mode appear at once.
        invalidate();
    }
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

    /**
     * w h为控件的实际宽高
     * */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        xPosition = getWidth() / 2; //xy位置设为中心位置
        yPosition = getWidth() / 2;
        int px = Math.min(w, h);
        // Fixed pixel sizes that do not depend on w or h; the 200 px arrow offset in onDraw
        // matches joystickRadius, so the arrows sit just outside the knob's travel circle.
        buttonRadius = 60;
        joystickRadius = 200;

        centerX = getWidth() >> 1; //位移运算
        centerY = getHeight() >> 1;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(control_mode==all_mode||control_mode==horizontal_mode){
            // The left arrow's right edge sits 200 px left of centre and the arrow is centred
            // vertically; the right arrow starts 200 px right of centre.
            canvas.drawBitmap(bitmapLeft,(float)(centerX - 200.0-bitmapLeft.getWidth()),(float)centerY-0.5f*bitmapLeft.getHeight(),bitmapPaint);
            canvas.drawBitmap(bitmapRight,(float)(centerX + 200.0),(float)centerY-0.5f*bitmapRight.getHeight(),bitmapPaint);

        }
        if(control_mode==all_mode||control_mode==vertical_mode){
            canvas.drawBitmap(bitmapUp,(float)centerX-0.5f*bitmapUp.getWidth(),(float)(centerY-200.0-bitmapUp.getHeight()),bitmapPaint);
            canvas.drawBitmap(bitmapDown,(float)centerX-0.5f*bitmapUp.getWidth(),(float)(centerY + 200.0),bitmapPaint);
        }
        canvas.drawCircle(xPosition, yPosition, buttonRadius, button);

    }

    /**
     * 利用View类的onTouchEvent()方法来获得Touch的状态和位置变化。
     * 点击的点超出限定的圆就设定固定的距离，然后后面根据距离就能计算角度和动力
     * */

    private boolean isCanMove = false;
    private final boolean isHideCircle = true;

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        xPosition = (int) evt.getX(); //移动的位置
        yPosition = (int) evt.getY();

        // Clamps the point onto the circle. Example: centre (300,300), radius 200 and touch
        // (600,700) give distance 500, so the knob goes to (300+300*200/500, 300+400*200/500) =
        // (420,460).
        if (!isCanMove || evt.getAction() == MotionEvent.ACTION_MOVE) {
            double abs = Math.sqrt((xPosition - centerX) * (xPosition - centerX)
                    + (yPosition - centerY) * (yPosition - centerY)); //计算移动的距离

            if (abs > joystickRadius) { //如果移动的距离大于摇杆半径就计算坐标
                xPosition = (int) ((xPosition - centerX) * joystickRadius / abs + centerX);
                yPosition = (int) ((yPosition - centerY) * joystickRadius / abs + centerY);
            }
        }


        invalidate(); //重绘view
        if (evt.getAction() == MotionEvent.ACTION_UP
                || evt.getAction() == MotionEvent.ACTION_CANCEL) { //抬起的时候回弹
            slowSpringback();

        }
        // Any running report thread is interrupted before a new one starts, so at most one loop
        // keeps posting after each down.
        if (evt.getAction() == MotionEvent.ACTION_DOWN) { // 点击按下时

            //如果可以移动的话就以点击的地方当为中心点,主要是为了方便控制
            if (isCanMove){
                centerX = (int)evt.getX(); // 更新摇杆的中心点坐标
                centerY = (int)evt.getY();
            }

            if (this.onJoystickMoveListener != null) { //如果设置回调
                if (thread != null && thread.isAlive()) { //线程仍在运行
                    thread.interrupt(); //终止线程
                }
                thread = new Thread(this); //重新设置线程
                thread.start();
                if (onJoystickMoveListener != null) {//根据移动的距离,计算角度力度
                    // Java evaluates the arguments left to right, so getAngle and getPower update
                    // lastAngle and lastPower before getDirection reads them.
                    onJoystickMoveListener.onValueChanged(getAngle(), getPower(),
                            getDirection());
                }
            }
        }
        return true;
    }

    /**
     * 根据手指相对中心点的位置计算角度
     * 正上方为0度,右侧为正(0到180),左侧为负(0到-180),正下方为180或-180度
     * 先用Math.atan取得反正切值(值域为[-pi/2,pi/2]),转化为角度后再加上偏移
     * */
    private final double RAD= 57.2957795;
    /**
     * Examples with the knob offset (dx, dy): (100,-100) gives atan(-1)*RAD+90 = 45; (100,100)
     * gives 135; (-100,-100) gives 45-90 = -45; (-100,100) gives -135.
     */
    private int getAngle() {
        if (xPosition > centerX) {
            if (yPosition < centerY) {//区间一
                lastAngle = (int) (Math.atan((yPosition - centerY)
                        / (xPosition - centerX)) * RAD + 90);
            } else if (yPosition > centerY) {//区间四
                lastAngle = (int) (Math.atan((yPosition - centerY)
                        / (xPosition - centerX)) * RAD) + 90;
            } else {
                lastAngle = 90;
            }
        } else if (xPosition < centerX) {
            if (yPosition < centerY) {//区间二
                lastAngle = (int) (Math.atan((yPosition - centerY)
                        / (xPosition - centerX)) * RAD - 90);
            } else if (yPosition > centerY) {//区间三
                lastAngle = (int) (Math.atan((yPosition - centerY)
                        / (xPosition - centerX)) * RAD) - 90;
            } else {
                lastAngle = -90;
            }
        } else if (yPosition <= centerY) {
            lastAngle = 0;
        } else {
            // Directly below the centre, the sign follows the previous angle, so a knob coming
            // from the left reports -180 and one coming from the right reports 180.
            if(lastAngle<0)
            lastAngle =-180;
            else
            lastAngle=180;
        }
        return lastAngle;
    }
    /**移动的距离*/
    private int getPower() {
        // Distance as a rounded percentage of joystickRadius: distance 100 with radius 200 gives
        // 50.5, which truncates to 50; a knob on the rim gives 100.
        return lastPower = (int) (100 * Math.sqrt((xPosition - centerX)
                * (xPosition - centerX) + (yPosition - centerY)
                * (yPosition - centerY)) / joystickRadius + 0.5);
    }
    /**得到角度的方向,例如上向前*/
    private int getDirection() {
        // Turns the clockwise-from-up angle into degrees counter-clockwise from right, then adds
        // 22 so each code covers a sector centred on its axis. Examples: 45 gives 45+22=67,
        // 67/45+1 = 2 (RIGHT_UP); -90 gives 180+22=202, which is 5 (LEFT); 100 gives 350+22=372,
        // which is 9 and wraps to 1 (RIGHT).
        int direction=0;
        // A centred knob gets angle 0 from getAngle and power 0, so it reports no direction.
        if(lastPower == 0 && lastAngle == 0){
            return 0;
        }
        int d=lastAngle;
        if(d<=0){
             d=(d*-1)+90;
        }else if(d>0){
            if(d<=90){
                d=90-d;
            }else{
                d=360-(d-90);
            }
        }
        d=d+22;
        direction=d/45+1;
        if(direction>8){
            direction=1;
        }
        return direction;
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { //测量
        int screenWidth = measure(widthMeasureSpec);
        int screenHeight = measure(heightMeasureSpec);
        // Forces a square measured size using the smaller of the two sides.
        int viewSize = Math.min(screenWidth, screenHeight);
        setMeasuredDimension(viewSize, viewSize);
    }

    private int measure(int measureSpec) {
        int result = 0;

        // Decode the measurement specifications.
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.UNSPECIFIED) {
            // With no constraint from the parent, the side falls back to 200 px.
            result = 200;
        } else {
            result = specSize;
        }
        return result;
    }

    public interface OnJoystickMoveListener {
        public void onValueChanged(int angle, int power, int direction);
    }
    public  void setOnJoystickMoveListener(OnJoystickMoveListener listener,
                                              long repeatInterval) {
        this.onJoystickMoveListener = listener;
        // run reads loopInterval before each sleep, so a new interval takes effect from the next
        // cycle.
        this.loopInterval = repeatInterval;
    }
    public void setLoopInterval(long loopInterval){
        this.loopInterval = loopInterval;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the report loop when the view leaves the window.
        if (thread != null) {
            thread.interrupt();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void run() {
        // The loop ends either when the interrupt flag is seen here or when sleep throws on
        // interrupt.
        while (!Thread.interrupted()) {
            // The callback runs on the UI thread through post, the same thread on which
            // onTouchEvent writes the positions it reads.
            post(new Runnable() {
                public void run() {
                    if (onJoystickMoveListener != null){
                        onJoystickMoveListener.onValueChanged(getAngle(),
                                getPower(),
                                getDirection());
                    }
                }
            });
            try {
                Thread.sleep(loopInterval);
            } catch (InterruptedException e) {
                break;
            }
        }
    }

    private void slowSpringback() {
        // The centre is reset even if isCanMove moved it, and the knob returns to it, so the final
        // report is angle 0, power 0 and direction 0.
        centerX = getWidth() >> 1;

        centerY = getHeight() >> 1;
        xPosition=(int)centerX;
        yPosition=(int)centerY;


        // Stops the periodic reports so that the reset values below are the last ones sent.
        thread.interrupt(); //抬起的时候中断循环

        if (onJoystickMoveListener != null) {
            onJoystickMoveListener.onValueChanged(getAngle(), getPower(),getDirection());
        }
    }
}
