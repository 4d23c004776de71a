/* Stand-in for the Weibo SDK demo helpers (com.example.wbauthdemo) (sign-in, not offered here): called members only; it never signs anyone in. */
package com.example.wbauthdemo;

public class User {
    public String id;
    public String screen_name;
    public String name;
    public String province;
    public String city;
    public String location;
    public String gender;

    /**
     * Always null here, whatever the JSON.
     */
    public static User parse(String json) {
        return null;
    }
}
