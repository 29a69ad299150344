/*
 * Pairs a task id with a received flag and an integer progress, each private behind a getter and
 * setter. A new instance holds 0 in every field until it is set.
 */
package com.obsalor.app.UI.TaskAchiev.Entity;

/**
 * 任务实体
 */
public class TaskDTO {
    //任务ID
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private byte isReceive;

    //进度
    private int process;

    public byte getIsReceive() {
        return isReceive;
    }

    public void setIsReceive(byte isReceive) {
        this.isReceive = isReceive;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }
}
