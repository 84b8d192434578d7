/*
 * Holds the user's recent hair types in one process-wide list, which setHairTypes caps at four.
 * addRecentHairType either puts a new type at the head and drops the tail to keep the size, or
 * moves an already listed type to the front. Both paths write the list out through HairTypeCache.
 * The dirty flag marks that the list was touched, and nothing here clears it.
 */
package com.dorvenia.app.mei.follow;

import android.app.Activity;

import com.dorvenia.app.mei.entity.HairTypeBean;
import com.dorvenia.app.mei.storage.HairTypeCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HairTypeManager {
    private static HairTypeManager instance = new HairTypeManager();
    private List<HairTypeBean> hairTypes = new ArrayList<HairTypeBean>();
    public boolean dirty = false;

    private HairTypeManager() {

    }

    public static synchronized HairTypeManager getInstance() {
        return instance;
    }

    /**
     * Matches on hairStyleId, so a different object with the same id counts as already present.
     */
    private HairTypeBean findHairType(HairTypeBean fromType) {
        HairTypeBean bean = null;
        for (HairTypeBean b : hairTypes) {
            if (fromType.hairStyleId.equals(b.hairStyleId)) {
                bean = b;
                break;
            }
        }
        return bean;
    }

    /**
     * Returns the live list, not a copy, so callers see and can change the same entries.
     */
    public List<HairTypeBean> getHairTypes() {
        return hairTypes;
    }

    public void moveToFront(Activity ctx, HairTypeBean dest) {
        if (dest != null) {
            try {
                // The list is saved only if sorting succeeds. Any exception is logged, and nothing
                // is written.
                Collections.sort(hairTypes, new HairTypeComparator(this, dest));
                HairTypeCache.saveOutHairTypes(ctx, hairTypes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Keeps at most the first four entries
    public void setHairTypes(List<HairTypeBean> types) {
        this.hairTypes.clear();
        for (int i = 0; i < types.size(); i++) {
            this.hairTypes.add(types.get(i));
            // Stops after index 3, that is, after the fourth entry has been added.
            if (i == 3) {
                break;
            }
        }
    }

    public void addRecentHairType(Activity ctx, HairTypeBean bean) {
        if (bean != null) {
            dirty = true;
            HairTypeBean dest = findHairType(bean);
            if (dest == null) {
                // Adding at 0 and then removing the last entry keeps the size: [A,B,C,D] plus E
                // gives [E,A,B,C]. On an empty list, the new bean is removed again right away.
                this.hairTypes.add(0, bean);
                this.hairTypes.remove(this.hairTypes.size() - 1);
                HairTypeCache.saveOutHairTypes(ctx, this.hairTypes);
            } else {
                moveToFront(ctx, dest);
            }
        }
    }
}
