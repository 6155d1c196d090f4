// Stand-in for the Google Mobile Ads SDK's AdRequest: no request is sent.
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public Builder() {
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
