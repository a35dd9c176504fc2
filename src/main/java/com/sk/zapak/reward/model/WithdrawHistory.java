/*
 * One withdraw request held as public string fields, numbers included. Its getters expose only
 * four of the seven fields.
 */
package com.sk.zapak.reward.model;

public class WithdrawHistory {

    public String point;
    public String amount;
    public String type_details;
    public String user_name;
    public String request_date;
    public String status;
    public String status_update_time;

    public String getAmount() {
        return amount;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_update_time() {
        return status_update_time;
    }
}
