/*
 * Pairs a trace code with a session string; toString writes both with labels, so traceCode "T1"
 * and session "S1" give "traceCode:T1 sessionS1".
 */
package com.renvanex.open.payment.model;

public class OrderInfo {
    public String traceCode;
    public String session;
    public OrderInfo(String traceCode, String session) {
        this.traceCode = traceCode;
        this.session = session;
    }

    public String toString(){
        return "traceCode:" + traceCode + " session" + session;
    }
}
