/*
 * Holds one shared registry, built when the class is initialized. Its constructor creates a
 * metadata parser, a concurrent cache for alternate formats, and a store given the phone-number
 * metadata resource path. Callers reach these parts through the public fields of instance.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class PhoneMetadataRegistry {
    private static final String SHORT_NUMBER_METADATA_FILE_PREFIX = "/com/google/i18n/phonenumbers/data/ShortNumberMetadataProto";
    public static final PhoneMetadataRegistry instance;
    public final ConcurrentCache alternateFormats;
    public final MetadataParser metadataSource;
    public final ProgressState2 phoneMetadataStore;

    static {
        // The JVM runs this static initializer once, so every reader of instance sees the same
        // registry.
        PhoneMetadataRegistry phoneMetadataRegistry = new PhoneMetadataRegistry();
        instance = phoneMetadataRegistry;
    }

    public PhoneMetadataRegistry() {
        MetadataParser metadataParser = new MetadataParser();
        this.metadataSource = metadataParser;
        this.alternateFormats = new ConcurrentCache();
        this.phoneMetadataStore = new ProgressState2("/com/google/i18n/phonenumbers/data/PhoneNumberMetadataProto", 2);
        MetadataSupplier metadataSupplier6 = new MetadataSupplier(6);
        new LazyMetadataHolder(metadataSupplier6);
        MetadataFallbackSupplier metadataFallbackSupplier6 = new MetadataFallbackSupplier(6);
        new LazyMetadataHolder(metadataFallbackSupplier6);
        new ConcurrentHashMap();
        SHORT_NUMBER_METADATA_FILE_PREFIX.concat("_");
        new ConcurrentHashMap();
        new ConcurrentHashMap();
        "/com/google/i18n/phonenumbers/data/PhoneNumberAlternateFormatsProto".concat("_");
        new ConcurrentHashMap();
        new ConcurrentHashMap();
    }
}
