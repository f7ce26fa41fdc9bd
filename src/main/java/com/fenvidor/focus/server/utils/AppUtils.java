package com.fenvidor.focus.server.utils;

import java.util.Collection;

public final class AppUtils {

    private AppUtils() {
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean isNullOrEmpty(Collection<?> values) {
        return values == null || values.isEmpty();
    }

    public static boolean isNotNullOrEmpty(Collection<?> values) {
        return !isNullOrEmpty(values);
    }
}
