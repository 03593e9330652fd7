/*
 * Single-method callback that receives a LoadedAd result.
 */
package com.tappx.image;

public interface ResultCallback4 {

	void onResult(LoadedAd response);
}
