package com.cydenex.utility;

import io.realm.RealmResults;

/**
 * Checks on Realm query results.
 */
public class RealmUtils {

    /**
     * For queries by a key that must be unique: more than one match throws a RuntimeException
     * with message. No match passes, so the caller decides what an empty result means.
     */
    public static <E> void checkSingleResult(RealmResults<E> results, String message) {
        if (results.size() > 1) {
            throw new RuntimeException(message);
        }
    }
}
