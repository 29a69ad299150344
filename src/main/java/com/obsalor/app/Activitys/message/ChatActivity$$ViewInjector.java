/*
 * Binds the chat screen's views to ChatActivity fields and unbinds them again. inject looks up
 * each view by its layout id through the finder and casts it to the field's declared type. reset
 * nulls those same fields so that the target no longer refers to them. Both methods cover one set
 * of fields, so adding a field to one needs a matching line in the other.
 */
package com.obsalor.app.Activitys.message;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.obsalor.app.R;
import com.obsalor.app.util.RecordMediaManager.AudioRecordButton;

/**
 * Holds no state of its own. Both entry points are static and act only on the target passed in.
 */
public class ChatActivity$$ViewInjector {
    /**
     * findRequiredView fails for any id missing from source and puts the quoted field name in its
     * error, so the layout must contain every id listed here. Each cast assumes the view class
     * matches: root_view must be a RelativeLayout, or the cast throws ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final ChatActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
        target.rootView = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.activity_idea_submit_audio_button, "field 'audioButton'");
        target.audioButton = (AudioRecordButton) view;
        view = finder.findRequiredView(source, R.id.activity_idea_submit_keyboard_edittext, "field 'keyboardEditText'");
        target.keyboardEditText = (EditText) view;
        view = finder.findRequiredView(source, R.id.iv_face_normal, "field 'ivFaceNormal'");
        target.ivFaceNormal = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_face_checked, "field 'ivFaceChecked'");
        target.ivFaceChecked = (ImageView) view;
        view = finder.findRequiredView(source, R.id.rl_face, "field 'rlFace'");
        target.rlFace = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.activity_idea_submit_keyboard_audio_imageview, "field 'keyboardAudioImageView'");
        target.keyboardAudioImageView = (ImageView) view;
        view = finder.findRequiredView(source, R.id.activity_idea_submit_layout_comment, "field 'activityIdeaSubmitLayoutComment'");
        target.activityIdeaSubmitLayoutComment = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ll_more_menu, "field 'llMoreMenu'");
        target.llMoreMenu = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
        target.llBottom = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.rl_chat_photo, "field 'rlChatPhoto'");
        target.rlChatPhoto = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.rl_chat_camera, "field 'rlChatCamera'");
        target.rlChatCamera = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.rl_chat_flower, "field 'rlChatFlower'");
        target.rlChatFlower = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.activity_idea_submit_photo_imageview, "field 'activityIdeaSubmitPhotoImageview'");
        target.activityIdeaSubmitPhotoImageview = (ImageView) view;
    }

    /**
     * Clears exactly the fields that inject sets, in the same order, leaving the target with no
     * references into the view tree.
     */
    public static void reset(ChatActivity target) {
        target.rootView = null;
        target.audioButton = null;
        target.keyboardEditText = null;
        target.ivFaceNormal = null;
        target.ivFaceChecked = null;
        target.rlFace = null;
        target.keyboardAudioImageView = null;
        target.activityIdeaSubmitLayoutComment = null;
        target.llMoreMenu = null;
        target.llBottom = null;
        target.rlChatPhoto = null;
        target.rlChatCamera = null;
        target.rlChatFlower = null;
        target.activityIdeaSubmitPhotoImageview = null;
    }
}
