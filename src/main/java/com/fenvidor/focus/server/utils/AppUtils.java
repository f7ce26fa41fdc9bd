package com.fenvidor.focus.server.utils;

import java.util.Collection;
import java.util.Locale;
import java.util.Set;

import org.springframework.http.HttpStatus;
import org.springframework.web.server.ResponseStatusException;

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

    /**
     * Column names cannot be bound as parameters, so a caller's sort property must be one of the
     * given columns before it reaches ORDER BY: " Name " becomes "name"; any other fails with 400.
     */
    public static String sortColumn(Set<String> columns, String property) {
        String column = property == null ? "" : property.trim().toLowerCase(Locale.ROOT);
        if (!columns.contains(column)) {
            throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "Invalid sort property: " + property);
        }
        return column;
    }
}
