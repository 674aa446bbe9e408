package org.nortavo.livewallpapertulips.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * About screen: the about text, a button to the web site, and one to the full version's store
 * page that shows only in a build that is not the full version.
 */
public abstract class AboutActivity extends Activity {
	protected abstract Boolean isFullVersion();

	protected abstract String getFullVersionPackageName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		setTitle(R.string.about_title);
		((TextView) findViewById(R.id.about_content)).setText(R.string.about_value);

		findViewById(R.id.btnWebSite).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open(getString(R.string.site_url));
			}
		});

		View fullVersion = findViewById(R.id.btnFullVersion);
		if (isFullVersion()) {
			fullVersion.setVisibility(View.GONE);
		} else {
			fullVersion.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					open("market://details?id=" + getFullVersionPackageName());
				}
			});
		}
	}

	private void open(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
