/*
 * Draws a vertical meter of item_count horizontal stripes, lit from the bottom up in a color that
 * runs from startColor toward endColor. The constructors read colors, stripe size, count and the
 * two-way flag through initView. onMeasure turns count and stripe height into a fixed size. onDraw
 * paints every stripe white and then colors those whose index is at most mPowerValue.
 * setPowerValue changes the level, and in two-way mode also picks whether the upper or lower half
 * is colored; it redraws only on a change.
 */
package com.quaneza.viewutils;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorBar extends View{

    private int mWidth;
    private int mHeight;
    ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private final String TAG = this.getClass().getSimpleName();
    /**
     * 条目的数量
     */
    private int item_count = 50;  //默认设置为50
    /**
     * 条目的宽度
     */
    private float  item_width = 12; //默认宽度为12
    /**
     * 条目的高度
     */
    private float item_height = 3;  //默认设置为3
    private final float border_cornor_radius = 0;
    int startColor = Color.GREEN,endColor = Color.RED;

    private Paint mPaintBg;
    private Paint mPaintFg;
    private RectF backRect;
    private boolean isReverse = false;
    private boolean isTwoWay = false;

    /**
     * Skips invalidate() when the level is unchanged, so repeated equal readings cause no redraw.
     */
    public void setPowerValue(int mPowerValue) {
        if(this.mPowerValue!=mPowerValue){
            this.mPowerValue = mPowerValue;
            invalidate();
        }
    }

    /**
     * invalidate() runs when either the value or the direction changes.
     */
    public void setPowerValue(int mPowerValue,boolean isReverse) {
        if(this.mPowerValue!=mPowerValue || this.isReverse!=isReverse){
            this.isReverse = isReverse;
            this.mPowerValue = mPowerValue;
            invalidate();
        }
    }

    public int getPowerValue() {
        return mPowerValue;
    }

    private int mPowerValue = 0;
    public IndicatorBar(Context context) {
        super(context);
        initView(null);
    }


    public IndicatorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }
    /**
     * obtainStyledAttributes accepts the null attrs from the one-argument constructor, so every
     * read falls back to its default. item_width and item_height come back in pixels, so the 12
     * and 3 defaults are raw pixels, not dp.
     */
    private void initView(AttributeSet attrs) {
        //XML绘制建立设置初始参数
        TypedArray typedArray =
                getContext().obtainStyledAttributes(attrs, R.styleable.IndicatorBar);
        startColor = typedArray.getColor(R.styleable.IndicatorBar_start_color, Color.GREEN);
        endColor = typedArray.getColor(R.styleable.IndicatorBar_end_color, Color.RED);
        item_width = typedArray.getDimension(R.styleable.IndicatorBar_item_width, 12);
        item_height = typedArray.getDimension(R.styleable.IndicatorBar_item_height, 3);
        item_count = typedArray.getInteger(R.styleable.IndicatorBar_item_count, 50);
        isTwoWay = typedArray.getBoolean(R.styleable.IndicatorBar_twoway, false);

        typedArray.recycle();//一定要回收否则可能会出现问题

        //绘制背景画笔建立
        mPaintBg = new Paint();
        mPaintBg.setStyle(Paint.Style.FILL);
        mPaintBg.setStrokeWidth(5);
        mPaintBg.setColor(Color.WHITE);
        //绘制前景画笔
        mPaintFg = new Paint();
        mPaintFg.setStrokeWidth(5);
        mPaintFg.setColor(Color.RED);

        backRect = new RectF();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are ignored, and a gap one stripe high is left between stripes. The
        // defaults give (50*2-1)*3 = 297 px tall and 24 px wide.
        mHeight = (int) ((item_count * 2 - 1) * item_height);//根据条目高度和数量绘制整个bar的高度
        mWidth = (int) (item_width * 2);//条目宽度和外屏保留1个栏子
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stripe i spans getHeight()-h*(2i+1) to getHeight()-h*2i, so index 0 sits at the bottom.
        // The rect width uses mWidth from onMeasure, while the vertical position uses the laid-out
        // getHeight().
        for (int i = 0; i < item_count; i++) {
            mPaintBg.setStyle(Paint.Style.FILL);
            mPaintBg.setColor(Color.WHITE);
            // In two-way mode each stripe becomes two halves, h/2 tall, mirrored around the
            // vertical center. The upper half grows upward from the middle and the lower half
            // grows downward, and both are painted white first.
            if(!isTwoWay) {
                //底框绘制
                backRect.set(0, getHeight() - item_height * (i * 2 + 1), mWidth, getHeight() - item_height * (i * 2));
                canvas.drawRoundRect(backRect, 0, 0, mPaintBg);

                //绘制当前功率颜色段
                if (mPowerValue > 0 && i <= mPowerValue)//条目的序号和功率值
                {
                    mPaintFg.setColor(getColorForPower(i));
                    canvas.drawRoundRect(backRect, 0, 0, mPaintFg);
                }
            }else{
                //Single
                backRect.set(0, (getHeight()-item_height * (i * 2 + 1))/2, mWidth, (getHeight() - item_height * (i * 2))/2);
                canvas.drawRoundRect(backRect, 0, 0, mPaintBg);
                //Double
                backRect.set(0, (getHeight() + item_height * (i * 2 + 1))/2, mWidth, (getHeight() + item_height * (i * 2 + 2))/2);
                canvas.drawRoundRect(backRect, 0, 0, mPaintBg);
                //考虑反向
                if(isReverse){
                    backRect.set(0, (getHeight()-item_height * (i * 2 + 1))/2, mWidth, (getHeight() - item_height * (i * 2))/2);
                    //绘制当前功率颜色段
                    if (mPowerValue > 0 && i <= mPowerValue)//条目的序号和功率值
                    {
                        mPaintFg.setColor(getColorForPower(i));
                        canvas.drawRoundRect(backRect, 0, 0, mPaintFg);
                    }
                }else{
                    backRect.set(0, (getHeight() + item_height * (i * 2 + 1))/2, mWidth, (getHeight() + item_height * (i * 2 + 2))/2);
                    //绘制当前功率颜色段
                    if (mPowerValue > 0 && i <= mPowerValue)//条目的序号和功率值
                    {
                        mPaintFg.setColor(getColorForPower(i));
                        canvas.drawRoundRect(backRect, 0, 0, mPaintFg);
                    }
                }

            }
        }
    }
    /**
     * ArgbEvaluator blends each ARGB channel by i/item_count. With 50 items, stripe 25 gets the
     * midpoint of startColor and endColor, and the last stripe stays just short of endColor.
     */
    private int getColorForPower(int i) {
        return  (int)argbEvaluator.evaluate((float)i/item_count,startColor,endColor);
    }
}
