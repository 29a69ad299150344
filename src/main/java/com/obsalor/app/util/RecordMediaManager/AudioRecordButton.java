/*
 * A button that records a voice clip while held. A long press starts a MediaRecorder writing an
 * AMR_NB file with a random UUID name under Constants.AUDIO_PATH. mTick, posted every 100 ms on
 * the main looper, adds elapsed time, feeds a volume level to DialogManager and finishes at 60
 * seconds. Touch moves switch between recording and want-to-cancel by finger position; release
 * ends in cancelRecord, which deletes the file, or finishRecord, which passes seconds and path to
 * the listener. isRecording, mCurState, mTime, mRecorder and mFilePath are shared by these paths,
 * all run on the UI thread.
 */
package com.obsalor.app.util.RecordMediaManager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Button;

import com.obsalor.app.util.Constants;

import java.io.File;
import java.util.UUID;

/**
 * 长按录音的按钮：按住开始录音（AMR 文件，存在 Constants.AUDIO_PATH 下），上滑到按钮外松开取消，
 * 松开时不足 1 秒提示过短，否则回调 AudioFinishRecorderListener.onFinished(秒数, 文件路径)。
 * 录满 60 秒自动结束并回调。
 */
public class AudioRecordButton extends Button {
    private static final String TAG = "AudioRecordButton";
    /**
     * The three UI states; changeState sets the button text and dialog look for each.
     */
    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;
    /**
     * A release below this recorded time discards the clip as too short.
     */
    private static final float MIN_SECONDS = 1f;
    private static final float MAX_SECONDS = 60f;
    /**
     * Tick interval; each tick adds 0.1 s to mTime, so reaching 60 s takes about 600 ticks.
     */
    private static final int TICK_MS = 100;
    /**
     * Request code sent with the RECORD_AUDIO permission request.
     */
    private static final int REQUEST_RECORD_AUDIO = 1011;

    private int mCurState = STATE_NORMAL;
    /**
     * True only from a successful recorder start until stopRecording; touch handling and the tick
     * both check it.
     */
    private boolean isRecording;
    /**
     * Counted from ticks, not the wall clock, so delayed ticks make it run slow.
     */
    private float mTime;
    private MediaRecorder mRecorder;
    /**
     * Kept after finishing so the listener receives it; cancelRecord deletes the file at this
     * path.
     */
    private String mFilePath;
    private final DialogManager mDialogManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Activity mActivity;
    private AudioFinishRecorderListener mListener;

    /**
     * Closes the too-short dialog; startRecord removes any pending post so it cannot close the
     * next recording's dialog.
     */
    private final Runnable mDismissTooShort = new Runnable() {
        @Override
        public void run() {
            mDialogManager.dimissDialog();
        }
    };

