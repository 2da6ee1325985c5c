package com.zennetor.android.library.enumerator;

/** Server environments, by the titles that the server settings use. */
public enum Environment {
    Production("PROD"), Development("QA1"), QA4("QA4"), Alpha("ALPHA"), Local("LOCAL"), Lab("LAB");

    private final String title;

    Environment(String title) {
        this.title = title;
    }

    /** The environment with the given title or name (case ignored); Production when none matches. */
    public static Environment fromString(String title) {
        for (Environment environment : values()) {
            if (environment.title.equalsIgnoreCase(title) || environment.name().equalsIgnoreCase(title)) {
                return environment;
            }
        }
        return Production;
    }
}
