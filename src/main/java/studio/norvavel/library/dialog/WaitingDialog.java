/*
 * Shows a progress dialog with the given title and a waiting label while the task runs, then
 * dismisses it. doInBackground returns null at once, so the dialog closes as soon as the
 * background step ends. pd is only set in onPreExecute, which AsyncTask runs before onPostExecute.
 */
package studio.norvavel.library.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import studio.norvavel.library.R;

public class WaitingDialog extends AsyncTask<String,String,String>{

	private final String gDialogTitle;
	ProgressDialog pd = null;
	private Activity gActivity = null;

	public WaitingDialog(final Activity pActivity, 
			final String pDialogTitle) {
		super();
		this.gActivity = pActivity;
		this.gDialogTitle = pDialogTitle;
	}

	@Override
	protected void onPreExecute() {
			this.pd = ProgressDialog.show(this.gActivity,
					this.gDialogTitle,
					this.gActivity.getString(R.string.label_waiting));
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(String result) {
		this.pd.dismiss();
		super.onPostExecute(result);
	}

	@Override
	protected String doInBackground(String... params) {
		return null;
	}

}