    /**
     * 录音中每 100ms 更新一次时长和音量，到 60 秒时自动结束
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Stops a tick that was already queued when recording ended.
            if (!isRecording) return;
            mTime += TICK_MS / 1000f;
            // Passes a level from 1 to 7 to the dialog.
            mDialogManager.updateVoiceLevel(getVoiceLevel(7));
            // At 60 s the recording ends as if released, and the listener is called.
            if (mTime >= MAX_SECONDS) {
                finishRecord();
            } else {
                mHandler.postDelayed(this, TICK_MS);
            }
        }
    };

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDialogManager = new DialogManager(context);
        setText("按住 说话");
        // Recording starts on long press; returning true consumes the long click.
        setOnLongClickListener(v -> {
            startRecord();
            return true;
        });
    }

    public interface AudioFinishRecorderListener {
        void onFinished(float seconds, String filePath);
    }

    public void setAudioFinishRecorderListener(Activity activity, AudioFinishRecorderListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    private void startRecord() {
        // Without permission the request is shown and nothing is recorded; the user has to
        // long-press again after granting.
        if (mActivity != null && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
            return;
        }
        File dir = new File(Constants.AUDIO_PATH);
        if (!dir.exists()) dir.mkdirs();
        // A random UUID name keeps one clip from overwriting another in the shared folder.
        mFilePath = new File(dir, UUID.randomUUID().toString() + ".amr").getAbsolutePath();
        try {
            mRecorder = new MediaRecorder();
            // MediaRecorder requires this order: source, output format, encoder, output file, then
            // prepare and start.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFilePath);
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            Log.e(TAG, "start record failed", e);
            // On failure the recorder is freed and the partial file deleted; isRecording stays
            // false, so later touches are ignored.
            releaseRecorder();
            new File(mFilePath).delete();
            return;
        }
        isRecording = true;
        mTime = 0;
        // Drops a pending too-short dismissal from the previous attempt so it cannot close this
        // dialog.
        mHandler.removeCallbacks(mDismissTooShort);
        mDialogManager.showRecordingDialog(mActivity);
        changeState(STATE_RECORDING);
        // The first tick fires after 100 ms, so mTime counts from this point.
        mHandler.postDelayed(mTick, TICK_MS);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (isRecording) {
                    // Only while recording: leaving the zone from isOutside switches to
                    // want-to-cancel, moving back in returns to recording.
                    changeState(isOutside((int) event.getX(), (int) event.getY()) ? STATE_WANT_TO_CANCEL : STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isRecording) {
                    // ACTION_CANCEL, for example when a parent takes the gesture, always discards,
                    // as does release in the cancel zone.
                    if (mCurState == STATE_WANT_TO_CANCEL || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        cancelRecord();
                    } else if (mTime < MIN_SECONDS) {
                        // The short clip is deleted, then the dialog is reopened in its too-short
                        // look and closed 1000 ms later by mDismissTooShort.
                        cancelRecord();
                        mDialogManager.showRecordingDialog(mActivity);
                        mDialogManager.tooShort();
                        mHandler.postDelayed(mDismissTooShort, 1000);
                    } else {
                        finishRecord();
                    }
                }
                break;
            default:
                break;
        }
        // Calling super keeps Button's own handling, which is what detects the long press that
        // starts recording.
        return super.onTouchEvent(event);
    }

    /**
     * 停止录音并回调监听
     */
    private void finishRecord() {
        // The tick-counted time is what the listener receives; at auto-finish it is 60 s or a
        // little above.
        float seconds = mTime;
        stopRecording();
        mDialogManager.dimissDialog();
        if (mListener != null) {
            mListener.onFinished(seconds, mFilePath);
        }
    }

    /**
     * 停止录音并删除文件
     */
    private void cancelRecord() {
        stopRecording();
        mDialogManager.dimissDialog();
        // Deleted after the recorder is released, so the file is no longer being written.
        new File(mFilePath).delete();
    }

    private void stopRecording() {
        // The flag is cleared and the tick removed before the recorder is released, so no tick can
        // touch the freed recorder.
        isRecording = false;
        mHandler.removeCallbacks(mTick);
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                // 录音时间过短时 stop 会抛异常，文件无效
                Log.e(TAG, "stop record failed", e);
            }
        }
        // Runs even when stop threw, so the recorder is never left unreleased.
        releaseRecorder();
        changeState(STATE_NORMAL);
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * 音量等级 1..maxLevel
     */
    private int getVoiceLevel(int maxLevel) {
        if (mRecorder == null) return 1;
        try {
            // getMaxAmplitude is the peak since the last call, up to 32767: 16384 gives 7 * 16384
            // / 32768 = 3, plus 1 = 4, and 32767 gives 6 + 1 = 7.
            return maxLevel * mRecorder.getMaxAmplitude() / 32768 + 1;
        } catch (Exception e) {
            return 1;
        }
    }

    private boolean isOutside(int x, int y) {
        // The inside zone is wider than the button: with height 100, y from -100 to 200 still
        // counts as inside, while any x outside 0..width is outside.
        return x < 0 || x > getWidth() || y < -getHeight() || y > getHeight() * 2;
    }

    private void changeState(int state) {
        // Repeated move events in the same state do not reset the text or redraw the dialog.
        if (mCurState == state) return;
        mCurState = state;
        switch (state) {
            case STATE_NORMAL:
                setText("按住 说话");
                break;
            case STATE_RECORDING:
                setText("松开 结束");
                mDialogManager.recording();
                break;
            case STATE_WANT_TO_CANCEL:
                setText("松开手指，取消发送");
                mDialogManager.wantToCancel();
                break;
            default:
                break;
        }
    }
}
