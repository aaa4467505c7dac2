/*
 * Drives the plugin's license user interface on top of a LicenseManager. ensureLicensed is the
 * gate: an activated, valid license passes straight through, an expired or soon-expiring one gets
 * a warning dialog, and a missing one opens the activation dialog. The activation dialog sends the
 * trimmed key to LicenseManager.activate with an ActivationHandler, which reports back through the
 * dialog's ActivationListener. buildStatusView and buildActionView produce embeddable widgets from
 * the current activation state. The import button relies on a Runnable set earlier through
 * setImportCallback, and it closes whichever activation dialog was created last.
 */
package talvator.BTECH_Relay_ATAK_Plugin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.atakmap.coremap.log.Log;

public class ActivationScreen {
    private static final String LOG_TAG   = "TaktivateUI";
    /**
     * Purchase page opened by both "Buy License" and "Buy/Renew", and quoted in the toast when no
     * browser can be started.
     */
    static final String ACTIVATION_URL = "https://store.license-portal.example";
    /**
     * Used to build every dialog and view; ActivationHandler only updates the UI when this is an
     * Activity.
     */
    final Context       context;
    private final LicenseManager licenseManager;
    
    // File import functionality
    private Runnable importCallback = null;
    /**
     * Holds only the most recently created activation dialog, since each showActivationDialog call
     * overwrites it; the import button dismisses this one.
     */
    private AlertDialog activeDialog = null;

    /** Callback for the outer caller of ensureLicensed(). */
    public interface LicenseListener {
        void onSuccess(LicenseManager.LicenseInfo info);
        void onFailure(String reason);
    }

    /** Callback used by the activation dialog. */
    public interface ActivationListener {
        void onSuccess(LicenseManager.LicenseInfo info);
        void onCancel();
        /**
         * onFailure can fire once per failed attempt while the dialog stays open, so a later
         * onSuccess may still follow.
         */
        void onFailure(String reason);
    }

    public ActivationScreen(Context context, LicenseManager licenseManager) {
        this.context = context;
        this.licenseManager = licenseManager;
    }
    
    /**
     * Set callback for importing radio-locked license files
     */
    public void setImportCallback(Runnable callback) {
        // A later call replaces the earlier callback, and null makes the import button show
        // "Import not available".
        this.importCallback = callback;
    }

    // ── Show license info ─────────────────────────────────────────────────────

    public void showLicenseInfo() {
        // Without an activation there is nothing to show, so the activation dialog opens instead
        // with no listener, and its outcome is not reported anywhere.
        if (!licenseManager.isActivated2()) {
            showActivationDialog(null);
            return;
        }

        LicenseManager.LicenseInfo info = licenseManager.getLicenseInfo();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("License Information");

        StringBuilder message = new StringBuilder();
        message.append("Product: ").append(info.productName.isEmpty() ? "Unknown" : info.productName).append("\n\n");
        message.append("Status: ").append(info.status).append("\n");
        message.append("Expires: ").append(info.getFormattedExpiry()).append("\n");

        // A limit of zero or less hides the activations line.
        if (info.maxActivations > 0) {
            message.append("Activations: ").append(info.remainingActivations)
                   .append(" of ").append(info.maxActivations).append(" remaining\n");
        }

        if (!info.deviceActivatedAt.isEmpty()) {
            message.append("Activated: ").append(info.deviceActivatedAt).append("\n");
        }

        // Expiry is checked before expiringSoon, so an expired license only gets the expired
        // warning.
        if (info.isExpired()) {
            message.append("\n⚠ This license has expired!");
        } else if (info.expiringSoon) {
            message.append("\n⚠ This license expires soon!");
        }

        builder.setMessage(message.toString());
        builder.setPositiveButton("OK", null);

        // An expired license gets only OK here, with no re-activate option.
        if (!info.isExpired()) {
            builder.setNeutralButton("Re-activate", (d, w) -> showActivationDialog(null));
        }

        builder.show();
    }

    // ── Main gate ─────────────────────────────────────────────────────────────

