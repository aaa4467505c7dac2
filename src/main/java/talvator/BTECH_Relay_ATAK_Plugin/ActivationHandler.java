/*
 * Receives the result of a license activation attempt started from the activation dialog and
 * applies it on the UI thread. On failure it re-enables the Activate button so the user can retry.
 * On success it closes the dialog. Either way it shows a toast and then notifies the optional
 * dialog listener.
 */
package talvator.BTECH_Relay_ATAK_Plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Button;
import android.widget.Toast;

class ActivationHandler implements LicenseManager.ActivationCallback {
    final ActivationScreen screen;
    final AlertDialog dialog;
    final ActivationScreen.ActivationListener listener;
    final Button button;

    ActivationHandler(ActivationScreen activationScreen, AlertDialog alertDialog, ActivationScreen.ActivationListener activationListener, Button button) {
        screen            = activationScreen;
        dialog         = alertDialog;
        listener = activationListener;
        this.button     = button;
    }

    /**
     * The dialog is left open and the button is restored from "Activating...", so a failed key can
     * be corrected and submitted again without reopening anything.
     */
    private void showActivationFailure(Button activateBtn, String reason, ActivationScreen.ActivationListener listener) {
        activateBtn.setEnabled(true);
        activateBtn.setText("Activate");
        Toast.makeText(screen.context, "Activation failed: " + reason, Toast.LENGTH_LONG).show();
        if (listener != null) listener.onFailure(reason);
    }

    private void showActivationSuccess(AlertDialog dialog, ActivationScreen.ActivationListener listener, LicenseManager.LicenseInfo info) {
        dialog.dismiss();
        Toast.makeText(screen.context, "License activated successfully!", Toast.LENGTH_LONG).show();
        if (listener != null) listener.onSuccess(info);
    }

    @Override
    public void onFailure(String reason) {
        // Activation results may arrive off the UI thread, so the view work is posted through the
        // Activity; with any other kind of context neither the button nor the listener is touched.
        if (screen.context instanceof Activity) {
            ((Activity) screen.context).runOnUiThread(() ->
                    showActivationFailure(button, reason, listener));
        }
    }

    @Override
    public void onSuccess(LicenseManager.LicenseInfo info) {
        if (screen.context instanceof Activity) {
            ((Activity) screen.context).runOnUiThread(() ->
                    showActivationSuccess(dialog, listener, info));
        }
    }
}
