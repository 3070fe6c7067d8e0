/*
 * Reply with an int resultCode, a message and a data record of three strings: notes, name and
 * bank.
 */
package com.sydatro.yiwu.service.model;

public class InitializationRecharge {
    private int resultCode;
    private DataBean data;
    private String message;

    public int getResultCode() {
        return resultCode;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Read-only; each value is null when the reply lacks its key.
     */
    public static class DataBean {
        private String notes;
        private String name;
        private String bank;

        public String getNotes() {
            return notes;
        }

        public String getName() {
            return name;
        }

        public String getBank() {
            return bank;
        }
    }
}
