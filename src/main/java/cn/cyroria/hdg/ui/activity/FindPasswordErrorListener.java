package cn.cyroria.hdg.ui.activity;

import com.android.volley.VolleyError;

import cn.cyroria.hdg.R;

class FindPasswordErrorListener implements com.android.volley.o {
		final FindPasswordActivity activity;

		FindPasswordErrorListener(FindPasswordActivity activity) {
			this.activity = activity;
		}

		@Override
		public void a(VolleyError error) {
			// Any Volley error shows the alert, hides progress and clears resetRequest.
			activity.showCrouton(
					R.color.alertness, a.a.a.a.a.h.a_3);
			activity.dismissProgress();
			activity.resetRequest = null;
		}
	}
