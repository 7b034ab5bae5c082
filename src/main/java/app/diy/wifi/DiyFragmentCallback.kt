package app.diy.wifi

/**
 * What DiyConfigLogic reports back to the screen that runs the Wi-Fi configuration step: the
 * device link dropped while the step was waiting on it.
 */
interface DiyFragmentCallback {
    fun onBleDisconnect()
}
