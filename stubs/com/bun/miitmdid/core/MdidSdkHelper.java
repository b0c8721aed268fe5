// Stands in for the OAID SDK (com.bun.miitmdid), which no registry serves.
package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Asks the device's id service for its advertising id (OAID) and answers through the listener.
 */
public class MdidSdkHelper {

    /** Told whether the device gives an OAID, and the id when it does. */
    public interface IIdentifierListener {
        void OnSupport(boolean support, String oaid);
    }

    /** No id service here: the listener is told the OAID is not supported. */
    public static void InitSdk(Context context, boolean log, IIdentifierListener listener) {
        // Always unsupported here; the real SDK can report a device OAID.
        listener.OnSupport(false, null);
    }
}
