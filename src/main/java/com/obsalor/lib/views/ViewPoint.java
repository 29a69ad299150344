package com.obsalor.lib.views;

/**
 * 路径上的一个点，供 ViewPathEvaluator 使用。
 * operation: 0 移动, 1 直线, 2 二阶贝塞尔 (x/y 控制点, x1/y1 终点),
 * 3 三阶贝塞尔 (x/y, x1/y1 控制点, x2/y2 终点)
 */
public class ViewPoint {

    public float x, y;
    public float x1, y1;
    public float x2, y2;
    public int operation;

    public ViewPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
