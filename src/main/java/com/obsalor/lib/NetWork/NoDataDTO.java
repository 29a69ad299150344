/*
 * Payload-free response envelope whose result field, not its error field, decides success.
 */
package com.obsalor.lib.NetWork;

import android.text.TextUtils;
import android.util.Log;

public class NoDataDTO {
    public int error;
    public Object result;

    public boolean isSuccess() {
        boolean isSuccess = false;
        Log.i("asdfgh", result.toString());
        // A String result matches only "1" or "1.0". Other types go through String.valueOf, so
        // Integer 1 or Double 1.0 pass and 0 fails.
        if (result instanceof String){
            isSuccess = TextUtils.equals("1",(String)result)||TextUtils.equals("1.0",(String)result);
        }else {
            if (TextUtils.equals("1",String.valueOf(result))||TextUtils.equals("1.0",String.valueOf(result))){
                isSuccess = true;
            }else {
                Log.i("asdfgh",result.toString()+result.getClass().getName());
            }
        }
        return isSuccess;
    }
}
