/* Stand-in for the Weibo SDK demo helpers (com.example.wbauthdemo) (sign-in, not offered here): called members only; it never signs anyone in. */
package com.example.wbauthdemo;

public class ErrorInfo {
    public static ErrorInfo parse(String text) {
        return new ErrorInfo();
    }
}
