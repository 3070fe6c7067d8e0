/*
 * Mutable bean that adds one PresData object to what it inherits from BaseInfo; PresData carries
 * two strings, syncId and isPoll, each with a getter and setter.
 */
package com.cydara.sdk.build;

public class PresBill extends BaseInfo {
    private PresData data;

    public PresData getData() {
        return data;
    }

    public void setData(PresData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so creating one needs an enclosing PresBill instance.
     */
    public class PresData {
        private String syncId;
        private String isPoll;//是否轮询

        public String getSyncId() {
            return syncId;
        }

        public void setSyncId(String syncId) {
            this.syncId = syncId;
        }

        public String getIsPoll() {
            return isPoll;
        }

        public void setIsPoll(String isPoll) {
            this.isPoll = isPoll;
        }
    }
}
