package com.wellatra.threesdk.push;

/**
 * The "JMessageExtra" JSON of a notification opened through a vendor channel; n_extras holds the
 * app's own fields.
 */
public class JPushBean {
    private NExtras n_extras;

    public NExtras getN_extras() {
        return n_extras;
    }

    public static class NExtras {
        private String message;
        private String activity;

        public String getMessage() {
            return message;
        }

        public String getActivity() {
            return activity;
        }
    }
}
