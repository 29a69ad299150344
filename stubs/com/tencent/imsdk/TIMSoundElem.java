// Stand-in for the Tencent IM SDK (com.tencent.imsdk): nothing reaches the real service; users, conversations and messages are kept in memory in this process.
package com.tencent.imsdk;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/** The recorded file stays where the sender made it; "downloading" copies it. */
public class TIMSoundElem extends TIMElem {
    private final String uuid = UUID.randomUUID().toString();
    private String path = "";
    private long duration;

    public TIMSoundElem() {
        super(TIMElemType.Sound);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public String getUuid() {
        return uuid;
    }

    public void getSoundToFile(String dest, TIMCallBack cb) {
        try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            TIMManager.answer(cb, TIMManager.ERR_IO, String.valueOf(e));
            return;
        }
        TIMManager.answer(cb, 0, "");
    }
}
