/*
 * Response envelope with a typed data payload; success is judged from result alone, by the same
 * text comparison NoDataDTO uses.
 */
package com.obsalor.lib.NetWork;

import android.text.TextUtils;
import android.util.Log;

public class TResponse<T> {
    public int error;
    public Object result;
    /**
     * Payload that BaseModel.sendRequest hands to onNext only after isSuccess returns true.
     */
    public T data;

    public boolean isSuccess() {
        boolean isSuccess = false;
        Log.i("asdfg", result.toString());
        if (result instanceof String){
            isSuccess = TextUtils.equals("1",(String)result)||TextUtils.equals("1.0",(String)result);
        }else {
            if (TextUtils.equals("1",String.valueOf(result))||TextUtils.equals("1.0",String.valueOf(result))){
                isSuccess = true;
            }else {
                Log.i("asdfg",result.toString()+result.getClass().getName());
            }
        }
        return isSuccess;
    }

}
