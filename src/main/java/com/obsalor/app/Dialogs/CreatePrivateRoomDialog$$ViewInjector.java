/*
 * Looks up the nine views of CreatePrivateRoomDialog by id and assigns them, cast to their widget
 * types, to the dialog's package-visible fields. reset nulls the same fields. The dialog reaches
 * inject through ButterKnife.inject in onCreate, after setContentView, so every id must exist in
 * dialog_create_private_room by then.
 */
package com.obsalor.app.Dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalor.app.R;

public class CreatePrivateRoomDialog$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.obsalor.app.Dialogs.CreatePrivateRoomDialog target, Object source) {
        View view;
        // Each lookup is required: a missing id raises an error naming the field from the
        // description string instead of leaving a null.
        view = finder.findRequiredView(source, R.id.iv_unfold, "field 'ivUnfold'");
        target.ivUnfold = (ImageView)(view);
        view = finder.findRequiredView(source, R.id.btn_define, "field 'btnDefine'");
        target.btnDefine = (Button)(view);
        view = finder.findRequiredView(source, R.id.tv_wolf_entertainment, "field 'tvWolfEntertainment'");
        target.tvWolfEntertainment = (TextView)(view);
        view = finder.findRequiredView(source, R.id.tv_wolf_standard, "field 'tvWolfStandard'");
        target.tvWolfStandard = (TextView)(view);
        view = finder.findRequiredView(source, R.id.tv_wolf_advanced, "field 'tvWolfAdvanced'");
        target.tvWolfAdvanced = (TextView)(view);
        // The game-type list container is bound as a LinearLayout. The dialog toggles and animates
        // its visibility, so the layout must declare it with a matching type.
        view = finder.findRequiredView(source, R.id.ll_private_game_type, "field 'llPrivateGameType'");
        target.llPrivateGameType = (LinearLayout)(view);
        view = finder.findRequiredView(source, R.id.rl_create_game_type, "field 'rlCreateGameType'");
        target.rlCreateGameType = (RelativeLayout)(view);
        view = finder.findRequiredView(source, R.id.tv_create_game_type, "field 'tvCreateGameType'");
        target.tvCreateGameType = (TextView)(view);
        // Text field whose contents the dialog trims and passes to its listener on confirm.
        view = finder.findRequiredView(source, R.id.et_room_declaration, "field 'etRoomDeclaration'");
        target.etRoomDeclaration = (EditText)(view);
    }

    /**
     * Clears all nine references in the same order as inject, so the dialog stops referring to its
     * views.
     */
    public static void reset(com.obsalor.app.Dialogs.CreatePrivateRoomDialog target) {
        target.ivUnfold = null;
        target.btnDefine = null;
        target.tvWolfEntertainment = null;
        target.tvWolfStandard = null;
        target.tvWolfAdvanced = null;
        target.llPrivateGameType = null;
        target.rlCreateGameType = null;
        target.tvCreateGameType = null;
        target.etRoomDeclaration = null;
    }
}
