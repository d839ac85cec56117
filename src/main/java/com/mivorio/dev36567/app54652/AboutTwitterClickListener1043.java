/*
 * Sends every click on its view to the About1043 owner's openUrl with a url chosen at
 * construction; neither field can change afterwards.
 */
package com.mivorio.dev36567.app54652;

import android.view.View;

final class AboutTwitterClickListener1043 implements View.OnClickListener {
	
	final About1043 owner;
	final String url;
	
	AboutTwitterClickListener1043(About1043 owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		// The url is fixed when the listener is built, so every click opens it.
		owner.openUrl(url);
	}
	
}
