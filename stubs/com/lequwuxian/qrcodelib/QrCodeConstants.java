// Stands in for the QR scanner library's constants, which no registry serves.
package com.lequwuxian.qrcodelib;

/**
 * How the scanner hands back what it read.
 */
public class QrCodeConstants {
    /** Result code of a scan that read a code. */
    public static final int RESULT_CODE = 11002;
    /** Extra holding the text read. */
    public static final String EXTRA_RESULT = "qr_scan_result";
}
