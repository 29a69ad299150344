// Stand-in for the Tencent GCloud voice SDK (com.tencent.gcloud.voice): nothing reaches the real service; rooms, mic and speaker are state in memory, and no audio is carried.
package com.tencent.gcloud.voice;

/** Told from GCloudVoiceEngine.Poll(). */
public interface IGCloudVoiceNotify {
    void OnJoinRoom(int code, String roomName, int memberID);

    void OnStatusUpdate(int status, String roomName, int memberID);

    void OnQuitRoom(int code, String roomName);

    void OnMemberVoice(int[] members, int count);

    void OnUploadFile(int code, String filePath, String fileID);

    void OnDownloadFile(int code, String filePath, String fileID);

    void OnPlayRecordedFile(int code, String filePath);

    void OnApplyMessageKey(int code);

    void OnSpeechToText(int code, String fileID, String result);

    void OnRecording(char[] audioData, int dataLength);

    void OnStreamSpeechToText(int code, int seq, String result);
}
