package com.obsalor.app.WolfKillGameStep;

/**
 * 逻辑大步骤
 */
public abstract class IWolfKillGameStep {
    public boolean isPolice;
    public byte policeState;
    /**
     * All identity bytes stay 0 until setIdentities is first called.
     */
    public byte mainIdentity = 0; //走流程身份
    public byte otherIdentity = 0; //显示身份
    public byte endLogicIdentity = 0; //走完逻辑之后剩余身份
    public long duringTime = 0;

    /**
     * 设置身份
     *
     * @param mainIdentity  -- 走流程身份
     * @param otherIdentity -- 显示身份         不走流程
     * @param isPolice      -- 是否为警长
     * @param policeState   -- 警长状态
     */
    public void setIdentities(byte mainIdentity, byte otherIdentity, boolean isPolice, byte policeState) {
        this.mainIdentity = mainIdentity;
        this.otherIdentity = otherIdentity;
        this.isPolice = isPolice;
        this.policeState = policeState;
        // 走流程身份为10时，剩余身份取显示身份
        if (mainIdentity == 10) {
            endLogicIdentity = otherIdentity;
        } else {
            endLogicIdentity = mainIdentity;
        }
        // This call is made last, so the subclass already sees every identity field,
        // endLogicIdentity included, updated.
        startUiCaller();
    }

    public abstract void startUiCaller();

}
