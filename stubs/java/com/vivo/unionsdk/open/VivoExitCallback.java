/* Stand-in for the vivo game SDK (see VivoUnionSDK): the exit dialog's answer. */
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitCancel();

    void onExitConfirm();
}
