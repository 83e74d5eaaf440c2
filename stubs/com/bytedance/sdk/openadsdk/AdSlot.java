// Stand-in for the ad SDK: no ad network behind it, only what the app calls, answering at once.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    String mCodeId;
    float mExpressWidth;
    float mExpressHeight;
    int mAdCount = 1;

    public static class Builder {
        private final AdSlot mSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            mSlot.mCodeId = codeId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            mSlot.mExpressWidth = width;
            mSlot.mExpressHeight = height;
            return this;
        }

        /**
         * Here this setter and the next two drop their value; the SDK's builder keeps it in the
         * slot.
         */
        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setAdCount(int count) {
            mSlot.mAdCount = count;
            return this;
        }

        public AdSlot build() {
            return mSlot;
        }
    }
}
