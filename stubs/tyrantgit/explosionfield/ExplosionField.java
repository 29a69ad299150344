// Stand-in for ExplosionField (tyrantgit.explosionfield): an overlay that shrinks and fades a snapshot of the view, then hides the view.
package tyrantgit.explosionfield;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Explodes a view by hiding it at once and drawing its snapshot over the content, shrinking about
 * its own center and fading over 600 ms; a zero-sized view is only hidden. The tyrantgit library
 * instead scatters the snapshot as particles.
 */
public class ExplosionField extends View {
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap mSnapshot;
    private float mLeft, mTop;
    private float mFraction = 1f;   // 1 → 0：缩放与透明度

    public ExplosionField(Context context) {
        super(context);
    }

    public static ExplosionField attach2Window(Activity activity) {
        ViewGroup root = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        ExplosionField field = new ExplosionField(activity);
        root.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return field;
    }

    public void explode(final View view) {
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            // 视图可能随即被移除，所以在覆盖层上画它的快照
            mSnapshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(mSnapshot));
            int[] at = new int[2], self = new int[2];
            view.getLocationOnScreen(at);
            getLocationOnScreen(self);
            mLeft = at[0] - self[0];
            mTop = at[1] - self[1];
        }
        view.setVisibility(View.INVISIBLE);
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f).setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mSnapshot = null;
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap snapshot = mSnapshot;
        if (snapshot == null) return;
        canvas.save();
        canvas.scale(mFraction, mFraction, mLeft + snapshot.getWidth() / 2f, mTop + snapshot.getHeight() / 2f);
        mPaint.setAlpha((int) (255 * mFraction));
        canvas.drawBitmap(snapshot, mLeft, mTop, mPaint);
        canvas.restore();
    }
}
