/*
 * Interpolates a point along one path segment for an Android property animator, returning a new
 * ViewPoint for fraction t. The segment type comes from the operation code of endValue, and its
 * starting point is the previous point's final position. That position is x1,y1 after a quadratic,
 * x2,y2 after a cubic, and x,y otherwise.
 */
package com.obsalor.app.views;

import android.animation.TypeEvaluator;

public class ViewPathEvaluator implements TypeEvaluator<ViewPoint> {

	@Override
	public ViewPoint evaluate(float t, ViewPoint startValue, ViewPoint endValue) {

		float desX = 0, desY = 0;

		// Operations: 0 move, 1 line, 2 quadratic curve, 3 cubic curve
		if (endValue.operation == 1) {
			float startX = 0;
			// This picks the end point of the previous segment.
			startX = (startValue.operation == 2) ? startValue.x1 : startValue.x;
			startX = (startValue.operation == 3) ? startValue.x2 : startX;

			float startY = 0;
			startY = (startValue.operation == 2) ? startValue.y1 : startValue.y;
			startY = (startValue.operation == 3) ? startValue.y2 : startY;

			// For example, from (0,0) to (100,50) with t = 0.25, the point is (25, 12.5).
			desX = startX + (endValue.x - startX) * t;
			desY = startY + (endValue.y - startY) * t;
		} else
			if (endValue.operation == 3) {

			// For a cubic, x,y and x1,y1 are the two control points and x2,y2 is the end point, so
			// t = 0 gives the start and t = 1 gives (x2, y2).
			float startX = (startValue.operation == 2) ? startValue.x1 : startValue.x;
			float startY = (startValue.operation == 2) ? startValue.y1 : startValue.y;

			startX = (startValue.operation == 3) ? startValue.x2 : startX;
			startY = (startValue.operation == 3) ? startValue.y2 : startY;

			// Get B(t) with the formula:
			// B(t) =pow((1-t),3)*P0+3*t*pow(1-t,2)*P1+3*pow(t,2)*(1-t)*P2+pow(
			// t,3)*P3 (0 <= t <= 1)
			desX = (1 - t) * (1 - t) * (1 - t) * startX + 3 * (1 - t) * (1 - t) * t * endValue.x + 3
					* (1 - t) * t * t * endValue.x1 + t * t * t * endValue.x2;

			desY = (1 - t) * (1 - t) * (1 - t) * startY + 3 * (1 - t) * (1 - t) * t * endValue.y + 3
					* (1 - t) * t * t * endValue.y1 + t * t * t * endValue.y2;
		} else
			if (endValue.operation == 0) {
			// A move jumps straight to the target and ignores t.
			desX = endValue.x;
			desY = endValue.y;
		} else
			if (endValue.operation == 2) {
			// For a quadratic, x,y is the control point and x1,y1 is the end point.
			float startX = (startValue.operation == 3) ? startValue.x2 : startValue.x;
			float startY = (startValue.operation == 3) ? startValue.y2 : startValue.y;

			startX = (startValue.operation == 2) ? startValue.x1 : startX;
			startY = (startValue.operation == 2) ? startValue.y1 : startY;

			// Get B(t) with the formula:
			// B(t) = (1-t)*(1-t)*P0+2*t*(1-t)*P1+t*t*P2, t ∈[0,1]

			desX = (1 - t) * (1 - t) * startX + 2 * (1 - t) * t * endValue.x + t * t * endValue.x1;

			// For example, from (0,0) with control (50,100) and end (100,0), t = 0.5 gives
			// (50,50).
			desY = (1 - t) * (1 - t) * startY + 2 * (1 - t) * t * endValue.y + t * t * endValue.y1;
		} else {
			// Any other operation code is treated like a move.
			desX = endValue.x;
			desY = endValue.y;
		}

		return new ViewPoint(desX, desY);
	}
}
