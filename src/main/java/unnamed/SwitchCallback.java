package unnamed;

/**
 * An HttpCallback whose requests also send their domain stats (original_domain,
 * domain_switch_count) as params.
 */
public interface SwitchCallback extends HttpCallback {
}
