/*
 * Serializable holder pairing a long index with an int gold amount.
 */
package com.obsalor.app.UI.Quan.Entity;

import java.io.Serializable;

/**
 * 大喇叭
 */
public class ShoutDto implements Serializable {
    public long index;
    public int gold;
}
