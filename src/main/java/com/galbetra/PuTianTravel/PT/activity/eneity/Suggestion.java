package com.galbetra.PuTianTravel.PT.activity.eneity;

/**
 * One feedback thread (getFeedback): its first message and its latest one.
 */
public class Suggestion {
    private String feedback_id;
    private FirstContentBean first_content;
    private LastContentBean last_content;

    public String getFeedback_id() {
        return feedback_id;
    }

    public FirstContentBean getFirst_content() {
        return first_content;
    }

    public LastContentBean getLast_content() {
        return last_content;
    }

    public static class FirstContentBean {
        private String content;
        private String submit_time;

        public String getContent() {
            return content;
        }

        public String getSubmit_time() {
            return submit_time;
        }
    }

    /**
     * type is "User" or "System"; is_read is 1 once the user has seen a System reply.
     */
    public static class LastContentBean {
        private String type;
        private String content;
        private int is_read;

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public int getIs_read() {
            return is_read;
        }
    }
}
