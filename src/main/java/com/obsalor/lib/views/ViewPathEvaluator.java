/*
 * Computes a position along one segment of a path for a property animator. The end ViewPoint's
 * operation picks the segment type, and the start ViewPoint supplies the segment's starting point.
 * That starting point is the previous segment's final coordinate: x2/y2 after a cubic, x1/y1 after
 * a quadratic and x/y otherwise. Quadratic and cubic segments evaluate Bezier polynomials, lines
 * interpolate linearly, and moves or unrecognised operations jump straight to the end point.
 */
package com.obsalor.lib.views;

import android.animation.TypeEvaluator;

/**
 * 做一个路径评估器的类，使用 ViewPoint 的数据作为返回值
 * 路径是由多条线连接起来的，需要给每条线设置不同的 operation ，而相邻的两条线的第一个坐标，永远是上一条的终点，无需得到
 * operation: 0 移动, 1 直线, 2 二阶贝塞尔, 3 三阶贝塞尔
 */
public class ViewPathEvaluator implements TypeEvaluator<ViewPoint> {

    /**
     * @param fraction (时间)关键帧
     * @param startValue 起始点 ViewPoint
     * @param endValue   终点 ViewPoint
     * @return ViewPoint
     */
    @Override
    public ViewPoint evaluate(float fraction, ViewPoint startValue, ViewPoint endValue) {
        // 下面按需自行求出最新的坐标，封装在新的 ViewPoint 里返回
        float x = 0, y = 0;
        // In a quadratic segment, endValue.x/y is the control point and x1/y1 the end point. For
        // example, start (0,0), control (10,0) and end (10,10) at fraction 0.5 give x =
        // 2*0.5*0.5*10 + 0.25*10 = 7.5 and y = 0.25*10 = 2.5.
        if (endValue.operation == 2) {
            float startx = startValue.operation == 3 ? startValue.x2 : startValue.x;
            float starty = startValue.operation == 3 ? startValue.y2 : startValue.y;
            // The operation-2 check runs second, so it overrides the x/y default chosen above when
            // the previous segment was quadratic.
            startx = startValue.operation == 2 ? startValue.x1 : startx;
            starty = startValue.operation == 2 ? startValue.y1 : starty;
            x = (1 - fraction) * (1 - fraction) * startx + 2 * fraction * (1 - fraction) * endValue.x
                    + fraction * fraction * endValue.x1;  //贝塞尔2阶公式
            y = (1 - fraction) * (1 - fraction) * starty + 2 * fraction * (1 - fraction) * endValue.y
                    + fraction * fraction * endValue.y1;  //贝塞尔2阶公式
        } else if (endValue.operation == 3) {
            // In a cubic segment, x/y and x1/y1 are the two control points and x2/y2 the end
            // point; the start point is chosen from the previous segment as in the quadratic case.
            float startx = startValue.operation == 2 ? startValue.x1 : startValue.x;
            float starty = startValue.operation == 2 ? startValue.y1 : startValue.y;
            startx = startValue.operation == 3 ? startValue.x2 : startx;
            starty = startValue.operation == 3 ? startValue.y2 : starty;
            x = (1 - fraction) * (1 - fraction) * (1 - fraction) * startx
                    + 3 * fraction * (1 - fraction) * (1 - fraction) * endValue.x
                    + 3 * fraction * fraction * (1 - fraction) * endValue.x1
                    + fraction * fraction * fraction * endValue.x2;  //贝塞尔3阶公式
            y = (1 - fraction) * (1 - fraction) * (1 - fraction) * starty
                    + 3 * fraction * (1 - fraction) * (1 - fraction) * endValue.y
                    + 3 * fraction * fraction * (1 - fraction) * endValue.y1
                    + fraction * fraction * fraction * endValue.y2;  //贝塞尔3阶公式
        } else if (endValue.operation == 0) {
            // A move ignores fraction, so the point jumps at once instead of travelling.
            x = endValue.x;
            y = endValue.y;
        } else if (endValue.operation == 1) {
            float startx = startValue.x;
            float starty = startValue.y;
            startx = startValue.operation == 3 ? startValue.x2 : startx;
            starty = startValue.operation == 3 ? startValue.y2 : starty;
            startx = startValue.operation == 2 ? startValue.x1 : startx;
            starty = startValue.operation == 2 ? startValue.y1 : starty;
            // Linear interpolation; for example, from (0,0) to (10,20) at fraction 0.25 this gives
            // (2.5, 5).
            x = startx + (endValue.x - startx) * fraction;
            y = starty + (endValue.y - starty) * fraction;
        } else {
            // Any other operation value is treated like a move.
            x = endValue.x;
            y = endValue.y;
        }
        return new ViewPoint(x, y);
    }
}
