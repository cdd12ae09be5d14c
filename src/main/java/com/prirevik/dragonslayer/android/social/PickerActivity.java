package com.prirevik.dragonslayer.android.social;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.facebook.widget.FriendPickerFragment;
import com.prirevik.dragonslayer.R;
import com.prirevik.dragonslayer.text.TextKeys;

/**
 * Hosts the FriendPickerFragment. Errors and the done button of the picker
 * are handled here.
 */
public class PickerActivity extends FragmentActivity {
	/**
	 * Only intents carrying this exact data URI show the picker; any other closes with
	 * RESULT_CANCELED.
	 */
	public static final Uri PICKER_URI = Uri.parse("picker://friend");
	private FriendPickerFragment friendPicker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pickers);
		Bundle args = getIntent().getExtras();
		FragmentManager fm = getSupportFragmentManager();
		Uri intentUri = getIntent().getData();
		// check for the intent we were started with and add the correct fragment depending
		// on the intent
		if (PICKER_URI.equals(intentUri)) {
			// On a fresh start the fragment is created; after recreation the existing one is
			// fetched back from the fragment manager.
			if (savedInstanceState == null) {
				friendPicker = new FriendPickerFragment(args);
			} else {
				friendPicker = (FriendPickerFragment) fm.findFragmentById(R.id.picker_fragment);
			}
			// Listeners are set again in both cases because they are not restored with the
			// fragment.
			friendPicker.setOnErrorListener(new PickerErrorListener(this));
			friendPicker.setOnDoneButtonClickedListener(new PickerDoneListener(this));

			FriendPickerFragment nextFragment = friendPicker;

			// The transaction adds the picker into its container.
			fm.beginTransaction().replace(R.id.picker_fragment, nextFragment).commit();
		} else {
			setResult(RESULT_CANCELED);
			finish();
		}
    }

	/**
	 * Convenience method to show error message in a dialog when the friend
	 * picker raises an exception.
	 * @param error The exception thrown
	 */
	final void showError(Exception error) {
		// The dialog stays open after an error; the activity is not closed.
		showMessage(error.getLocalizedMessage(), false);
	}

	/**
	 * Convenience method to show information in a dialog.
	 * 
	 * @param message The message to display
	 * @param closeActivity If true, close the activity when the dialog is closed.
	 */
	private void showMessage(String message, final boolean closeActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
                .setTitle(TextKeys.fbError.toString())
                .setMessage(message)
                .setPositiveButton(TextKeys.fbOk.toString(), new PickerConfirmListener(this, closeActivity));
        builder.show();
	}

	/**
	 * Convenience method to set the result and close the activity in cases
	 * when we have selected a friend.
	 */
	final void finishWithResult() {
		// No result data is returned.
		setResult(RESULT_OK, null);
		finish();
	}

    @Override
    protected void onStart() {
        super.onStart();
        // Same URI check as onCreate; otherwise friendPicker is never set and loadData would fail.
        if (PICKER_URI.equals(getIntent().getData())) {
            try {
                friendPicker.loadData(false);
            } catch (Exception ex) {
                showError(ex);
            }
        }
    }
}
