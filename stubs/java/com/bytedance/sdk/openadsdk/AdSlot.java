// Stand-in for the CSJ ad SDK's AdSlot and its Builder.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    float mWidth;
    float mHeight;

    public static class Builder {
        private AdSlot mSlot = new AdSlot();

        /**
         * The code id is dropped; the real builder keeps it.
         */
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            mSlot.mWidth = width;
            mSlot.mHeight = height;
            return this;
        }

        public AdSlot build() {
            return mSlot;
        }
    }
}
