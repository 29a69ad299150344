// Stand-in for Umeng's QQ entry (com.umeng.qq.tencent.Tencent): nothing reaches the real service; the app only declares a field of this type.
package com.umeng.qq.tencent;

public class Tencent {
}
