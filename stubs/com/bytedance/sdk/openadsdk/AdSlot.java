// Stand-in for the Toutiao ad network SDK's ad slot: what one request asks for.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    private final String codeId;

    private AdSlot(String codeId) {
        this.codeId = codeId;
    }

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {

        private String codeId;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /**
         * Ignores its argument; the SDK's builder keeps it on the slot.
         */
        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(codeId);
        }
    }
}
