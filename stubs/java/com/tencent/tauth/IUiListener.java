// Stand-in for the QQ SDK (can't be had here): the callback of its calls.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
