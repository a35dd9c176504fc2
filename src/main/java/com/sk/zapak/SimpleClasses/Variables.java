/*
 * Process-wide values: the current user's id, which MainActivity sets, and the withdraw request
 * URL.
 */
package com.sk.zapak.SimpleClasses;

public class Variables {

    public static String user_id;

    public static final String requestWithdraw = "https://rewards-app.example/API/home.php?p=requestWithdraw";
}
