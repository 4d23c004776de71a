/* Stand-in for the QQ SDK (sign-in, not offered here): called members only; it never signs anyone in. */
package com.tencent.connect.auth;

public class QQToken {
}
