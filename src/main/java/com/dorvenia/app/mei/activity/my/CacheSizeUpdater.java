/*
 * Handler-posted step that shows the size computed by CacheSizeThread and then re-enables the
 * clear-cache view.
 */
package com.dorvenia.app.mei.activity.my;

import java.text.NumberFormat;

class CacheSizeUpdater implements Runnable {
    private final double cacheSize;
    final CacheSizeThread owner;

    CacheSizeUpdater(CacheSizeThread cacheSizeThread, double cacheSize) {
        owner = cacheSizeThread;
        this.cacheSize = cacheSize;
    }

    @Override
    public void run() {
        final NumberFormat nf = NumberFormat.getNumberInstance();
        // At least one fraction digit is forced, using the default locale's separator. For example
        // 3.0 renders as "3.0" and then becomes "3.0M" with the suffix, rather than "3M".
        nf.setMinimumFractionDigits(1);
        String sizeText = nf.format(cacheSize);
        owner.owner.cacheSizeText.setText(sizeText + "M");
        owner.owner.clearCacheView.setEnabled(true);
    }
}
