/*
 * Reply of the sync status query: code and msg come from BaseInfo, and data adds the sync status
 * string and the finished bill ids.
 */
package com.cydara.sdk.build;

import java.util.List;

/**
 * 同步状态查询结果
 */
public class SyncInfo extends BaseInfo {

    private SyncData data;

    public SyncData getData() {
        return data;
    }

    public static class SyncData {
        private String syncStatus;//同步状态：1 完成，0 处理中
        private List<String> ids;//完成后的账单id

        public String getSyncStatus() {
            return syncStatus;
        }

        public List<String> getIds() {
            return ids;
        }
    }
}
