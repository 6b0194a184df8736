/*
 * Shows a confirm/cancel dialog from the choice_design_dialog layout and forwards each button tap
 * to a listener set by the caller. The view is set as content in the constructor before initViews,
 * so the dialog's findViewById can find both buttons.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.velbenor.sports.R;

public class GoodDeatilDialog extends AppDialog {

	private View mVContent;

	public GoodDeatilDialog(Context context) {
		super(context);
		mVContent = View.inflate(context, R.layout.choice_design_dialog,
				null);
		setContentView(mVContent);
		initViews();
	}

	public View getmVContent() {
		return mVContent;
	}

	private Button sure_btn, cancel_btn;

	public void initViews() {
		sure_btn = (Button) findViewById(R.id.sure_btn);
		cancel_btn = (Button) findViewById(R.id.cancel_btn);
		// The click handlers call the listener fields without a null check, so setSurelistener and
		// setCancelListener must be called before the buttons are tapped. Neither handler
		// dismisses the dialog.
		sure_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				msurelistener.clickSure();
			}
		});
		cancel_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				mcancellistener.clickCancel();
			}
		});

	}

	CancelListener mcancellistener;

	public void setSurelistener(SureListener msurelistener) {
		this.msurelistener = msurelistener;
	}

	SureListener msurelistener;

	public void setCancelListener(CancelListener mcancellistener) {
		this.mcancellistener = mcancellistener;
	}

	public static interface SureListener {
		public void clickSure();
	}

	public static interface CancelListener {
		public void clickCancel();
	}
}
