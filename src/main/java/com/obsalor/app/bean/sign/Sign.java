package com.obsalor.app.bean.sign;

/**
 * The sign-in answer ({"result": 1, "data": {...}}); only data is read through it.
 */
public class Sign {
    private SignBean data;

    public SignBean getData() {
        return data;
    }
}
