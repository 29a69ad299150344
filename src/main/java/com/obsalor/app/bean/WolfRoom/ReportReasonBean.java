package com.obsalor.app.bean.WolfRoom;

/**
 * One reason of the report dialog and whether it is the picked one.
 */
public class ReportReasonBean {
    private String reason;
    private boolean checked;

    public ReportReasonBean(String reason, boolean checked) {
        this.reason = reason;
        this.checked = checked;
    }

    public String getReason() {
        return reason;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
