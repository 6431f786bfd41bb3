// Stand-in for the store's ad SDK: the settings of a rewarded-video load; the stand-in answers
// at once, so the fetch timeout never runs out.
package com.heytap.msp.mobad.api.params;

public class RewardVideoAdParams {

    public static class Builder {
        public Builder setFetchTimeout(long timeoutMillis) {
            return this;
        }

        public RewardVideoAdParams build() {
            return new RewardVideoAdParams();
        }
    }
}
