/*
 * Captures microphone audio as 22050 Hz stereo 16-bit PCM and manages the recording session and
 * its file streams. InitAudioRecord opens voice.aac in external storage for writing and reading,
 * then builds an AudioRecord with the minimum buffer size. Start initialises on demand, begins
 * recording and launches a maximum-priority thread running _aacEncoderRunnable. Stop defers
 * teardown by 1500 ms through a token in _pendingStop, so a Start inside that window cancels the
 * delayed stop and tears down at once before starting again.
 */
package com.obsalor.app.voice;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.obsalor.app.App;
import com.obsalor.app.Fragment.IndexFragment;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioRecorder {

	private final boolean DEBUG_ENABLE = false;
    private final String LOG_TAG = "AudioRecorder";
    private final int SAMPLE_RATE_DEF = 22050;
    private final int CHANNEL_NUMBER_DEF = 2;

    private AudioRecord _AudioRecorder;
    private int _iRecorderBufferSize;
    private byte[] _RecorderBuffer;
    /**
     * Static, so the running flag is shared by every AudioRecorder instance.
     */
    private static boolean _bStartFlag = false;
	private Thread _AacEncoderThread;
    private DataOutputStream _outputStream;
    /**
     * Token of the one delayed stop that may still run; Start and the posted runnable both clear
     * it.
     */
    private volatile Runnable _pendingStop;

    private int _fdkaacHandle;

	private IndexFragment indexFragmentInstance;
	private int sendMessageCount=0;	//发送消息序号
	private DataInputStream tempInputStream;
    private DataOutputStream tempOutputStream;
	private byte[] readSendByte;
	/**
	 * Sequence number for sendVoiceToSocket's log line; it starts at 1 and grows by one per logged
	 * chunk.
	 */
	public long index = 1;
    public void InitAudioRecord() {

        try {
			// The output stream is opened first because FileOutputStream creates or truncates
			// voice.aac, which lets the input stream open the same file. A FileNotFoundException
			// leaves _AudioRecorder null, so Start logs and returns.
			tempOutputStream = new DataOutputStream(new FileOutputStream(
					Environment.getExternalStorageDirectory() + "/voice.aac"));
			tempInputStream = new DataInputStream(new FileInputStream(Environment.getExternalStorageDirectory()
					+ "/voice.aac"));
            _iRecorderBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE_DEF,
                    AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT);
            _AudioRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    SAMPLE_RATE_DEF, AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT,
                    _iRecorderBufferSize);
            _RecorderBuffer = new byte[_iRecorderBufferSize];
            
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
	
    public void Start() {
        // A Stop still waiting on its delay is cancelled here, and the session is torn down at
        // once before a new one starts.
        if (_pendingStop != null) {
            _pendingStop = null;
            StopImmediately();
        }
        if (_AudioRecorder == null) {
            InitAudioRecord();
        }
        if (_AudioRecorder == null) {
            Log.e(LOG_TAG, "AudioRecord init failed");
            return;
        }

        _bStartFlag = true;
        _AudioRecorder.startRecording();
        _AacEncoderThread = new Thread(_aacEncoderRunnable);
        _AacEncoderThread.setPriority(Thread.MAX_PRIORITY);
        _AacEncoderThread.start();

    }

	private Runnable _aacEncoderRunnable = new Runnable() {

		@Override
		public void run() {
		}
	};

    public void Stop() {
        final Runnable stopRunnable = new Runnable() {
            @Override
            public void run() {
                // Runs only if this is still the latest stop request. Example: Stop at 0 ms posts
                // this, Start at 1000 ms clears the token and stops immediately, so at 1500 ms
                // this check returns and the new recording keeps going.
                if (_pendingStop != this) {
                    return;
                }
                _pendingStop = null;
                _bStartFlag = false;

                if (_AacEncoderThread != null) {
                    _AacEncoderThread.interrupt();

                }

                if (_AudioRecorder != null) {
                    _AudioRecorder.stop();
                    _AudioRecorder.release();
                    _AudioRecorder = null;
                }
                if (readSendByte != null && readSendByte.length > 0) {
                    sendVoiceToSocket(readSendByte);
                    readSendByte = new byte[0];
                }
                try {
                    if (tempOutputStream != null) {
                        tempOutputStream.write(0);
                        tempOutputStream.close();
                    }
                    if (tempInputStream != null) {
                        tempInputStream.close();
					}
                    
				} catch (IOException e) {
					e.printStackTrace();
                    tempOutputStream = null;
					tempInputStream = null;
				}
            }
        };
        _pendingStop = stopRunnable;
        // new Handler() binds to the calling thread's Looper, so Stop must be called on a thread
        // that has one, and the teardown runs on that thread.
        new Handler().postDelayed(stopRunnable, 1500);

    }

    /**
     *
     * @param readSendByte 本次发送语音内容
     */
   public void sendVoiceToSocket(byte[] readSendByte) {
        // The IndexFragment is looked up once and then cached; while it or its room socket is
        // missing, nothing is logged and index does not change.
        if (indexFragmentInstance == null) {
            indexFragmentInstance = (IndexFragment) App.getActivityOrFragmentByClassName(IndexFragment.class.getName());
        }
        if (indexFragmentInstance != null && IndexFragment.socketClientCreateRoom != null) {
            if (readSendByte != null) {
                Log.i("haha", "准备发送一波语音：" + System.currentTimeMillis() + " ====== 长度：" + readSendByte.length +"  序号：" + index +"  时间：");
				index++;
            }
        }
    }
    public void StopImmediately() {
		_bStartFlag = false;
        if (_AacEncoderThread != null) {
			_AacEncoderThread.interrupt();

        }

		if (_AudioRecorder != null) {
			_AudioRecorder.stop();
			_AudioRecorder.release();
			_AudioRecorder = null;
		}
		// A non-empty leftover buffer is passed on and then replaced by an empty array, so the
		// same bytes are not passed twice.
		if (readSendByte != null && readSendByte.length > 0) {
			sendVoiceToSocket(readSendByte);
			readSendByte = new byte[0];
		}
		try {
			if (tempOutputStream != null) {
				tempOutputStream.write(0);
				tempOutputStream.close();
			}
			if (tempInputStream != null) {
				tempInputStream.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
			tempOutputStream = null;
			tempInputStream = null;
		}
	}
}
