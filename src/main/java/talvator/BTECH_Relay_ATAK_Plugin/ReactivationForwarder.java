/*
 * Adapts activation dialog results for the caller of the license gate after an expired-license
 * prompt: success passes through unchanged, while cancel or failure become LicenseListener
 * failures with explanatory reasons. A null listener makes every callback do nothing.
 */
package talvator.BTECH_Relay_ATAK_Plugin;

class ReactivationForwarder implements ActivationScreen.ActivationListener {
    final ActivationScreen.LicenseListener licenseListener;
    final ActivationScreen screen;

    ReactivationForwarder(ActivationScreen activationScreen, ActivationScreen.LicenseListener licenseListener) {
        screen         = activationScreen;
        this.licenseListener = licenseListener;
    }

    @Override public void onSuccess(LicenseManager.LicenseInfo info) {
        if (licenseListener != null) licenseListener.onSuccess(info);
    }
    @Override public void onCancel() {
        if (licenseListener != null) licenseListener.onFailure("License expired and re-activation canceled");
    }
    @Override public void onFailure(String reason) {
        // The dialog's reason is kept but prefixed, so the caller can tell a re-activation failure
        // apart from other failures.
        if (licenseListener != null) licenseListener.onFailure("Re-activation failed: " + reason);
    }
}
