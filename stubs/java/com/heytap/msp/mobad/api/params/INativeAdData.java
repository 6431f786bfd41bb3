// Stand-in for the store's ad SDK: the older native ad data type, only named by the activity.
package com.heytap.msp.mobad.api.params;

public interface INativeAdData {
}
