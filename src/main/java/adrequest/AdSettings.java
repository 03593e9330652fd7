package adrequest;

/**
 * The configuration an ad was requested with; AdData keeps it as its ad config.
 */
public class AdSettings {
}
