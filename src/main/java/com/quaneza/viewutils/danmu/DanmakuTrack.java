/*
 * Tracks one horizontal lane by remembering the newest item placed in it, and decides whether
 * another item may enter yet.
 */
package com.quaneza.viewutils.danmu;

public class DanmakuTrack {
    private final float yPosition;
    private final float height;
    private DanmakuItem currentDanmaku;
    private final float minGap = 10;  // 最小间距
    private float nextAvailableX;  // 下一条弹幕的可发射位置

    public DanmakuTrack(float yPosition, float height) {
        this.yPosition = yPosition;
        this.height = height;
    }

    /**
     * This is true when the lane is empty, or when the newest item's tail plus the 10 px gap is
     * already left of the right edge. For example, with a 1080 px screen, x at 900 and a width of
     * 150, the tail gives 1060, so a new item fits.
     */
    public boolean canAddDanmaku(float danmakuWidth, int screenWidth) {
        if (currentDanmaku == null) {
            return true;
        }
        
        // 检查当前弹幕是否已经完全进入屏幕
        float currentEnd = currentDanmaku.x + currentDanmaku.getWidth() + minGap;
        if (currentEnd < screenWidth) {
            return true;
        }
        
        // 检查下一条弹幕是否能在合适位置
        if (nextAvailableX + danmakuWidth + minGap < screenWidth) {
            return true;
        }
        
        return false;
    }

    /**
     * The item starts at x = screenWidth, just past the right edge, and becomes the lane's newest
     * item.
     */
    public void addDanmaku(DanmakuItem danmaku, int screenWidth) {
        danmaku.setX(screenWidth);
        currentDanmaku = danmaku;
        // 更新下一条弹幕的可发射位置
        nextAvailableX = danmaku.x + danmaku.getWidth() + minGap;
    }

    public float getYPosition() {
        return yPosition;
    }

    /**
     * Frees the lane once its newest item has scrolled off the screen.
     */
    public void clearIfOut(int screenWidth) {
        if (currentDanmaku != null && currentDanmaku.isOut(screenWidth)) {
            currentDanmaku = null;
            nextAvailableX = 0;
        }
    }
}
