/*
 * Read-only shape of a reply: an int status, a message, and a data part whose list holds entries
 * of an int id and text contents.
 */
package com.example.asus.myapplication.bean;

import java.util.List;

public class Heart {

    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One list entry; AdapterHeart shows its contents and passes the whole entry to
         * ReportInterface on report.
         */
        public static class ListBean {

            private int id;
            private String contents;

            public int getId() {
                return id;
            }

            public String getContents() {
                return contents;
            }
        }
    }
}
