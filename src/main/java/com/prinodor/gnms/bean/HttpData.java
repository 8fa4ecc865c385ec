package com.prinodor.gnms.bean;

import java.util.List;

/**
 * 任务列表
 */
public class HttpData {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String type;
        private String target;
        private String version;
        private ConfigBean config;
        private PlanBean plan;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTarget() {
            return target;
        }

        public String getVersion() {
            return version;
        }

        public ConfigBean getConfig() {
            return config;
        }

        public PlanBean getPlan() {
            return plan;
        }
    }

    public static class PlanBean {
        private int once;
        private int interval;
        private long start_time;
        private long end_time;
        // 本地计数：距下次检测的秒数、剩余检测次数
        private int gnms_left_time;
        private int gnms_left_count;

        public int getOnce() {
            return once;
        }

        public int getInterval() {
            return interval;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public long getStart_time() {
            return start_time;
        }

        public long getEnd_time() {
            return end_time;
        }

        public int getGnms_left_time() {
            return gnms_left_time;
        }

        public void setGnms_left_time(int gnms_left_time) {
            this.gnms_left_time = gnms_left_time;
        }

        public int getGnms_left_count() {
            return gnms_left_count;
        }

        public void setGnms_left_count(int gnms_left_count) {
            this.gnms_left_count = gnms_left_count;
        }
    }
}
