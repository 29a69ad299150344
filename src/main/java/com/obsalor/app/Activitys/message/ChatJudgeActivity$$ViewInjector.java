/*
 * Binds ten required views from the chat layout into the package-visible fields of a
 * ChatJudgeActivity and clears them again. inject looks up each id through the Finder against the
 * given source and casts the result to the field's declared type. reset nulls those same ten
 * fields.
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

public class ChatJudgeActivity$$ViewInjector {
  /**
   * Each lookup is required: if an id is absent from the source, findRequiredView fails and names
   * the quoted field in its message. If the view's class does not match, the cast throws
   * ClassCastException, so the layout must declare each id with a compatible widget type.
   */
  public static void inject(ButterKnife.Finder finder, final com.obsalor.app.Activitys.message.ChatJudgeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.activity_idea_submit_audio_button, "field 'audioButton'");
    // The layout must declare this id as the custom AudioRecordButton, not as a plain button.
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
    view = finder.findRequiredView(source, R.id.activity_idea_submit_photo_imageview, "field 'activityIdeaSubmitPhotoImageview'");
    target.activityIdeaSubmitPhotoImageview = (ImageView) view;
    view = finder.findRequiredView(source, R.id.activity_idea_submit_layout_comment, "field 'activityIdeaSubmitLayoutComment'");
    target.activityIdeaSubmitLayoutComment = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = (LinearLayout) view;
  }

  /**
   * Clears every field that inject set, so the activity no longer refers to the inflated views
   * after reset.
   */
  public static void reset(com.obsalor.app.Activitys.message.ChatJudgeActivity target) {
    target.rootView = null;
    target.audioButton = null;
    target.keyboardEditText = null;
    target.ivFaceNormal = null;
    target.ivFaceChecked = null;
    target.rlFace = null;
    target.keyboardAudioImageView = null;
    target.activityIdeaSubmitPhotoImageview = null;
    target.activityIdeaSubmitLayoutComment = null;
    target.llBottom = null;
  }
}
