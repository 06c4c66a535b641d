/*
 * Copies the builder's three settings; persist is carried but has no effect, unlike Restring's,
 * which saves strings.
 */
package dev.b3nedikt.restring;

/**
 * Stand-in for Restring's configuration (dev.b3nedikt.restring, not served by Maven Central).
 */
public class RestringConfig {
    final boolean persist;
    final StringsLoader stringsLoader;
    final LocaleProvider localeProvider;

    RestringConfig(Builder builder) {
        persist = builder.persist;
        stringsLoader = builder.stringsLoader;
        localeProvider = builder.localeProvider;
    }

    public static class Builder {
        boolean persist;
        StringsLoader stringsLoader;
        LocaleProvider localeProvider;

        public Builder persist(boolean persist) {
            this.persist = persist;
            return this;
        }

        public Builder stringsLoader(StringsLoader loader) {
            this.stringsLoader = loader;
            return this;
        }

        public Builder localeProvider(LocaleProvider provider) {
            this.localeProvider = provider;
            return this;
        }

        public RestringConfig build() {
            return new RestringConfig(this);
        }
    }
}
