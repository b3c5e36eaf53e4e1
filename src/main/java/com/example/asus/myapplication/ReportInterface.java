/*
 * Callback through which a list row hands its wish entry to a handler on report.
 */
package com.example.asus.myapplication;

import com.example.asus.myapplication.bean.Heart;

public interface ReportInterface {

    void click(Heart.DataBean.ListBean listBean);
}
