package com.obsalor.app.UI.TaskAchiev.Entity;

/**
 * The user's progress on one task or achievement; id is the config id (TaskConfigDTO.taskId).
 * finish is the collected flag copied to TaskConfigDTO.isReceive; time is when an achievement was
 * reached, "" while it is not.
 */
public class TaskAchievDTO {
    private int id;
    private int process;
    private byte finish;
    private String time;

    public int getId() {
        return id;
    }

    public int getProcess() {
        return process;
    }

    public byte getFinish() {
        return finish;
    }

    public String getTime() {
        return time;
    }
}
