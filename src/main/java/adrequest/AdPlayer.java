package adrequest;

/**
 * The player that shows an ad; AdData keeps the one set for its ad.
 */
public class AdPlayer {
}
