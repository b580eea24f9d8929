/*
 * Moves two on-screen stick views, each with an indicator view, as fingers go down, move and lift.
 * When a finger goes down, the stick and its indicator are centred on it. When the finger moves,
 * the stick is shifted by the distance moved since the last event. When the finger lifts, the
 * stick snaps back to the indicator's centre. The side that handles a pointer is chosen by
 * comparing its x with viewWidth. The last finger point for each side (leftX/leftY, rightX/rightY)
 * is shared between the down and move steps, so a move only makes sense after a down on the same
 * side.
 */
package com.wellatra.rccar.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.wellatra.utils.log.LogUtil;

public class ControlOnTouchListener  implements View.OnTouchListener{
    /**
     * 操作区域的宽度
     */
    int viewWidth = -1;
    /**
     * 左右虚拟摇杆触控时位置显示的view
     */
    View indicatorLeft,viewLeftStick, indicatorRight, viewRightStick;
    /**
     * Last finger point on the left side, set on down and overwritten after each move so the next
     * move applies only the new delta.
     */
    private int leftX, leftY;
    /**
     * Last finger point on the right side; onTouch stores the raw event x here, while
     * viewSecondEvent stores x minus viewWidth.
     */
    private int rightX, rightY;

    /**
     * indicatorLeft must already have a ViewGroup parent by the first touch, because its width is
     * read from there.
     */
    public ControlOnTouchListener(View indicatorLeft, View viewLeftStick, View indicatorRight, View viewRightStick) {
        this.indicatorLeft = indicatorLeft;
        this.viewLeftStick = viewLeftStick;
        this.indicatorRight = indicatorRight;
        this.viewRightStick = viewRightStick;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The width is read lazily because it is still 0 before layout; while it stays at 0 or
        // below it is read again on every event.
        if (viewWidth <= 0) {
            viewWidth = ((ViewGroup) indicatorLeft.getParent()).getWidth();
        }
        // Masking strips the pointer-index bits, so ACTION_POINTER_DOWN/UP for any finger reaches
        // the cases below.
        int actionMasked = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        int pointerCount = motionEvent.getPointerCount();
        // Pointer index 0 is the first finger still in the event, so for ACTION_UP it is the only
        // remaining finger.
        int x1 = (int) motionEvent.getX(0);
        int y1 = (int) motionEvent.getY(0);

        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                //------------------第一根手指 按下----------------------------

                boolean isLeft = x1 < viewWidth ? true : false;
                downViewPosition(isLeft,x1,y1);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                //------------------有手指 按下----------------------------
                int x2 = (int) motionEvent.getX(motionEvent.getActionIndex());
                int y2 = (int) motionEvent.getY(motionEvent.getActionIndex());
                boolean isLeft1 = x2 < viewWidth ? true : false;
                downViewPosition(isLeft1,x2,y2);
                break;

            case  MotionEvent.ACTION_MOVE://-------------------手指移动-----------------------
                // The side is decided again on each move, so a finger that crosses viewWidth moves
                // the other stick, measured against that stick's last point.
                boolean left1 = x1 < viewWidth ? true : false;
                moveViewPosition(left1,x1,y1);
                // Only pointer indices 0 and 1 are followed; a third finger's movement is not
                // applied.
                if (pointerCount > 1) { //第二根手指也在操作区域
                    x2 =(int) motionEvent.getX(1);
                    y2 = (int) motionEvent.getY(1);
                    boolean left2 = x2 < viewWidth ? true : false;
                    moveViewPosition(left2,x2,y2);
                }
                break;
            case  MotionEvent.ACTION_UP://---------------第一根手指离开屏幕-----------------------

                boolean left = x1 < viewWidth ? true : false;
                upViewPosition(left,x1,y1);
                break;
            case  MotionEvent.ACTION_POINTER_UP://----------------有手指离开屏幕---------------------------
                int x3 = (int) motionEvent.getX(motionEvent.getActionIndex());
                int y3 = (int) motionEvent.getY(motionEvent.getActionIndex());
                boolean isLeft3 = x3 < viewWidth ? true : false;
                upViewPosition(isLeft3,x3,y3);
                break;
        }

