/*
 * Holds one task's configuration text (type, name, description, achievement condition, gold,
 * diamond and experience rewards, reached and unreached icon URLs) together with per-player
 * progress fields time, process and isReceive. Every field is public and also has a getter and
 * setter, so a direct field write and a setter call change the same state. The constructor fills
 * only the ten configuration fields. The progress fields stay at null, 0 and 0 until their setters
 * run. Reward and condition values are kept as strings and are never parsed here.
 */
package com.obsalor.app.UI.TaskAchiev.Entity;

/**
 * 任务配置数据DTO
 */
public class TaskConfigDTO {

    //任务ID
    public String taskId;

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskDes() {
        return taskDes;
    }

    public void setTaskDes(String taskDes) {
        this.taskDes = taskDes;
    }

    //任务类型
    public String taskType;
    //任务名称
    public String taskName;
    //任务描述
    public String taskDes;
    //达成条件
    public String achievTerm;
    //奖励钻石
    public String awardDiamonds;


    /**
     * Arguments are positional and all ten are Strings, so the compiler cannot catch a mix-up.
     * awardGold comes before awardDiamonds here, the reverse of the field order, so a caller
     * passing them in field order would swap the two rewards without any error. time, process and
     * isReceive are not parameters.
     */
    public TaskConfigDTO(String taskId, String taskType, String taskName, String taskDes, String achievTerm, String awardGold, String awardDiamonds, String experience, String reachImgUrl, String unReachImgUrl) {
        this.taskId = taskId;
        this.taskType = taskType;
        this.taskName = taskName;
        this.taskDes = taskDes;
        this.achievTerm = achievTerm;
        this.awardDiamonds = awardDiamonds;
        this.awardGold = awardGold;
        this.experience = experience;
        this.reachImgUrl = reachImgUrl;
        this.unReachImgUrl = unReachImgUrl;
    }

    public String getAchievTerm() {
        return achievTerm;
    }

    public void setAchievTerm(String achievTerm) {
        this.achievTerm = achievTerm;
    }

    public String getAwardDiamonds() {
        return awardDiamonds;
    }

    public void setAwardDiamonds(String awardDiamonds) {
        this.awardDiamonds = awardDiamonds;
    }

    public String getAwardGold() {
        return awardGold;
    }

    public void setAwardGold(String awardGold) {
        this.awardGold = awardGold;
    }

    //奖励金币
    public String awardGold;
    //经验值
    public String experience;
    //已达成icon
    public String reachImgUrl;
    //未达成icon
    public String unReachImgUrl;

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getReachImgUrl() {
        return reachImgUrl;
    }

    public void setReachImgUrl(String reachImgUrl) {
        this.reachImgUrl = reachImgUrl;
    }

    public String getUnReachImgUrl() {
        return unReachImgUrl;
    }

    public void setUnReachImgUrl(String unReachImgUrl) {
        this.unReachImgUrl = unReachImgUrl;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * Not set by the constructor, so it stays null until setTime is called, and toString then
     * prints time='null'.
     */
    public String time;

    public int process;

    /**
     * Starts at 0, as process does, because the constructor leaves both at Java's default values.
     */
    public byte isReceive;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public byte getIsReceive() {
        return isReceive;
    }

    public void setIsReceive(byte isReceive) {
        this.isReceive = isReceive;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and a null one prints as 'null'. process and
        // isReceive are printed bare as numbers, for example process=3, isReceive=1.
        return "TaskConfigDTO{" +
                "taskId='" + taskId + '\'' +
                ", taskType='" + taskType + '\'' +
                ", taskName='" + taskName + '\'' +
                ", taskDes='" + taskDes + '\'' +
                ", achievTerm='" + achievTerm + '\'' +
                ", awardDiamonds='" + awardDiamonds + '\'' +
                ", awardGold='" + awardGold + '\'' +
                ", experience='" + experience + '\'' +
                ", reachImgUrl='" + reachImgUrl + '\'' +
                ", unReachImgUrl='" + unReachImgUrl + '\'' +
                ", time='" + time + '\'' +
                ", process=" + process +
                ", isReceive=" + isReceive +
                '}';
    }
}
