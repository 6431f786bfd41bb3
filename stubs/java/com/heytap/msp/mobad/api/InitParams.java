// Stand-in for the store's ad SDK: the settings that MobAdManager.init takes.
package com.heytap.msp.mobad.api;

public class InitParams {

    public static class Builder {
        public Builder setDebug(boolean debug) {
            return this;
        }

        public InitParams build() {
            return new InitParams();
        }
    }
}