        // Returning true consumes the down, so the view keeps receiving the MOVE and UP events of
        // the gesture.
        return true;
    }

    /**
     * isLeft 按下位置在左边
     * x,按下位置x
     * y,按下位置y
     * 按下对应的绑定的控件
     * 显示虚拟摇杆和指示器
     * */
    private void  downViewPosition(boolean isLeft, int x, int y ){
        if(isLeft){
            leftX = x; //记录创建view的位置
            leftY = y;
            setViewPosition(viewLeftStick,x,y); //设置阴影图位置
            setViewPosition(indicatorLeft,x,y);//设置指示器位置
        }else {
            rightX = x;
            rightY= y;
            // On the right side, x is shifted by viewWidth before placing: with viewWidth 1000, a
            // touch at x 1300 centres the views at 300.
            setViewPosition(viewRightStick,x-viewWidth,y); //设置阴影图位置
            setViewPosition(indicatorRight,x-viewWidth,y);//设置指示器位置
        }
    }

    /**
     * isLeft 抬起位置在左边
     * x,抬起位置x
     * y,抬起位置y
     * 抬起时将对应的虚拟摇杆复位到指示器中心
     * */
    private void  upViewPosition(boolean isLeft, int x, int y ){
        if (isLeft){ //如果左边
            // The indicator was centred on the down point and is not moved afterwards, so the
            // stick returns to where the finger first landed.
            int[] pos = getViewPosition(indicatorLeft); //取得指示器的缺省位置
            setViewPosition(viewLeftStick,pos[0],pos[1]); //将摇杆复位
        }else {
            int[] pos = getViewPosition(indicatorRight); //取得指示器的缺省位置
            setViewPosition(viewRightStick,pos[0],pos[1]); //将摇杆复位
        }
    }

    /**
     * isLeft 移动位置在左边
     * 根据手指移动的偏移量移动对应的虚拟摇杆
     * */
    private void moveViewPosition(boolean isLeft, int x, int y) {
        if (isLeft) {
            // Example: leftX 100 and x 130 shift the stick 30 px right, and leftX becomes 130 for
            // the next move.
            int disX = x - leftX;//移动的偏移量
            int disY = y - leftY;
            viewLeftStick.layout(viewLeftStick.getLeft() + disX, viewLeftStick.getTop() + disY,
                    viewLeftStick.getRight() + disX, viewLeftStick.getBottom() + disY);
            leftX = x;
            leftY = y;
        } else {
            int disX = x - rightX;//移动的偏移量
            int disY = y - rightY;
            viewRightStick.layout(viewRightStick.getLeft() + disX, viewRightStick.getTop() + disY,
                    viewRightStick.getRight() + disX, viewRightStick.getBottom() + disY);
            rightX = x;
            rightY = y;
        }
    }

    /**监听到是左按钮,所以操作的是左边按钮*/
    private void viewFirstEvent(MotionEvent event) {

        // For ACTION_MOVE, getActionIndex is 0, so only the first pointer's position is used.
        int index = event.getActionIndex();
        int eventX = (int) event.getX(index);
        int eventY = (int) event.getY(index);

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int disX = eventX - leftX;//移动的偏移量
                int disY = eventY - leftY;

                int left=(viewLeftStick.getLeft() + disX);
                int top= (viewLeftStick.getTop() + disY);
                int right= (viewLeftStick.getRight() + disX);
                int bottom= (viewLeftStick.getBottom() + disY);
                viewLeftStick.layout(left,top,right,bottom); //通过偏移量偏移中间的view

                leftX = eventX;
                leftY = eventY;
                break;
            case MotionEvent.ACTION_POINTER_DOWN: //新手指按下,创建虚拟摇杆和指示器
            case MotionEvent.ACTION_DOWN:
                /**
                 * 把中间的摇杆和指示器设置到点击的点
                 * */
                LogUtil.d("viewFirstEvent", eventX, eventY);
                leftX = eventX;
                leftY = eventY;
                setViewPosition(viewLeftStick, eventX, eventY); //设置阴影图位置
                setViewPosition(indicatorLeft,eventX,eventY); //设置指示图位置
                break;
            case MotionEvent.ACTION_UP: //手指离开屏幕,初始化虚拟摇杆
            case MotionEvent.ACTION_POINTER_UP:
                int[]pos = getViewPosition(indicatorLeft); //取得指示器的缺省位置
                setViewPosition(viewLeftStick,pos[0],pos[1]); //将摇杆复位
                break;
        }
    }
    /**监听到是右按钮,所以操作的是右边按钮*/
    private void viewSecondEvent(MotionEvent event) {

        int pointerIndex = event.getActionIndex();

        // Subtracting viewWidth gives the same x frame that downViewPosition uses for the
        // right-side views.
        int eventX = (int) event.getX(pointerIndex)- viewWidth;
        int eventY = (int) event.getY(pointerIndex);

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int disX = eventX - rightX;//移动的偏移量
                int disY = eventY - rightY;

                viewRightStick.layout(viewRightStick.getLeft() + disX, viewRightStick.getTop() + disY,
                        viewRightStick.getRight() + disX, viewRightStick.getBottom() + disY); //通过偏移量偏移中间的view

                rightX = eventX;
                rightY = eventY;
                break;
            case MotionEvent.ACTION_POINTER_DOWN: //新手指按下,创建虚拟摇杆和指示器
            case MotionEvent.ACTION_DOWN:
                LogUtil.d("viewSecondEvent", eventX, eventY);
                rightX = eventX;
                rightY = eventY;
                LogUtil.d(rightX, rightY);
                setViewPosition(viewRightStick, eventX, eventY);
                setViewPosition(indicatorRight, eventX, eventY);
                break;
            case MotionEvent.ACTION_UP: //手指离开屏幕,初始化虚拟摇杆
            case MotionEvent.ACTION_POINTER_UP:
                int[]pos = getViewPosition(indicatorRight); //取得指示器的缺省位置
                setViewPosition(viewRightStick,pos[0],pos[1]); //将摇杆复位
                break;
        }
    }

    private void setViewPosition(View view , int x, int y) {
        // Centres the view on (x, y) and keeps its size: with width 81, halfW is 40, so left is
        // x-40 and right is x+41.
        int halfW = view.getWidth() / 2;
        int halfH = view.getHeight() / 2;
        view.layout(x - halfW, y - halfH,
                x + (view.getWidth() - halfW), y + (view.getHeight() - halfH));//将view的中心位置设置成为x,y的坐标位置
    }

    /**
     * 获取View的中心位置
     */
    private int[] getViewPosition(View view) {
        int[] size = new int[2];
        int left = view.getLeft();//获取到左边的位置,即距离左边的距离
        int right = view.getRight();//获取的是相对父视图的坐标
        int top = view.getTop();
        int bottom = view.getBottom();
        double zoom = 0.5; //取中间有1半宽度的区域
        // The centre is in parent coordinates: left 10 and right 91 give 10 + 81*0.5 = 50.5,
        // truncated to 50.
        size[0] = (int) (left + (right - left) * zoom);
        size[1] = (int) (top + (bottom - top) * zoom);
        return size;
    }



}
