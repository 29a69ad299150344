/*
 * Looks up six required views by id in source and assigns each to the matching TaskAchievActivity
 * field, cast to its declared type. reset clears the same six fields. The description string
 * passed with each lookup names the target field for the finder.
 */
package com.obsalor.app.UI.TaskAchiev;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.obsalor.app.R;
import com.obsalor.app.views.NoScrollViewPager;

public class TaskAchievActivity$$ViewInjector {
    /**
     * Source must already hold the content layout, since every id is searched for in it.
     */
    public static void inject(ButterKnife.Finder finder, final TaskAchievActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_task, "field 'btnTask'");
        target.btnTask = (Button) view;
        view = finder.findRequiredView(source, R.id.btn_achiev, "field 'btnAchiev'");
        target.btnAchiev = (Button) view;
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.wenhao_img, "field 'wenhaoImg'");
        target.wenhaoImg = (ImageView) view;
        view = finder.findRequiredView(source, R.id.task_achiev_vp, "field 'taskAchievVp'");
        target.taskAchievVp = (NoScrollViewPager) view;
        view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
        target.rootView = (RelativeLayout) view;
    }

    /**
     * Drops the view references so the activity stops holding them after unbinding.
     */
    public static void reset(TaskAchievActivity target) {
        target.btnTask = null;
        target.btnAchiev = null;
        target.back = null;
        target.wenhaoImg = null;
        target.taskAchievVp = null;
        target.rootView = null;
    }
}
