package com.tappx.image;

public interface ResultCallback4 {

	void onResult(AdResponse3 response);
}
