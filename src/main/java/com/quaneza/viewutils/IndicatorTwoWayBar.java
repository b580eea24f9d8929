/*
 * Draws only the colored part of a center-split meter, with no background. Only stripes whose
 * index is at most mPowerValue are painted, each half a stripe height tall. They grow upward from
 * the middle when isReverse is set and downward otherwise. Sizing, reading attributes from the
 * IndicatorBar styleable and the color blend match IndicatorBar, and the two-argument
 * setPowerValue redraws when either the level or the direction changes.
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

public class IndicatorTwoWayBar extends View{

    private int mWidth;
    private int mHeight;
    ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private final String TAG = this.getClass().getSimpleName();
    /**
     * 条目的数量
     */
    private int item_count = 100;  //默认设置为100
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


    public void setPowerValue(int mPowerValue) {
        if(this.mPowerValue!=mPowerValue){
            this.mPowerValue = mPowerValue;
            invalidate();
        }
    }

    /**
     * A new direction or a new value calls invalidate().
     */
    public void setPowerValue(int mPowerValue,boolean isReverse) {
        // directionChanged is captured before isReverse is overwritten, since comparing afterwards
        // would always give false.
        boolean directionChanged = this.isReverse != isReverse;
        this.isReverse = isReverse;
        if(directionChanged || this.mPowerValue!=mPowerValue){
            this.mPowerValue = mPowerValue;
            invalidate();
        }
    }

    public int getPowerValue() {
        return mPowerValue;
    }

    private int mPowerValue = 0;
    public IndicatorTwoWayBar(Context context) {
        super(context);
        initView(null);
    }


    public IndicatorTwoWayBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }
    /**
     * Shares IndicatorBar's attribute set, so the same XML attributes configure both views; no
     * twoway attribute is read here.
     */
    private void initView(AttributeSet attrs) {
        //XML绘制建立设置初始参数
        TypedArray typedArray =
                getContext().obtainStyledAttributes(attrs, R.styleable.IndicatorBar);
        startColor = typedArray.getColor(R.styleable.IndicatorBar_start_color, Color.GREEN);
        endColor = typedArray.getColor(R.styleable.IndicatorBar_end_color, Color.RED);
        item_width = typedArray.getDimension(R.styleable.IndicatorBar_item_width, 12);
        item_height = typedArray.getDimension(R.styleable.IndicatorBar_item_height, 3);
        // Without an item_count attribute the count is 50, not the field's 100.
        item_count = typedArray.getInteger(R.styleable.IndicatorBar_item_count, 50);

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
        // With the 50 default and 3 px stripes this gives 297 px. Each half then holds 148.5 px,
        // exactly 50 stripes 1.5 px tall with 1.5 px gaps.
        mHeight = (int) ((item_count * 2 - 1) * item_height);//根据条目高度和数量绘制整个bar的高度
        mWidth = (int) (item_width * 2);//条目宽度和外屏保留1个栏子
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < item_count; i++) {
            mPaintBg.setStyle(Paint.Style.FILL);
            mPaintBg.setColor(Color.WHITE);
            // Nothing is drawn for unlit stripes, so whatever is behind the view shows through
            // them.
            if(isReverse){
                //绘制当前功率颜色段
                if (mPowerValue > 0 && i <= mPowerValue)//条目的序号和功率值
                {
                    // Upper stripe i runs from (H-h(2i+1))/2 to (H-2hi)/2. With H = 297 and h = 3,
                    // stripe 0 covers 147 to 148.5, just above the center, and stripe 49 ends at
                    // the top edge.
                    backRect.set(0, (getHeight()-item_height * (i * 2 + 1))/2, mWidth, (getHeight() - item_height * (i * 2))/2);
                    mPaintFg.setColor(getColorForPower(i));
                    canvas.drawRoundRect(backRect, 0, 0, mPaintFg);
                }
            }else {
                //绘制当前功率颜色段
                if (mPowerValue > 0 && i <= mPowerValue)//条目的序号和功率值
                {
                    // Lower stripe i is the mirror image, from (H+2hi)/2 to (H+h(2i+1))/2. Stripe
                    // 0 covers 148.5 to 150, and stripe 49 ends at the bottom edge.
                    backRect.set(0, (getHeight() + item_height * (i * 2))/2, mWidth, (getHeight() + item_height * (i * 2 + 1))/2);
                    mPaintFg.setColor(getColorForPower(i));
                    canvas.drawRoundRect(backRect, 0, 0, mPaintFg);
                }
            }
        }
    }
    /**
     * The fraction is i/item_count, so the blend never quite reaches endColor; with 50 items,
     * stripe 49 is 98% of the way.
     */
    private int getColorForPower(int i) {
        return  (int)argbEvaluator.evaluate((float)i/item_count,startColor,endColor);
    }
}
