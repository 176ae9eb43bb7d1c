/*
 * Holds one feedback entry as five strings. The five-argument constructor fills the fields, and
 * the public getters let the Firebase Realtime Database serialize an instance into one child node
 * with one key per getter.
 */
package com.norberel.lottery_result;

public class Customer {

    private String customers_id;
    private String customer_name;
    private String customer_gmail;
    private String customer_phonenumber;
    private String customer_feedback;

    public Customer(String customers_id, String customer_name, String customer_gmail, String customer_phonenumber, String customer_feedback, String customer_message) {
    }
    /**
     * Feedback_page passes the database push key as customers_id, so each stored record also
     * carries its own key.
     */
    public Customer(String customers_id, String customer_name, String customer_gmail, String customer_phonenumber, String customer_feedback) {

        this.customers_id = customers_id;
        this.customer_name = customer_name;
        this.customer_gmail = customer_gmail;
        this.customer_phonenumber = customer_phonenumber;
        this.customer_feedback = customer_feedback;
    }

    public String getCustomers_id() {
        return customers_id;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getCustomer_gmail() {
        return customer_gmail;
    }

    public String getCustomer_phonenumber() {
        return customer_phonenumber;
    }

    public String getCustomer_feedback() {
        return customer_feedback;
    }


}