    public void ensureLicensed(LicenseListener listener) {
        if (licenseManager.isActivated2()) {
            LicenseManager.LicenseInfo info = licenseManager.getLicenseInfo();

            if (info.isExpired()) {
                showExpiredDialog(listener);
            } else if (info.expiringSoon) {
                showExpiringSoonDialog(info, listener);
            } else {
                // The listener is told success at once, and no dialog is shown.
                if (listener != null) listener.onSuccess(info);
            }
            return;
        }

        // Only success and cancel reach the outer listener; the dialog stays open after a failed
        // attempt, so the user can retry or cancel.
        showActivationDialog(new ActivationListener() {
            @Override public void onSuccess(LicenseManager.LicenseInfo info) {
                if (listener != null) listener.onSuccess(info);
            }
            @Override public void onCancel() {
                if (listener != null) listener.onFailure("License activation canceled");
            }
            @Override public void onFailure(String reason) {
                Log.w(LOG_TAG, "Activation attempt failed: " + reason);
            }
        });
    }

    // ── Status widgets ────────────────────────────────────────────────────────

    /**
     * Builds the activate / re-activate widget.
     */
    public View buildActionView(ActivationListener listener) {
        if (licenseManager.isActivated2()) {
            // Show a "Re-activate" link instead of full status
            TextView reactivateLink = new TextView(context);
            // The two-argument fromHtml exists from API 24 (N); older devices fall back to the
            // single-argument form to render the underline.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                reactivateLink.setText(android.text.Html.fromHtml("<u>Re-activate</u>", android.text.Html.FROM_HTML_MODE_LEGACY));
            } else {
                reactivateLink.setText(android.text.Html.fromHtml("<u>Re-activate</u>"));
            }
            reactivateLink.setTextColor(0xFF8AB4F8);
            reactivateLink.setTextSize(14);
            reactivateLink.setOnClickListener(v -> showActivationDialog(listener));
            return reactivateLink;
        } else {
            Button btn = new Button(context);
            btn.setText("Activate License");
            btn.setOnClickListener(v -> showActivationDialog(listener));
            return btn;
        }
    }

    /**
     * Builds a full license status row followed by the action view.
     */
    public View buildStatusView(ActivationListener listener) {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setPadding(20, 20, 20, 20);
        container.setGravity(android.view.Gravity.CENTER_VERTICAL);

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        // A width of 0 with weight 1.0 makes the text column take all the horizontal space that
        // the action view leaves.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        textLayout.setLayoutParams(textParams);

        TextView statusMain = new TextView(context);
        statusMain.setTextSize(16);
        statusMain.setTextColor(Color.WHITE);

        TextView statusSub = new TextView(context);
        statusSub.setTextSize(12);
        statusSub.setAlpha(0.8f);
        statusSub.setTextColor(Color.WHITE);

        boolean isActivated = licenseManager.isActivated2();
        if (isActivated) {
            LicenseManager.LicenseInfo info = licenseManager.getLicenseInfo();
            statusMain.setText("License Active");
            // The headline reads "License Active" even when expired; only the colour changes, to
            // orange when expired and green otherwise.
            statusMain.setTextColor(info.isExpired() ? 0xFFFF9800 : 0xFF4CAF50);

            String expiryStr = info.getFormattedExpiry();
            int daysRemaining = info.getDaysRemaining();
            // A negative day count drops the parenthesised text, leaving only the expiry date.
            String daysText = daysRemaining >= 0 ? "(" + daysRemaining + " days remaining)" : "";

            // Keys longer than 8 characters are shortened to the first and last four, for example
            // "ABCD1234EFGH" becomes "ABCD...EFGH"; shorter keys are shown whole.
            String displayId = info.licenseKey.length() > 8
                    ? info.licenseKey.substring(0, 4) + "..." + info.licenseKey.substring(info.licenseKey.length() - 4)
                    : info.licenseKey;
            statusSub.setText("ID: " + displayId + " | Expires: " + expiryStr + " " + daysText);
        } else {
            statusMain.setText("License Required");
            statusMain.setTextColor(0xFFFF9800);
            statusSub.setText("Activate your license to use the plugin.");
        }

        textLayout.addView(statusMain);
        textLayout.addView(statusSub);
        container.addView(textLayout);

        // The action view reads the activation state again on its own and gets the same listener,
        // so its click opens the activation dialog with that listener.
        View actionView = buildActionView(listener);
        LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        actionParams.setMarginStart(20);
        actionView.setLayoutParams(actionParams);
        container.addView(actionView);

        return container;
    }

    // ── Dialogs ───────────────────────────────────────────────────────────────

    public void showActivationDialog(ActivationListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("License Activation");
        builder.setMessage("Enter your Taktivate license key, or import a radio-locked .lic file:");

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(50, 20, 50, 10);

        final EditText keyInput = new EditText(context);
        keyInput.setInputType(InputType.TYPE_CLASS_TEXT);
        keyInput.setHint("Taktivate License Key");
        container.addView(keyInput);
        
        // Add divider text
        TextView dividerText = new TextView(context);
        dividerText.setText("— or import a radio license —");
        dividerText.setGravity(android.view.Gravity.CENTER);
        dividerText.setPadding(0, 30, 0, 15);
        dividerText.setTextColor(0xFF666666);
        dividerText.setTextSize(12);
        container.addView(dividerText);
        
        // Add Import button with styled appearance
        android.widget.Button importButton = new android.widget.Button(context);
        importButton.setText("📄  Import .lic File");
        importButton.setTextColor(Color.WHITE);
        importButton.setTextSize(14);
        importButton.setAllCaps(false);
        
        // Create a rounded rectangle background
        android.graphics.drawable.GradientDrawable shape = new android.graphics.drawable.GradientDrawable();
        shape.setShape(android.graphics.drawable.GradientDrawable.RECTANGLE);
        // Converts 12 dp to pixels; at a density of 2.0 the corner radius is 24 px.
        shape.setCornerRadius(12 * context.getResources().getDisplayMetrics().density); // Rounded corners
        shape.setColor(0xFF2196F3); // Blue background
        importButton.setBackground(shape);
        
        // Add padding
        int paddingH = (int)(24 * context.getResources().getDisplayMetrics().density);
        int paddingV = (int)(14 * context.getResources().getDisplayMetrics().density);
        importButton.setPadding(paddingH, paddingV, paddingH, paddingV);
        
        LinearLayout.LayoutParams importParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        importParams.setMargins(0, 0, 0, 10);
        importButton.setLayoutParams(importParams);
        
        container.addView(importButton);
        
        // Add small note about radio locking
        TextView noteText = new TextView(context);
        noteText.setText("Radio licenses are tied to specific radios");
        noteText.setGravity(android.view.Gravity.CENTER);
        noteText.setTextColor(Color.GRAY);
        noteText.setTextSize(11);
        noteText.setPadding(0, 0, 0, 10);
        container.addView(noteText);
        
        builder.setView(container);

        // A null handler here is replaced after show by bindActivateButton, because a handler set
        // through the builder would always dismiss the dialog, even on an empty or rejected key.
        builder.setPositiveButton("Activate", null);
        // Cancelling tells the listener onCancel, which ensureLicensed turns into a failure for
        // its caller.
        builder.setNegativeButton("Cancel", (d, w) -> {
            d.cancel();
            if (listener != null) listener.onCancel();
        });
        builder.setNeutralButton("Buy License", (d, w) -> openPurchasePage(d, w));

        AlertDialog dialog = builder.create();
        // Recorded so onImportLicenseClicked can dismiss this dialog, which the import button's
        // lambda does not otherwise reference.
        activeDialog = dialog;
        
        // Set up import button click listener with logging
        importButton.setOnClickListener(v -> {
            onImportLicenseClicked(v);
        });
        

        // getButton returns the positive button only once the dialog has been shown, so the click
        // override has to be bound in the show listener.
        dialog.setOnShowListener(d -> bindActivateButton(dialog, keyInput, listener, d));
        dialog.show();
    }

    private void bindActivateButton(AlertDialog dialog, EditText keyInput, ActivationListener listener, DialogInterface d) {
        Button activateBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        activateBtn.setOnClickListener(view -> submitLicenseKey(keyInput, activateBtn, dialog, listener, view));
    }

    private void submitLicenseKey(EditText keyInput, Button activateBtn, AlertDialog dialog, ActivationListener listener, View view) {
        // Surrounding whitespace is trimmed, so a blank or all-space entry only shows a toast and
        // never calls activate.
        String key = keyInput.getText().toString().trim();
        if (key.isEmpty()) {
            Toast.makeText(context, "Please enter a license key", Toast.LENGTH_SHORT).show();
            return;
        }
        // The button is disabled until ActivationHandler either re-enables it on failure or
        // dismisses the dialog on success, which blocks a second submission while one is pending.
        activateBtn.setEnabled(false);
        activateBtn.setText("Activating...");
        licenseManager.activate(key, new ActivationHandler(this, dialog, listener, activateBtn));
    }

    private void onImportLicenseClicked(View v) {
        Log.i(LOG_TAG, "📄 Import .lic button clicked!");

        try {
            Log.i(LOG_TAG, "📄 Dismissing activation dialog...");
            // The dialog is closed before the callback runs, and no listener of that dialog is
            // notified about the switch to import.
            if (activeDialog != null && activeDialog.isShowing()) {
                activeDialog.dismiss();
                Log.i(LOG_TAG, "📄 Dialog dismissed");
            }

            Log.i(LOG_TAG, "📄 importLicenseCallback is " + (importCallback != null ? "SET" : "NULL"));
            if (importCallback != null) {
                Log.i(LOG_TAG, "📄 Running import callback...");
                importCallback.run();
                Log.i(LOG_TAG, "📄 Import callback completed");
            } else {
                Log.w(LOG_TAG, "📄 No import callback set!");
                Toast.makeText(context, "Import not available", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error handling import button click", e);
            Toast.makeText(context, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void openPurchasePage(DialogInterface d, int w) {
        try {
            Intent purchaseIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(ACTIVATION_URL));
            // NEW_TASK lets the browser start even when the context is not an Activity, which
            // startActivity requires in that case.
            purchaseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(purchaseIntent);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Failed to open browser for license purchase", e);
            Toast.makeText(context,
                    "Could not open browser. Please visit " + ACTIVATION_URL,
                    Toast.LENGTH_LONG).show();
        }
    }

    private void showExpiredDialog(LicenseListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("License Expired");
        builder.setMessage("Your license has expired. Please contact your license provider " +
                "for renewal or enter a new license key.");

        // ReactivationForwarder relays the new dialog's success, cancel and failure to the gate's
        // listener, so each failed attempt also reaches that listener.
        builder.setPositiveButton("Re-activate", (d, w) -> showActivationDialog(
                new ReactivationForwarder(this, listener)
        ));

        // Although labelled "Continue Anyway", this reports a failure to the listener with the
        // reason "License expired".
        builder.setNegativeButton("Continue Anyway", (d, w) -> {
            if (listener != null) listener.onFailure("License expired");
        });
        builder.setNeutralButton("Buy/Renew", (d, w) -> {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(ACTIVATION_URL));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } catch (Exception e) {
                Log.e(LOG_TAG, "Failed to open browser for license purchase", e);
                Toast.makeText(context, "Could not open browser. Please visit " + ACTIVATION_URL, Toast.LENGTH_LONG).show();
            }
            // Failure is reported whether or not the browser actually opened.
            if (listener != null) listener.onFailure("User opted to buy/renew license");
        });

        // Back and outside touches cannot close this dialog, so it ends only through one of its
        // three buttons.
        builder.setCancelable(false);
        builder.show();
    }

    private void showExpiringSoonDialog(LicenseManager.LicenseInfo info, LicenseListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("BTECH Relay License Expiring Soon");
        builder.setMessage("Your license expires on " + info.getFormattedExpiry() +
                ". Please consider renewing it before it expires.");

        builder.setPositiveButton("OK", (d, w) -> {
            if (listener != null) listener.onSuccess(info);
        });
        builder.setNeutralButton("Re-activate", (d, w) -> {
            // The activation dialog opens without a listener, and the caller is told success right
            // away instead of waiting for the new key's result.
            showActivationDialog(null);
            if (listener != null) listener.onSuccess(info);
        });

        builder.show();
    }
}
