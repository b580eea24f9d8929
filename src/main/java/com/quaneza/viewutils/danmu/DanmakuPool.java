/*
 * Keeps up to 100 idle DanmakuItem objects on a last-in, first-out stack. obtain pops one or makes
 * a new one when the stack is empty, and recycle drops items once it is full.
 */
package com.quaneza.viewutils.danmu;

import java.util.Stack;

// 弹幕池，用于复用对象
public class DanmakuPool {
    private static final int MAX_POOL_SIZE = 100;
    private final Stack<DanmakuItem> pool = new Stack<>();
    
    public DanmakuItem obtain() {
        if (pool.isEmpty()) {
            return new DanmakuItem();
        }
        return pool.pop();
    }
    
    public void recycle(DanmakuItem danmaku) {
        if (pool.size() < MAX_POOL_SIZE) {
            pool.push(danmaku);
        }
    }
}
