/*
 * Exception carrying a response's integer error code and raw result, which BaseModel raises for
 * failed envelopes.
 */
package com.obsalor.lib.Base;

/**
 * 错误接收类
 */

public class TaskException extends Exception {
    public int error;
    public Object result;

    public TaskException(int er, Object re) {
        error = er;
        result = re;
    }

    @Override
    public String getMessage() {
        // The message is only the code: error 3 gives "3".
        return String.valueOf(error);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TaskException{");
        sb.append("err_code=").append(error);
        sb.append(", result='").append(result).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
