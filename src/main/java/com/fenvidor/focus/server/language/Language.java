package com.fenvidor.focus.server.language;

import org.springframework.context.i18n.LocaleContextHolder;

/**
 * The platform's two languages: English, and Spanish ("es").
 */
public final class Language {
    public static final String SPANISH = "es";

    private Language() {
    }

    /**
     * Whether the current request asks for Spanish (Accept-Language).
     */
    public static boolean isSpanish() {
        return isSpanish(LocaleContextHolder.getLocale().getLanguage());
    }

    public static boolean isSpanish(String language) {
        return language != null && language.trim().toLowerCase().startsWith(SPANISH);
    }
}
