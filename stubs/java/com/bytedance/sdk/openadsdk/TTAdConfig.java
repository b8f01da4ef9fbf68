// Stand-in for the CSJ ad SDK's TTAdConfig and its Builder.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    public static class Builder {

        public Builder appId(String appId) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder customController(TTCustomController controller) {
            return this;
        }

        /**
         * Every setting is dropped; the real builder carries them into the config.
         */
        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
